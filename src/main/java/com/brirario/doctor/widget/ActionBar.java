/*
 * Inflates the bar layout into itself and falls back to the theme's colorPrimary when no
 * background is set. It wires the back button to finish the hosting activity. Titles and the right
 * button are set afterwards through the public methods or the exposed views.
 */
package com.brirario.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirario.doctor.R;

/**
 * Title bar of the BaseActionbarActivity screens: a back button that finishes the activity, a
 * centred title and an optional right button (text or icon).
 */
public class ActionBar extends RelativeLayout {

    public TextView titleView;
    public TextView rightView;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_action_bar, this);
        // The layout's own background takes precedence; colorPrimary fills in only when none is
        // set.
        if (getBackground() == null) {
            TypedValue primary = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
            // The resolved attribute's data holds the colour value.
            setBackgroundColor(primary.data);
        }
        titleView = (TextView) findViewById(R.id.action_bar_title);
        rightView = (TextView) findViewById(R.id.action_bar_right);
        // The cast requires the bar to be inflated with an Activity as its context.
        findViewById(R.id.action_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightButton(String text, OnClickListener listener) {
        // text must be non-null, because isEmpty is called on it next.
        rightView.setText(text);
        if (text.isEmpty()) { // a button with neither word nor art: the placeholder shows where it is
            rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_more_blue, 0, 0, 0);
        }
        // A later call replaces the earlier listener, since the view holds only one.
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightIcon(int drawableRes, OnClickListener listener) {
        // The icon goes to the left of any text already on the right view.
        rightView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }
}
