/*
 * Base activity that locks portrait orientation, registers itself with ActivityStack for its
 * lifetime and applies a colour theme picked by a saved preference. It owns one lazily created
 * loading dialog, which showLoading and hideLoading share. Lifecycle overrides also report pause
 * and resume to MobclickAgent, and onCreate starts the push agent.
 */
package com.brirario.doctor.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.WindowManager;

import com.brirario.doctor.R;
import com.brirario.doctor.activities.ActivityStack;
import com.brirario.doctor.util.ThemeUtil;
import com.brirario.doctor.widget.popup.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseThemeActivity extends AppCompatActivity implements LoadingDialog.LoadingDialogListener {

    /**
     * Set in onCreate, so getContext and getSelf return null if called before then.
     */
    private BaseThemeActivity self;
    /**
     * Null until the first showLoading call, which makes an earlier hideLoading do nothing; after
     * that the same dialog is reused.
     */
    private LoadingDialog loadingDialog;

    /**
     * Resolves colorPrimaryDark from the given context's current theme, following references
     * because of the true argument, and returns the raw data, which for a colour is its ARGB int.
     */
    public static int getPrimaryDarkColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    private void applyTheme(@StyleRes int resId) {
        setTheme(resId);
        // The status bar colour calls need Lollipop or later; older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // set the statusbar color when supported
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getPrimaryDarkColor(this));
        }
    }

    /**
     * Maps the saved strings "-1" through "7" to styles; any other value leaves the current theme
     * unchanged.
     */
    private void applyThemeFromPrefs() {
        String theme = ThemeUtil.getSavedTheme(this.getApplicationContext());
        switch (theme) {
            case "-1":
                applyTheme(R.style.AppTheme);
                break;
            case "0":
                applyTheme(R.style.AppTheme_Blue);
                break;
            case "1":
                applyTheme(R.style.AppTheme_Red);
                break;
            case "2":
                applyTheme(R.style.AppTheme_Green);
                break;
            case "3":
                applyTheme(R.style.AppTheme_Cyan);
                break;
            case "4":
                applyTheme(R.style.AppTheme_Purple);
                break;
            case "5":
                applyTheme(R.style.AppTheme_Orange);
                break;
            case "6":
                applyTheme(R.style.AppTheme_Pink);
                break;
            case "7":
                applyTheme(R.style.AppTheme_Teal);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        // This runs before subclasses call setContentView after super.onCreate returns, as
        // BaseActionbarActivity does, so the chosen style is in place when their layouts inflate.
        applyThemeFromPrefs();
        self = this;
        PushAgent.getInstance(this).onAppStart();
    }

    public Context getContext() {
        return self;
    }

    public BaseThemeActivity getSelf() {
        return self;
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed while the window still exists; the activity is removed
        // from ActivityStack only after super.onDestroy.
        hideLoading();
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up button acts as back; the call still falls through to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDialogShown() {
    }

    @Override
    public void onDialogDismissed() {
    }

    /**
     * The first call creates the dialog and registers this activity as its listener, whose two
     * callbacks here do nothing; later calls just show it again.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setListener(this);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
