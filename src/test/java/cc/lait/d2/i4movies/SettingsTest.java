/*
 * Drives the settings screen, the three info pages and logout through activities that Robolectric
 * builds. Each test clicks views, then checks one of three things: the intent the click started,
 * the text shown, or whether the activity is finishing. The logout test signs in a process-wide
 * share platform and swaps the JVM security manager for a while, so the restore in finally must
 * run before any later test.
 */
package cc.lait.d2.i4movies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import cc.lait.d2.i4movies.activity.InfoActivity;
import cc.lait.d2.i4movies.activity.SettingActivity;
import cc.lait.d2.i4movies.fragment.Info_RuleFragment;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.security.Permission;

/** Settings, the info pages and logout. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsShowTheAccountAndOpenTheInfoPages() throws IOException {
        // Settings shows the signed-in account's nickname and avatar, so the login has to happen
        // before the activity is built.
        logIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", text(settings, R.id.custom_title));
        assertEquals("影迷小王", text(settings, R.id.setting_nickName));
        // The avatar counts as loaded once findInCache finds its address in the image loader's
        // disk cache.
        waitFor("the avatar", () -> DiskCacheUtils.findInCache("http://api.movies-backend.example:8086/img/avatar1001.png", ImageLoader.getInstance().getDiskCache()) != null);

        // Entries and tags pair up by index, so both arrays must keep the same length and order:
        // the second click must start InfoActivity with tag "about".
        int[] entries = {R.id.setting_rule, R.id.setting_about, R.id.setting_feedback};
        String[] tags = {"rule", "about", "feed"};
        for (int i = 0; i < entries.length; i++) {
            click(settings.findViewById(entries[i]));
            assertEquals(tags[i], nextStarted(InfoActivity.class).getStringExtra("tag"));
        }

        // the avatar, the nickname and its arrow lead back to the profile
        for (int id : new int[]{R.id.setting_avatar, R.id.setting_nickName, R.id.setting_ri1}) {
            // Each click finishes its activity, so every id gets a newly built SettingActivity
            // rather than one that is already finishing.
            SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
            click(s.findViewById(id));
            assertTrue(s.isFinishing());
        }
    }

    @Test
    public void infoPagesShowTheirContentAndGoBack() {
        InfoActivity rule = info("rule");
        assertTrue(rule.getFragmentManager().findFragmentById(R.id.info_fl) instanceof Info_RuleFragment);
        // The rule page is checked two ways: by its fragment type, and by the container's combined
        // text holding the rule string resource.
        assertTrue(shadowOf((android.view.View) rule.findViewById(R.id.info_fl)).innerText().contains(app.getString(R.string.rule_text)));
        click(rule.findViewById(R.id.info_rule_title));
        assertTrue(rule.isFinishing());

        InfoActivity about = info("about");
        assertEquals("快看电影", text(about, R.id.info_about_name));
        assertEquals("版本 1.0", text(about, R.id.info_about_version));
        click(about.findViewById(R.id.info_about_back));
        assertTrue(about.isFinishing());

        InfoActivity feed = info("feed");
        ((EditText) feed.findViewById(R.id.info_feed_c)).setText("希望多些纪录片");
        ((EditText) feed.findViewById(R.id.info_feed_u)).setText("13900000000");
        // Submitting hands the feedback to a mail app through an ACTION_SENDTO intent.
        click(feed.findViewById(R.id.info_feed_submit));
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        assertEquals("反馈：快看电影APP", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body joins the content and the contact field with " --- ", content first.
        assertEquals("希望多些纪录片 --- 13900000000", mail.getStringExtra(Intent.EXTRA_TEXT));
        click(feed.findViewById(R.id.info_feed_back));
        assertTrue(feed.isFinishing());
        // The first feed page is already finishing, so testing the title-bar exit needs a fresh
        // one.
        InfoActivity again = info("feed");
        click(again.findViewById(R.id.info_ll_title));
        assertTrue(again.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheAccountAndEnds() throws IOException {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getPlatform returns one instance per name for the whole process, and showUser marks it
        // valid; logout must later clear it.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.showUser(null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings.findViewById(R.id.setting_logout));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录？", shadowOf(ask).getMessage().toString());
        // Cancelling only closes the dialog, and the saved source is still there afterwards.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertEquals("useastore", SharedPreferencesUtils.getParam(app, "source", ""));

        click(settings.findViewById(R.id.setting_logout));
        // checkExit below turns the app's exit call into a SecurityException that carries the
        // status. checkPermission is empty, so every other check passes. The previous manager,
        // possibly null, is put back in finally.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Reached only if the confirm button never asked the JVM to exit.
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // A confirmed logout clears the source and removes the weibo account, and the main screen
        // built earlier is finishing too.
        assertEquals("", SharedPreferencesUtils.getParam(app, "source", ""));
        assertFalse(weibo.isValid());
        assertTrue(main.isFinishing());
    }

    private InfoActivity info(String tag) {
        return Robolectric.buildActivity(InfoActivity.class, new Intent(app, InfoActivity.class).putExtra("tag", tag)).setup().get();
    }
}
