// Stand-in for the ShareSDK sign-in and share service, which can't be had here (see Platform).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** Moments only shares; it signs in no account of its own. */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> userInfo() {
        return new HashMap<String, Object>();
    }
}
