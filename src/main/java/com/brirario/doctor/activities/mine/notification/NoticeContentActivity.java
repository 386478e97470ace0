/*
 * Fetches one notice by the id in the intent and writes its headline, date and text into three
 * text views. initView has nothing to set up, because the views are looked up only when the
 * response arrives.
 */
package com.brirario.doctor.activities.mine.notification;

import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.NoticeContentBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.SimpleSubscriber;

import java.util.HashMap;

/**
 * A system notice: headline, date and text of the notice whose id comes in the "projectID" extra.
 */
public class NoticeContentActivity extends BaseActionbarActivity {

    @Override
    public String getTitleText() {
        return "通知详情";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_content;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // The id is sent as a String under informationId; if the extra is absent, null goes into
        // the map.
        params.put("informationId", getIntent().getStringExtra("projectID"));
        // The views keep their layout text until onNext runs, and a failed request leaves them
        // that way.
        Http.getInstance().getNoticeContent(new SimpleSubscriber<NoticeContentBean>(this) {
            @Override
            public void onNext(NoticeContentBean notice) {
                ((TextView) findViewById(R.id.tv_title)).setText(notice.getHeadline());
                ((TextView) findViewById(R.id.tv_date)).setText(notice.getCreateDate());
                ((TextView) findViewById(R.id.tv_content)).setText(notice.getMessage());
            }
        }, params);
    }
}
