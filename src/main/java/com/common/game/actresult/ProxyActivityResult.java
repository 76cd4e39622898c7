package com.common.game.actresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity for a result from code that owns no Activity subclass: a headless fragment
 * added to the current activity starts the intent and hands the returned data to a callback.
 */
public class ProxyActivityResult {
    private static final String FRAGMENT_TAG = "ProxyActivityResult";
    private static final int REQUEST_CODE = 0x2f1;

    private final Context context;

    /**
     * Receives the returned data, or null when the user cancelled or no result can be delivered.
     */
    public interface Callback {
        void onResult(Intent data);
    }

    public ProxyActivityResult(Context context) {
        this.context = context;
    }

    /**
     * Only an Activity context can receive a result; any other context gets null at once.
     */
    public void startForResult(Intent intent, Callback callback) {
        if (!(context instanceof Activity)) {
            callback.onResult(null);
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Starts the intent once attached, then removes itself when the result arrives. A fragment
     * rebuilt by the system has lost its request and removes itself at once.
     */
    public static class ResultFragment extends Fragment {
        private Intent intent;
        private Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null || callback == null) {
                removeSelf();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Callback result = callback;
            callback = null;
            removeSelf();
            if (result != null) {
                result.onResult(resultCode == Activity.RESULT_OK ? data : null);
            }
        }

        private void removeSelf() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
