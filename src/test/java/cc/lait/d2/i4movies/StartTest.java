/*
 * Runs the app's start path and main screen: splash timing, re-login with a saved account, tab
 * switching and the SimpleHUD message box. idleFor advances the looper clock, so timed steps land
 * on exact milliseconds. Started activities and services are then read from the application's
 * shadow. One test prints the first screen's notes to standard output.
 */
package cc.lait.d2.i4movies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cc.lait.d2.i4movies.activity.LoadingActivity;
import cc.lait.d2.i4movies.fragment.Main_NoteFragment;
import cc.lait.d2.i4movies.fragment.Main_ProfileFragment;
import cc.lait.d2.i4movies.fragment.Main_squareFragment;
import cc.lait.d2.i4movies.service.ADService;
import cc.lait.d2.i4movies.utils.ActivityManager;
import cc.lait.d2.i4movies.utils.DataHouse;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;
import info.qualetro.simplehud.SimpleHUD;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start, tabs and the message box. */
public class StartTest extends AppTest {

    /** The README's start command runs this test: it prints what the first screen lists. */
    @Test
    public void startShowsSplashThenNotesTab() {
        // With no saved account and no ad, the plain splash image shows, and the main screen waits
        // for the delay.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loadimg).getVisibility());
        // At 1900 ms nothing has started yet; after 100 ms more, at 2000 ms, MainActivity must be
        // next.
        idleFor(1900);
        assertNull(shadowOf(app).peekNextStartedActivity());
        idleFor(100);

        MainActivity main = openNext(MainActivity.class);
        // Opening the main screen also starts ADService.
        assertEquals(ADService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_fl) instanceof Main_NoteFragment);
        ListView notes = (ListView) main.findViewById(R.id.note_lv);
        waitFor("the feed", () -> notes.getAdapter() != null);

        ListAdapter rows = notes.getAdapter();
        // The adapter has one row before the notes and one after, so the note count is the row
        // count minus two: with 12 rows, rows 1 to 10 are printed.
        System.out.println("First screen lists " + (rows.getCount() - 2) + " notes:");
        for (int i = 1; i < rows.getCount() - 1; i++) {
            View row = rows.getView(i, null, notes);
            System.out.println("  [" + text(row, R.id.note_group) + "] " + text(row, R.id.note_des));
        }

        // finshAllActivities has to reach the main screen too, which isFinishing confirms.
        ActivityManager.getInstance().finshAllActivities();
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedAccountLogsInAgainFirst() {
        SharedPreferencesUtils.setParam(app, "username", PHONE);
        SharedPreferencesUtils.setParam(app, "password", PASSWORD_MD5);
        SharedPreferencesUtils.setParam(app, "source", "useastore");
        // A stale nickname is saved so the assertions below show that the re-login overwrote it.
        SharedPreferencesUtils.setParam(app, "nickname", "old name");

        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitFor("the login", () -> DataHouse.getUser(app) != null);
        assertEquals("影迷小王", DataHouse.getUser(app).getNickname());
        assertEquals("影迷小王", SharedPreferencesUtils.getParam(app, "nickname", ""));
        assertEquals("1001", SharedPreferencesUtils.getParam(app, "mid", ""));
        // A login that finishes early does not shorten the 2000 ms splash.
        idleFor(2000);
        nextStarted(MainActivity.class);
    }

