/*
 * Draws one day as a scrollable strip and turns touches into times. position holds the hour at the
 * left edge and is kept between startHour and 21 by moveTo. One hour is a third of the view width,
 * so content x equals hours times hourWidth. Drags change position directly, while flings run an
 * OverScroller in pixels that computeScroll converts back frame by frame; both report through
 * notifyScroll. The notifying flag makes scrollToPosition ignore calls made from inside that
 * report.
 */
package com.brirario.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal ruler over one day, 0:00 to 24:00, with three hours across the view. Time parts are
 * drawn in list order, so later parts cover earlier ones. From top to bottom: the hour scale, a
 * name band (parts with row 1) and the time bar. Dragging or flinging reports the time at the left
 * edge; a tap reports the time under the finger.
 */
public class TimePartRuler extends View {

    /**
     * The view width spans this many hours, so the left edge stops at 21:00, where the right edge
     * reaches 24:00.
     */
    private static final int VISIBLE_HOURS = 3;

    public interface ScrollListener {
        //点击刻度尺，返回点击处的时间
        void onTimeSelected(int hour, int minute);

        //拖动刻度尺，返回左边缘的时间
        void onScroll(int hour, int minute, int second);
    }

    /**
     * One coloured part of the day. Times are kept in seconds of the day.
     */
    public static class TimeSegment {
        public int hour;
        /**
         * Seconds since 0:00, e.g. 9:30:00 gives 34200. Nothing checks that end is after start or
         * within the day.
         */
        int start, end;
        int color;
        String label;
        //true：覆盖名称栏和时间条；false：只画在时间条
        boolean fullHeight;
        //0：时间条，1：名称栏
        int row;
        //只画边框
        boolean outline;
        /**
         * Line width in px, set only by the constructors that take a Context; 0 otherwise.
         */
        float strokeWidth;

        public TimeSegment(int startHour, int startMinute, int startSecond, int endHour, int endMinute, int endSecond,
                           String color, String label, boolean fullHeight) {
            this.hour = startHour;
            this.start = startHour * 3600 + startMinute * 60 + startSecond;
            this.end = endHour * 3600 + endMinute * 60 + endSecond;
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            this.color = Color.parseColor(color);
            this.label = label;
            this.fullHeight = fullHeight;
        }

        public TimeSegment(int startHour, int startMinute, int startSecond, int endHour, int endMinute, int endSecond,
                           String color, String label, int row) {
            this(startHour, startMinute, startSecond, endHour, endMinute, endSecond, color, label, false);
            // fullHeight is false here, so row alone places the part: 1 in the name band, any
            // other value on the time bar.
            this.row = row;
        }

        public TimeSegment(int startHour, int startMinute, int startSecond, int minutes,
                           String color, String label, boolean fullHeight, boolean outline, Context context) {
            // Minutes are added without carrying into the hour, which still gives the right end,
            // e.g. 9:50 plus 30 gives end minute 80, so end = 9*3600 + 80*60 = 37200, i.e. 10:20.
            this(startHour, startMinute, startSecond, startHour, startMinute + minutes, startSecond,
                    color, label, fullHeight, outline, context);
        }

        public TimeSegment(int startHour, int startMinute, int startSecond, int endHour, int endMinute, int endSecond,
                           String color, String label, boolean fullHeight, boolean outline, Context context) {
            this(startHour, startMinute, startSecond, endHour, endMinute, endSecond, color, label, fullHeight);
            this.outline = outline;
            this.strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        public String toString() {
            // Parts are printed without zero padding, e.g. a start of 32700 prints as "9:5".
            return "TimeSegment{" + start / 3600 + ":" + start % 3600 / 60 + "-" + end / 3600 + ":" + end % 3600 / 60
                    + ", label='" + label + "'}";
        }
    }

    /**
     * The ruler's own copy of the parts, filled by setTimeParts.
     */
    private final List<TimeSegment> parts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Works in px, where x = hours * hourWidth().
     */
    private final OverScroller scroller;
    private final GestureDetector detector;
    private ScrollListener scrollListener;
    private boolean showMidLine = true;
    //左边缘的时间（小时）
    private float position;
    private int startHour;
    /**
     * True only while scrollListener.onScroll runs.
     */
    private boolean notifying;

    public TimePartRuler(Context context) {
        this(context, null);
    }

