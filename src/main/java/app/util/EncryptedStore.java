/*
 * Keeps one string encrypted in a private SharedPreferences file. saveData encrypts through
 * DataCipher and stores the ciphertext and its initialization vector as a two-element JSON array
 * under a single key. loadData reverses this, Base64-decoding the first element before decrypting
 * it with the second. Both report failures through EventReporter instead of throwing.
 */
package app.util;

import static com.digitalturbine.ignite.authenticator.events.d.ENCRYPTION_EXCEPTION;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.digitalturbine.ignite.authenticator.events.c_2;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;

public final class EncryptedStore {

    private static final String STORAGE_KEY = "odt_storage";
    private static final String STORAGE_ENTRY_KEY = "odt";

    public final SharedPreferences prefs;
    public final DataCipher cipher;

    public EncryptedStore(Context context) {
        prefs = context.getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE);
        cipher = new DataCipher();
    }

    /**
     * Returns "" when nothing is stored, when the stored text is empty, or when parsing or
     * decryption fails, so callers cannot tell these cases apart.
     */
    public String loadData() {
        String storedData = prefs.getString(STORAGE_ENTRY_KEY, null);
        if (!TextUtils.isEmpty(storedData)) {
            try {
                JSONArray jsonArray = new JSONArray(storedData);
                // Element 0 is the Base64 ciphertext and element 1 the initialization vector, in
                // the order saveData writes them; changing the order on one side only makes
                // earlier entries unreadable.
                String encryptedData = jsonArray.getString(0);
                String initVector = jsonArray.getString(1);
                byte[] encryptedDataArray = Base64.decode(encryptedData, Base64.DEFAULT);
                return cipher.decrypt(initVector, encryptedDataArray);
            } catch (IOException | JSONException | InvalidAlgorithmParameterException |
                     NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                // Both catch branches report the same FAILED_EXTRACT_ENCRYPTED_DATA event and fall
                // through to the empty result.
                EventReporter.report(ENCRYPTION_EXCEPTION, ErrorReportHelper.buildErrorParams(e, c_2.FAILED_EXTRACT_ENCRYPTED_DATA));
            } catch (Exception e) {
                EventReporter.report(ENCRYPTION_EXCEPTION, ErrorReportHelper.buildErrorParams(e, c_2.FAILED_EXTRACT_ENCRYPTED_DATA));
            }
        }

        return "";
    }

    /**
     * For the value to round-trip through loadData, the first component returned by encrypt has to
     * be Base64 text with default flags. A failure during encryption is reported and leaves the
     * previous entry untouched.
     */
    public final void saveData(String data) {
        String encryptedData = null;
        String initVector = null;
        try {
            Pair<String, String> cipherData = cipher.encrypt(data);
            encryptedData = cipherData.first;
            initVector = cipherData.second;
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(encryptedData);
            jsonArray.put(initVector);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a loadData right after sees the new value, but a disk error is never
            // reported here.
            prefs
                    .edit()
                    .putString(STORAGE_ENTRY_KEY, jsonArray.toString())
                    .apply();
        } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                 NoSuchPaddingException | InvalidKeyException e) {
            EventReporter.report(ENCRYPTION_EXCEPTION, ErrorReportHelper.buildErrorParams(e, c_2.FAILED_STORE_ENCRYPTED_DATA));
        } catch (Exception e) {
            EventReporter.report(ENCRYPTION_EXCEPTION, ErrorReportHelper.buildErrorParams(e, c_2.FAILED_STORE_ENCRYPTED_DATA));
        }
    }

}
