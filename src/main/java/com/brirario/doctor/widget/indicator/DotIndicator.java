/*
 * Renders a row of dot images for a paged view. createView inflates the container and keeps the
 * context. setCount then fills the container with one white dot per page and highlights the first.
 * setSelected recolours the dots. createView has to run before setCount, because setCount uses
 * both the stored context and the container.
 */
package com.brirario.doctor.widget.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirario.doctor.R;
import com.brirario.doctor.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class DotIndicator implements Indicator {

    private LinearLayout container;
    private List<ImageView> dots;
    private Context context;
    private int count;

    @Override
    public View createView(Context context) {
        this.context = context;
        container = (LinearLayout) View.inflate(context, R.layout.indicator_controller, null);
        return container;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
        // Dots are kept in order, so index i in setSelected addresses the i-th dot added below.
        dots = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageDrawable(AppHelper.getDrawable(R.drawable.indicator_dot_white_no_shadow));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            container.addView(dot, params);
            dots.add(dot);
        }

        setSelected(0);
    }

    @Override
    public void setSelected(int pos) {
        // Paints the dot at pos blue and every other dot white. A pos outside 0 to count minus 1
        // leaves all dots white, and with count 0 nothing is painted.
        for (int i = 0; i < this.count; i++) {
            int drawable = i == pos ? R.drawable.indicator_dot_blue_no_shadow :
                    R.drawable.indicator_dot_white_no_shadow;
            dots.get(i).setImageDrawable(AppHelper.getDrawable(drawable));
        }
    }
}
