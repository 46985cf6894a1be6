/*
 * A settings screen that shows the stored avatar and nickname and routes taps on its entries.
 * onCreate sets up the title bar, inflates the layout, binds the annotated views and then fills
 * them in bindData. Taps on the avatar, the nickname and the ri1 button all close the screen. The
 * rule, about and feedback entries open InfoActivity with different tag extras. Logout asks for
 * confirmation, then clears stored preferences, removes any authorized Weibo and WeChat accounts
 * through ShareSDK and ends the process. finish is overridden so every close of this screen plays
 * the same slide-out animation.
 */
package cc.lait.d2.i4movies.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.custom.CustomTitleBar;
import cc.lait.d2.i4movies.utils.ActivityManager;
import cc.lait.d2.i4movies.utils.CharConvert;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends Activity {


    @Bind(R.id.setting_logout)
    TextView settingLogout;
    @Bind(R.id.setting_avatar)
    RoundedImageView settingAvatar;
    @Bind(R.id.setting_nickName)
    TextView settingNickName;
    @Bind(R.id.setting_ri1)
    Button settingRi1;
    @Bind(R.id.setting_rule)
    TextView settingRule;
    @Bind(R.id.setting_about)
    TextView settingAbout;
    @Bind(R.id.setting_feedback)
    TextView settingFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomTitleBar ctb=new CustomTitleBar(this);
        ctb.setTitle("设置");
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. bindData then relies on those fields being set.
        ButterKnife.bind(this);
        bindData();
    }

    /**
     * Reads the cached avatar URL and nickname with empty-string defaults, then passes the
     * nickname through CharConvert.convert before showing it. The avatar loads asynchronously
     * through the shared ImageLoader, which shows notification_icon_bg while loading and on
     * failure and caches the file on disk. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's
     * 4, so a 200x200 avatar takes 80,000 bytes rather than 160,000.
     */
    void bindData(){
        String avastar=(String)SharedPreferencesUtils.getParam(this,"avatar","");
        String nickname=(String)SharedPreferencesUtils.getParam(this,"nickname","");
        nickname= CharConvert.convert(nickname);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.notification_icon_bg)
                .showImageOnFail(R.drawable.notification_icon_bg)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(avastar, settingAvatar, options);
        settingNickName.setText(nickname);
    }

    @OnClick(R.id.setting_logout)
    void setting_logout(){
        Log.i("set out","go");
        // The negative button's listener does nothing, so that button just dismisses the dialog;
        // only the positive button reaches logout().
        new AlertDialog.Builder(SettingActivity.this)
                .setTitle("注意：")
                .setMessage("是否退出登录？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                logout();
                            }
                        }).create().show();

    }

    @OnClick(R.id.setting_avatar)
    void setting_avatar(){
        goProfileDetail();
    }

    @OnClick(R.id.setting_nickName)
    void setting_nickName(){
        goProfileDetail();
    }

    @OnClick(R.id.setting_ri1)
    void setting_ri1(){
        goProfileDetail();
    }

    /**
     * The rule, about and feedback handlers differ only in the tag value they put in the Intent
     * ("rule", "about", "feed"). overridePendingTransition runs after startActivity so that the
     * new screen slides in from the right.
     */
    @OnClick(R.id.setting_rule)
    void setting_rule(){
        Intent i=new Intent(this,InfoActivity.class);
        i.putExtra("tag","rule");
        startActivity(i);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.stand);
    }

    @OnClick(R.id.setting_about)
    void setting_about(){
        Intent i=new Intent(this,InfoActivity.class);
        i.putExtra("tag","about");
        startActivity(i);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.stand);
    }

    @OnClick(R.id.setting_feedback)
    void setting_feedback(){

        Intent i=new Intent(this,InfoActivity.class);
        i.putExtra("tag","feed");
        startActivity(i);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.stand);
    }

    /**
     * The avatar, nickname and ri1 taps all end up here. It only closes this activity, through the
     * overridden finish and its exit animation.
     */
    void goProfileDetail(){
        finish();
    }

    /**
     * Steps run in a fixed order: preferences are cleared first, then each ShareSDK platform drops
     * its account only if isValid reports one, then every activity tracked by ActivityManager is
     * finished. System.exit comes last, and nothing after it runs.
     */
    void logout(){
        SharedPreferencesUtils.clearData(this);//重置信息

        Platform sina=ShareSDK.getPlatform(this, SinaWeibo.NAME);
        if(sina.isValid()){
            sina.removeAccount();
        }
        Platform wechat=ShareSDK.getPlatform(this,Wechat.NAME);
        if(wechat.isValid()){
            wechat.removeAccount();
        }

        //关闭所有界面，退出程序
        ActivityManager.getInstance().finshAllActivities();
        System.exit(0);
    }

    @Override
    public void finish() {
        // overridePendingTransition has to follow super.finish() to replace the default exit
        // animation. It pairs stand for the entering screen with out_to_right for this one.
        super.finish();
        this.overridePendingTransition(R.anim.stand, R.anim.out_to_right);
    }
}
