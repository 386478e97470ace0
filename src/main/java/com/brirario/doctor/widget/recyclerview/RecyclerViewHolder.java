/*
 * Caches the child views of one list row by id in a SparseArray so findViewById runs once per id;
 * each setter fetches its view through that cache, applies one change and returns the holder so
 * calls can be chained.
 */
package com.brirario.doctor.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder of {@link BaseRecyclerAdapter}: finds the views of a row by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A miss searches the row and stores the result; an id that is not in the row stores null,
     * which counts as a miss again, so that id is searched on every call.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /**
     * false hides the view with GONE, so it takes no space.
     */
    public RecyclerViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setImageResource(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
        return this;
    }

    public RecyclerViewHolder setBackgroundResource(int id, int drawableRes) {
        getView(id).setBackgroundResource(drawableRes);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
