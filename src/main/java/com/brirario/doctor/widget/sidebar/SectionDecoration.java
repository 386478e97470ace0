/*
 * Draws a copy of a section header over the top of a RecyclerView after its rows are drawn.
 * onDrawOver walks back from the first visible row to the nearest header row, creates one
 * ViewHolder per adapter through the adapter itself, and rebinds and re-lays it out only when the
 * header position changes. It shifts the copy up when the next header row reaches it.
 * setDecorationCallback must be called first; until then nothing is drawn.
 */
package com.brirario.doctor.widget.sidebar;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pins the section header of the first visible row to the top of the list. Headers are the rows
 * of the registered view type that the callback accepts; the next header pushes the pinned one up.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        boolean isDecorated(RecyclerView parent, int pos);
    }

    private int viewType;
    private DecorationCallback callback;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;

    public void setDecorationCallback(int viewType, DecorationCallback callback) {
        this.viewType = viewType;
        this.callback = callback;
    }

    private boolean isHeader(RecyclerView parent, int pos) {
        return parent.getAdapter().getItemViewType(pos) == viewType && callback.isDecorated(parent, pos);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (callback == null || parent.getAdapter() == null || parent.getChildCount() == 0) {
            return;
        }
        // Walks back from the first visible position; if no header lies at or above it, pos ends
        // at -1 and nothing is drawn.
        int pos = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (pos >= 0 && !isHeader(parent, pos)) {
            pos--;
        }
        if (pos < 0) {
            return;
        }
        // The header view is built and bound outside the list, then drawn by hand.
        if (adapter != parent.getAdapter()) {
            adapter = parent.getAdapter();
            header = adapter.createViewHolder(parent, viewType);
            headerPosition = RecyclerView.NO_POSITION;
        }
        View view = header.itemView;
        if (headerPosition != pos) {
            headerPosition = pos;
            adapter.bindViewHolder(header, pos);
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Width is the list's inner width; a positive fixed layout height is used exactly,
            // otherwise the header takes its natural height.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPos = parent.getChildAdapterPosition(child);
            if (childPos > pos && isHeader(parent, childPos)) {
                // Pushes the pinned copy up by how far the next header's top has entered it: with
                // a 40 px header and the next header's top at 25 px, offset is -15; at 40 px or
                // lower it stays 0.
                offset = Math.min(0, child.getTop() - view.getHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(c);
        c.restore();
    }
}
