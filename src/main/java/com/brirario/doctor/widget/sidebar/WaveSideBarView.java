/*
 * Draws 27 index labels in equal-height slots between the vertical padding and maps touches on
 * them to labels. onTouchEvent records the finger's y, picks the slot under it and reports it to
 * the listener only when the slot changes. onDraw uses the same y and slot to push nearby labels
 * left along a cosine curve and to draw the chosen label in a filled circle left of the column.
 * Both depend on the touching flag, which a touch on the column sets and up or cancel clears.
 */
package com.brirario.doctor.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A letter index along the right edge. While a finger moves over it, the letters near the finger
 * bulge to the left, the letter under it shows in a bubble and each new letter is reported.
 * Touches left of the letter column pass through to the views below.
 */
public class WaveSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private OnLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    private float touchY;
    private boolean touching;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float letterHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a DOWN inside the rightmost 24 dp starts a gesture; returning false leaves
                // the rest of it to the views below. An accepted DOWN falls through to the MOVE
                // case so the first letter is chosen at once.
                if (event.getX() < getWidth() - dp(24)) {
                    return false;
                }
                touching = true;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                // Example: a 540 px view without padding gives 20 px slots, so y 95 lands in slot
                // 4 (E); a y above or below the slots is clamped to the first or last label.
                int index = (int) ((touchY - getPaddingTop()) / letterHeight());
                index = Math.max(0, Math.min(index, LETTERS.length - 1));
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                choose = -1;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float column = dp(24);
        float lh = letterHeight();
        // Largest left shift: up to 40 dp, and no more than the room left of the letter column.
        float wave = Math.max(0, Math.min(dp(40), getWidth() - column));
        float textSize = Math.min(lh * 0.8f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm;

        for (int i = 0; i < LETTERS.length; i++) {
            float cy = getPaddingTop() + lh * (i + 0.5f);
            float shift = 0;
            if (touching) {
                //离手指越近的字母向左偏移越多
                float ratio = Math.abs(cy - touchY) / (lh * 4);
                if (ratio < 1) {
                    // The shift is the full wave at the finger, half of it two slots away and none
                    // from four slots on.
                    shift = wave * (1 + (float) Math.cos(ratio * Math.PI)) / 2;
                }
            }
            boolean chosen = touching && i == choose;
            paint.setColor(chosen ? Color.parseColor("#3f8fe8") : Color.parseColor("#666666"));
            paint.setTextSize(chosen ? textSize * 1.3f : textSize);
            paint.setFakeBoldText(chosen);
            fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the glyph's vertical centre on cy.
            canvas.drawText(LETTERS[i], getWidth() - column / 2 - shift, cy - (fm.ascent + fm.descent) / 2, paint);
        }

        float radius = dp(24);
        float bubbleX = getWidth() - column - wave - dp(8) - radius;
        // The bubble is drawn only when its left edge stays inside the view.
        if (touching && choose >= 0 && bubbleX >= radius) {
            paint.setColor(Color.parseColor("#3f8fe8"));
            canvas.drawCircle(bubbleX, touchY, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius);
            paint.setFakeBoldText(true);
            fm = paint.getFontMetrics();
            canvas.drawText(LETTERS[choose], bubbleX, touchY - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
