package com.brirario.doctor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Assigned only in a(). e() calls unbind on it, so e() must follow a().
     */
    private Unbinder unbinder;

    /**
     * 获取当前Fragment Resource id
     *
     * @return R.layout.resId
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化
     *
     * @param rootView fragment View tree
     */
    protected abstract void initView(View rootView);

    /**
     * 当 view 被加载到view tree时
     */
    public void onViewInflated() {
        // Over ride if needed
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // attachToRoot is false because the view is returned rather than added to container here.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding comes before initView so bound fields are already set there.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        onViewInflated();
        return view;
    }

    @Override
    public void e() {
        super.e();
        unbinder.unbind();
    }

    /**
     * Does nothing when i() is not a BaseThemeActivity, including null, since instanceof is false
     * for null.
     */
    public void showLoading() {
        if (i() instanceof BaseThemeActivity) {
            ((BaseThemeActivity) i()).showLoading();
        }
    }

    public void hideLoading() {
        if (i() instanceof BaseThemeActivity) {
            ((BaseThemeActivity) i()).hideLoading();

        }
    }

}
