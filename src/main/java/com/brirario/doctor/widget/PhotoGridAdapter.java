/*
 * Shows a list of image URLs as square cells in a RecyclerView, loading each into its cell with
 * Picasso.
 */
package com.brirario.doctor.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square photos loaded from their URLs.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own list; setImages copies into it, so later changes to the caller's list do
     * not show.
     */
    private final List<String> images = new ArrayList<>();

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every URL and redraws all cells; an empty list empties the grid.
     */
    public void setImages(List<String> urls) {
        images.clear();
        images.addAll(urls);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // as high as it is wide
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Anonymous subclass, because the support library's ViewHolder is abstract.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // fit() waits until the square cell is measured and resizes the image to it; centerCrop
        // then fills the cell.
        Picasso.with(context).load(images.get(position)).fit().centerCrop().into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
