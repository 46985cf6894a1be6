/*
 * Login screen for the app, with two ways to sign in. Password login hashes the typed credentials,
 * builds the login URL and runs myTask, which calls the server and saves the result through
 * LoginDataSave. Third-party login asks ShareSDK for a Sina Weibo or WeChat profile; onComplete
 * keeps the profile, uid, type and login url in fields that the SignUp and SinaLogin tasks read
 * later. SignUp registers the account, then starts SinaLogin; SinaLogin can start SignUp again
 * when the server reports code 10003. Either path, on success, sets result code 2 and finishes the
 * activity.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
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
import cc.lait.d2.i4movies.utils.MD5Util;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.URLUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import info.qualetro.simplehud.SimpleHUD;

import java.io.IOException;
import java.util.HashMap;

import javax.security.auth.callback.Callback;

public class Login_inFragment extends Fragment implements Callback, PlatformActionListener {


    @Bind(R.id.login_back)
    ImageButton bt_back;
    @Bind(R.id.textView)
    TextView login_title;
    @Bind(R.id.login_et_user)
    EditText login_et_user;
    @Bind(R.id.login_et_pwd)
    EditText login_et_pwd;
    @Bind(R.id.login_ibt_in)
    Button login_ibt_in;
    @Bind(R.id.login_bt_tosign)
    Button login_bt_tosign;
    @Bind(R.id.login_type_weibo)
    ImageButton login_type_weibo;
    @Bind(R.id.login_type_weixin)
    ImageButton login_type_weixin;

    private View v;
    private Fragment f_sign;
    /**
     * Appended to the user name before hashing in login(), so the server receives the name
     * together with a keyed digest of it.
     */
    private static final String SHAREKEY = "YOUR_SHARE_KEY";

    private myTask myTask;
    private OkHttpUtil okHttpUtil;
    private SignUp signUP;

    /**
     * Profile map from the most recent onComplete; signup() reads the nickname and avatar keys
     * from it.
     */
    private HashMap<String, Object> res;    //授权返回值
    /**
     * Set to 1 for Weibo or 2 for WeChat in onComplete. It picks the profile keys in signup() and
     * the platform tag that login(String) saves.
     */
    private int type;
    /**
     * Third-party unique id, taken from "id" for Weibo and "unionid" for WeChat, and sent both to
     * registration and to the saved login data.
     */
    private String uid = "";
    /**
     * Third-party login URL built in onComplete; SignUp.onPostExecute reads it later to start
     * SinaLogin.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.v = inflater.inflate(R.layout.fragment_login_in, container, false);
        ButterKnife.bind(this, v);
        // The background tasks and the login/signup helpers all use this one instance for HTTP
        // calls.
        this.okHttpUtil=OkHttpUtil.getInstance();
        return v;
    }

    /**
     * 登陆动作
     */
    @OnClick(R.id.login_ibt_in)
    void login(){
        String user_ori=login_et_user.getText().toString();
        String pwd_ori=login_et_pwd.getText().toString();
        // Only the empty string is rejected, so a name made of spaces still goes to the server.
        if(!user_ori.equals("")&&!pwd_ori.equals("")) {
            // For a user named bob the server receives "bob" followed by MD5 of "bob" plus
            // SHAREKEY.
            String user = user_ori + MD5Util.string2MD5(user_ori + SHAREKEY);   //格式：用户名 + MD5（用户名 + 密钥）；
            String pwd = MD5Util.string2MD5(pwd_ori);  //格式：MD5（密码）
            String url = URLUtil.getInstance().loginData(user, pwd);    //获取登陆的URL
            myTask = new myTask();
            // The hashed password goes along as the second parameter because myTask saves it after
            // a successful login.
            myTask.execute(url, pwd);
        }else{
            // dismissDelay is static on SimpleHUD, so this 800 stays in effect until
            // myTask.onPostExecute sets it to 500.
            SimpleHUD.dismissDelay=800;
            SimpleHUD.showErrorMessage(this.getActivity(),"帐号或密码不能为空");
        }

    }

    /**
     * 返回动作
     */
    @OnClick(R.id.login_back)
    public void login_back(){
        getActivity().onBackPressed();
    }
    @OnClick(R.id.textView)
    void back_good(){
        login_back();
    }

    /**
     * 点击跳转注册动作
     */
    @OnClick(R.id.login_bt_tosign)
    void tosign(){
        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        // The sign-up fragment is created once and reused, so it keeps its state across visits.
        if(f_sign==null){
            f_sign=new Login_signFragment();
        }
        // The login fragment is hidden rather than replaced, and the transaction goes on the back
        // stack, so Back removes the sign-up fragment and shows this one again.
        ft.hide(this);
        ft.add(R.id.login_fl,f_sign);
        ft.addToBackStack(null);
        ft.commit();

    }

    /**
     * 微博登陆功能
     */
    @OnClick(R.id.login_type_weibo)
    void login_by_weibo(){
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.SSOSetting(false);  //设置false表示使用SSO授权方式
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        // The authorization result comes back through onComplete, onError or onCancel on this
        // fragment, which was set as the listener just above.
        weibo.showUser(null);   //执行授权,获取用户信息
        Toast.makeText(this.getActivity(),"启动第三方登录较慢，请稍等",Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.login_type_weixin)
    void login_by_weixin(){
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.showUser(null);   //执行授权,获取用户信息

        Toast.makeText(this.getActivity(),"启动第三方登录较慢，请稍等",Toast.LENGTH_LONG).show();
    }



    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("--complete1", hashMap.toString());
        // Only the user-info action returned by showUser is handled; any other action code is
        // ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            res=hashMap;  //第三方授权返回值
            // A platform name that matches neither case leaves url, uid and type as they were, and
            // SignUp still runs.
            switch (platform.getName()){
                case "SinaWeibo":
                    url = URLUtil.getInstance().loginDataExtra("sina", hashMap.get("id")+"");
                    uid=hashMap.get("id")+"";
                    type=1;
                    break;
                case "Wechat":

                    url = URLUtil.getInstance().loginDataExtra("weixin", hashMap.get("unionid")+"");  //第三方的唯一标识
                    uid=hashMap.get("unionid")+"";
                    type=2;
            }
            // Third-party login always registers first; SignUp starts the actual login once
            // registration reports success.
            signUP=new SignUp();
            signUP.execute();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        // The stored authorization is removed from both platforms, whichever one failed, so the
        // next attempt has to authorize again.
        Platform sina = ShareSDK.getPlatform(this.getActivity(),SinaWeibo.NAME);

        if (sina.isValid()) {

            sina.removeAccount();

        }

        Platform wechat = ShareSDK.getPlatform(this.getActivity(),Wechat.NAME);

        if (wechat.isValid()) {

            wechat.removeAccount();
        }
        SimpleHUD.showErrorMessage(getActivity(),"登录失败！");
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }


    /**
     * 以下为登陆部分
     * @param url 第三方登陆地址
     * @return 登陆是否成功
     */
    public String login(String url) {
        String rst = null;
        try {
            rst = okHttpUtil.run(url);
            Gson gson=new Gson();
            Json_login_bean bean = gson.fromJson(rst, Json_login_bean.class);
            if (bean.getStatus().getCode().equals("0")) {   //登陆成功
                // The platform tag saved with the data comes from type, so a value other than 1 is
                // saved as "weixin".
                if(type==1)
                    LoginDataSave.New().saveData(getActivity(), bean,uid,"sina");
                else
                    LoginDataSave.New().saveData(getActivity(), bean,uid,"weixin");
                return "1";
            } else if(bean.getStatus().getCode().equals("10003")) {
                return "2";
            } else {

                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 第三方登陆注册部分
     * @return str：返回注册状态
     * @throws IOException
     */
    public String signup() throws IOException {
        // Runs on SignUp's worker thread. It sends a registration request made from the device id,
        // the last GPS position and the third-party profile, and returns "2" when the server
        // answers 0 or 10010. Any other code gives null, and network errors are thrown to the
        // caller.
        String str = "";
        String uuid = Installation.id(getActivity());   //取UUID信息
        double longnitude=0;
        double latitude=0;

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);  //地理位置管理器
        // Latitude and longitude stay 0 when GPS is off, when neither location permission is
        // granted, or when there is no last known fix.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            //没有定位权限时经纬度为0
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //如果gps打开，则使用gps定位
                Location location = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);

                if (location != null) {//当GPS打开时，有的时候会得不到位置
                    latitude = location.getLatitude();
                    longnitude = location.getLongitude();
                }
            }
        }

        String nickname = "";
        String data_url = "";
        // Weibo values are cast, so a missing key gives null. WeChat values are concatenated with
        // "", so a missing key becomes the text "null". Any other type leaves both as empty
        // strings.
        if (type == 1) {
            nickname = (String) res.get("name");
            data_url = (String) res.get("avatar_hd");
        } else if (type == 2) {
            nickname = res.get("nickname") + "";
            data_url = res.get("headimgurl") + "";
        }

        User_signup_bean us = new User_signup_bean(data_url, uuid, longnitude, latitude, nickname, uid, type);  //实例化

        String url = us.toUrlExctr();

        String response = okHttpUtil.run(url);

        Gson gson = new Gson();

        Gson_user_signup_bean usign = gson.fromJson(response, Gson_user_signup_bean.class);

        Log.e("code", usign.getStatus().getCode());

        // Codes 0 and 10010 are both taken as a usable account, so registration can go on to
        // login.
        if (usign.getStatus().getCode().equals("0") || usign.getStatus().getCode().equals("10010")) {
            str = "2";
        } else {
            return null;
        }


        return str;
    }

    /**
     * 第三方注册线程
     */
    class SignUp extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            String str = null;
            try {
                // signup() throws IOException on network failure; catching here turns that into
                // null, which onPostExecute reports as a failed registration.
                str = signup();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return str;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                SimpleHUD.showErrorMessage(getActivity(),"注册失败");
            } else if (s.equals("2")) {  //注册完成后进行登陆
                SinaLogin sinaLoginTask=new SinaLogin();
                // Login uses the url field set in onComplete, because SignUp itself was executed
                // with no parameters.
                sinaLoginTask.execute(url);
            }
        }
    }

    /**
     * 第三方登陆线程
     */
    class SinaLogin extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SimpleHUD.showLoadingMessage(getActivity(),"登录中...",false);

        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the third-party login URL; the result string is read in onPostExecute.
            return login(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            SimpleHUD.dismiss();

            if (s == null) {

                SimpleHUD.showErrorMessage(getActivity(),"登录失败！");
            } else if (s.equals("1")) {     //登陆成功
                // The HUD was already dismissed above, so this call is a repeat.
                SimpleHUD.dismiss();
                // Result code 2 matches the one set by myTask, so the caller sees the same outcome
                // for password and third-party login.
                getActivity().setResult(2);
                getActivity().overridePendingTransition(R.anim.in_from_bottom,R.anim.stand);
                getActivity().finish();
            } else if (s.equals("2")) {
                // Code 10003 from login leads to registration, which in turn starts another
                // SinaLogin with the same url.
                SignUp signUp=new SignUp();
                signUp.execute();
            } else {
                SimpleHUD.showErrorMessage(getActivity(),"登录失败！");
            }
        }
    }

    /**
     * Password login. Params are the login URL and the MD5 of the password, in that order, and the
     * result is true only when the server answers code 0 and the data has been saved.
     */
    class myTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SimpleHUD.showLoadingMessage(getActivity(),"登录中...",true);

        }

        @Override
        protected Boolean doInBackground(String[] params) {
            String rst;
            String url = params[0];
            String pwd = params[1];
            try {
                rst = okHttpUtil.run(url);
                Logger.json(rst);
                Gson gson=new Gson();
                Json_login_bean bean = gson.fromJson(rst, Json_login_bean.class);
                if (bean.getStatus().getCode().equals("0")) {   //登陆成功
                    Logger.d("---1");
                    // The hashed password is saved in the slot that third-party logins use for
                    // uid, tagged "useastore".
                    LoginDataSave.New().saveData(getActivity(), bean,pwd,"useastore");
                    Logger.d("---2");
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Logger.e(e.toString());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            SimpleHUD.dismiss();
            // Set after dismiss so the error message below stays up for 500 ms, and this value
            // remains for later messages.
            SimpleHUD.dismissDelay=500;
            if (s) {

                getActivity().setResult(2);
                getActivity().overridePendingTransition(R.anim.in_from_bottom,R.anim.stand);
                getActivity().finish();
            } else {

                SimpleHUD.showErrorMessage(getActivity(),"登录异常");
            }
        }
    }
}
