/*
 * Builds a modal progress dialog in code: a vertical panel with a spinner over a white text line,
 * on a rounded translucent background. Touches outside it do not cancel it. The dialog's own show
 * and dismiss listeners forward to one LoadingDialogListener, which can be set or replaced at any
 * time.
 */
package com.brirario.doctor.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirario.doctor.R;

/**
 * Small "加载中" dialog with a spinner, shown while a request runs. The listener hears when it
 * appears and goes away.
 */
public class LoadingDialog extends Dialog {

    public interface LoadingDialogListener {
        void onDialogShown();

        void onDialogDismissed();
    }

    /**
     * Read each time the dialog is shown or dismissed, so a listener set after construction still
     * hears both; null means nobody is told.
     */
    private LoadingDialogListener listener;

    public LoadingDialog(Context context) {
        // Dialog_loading supplies the window style; the content is built below rather than
        // inflated.
        super(context, R.style.Dialog_loading);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in px, e.g. 40 px at density 2.0; the text gets half of it as top spacing.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Only an outside tap is blocked; whether Back cancels is left to the Dialog default.
        setCanceledOnTouchOutside(false);

        // Registering here uses up the dialog's single show and dismiss listener slots; a later
        // setOnShowListener or setOnDismissListener call replaces this forwarding.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogShown();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogDismissed();
                }
            }
        });
    }

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }
}
