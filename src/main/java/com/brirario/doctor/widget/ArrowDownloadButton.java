/*
 * Draws a round download button in three phases controlled by morph and progress. While morph is
 * below 1, a down arrow shrinks as the blue arc sweeps out. At morph 1, the ring shows progress
 * with the percentage in its centre. Once progress reaches 100, a check mark replaces the text.
 * setProgress and startAnimating can be called in either order; each redraws the view.
 */
package com.brirario.doctor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round download button. It shows a down arrow until startAnimating turns the arrow into a
 * progress ring with the percentage inside; at 100 the ring closes around a check mark.
 */
public class ArrowDownloadButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();
    /**
     * The value is always kept between 0 and 100 by setProgress.
     */
    private int progress;
    //0：箭头，1：进度环
    private float morph;

    public ArrowDownloadButton(Context context) {
        this(context, null);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * progress runs from 0 to 100.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void startAnimating() {
        // The animation starts from the current morph, so a second call continues from where it
        // is, and a call at 1 changes nothing.
        ValueAnimator animator = ValueAnimator.ofFloat(morph, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                morph = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed size, the button measures 80dp; resolveSize still honours exact sizes
        // and at-most limits from the parent.
        int size = (int) dp(80);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float stroke = dp(4);
        // Taking a full stroke off the radius keeps the stroke, which is centred on the circle,
        // inside the view.
        float r = Math.min(cx, cy) - stroke;
        int blue = Color.parseColor("#3f8fe8");

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The grey full circle is the track under the progress arc.
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(blue);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at the top (-90 degrees) and grows with both values: progress 50 at morph
        // 0.5 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100 * morph, false, paint);

        if (morph < 1) {
            //箭头随动画缩小消失
            float s = r * 0.5f * (1 - morph);
            path.reset();
            path.moveTo(cx, cy - s);
            path.lineTo(cx, cy + s);
            // The two head strokes meet at the shaft's lower tip, rising to 0.4 of the half-length
            // and spreading 0.6 of it to each side.
            path.moveTo(cx - s * 0.6f, cy + s * 0.4f);
            path.lineTo(cx, cy + s);
            path.lineTo(cx + s * 0.6f, cy + s * 0.4f);
            canvas.drawPath(path, paint);
        } else if (progress >= 100) {
            path.reset();
            path.moveTo(cx - r * 0.4f, cy);
            path.lineTo(cx - r * 0.1f, cy + r * 0.3f);
            path.lineTo(cx + r * 0.4f, cy - r * 0.3f);
            canvas.drawPath(path, paint);
        } else {
            // FILL is needed for solid text; the next onDraw resets STROKE at its start.
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r * 0.5f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Offsetting by half of ascent plus descent centres the glyphs vertically on cy.
            canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
