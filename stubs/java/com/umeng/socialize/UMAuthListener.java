// Stand-in for the Umeng SDK: how a sign-in with a platform's account ends.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    /** info: the account's "uid" and the sign-in's "accessToken". */
    void onComplete(SHARE_MEDIA platform, Map<String, String> info);

    void onError(SHARE_MEDIA platform, Throwable t);
}
