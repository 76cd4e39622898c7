package app.util;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewUtils;

public final class EditTextFocusUtil {
    /**
     * Focuses the first field and shows the keyboard. The keyboard is hidden once no field in the
     * set holds focus.
     */
    public static void bindFocusKeyboard(@NonNull EditText... editTexts) {
        // With no fields there is nothing to bind or focus.
        if (editTexts.length == 0) {
            return;
        }
        // Hides the keyboard only once none of the fields holds focus
        View.OnFocusChangeListener focusCheck = (view, hasFocus1) -> {
            for (EditText editText : editTexts) {
                if (editText.hasFocus()) {
                    return;
                }
            }
            ViewUtils.hideKeyboard(view);
        };
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(focusCheck);
        }
        ViewUtils.requestFocusAndShowKeyboard(editTexts[0]);
    }
}
