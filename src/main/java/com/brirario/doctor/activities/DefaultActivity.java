package com.brirario.doctor.activities;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;

/**
 * Placeholder for the rows of the mine tab whose screens are not built yet.
 */
public class DefaultActivity extends BaseActionbarActivity {

    @Override
    public String getTitleText() {
        return "敬请期待";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_default;
    }

    @Override
    public void initView() {
    }
}
