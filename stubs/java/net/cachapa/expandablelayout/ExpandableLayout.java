// Stands in for net.cachapa.expandablelayout.ExpandableLayout 2.x (cachapa's ExpandableLayout, not served
// by any registry here): a FrameLayout whose height follows an expansion fraction, 0 collapsed, 1 expanded.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.brirario.doctor.R;

public class ExpandableLayout extends FrameLayout {

    // getState() values, as in the library
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private final int duration;
    private float expansion;
    private int state;
    private Interpolator interpolator = new FastOutSlowInInterpolator();
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        duration = a.getInt(R.styleable.ExpandableLayout_el_duration, 300);
        expansion = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false) ? 1 : 0;
        a.recycle();
        state = expansion == 0 ? State.COLLAPSED : State.EXPANDED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This stub only scales the measured height and keeps the view visible at zero height. The
        // library also sets the view GONE when it is fully collapsed, and it can expand
        // horizontally.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    public int getState() {
        return state;
    }

    public void toggle() {
        if (state == State.EXPANDING || state == State.EXPANDED) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private void setExpanded(boolean expand, boolean animate) {
        final int target = expand ? 1 : 0;
        final int finalState = expand ? State.EXPANDED : State.COLLAPSED;
        boolean underway = state == finalState || state == (expand ? State.EXPANDING : State.COLLAPSING);
        // Here, a non-animated call made while an animation heads for the same end cancels that
        // animation and jumps to the end. The library returns early whenever the target matches
        // isExpanded(), so it lets the running animation finish.
        if (animate ? underway : state == finalState) {
            return;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setExpansion(target, finalState);
            return;
        }
        state = expand ? State.EXPANDING : State.COLLAPSING;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue(), state);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    animator = null;
                    setExpansion(target, finalState);
                }
            }
        });
        animator.start();
    }

    private void setExpansion(float expansion, int state) {
        this.expansion = expansion;
        this.state = state;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }
}
