/*
 * Builds each screen from the shared action-bar layout. The parent's onCreate sets orientation and
 * theme first. The subclass's optional content layout is then inflated into the container, views
 * are bound, and the subclass hooks run in a fixed order.
 */
package com.brirario.doctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.ActionBar;

public abstract class BaseActionbarActivity extends BaseThemeActivity {

    @BindView(R.id.action_bar)
    public ActionBar actionBar;

    @BindView(R.id.content)
    public RelativeLayout content;

    /**
     * 设置title
     *
     * @return 标题
     */
    public abstract String getTitleText();

    /**
     * 内容区的布局 id, 为0时不添加
     * @return id
     */
    public abstract int getContentLayoutId();

    /**
     * 为内容区添加内容
     * @param rootView 根布局
     */
    public void setupContent(RelativeLayout rootView){};

    /**
     * 初始化Views
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public void initData(){}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actionbar);

        // A layout id of 0 skips inflation and leaves the container empty; setupContent can still
        // add views to the content area.
        if (getContentLayoutId() != 0) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_container);
            // The layout is inflated with a null parent, so its root layout attributes are not
            // applied and the FrameLayout gives it default params.
            frameLayout.addView(LayoutInflater.from(this).inflate(getContentLayoutId(), null));
        }

        // Binding must follow the inflation above and come before the hooks below, which rely on
        // actionBar and content being set.
        ButterKnife.bind(this);

        actionBar.setTitle(getTitleText());
        // The order is fixed: title, content set-up, views, then data, so initData can assume
        // initView has already run.
        setupContent(content);
        initView();
        initData();

    }


}
