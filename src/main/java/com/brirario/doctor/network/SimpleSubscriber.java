/*
 * Base RxJava 1 subscriber that ties a request to the loading indicator of a BaseThemeActivity:
 * onStart shows it, and onCompleted or onError hides it, with errors also shown as a short toast.
 * Subclasses supply onNext.
 */
package com.brirario.doctor.network;

import android.content.Context;

import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.util.ToastUtil;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    private Context mContext;

    /**
     * Without a context mContext stays null, instanceof is false, and no loading indicator is
     * shown or hidden.
     */
    public SimpleSubscriber() {
    }

    public SimpleSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onCompleted() {
        if (mContext instanceof BaseThemeActivity) {
            ((BaseThemeActivity) mContext).hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showShortToast(e.getMessage());
        e.printStackTrace();
        if (mContext instanceof BaseThemeActivity) {
            ((BaseThemeActivity) mContext).hideLoading();
        }
    }

    @Override
    public void onStart() {
        if (mContext instanceof BaseThemeActivity) {
            ((BaseThemeActivity) mContext).showLoading();
        }
    }

}
