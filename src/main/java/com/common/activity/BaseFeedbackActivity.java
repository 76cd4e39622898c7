/*
 * Runs a feedback screen where a subclass supplies the form layout, the validation and the JSON
 * body, and this base class wires the shared inputs, an optional strip of up to five attached
 * pictures, the upload and submit requests, and the tip and success dialogs. On submit, the chosen
 * pictures are uploaded one after another, each next upload starting only from the previous
 * success handler, and the returned file names are joined into the JSON. postFeedback then adds
 * device and log fields and sends the body as form parameters. uploadStatus maps each picture path
 * to a state (0 picked, 1 uploading, 2 uploaded, 3 failed) that refreshPictures redraws after
 * every change. imageSupportEnabled is read from a build constant in onCreate before the views are
 * built, and it gates the whole picture path: the panel, the upload and the cache cleanup.
 */
package com.common.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.UserAppHelper;
import app.util.ChannelUtil;
import app.util.FeedbackCache;
import app.util.FeedbackHelper;
import app.util.FeedbackUtil;
import app.util.MultipartRequest;
import app.util.OnlineConfigParams;
import app.util.PhotoPicker;
import app.util.DisplayUtil;
import app.util.UploadTagUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.ConstantReader;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wedobest.dl.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础反馈Activity，提供公共功能。
 * 各子类通过 getLayoutResId() 返回各自布局，
 * 通过 buildFeedbackJson() 返回各自格式的 JSON。
 */
public abstract class BaseFeedbackActivity extends AppCompatActivity {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");

    // --- 公共 View 引用 ---
    protected LinearLayout picContainer;
    /**
     * Required: the counter watcher, checkContentNotEmpty and resetForm dereference it without a
     * null check, so the combined layout must contain et_content.
     */
    protected EditText contentInput;
    /**
     * Shows "length/max", e.g. "12/240"; it is updated only after a text change, so its first text
     * comes from the layout.
     */
    protected TextView contentCounter;
    /**
     * Dereferenced directly by validateEmail, while clearText tolerates null, so a layout without
     * et_email only breaks if a subclass validates email.
     */
    protected EditText emailInput;
    protected EditText facebookInput;
    /**
     * Disabled while a submission is in flight and enabled again on every failure path and in
     * resetForm, so a second tap cannot start a parallel submit.
     */
    protected TextView commitButton;
    /**
     * Host view for the subclass layout, and also the focus target used to pull focus off the
     * inputs when the keyboard is hidden.
     */
    private RelativeLayout rootLayout;
    /**
     * Holds only the most recently shown tip or success dialog, so dismissDialog and
     * onConfigurationChanged act on that one.
     */
    private Dialog dialog;

    // --- 图片相关 ---
    private final List<String> selectedPaths = new ArrayList<>(8);
    /**
     * The default is replaced by the feedback_pic_upload_mask color when the picture panel is set
     * up.
     */
    protected int uploadMaskColor = 0x80000000;
    /**
     * Tints the indeterminate spinner on uploading pictures; the default is replaced by the
     * feedback_pic_upload_progress color in setupPicturePanel.
     */
    protected int progressColor = 0xFF3875F6;
    /**
     * Maps a path to its state: 0 picked, 1 uploading, 2 uploaded, 3 failed. refreshPictures reads
     * a missing key as 0 and uses the state to toggle the mask, the spinner and the delete badge.
     */
    private final Map<String, Integer> uploadStatus = new HashMap<>(8);

    // --- 标签 ---
    private static final Object UPLOAD_TAG = "feedback_upload_tag";
    /**
     * Tags the final submit request so onDestroy can cancel it on the shared Volley queue without
     * touching other requests.
     */
    private static final Object SUBMIT_TAG = "feedback_submit_tag";

    /**
     * Static, so the value loaded by the latest onCreate applies to every instance of every
     * subclass. When it is false, no panel is built, submit skips uploads and clearCache does
     * nothing.
     */
    private static boolean imageSupportEnabled = true;
    /**
     * Set by openPicker before launching the picker and consumed once by the next onResume.
     */
    private boolean restoreFocusOnResume = false;
    /**
     * Holds -1 until onCreate computes it; postFeedback sends memorySize only when this is zero or
     * more.
     */
    private int deviceMemoryMb = -1;

