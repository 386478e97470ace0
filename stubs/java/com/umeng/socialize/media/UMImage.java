// Stands in for com.umeng.socialize.media.UMImage (Umeng share, an outside service): an image given by a
// drawable resource, shown by the stand-in share as the preview of what is shared.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class UMImage {

    private final Uri uri;

    public UMImage(Context context, int resId) {
        uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName()).appendPath(String.valueOf(resId)).build();
    }

    public Uri getUri() {
        return uri;
    }
}
