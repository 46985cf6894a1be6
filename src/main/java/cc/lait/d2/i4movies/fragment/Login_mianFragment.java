/*
 * Runs the first login screen: two buttons place a sign-up or login fragment over it, and the
 * third starts a Weibo login through ShareSDK. When the Weibo user info arrives, onComplete stores
 * the login url, uid and profile map in fields and starts SignUp, which registers the user on a
 * worker thread. A sign-up result of "2" starts SinaLogin with the stored url. login and signup
 * block on the network and return string codes, and a login result of "2" runs SignUp again.
 */
package cc.lait.d2.i4movies.fragment;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.beans.Gson_user_signup_bean;
import cc.lait.d2.i4movies.beans.Json_login_bean;
import cc.lait.d2.i4movies.beans.User_signup_bean;
import cc.lait.d2.i4movies.utils.Installation;
import cc.lait.d2.i4movies.utils.LoginDataSave;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.URLUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import info.qualetro.simplehud.SimpleHUD;

import java.io.IOException;
import java.util.HashMap;

import javax.security.auth.callback.Callback;

public class Login_mianFragment extends Fragment implements Callback, PlatformActionListener {
    @Bind(R.id.login_bt_sign)
    Button sign;
    @Bind(R.id.login_bt_login)
    Button login;
    @Bind(R.id.login_ibt_weibo)
    ImageButton weibo_login;

    private View rootView;
    private Fragment f_login;
    private Fragment f_sign;
    private OkHttpUtil okHttpUtil;
    private SignUp signUpTask;
    /**
     * url, uid and userInfo are set only by onComplete and read later by signup, login and
     * SinaLogin, so both tasks rely on a finished Weibo user lookup.
     */
    private String url;
    private String uid;
    private HashMap<String, Object> userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_mian, container, false);
        ButterKnife.bind(this, rootView);
        // ShareSDK is set up here, before any platform lookup in login_by_weibo or onError.
        ShareSDK.initSDK(getActivity());
        okHttpUtil = OkHttpUtil.getInstance();
        return rootView;
    }


    @OnClick(R.id.login_bt_sign)
    void login_bt_sign() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The sign-up fragment is created on the first click and kept in the field for later
        // clicks.
        if (f_sign == null) {
            f_sign = new Login_signFragment();
        }
        // Hiding rather than removing keeps this fragment's state, and addToBackStack lets the
        // back key undo the hide and the add together.
        ft.hide(Login_mianFragment.this);
        ft.add(R.id.login_fl, f_sign);
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick(R.id.login_bt_login)
    void login_bt_login() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (f_login == null) {
            f_login = new Login_inFragment();
        }
        ft.hide(Login_mianFragment.this);
        ft.add(R.id.login_fl, f_login);
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick(R.id.login_ibt_weibo)
    void login_by_weibo() {
        Platform weibo_platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo_platform.SSOSetting(false);
        weibo_platform.setPlatformActionListener(this);
        // The result comes back through this fragment's onComplete, onError or onCancel, set as
        // the listener just above.
        weibo_platform.showUser(null);
        Toast.makeText(getActivity(), "启动第三方登录较慢，请稍等", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Logger.d("code:" + i + "--info:" + hashMap.toString());
        // Only the user-info action is handled. The id value is appended to an empty string, so a
        // missing id becomes the text null in both uid and the url.
        if (i == Platform.ACTION_USER_INFOR) {
            Logger.d("--complete1" + hashMap.toString());
            url = URLUtil.getInstance().loginDataExtra("sina", hashMap.get("id") + "");
            uid = hashMap.get("id") + "";
            userInfo = hashMap;
            Logger.d("--complete2" + url);
            signUpTask = new SignUp();
            signUpTask.execute();
            Logger.d("--complete3" + hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A valid stored Weibo authorisation is removed, so the next attempt starts a new
        // authorisation.
        Platform sina = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        if (sina.isValid()) {
            sina.removeAccount();
        }
        SimpleHUD.showErrorMessage(getActivity(), "登录失败！");
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * @param url Request url;
     * @return 1 for success;2 for not register
     */
    public String login(String url) {
        try {
            String json_str = okHttpUtil.run(url);
            Logger.json(json_str);
            Gson gson = new Gson();
            Json_login_bean userInfobean = gson.fromJson(json_str, Json_login_bean.class);
            // Code "0" saves the login data with the stored uid and returns "1"; "10003" returns
            // "2". Any other code, or any exception (including a null status in the parsed JSON),
            // returns null.
            if (userInfobean.getStatus().getCode().equals("0")) {
                LoginDataSave.New().saveData(getActivity(), userInfobean, uid, "sina");
                return "1";
            } else if (userInfobean.getStatus().getCode().equals("10003")) {
                return "2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String signup() throws IOException {
        // Runs on SignUp's worker thread. An IOException from the blocking request goes up to
        // doInBackground, which turns it into null.
        String uuid = Installation.id(getActivity());
        double longitude = 0.0;
        double latiude = 0.0;
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Without a location permission the position stays 0.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Only the last cached GPS fix is read and no new fix is requested, so a null fix also
            // leaves both values at 0.0.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    latiude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        }
        // name and avatar_hd come from the Weibo user map. A missing key gives null, and a
        // non-String value throws, which ends the sign-up with null.
        String nick = (String) userInfo.get("name");
        String avatar = (String) userInfo.get("avatar_hd");

        User_signup_bean signup_bean = new User_signup_bean(avatar, uuid, longitude, latiude, nick, uid, 1);
        String url = signup_bean.toUrlExctr();
        String json_str = okHttpUtil.run(url);
        Gson gson = new Gson();
        Gson_user_signup_bean user_info = gson.fromJson(json_str, Gson_user_signup_bean.class);
        Log.e("code", user_info.getStatus().getCode());
        // Both "0" and "10010" return "2", which tells SignUp's onPostExecute to go on to login;
        // any other code returns null.
        if (user_info.getStatus().getCode().equals("0") || user_info.getStatus().getCode().equals("10010")) {
            return "2";
        } else {
            return null;
        }

    }

    /**
     * Runs signup off the main thread. Any exception becomes a null result, which shows the
     * sign-up error, and a "2" result starts SinaLogin with the url stored by onComplete.
     */
    class SignUp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                return signup();
            } catch (Exception e) {
                Logger.d(e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            if (string == null) {
                SimpleHUD.showErrorMessage(getActivity(), "注册失败");
            } else if (string.equals("2")) {
                SinaLogin login = new SinaLogin();
                login.execute(url);
            }
        }
    }

    class SinaLogin extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading HUD is shown with false as its last argument and is dismissed at the
            // start of onPostExecute, whatever the result.
            SimpleHUD.showLoadingMessage(getActivity(), "登录中...", false);
        }

        @Override
        protected String doInBackground(String... params) {
            return login(params[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            SimpleHUD.dismiss();
            if (string == null) {
                SimpleHUD.showErrorMessage(getActivity(), "登录失败！");
            } else if (string.equals("1")) {
                SimpleHUD.dismiss();
                // On success the activity hands result code 2 back to its caller and closes with
                // the in_from_bottom animation.
                getActivity().setResult(2);
                getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stand);
                getActivity().finish();
            } else if (string.equals("2")) {
                // "2" comes from server code "10003", which sends the user to sign-up; a
                // successful sign-up then starts SinaLogin again.
                SignUp signup = new SignUp();
                signup.execute();
            } else {
                SimpleHUD.showErrorMessage(getActivity(), "登录失败！");
            }
        }
    }

}