    // =====================================================================
    // 需要子类实现的抽象方法
    // =====================================================================

    /** 返回该反馈页面使用的布局资源 ID */
    protected abstract int getLayoutResId();

    /**
     * 构建该反馈类型的 JSON body（各子类格式不同）。
     * 该方法在用户点击"提交"后调用。
     * 子类仅需添加类型相关字段；
     * 基础 FeedbackUtil.fillRequestParams() 会填充标准字段。
     */
    protected abstract JSONObject buildFeedbackJson();

    /**
     * 判断当前校验状态是否可以提交。
     * 在提交按钮点击时调用。
     */
    protected abstract boolean canSubmit();

    // =====================================================================
    // 生命周期
    // =====================================================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_feedback);
        // Divides the reported total by 1,048,576, so 4,294,967,296 becomes 4096; the int cast
        // truncates any remainder.
        long totalRam = DevicesUtils.getTotalMemory(this);
        deviceMemoryMb = (int) (totalRam / (1024L * 1024L));
        // Must run before initViews, because setupPicturePanel reads the flag to decide whether to
        // build the picture strip.
        loadImageSupportFlag();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker, cancels uploads and deletes copied images, but only when image
        // support is on.
        clearCache();
        // Cancels only the submit request; uploads are tagged separately and are cancelled inside
        // clearCache.
        VolleySingleton.getInstance(UserAppHelper.getApplication())
                .getRequestQueue().cancelAll(SUBMIT_TAG);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Drops whichever dialog is open, since its width was sized from the old screen width.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies only after a return from the photo picker: it forces the keyboard hidden and
        // parks focus on the root layout so that focus is not left on an input.
        if (restoreFocusOnResume) {
            try {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                OnlineConfigParams.hideKeyboard(rootLayout);
                if (rootLayout != null) rootLayout.requestFocus();
            } catch (Throwable ignored) { }
            // Cleared even if the focus calls threw, so later resumes skip this block.
            restoreFocusOnResume = false;
        }
    }

    // =====================================================================
    // 初始化方法
    // =====================================================================

    private void initViews() {
        rootLayout = findViewById(R.id.rl_feedback);
        // Attaches the subclass layout as a child of rl_feedback. Every lookup below searches the
        // combined hierarchy, so ids such as et_content, tv_num, tv_commit and iv_back must exist
        // in one of the two layouts.
        LayoutInflater.from(this).inflate(getLayoutResId(), rootLayout, true);

        emailInput = findViewById(R.id.et_email);
        facebookInput = findViewById(R.id.et_facebook);
        contentInput = findViewById(R.id.et_content);
        contentCounter = findViewById(R.id.tv_num);
        commitButton = findViewById(R.id.tv_commit);

        // iv_back is dereferenced immediately, so a layout without it fails here.
        findViewById(R.id.iv_back).setOnClickListener(this::closeActivity);
        commitButton.setOnClickListener(this::onSubmitClicked);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself and the overridable maximum, e.g. 12 characters with the
                // default gives "12/240"; the length is shown, not enforced.
                contentCounter.setText(contentInput.getText().length()
                        + "/" + getMaxContentLength());
            }
        });

        // Runs before setupPicturePanel, so subclass views are bound before the picture strip is
        // inserted after ll_content_container.
        onSetupExtra();

        setupPicturePanel();
    }

    /**
     * 子类可重写此方法做额外的界面初始化。
     */
    protected void onSetupExtra() {
    }

    /**
     * 返回字符计数的最大内容长度。
     * 子类可重写此方法。
     */
    protected int getMaxContentLength() {
        // Feeds only the counter text; subclasses override it to change the shown maximum.
        return 240;
    }

    private void closeActivity(View v) {
        finish();
    }

    // =====================================================================
    // 公共验证方法（子类辅助方法）
    // =====================================================================

    /**
     * 内容为空时弹出提示并返回 false。
     */
    protected boolean checkContentNotEmpty() {
        // Only an empty string fails, so content made only of whitespace passes.
        if (TextUtils.isEmpty(contentInput.getText().toString())) {
            showTip(getResources().getString(R.string.com_feedback_content_null));
            return false;
        }
        return true;
    }

    /**
     * 当 checkNull 为 true 时，邮箱为空或格式错误时都提示。
     * 当为 false 时，仅在输入了格式错误的邮箱时才提示。
     */
    protected boolean validateEmail(boolean checkNull) {
        String text = emailInput.getText().toString();
        // With checkNull set, an empty field fails with the same invalid-email tip as a malformed
        // one.
        if (checkNull && TextUtils.isEmpty(text)) {
            showTip(getResources().getString(R.string.com_feedback_contact_email_invalid));
            return false;
        }
        // A non-empty value must match EMAIL_PATTERN in either mode; with checkNull false, an
        // empty field passes.
        if (!TextUtils.isEmpty(text) && !EMAIL_PATTERN.matcher(text).matches()) {
            showTip(getResources().getString(R.string.com_feedback_contact_email_invalid));
            return false;
        }
        return true;
    }

    /** 清空 EditText 文本（如果 view 为 null 则不执行任何操作）。 */
    protected void clearText(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }

    // =====================================================================
    // 提交流程
    // =====================================================================

    private void onSubmitClicked(View v) {
        submit();
    }

    private void submit() {
        // Returns before the button is disabled, so a rejected form leaves it clickable.
        if (!canSubmit()) return;

        // Disabled before anything is sent; each failure path and resetForm enable it again.
        commitButton.setEnabled(false);
        // Built once and shared with the upload callback, which adds fileNames to the same object
        // before posting.
        final JSONObject feedbackJson = buildFeedbackJson();

        // Posts directly when pictures are off or none were chosen, and no fileNames field is
        // added in that case.
        if (!imageSupportEnabled || selectedPaths.isEmpty()) {
            postFeedback(feedbackJson);
            return;
        }

        // Copies the list so that removals from selectedPaths during the upload do not shift the
        // indexes the sequential upload walks.
        final List<String> imagePaths = new ArrayList<>(selectedPaths);
        uploadImages(imagePaths, new UploadCallback() {
                    @Override
                    public void onAllUploaded(List<String> names) {
                        try {
                            // Only non-empty names were collected, e.g. ["a.jpg", "b.png"] becomes
                            // "a.jpg,b.png"; an exception here is swallowed and the body is posted
                            // without the field.
                            feedbackJson.put("fileNames", TextUtils.join(",", names));
                        } catch (JSONException ignored) {
                        }
                        Logger.LogD("FeedBackActivity",
                                "all pic upload complete:" + TextUtils.join(",", names));
                        postFeedback(feedbackJson);
                    }

                    @Override
                    public void onUploadFailed() {
                        // Stops the whole submit at the first failed picture: nothing is posted,
                        // and the re-enabled button lets the user retry.
                        commitButton.setEnabled(true);
                        showTip(getResources().getString(R.string.com_feedback_request_fail));
                    }
                });
    }

    // =====================================================================
    // 图片上传流程
    // =====================================================================

    private void uploadImages(List<String> paths, UploadCallback callback) {
        RequestQueue queue = UploadTagUtil.getRequestQueue(this);
        // Starts at index 0 with an empty result list; the recursion carries the same list, queue
        // and callback through every file.
        uploadPicturesFrom(0, paths, new ArrayList<>(8), queue, callback);
    }

    private void uploadPicturesFrom(int index, List<String> paths,
                                    List<String> results, RequestQueue queue,
                                    UploadCallback callback) {
        // Reached after the last success, e.g. three paths end here with index 3; an empty list
        // would report at once with no names.
        if (index >= paths.size()) {
            callback.onAllUploaded(results);
            return;
        }
        String path = paths.get(index);
        final File file = new File(path);
        String mimeType = guessMimeType(file.getName());
        // A fresh random id per file goes in the query string, so each upload URL differs even
        // when the same file is sent twice.
        final String uuid = UUID.randomUUID().toString();
        String url = getFeedbackServer() + "/FeedbackServer/fileUpload?uuid=" + uuid;

        // Marks the picture as uploading, which hides its delete badge and shows the mask and
        // spinner.
        uploadStatus.put(path, 1);
        runOnUiThread(this::refreshPictures);

        // Metadata form fields: id is the file's index in the snapshot list, and lastModifiedDate
        // is the modification time in milliseconds. A missing file reports a size and time of 0.
        HashMap<String, String> body = new HashMap<>();
        body.put("name", file.getName());
        body.put("type", mimeType);
        body.put("size", String.valueOf(file.length()));
        body.put("id", String.valueOf(index));
        body.put("lastModifiedDate", String.valueOf(file.lastModified()));

        MultipartRequest request = new MultipartRequest(url, body, "fileVal", file, mimeType,
                response -> handleUploadResponse(results, path, index, paths, queue, callback, response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Marks this picture as failed so its delete badge returns, then ends the
                        // run without trying the remaining files.
                        uploadStatus.put(path, 3);
                        runOnUiThread(() -> refreshPictures());
                        callback.onUploadFailed();
                    }
                });
        request.setTag(UPLOAD_TAG);
        // Uses a 20-second timeout and no retries, so a failed file fails the submit at once.
        request.setRetryPolicy(
                new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    private void handleUploadResponse(List<String> results, String path, int index,
                                      List<String> paths, RequestQueue queue,
                                      UploadCallback callback, String response) {
        try {
            // Only code "0000" counts as success; any other code, or a body that is not a JSON
            // object, marks the picture as failed.
            JSONObject obj = new JSONObject(response);
            String code = obj.optString("code");
            if ("0000".equals(code)) {
                String fileName = obj.optString("fileName");
                // An empty fileName still advances to the next file but adds nothing, so the
                // joined names can be fewer than the pictures.
                if (!TextUtils.isEmpty(fileName)) {
                    results.add(fileName);
                }
                uploadStatus.put(path, 2);
                runOnUiThread(this::refreshPictures);
                // The next upload starts only from here, which keeps uploads one at a time and in
                // list order.
                uploadPicturesFrom(index + 1, paths, results, queue, callback);
            } else {
                uploadStatus.put(path, 3);
                runOnUiThread(this::refreshPictures);
                callback.onUploadFailed();
            }
        } catch (Exception e) {
            uploadStatus.put(path, 3);
            runOnUiThread(this::refreshPictures);
            callback.onUploadFailed();
        }
    }

    private String guessMimeType(String fileName) {
        // Guesses from the extension only; a name with no known extension falls back to
        // image/jpeg.
        String type = URLConnection.guessContentTypeFromName(fileName);
        if (TextUtils.isEmpty(type)) type = "image/jpeg";
        return type;
    }

    // =====================================================================
    // 图片选择
    // =====================================================================

    private void onAddPictureClicked(View v) {
        openPicker();
    }

    private void openPicker() {
        // Five pictures is the limit, matching the add tile that refreshPictures hides once there
        // are five.
        if (selectedPaths.size() >= 5) return;
        // Tells onResume to hide the keyboard and move focus once the picker returns.
        restoreFocusOnResume = true;
        OnlineConfigParams.hideKeyboard(rootLayout);
        try {
            if (rootLayout != null) rootLayout.requestFocus();
        } catch (Throwable ignored) {
        }
        PhotoPicker.pickPhoto(this, path -> onPhotoPicked(path));
    }

    private void onPhotoPicked(String path) {
        if (path == null || TextUtils.isEmpty(path)) return;
        // Checked again because the picker result arrives after the check in openPicker.
        if (selectedPaths.size() >= 5) return;
        // The current count is passed as the index for the copy; when the copy returns an empty
        // path, the original path is kept.
        String scaledPath = FeedbackUtil.copyImageToFeedback(
                path, selectedPaths.size(), this);
        Logger.LogD("FeedBackActivity", "photo pick scaled path:" + scaledPath);
        if (!TextUtils.isEmpty(scaledPath)) {
            path = scaledPath;
        }
        selectedPaths.add(path);
        // State 0 shows the delete badge and no mask.
        uploadStatus.put(path, 0);
        runOnUiThread(this::refreshPictures);
    }

    // =====================================================================
    // 图片面板（动态插入到内容区域下方）
    // =====================================================================

    private void setupPicturePanel() {
        // With images off, picContainer stays null, the picker is never initialized and
        // refreshPictures returns at once.
        if (!imageSupportEnabled) {
            return;
        }
        View contentContainer = findViewById(R.id.ll_content_container);
        // Without ll_content_container, no strip is inserted and picContainer stays null, though
        // the picker and the colors are still set up below.
        if (contentContainer != null) {
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setBackgroundColor(Color.WHITE);
            int padding = FeedbackUtil.scaledPixels(this, 20);
            int paddingTop = FeedbackUtil.scaledPixels(this, 12);
            wrapper.setPadding(padding, paddingTop, padding, paddingTop);
            LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            wrapper.setLayoutParams(wrapperParams);

            HorizontalScrollView scrollView = new HorizontalScrollView(this);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            picContainer = new LinearLayout(this);
            picContainer.setOrientation(LinearLayout.HORIZONTAL);
            picContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            scrollView.addView(picContainer);

            wrapper.addView(scrollView);

            ViewGroup mainContainer = (ViewGroup) contentContainer.getParent();
            int contentIndex = mainContainer.indexOfChild(contentContainer);
            // Inserted directly after the content container inside its parent, so the strip
            // appears below the text box.
            mainContainer.addView(wrapper, contentIndex + 1);
        }
        PhotoPicker.init(this);
        uploadMaskColor = ContextCompat.getColor(this, R.color.feedback_pic_upload_mask);
        progressColor = ContextCompat.getColor(this, R.color.feedback_pic_upload_progress);
        refreshPictures();
    }

    protected void refreshPictures() {
        if (!imageSupportEnabled || picContainer == null) {
            return;
        }
        // Rebuilds the whole strip on each call, so every picture is decoded again from disk at
        // thumbnail size.
        picContainer.removeAllViews();

        int imgSize = FeedbackUtil.scaledPixels(this, 72);
        int margin = FeedbackUtil.scaledPixels(this, 10);
        // The delete badge is the larger of 16 scaled units and a quarter of the thumbnail, e.g. a
        // 216 px thumbnail with 48 px for 16 units gives max(48, 54) = 54.
        int deleteSize = Math.max(FeedbackUtil.scaledPixels(this, 16), (int) (imgSize * 0.25f));

        for (int i = 0; i < selectedPaths.size(); i++) {
            final String path = selectedPaths.get(i);
            // A path without an entry counts as picked (0).
            int status = uploadStatus.containsKey(path) ? uploadStatus.get(path) : 0;

            FrameLayout frame = new FrameLayout(this);
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            // A left margin goes only between tiles, never before the first one.
            if (i > 0) ivParams.setMargins(margin, 0, 0, 0);
            frame.setLayoutParams(ivParams);

            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            Bitmap bmp = FeedbackUtil.decodeSampledBitmap(path, imgSize, imgSize);
            img.setImageBitmap(bmp);
            img.setBackgroundResource(R.drawable.feedback_img_round_bg);
            img.setClipToOutline(true);
            frame.addView(img);

            View mask = new View(this);
            mask.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
            mask.setBackground(ContextCompat.getDrawable(this, R.drawable.feedback_bg_pic_mask));
            mask.setClipToOutline(true);
            // The mask and spinner show only while uploading (1).
            mask.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            frame.addView(mask);

            ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
            // The spinner is at most half the thumbnail, e.g. 216 / 2 = 108 against 72 px for 24
            // units gives 72.
            int progressSize = Math.min(imgSize / 2, FeedbackUtil.scaledPixels(this, 24));
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER);
            progressBar.setLayoutParams(progressParams);
            progressBar.setIndeterminate(true);
            int progressTint = this.progressColor;
            Drawable progressDrawable = progressBar.getIndeterminateDrawable();
            if (progressDrawable != null) {
                // SRC_IN repaints the spinner's drawn pixels with progressColor.
                progressDrawable.setColorFilter(progressTint, PorterDuff.Mode.SRC_IN);
            }
            progressBar.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            frame.addView(progressBar);

            ImageView close = new ImageView(this);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(deleteSize, deleteSize,
                    Gravity.TOP | Gravity.END);
            close.setLayoutParams(closeLp);
            close.setBackgroundResource(R.drawable.feedback_bg_del_circle);
            close.setImageResource(R.drawable.feedback_ic_close);
            int closePadding = FeedbackUtil.scaledPixels(this, 3);
            close.setPadding(closePadding, closePadding, closePadding, closePadding);
            // Captures the path, not the index, so the badge still removes the right picture after
            // earlier ones are deleted.
            close.setOnClickListener(v -> removePicture(path, v));
            // Delete is offered only before upload (0) or after a failure (3), never while
            // uploading or once uploaded.
            close.setVisibility((status == 0 || status == 3) ? View.VISIBLE : View.GONE);
            frame.addView(close);

            picContainer.addView(frame);
        }

        // The add tile appears only with fewer than five pictures, so the strip never holds more
        // than five tiles.
        if (selectedPaths.size() < 5) {
            FrameLayout addFrame = new FrameLayout(this);
            LinearLayout.LayoutParams addLp = new LinearLayout.LayoutParams(imgSize, imgSize);
            if (!selectedPaths.isEmpty()) {
                addLp.setMargins(margin, 0, 0, 0);
            }
            addFrame.setLayoutParams(addLp);
            addFrame.setBackground(ContextCompat.getDrawable(this, R.drawable.feedback_img_round_bg));

            ImageView add = new ImageView(this);
            add.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
            add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            add.setImageResource(R.drawable.feedback_upload_icon);
            add.setBackgroundResource(R.drawable.feedback_img_round_bg);
            add.setClipToOutline(true);
            addFrame.addView(add);
            addFrame.setOnClickListener(v -> onAddPictureClicked(v));
            picContainer.addView(addFrame);
        }
    }

    private void removePicture(String path, View v) {
        // List.remove drops only the first entry equal to this path.
        selectedPaths.remove(path);
        try {
            File f = new File(path);
            // Deletes only files whose parent directory is named feedback; a picked file kept at
            // its original location is left on disk.
            if (f.getParentFile() != null && "feedback".equals(f.getParentFile().getName())) {
                f.delete();
            }
        } catch (Exception ignored) {
        }
        uploadStatus.remove(path);
        refreshPictures();
    }

    private void clearCache() {
        // Does nothing when pictures are off, so selectedPaths is not cleared in that case.
        if (!imageSupportEnabled) return;
        PhotoPicker.release(this);
        // Cancels the tagged uploads before the copied files are deleted.
        UploadTagUtil.cancelByTag(UPLOAD_TAG);
        UploadTagUtil.clearAll();
        try {
            // A failure while deleting is logged, not thrown, so destruction continues.
            FeedbackUtil.clearFeedbackCache(this);
            Logger.LogD("FeedBackActivity", "delete cache pic: success");
        } catch (Throwable e) {
            Logger.LogD("FeedBackActivity", "delete cache pic: failed, Error: "
                    + e.getMessage());
        }
        selectedPaths.clear();
    }

    // =====================================================================
    // Tip 对话框 & 成功对话框
    // =====================================================================

    protected void showTip(String text) {
        // Skipped once the activity is finishing.
        if (isFinishing()) return;
        // Overwrites the field, so an earlier dialog that is still showing can no longer be
        // reached through it.
        dialog = new Dialog(this, R.style.dialog_feedback_tip);
        View view = View.inflate(this, R.layout.dialog_common_feedback_tip, null);
        TextView ok = view.findViewById(R.id.tv_ok);
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(text);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Three quarters of the screen width, e.g. 1080 gives 810.
        lp.width = (int) (DisplayUtil.getScreenWidth(this) * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        ok.setOnClickListener(v -> dismissDialog(v));
        dialog.show();
    }

    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    protected void showSuccessDialog() {
        if (isFinishing()) return;
        dialog = new Dialog(this, R.style.dialog_feedback_tip);
        View view = View.inflate(this, R.layout.dialog_common_feedback_sus, null);
        ImageView iv = view.findViewById(R.id.iv_tip);
        // The success icon comes from this inline Base64 image data instead of a drawable
        // resource.
        String susFeedbackBase64 = "iVBORw0KGgoAAAANSUhEUgAAAFwAAABcCAMAAADUMSJqAAAAhFBMVEUAAABB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GB56k1UAAAAK3RSTlMA+w/wxvcMjckEiAjYUqcgL6lG3oMk6k1KM+bi0a2TfGNcQChuacGkmxi3RR87AQAAAqJJREFUaN7Nmoty2jAQRVeWZeO3jYMJkBAgL8j9//9rmclUbZBsyZKmnA84MLBaXe+aTCg2h7yLn3rOGO+f4i4/bAryQXbKY4Yb2CJdFo7mqubQIupqvr/JB0wwpM0sdVszGMC61lq96mBMt7JSJ6mABSJNzN3LHpbsHk1LJMUM9oVRjcSYxcKgbh45ZsLXU+53htmwt3H3C5x4GHPncCTVux8g8f3d3+GBN02dMHiAKWtmxeEF/qq4bZ7gifK20ezhjfNNr4JHfnSxpIdHdsnE6fF3lhoBr7C/K6aGZ56lu2XwzeaPvAMQ6qs3DN5hq8lScS+YbIsAbDO6skYQlnTlE0H4vLozjiCIa5A5IRBL91opqyipSl29xHAhjug3kcq+ICoEHPj4bq4VbmEJtXDg69tNCRS0dHRpIBmNyY8uQai+uvU/C14cWvlZuqNS+eH0gZnsSboX6sROpfs1edFEnp4G58B5KaGGE8ccXqS76aFBEHOMsqsdtMyRs4N0v26hh/hYS4pULYkdpbsdoEfQoHVH6ioTlXRvOEbg+lKs1DUs1tJ94hij1x+iiFR2sZTupcAoC/3xT0hh5yfpXk+4UesbV6U43Xwj3ZWYPgxH/R96Yx9a6T4yTHEcuSzin/btq3QfGCZpqRCm9t1Kut8wDUvkBT1l7xvLEcFCRotJ+8X2MT6VoWjSLsnNQ1HGLe17izhHn7CxZ2ebIEprWNiz2i5CZ1tze/ZsGf4ph6m9+LK+wBtmaE8+7B+4qDPMsrFF0rN4yC3XiUzhJrQhH8+DDhZCjkSCDnNCjqFCDtCCjv5CDi1DjlsDDorfQ464Qw7nQ64VQi5EQq5yQi6hQq7P/v/ib9bK8l6WrXZr4ntbcJut5u/1pYJ/XocoBw5h9TrEL5yP/fpdU6b1AAAAAElFTkSuQmCC";
        iv.setImageBitmap(BitmapFactory.decodeByteArray(
                Base64.decode(susFeedbackBase64, 0), 0, Base64.decode(susFeedbackBase64, 0).length));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Unlike the tip, the success dialog does not dim the screen behind it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Half the screen width, e.g. 1080 gives 540.
        lp.width = (int) (DisplayUtil.getScreenWidth(this) * 0.5f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
        // Closes itself after 1.5 seconds; the method reference binds this dialog, not whatever
        // the field holds later.
        iv.postDelayed(dialog::dismiss, 1500);
    }

    // =====================================================================
    // 详细数据提交处理
    // =====================================================================

    protected void postFeedback(JSONObject jsonObject) {
        // Standard fields are filled first, so the keys put below replace any that share a name.
        FeedbackUtil.fillRequestParams(jsonObject, this);
        String recordDataSystemZipName = null;
        // With log collection on, the body points at a zip named by DevicesUtils, e.g. name x
        // becomes gameLog/x.zip. The name is kept so that a success can drop it from
        // FeedbackCache.
        if (ConstantReader.getAdsContantValueBool("isOpenGameLogCollect", false)) {
            try {
                recordDataSystemZipName = DevicesUtils.getLogFileName();
                jsonObject.put("logfile", "gameLog/" + recordDataSystemZipName + ".zip");
            } catch (JSONException e) {
                Logger.LogD("FeedBackActivity", "feedbackCommit json exception!");
            }
        }
        // Added only when the game info is non-empty; the info is fetched twice.
        if (!TextUtils.isEmpty(FeedbackHelper.getGameInfo())) {
            try {
                jsonObject.put("extra", FeedbackHelper.getGameInfo());
            } catch (JSONException e) {
                Logger.LogD("FeedBackActivity", "feedbackCommit json exception!");
            }
        }
        // Skipped while the field still holds -1 from its initializer.
        if (deviceMemoryMb >= 0) {
            try {
                jsonObject.put("memorySize", deviceMemoryMb);
            } catch (JSONException e) {
                Logger.LogD("FeedBackActivity", "feedbackCommit json deviceTotalMemory exception!");
            }
        }
        Logger.LogD("FeedBackActivity", "json: " + jsonObject.toString());
        StringRequest request = createSubmitRequest(jsonObject,
                getFeedbackServer() + "/FeedbackServer/feedback/submit",
                recordDataSystemZipName);
        request.setTag(SUBMIT_TAG);
        // Submits go through the application-wide singleton queue, the same one onDestroy cancels
        // by SUBMIT_TAG.
        VolleySingleton.getInstance(UserAppHelper.getApplication())
                .getRequestQueue().add(request);
    }

    @NonNull
    private StringRequest createSubmitRequest(final JSONObject json, String url,
                                              final String recordDataSystemZipName) {
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                response -> onSubmitResponse(recordDataSystemZipName, response),
                error -> onSubmitError(error)) {
            @Override
            protected Map<String, String> getParams() {
                // Sends each top-level JSON field as one form parameter; numbers such as a
                // memorySize of 4096 arrive as the string "4096".
                return new Gson().fromJson(json.toString(),
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            }

            @Override
            protected boolean useFrameworkEncryption() {
                // Opts the submit into the useFrameworkEncryption option of the Volley Request
                // class in use.
                return true;
            }
        };
        // Uses a 30-second timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }

    /** The feedback server: the build constant FEEDBACK_SERVER, so a build or a test points it elsewhere. */
    private static String getFeedbackServer() {
        // Falls back to the built-in address when the constant is not set; upload and submit both
        // append their paths to this value.
        return ConstantReader.getAdsContantValueString("FEEDBACK_SERVER", "https://feedback.example:8611");
    }

    private void loadImageSupportFlag() {
        // Defaults to false, so pictures stay off unless the constant enables them.
        imageSupportEnabled = ConstantReader.getAdsContantValueBool(
                "isFeedbackSupportImage", false);
    }

    private void onSubmitResponse(String zipName, String response) {
        Map<String, String> map;
        Gson gson = new Gson();
        try {
            // A body that is not a flat string map throws here and is handled like a failed
            // submit.
            map = gson.fromJson(response, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            map = null;
        }
        Logger.LogD("FeedBackActivity", "feedback statusCode: " + gson.toJson(map));
        // Only code "0000" counts as success; anything else re-enables the button and shows the
        // failure tip.
        if (map != null && "0000".equals(map.get("code"))) {
            // Drops the cached log zip entry whose name was sent in the request.
            FeedbackCache.remove(zipName);
            resetForm();
        } else {
            commitButton.setEnabled(true);
            showTip(getResources().getString(R.string.com_feedback_request_fail));
        }
    }

    protected void resetForm() {
        // Skipped once the activity is going away, since this shows a dialog and touches views.
        if (isFinishing() || isDestroyed()) return;
        commitButton.setEnabled(true);
        showSuccessDialog();
        clearText(contentInput);
        clearText(emailInput);
        clearText(facebookInput);
        // Only the path list is cleared here, so refreshPictures then shows just the add tile.
        selectedPaths.clear();
        refreshPictures();
        OnlineConfigParams.hideKeyboard(rootLayout);
    }

    private void onSubmitError(VolleyError error) {
        commitButton.setEnabled(true);
        showTip(getResources().getString(R.string.com_feedback_request_fail));
        Map<String, String> map = new HashMap<>();
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse == null) {
            // 9000 marks an error with no HTTP response, such as a timeout; otherwise the HTTP
            // status is used. The map is only logged.
            map.put("code", "9000");
        } else {
            map.put("code", String.valueOf(networkResponse.statusCode));
        }
        map.put("msg", "error");
        Logger.LogD("FeedBackActivity", "feedback statusCode: " + new Gson().toJson(map));
    }

    // =====================================================================
    // 渠道检测辅助方法
    // =====================================================================

    /**
     * 检查渠道是否为海外渠道
     */
    protected boolean isOverseasChannel() {
        String channel = ChannelUtil.getInstance().getChannel();
        if (channel != null) {
            // Matches three names case-insensitively, or any channel containing a hyphen, e.g.
            // "abc-1"; a null channel is not overseas.
            if ("google".equalsIgnoreCase(channel) ||
                    "amazon".equalsIgnoreCase(channel) ||
                    "foreign".equalsIgnoreCase(channel) ||
                    channel.contains("-")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查当前语言是否为中文
     */
    protected boolean isChineseLocale() {
        // Exact match on "zh", so any other code or null gives false.
        return "zh".equals(FeedbackUtil.getLanguageCode());
    }

    // =====================================================================
    // 回调接口
    // =====================================================================

    private interface UploadCallback {
        /**
         * Called once, with the collected names, after the last file succeeds.
         */
        void onAllUploaded(List<String> names);

        /**
         * Called at the first failed file, and the remaining files are not uploaded.
         */
        void onUploadFailed();
    }
}