    public TimePartRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so that a touch holds the ruler. Returning true lets the
                // detector deliver the scroll, fling and tap that follow.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the old x minus the new x, so dragging left moves to later hours.
                // Example: width 900 gives 300 px per hour, and a 150 px drag moves 0.5 h.
                moveTo(position + distanceX / hourWidth());
                notifyScroll();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float w = hourWidth();
                // The velocity is negated because a finger moving right means earlier hours. The
                // bounds are startHour and 21 in px, and each frame is stepped by computeScroll.
                scroller.fling((int) (position * w), 0, (int) -velocityX, 0,
                        (int) (startHour * w), (int) (maxPosition() * w), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (scrollListener != null) {
                    // Hour at the finger = left-edge hour + x / hourWidth, truncated to seconds.
                    // Example: position 9, width 900, x 450 gives 10.5 h = 37800 s, reported as
                    // 10:30.
                    int seconds = (int) ((position + e.getX() / hourWidth()) * 3600);
                    scrollListener.onTimeSelected(seconds / 3600, seconds % 3600 / 60);
                }
                return true;
            }
        });
    }

    public void setShowMidLine(boolean showMidLine) {
        this.showMidLine = showMidLine;
        invalidate();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Copies the given parts, so the caller may keep changing its own list.
     */
    public void setTimeParts(List<TimeSegment> segments) {
        parts.clear();
        parts.addAll(segments);
        invalidate();
    }

    public void clearTimeParts() {
        parts.clear();
        invalidate();
    }

    /**
     * The ruler cannot be scrolled to before this hour; it scrolls there at once.
     */
    public void setStartHour(int hour) {
        // Clamped to 0..21, e.g. 23 becomes 21, so a full three-hour view always fits.
        startHour = Math.max(0, Math.min(hour, 24 - VISIBLE_HOURS));
        scrollToPosition(startHour);
    }

    public void scrollToHour(int hour) {
        scrollToPosition(hour);
    }

    /**
     * Puts the given time (in hours, e.g. 9.5 for 9:30) at the left edge. A call made from inside
     * onScroll only echoes the reported time back and is ignored, so a running fling goes on.
     */
    public void scrollToPosition(float hours) {
        if (notifying) {
            return;
        }
        // Stops a fling so that computeScroll does not overwrite the new position.
        scroller.forceFinished(true);
        moveTo(hours);
    }

    private float hourWidth() {
        // Math.max(1, ...) keeps the result above 0 before layout, so divisions by it never divide
        // by zero.
        return Math.max(1, getWidth()) / (float) VISIBLE_HOURS;
    }

    private float maxPosition() {
        return 24 - VISIBLE_HOURS;
    }

    private void moveTo(float hours) {
        // Every position change goes through this clamp, e.g. 22.4 becomes 21, and 5 becomes 8
        // when startHour is 8.
        position = Math.max(startHour, Math.min(hours, maxPosition()));
        invalidate();
    }

    private void notifyScroll() {
        if (scrollListener != null) {
            // Rounded to whole seconds, e.g. 9.75 h gives 35100 s, reported as 9, 45, 0.
            int seconds = Math.round(position * 3600);
            notifying = true;
            scrollListener.onScroll(seconds / 3600, seconds % 3600 / 60, seconds % 60);
            notifying = false;
        }
    }

    @Override
    public void computeScroll() {
        // Returns true while a fling runs; each frame takes the position from currX, reports it
        // and asks for the next frame.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX() / hourWidth());
            notifyScroll();
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent. The height is 110 dp, unless an EXACTLY spec sets it or
        // an AT_MOST spec caps it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(110), heightMeasureSpec));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = hourWidth();
        // Bands from the top: the scale from 0 to 24 dp, the name band from 24 to 46 dp, and the
        // time bar from 46 dp to the bottom (64 dp tall at the default height).
        float scaleBottom = dp(24);
        float bandBottom = scaleBottom + dp(22);
        float bottom = getHeight();
        Paint.FontMetrics fm;

        canvas.save();
        // Shifts the content so the hour at position lands at x = 0; everything up to restore is
        // drawn in content px.
        canvas.translate(-position * w, 0);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        fm = paint.getFontMetrics();
        for (TimeSegment part : parts) {
            // A fullHeight part spans from the scale line to the bottom, a row 1 part covers only
            // the name band, and any other part covers only the time bar.
            float top = part.fullHeight ? scaleBottom : part.row == 1 ? scaleBottom : bandBottom;
            float partBottom = !part.fullHeight && part.row == 1 ? bandBottom : bottom;
            // Seconds to px: with w = 300, a start of 34200 s (9:30) lands at 2850.
            rect.set(part.start * w / 3600, top, part.end * w / 3600, partBottom);
            paint.setColor(part.color);
            if (part.outline) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(part.strokeWidth);
                // Inset by half the stroke so that the whole outline stays inside the part's
                // bounds.
                rect.inset(part.strokeWidth / 2, part.strokeWidth / 2);
            } else {
                paint.setStyle(Paint.Style.FILL);
            }
            canvas.drawRect(rect, paint);
            // The label is always drawn filled, even for an outlined part.
            paint.setStyle(Paint.Style.FILL);
            if (part.label != null && part.label.length() > 0) {
                if (!part.outline) {
                    // Filled parts get one fixed label colour; outlined parts keep their own
                    // colour for the text.
                    paint.setColor(Color.parseColor("#333333"));
                }
                canvas.save();
                // Clipping cuts a label that is wider than its part at the part's edges.
                canvas.clipRect(rect);
                // Offsetting by half of ascent plus descent centres the text vertically on the
                // part.
                canvas.drawText(part.label, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
                canvas.restore();
            }
        }

        //刻度
        paint.setColor(Color.parseColor("#888888"));
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        canvas.drawLine(0, scaleBottom, 24 * w, scaleBottom, paint);
        // 49 ticks, one every half hour from 0:00 to 24:00; even ticks are hours, drawn longer and
        // labelled.
        for (int i = 0; i <= 48; i++) {
            float x = i * w / 2;
            canvas.drawLine(x, scaleBottom - (i % 2 == 0 ? dp(8) : dp(4)), x, scaleBottom, paint);
            if (i % 2 == 0) {
                // The first and last labels are aligned inward so that 0:00 and 24:00 are not cut
                // off at the ends of the content.
                paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == 48 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                canvas.drawText(i / 2 + ":00", x, scaleBottom - dp(10), paint);
            }
        }
        // Restored before the mid line, so the line stays at the view's centre whatever the
        // scroll.
        canvas.restore();

        if (showMidLine) {
            paint.setColor(Color.RED);
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, bottom, paint);
        }
    }
}
