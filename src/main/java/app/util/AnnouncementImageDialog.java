package app.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Image announcement: shows the downloaded picture with a close button in a dialog that cannot be
 * cancelled; the button goes through the base dialog's handleClick.
 */
public class AnnouncementImageDialog extends AnnouncementBaseDialog {

    private String imagePath;

    public AnnouncementImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Takes the name AnnouncementNetUtil.loadAnnouncementImage reports: the picture is
     * <external files dir>/<name>.png, where the download stores it.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(context.getResources().getIdentifier("layout_announcement_image_dialog", "layout", context.getPackageName()));
        setCancelable(false);
        attachContext(context);
        ImageView image = findViewById(context.getResources().getIdentifier("announcement_image", "id", context.getPackageName()));
        if (imagePath != null) {
            File file = new File(context.getExternalFilesDir(null), imagePath + ".png");
            log("image file:" + file.getAbsolutePath());
            image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        int id = context.getResources().getIdentifier("announcement_click", "id", context.getPackageName());
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick();
            }
        });
    }

    /**
     * The window takes 83% of the screen's shorter side as its width and the picture's height.
     */
    @Override
    public void attachContext(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        layoutParams.width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.83);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }
}
