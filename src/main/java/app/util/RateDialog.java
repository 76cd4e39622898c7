/*
 * Five-star rating dialog built from resources looked up by name. onCreate sizes the window for
 * the current orientation and wires the views, show resets the dialog to an unscored state, and
 * each star tap records a score and swaps the remind-later link for the cancel row. Confirming
 * with five stars goes to rateApp, which chooses between an in-app review and an app-store check
 * from fixed and online config. Any lower score goes to the feedback screen. Both confirm paths
 * write 3 under allowShowRateKey, and remind-later writes the current time under
 * lastShowFeedbackKey.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import com.common.game.UserGameHelper;

/**
 * 自定义评分弹窗
 */
public class RateDialog extends Dialog {

    /**
     * Must be an Activity, because onCreate casts it to reach the window manager; any other
     * context fails there with ClassCastException.
     */
    Context context;

    /**
     * These views and layouts stay null until onCreate runs initViews, so setScore and resetStars
     * need the dialog to have been shown once.
     */
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;

    TextView confirmText;
    TextView cancelText;
    TextView nextTimeText;

    LinearLayout scoringLayout;
    LinearLayout cancelLayout;

    int starEmptyRes;
    int starFullRes;

    /**
     * Stays 0 until a star is tapped and is set back to 0 on each show; the confirm button treats
     * only 5 as a rating.
     */
    int score = 0;//满意度

    private static String lastShowFeedbackKey = "LAST_TIME_SHOW_FEED";
    private static String allowShowRateKey = "ALLOW_SHOW_RATE_INT";
    private static String TAG = "RateDialog";

    public RateDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 根据用户评分点亮对应数量的星星
     * @param score
     */
    public void setScore(int score) {
        this.score = score;
        // Clearing first means a lower tap after a higher one, say 2 after 4, leaves stars 3 and 4
        // empty.
        resetStars();
        // Any call, even with a score outside 1 to 5, swaps the remind-later link for the cancel
        // row.
        cancelLayout.setVisibility(View.VISIBLE);
        nextTimeText.setVisibility(View.GONE);
        // The cases have no break, so a score of n fills star n and every lower star: 3 fills
        // star3, star2 and star1 and leaves 4 and 5 empty.
        switch (score) {
            case 5:
                star5.setImageResource(starFullRes);
            case 4:
                star4.setImageResource(starFullRes);
            case 3:
                star3.setImageResource(starFullRes);
            case 2:
                star2.setImageResource(starFullRes);
            case 1:
                star1.setImageResource(starFullRes);
                break;

            // Scores outside 1 to 5 are still stored, but every star stays empty.
            default:

                break;
        }
    }

    /**
     * 稍后提醒
     */
    public void remindLater() {
        // Only the timestamp is written here; allowShowRateKey is left as it was.
        SharedPreferencesUtil.getInstance().setLong(lastShowFeedbackKey, System.currentTimeMillis());
        dismiss();
    }

    /**
     * Clear stars.
     */
    public void resetStars() {
        star1.setImageResource(starEmptyRes);
        star2.setImageResource(starEmptyRes);
        star3.setImageResource(starEmptyRes);
        star4.setImageResource(starEmptyRes);
        star5.setImageResource(starEmptyRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResIdByName("layout", "dialog_feedback"));
        //设置不可点击外部关闭
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The MATCH_PARENT size is replaced by the computed width and height once
            // setAttributes runs below.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        // width holds point.y and height holds point.x, so width / height is the screen's
        // height-to-width ratio; the log labels match the values, not the variable names.
        double width = point.y;
        double height = point.x;
        Log.e(TAG, "onCreate: height=" + width);
        Log.e(TAG, "onCreate: width=" + height);
        Configuration configuration = context.getResources().getConfiguration();
        Log.e(TAG, "onCreate: " + (configuration.orientation == Configuration.ORIENTATION_PORTRAIT));
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            layoutParams.width = Math.min((int) (point.x * 0.8), DisplayUtil.dpToPx(getContext(), 300.0F));
            // In portrait the ratio term cancels, leaving a height of 0.9 × screen width. On 1080
            // × 2400 that is 2400 × 0.45 × 2 / (2400 / 1080) = 972 px, capped at 400 dp. The width
            // is 864 px, capped at 300 dp.
            layoutParams.height = Math.min((int) (point.y * 0.45 * (2.0 / (width / height))), DisplayUtil.dpToPx(getContext(), 400.0F));
            Log.e(TAG, "onCreate: height" + layoutParams.height);
        } else {
            //横屏
            layoutParams.width = Math.min((int) (point.x * 0.5), DisplayUtil.dpToPx(getContext(), 300.0F));
            // In landscape the height works out to 1.7 × y² / x. On 2400 × 1080 that is 1080 ×
            // 0.85 × 2 / (2400 / 1080) ≈ 826 px, capped at 400 dp. The width is 1200 px, capped at
            // 300 dp.
            layoutParams.height = Math.min((int) (point.y * 0.85 * (2.0 / (height / width))), DisplayUtil.dpToPx(getContext(), 400.0F));

        }
        getWindow().setAttributes(layoutParams);

