/*
 * Settings page used as the last main tab, although it is a fragment. initView writes the app
 * version into tvVersion, onViewInflated asks the server for the member's real-name status, and
 * onViewClicked routes each bound row to another screen. The @BindView fields and the click method
 * are wired up by MySittingsActivity_ViewBinding, so they are usable only between binding and
 * unbind. The ll_shezhi row runs the logout sequence, which combines a server request from
 * sendLogout with clearing the local session, closing tracked activities and opening the login
 * screen.
 */
package com.brirario.doctor.activities.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.activities.ActivityStack;
import com.brirario.doctor.activities.DefaultActivity;
import com.brirario.doctor.activities.account.AuthenticateNameActivity;
import com.brirario.doctor.activities.account.LoginActivity;
import com.brirario.doctor.activities.account.ResetPassActivity;
import com.brirario.doctor.activities.mine.ShareActivity;
import com.brirario.doctor.base.BaseFragment;
import com.brirario.doctor.entity.AuthNameEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.popup.UpdateDialog;

import rx.Subscriber;

public class MySittingsActivity extends BaseFragment {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_shimingrenzheng)
    LinearLayout llShimingrenzheng;
    @BindView(R.id.ll_zhanghuanquan)
    LinearLayout llZhanghuanquan;
    @BindView(R.id.ll_shezhi)
    LinearLayout llShezhi;
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.ll_wodeziliao)
    LinearLayout llWodeziliao;
    @BindView(R.id.ll_mimaxiugai)
    LinearLayout llMimaxiugai;
    @BindView(R.id.ll_yinhangkabangding)
    LinearLayout llYinhangkabangding;
    @BindView(R.id.ll_disanfengbangding)
    LinearLayout llDisanfengbangding;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_shiming)
    ImageView ivShiming;
    @BindView(R.id.tv_shiming)
    TextView tvShiming;
    /**
     * Created on the first ll_banbenhao click and reused for every later manual update check.
     */
    private UpdateDialog updateDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_sittings;
    }

    /**
     * Relies on tvVersion already being bound. The shown text is "v" followed by getVersionName(),
     * e.g. "v1.2.0", or "vnull" when the lookup throws.
     */
    @Override
    protected void initView(View view) {
        //绑定版本号
        tvVersion.setText("v" + getVersionName());
    }

    /**
     * Loading is shown when the request starts and hidden on completion or error; an error message
     * is also toasted.
     */
    @Override
    public void onViewInflated() {
        Http.getInstance().memberRealNameEcho(new Subscriber<AuthNameEntity>() {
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
            public void onNext(AuthNameEntity bean) {
                // Only a positive answer changes the view: the badge icon is swapped and tvShiming
                // hidden, while a false answer leaves the layout's defaults in place.
                if (bean.isReal()) {
                    ivShiming.setImageResource(R.drawable.ic_renzheng);
                    tvShiming.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Every listed id reaches this one method. The switch picks the action by view id, and an id
     * without a case does nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_shimingrenzheng, R.id.ll_zhanghuanquan, R.id.ll_shezhi, R.id.ll_mimaxiugai, R.id.ll_yinhangkabangding, R.id.ll_disanfengbangding,
            R.id.ll_fenxiang_yonghu, R.id.ll_fenxiang_yishi, R.id.ll_banbenhao
    })
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.ll_mimaxiugai:  //修改密码
                intent = new Intent(getActivity(), ResetPassActivity.class);
                intent.putExtra("title", "修改密码");
                startActivity(intent);
                break;
            case R.id.ll_shimingrenzheng://实名认证
                startActivity(new Intent(getContext(), AuthenticateNameActivity.class));
                break;
            case R.id.ll_zhanghuanquan:  //账户安全
                // This row and the two below all open the same DefaultActivity with no extras.
                startActivity(new Intent(getContext(), DefaultActivity.class));
                break;
            case R.id.ll_yinhangkabangding:  //银行卡绑定
                startActivity(new Intent(getContext(), DefaultActivity.class));
                break;
            case R.id.ll_disanfengbangding:  //第三方绑定
                startActivity(new Intent(getContext(), DefaultActivity.class));
                break;
            case R.id.ll_fenxiang_yonghu: //分享给用户
                intent = new Intent(getActivity(), ShareActivity.class);
                // ShareActivity receives type 1 from ll_fenxiang_yonghu and type 0 from
                // ll_fenxiang_yishi; the extra is the only difference between the two rows.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_fenxiang_yishi: //分享给医师
                intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_banbenhao:
                if (updateDialog == null) {
                    updateDialog = new UpdateDialog(getActivity());
                }
                // This is the manual variant, in contrast to the quiet check MainActivity runs in
                // onCreate.
                updateDialog.checkUpdateManually();

                break;

            // The steps run in this order: the logout request is started, and its callbacks arrive
            // later. The local session is cleared at once and every tracked activity is finished.
            // MainActivity is told to show tab index 0 after 400 ms, and the login screen is
            // started from this fragment's host before that host is finished.
            case R.id.ll_shezhi: //设置：退出登录
                sendLogout();
                UserApplication.session.logout();
                ActivityStack.getInstance().finishAllActivity();
                ((MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class)).selectTabDelayed(0);
                ToastUtil.showShortToast("退出登陆成功");
                // as when a password reset ends the session: sign in again, with no old screen behind
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // startActivity above goes through this host, so the host is finished only after
                // the login screen has been launched.
                getActivity().finish();
                break;
        }
    }


    /**
     * Reads the versionName of this app's own package from the PackageManager. Any exception is
     * printed, and the initial "null" string is returned instead.
     */
    public String getVersionName() {
        String versionName = "null";
        try {
            String pkName = getContext().getPackageName();
            versionName = getContext().getPackageManager().
                    getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void sendLogout() {
        // Loading is shown while the request runs, and errors are toasted and printed. onNext
        // casts each item to LoginState and passes it to onLoginState.
        Http.getInstance().logout(new Subscriber() {

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(Object o) {
                onLoginState((LoginState) o);
            }


            public void onLoginState(LoginState response) {

            }


        });
    }

}
