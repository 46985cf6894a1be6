/*
 * Persists a login response. The user entry goes to the in-memory App field through DataHouse,
 * while profile fields, the given password and the source go to shared preferences under fixed
 * keys.
 */
package cc.lait.d2.i4movies.utils;

import android.content.Context;

import cc.lait.d2.i4movies.beans.Json_login_bean;

public class LoginDataSave {
    /**
     * Created eagerly when the class loads, so New() hands back this same instance on every call
     * rather than a new one.
     */
    private static LoginDataSave dataSave = new LoginDataSave();
    public static LoginDataSave New() {
        return dataSave;
    }

    public void saveData(Context context, Json_login_bean bean, String pwd, String source) {
        DataHouse.setUser(context,bean);
        // The + "" turns each value into a string, so a null field is stored as "null". Avatar and
        // nickname are passed without this conversion.
        SharedPreferencesUtils.setParam(context, "username", bean.getData().getUsername() + "");
        SharedPreferencesUtils.setParam(context, "ofusername", bean.getData().getOfusername() + "");
        SharedPreferencesUtils.setParam(context, "mid", bean.getData().getMid() + "");
        SharedPreferencesUtils.setParam(context, "avatar", bean.getData().getAvatar());
        SharedPreferencesUtils.setParam(context, "nickname", bean.getData().getNickname());
        SharedPreferencesUtils.setParam(context, "gender", bean.getData().getGender() + "");
        SharedPreferencesUtils.setParam(context, "address", bean.getData().getAddress() + "");
        SharedPreferencesUtils.setParam(context, "constellation", bean.getData().getConstellation() + "");
        SharedPreferencesUtils.setParam(context, "height", bean.getData().getHeight() + "");
        SharedPreferencesUtils.setParam(context, "age", bean.getData().getAge() + "");
        SharedPreferencesUtils.setParam(context, "sign", bean.getData().getSign() + "");
        // Stored as passed in, next to the source used for this login.
        SharedPreferencesUtils.setParam(context, "password", pwd);
        SharedPreferencesUtils.setParam(context, "source", source);
    }
}
