// Stand-in for the cloud SMS verification service, which can't be had here (see AVOSCloud).
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
