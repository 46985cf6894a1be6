// Stand-in for the ShareSDK sign-in and share service, which can't be had here (see Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("unionid", "wx" + accountId);
        user.put("nickname", "微信用户" + accountId.substring(6));
        user.put("headimgurl", "http://avatar.wechat.example/" + accountId + ".jpg");
        return user;
    }
}
