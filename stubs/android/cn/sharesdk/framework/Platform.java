// Stand-in for the ShareSDK sign-in and share service (a third-party sign-in service, which can't
// be had here): each platform signs in one account of its own and "posts" each share to the log,
// tag ShareSDK.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Random;

/**
 * showUser signs the platform's account in and reports its user fields to the listener as
 * ACTION_USER_INFOR; share writes what it would post to the log and reports ACTION_SHARE. Both
 * report on the main thread, after the call returns, as the service would.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    /** The account this platform signs in: one per platform and process. */
    protected final String accountId = String.valueOf(1000000000L + new Random().nextInt(900000000));
    private PlatformActionListener listener;
    private boolean valid;
    private Handler handler = new Handler(Looper.getMainLooper());

    protected Platform(String name) {
        this.name = name;
    }

    /** The user fields the platform reports for its account. */
    protected abstract HashMap<String, Object> userInfo();

    public String getName() {
        return name;
    }

    /** There is no client app to hand the sign-in to, so the setting changes nothing here. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return valid;
    }

    public void removeAccount() {
        valid = false;
    }

    public void showUser(String account) {
        valid = true;
        report(ACTION_USER_INFOR, userInfo());
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " type " + params.shareType + ": title=" + params.title + ", text=" + params.text
                + ", image=" + params.imageUrl + ", url=" + params.url);
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
