package com.brirario.doctor.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter of one item layout over a list the caller keeps: the caller changes that same list and
 * calls notifyDataSetChanged(). A single footer row (end of the list, or a load error) can be
 * added after the items.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context context;
    protected List<T> data;
    private int itemLayoutId;

    /**
     * Footer text, null when there is no footer.
     */
    private String footerText;

    public BaseRecyclerAdapter(Context context, List<T> data, int itemLayoutId) {
        this.context = context;
        this.data = data;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Fills one row from its item.
     */
    public abstract void convert(RecyclerViewHolder holder, T item);

    public boolean hasFooter() {
        return footerText != null;
    }

    /**
     * Adds the end-of-list footer.
     */
    public void addFooter() {
        setFooter("没有更多数据");
    }

    /**
     * Shows the footer as a load error, keeping the items.
     */
    public void setFooterError() {
        setFooter("加载失败");
    }

    public void removeFooter() {
        if (footerText != null) {
            footerText = null;
            notifyItemRemoved(data.size());
        }
    }

    private void setFooter(String text) {
        boolean had = footerText != null;
        footerText = text;
        if (had) {
            notifyItemChanged(data.size());
        } else {
            notifyItemInserted(data.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewHolder(footer);
        }
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(footerText);
        } else {
            convert(holder, data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerText != null ? 1 : 0);
    }
}
