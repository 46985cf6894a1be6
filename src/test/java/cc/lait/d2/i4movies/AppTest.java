/*
 * Base class for the Robolectric tests of the app. Before each test it starts and resets
 * BackendServer, takes the Application and initialises the ImageLoader singleton. After each test
 * it dismisses SimpleHUD, destroys the loader and restores BackendServer. Subclasses drive the UI
 * with helpers that run the paused main looper (idle, idleFor, click), and they poll with waitFor
 * for results that come from background threads. backendAnswers and backendBack share the static
 * field broken to swap BackendServer for a fixed-answer server on port 8086 and back, and logIn
 * saves a real login answer so screens see a logged-in account.
 */
package cc.lait.d2.i4movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import cc.lait.d2.i4movies.beans.Json_login_bean;
import cc.lait.d2.i4movies.utils.LoginDataSave;
import cc.lait.d2.i4movies.utils.OkHttpUtil;
import cc.lait.d2.i4movies.utils.URLUtil;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import info.qualetro.simplehud.SimpleHUD;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Every test starts from the backend stand-in's seed data, with the image loader set up as the
 * app's first screen does. The seed holds the user 13800138000 / 123456.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DeviceBackActivity.class)
public abstract class AppTest {
    protected static final String PHONE = "13800138000";
    /**
     * Sent as is in the login URL by logIn and passed on to LoginDataSave.
     */
    protected static final String PASSWORD_MD5 = "e14fcd72fc01736928c70c08a0328de5";
    protected Application app;
    /**
     * Non-null only while backendAnswers' server holds port 8086; it is static so the static
     * backendBack, called from tearDownApp, can stop it.
     */
    private static HttpServer broken;

    @Before
    public void setUpApp() {
        // Each test begins from freshly reset data, so a praise or review posted by an earlier
        // test does not leak into the next.
        BackendServer.start();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Screens show pictures through the ImageLoader singleton, which must be initialised
        // before any display call; tearDownApp destroys it so this init starts fresh each test.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        // ButterKnife's click debouncing is one static flag that a click re-arms on the next loop.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDownApp() {
        // SimpleHUD is driven through static calls, so its dialog is closed here rather than left
        // over for the next test.
        SimpleHUD.dismiss();
        ImageLoader.getInstance().destroy();
        // Runs even when the test stopped BackendServer or replaced it with backendAnswers, so the
        // next test finds it running again.
        backendBack();
    }

    /** Puts a server that answers every request with 200 and body in the backend stand-in's place. */
    protected static void backendAnswers(String body) throws IOException {
        // BackendServer is stopped first to free port 8086; binding the new server while the port
        // is taken would fail with an IOException.
        BackendServer.stop();
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
        broken.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // sendResponseHeaders takes -1 for "no body" and 0 for a chunked body, so an empty
            // body must be sent as -1. For example, backendAnswers("") gives a 200 with no
            // content, while "<html>502 Bad Gateway</html>" goes out with a length of 28.
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        broken.start();
    }

    /** Brings the backend stand-in back. */
    protected static void backendBack() {
        // Null when no replacement server runs, so a test can call backendBack itself and
        // tearDownApp can call it again without stopping anything twice.
        if (broken != null) {
            // A delay of 0 stops the server without waiting for open exchanges to finish.
            broken.stop(0);
            broken = null;
        }
        BackendServer.start();
    }

    /**
     * Robolectric's Activity.onBackPressed only finishes the activity; a device first pops the
     * fragment back stack, as this does.
     */
    @Implements(Activity.class)
    public static class DeviceBackActivity extends ShadowActivity {
        /**
         * Robolectric injects the activity being shadowed, so the override can reach its real
         * fragment manager.
         */
        @RealObject
        private Activity activity;

        @Implementation
        protected void onBackPressed() {
            // popBackStackImmediate returns false when the back stack is empty, and only then does
            // the activity finish. With one fragment pushed, the first back press pops it and the
            // second finishes.
            if (!activity.getFragmentManager().popBackStackImmediate()) {
                activity.finish();
            }
        }
    }

    protected static void idle() {
        // Runs every task already queued on the paused main looper without moving its clock;
        // delayed posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs whatever falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main loop while background work finishes, until cond holds. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // The deadline is wall-clock time (10 s), because the awaited work runs on real background
        // threads such as HTTP calls, not on the looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is run before each check so results that background work posted to the
            // main thread are applied. cond is checked before the deadline, so a condition that
            // becomes true at the last idle still passes.
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short real sleep gives the background threads time to progress between looper
                // runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(View v) {
        // The idle after the click runs what the listener posted, including ButterKnife's
        // re-arming of its debounce flag, so a later click in the same test is not swallowed.
        v.performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the newest message box SimpleHUD showed, or null. */
    protected static String hudText() {
        Dialog d = hudDialog();
        return d == null ? null : ((TextView) d.findViewById(info.qualetro.simplehud.R.id.simplehud_message)).getText().toString();
    }

    protected static Dialog hudDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest so the latest HUD wins. Dialogs without SimpleHUD's message
        // view, such as the share choice, are skipped. The dialog found may already be dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(info.qualetro.simplehud.R.id.simplehud_message) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected static void waitForHud(String msg) {
        // msg is the receiver, so a null hudText just reads as false.
        waitFor("message " + msg, () -> msg.equals(hudText()));
    }

    /** The next activity the app started, which must be of class cls. */
    protected Intent nextStarted(Class<? extends Activity> cls) {
        // getNextStartedActivity consumes the intent from the application's queue, so successive
        // calls see the starts in order.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", i);
        // Compared by class name because the intent's component holds names, not classes.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    protected <T extends Activity> T openNext(Class<T> cls) {
        // The activity is built with the started intent so its extras, such as a note id, reach
        // it; setup runs it through to resumed.
        return Robolectric.buildActivity(cls, nextStarted(cls)).setup().get();
    }

    /**
     * A blocking HTTP GET through the app's own OkHttpUtil, run on the test thread.
     */
    protected static String get(String url) throws IOException {
        return OkHttpUtil.getInstance().run(url);
    }

    /** Logs the seed user in and saves the account, as the password login does. */
    protected Json_login_bean.DataEntity logIn() throws IOException {
        // Uses the real login answer from BackendServer, so BackendServer must be running when
        // this is called.
        Json_login_bean bean = new Gson().fromJson(get(URLUtil.getInstance().loginData(PHONE, PASSWORD_MD5)), Json_login_bean.class);
        LoginDataSave.New().saveData(app, bean, PASSWORD_MD5, "useastore");
        return bean.getData();
    }
}
