// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

/**
 * Body encryption helper of the request library. The stand-in library does no encryption of its
 * own (its scheme is not part of the project), so the data comes back as given.
 */
public class EncryptTool {

    public static String encryptDataWithAES_ECB_PKCS7Padding(String data, String key) {
        return data;
    }
}
