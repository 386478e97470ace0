/*
 * Shows one service project's details and offers a change button that opens the edit screen for
 * the same project. initView reads the project id from the "projectID" extra, initData sends it as
 * the "id" parameter, and showDetail draws the response. Returning from the edit screen closes
 * this screen with RESULT_CANCELED.
 */
package com.brirario.doctor.activities.mine.service;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.ServiceDetailBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.ToastUtil;

import java.util.HashMap;

import rx.Subscriber;

public class MyServiceDetailActivity extends BaseActionbarActivity {
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_statue)
    TextView tvStatue;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.line)
    View line;
    /**
     * Replaced by the "projectID" extra whenever an intent is present; getStringExtra returns null
     * when that extra is absent.
     */
    String projectId = "1";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_myservice_detail;
    }

    @Override
    public String getTitleText() {
        return "服务详情";
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            projectId = intent.getStringExtra("projectID");
        }
        actionBar.setRightButton("修改", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyServiceDetailActivity.this, EditServiceActivity.class);
                intent.putExtra("projectID", String.valueOf(projectId));
                startActivityForResult(intent, 0);
            }
        });

    }

    @Override
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", projectId);
        // No loading indicator is shown here; an error only shows its message as a toast, and
        // completion does nothing.
        Http.getInstance().getServiceDetail(new Subscriber<ServiceDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(ServiceDetailBean bean) {
                showDetail(bean);
            }
        }, params);
    }

    /**
     * Once a project is present, the name and fee line are always written and the other texts only
     * when their values are non-null. For example, price 200 and time 30 give ¥200/30 followed by
     * the minutes unit.
     */
    private void showDetail(ServiceDetailBean bean) {
        ServiceDetailBean.ProjectBean project = bean.getProject();
        if (bean != null && bean.getProject() != null) {
            tvName.setText(project.getName());
            tvIntro.setText("收费标准：¥" + project.getPrice() + "/" + project.getTime() + "分钟");
            // Compared case-insensitively; a value other than the three known ones leaves the
            // status text as it was.
            if (project.getAudit() != null) {
                String audit = project.getAudit();
                if (audit.equalsIgnoreCase("succeed")) {
                    tvStatue.setText("状态：已审核");
                }
                if (audit.equalsIgnoreCase("pending")) {
                    tvStatue.setText("状态：待审核");
                }
                if (audit.equalsIgnoreCase("fail")) {
                    tvStatue.setText("状态：未通过");
                }
            }
            if (project.getCreateDate() != null)
                tvTime.setText("添加时间：" + project.getCreateDate());
            if (project.getIntroduce() != null)
                tvContent.setText("项目详情：" + project.getIntroduce());
            AppHelper.loadLargeImage(bean.getProject().getIntroduceImg(), ivBanner);
        }
    }

    /**
     * The edit screen is the only screen started here, and any return from it ends this screen
     * with RESULT_CANCELED. The list screen's onActivityResult then fetches its data again
     * regardless of that code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED);
        finish();
    }
}
