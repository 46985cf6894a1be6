/*
 * Fetches an advertisement list from the backend on a worker thread, downloads the picture of its
 * first entry to a fixed file on external storage, and records that entry's fields in shared
 * preferences. startAction queues the request, and onHandleIntent then runs URL building, the HTTP
 * fetch, Gson parsing into Gson_ad_bean and the image download in that order. The preferences are
 * written only when the status code is "0" and the download returns a non-null result. Any
 * exception along the way is logged and dropped. The inner AsyncTask runs the same fetch and
 * download path, using a logging callback, and stops the service once it finishes.
 */
package cc.lait.d2.i4movies.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import cc.lait.d2.i4movies.beans.Gson_ad_bean;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;
import cc.lait.d2.i4movies.utils.URLUtil;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.File;

public class ADService extends IntentService {
    /**
     * Fixed file name, so every download in this service targets the same path.
     */
    public static final String FILE_NAME = "kk_IMG.jpg";
    /**
     * Resolved when the service instance is constructed, under the root of external storage.
     */
    private File adFile = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
    private OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();

    public ADService() {
        super("ADService");
    }

    /**
     * IntentService handles queued intents one at a time on its own worker thread, so callers may
     * invoke this repeatedly from the main thread.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, ADService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent skips the whole fetch, so nothing is downloaded or stored.
        if (intent != null) {
            String adUrl = URLUtil.getInstance().getAD();
            try {
                String json = okHttpUtil.run(adUrl);
                Gson_ad_bean bean = new Gson().fromJson(json, Gson_ad_bean.class);
                // The code is compared as a string. A null status or code, or an empty data list
                // at get(0), throws, and the catch below only logs it.
                if (bean.getStatus().getCode().equals("0")) {
                    Logger.d("--1--");
                    String rst = okHttpUtil.downLoadImg(bean.getData().get(0).getPicurl(),adFile);
                    Logger.d("--2--");

                    // The returned string is kept as ad_localUrl, so the stored fields are written
                    // only after the image download succeeds.
                    if (rst != null) {
                        Gson_ad_bean.DataEntity data = bean.getData().get(0);
                        SharedPreferencesUtils.setParam(this, "ad_title", data.getTitle());
                        SharedPreferencesUtils.setParam(this, "ad_url", data.getUrl());
                        // Numeric and flag fields become strings through + "", so a null value
                        // would be stored as the text "null".
                        SharedPreferencesUtils.setParam(this, "ad_startTime", data.getStartTime() + "");
                        SharedPreferencesUtils.setParam(this, "ad_thruTime", data.getThruTime() + "");
                        SharedPreferencesUtils.setParam(this, "ad_period", data.getPeriod() + "");
                        SharedPreferencesUtils.setParam(this, "ad_hide", data.getHide() + "");
                        SharedPreferencesUtils.setParam(this, "ad_picurl", data.getPicurl());
                        SharedPreferencesUtils.setParam(this, "ad_localUrl", rst);
                        Logger.d(rst);
                    }
                }
            } catch (Exception e) {
                // The failure is only logged, and any preferences already written in this run stay
                // as they are.
                Logger.d(e.toString());
            }
        }
    }

    /**
     * Callback handed to the download overload; it logs the request and exception on error and the
     * body on success.
     */
    class mCallBack extends OkHttpUtil.ResultCallback<String>{

        @Override
        public void onError(Request request, Exception e) {
            Logger.d(request.toString());
            Logger.e(e.toString());


        }

        @Override
        public void onResponse(String response) {
            Logger.d(response.toString());

        }
    }

    /**
     * Takes the list URL as strings[0] and returns the local result from the download, or null.
     */
    class DownLoadImg extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                String json = okHttpUtil.run(strings[0]);
                Logger.json(json);
                Gson_ad_bean bean = new Gson().fromJson(json, Gson_ad_bean.class);
                if (bean.getStatus().getCode().equals("0")) {
                    // Uses the callback overload of downLoadImg, unlike onHandleIntent.
                    String s = okHttpUtil.downLoadImg(bean.getData().get(0).getPicurl(), adFile,new mCallBack());

                    if (s != null) {
                        Logger.d(s);
                        return s;
                    }
                }
            } catch (Exception e) {
            }
            // Reached on a non-zero code, a null download result or any exception, which is
            // discarded without logging.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after the background work and stops the service whether or
            // not the download succeeded.
            stopSelf();
        }
    }

}
