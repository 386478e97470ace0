/*
 * Connects a MySittingsActivity instance to its inflated layout with ButterKnife's helpers. The
 * constructor looks up each id in the source view, stores the views in the target's
 * package-private fields, and gives ten of them a debounced click listener that forwards to
 * target.onViewClicked. It keeps its own references to those ten views so unbind can remove the
 * listeners later. unbind reverses everything: it clears the twelve target fields, detaches and
 * drops the listeners, and forgets the target, so it may be called only once per binding.
 */
package com.brirario.doctor.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class MySittingsActivity_ViewBinding<T extends MySittingsActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    protected T target;

    /**
     * References to the clickable views, kept only so unbind can detach their listeners. Three of
     * them, ll_banbenhao and the two ll_fenxiang rows, have no matching field on the target.
     */
    private View backView;
    private View shimingRenzhengView;
    private View zhanghuanquanView;
    private View shezhiView;
    private View mimaxiugaiView;
    private View yinhangkabangdingView;
    private View disanfengbangdingView;
    private View banbenhaoView;
    private View fenxiangYonghuView;
    private View fenxiangYishiView;

    /**
     * Every lookup uses a required variant. A layout missing any of these ids, or holding a view
     * of another type, makes construction fail with an exception naming the field or method given
     * in the description string.
     */
    public MySittingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks, across all
        // such listeners, until the main thread runs its re-enable post. A fast double tap
        // therefore calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed through so onViewClicked can tell the rows apart by
                // id.
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shimingrenzheng, "field 'llShimingrenzheng' and method 'onViewClicked'");
        target.llShimingrenzheng = Utils.castView(view, R.id.ll_shimingrenzheng, "field 'llShimingrenzheng'", LinearLayout.class);
        shimingRenzhengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhanghuanquan, "field 'llZhanghuanquan' and method 'onViewClicked'");
        target.llZhanghuanquan = Utils.castView(view, R.id.ll_zhanghuanquan, "field 'llZhanghuanquan'", LinearLayout.class);
        zhanghuanquanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shezhi, "field 'llShezhi' and method 'onViewClicked'");
        target.llShezhi = Utils.castView(view, R.id.ll_shezhi, "field 'llShezhi'", LinearLayout.class);
        shezhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These two views get fields but no listener, so findRequiredViewAsType does the lookup
        // and the cast in one step.
        target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
        target.llWodeziliao = Utils.findRequiredViewAsType(source, R.id.ll_wodeziliao, "field 'llWodeziliao'", LinearLayout.class);
        view = 
            Utils.findRequiredView(source, R.id.ll_mimaxiugai, "field 'llMimaxiugai' and method 'onViewClicked'");
        target.llMimaxiugai = Utils.castView(view, R.id.ll_mimaxiugai, "field 'llMimaxiugai'", LinearLayout.class);
        mimaxiugaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yinhangkabangding, "field 'llYinhangkabangding' and method 'onViewClicked'");
        target.llYinhangkabangding = Utils.castView(view, R.id.ll_yinhangkabangding, "field 'llYinhangkabangding'", LinearLayout.class);
        yinhangkabangdingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_disanfengbangding, "field 'llDisanfengbangding' and method 'onViewClicked'");
        target.llDisanfengbangding = Utils.castView(view, R.id.ll_disanfengbangding, "field 'llDisanfengbangding'", LinearLayout.class);
        disanfengbangdingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // MySittingsActivity.initView writes into this field, so it needs this binding to exist
        // first.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.ivShiming = Utils.findRequiredViewAsType(source, R.id.iv_shiming, "field 'ivShiming'", ImageView.class);
        target.tvShiming = Utils.findRequiredViewAsType(source, R.id.tv_shiming, "field 'tvShiming'", TextView.class);

        // From here on the views are only made clickable. The target has no fields for them, which
        // is why the description names only the method.
        view = Utils.findRequiredView(source, R.id.ll_banbenhao, "method 'onViewClicked'");
        banbenhaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fenxiang_yonghu, "method 'onViewClicked'");
        fenxiangYonghuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fenxiang_yishi, "method 'onViewClicked'");
        fenxiangYishiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Must run at most once per binding. Afterwards the target holds no view references and the
     * views no longer call into it.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call sees the null target set at the end of the first call and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the twelve fields keeps the target from holding on to views of a layout that is
        // being torn down.
        target.ivBack = null;
        target.llShimingrenzheng = null;
        target.llZhanghuanquan = null;
        target.llShezhi = null;
        target.llActionbar = null;
        target.llWodeziliao = null;
        target.llMimaxiugai = null;
        target.llYinhangkabangding = null;
        target.llDisanfengbangding = null;
        target.tvVersion = null;
        target.ivShiming = null;
        target.tvShiming = null;

        // The anonymous listeners capture target, so removing them breaks the link from each view
        // back to the fragment.
        backView.setOnClickListener(null);
        backView = null;
        shimingRenzhengView.setOnClickListener(null);
        shimingRenzhengView = null;
        zhanghuanquanView.setOnClickListener(null);
        zhanghuanquanView = null;
        shezhiView.setOnClickListener(null);
        shezhiView = null;
        mimaxiugaiView.setOnClickListener(null);
        mimaxiugaiView = null;
        yinhangkabangdingView.setOnClickListener(null);
        yinhangkabangdingView = null;
        disanfengbangdingView.setOnClickListener(null);
        disanfengbangdingView = null;
        banbenhaoView.setOnClickListener(null);
        banbenhaoView = null;
        fenxiangYonghuView.setOnClickListener(null);
        fenxiangYonghuView = null;
        fenxiangYishiView.setOnClickListener(null);
        fenxiangYishiView = null;


        // Cleared last, after all views are released, so a repeated unbind fails at the guard
        // above.
        this.target = null;
    }
}
