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
     * Assigned only in onCreateView(). onDestroyView() calls unbind on it, so it must follow onCreateView().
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Does nothing when getActivity() is not a BaseThemeActivity, including null, since instanceof is false
     * for null.
     */
    public void showLoading() {
        if (getActivity() instanceof BaseThemeActivity) {
            ((BaseThemeActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseThemeActivity) {
            ((BaseThemeActivity) getActivity()).hideLoading();

        }
    }

}
