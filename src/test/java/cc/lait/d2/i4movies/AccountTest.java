/*
 * Drives the account screens end to end under Robolectric: the profile tab before and after login,
 * the login activity's pages, password login, login through two third-party sources, registration
 * with avatar upload, SMS code and field checks, and the agreement link. Each test builds a real
 * activity, clicks its views, and then waits for a HUD message or for the activity to finish.
 * Saved account values are read back through SharedPreferencesUtils. Some tests replace the
 * AsyncTask executor with a paused one, so they choose when background work runs with runAll.
 */
package cc.lait.d2.i4movies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import cc.lait.d2.i4movies.activity.LoginActivity;
import cc.lait.d2.i4movies.activity.SettingActivity;
import cc.lait.d2.i4movies.beans.Json_login_bean;
import cc.lait.d2.i4movies.fragment.Info_RuleFragment;
import cc.lait.d2.i4movies.fragment.Login_inFragment;
import cc.lait.d2.i4movies.fragment.Login_mianFragment;
import cc.lait.d2.i4movies.fragment.Login_signFragment;
import cc.lait.d2.i4movies.utils.MD5Util;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;
import cc.lait.d2.i4movies.utils.URLUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Profile, login, third-party login, registration and the agreement. */
public class AccountTest extends AppTest {

