/*
 * Builds the GET address for the register endpoint from user and device data captured at
 * construction. The first constructor is for phone sign-up and copies the mobile number into
 * username. The second is for third-party sign-up and leaves username, password and mobile null,
 * so toUrl fits the first and toUrlExctr the second.
 */
package cc.lait.d2.i4movies.beans;

import android.net.Uri;

import cc.lait.d2.i4movies.utils.MD5Util;

public class User_signup_bean {
    private final static String BaseURL = "http://api.app.example:8086/v1/users/register.json?";
    private final static String SHARE_KEY = "SHARE_KEY_PLACEHOLDER";

    private String source;//三方平台：sina 或 weixin
    private String uid;
    private String avatar;//头像
    private String deviceuuid;//设备id
    private double longitude;//经度
    private double latitude;//纬度
    private String nickname;//昵称
    private String username;
    private String password;
    private String mobile;
    private String timestamp;

    public User_signup_bean(String avatar, String uuid, double longitude, double latitude, String nickname, String password, String mobile) {
        this.avatar = avatar;
        this.deviceuuid = uuid;
        // Seconds since the epoch as text, fixed when the bean is built, so 1500000000123 ms
        // becomes "1500000000" and both URL methods reuse it.
        this.timestamp = "" + System.currentTimeMillis() / 1000;
        this.longitude = longitude;
        this.latitude = latitude;
        this.nickname = nickname;
        this.username = mobile;
        this.password = password;
        this.mobile = mobile;
    }

    public User_signup_bean(String avatar, String uuid, double longitude, double latitude, String nickname, String uid, int type) {
        this.avatar = avatar;
        this.deviceuuid = uuid;
        this.timestamp = "" + System.currentTimeMillis() / 1000;
        this.longitude = longitude;
        this.latitude = latitude;
        this.nickname = nickname;
        // Only type 1 selects sina; every other value, such as 0 or 2, gives weixin.
        if (1 == type) this.source = "sina";
        else this.source = "weixin";
        this.uid = uid;
    }

    /**
     * Timestamp and username are each followed directly by the MD5Util digest of that value plus
     * SHARE_KEY. Only nickname and avatar go through Uri.encode, the password is sent as its own
     * digest without the key, and source is always useastore here rather than the source field.
     */
    public String toUrl() {
        return BaseURL + "device=android&deviceuuid=" + deviceuuid
                + "&timestamp=" + timestamp + MD5Util.string2MD5(timestamp + SHARE_KEY)
                + "&longitude=" + longitude + "&latitude=" + latitude
                + "&username=" + username + MD5Util.string2MD5(username + SHARE_KEY)
                + "&nickname=" + Uri.encode(nickname) + "&avatar=" + Uri.encode(avatar)
                + "&password=" + MD5Util.string2MD5(password)
                + "&source=useastore&mobile=" + mobile;
    }

    /**
     * Sends the platform in source and its user id in sns_id instead of the phone credentials.
     */
    public String toUrlExctr() {
        return BaseURL + "device=android&deviceuuid=" + deviceuuid
                + "&timestamp=" + timestamp + MD5Util.string2MD5(timestamp + SHARE_KEY)
                + "&longitude=" + longitude + "&latitude=" + latitude
                + "&nickname=" + Uri.encode(nickname) + "&avatar=" + Uri.encode(avatar) + "&source=" + source + "&sns_id=" + uid;
    }
}
