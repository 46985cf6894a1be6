// Stand-in for the cloud SMS verification service (part of sign-up, which can't be had here): it
// makes the codes itself and "sends" each one by writing it to the log, tag AVOSCloud.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * A code is made per phone number and is good for the minutes asked for, until it is used.
 */
public class AVOSCloud {
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> expiries = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** The stand-in needs no keys. */
    public static void initialize(Context context, String applicationId, String clientKey) {
    }

    public static synchronized void requestSMSCode(String phone, String name, String op, int ttlMinutes) throws AVException {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        expiries.put(phone, System.currentTimeMillis() + ttlMinutes * 60000L);
        Log.i("AVOSCloud", "SMS to " + phone + ": [" + name + "] " + op + " " + code + ", valid " + ttlMinutes + " min");
    }

    public static void verifySMSCodeInBackground(String code, String phone, final AVMobilePhoneVerifyCallback callback) {
        final AVException result = verify(code, phone);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }

    private static synchronized AVException verify(String code, String phone) {
        Long expiry = expiries.get(phone);
        if (code == null || !code.equals(codes.get(phone)) || expiry < System.currentTimeMillis()) {
            return new AVException("The code is not valid.");
        }
        codes.remove(phone);
        expiries.remove(phone);
        return null;
    }
}