    /**
     * Before login, the profile tab starts LoginActivity and shows the login hint, and the setting
     * button reads 登录 and opens login again. After logIn, the profile shows the seed user's data
     * and the same button opens SettingActivity.
     */
    @Test
    public void profileAsksForLoginThenFillsIn() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_profile));
        Intent login = nextStarted(LoginActivity.class);
        assertEquals("请先登录", hudText());
        assertEquals("登录", text(main, R.id.profile_setting));
        click(main.findViewById(R.id.profile_setting));
        nextStarted(LoginActivity.class);

        logIn();
        // Result code 2 is what a successful login page sets before it finishes LoginActivity, so
        // main now treats the user as logged in.
        shadowOf(main).receiveResult(login, 2, null);
        assertEquals("设置", text(main, R.id.profile_setting));
        TextView nick = (TextView) main.findViewById(R.id.profile_nickName);
        assertEquals("影迷小王", nick.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left, top,
        // right, bottom.
        assertNotNull(nick.getCompoundDrawables()[2]);
        assertEquals("北京", text(main, R.id.profile_location));
        ListView info = (ListView) main.findViewById(R.id.profile_lv);
        String[][] rows = {{"年龄", "25"}, {"星座", "狮子座"}, {"身高", "175"}, {"地点", "北京"}, {"个性签名", "爱看电影"}};
        ListAdapter adapter = info.getAdapter();
        assertEquals(rows.length, adapter.getCount());
        // Each row is built through the adapter with no recycled view, and its label and value are
        // checked in the order of rows.
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, info);
            assertEquals(rows[i][0], text(row, R.id.myinfo_t));
            assertEquals(rows[i][1], text(row, R.id.myinfo_c));
        }
        click(main.findViewById(R.id.profile_setting));
        nextStarted(SettingActivity.class);
    }

    @Test
    public void loginScreenOpensItsPagesAndGoesBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(shown(login) instanceof Login_mianFragment);
        click(login.findViewById(R.id.login_bt_sign));
        assertTrue(shown(login) instanceof Login_signFragment);
        login.onBackPressed();
        // idle runs the queued back-stack pop, so shown sees the start page again.
        idle();
        assertTrue(shown(login) instanceof Login_mianFragment);
        click(login.findViewById(R.id.login_bt_login));
        assertTrue(shown(login) instanceof Login_inFragment);
        login.onBackPressed();
        idle();
        assertTrue(shown(login) instanceof Login_mianFragment);
    }

    @Test
    public void passwordLoginSavesTheAccountAndReturns() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_bt_login));
        View page = shown(login).getView();
        click(page.findViewById(R.id.login_ibt_in));
        // Both fields are empty, so the check fails before any request goes out.
        assertEquals("帐号或密码不能为空", hudText());

        ((EditText) page.findViewById(R.id.login_et_user)).setText(PHONE);
        ((EditText) page.findViewById(R.id.login_et_pwd)).setText("654321");
        click(page.findViewById(R.id.login_ibt_in));
        // A wrong password reaches the backend and fails, and the activity stays open.
        waitForHud("登录异常");
        assertFalse(login.isFinishing());

        ((EditText) page.findViewById(R.id.login_et_pwd)).setText("123456");
        click(page.findViewById(R.id.login_ibt_in));
        waitFor("the login", login::isFinishing);
        assertEquals(2, shadowOf(login).getResultCode());
        assertEquals(PHONE, pref("username"));
        // The password is stored as the MD5 of what was typed, not as typed.
        assertEquals(PASSWORD_MD5, pref("password"));
        // useastore is the source saved for a password login.
        assertEquals("useastore", pref("source"));
        assertEquals("影迷小王", pref("nickname"));
    }

    @Test
    public void weiboAndWechatAccountsRegisterAndLogIn() {
        // with or without a location permission
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(first.findViewById(R.id.login_ibt_weibo));
        assertLoggedIn(first, "sina", "微博用户");
        String weiboUser = pref("username");
        // Clearing the preferences makes the next login start with no saved account.
        SharedPreferencesUtils.clearData(app);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(second.findViewById(R.id.login_bt_login));
        click(second.findViewById(R.id.login_type_weixin));
        assertLoggedIn(second, "weixin", "微信用户");

        // the Weibo account exists now: registering it answers 10010 and it still logs in
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(third.findViewById(R.id.login_bt_login));
        click(third.findViewById(R.id.login_type_weibo));
        assertLoggedIn(third, "sina", "微博用户");
        // The same username as the first time shows the existing account was found and not made
        // anew.
        assertEquals(weiboUser, pref("username"));
    }

    @Test
    public void thirdPartyLoginShowsAnAnswerThatIsNotItsJsonAsAFailure() throws IOException {
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_ibt_weibo));
        // The first runAll runs the registration, which gets a normal answer.
        tasks.runAll();
        idle();
        // registered; the login answers with an empty body
        backendAnswers("");
        tasks.runAll();
        idle();
        assertEquals("登录失败！", hudText());

        click(login.findViewById(R.id.login_bt_login));
        click(shown(login).getView().findViewById(R.id.login_type_weixin));
        tasks.runAll();
        idle();
        // backendAnswers is still in effect, so this time the registration itself gets the empty
        // body and fails.
        assertEquals("注册失败", hudText());

        backendBack();
        click(shown(login).getView().findViewById(R.id.login_type_weibo));
        tasks.runAll();
        idle();
        // After backendBack the registration succeeds, and only the login answer is replaced, here
        // by HTML, which also fails to parse.
        backendAnswers("<html></html>");
        tasks.runAll();
        idle();
        assertEquals("登录失败！", hudText());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationUploadsTheAvatarChecksTheCodeAndRegisters() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_bt_sign));
        View page = shown(login).getView();

        click(page.findViewById(R.id.sign_ibt_upload));
        // Item 1 of the picker dialog is the gallery; item 0, the camera, is used in the next
        // test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        writePhoto(gallery.intent, "gallery photo");
        // With the backend stopped the upload fails; the server is started again before the next
        // attempt.
        BackendServer.stop();
        // An empty result intent leaves the page to read the photo from its own output file.
        shadowOf(login).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
        waitForHud("头像上传失败");
        BackendServer.start();

        // a gallery that answers with the picture's address and leaves the output file alone
        click(page.findViewById(R.id.sign_ibt_upload));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        gallery = shadowOf(login).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves these bytes for picked, and the last assertion reads the
        // same bytes back from the avatar address.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("picked photo".getBytes("UTF-8")));
        shadowOf(login).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitForHud("头像上传成功");

        String phone = "13912345678";
        fill(page, R.id.login_et_user, phone);
        click(page.findViewById(R.id.sign_get_code));
        waitForHud("验证码已发送");
        // The nick name holds a space, & and =, and the check below shows they come back unchanged
        // from the backend.
        fill(page, R.id.login_et_nickname, "新影迷 & 老影迷=1");
        ((CheckBox) page.findViewById(R.id.sign_cb_rule)).setChecked(true);
        fill(page, R.id.login_et_pwd, "abcdef");
        fill(page, R.id.login_et_pwd2, "abcdef");
        fill(page, R.id.login_et_code, smsCode(phone));
        click(page.findViewById(R.id.sign_bt_submit));
        waitForHud("注册成功，请登录");
        assertTrue(shown(login) instanceof Login_inFragment);
        assertEquals(2, shadowOf(login).getResultCode());

        // Logs in directly against the backend with the new phone and the MD5 of the password,
        // then parses the answer.
        Json_login_bean user = new Gson().fromJson(get(URLUtil.getInstance().loginData(phone, MD5Util.string2MD5("abcdef"))), Json_login_bean.class);
        assertEquals("新影迷 & 老影迷=1", user.getData().getNickname());
        assertEquals("picked photo", get(user.getData().getAvatar()));
    }

    @Test
    public void registrationChecksEachFieldInOrder() throws IOException {
        // no location permission
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_bt_sign));
        View page = shown(login).getView();
        // The avatar is checked first, so it fails while nothing else is filled in.
        submitShows(page, "请先上传头像");

        // the camera's photo goes through the crop before the upload
        click(page.findViewById(R.id.sign_ibt_upload));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writePhoto(camera.intent, "camera photo");
        shadowOf(login).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera's result starts a crop request, and only the crop's result triggers the
        // upload.
        ShadowActivity.IntentForResult crop = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writePhoto(crop.intent, "cropped photo");
        shadowOf(login).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitForHud("头像上传成功");

        // From here each submit fixes one field and the next check fails, in this order: nick
        // name, agreement, empty password, differing passwords, fewer than 6 characters, empty
        // phone, phone format.
        submitShows(page, "昵称不能为空");
        fill(page, R.id.login_et_nickname, "新影迷");
        submitShows(page, "未勾选用户协议");
        ((CheckBox) page.findViewById(R.id.sign_cb_rule)).setChecked(true);
        submitShows(page, "密码不能为空");
        fill(page, R.id.login_et_pwd, "abcdef");
        fill(page, R.id.login_et_pwd2, "abcdeg");
        submitShows(page, "两次密码输入不一致");
        fill(page, R.id.login_et_pwd, "abc");
        fill(page, R.id.login_et_pwd2, "abc");
        submitShows(page, "密码最低长度为6位");
        fill(page, R.id.login_et_pwd, "abcdef");
        fill(page, R.id.login_et_pwd2, "abcdef");
        submitShows(page, "手机号不能为空");
        // This has 11 digits and still fails, so the format check tests more than length.
        fill(page, R.id.login_et_user, "12345678901");
        submitShows(page, "手机号格式不正确");

        // the seed user's number is taken
        fill(page, R.id.login_et_user, PHONE);
        click(page.findViewById(R.id.sign_get_code));
        waitForHud("验证码已发送");
        String code = smsCode(PHONE);
        // Changes only the first digit, to 9 or to 0 if it already is 9, so the code surely
        // differs and keeps six digits: 912345 becomes 012345.
        fill(page, R.id.login_et_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        submitShows(page, "验证码不正确");
        fill(page, R.id.login_et_code, code);
        backendAnswers("");
        submitShows(page, "注册失败，请稍后重试");
        backendBack();
        click(page.findViewById(R.id.sign_get_code));
        waitForHud("验证码已发送");
        fill(page, R.id.login_et_code, smsCode(PHONE));
        // With normal answers and a fresh code, registering PHONE still fails because the seed
        // user has that number, and the page stays on the sign form.
        submitShows(page, "注册失败，请稍后重试");
        assertTrue(shown(login) instanceof Login_signFragment);

        // a registration whose page is left before the answer
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        fill(page, R.id.login_et_user, "13912345678");
        click(page.findViewById(R.id.sign_get_code));
        tasks.runAll();
        idle();
        fill(page, R.id.login_et_code, smsCode("13912345678"));
        click(page.findViewById(R.id.sign_bt_submit));
        // Back leaves the sign page while the registration is still queued; running it afterwards
        // must leave the start page shown.
        login.onBackPressed();
        tasks.runAll();
        idle();
        assertTrue(shown(login) instanceof Login_mianFragment);
    }

    @Test
    public void agreementLinkTicksTheBoxAndOpensTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_bt_sign));
        View page = shown(login).getView();
        click(page.findViewById(R.id.sign_tv_rule));
        assertTrue(((CheckBox) page.findViewById(R.id.sign_cb_rule)).isChecked());
        Fragment rule = shown(login);
        assertTrue(rule instanceof Info_RuleFragment);
        click(rule.getView().findViewById(R.id.info_rule_back));
        assertTrue(shown(login) instanceof Login_signFragment);
    }

    /**
     * The device's media scanner, which the platform asks for an address of the camera's output
     * file when it starts the camera; this one keeps the file's own address.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void assertLoggedIn(LoginActivity login, String source, String nickname) {
        waitFor("the " + source + " login", login::isFinishing);
        assertEquals(2, shadowOf(login).getResultCode());
        assertEquals(source, pref("source"));
        // A third-party username is the source, an underscore and the stored password, for example
        // sina_ followed by that value.
        assertEquals(source + "_" + pref("password"), pref("username"));
        // Only the prefix is checked, so anything after the default name is accepted.
        assertTrue(pref("nickname").startsWith(nickname));
    }

    private static Fragment shown(Activity a) {
        // Runs pending transactions first, then returns the first fragment that is not hidden, in
        // the manager's order, or null if all are hidden.
        idle();
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private String pref(String key) {
        // Read as a String with an empty default, so a missing key gives an empty string.
        return (String) SharedPreferencesUtils.getParam(app, key, "");
    }

    private static void fill(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void submitShows(View page, String msg) {
        click(page.findViewById(R.id.sign_bt_submit));
        waitForHud(msg);
    }

    /** What the camera or gallery app writes to the file the request names. */
    private static void writePhoto(Intent request, String content) {
        File file = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Makes the folder first, since the request may name a file in a folder that does not
        // exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The code in the SMS stand-in's last message to phone. */
    private static String smsCode(String phone) {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("AVOSCloud");
        // Only the tag's last message is searched, for the phone, then any text, a space, six
        // digits and a comma; group 1 is those digits. So the code must be read right after it is
        // sent.
        Matcher m = Pattern.compile(phone + ".* (\\d{6}),").matcher(sms.get(sms.size() - 1).msg);
        assertTrue(m.find());
        return m.group(1);
    }


}
