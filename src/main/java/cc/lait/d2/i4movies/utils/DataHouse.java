/*
 * Keeps the logged-in user's data entry in a field of the App object, reached through any
 * Context's application context, so every component shares one value.
 */
package cc.lait.d2.i4movies.utils;

import android.content.Context;

import cc.lait.d2.i4movies.App;
import cc.lait.d2.i4movies.beans.Json_login_bean;

public class DataHouse {
    public static App getAPP(Context c){
        return (App) c.getApplicationContext();
    }
    public static Json_login_bean.DataEntity getUser(Context c){
        return getAPP(c).G_Bean;
    }
    public static void setUser(Context c,Json_login_bean bean){
        getAPP(c).G_Bean = bean.getData();
    }
}