        // The views exist only after setContentView, so initViews has to follow it.
        initViews();

    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist by the time the reset
        // below runs; resetting before it would skip the first show.
        super.show();
        if (scoringLayout != null) {
            //重置满意度
            score = 0;
            //显示打分布局
            scoringLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            nextTimeText.setVisibility(View.VISIBLE);
            //重置星星
            resetStars();
        }
    }

    /**
     * Initialize all views.
     */
    public void initViews() {
        starEmptyRes = ResourceUtils.getResIdByName("drawable", "feed_star_empty");
        starFullRes = ResourceUtils.getResIdByName("drawable", "feed_star_full");

        cancelText = (TextView) findViewById(ResourceUtils.getResIdByName("id", "feed_score_cancel"));
        confirmText = (TextView) findViewById(ResourceUtils.getResIdByName("id", "feed_score_confirm"));

        nextTimeText = (TextView) findViewById(ResourceUtils.getResIdByName("id", "feed_score_next_time"));

        star1 = (ImageView) findViewById(ResourceUtils.getResIdByName("id", "feed_star_1"));
        star2 = (ImageView) findViewById(ResourceUtils.getResIdByName("id", "feed_star_2"));
        star3 = (ImageView) findViewById(ResourceUtils.getResIdByName("id", "feed_star_3"));
        star4 = (ImageView) findViewById(ResourceUtils.getResIdByName("id", "feed_star_4"));
        star5 = (ImageView) findViewById(ResourceUtils.getResIdByName("id", "feed_star_5"));

        scoringLayout = (LinearLayout) findViewById(ResourceUtils.getResIdByName("id", "feed_ll_scoring"));
        cancelLayout = (LinearLayout) findViewById(ResourceUtils.getResIdByName("id", "feed_ll_cancel"));

        // Cancel only dismisses and writes no preference, unlike remind-later and the confirm
        // paths.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        nextTimeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                remindLater();
            }
        });

        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScore(1);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScore(2);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScore(3);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScore(4);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScore(5);
            }
        });

        // A score of 0, confirmed without tapping any star, takes the feedback path like scores 1
        // to 4.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //五星->评论应用
                if (score == 5) {
                    rateApp();
                } else {
                    //其他分数->反馈
                    showFeedbackAndDismiss();
                }
            }
        });
    }

    /**
     * 展示反馈页面并且关闭dialog
     */
    private void showFeedbackAndDismiss() {
        SharedPreferencesUtil.getInstance().setInt(allowShowRateKey, 3);
        GameActHelper.showFeedback();
        dismiss();
    }

    /**
     * 评论当前应用
     * 1.根据配置以及当前所在位置决定是否打开应用市场
     * 2.不管是否打开应用市场都会关闭当前弹窗
     */
    private void rateApp() {
        Logger.LogD(TAG, "CP打开应用市场");
        SharedPreferencesUtil.getInstance().setInt(allowShowRateKey, 3);
        // The local defaults are GooglePlayCommentType 2, AppLocation 0 and CommentType 0; the
        // online CommentType falls back to 1.
        int googlePlayCommentType = ConstantReader.getAdsContantValueInt("GooglePlayCommentType", 2);
        int AppLocation = ConstantReader.getAdsContantValueInt("AppLocation", 0);
        int CommentType = ConstantReader.getAdsContantValueInt("CommentType", 0);
        int CommentTypeOnline = ConfigParser.getIntConfig(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "GooglePlayCommentType:" + googlePlayCommentType +
                ",AppLocation:" + AppLocation + ",CommentType:" + CommentType +
                ",CommentTypeOnline:" + CommentTypeOnline);
        // All four values must match. With the defaults, AppLocation and CommentType are 0, so the
        // in-app review needs both set in config; otherwise control falls to the app-store check.
        if (AppLocation == 1
                && googlePlayCommentType == 2
                && CommentType == 1
                && CommentTypeOnline == 1
        ) {
            GameActHelper.inAppReviewStatic();
            UserGameHelper.afterComment();
        } else if (AppStoreChecker.canOpenAppStore(getContext())) {
            // afterComment runs here only when canOpenAppStore returns true; a false result just
            // dismisses.
            UserGameHelper.afterComment();
        }
        dismiss();
    }

}
