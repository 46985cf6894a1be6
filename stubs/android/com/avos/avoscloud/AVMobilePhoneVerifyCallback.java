// Stand-in for the cloud SMS verification service, which can't be had here (see AVOSCloud).
package com.avos.avoscloud;

public abstract class AVMobilePhoneVerifyCallback {
    /** Called on the main thread: e is null when the code matched. */
    public abstract void done(AVException e);
}
