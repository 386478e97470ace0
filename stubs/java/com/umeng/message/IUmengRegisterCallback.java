// Stands in for com.umeng.message.IUmengRegisterCallback (Umeng push, an outside service): the outcome of
// PushAgent.register, with the device token on success.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
