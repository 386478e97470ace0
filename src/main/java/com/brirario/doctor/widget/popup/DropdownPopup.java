package com.brirario.doctor.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow that wraps its content view, built through {@link Builder}.
 */
public class DropdownPopup extends PopupWindow {

    private DropdownPopup(View contentView, boolean focusable) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // A background lets touches outside reach the window, so outside-touch dismissal works.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Width in px of the content as it measures now (the popup itself is wrap_content), so callers
     * can place the popup before it is shown.
     */
    @Override
    public int getWidth() {
        measureContent();
        return getContentView().getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        measureContent();
        return getContentView().getMeasuredHeight();
    }

    private void measureContent() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(unspecified, unspecified);
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private boolean focusable;
        private boolean outsideTouchable = true;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * Whether a touch outside the popup dismisses it (default true).
         */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public DropdownPopup create() {
            DropdownPopup popup = new DropdownPopup(contentView, focusable);
            popup.setOutsideTouchable(outsideTouchable);
            if (animationStyle != 0) {
                popup.setAnimationStyle(animationStyle);
            }
            return popup;
        }
    }
}
