/*
 * A full-screen update dialog on a transparent background, built from the force_update_dialog
 * layout, that the user cannot cancel. The update button does not close it. Instead it reports the
 * click to the listener given through setOnDismissListener, which is kept here rather than
 * registered with Dialog. A close button, shown only when the online UpgradeColse value is "1", is
 * the only shown path that calls dismiss().
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wedobest.dl.R;

/**
 * @description: 强制更新
 */
public class ForceUpdateDialog extends Dialog {

    Context context;
    LinearLayout updateButton;
    /**
     * Set only through the overridden setOnDismissListener and never passed on to the Dialog
     * superclass.
     */
    DialogInterface.OnDismissListener dismissListener;
    ImageView closeButton;

    public ForceUpdateDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_dialog);
        // Neither a touch outside the dialog nor the back key cancels it, so the user must use one
        // of its buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        Window window = getWindow();
        if(window != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.CENTER);
        }

        initViews();
    }

    private void initViews() {
        updateButton = findViewById(R.id.fore_update_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface dialogInterface = new DialogInterface()
                {

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void dismiss() {
                    }
                };
                // The listener receives a DialogInterface whose cancel and dismiss do nothing, so
                // calling either on it leaves this dialog open.
                dismissListener.onDismiss(dialogInterface);
            }
        });

        closeButton = findViewById(R.id.age_iv_close);
        String value = ConfigParser.getString(OnlineConfig.getOnlineConfigParams("UpgradeColse"), null);
        // The close button is visible only for the exact value "1"; an empty value or any other
        // value hides it.
        if(!TextUtils.isEmpty(value) && "1".equals(value)) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
