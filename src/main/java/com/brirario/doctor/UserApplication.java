/*
 * Sets up process-wide state at start-up. onCreate stores the single instance, opens the session
 * store, attaches the logger's Android adapter and starts push registration; on success the device
 * token is written to preferences through AppHelper. Every screen reaches the session through the
 * static field, so all of them read and write the same SharedPreferences file.
 */
package com.brirario.doctor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.util.AppHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The application: holds the login session and the running MainActivity, and sets up logging and
 * push registration (the device token is kept for the registration request).
 */
public class UserApplication extends Application {

    /**
     * Set in onCreate, so it is null until the platform has created the Application object.
     */
    private static UserApplication instance;
    public static Session session;

    private MainActivity mainActivity;

    public static UserApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any screen reads UserApplication.session; LoginActivity reads it in
        // onResume.
        session = new Session(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Stored under a resource-string key, so any other reader must use the same string
                // resource to find the token.
                AppHelper.putPrefString(getString(R.string.key_device_token), deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e("push register failed: " + s + " " + s1);
            }
        });
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The logged-in doctor: safe key and name, kept in SharedPreferences across restarts.
     */
    public static class Session {

        private static final String KEY_SAFE_KEY = "safe_key";
        private static final String KEY_NAME = "name";

        private final SharedPreferences prefs;

        Session(Context context) {
            prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        }

        public String getSafeKey() {
            return prefs.getString(KEY_SAFE_KEY, "");
        }

        public void saveSafeKey(String safeKey) {
            prefs.edit().putString(KEY_SAFE_KEY, safeKey).apply();
        }

        public void setName(String name) {
            prefs.edit().putString(KEY_NAME, name).apply();
        }

        public void logout() {
            // clear() wipes the whole session file, safe key and name together, so getSafeKey
            // afterwards returns "" and LoginActivity's onResume check stays on the login screen.
            prefs.edit().clear().apply();
        }
    }
}
