// Stands in for com.xw.repo.BubbleSeekBar 3.x (xw.repo's BubbleSeekBar, not served by any registry here): a
// horizontal seek bar over [bsb_min, bsb_max] that shows its value in a bubble above the thumb while dragged.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.brirario.doctor.R;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    private final float min;
    private final float max;
    private float progress;
    private final int trackColor;
    private final int secondTrackColor;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only min, max, progress and the two track colours are read; other bsb_ attributes that
        // the real BubbleSeekBar honours, such as section counts and marks, have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        min = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0);
        max = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100);
        progress = clamp(a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, min));
        trackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_track_color, 0xFFBDBDBD);
        secondTrackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_second_track_color, 0xFF2196F3);
        a.recycle();
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(this.progress), this.progress);
            listener.getProgressOnFinally(this, Math.round(this.progress), this.progress);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    // The track is inset by the bubble radius at both ends, so the bubble stays inside the view.
    private float trackLeft() {
        return getPaddingLeft() + 14 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 14 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // bubble (28dp) + gap (4dp) + pressed thumb (20dp)
        int height = Math.round(52 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.round(200 * density), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float y = getHeight() - getPaddingBottom() - 10 * density;
        float x = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        paint.setColor(trackColor);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, (dragging ? 10 : 7) * density, paint);
        // The bubble is drawn inside this view's own bounds, which the track inset and the
        // measured height make room for; the real widget shows it in a separate window above the
        // layout.
        if (dragging) {
            float bubbleY = y - 28 * density;
            canvas.drawCircle(x, bubbleY, 14 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(Math.round(progress)), x, bubbleY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    seekTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    invalidate();
                    if (listener != null) {
                        listener.getProgressOnActionUp(this, Math.round(progress), progress);
                        listener.getProgressOnFinally(this, Math.round(progress), progress);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float touchX) {
        float width = trackRight() - trackLeft();
        progress = clamp(width > 0 ? min + (touchX - trackLeft()) / width * (max - min) : min);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(progress), progress);
        }
    }
}
