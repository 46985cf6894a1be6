// Stand-in for the ShareSDK sign-in and share service, which can't be had here (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Platform per name for the whole process.
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /** The stand-in has nothing to set up. */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            switch (name) {
                case SinaWeibo.NAME:
                    platform = new SinaWeibo();
                    break;
                case Wechat.NAME:
                    platform = new Wechat();
                    break;
                case WechatMoments.NAME:
                    platform = new WechatMoments();
                    break;
                default:
                    throw new IllegalArgumentException("no platform " + name);
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }
}
