/*
 * Shows a custom GDPR consent dialog when the online config value GDPRCustom is "2" and the
 * agreement flag has not been stored. showCustomizeDialog picks an activity and calls
 * showUmpDialog. showUmpDialog builds a text view from getSpannableString, whose terms and privacy
 * parts open their pages through CustomClickableSpan. The dialog's only button stores the
 * agreement flag in shared preferences and reports a click event, and a show event is reported
 * after the dialog appears. The same preference key is read by isUserConsent and by the check in
 * showCustomizeDialog.
 */
package com.jh.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.EventReporter;
import app.util.OnlineConfig;
import app.util.ResourceUtils;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;

import java.util.HashMap;

public class UmpDialogUtil {
    private static volatile UmpDialogUtil instance;
    private final String TAG = "UmpDialogUtil ";
    /**
     * Marks that GDPRCustom has been read once from online config; later calls reuse the cached
     * value.
     */
    private volatile boolean hasGetGDPRCustom = false;
    private String GDPRCustom = "";

    /**
     * Shared preferences key holding whether the user pressed the dialog button.
     */
    public String HAS_AGREE_CUSTOMIZE_UMP = "HAS_AGREE_CUSTOMIZE_UMP";

    private UmpDialogUtil() {
    }

    public static UmpDialogUtil getInstance() {
        if (instance == null) {
            synchronized (UmpDialogUtil.class) {
                if (instance == null) {
                    instance = new UmpDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to "NEXT" when the activity is gone, the next_ump resource is missing, or its
     * text is empty.
     */
    private String getNextText(Activity activity) {
        String nextText = "NEXT";
        if (activity == null || activity.isFinishing()) {
            return nextText;
        }
        int nextId = ResourceUtils.getResIdByName("string", "next_ump");
        if (nextId == -1) {
            return nextText;
        }
        nextText = activity.getResources().getString(nextId);
        if (TextUtils.isEmpty(nextText)) {
            nextText = "NEXT";
        }
        return nextText;
    }

    /**
     * Builds the message from seven string resources looked up by name. It returns null, so no
     * dialog appears, if any resource id is -1 or any assembled part is empty.
     */
    private  SpannableString getSpannableString(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        int productId = ResourceUtils.getResIdByName("string", "product_ump");
        int introductionPartOneId = ResourceUtils.getResIdByName("string", "introduction_part_one_ump");
        int introductionPartTwoId = ResourceUtils.getResIdByName("string", "introduction_part_two_ump");
        int termsServiceId = ResourceUtils.getResIdByName("string", "terms_service_ump");
        int introductionPartThereId = ResourceUtils.getResIdByName("string", "introduction_part_there_ump");
        int privacyPolicyId = ResourceUtils.getResIdByName("string", "privacy_policy_ump");
        int introductionPartFourId = ResourceUtils.getResIdByName("string", "introduction_part_four_ump");

        if (productId == -1 || introductionPartOneId == -1 || introductionPartTwoId == -1
                || termsServiceId == -1 || introductionPartThereId == -1
                || privacyPolicyId == -1 || introductionPartFourId == -1
        ) {
            log(" productId " + productId);
            log(" introductionPartOneId " + introductionPartOneId);
            log(" introductionPartTwoId " + introductionPartTwoId);
            log(" termsServiceId " + termsServiceId);
            log(" introductionPartThereId " + introductionPartThereId);
            log(" privacyPolicyId " + privacyPolicyId);
            log(" introductionPartFourId " + introductionPartFourId);
            return null;
        }

        // The app name from GameActHelper is preferred; the product_ump resource is only used when
        // that name is empty.
        String product = GameActHelper.getAppNameStatic();
        if (TextUtils.isEmpty(product)) {
            product = activity.getResources().getString(productId);
        }
        String splice1 = activity.getResources().getString(introductionPartOneId)
                + " " + product
                + activity.getResources().getString(introductionPartTwoId) + " ";
        String termsOfService = activity.getResources().getString(termsServiceId);
        String splice2 = " " + activity.getResources().getString(introductionPartThereId) + " ";
        String privacyPolicy = activity.getResources().getString(privacyPolicyId);
        String splice3 = ".\n" + activity.getResources().getString(introductionPartFourId);

        if (TextUtils.isEmpty(product) || TextUtils.isEmpty(splice1)
                || TextUtils.isEmpty(termsOfService) || TextUtils.isEmpty(splice2)
                || TextUtils.isEmpty(privacyPolicy) || TextUtils.isEmpty(splice3)
        ) {
            log(" product " + product);
            log(" splice1 " + splice1);
            log(" termsOfService " + termsOfService);
            log(" splice2 " + splice2);
            log(" privacyPolicy " + privacyPolicy);
            log(" splice3 " + splice3);
            return null;
        }

        // Message layout is splice1, terms, splice2, privacy, splice3, and the span offsets below
        // depend on this exact order.
        String messageStr = splice1 + termsOfService
                + splice2 + privacyPolicy + splice3;
        SpannableString spannableString = new SpannableString(messageStr);
        // Black is applied to the whole text so it stays readable regardless of the dialog theme's
        // default text color.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, messageStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: splice1 of 30 chars and terms of 16 give start1 30 and end1 46; splice2 " and "
        // of 5 gives start2 51, and privacy of 14 gives end2 65.
        int splice1Len = splice1.length();
        int start1 = splice1Len;
        int end1 = start1 + termsOfService.length();
        int start2 = end1 + splice2.length();
        int end2 = start2 + privacyPolicy.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Click type 0 opens the terms of service and 1 opens the privacy policy, matching
        // CustomClickableSpan.onClick.
        spannableString.setSpan(new CustomClickableSpan(0), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomClickableSpan(1), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void log(String log) {
        DAULogger.LogDByDebug(TAG + log);
    }

    private void showUmpDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            log(" showUmpDialog activity null " + activity);
            return;
        }

        SpannableString spannableString = getSpannableString(activity);
        if (spannableString == null) {
            log(" showUmpDialog failure spannableString null ");
            return;
        }

        TextView textView = new TextView(activity);
        textView.setPadding(50, 50, 50, 50);
        textView.setTextSize(16);
        textView.setText(spannableString);
        // ClickableSpan clicks only fire when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the default selection color shown while a link is pressed.
        textView.setHighlightColor(ContextCompat.getColor(activity,android.R.color.transparent));
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(linearLayout);
        // The button is the only way out of the dialog; it stores the agreement before dismissing,
        // so showCustomizeDialog will not show the dialog again.
        builder.setPositiveButton(getNextText(activity), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                log(" onClick hasDismissDialog "+hasDismissDialog);
                // hasDismissDialog makes the click handling run once per instance, so repeated
                // taps do not send duplicate click events.
                if (hasDismissDialog){
                    return;
                }
                hasDismissDialog = true;
                uploadEvent("UMP_POP","CLICK");
                SharedPreferencesUtil.getInstance().setBoolean(HAS_AGREE_CUSTOMIZE_UMP, true);
                dialog.dismiss();
            }
        });
        // With cancel and outside-touch disabled, back presses and taps outside cannot close the
        // dialog without agreement.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        uploadEvent("UMP_POP","SHOW");
    }

    /**
     * Example: uploadEvent("UMP_POP","CLICK") sends the map status=UMP_POP, name=CLICK under the
     * custom_gdpr event.
     */
    private void uploadEvent(String eventName, String status) {
        log(" uploadTestEvent-> value:" + status + " status " + eventName);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("status", eventName);
        map.put("name", status);
        EventReporter.report("custom_gdpr", map, 1);
    }

    /**
     * Reads the config at most once per instance; a later change to the online value is not seen
     * by this instance.
     */
    public String getGDPRCustom() {
        if (!hasGetGDPRCustom) {
            hasGetGDPRCustom = true;
            GDPRCustom = OnlineConfig.getOnlineConfigParams("GDPRCustom");
        }
        return GDPRCustom;
    }

    /**
     * Defaults to true when the key was never stored, while showCustomizeDialog treats a missing
     * key as not agreed.
     */
    public boolean isUserConsent() {
        return SharedPreferencesUtil.getInstance().getBoolean(HAS_AGREE_CUSTOMIZE_UMP, true);
    }

    private volatile boolean hasDismissDialog = false;

    public void showCustomizeDialog() {
        String gdprCustom = getGDPRCustom();
        // Missing key defaults to false here, so a user who never pressed the button still gets
        // the dialog.
        boolean hasAgreeCustomizeUmp = SharedPreferencesUtil.getInstance().getBoolean(HAS_AGREE_CUSTOMIZE_UMP, false);
        if (TextUtils.equals("2",gdprCustom)
                && !hasAgreeCustomizeUmp) {
            Activity activity = null;
            // The main helper's activity is used once it is ready; before that the sub helper's
            // activity hosts the dialog.
            boolean ready = ActivityBootstrap.getHelper().isReady();
            if (ready){
                activity = ActivityBootstrap.getHelper().getMainHelper().getAct();
            }else{
                activity = ActivityBootstrap.getHelper().getSubHelper().getAct();
            }
            showUmpDialog(activity);
        }
        log(" showCustomizeDialog gdprCustom " + gdprCustom + " hasAgreeCustomizeUmp " + hasAgreeCustomizeUmp);
    }

    /**
     * Link span for the consent text; clickType picks which page opens, and any value other than 0
     * or 1 does nothing on click.
     */
    private static class CustomClickableSpan extends ClickableSpan {
        private final int clickType;

        public CustomClickableSpan(int clickType) {
            this.clickType = clickType;
        }

        @Override
        public void onClick(View widget) {
            if (clickType == 0) {
                //termsOfService
                GameActHelper.gotoTermsServiceStatic();
            } else if (clickType == 1) {
                //privacyPolicy
                GameActHelper.gotoPrivacyPolicyStatic();
            }
        }

        /**
         * Overrides the default link color with black, bold, underlined text so links match the
         * surrounding message.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLACK);
            ds.setFakeBoldText(true);
            ds.setUnderlineText(true);
        }
    }
}
