// Stands in for com.umeng.message.PushAgent (Umeng push, an outside service): a local stand-in that counts app
// starts and writes them to the log; nothing is sent, so registration reports that no push service is there.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static PushAgent instance;

    private final String packageName;
    private int starts;

    private PushAgent(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public synchronized void onAppStart() {
        starts++;
        Log.d("PushAgent", packageName + " start " + starts);
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "push service not available in this build");
    }
}
