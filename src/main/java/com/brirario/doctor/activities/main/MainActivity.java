/*
 * Main screen holding four tab pages. onCreate registers it with the application, fills the tab
 * bar, requests network and phone-state permissions, and runs a quiet update check. Other code
 * switches tabs through selectTab, selectTabDelayed or the public pendingOrderTab flag, which
 * onResume turns into a delayed switch on the shared handler. Back presses go to a two-press exit.
 * Crop results are passed to the page found by the "mine" string.
 */
package com.brirario.doctor.activities.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.activities.main.order.OrderFragment;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.PermissionUtil;
import com.brirario.doctor.widget.MainNavigateTabBar;
import com.brirario.doctor.widget.popup.UpdateDialog;
import com.yalantis.ucrop.UCrop;

public class MainActivity extends BaseThemeActivity {

    MainNavigateTabBar tabBar;
    //为 true 时，onResume 中延迟切换到订单页
    public boolean pendingOrderTab=false;

    /**
     * Created with the activity on the main thread, so every tab switch posted by selectTabDelayed
     * or onResume runs on the UI thread.
     */
    private Handler handler=new Handler();
    //上次按返回键的时间
    private long lastBackTime;

    public void selectTab(int tabIndex) {
        tabBar.selectTab(tabIndex);
    }
    //点击预约 切换到订单页
     public void appointment(View view){
        selectTab(2);
         
     }
     

    /**
     * MySittingsActivity calls this during logout, right after finishing all tracked activities,
     * so the switch happens 400 ms later rather than at once.
     */
    public void selectTabDelayed(final int tabIndex) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectTab(tabIndex);
            }
        }, 400);
    }

    /**
     * Two presses within 2000 ms exit. With lastBackTime 0, a press at 10000 ms shows the toast
     * and stores 10000. A press at 11500 (gap 1500) finishes and ends the process, while one at
     * 12001 (gap 2001) only shows the toast again.
     */
    public void exitOnSecondBack() {
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so the framework still routes results of requests that fragments started
        // themselves, such as PersonFragment's code-0 requests, back to those fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop result is forwarded; all other results stop here.
        if (requestCode == UCrop.REQUEST_CROP) {
            //转交给“我的”页面处理
            getSupportFragmentManager().findFragmentByTag(AppHelper.getString(R.string.mine)).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserApplication.getInstance().setMainActivity(this);

        tabBar = (MainNavigateTabBar) findViewById(R.id.mainTabBar);
        tabBar.restoreState(savedInstanceState);
        //初始化布局内容 
        tabBar.addTab(PersonFragment.class, new MainNavigateTabBar.TabInfo(R.drawable.ic_shouye_hui, R.drawable.ic_shouye_lan,AppHelper.getString(R.string.home)));
        tabBar.addTab(AdviseFragment.class, new MainNavigateTabBar.TabInfo(R.drawable.ic_zixun_hui, R.drawable.ic_zixun_lan, AppHelper.getString(R.string.consult)));
        tabBar.addTab(OrderFragment.class, new MainNavigateTabBar.TabInfo(R.drawable.ic_dingdan_hui, R.drawable.ic_dingdan_lan, AppHelper.getString(R.string.order)));
        tabBar.addTab(MySittingsActivity.class, new MainNavigateTabBar.TabInfo(R.drawable.ic_wode_hui, R.drawable.ic_wode_lan, AppHelper.getString(R.string.mine)));

        PermissionUtil.checkAndRequestPermissions(this,new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE}, "安医通需要一定的权限才能正常运行", 111);

        new UpdateDialog(this).checkUpdateQuietly();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled, so holding the key does not run the exit
        // check repeatedly. Returning true stops the default back action of finishing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitOnSecondBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // When the flag is set, the switch to index 2 waits 500 ms, and the flag is cleared only
        // inside the posted task, after the switch.
        if(pendingOrderTab){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectTab(2);
                    pendingOrderTab=false;
                }
            },500);
        }

        super.onResume();
    }


}
