/*
 * A standalone card screen built on AppCompatActivity rather than the shared action-bar base.
 * onCreate inflates the layout and lets ButterKnife attach the two views and route their clicks to
 * onViewClicked.
 */
package com.brirario.doctor.activities.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;

public class MyCardActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_save)
    TextView ivSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both ids; the back button closes the screen.
     */
    @OnClick({R.id.iv_back, R.id.iv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                break;
        }
    }
}
