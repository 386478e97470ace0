/*
 * A tab page that supplies only its layout resource and leaves view setup empty.
 */
package com.brirario.doctor.activities.main;

import android.view.View;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseFragment;

public class AdviseFragment extends BaseFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_advise;
    }

    @Override
    protected void initView(View v) {
    }
}
