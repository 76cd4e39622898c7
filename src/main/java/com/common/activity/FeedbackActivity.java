/*
 * Feedback screen that supplies its own layout, allows submission only when the content is
 * non-empty and the email check passes, and packs the three inputs into a JSON object.
 */
package com.common.activity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseFeedbackActivity {

    @Override
    protected int getLayoutResId() {
        return com.wedobest.dl.R.layout.view_common_feedback;
    }

    @Override
    protected boolean canSubmit() {
        return checkContentNotEmpty() && validateEmail(false);
    }

    @Override
    protected JSONObject buildFeedbackJson() {
        JSONObject json = new JSONObject();
        String content = contentInput.getText().toString();
        String email = emailInput.getText().toString();
        String qq = facebookInput.getText().toString();
        try {
            json.put("content", content);
            json.put("email", email);
            // The third input's text is stored under "qq" for a Chinese locale or a non-overseas
            // channel, and under "facebook" otherwise; a JSONException is only printed, so a
            // partly filled object is still returned.
            if (isChineseLocale() || !isOverseasChannel()) {
                json.put("qq", qq);
            } else {
                json.put("facebook", qq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
