// Stand-in for the ShareSDK sign-in and share service, which can't be had here (see Platform).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("id", accountId);
        user.put("name", "微博用户" + accountId.substring(6));
        user.put("avatar_hd", "http://avatar.weibo.example/" + accountId + ".jpg");
        return user;
    }
}