    @Test
    public void failedSavedLoginClearsDataAndGoesOn() {
        SharedPreferencesUtils.setParam(app, "username", PHONE);
        // This password differs from PASSWORD_MD5, so the saved login is refused.
        SharedPreferencesUtils.setParam(app, "password", "0123456789abcdef0123456789abcdef");
        SharedPreferencesUtils.setParam(app, "source", "useastore");

        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitForHud("登录失败");
        // A refused login wipes the saved username and source, yet start-up still goes on to the
        // main screen.
        assertEquals("", SharedPreferencesUtils.getParam(app, "username", ""));
        assertEquals("", SharedPreferencesUtils.getParam(app, "source", ""));
        idleFor(2000);
        nextStarted(MainActivity.class);
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment note = main.getFragmentManager().findFragmentById(R.id.main_fl);

        click(main.findViewById(R.id.main_square));
        Fragment square = visibleFragment(main);
        assertTrue(square instanceof Main_squareFragment);
        assertTrue(note.isHidden());
        // A selected tab uses its highlighted background and a white label; the others use the
        // plain background and the sub_title colour.
        assertTab(main, R.id.main_square, R.drawable.tabbar22, R.id.main_square_t, R.color.white);
        assertTab(main, R.id.main_note, R.drawable.tabbar1, R.id.main_note_t, R.color.sub_title);

        click(main.findViewById(R.id.main_profile));
        assertTrue(visibleFragment(main) instanceof Main_ProfileFragment);
        assertTab(main, R.id.main_profile, R.drawable.tabbar32, R.id.main_profile_t, R.color.white);
        assertTab(main, R.id.main_square, R.drawable.tabbar2, R.id.main_square_t, R.color.sub_title);

        click(main.findViewById(R.id.main_note));
        // Going back shows the same fragment instance again, and the square fragment is hidden,
        // not removed.
        assertSame(note, visibleFragment(main));
        assertTrue(square.isHidden());
        assertTab(main, R.id.main_note, R.drawable.tabbar12, R.id.main_note_t, R.color.white);

        // tapping the tab that shows changes nothing
        int fragments = main.getFragmentManager().getFragments().size();
        click(main.findViewById(R.id.main_note));
        assertSame(note, visibleFragment(main));
        assertEquals(fragments, main.getFragmentManager().getFragments().size());
    }

    @Test
    public void messageBoxShowsSpinnerUntilDismissedAndMessagesForDismissDelay() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A loading message has no dismiss timer: it is still up 5000 ms later, and only dismiss
        // closes it.
        SimpleHUD.showLoadingMessage(a, "加载中", false);
        Dialog loading = hudDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中", hudText());
        assertIcon(loading, info.qualetro.simplehud.R.drawable.simplehud_spinner);
        idleFor(5000);
        assertTrue(loading.isShowing());
        SimpleHUD.dismiss();
        assertFalse(loading.isShowing());

        // dismissDelay is static, so 500 ms applies to every later error or success message.
        SimpleHUD.dismissDelay = 500;
        SimpleHUD.showErrorMessage(a, "出错了");
        Dialog error = hudDialog();
        assertIcon(error, info.qualetro.simplehud.R.drawable.simplehud_error);
        // Showing a second message closes the first.
        SimpleHUD.showSuccessMessage(a, "成功了");
        Dialog success = hudDialog();
        assertFalse(error.isShowing());
        assertEquals("成功了", hudText());
        assertIcon(success, info.qualetro.simplehud.R.drawable.simplehud_success);
        // At 499 ms the message is still up and at 500 ms it is gone, so it closes exactly at
        // dismissDelay.
        idleFor(499);
        assertTrue(success.isShowing());
        idleFor(1);
        assertFalse(success.isShowing());
    }


    /**
     * Returns the first fragment in the manager that is not hidden, or null when all are; the
     * tests rely on only one being shown at a time.
     */
    private static Fragment visibleFragment(MainActivity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static void assertTab(MainActivity main, int button, int drawable, int label, int color) {
        Drawable bg = main.findViewById(button).getBackground();
        // Compares the resource id the background drawable was built from, not its pixels.
        assertEquals(drawable, shadowOf(bg).getCreatedFromResId());
        assertEquals(main.getResources().getColor(color), ((android.widget.TextView) main.findViewById(label)).getCurrentTextColor());
    }

    private static void assertIcon(Dialog d, int drawable) {
        ImageView image = (ImageView) d.findViewById(info.qualetro.simplehud.R.id.simplehud_image);
        // Checks which drawable resource the HUD's image view was built from.
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
