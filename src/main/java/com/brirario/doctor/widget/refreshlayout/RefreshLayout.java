/*
 * Extends SwipeRefreshLayout with a load-more footer: the constructor builds a hidden circular
 * spinner, onFinishInflate adds it after the content child, and onMeasure and onLayout size it and
 * place it near the bottom centre. dispatchTouchEvent sees every gesture before the children do;
 * an upward drag past the touch slop while the content cannot scroll further down shows the footer
 * and calls onLoadMore. The footer does not start while the header or the footer is refreshing,
 * and the caller ends each through setHeaderRefreshing(false) or setFooterRefreshing(false).
 */
package com.brirario.doctor.widget.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Pull-down refresh (the SwipeRefreshLayout header) plus a load-more footer: dragging up while the
 * content is already at its end shows a spinner at the bottom and calls onLoadMore().
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener listener;
    private View target;
    private ImageView footerView;
    private CircularProgressDrawable footerProgress;
    private int footerSize;
    private boolean footerRefreshing;
    private boolean canFootRefresh = true;
    /**
     * Smallest upward distance in pixels that counts as a load-more drag.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN; each MOVE measures its upward distance from here.
     */
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerSize = (int) (40 * getResources().getDisplayMetrics().density);
        footerProgress = new CircularProgressDrawable(context);
        footerProgress.setStyle(CircularProgressDrawable.DEFAULT);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        footerView = new ImageView(context);
        footerView.setBackground(circle);
        footerView.setImageDrawable(footerProgress);
        footerView.setVisibility(GONE);
        // The platform listener is registered once here and forwards header refreshes to whatever
        // listener is set later, so setOnRefreshListener only swaps the field.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the last child so far (the header spinner is added first); the footer
        // goes after it so SwipeRefreshLayout still takes the content as its target.
        target = getChildAt(getChildCount() - 1);
        addView(footerView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setHeaderRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void setFooterRefreshing(boolean refreshing) {
        footerRefreshing = refreshing;
        footerView.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            footerProgress.start();
        } else {
            footerProgress.stop();
        }
    }

    public void setHeaderColorSchemeResources(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    public void setFooterColorSchemeColors(int... colors) {
        footerProgress.setColorSchemeColors(colors);
    }

    /**
     * false turns off the pull-down header only; load-more keeps working.
     */
    public void setEnableSwipeHeader(boolean enable) {
        // Disabling stops SwipeRefreshLayout's own pull gesture, but dispatchTouchEvent below
        // still runs for the footer.
        setEnabled(enable);
    }

    /**
     * Whether more pages may be loaded from the footer.
     */
    public void setCanFootRefresh(boolean canFootRefresh) {
        this.canFootRefresh = canFootRefresh;
    }

    public boolean hasMore() {
        return canFootRefresh;
    }

    /**
     * True while either the header or the footer is refreshing.
     */
    @Override
    public boolean isRefreshing() {
        return super.isRefreshing() || footerRefreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Because setFooterRefreshing(true) makes isRefreshing() true, later MOVE events
                // of the same drag do not call onLoadMore again; canScrollVertically(1) false
                // means the content already shows its end.
                if (downY - ev.getY() > touchSlop && canFootRefresh && !isRefreshing() && listener != null
                        && target != null && !target.canScrollVertically(1)) {
                    setFooterRefreshing(true);
                    listener.onLoadMore();
                }
                break;
        }
        // The event still goes on to the base class and the children, so the list scrolls as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int spec = MeasureSpec.makeMeasureSpec(footerSize, MeasureSpec.EXACTLY);
        footerView.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = (getMeasuredWidth() - footerSize) / 2;
        // Centred horizontally with its bottom edge half a footer above the layout's bottom: at
        // density 2, footerSize is 80 px, so in a 1080 x 1920 layout the footer spans x 500 to 580
        // and y 1800 to 1880.
        int y = getMeasuredHeight() - footerSize - footerSize / 2;
        footerView.layout(x, y, x + footerSize, y + footerSize);
    }
}
