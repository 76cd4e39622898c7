package com.common.route.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.util.PrivacyHelper;
import app.util.UserAppHelper;

import com.common.common.managers.PrivacyDelegate;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.common.utils.SharedPreferencesUtil;
import com.wedobest.dl.R;

/**
 * The privacy agreement of the welcome screen: where a terms of service and a privacy policy are
 * configured (PrivacyHelper.isPrivacyDialogShown), the user is asked once to agree to them, with
 * links to both; the agreement is stored. Agreeing completes with code 1, declining with code 0
 * (on which the app exits). With nothing to agree to, the step completes with code 1 at once.
 */
public class PrivacyProviderImpl implements PrivacyProvider {

    private static final String KEY_AGREED = "privacy_agreed";

    private Dialog dialog;
    private Context lastContext;
    private PrivacyDelegate lastDelegate;

    @Override
    public void enterConfirmPage(Context context, PrivacyDelegate delegate) {
        showPrivacy(context, delegate);
    }

    @Override
    public void closeConfirmPage() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void reopenConfirmPage() {
        if (lastContext != null) {
            showPrivacy(lastContext, lastDelegate);
        }
    }

    @Override
    public boolean isAgreePrivacy() {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_AGREED, false)
                || !PrivacyHelper.isPrivacyDialogShown(UserAppHelper.getApplication());
    }

    /**
     * Nothing in the app delays the agreement box, so there is no held-back alert to enable.
     */
    @Override
    public void enablePermissionAlert() {
    }

    @Override
    public void showPrivacy(Context context, final PrivacyDelegate delegate) {
        lastContext = context;
        lastDelegate = delegate;
        if (isAgreePrivacy() || !(context instanceof Activity)) {
            delegate.onComplete(1, "privacy agreed");
            return;
        }
        final Activity activity = (Activity) context;
        String terms = activity.getString(R.string.privacy_terms);
        String policy = activity.getString(R.string.privacy_policy);
        String text = activity.getString(R.string.privacy_message, terms, policy);
        SpannableString message = new SpannableString(text);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyHelper.gotoTermsServiceStatic(activity);
            }
        }, text.indexOf(terms), text.indexOf(terms) + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyHelper.gotoPrivacyPolicyStatic(activity);
            }
        }, text.indexOf(policy), text.indexOf(policy) + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(activity);
        view.setPadding(50, 40, 50, 0);
        view.setText(message);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                boolean agreed = which == DialogInterface.BUTTON_POSITIVE;
                SharedPreferencesUtil.getInstance().setBoolean(KEY_AGREED, agreed);
                delegate.onComplete(agreed ? 1 : 0, agreed ? "privacy agreed" : "privacy declined");
            }
        };
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setView(view)
                .setPositiveButton(R.string.privacy_agree, answer)
                .setNegativeButton(R.string.privacy_disagree, answer)
                .setCancelable(false)
                .show();
    }

    @Override
    public void resetPermissionFrequencyControlStartTime() {
        SharedPreferencesUtil.getInstance().setLong(PermissionRequestProviderImp.KEY_LIMIT_START, System.currentTimeMillis());
    }

    @Override
    public void emptyPermissionFrequencyControl() {
        SharedPreferencesUtil.getInstance().removeSharePrefParam(PermissionRequestProviderImp.KEY_LIMIT_START);
    }

    @Override
    public void onDestroy() {
        closeConfirmPage();
    }
}
