/*
 * Shows an invitation-sharing screen and sends a web link to WeChat Moments or a WeChat friend
 * through the Umeng share SDK. onCreate picks the banner image and the userType value from the
 * intent's "type" extra, then fetches the doctor's phone number asynchronously into the phone
 * field. Each share click packs phone and userType into JSON, URL-encodes it into the invitation
 * link's query and calls shareWeb with the chosen platform. A tap does nothing until the phone has
 * arrived, and a failed fetch closes the screen. onActivityResult forwards results to the SDK.
 */
package com.brirario.doctor.activities.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.UrlConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import rx.Subscriber;

public class ShareActivity extends BaseThemeActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_message)
    ImageView tvMessage;
    @BindView(R.id.ib_pengyouquan)
    ImageButton ibPengyouquan;
    @BindView(R.id.ib_haoyou)
    ImageButton ibHaoyou;

    /**
     * Stays empty until the getDoctorPhone subscriber's onNext stores a value, so share taps made
     * before the response arrives are ignored.
     */
    private String phone = "";
    /**
     * Set once in onCreate to "member" or "doctor" and sent as the userTypes value of the shared
     * link.
     */
    private String userType = "";

    /**
     * Builds a web card with a fixed title, description and a thumbnail drawable, then starts the
     * SDK share for the given platform. Only errors are acted on, by printing the stack trace;
     * start, success and cancel are ignored.
     */
    public void shareWeb(String url, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle("积分当钱花 健康享不停");//标题
        web.setThumb(new UMImage(this, R.drawable.img_tuisong));  //缩略图
        web.setDescription("1积分=1元人民币，亲情打造儿童康复新起点");//描述

        // share() returns at once; the outcome reaches the listener later, which is why
        // onActivityResult must keep forwarding to UMShareAPI.
        new ShareAction(this).setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK gets results from activities it launched only through this forwarding;
        // removing it stops those results from reaching the SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // A missing extra defaults to 1, giving the member image and "member"; any other value,
        // such as 2, gives the doctor image and "doctor".
        if (getIntent().getIntExtra("type", 1) == 1) {
            tvMessage.setImageResource(R.drawable.img_text_huanzhe);
            userType = "member";
        } else {
            tvMessage.setImageResource(R.drawable.img_wenzi_yishi);
            userType = "doctor";
        }

        //获取医生个人手机号
        Http.getInstance().getDoctorPhone(new Subscriber<LoginState>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Sharing cannot work without the phone number, so a failed fetch shows the
                // message and closes the screen.
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
                finish();
            }

            @Override
            public void onNext(LoginState loginState) {
                savePhone(loginState);
            }

            private void savePhone(LoginState loginState) {
                phone = loginState.phone;
            }
        });
    }

    /**
     * ShareActivity_ViewBinding attaches these three handlers with debouncing, so a fast double
     * tap usually produces one share.
     */
    @OnClick({R.id.iv_back, R.id.ib_pengyouquan, R.id.ib_haoyou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ib_pengyouquan:
                // Guards against taps that arrive before the phone is loaded; in that case no link
                // is built.
                if (!TextUtils.isEmpty(phone)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    params.put("message", "android");
                    // userType is always the literal "doctor"; the member/doctor choice is sent
                    // separately in userTypes.
                    params.put("userType", "doctor");
                    params.put("userTypes", userType);
                    // HashMap gives no fixed key order, so the JSON's key order can vary.
                    // Uri.encode then escapes the braces, quotes and colons, so a '{' becomes %7B
                    // and a '"' becomes %22 in the link.
                    String content = Http.map2json(params);
                    // The JSON text from map2json is URL-encoded as the value of the file
                    // parameter.
                    shareWeb(UrlConfig.cdnUrl + "shop/invitation/invitation.jhtml?file=" + Uri.encode(content), SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            case R.id.ib_haoyou:
                // Same link as the Moments branch; only the target platform differs (WEIXIN, a
                // direct chat).
                if (!TextUtils.isEmpty(phone)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    params.put("message", "android");
                    params.put("userType", "doctor");
                    params.put("userTypes", userType);
                    String content = Http.map2json(params);
                    shareWeb(UrlConfig.cdnUrl + "shop/invitation/invitation.jhtml?file=" + Uri.encode(content), SHARE_MEDIA.WEIXIN);
                }
                break;
        }
    }

}
