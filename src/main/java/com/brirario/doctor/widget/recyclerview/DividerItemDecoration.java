package com.brirario.doctor.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of a given size after every row of a list (below it in a vertical list, right of it in a
 * horizontal one), painted in a colour; colour 0 leaves the gap transparent.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFE0E0E0;

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    /**
     * @param orientation {@link LinearLayoutManager#VERTICAL} or HORIZONTAL
     * @param size        gap in px
     * @param color       ARGB colour of the gap
     */
    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    /**
     * Vertical list with a grey gap of the given px height.
     */
    public DividerItemDecoration(int size, Context context) {
        this(context, LinearLayoutManager.VERTICAL, size, DEFAULT_COLOR);
    }

    /**
     * Grey 1 px line.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 1, DEFAULT_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
