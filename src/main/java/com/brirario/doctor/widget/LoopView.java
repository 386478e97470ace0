/*
 * A vertical wheel picker. offset is the scroll distance in pixels, and item i sits centred when
 * offset equals i * itemHeight. A GestureDetector turns drags into direct offset changes, while
 * flings and taps run the OverScroller, whose position computeScroll copies into offset. When a
 * gesture or scroll ends, settle snaps to the nearest item, then updates selected and calls the
 * listener. The setters jump without animation or callback.
 */
package com.brirario.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items with the selected one in the middle. Titles come from the converter,
 * or from toString without one. The listener hears the index each time a drag, fling or tap
 * settles on a different item.
 */
public class LoopView extends View {

    /**
     * When the parent does not fix the height, the view measures exactly this many item rows.
     */
    private static final int VISIBLE_ITEMS = 7;

    public interface TitleConverter<T> {
        String convert(T item);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * The caller's list is kept by reference, so changes to it show on the next draw.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * A raw type; titleOf passes each item unchecked, so the converter must accept the items'
     * actual type.
     */
    private TitleConverter converter;
    private OnItemSelectedListener listener;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector detector;
    private int itemHeight;
    private int initPosition;
    /**
     * The index last settled on; the listener fires only when settle changes it.
     */
    private int selected;
    //滚动距离，selected * itemHeight 时停在选中项
    private float offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        // Setting the text size here also sets itemHeight, which the tap and settle arithmetic
        // divide by.
        setTextSize(16f);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops a running fling; returning true makes the detector
                // receive the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceY is positive when the finger moves up, which raises offset and brings
                // later items to the centre; the result is clamped to 0..maxOffset.
                offset = Math.max(0, Math.min(offset + distanceY, maxOffset()));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because offset runs opposite to the finger's motion; the
                // scroller's bounds match the drag clamp.
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                // postInvalidateOnAnimation drives computeScroll on each frame.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                //点击上下的项滚动到该项
                int index = Math.round((offset + e.getY() - getHeight() / 2f) / itemHeight);
                // The index is clamped to the list; with an empty list, size - 1 is -1 and the max
                // gives 0.
                smoothScrollTo(Math.max(0, Math.min(index, items.size() - 1)));
                return true;
            }
        });
    }

    /**
     * size is in sp.
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        // Example: 16sp at density 3 is 48px, and 48 × 2.2 = 105.6, which truncates to 105.
        itemHeight = (int) (paint.getTextSize() * 2.2f);
        // The offset is recomputed so the selected item stays centred under the new height.
        offset = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public <T> void setConvertTitle(TitleConverter<T> converter) {
        this.converter = converter;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The wheel keeps the list and stands on the init position again.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        // The wheel jumps to initPosition, not to the old selection, and the listener is not
        // called.
        setCurrentPosition(initPosition);
    }

    /**
     * The position used by every later setItems, applied to the current items as well.
     */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        setCurrentPosition(initPosition);
    }

    /**
     * Moves to the position without animation and without telling the listener.
     */
    public void setCurrentPosition(int position) {
        scroller.forceFinished(true);
        // An empty list gives min(position, -1) = -1, and then 0.
        selected = Math.max(0, Math.min(position, items.size() - 1));
        // Setting the offset to an exact multiple means the next settle sees an aligned wheel and
        // the new selection without firing.
        offset = selected * itemHeight;
        invalidate();
    }

    private int maxOffset() {
        // The max keeps an empty list at 0 instead of -itemHeight.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private void smoothScrollTo(int index) {
        // The scroll runs 250 ms by the rounded distance from the current offset to the item's
        // aligned offset.
        scroller.startScroll(0, Math.round(offset), 0, index * itemHeight - Math.round(offset), 250);
        postInvalidateOnAnimation();
    }

    //停在最近的一项上，选中项变化时通知
    private void settle() {
        int index = Math.round(offset / itemHeight);
        // Off-grid, the wheel animates to the item first; when that scroll ends, computeScroll
        // calls settle again, which finds it aligned and notifies. Example: itemHeight 100, offset
        // 260 gives index 3, scrolls to 300, then reports 3.
        if (Math.round(offset) != index * itemHeight) {
            smoothScrollTo(index);
        } else if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        // On the frame where the scroller reaches its end, isFinished turns true, so settle runs
        // once per fling or tap.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must run first: a tap or fling started on this ACTION_UP leaves the
        // scroller busy, so the check below skips settle and computeScroll handles it instead.
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // An up or cancel with the scroller idle means a plain drag ended, so settle is called
        // here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent or the suggested minimum; height defaults to VISIBLE_ITEMS
        // rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @SuppressWarnings("unchecked")
    private String titleOf(Object item) {
        return converter != null ? converter.convert(item) : String.valueOf(item);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Half the height is the distance over which items fade.
        float half = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();

        paint.setColor(Color.parseColor("#dddddd"));
        // The two lines bound the selection band, one itemHeight tall around the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);

        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            // Items more than one row outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // distance runs from 0 at the centre to 1 at the edge, so alpha falls from 255 to 76
            // (255 × 0.3 = 76.5, truncated).
            float distance = Math.min(1f, Math.abs(y - centerY) / half);
            // Only an item inside the central band gets the dark colour.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // setAlpha must follow setColor, because setColor resets alpha to the colour's opaque
            // value.
            paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            // Titles wider than the view are cut with an ellipsis at the end.
            CharSequence title = TextUtils.ellipsize(titleOf(items.get(i)), paint, getWidth(), TextUtils.TruncateAt.END);
            // Offsetting by half of ascent plus descent centres the text on the item's y.
            canvas.drawText(title, 0, title.length(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
