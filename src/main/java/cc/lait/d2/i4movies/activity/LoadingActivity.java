/*
 * Shows a splash screen, swaps in a locally stored ad image when its saved time window allows, and
 * then opens MainActivity. onCreate rebuilds the ad from saved preference strings and then either
 * starts MTask to log in again with the saved credentials or calls goHome directly. MTask calls
 * goHome whether the login succeeds or fails. goHome uses isShowAD to choose between the ad and
 * the default image, then posts a delayed message whose handler starts MainActivity and finishes
 * this activity.
 */
package cc.lait.d2.i4movies.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.lait.d2.i4movies.MainActivity;
import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.beans.Gson_ad_bean;
import cc.lait.d2.i4movies.beans.Json_login_bean;
import cc.lait.d2.i4movies.utils.LoginDataSave;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;
import cc.lait.d2.i4movies.utils.URLUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import info.qualetro.simplehud.SimpleHUD;

public class LoadingActivity extends Activity {

    @Bind(R.id.loadimg)
    ImageView loadimg;
    @Bind(R.id.ad_img)
    ImageView ad_img;


    /**
     * Shared instance, also used from the background thread inside MTask.
     */
    OkHttpUtil okHttpUtil;
    private String localUrl;
    Gson_ad_bean.DataEntity adData;
    MTask mTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loding);
        ButterKnife.bind(this);
        // The image loader must be set up here, before goHome calls displayImage on it.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
        Logger.init();
        okHttpUtil = OkHttpUtil.getInstance();


        localUrl = (String) SharedPreferencesUtils.getParam(this, "ad_localUrl", "");
        Logger.d(localUrl);
        // When no local ad path is saved, adData stays null, so isShowAD returns false and the
        // default image is shown.
        if (localUrl == null || localUrl.equals("")) {

        } else {
            adData = new Gson_ad_bean.DataEntity();
            adData.setTitle((String) SharedPreferencesUtils.getParam(this, "ad_title", ""));
            adData.setUrl((String) SharedPreferencesUtils.getParam(this, "ad_url", ""));
            adData.setPicurl((String) SharedPreferencesUtils.getParam(this, "ad_picurl", ""));
            // The ad times are saved as strings and parsed into ints here; isShowAD compares them
            // with the current time in seconds.
            adData.setStartTime(Integer.parseInt((String) SharedPreferencesUtils.getParam(this, "ad_startTime", "")));
            adData.setThruTime(Integer.parseInt((String) SharedPreferencesUtils.getParam(this, "ad_thruTime", "")));
            adData.setPeriod(Integer.parseInt((String) SharedPreferencesUtils.getParam(this, "ad_period", "")));
            adData.setHide(Integer.parseInt((String) SharedPreferencesUtils.getParam(this, "ad_hide", "")));
        }

        // A saved non-empty username leads to a fresh login before leaving; otherwise the app goes
        // straight to goHome.
        if (!((String) SharedPreferencesUtils.getParam(this, "username", "")).equals("")) {
            login();
        } else {
            goHome();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void goHome() {
        // goHome only runs from onCreate or onPostExecute, both on the main thread, so this
        // handler and its handleMessage run there too; the message's content is ignored.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent i = new Intent(LoadingActivity.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stand);
                finish();
            }
        };

        if (isShowAD()) {
            loadimg.setVisibility(View.GONE);
            ad_img.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage("file://" + localUrl, ad_img);
            ad_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the ad opens its url with ACTION_VIEW, while the timer posted below
                    // keeps running.
                    Uri uri = Uri.parse(adData.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            };
            // The period is in seconds and is turned into milliseconds, e.g. a period of 3 gives a
            // 3000 ms delay.
            mHandler.postDelayed(mRunnable, adData.getPeriod() * 1000);
        } else {
            loadimg.setVisibility(View.VISIBLE);
            ad_img.setVisibility(View.GONE);

            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            };
            // Without an ad, the splash always stays for 2 seconds.
            mHandler.postDelayed(mRunnable, 2000);
        }
    }

    private boolean isShowAD() {
        // Current time in whole seconds, on the same scale as the saved start and thru times.
        int now = (int) (System.currentTimeMillis() / 1000);
        // The ad shows only if it was loaded, now is strictly inside the window, and hide is 0.
        // E.g. with start 900, thru 2000 and hide 0: now 1000 shows it, while now 900 or 2000 does
        // not.
        return !(localUrl == null || adData == null || now <= adData.getStartTime() || now >= adData.getThruTime() || adData.getHide() != 0);
    }


    private void login() {
        String username = (String) SharedPreferencesUtils.getParam(this, "username", "");
        String password = (String) SharedPreferencesUtils.getParam(this, "password", "");
        // The saved source value decides which login URL MTask builds.
        String source = (String) SharedPreferencesUtils.getParam(this, "source", "");
        mTask = new MTask();
        mTask.execute(username, password, source);
    }

    class MTask extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String[] params) {
            String url;
            // For source "useastore", username, password and source all go into loginData. Any
            // other source uses loginDataExtra with only source and password.
            if (params[2].equals("useastore")) {
                url = URLUtil.getInstance().loginData(params[0], params[1], params[2]);
            } else {
                url = URLUtil.getInstance().loginDataExtra(params[2], params[1]);
            }
            try {
                String rst = okHttpUtil.run(url);
                Gson gson = new Gson();
                Json_login_bean bean = gson.fromJson(rst, Json_login_bean.class);
                // Status code "0" counts as success, and the result is saved with the password and
                // source. Any other code, and any exception from the request or parsing, returns
                // false.
                if (bean.getStatus().getCode().equals("0")) {
                    LoginDataSave.New().saveData(LoadingActivity.this, bean, params[1], params[2]);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            if (s) {
                goHome();
            } else {
                SimpleHUD.showErrorMessage(LoadingActivity.this, "登录失败");
                // After a failed login the saved preferences are cleared and the app still goes
                // home. The ad fields were already read in onCreate, so this launch still uses
                // them.
                SharedPreferencesUtils.clearData(LoadingActivity.this);
                goHome();
            }
        }
    }
}
