/*
 * Shows the stored user's profile, or sends the user to log in when no "source" preference is
 * stored. onCreateView first calls goLogin, which starts LoginActivity for a result with CODE,
 * then init. init fills the avatar, nickname, gender icon, location and a five-row info list from
 * DataHouse.getUser, but only when needLogin finds a stored source. When a CODE result comes back,
 * init runs again. The settings label reads either the login text or the settings text, and
 * setting opens login or the settings screen to match.
 */
package cc.lait.d2.i4movies.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.activity.LoginActivity;
import cc.lait.d2.i4movies.activity.SettingActivity;
import cc.lait.d2.i4movies.beans.Json_login_bean;
import cc.lait.d2.i4movies.custom.ListView4ScrollView;
import cc.lait.d2.i4movies.utils.DataHouse;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;

public class Main_ProfileFragment extends Fragment {
    /**
     * Request code for the login activity; onActivityResult only re-runs init for this code.
     */
    private static final int CODE = 2;
    @Bind(R.id.profile_bg)
    ImageView profileBg;
    @Bind(R.id.profile_avatar)
    RoundedImageView profileAvatar;
    @Bind(R.id.profile_nickName)
    TextView profileNickName;
    @Bind(R.id.profile_location)
    TextView profileLocation;
    @Bind(R.id.profile_lv)
    ListView4ScrollView profileLv;
    @Bind(R.id.profile_setting)
    TextView profileSetting;
    protected SimpleAdapter myInfoSA;
    /**
     * Set in init, and only when a user is stored.
     */
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main__profile, container, false);
        ButterKnife.bind(this, view);
        // goLogin must run before init, so that without a stored source the login screen opens
        // while init shows the "please log in" HUD.
        goLogin();
        init();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is first reset to the login text and becomes the settings text only for a CODE
        // result.
        profileSetting.setText("登录");
        Logger.d("r code" + requestCode + "--rest " + resultCode);
        // Any result for CODE re-runs init, which re-reads the stored source; if none was stored,
        // needLogin sets the label back.
        if (requestCode == CODE) {
            profileSetting.setText("设置");
            init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void init() {
        // needLogin returns true when no source is stored, so the views are filled only for a stored
        // user.
        if(!needLogin()) {
            context = getActivity();
            Json_login_bean.DataEntity bean = DataHouse.getUser(context);
            // The placeholder is shown while loading and on failure. Images are cached on disk,
            // and RGB_565 uses 2 bytes per pixel.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.notification_icon_bg)
                    .showImageOnFail(R.drawable.notification_icon_bg)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(bean.getAvatar(), profileAvatar, options);
            profileNickName.setText(bean.getNickname());
            // Only "m" gets an icon here; any other value adds none.
            if (bean.getGender().equals("m")) {
                Drawable d = getResources().getDrawable(R.drawable.icon_gender_m);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                profileNickName.setCompoundDrawables(null, null, d, null);
            }
            profileLocation.setText(bean.getAddress());

            //设置myinfo
            String[] titles = {"年龄", "星座", "身高", "地点", "个性签名"};
            // Must match titles in length and order; each pair becomes one row. Appending "" turns
            // numbers into text and a null into the text "null".
            String[] contents = {bean.getAge() + "", bean.getConstellation(), bean.getHeight() + "", bean.getAddress() + "", bean.getSign() + ""};
            ArrayList<HashMap<String, Object>> myInfoList = new ArrayList<HashMap<String, Object>>();
            // Builds one map per title, giving five rows, each keyed "myinfo_t" and "myinfo_c".
            for (int i = 0; i < titles.length; i++) {
                HashMap<String, Object> hs = new HashMap<String, Object>();
                hs.put("myinfo_t", titles[i]);
                hs.put("myinfo_c", contents[i]);
                myInfoList.add(hs);
            }
            // The key array and id array pair up by position: "myinfo_t" fills R.id.myinfo_t and
            // "myinfo_c" fills R.id.myinfo_c.
            myInfoSA = new SimpleAdapter(getActivity(), myInfoList, R.layout.item_profile_myinfo, new String[]{"myinfo_t", "myinfo_c"}, new int[]{R.id.myinfo_t, R.id.myinfo_c});
            profileLv.setAdapter(myInfoSA);
        }
    }

    @OnClick(R.id.profile_setting)
    void setting() {
        // needLogin also shows the error HUD and resets the label before the login screen opens.
        if (needLogin()) {
            goLogin();
        } else {
            startActivity(new Intent(getActivity(), SettingActivity.class));
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.stand);

        }
    }

    private boolean needLogin() {
        // A missing preference returns the "" default, so a null or empty source both count as
        // logged out.
        String source = (String) SharedPreferencesUtils.getParam(getActivity(), "source", "");
        if (source == null || source.equals("")) {
            SimpleHUD.showErrorMessage(getActivity(), "请先登录");
            profileSetting.setText("登录");
            return true;
        }
        return false;
    }

    /**
     * Same check as needLogin, but it shows no HUD and leaves the label unchanged.
     */
    private void goLogin() {
        String source = (String) SharedPreferencesUtils.getParam(getActivity(), "source", "");
        if (source == null || source.equals("")) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(i, CODE);
        }
    }
}
