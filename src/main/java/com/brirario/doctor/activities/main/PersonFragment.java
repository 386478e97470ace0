/*
 * Home tab page that shows an account summary and a red-dot badge, and opens related screens.
 * onViewInflated sends two independent requests. The first carries the session's SafeKey and fills
 * the two ￥ amounts, the count, the avatar and the name. The second returns a flag that shows or
 * hides ivRedDot. onActivityResult reruns both requests, so returning from a screen opened with
 * startActivityForResult refreshes the page.
 */
package com.brirario.doctor.activities.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.activities.main.order.SearchOrderActivity;
import com.brirario.doctor.activities.mine.MyOrganizationsActivity;
import com.brirario.doctor.activities.mine.WalletActivity;
import com.brirario.doctor.activities.mine.notification.NotificationActivity;
import com.brirario.doctor.activities.mine.patient.MyPatientOrgsActivity;
import com.brirario.doctor.activities.mine.service.MyServiceActivity;
import com.brirario.doctor.activities.mine.workday.SchedulingActivity;
import com.brirario.doctor.base.BaseFragment;
import com.brirario.doctor.entity.HasNotifs;
import com.brirario.doctor.entity.MineInfoBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;

import java.util.HashMap;

import rx.Subscriber;

public class PersonFragment extends BaseFragment {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wodedingdan)
    TextView tvWodedingdan;
    @BindView(R.id.tv_wodehuanzhe)
    TextView tvWodehuanzhe;
    @BindView(R.id.tv_wodeshezhi)
    TextView tvWodeshezhi;
    @BindView(R.id.tv_jiankangzhanghu)
    TextView tvJiankangzhanghu;
    @BindView(R.id.tv_yuyuezonge)
    TextView tvYuyuezonge;
    @BindView(R.id.tv_jinriyuyue)
    TextView tvJinriyuyue;
    @BindView(R.id.tv_kanghujifen)
    TextView tvKanghujifen;
    @BindView(R.id.tv_wodeqianbao)
    TextView tvWodeqianbao;
    @BindView(R.id.tv_wodefuwu)
    TextView tvWodefuwu;
    @BindView(R.id.tv_wodepaiban)
    TextView tvWodepaiban;

    @Override
    public void onViewInflated() {
        //个人信息请求
        HashMap<String, Object> params = new HashMap<>();
        // The only parameter is the SafeKey, read from the session at call time, so every refresh
        // sends the session's current key.
        params.put("SafeKey", UserApplication.session.getSafeKey());

        Http.getInstance().getMineInfo(
                new Subscriber<MineInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast(e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onNext(MineInfoBean mineInfoBean) {
                        // Loading is hidden as soon as data arrives, and again in onCompleted.
                        hideLoading();
                        if (mineInfoBean != null) {

                            // Each amount is turned into a string with + "" and placed between a
                            // prefix and a label. For example, an organization account of 120.5
                            // gives "￥", "120.5" and a label on a new line, drawn white at size
                            // 17.
                            SpanTextUtil.setColoredTextWithSize(tvJiankangzhanghu, "￥", mineInfoBean.getOrganizationAccount() + "", "\n健康账户", Color.WHITE, 17);
                            SpanTextUtil.setColoredTextWithSize(tvYuyuezonge, "￥", mineInfoBean.getPersonageAccount() + "", "\n预约总额", Color.WHITE, 17);
                            // The count uses an empty prefix and the dark grey #444444, so a count
                            // of 3 appears as "3" followed by "次".
                            SpanTextUtil.setColoredTextWithSize(tvJinriyuyue, "", mineInfoBean.getCount() + "", "次", Color.parseColor("#444444"), 17);
                            AppHelper.loadCircleImage(mineInfoBean.getLogo(), ivAvatar);
                            // A null name leaves both tvName and the session name unchanged. A
                            // non-null one updates the session first, then the label.
                            if (mineInfoBean.getName() != null) {
                                UserApplication.session.setName(mineInfoBean.getName());
                                tvName.setText(mineInfoBean.getName());
                            }
                        }
                    }
                }, params

        );


        // Sent without parameters and independently of the first request, so the two replies may
        // arrive in either order.
        Http.getInstance().doctorInformationRead(
                new Subscriber<HasNotifs>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();

                        ToastUtil.showShortToast(e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onNext(HasNotifs bean) {
                        // The dot is set explicitly in both branches, so a refresh can also hide a
                        // dot shown earlier.
                        if (bean.isStateType()) {
                            ivRedDot.setVisibility(View.VISIBLE);
                        } else {
                            ivRedDot.setVisibility(View.GONE);
                        }

                    }
                }
        );


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_person;
    }


    //返回时刷新个人信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code and any result code, cancelled results included, trigger a full
        // refresh.
        super.onActivityResult(requestCode, resultCode, data);
        onViewInflated();
    }

    @Override
    protected void initView(View view) {
    }


    /**
     * Only the iv_avatar and tv_wodedingdan rows use startActivityForResult with code 0. Only
     * returning from those two screens reaches onActivityResult and refreshes the page.
     */
    @OnClick({R.id.iv_search, R.id.iv_avatar, R.id.tv_wodeqianbao, R.id.tv_wodefuwu, R.id.tv_wodepaiban, R.id.tv_wodedingdan, R.id.tv_wodehuanzhe, R.id.tv_wodeshezhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:  //个人信息
                // UserInfoFragment is started here as an activity, through an Intent.
                startActivityForResult(new Intent(getContext(), UserInfoFragment.class), 0);
                break;
            case R.id.iv_search: //搜索
                startActivity(new Intent(getContext(), SearchOrderActivity.class));
                break;
            case R.id.tv_wodeqianbao: //我的钱包
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            case R.id.tv_wodefuwu: //我的服务
                startActivity(new Intent(getContext(), MyServiceActivity.class));
                break;
            case R.id.tv_wodepaiban: //排班
                startActivity(new Intent(getContext(), SchedulingActivity.class));
                break;
            case R.id.tv_wodedingdan:
                startActivityForResult(new Intent(getContext(), NotificationActivity.class), 0);
                break;
            case R.id.tv_wodehuanzhe: //我的患者
                startActivity(new Intent(getContext(), MyPatientOrgsActivity.class));
                break;
            case R.id.tv_wodeshezhi: //我的健康机构
                startActivity(new Intent(getContext(), MyOrganizationsActivity.class));
                break;
        }
    }



}
