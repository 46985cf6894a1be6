/*
 * Initializes the AVOSCloud SDK once when the process starts, and holds a shared, publicly
 * writable field with login data.
 */
package cc.lait.d2.i4movies;

import android.app.Application;

import cc.lait.d2.i4movies.beans.Json_login_bean;

import com.avos.avoscloud.AVOSCloud;

public class App extends Application {
    public Json_login_bean.DataEntity G_Bean;

    @Override
    public void onCreate() {
        super.onCreate();

        AVOSCloud.initialize(this,"YOUR_APP_ID","YOUR_APP_KEY");
    }
}
