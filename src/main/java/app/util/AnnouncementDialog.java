/*
 * Shows an announcement in a dialog that cannot be cancelled. onCreate builds the views from
 * layout and ID names resolved at runtime, sizes the window from the screen metrics, renders the
 * content as HTML and turns its links into clickable spans that open a browser-style intent. The
 * click target is handed to handleClick of the base dialog.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

/**
 * 公告dialog，有标题/有文字/可点击跳转
 */
public class AnnouncementDialog extends AnnouncementBaseDialog {

    public AnnouncementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setupViews(Context context) {
        // The no-title feature has to be requested before setContentView; Android rejects window
        // feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layout = context.getResources().getIdentifier("layout_announcement_text_dialog", "layout", context.getPackageName());
        setContentView(layout);
        // Back presses and outside touches do not dismiss the dialog, so closing depends on the
        // click handler.
        setCancelable(false);
        // Runs after setContentView so that the window size is applied to the inflated layout.
        attachContext(context);
        int ty = context.getResources().getIdentifier("announcement_title", "id", context.getPackageName());
        int typeContent = context.getResources().getIdentifier("announcement_content", "id", context.getPackageName());
        int id = context.getResources().getIdentifier("announcement_click", "id", context.getPackageName());
        TextView announcementTitle = findViewById(ty);
        TextView announcementContent = findViewById(typeContent);
        String title = "";
        String content = "";
        // Without an announcement both strings stay empty, the title view is hidden and the
        // content is empty.
        if (getAnnouncement() != null) {
            title = getAnnouncement().getData().getAnnouncementInfoDTO().getAnnouncementTitle();
            content = getAnnouncement().getData().getAnnouncementInfoDTO().getAnnouncementContent();
        }
        Spanned textContent = Html.fromHtml(content);
        announcementTitle.setText(title);
        announcementContent.setText(textContent);
        applyUrlSpans(context, announcementContent);
        if (TextUtils.isEmpty(title)) {
            announcementTitle.setVisibility(View.GONE);
        }
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick();
            }
        });
    }

    /**
     * 将TextView中内容里的超链接可点击化
     */
    public void applyUrlSpans(Context context, TextView textView) {
        // Setting a movement method first also makes the TextView keep its text in spannable form,
        // which is what lets the instanceof check below pass for the HTML text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Every span is cleared, so HTML styling such as bold is dropped; only the former URL
            // ranges get a span again, as UrlClickSpan over the same start and end.
            style.clearSpans(); // should clear old spans
            for (URLSpan url : urls) {
                UrlClickSpan clickSpan =
                        new UrlClickSpan(url.getURL(), context);
                style.setSpan(clickSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(getContext());
    }

    @Override
    public void attachContext(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int heigh = metrics.heightPixels;
        int dialogWidth = DisplayUtil.dpToPx(context, 300.0F);
        int dialogHeight = DisplayUtil.dpToPx(context, 400.0F);
        // Portrait example, 1080x2400: the width is 1080*0.83 = 896 and the height is 896/0.45 =
        // 1991, so the dialog keeps the screen's aspect ratio. Landscape, 2400x1080: the height is
        // 896 and the width is 896*1.27 = 1137. A square screen takes the portrait branch. If both
        // sizes are 0, the dp defaults are clamped down to 0.
        float ratio = width * 1.0f / heigh;
        if (width <= heigh && width > 0) {//竖屏
            dialogWidth = (int) (metrics.widthPixels * 0.83);
            dialogHeight = (int) (dialogWidth / ratio);
        } else if (heigh <= width && heigh > 0) {//横屏
            dialogHeight = (int) (metrics.heightPixels * 0.83);
            dialogWidth = (int) (dialogHeight * 1.27F);
        }

        // Clamping keeps the window no larger than the screen in either dimension.
        dialogHeight = (dialogHeight > heigh) ? heigh : dialogHeight;
        dialogWidth = (dialogWidth > width) ? width : dialogWidth;
        layoutParams.width = dialogWidth;//设置宽度
        layoutParams.height = dialogHeight;
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Clickable span that opens its URL with ACTION_VIEW and draws the text in the link colour
     * without an underline.
     */
    private static class UrlClickSpan extends ClickableSpan {

        private Context context;
        private String url;

        UrlClickSpan(String url, Context cx) {
            this.context = cx;
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The activity is started only if something can handle the intent, so a URL with no
            // handler does nothing instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivityWithSafeDk(context, intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        /**
         * 经 SafeDK 记录广告点击后启动页面
         */
        public static void startActivityWithSafeDk(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            // The intent is passed to BrandSafetyUtils.detectAdClick before the activity is
            // started; a null intent returns before either call.
            BrandSafetyUtils.detectAdClick(intent, "com.applovin");
            context.startActivity(intent);
        }
    }
}
