// Stands in for com.umeng.socialize.ShareAction (Umeng share, an outside service): hands the link on to
// Android's own share chooser; UMShareAPI.onActivityResult reports how it ended.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (web.getThumbImage() != null) {
            // The chooser shows the clip's image as the preview.
            send.setClipData(ClipData.newRawUri(web.getTitle(), web.getThumbImage().getUri()));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            // Unlike Umeng's ShareAction, which sends straight to the set platform, this opens
            // Android's chooser, where the user may pick any app; the platform only labels the
            // chooser title and the callbacks.
            activity.startActivityForResult(Intent.createChooser(send, "分享到" + platform), UMShareAPI.REQUEST_SHARE);
            UMShareAPI.get(activity).pending(platform, listener);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
