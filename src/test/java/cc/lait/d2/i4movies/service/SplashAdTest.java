/*
 * Checks the splash ad from download to display. fetchAd lets MainActivity start ADService, then
 * runs the service's onHandleIntent on the test thread, which stores the picture and the ad fields
 * in shared preferences. The tests then build LoadingActivity and check whether it shows the ad or
 * the plain splash. They also check that a failed fetch leaves the stored ad as it was.
 */
package cc.lait.d2.i4movies.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;
import cc.lait.d2.i4movies.AppTest;
import cc.lait.d2.i4movies.MainActivity;
import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.activity.LoadingActivity;
import cc.lait.d2.i4movies.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** The splash ad: fetched by ADService, shown by the next start. */
public class SplashAdTest extends AppTest {

    @Test
    public void fetchedAdShowsOnTheNextStartForItsPeriod() {
        fetchAd();
        // ad_localUrl holds the saved picture's path, and that file must not be empty.
        File picture = new File(pref("ad_localUrl"));
        assertEquals(ADService.FILE_NAME, picture.getName());
        assertTrue(picture.length() > 0);
        assertEquals("http://www.movies-ad.example/promo", pref("ad_url"));
        assertEquals("3", pref("ad_period"));

        LoadingActivity start = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.ad_img).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.loadimg).getVisibility());
        click(start.findViewById(R.id.ad_img));
        Intent promo = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("http://www.movies-ad.example/promo", promo.getDataString());
        // longer than the plain splash's 2 s
        idleFor(2500);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The start waits out the 3 s ad period: nothing has started at 2500 ms, and MainActivity
        // starts at 3000 ms.
        idleFor(500);
        nextStarted(MainActivity.class);
    }

    @Test
    public void adOutsideItsTimeOrHiddenIsNotShown() {
        fetchAd();
        // Each case changes one stored field, so the ad is rejected on that field alone. The field
        // is restored before the next case, and its key serves as the failure message.
        String[][] cases = {{"ad_thruTime", "1000"}, {"ad_startTime", "2100000000"}, {"ad_hide", "1"}};
        for (String[] c : cases) {
            String saved = pref(c[0]);
            SharedPreferencesUtils.setParam(app, c[0], c[1]);
            LoadingActivity start = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            assertEquals(c[0], View.VISIBLE, start.findViewById(R.id.loadimg).getVisibility());
            assertEquals(View.GONE, start.findViewById(R.id.ad_img).getVisibility());
            SharedPreferencesUtils.setParam(app, c[0], saved);
        }
    }

    @Test
    public void failedFetchKeepsTheSavedAd() {
        fetchAd();
        // A marker URL shows whether the second, failing fetch writes anything over the stored ad.
        SharedPreferencesUtils.setParam(app, "ad_url", "http://www.movies-ad.example/earlier");
        BackendServer.stop();
        fetchAd();
        assertEquals("http://www.movies-ad.example/earlier", pref("ad_url"));
        assertEquals(ADService.FILE_NAME, new File(pref("ad_localUrl")).getName());
    }

    /** Runs the service that MainActivity starts. */
    private void fetchAd() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ADService.class.getName(), intent.getComponent().getClassName());
        // onHandleIntent is called directly, so the fetch has finished before fetchAd returns.
        Robolectric.buildService(ADService.class, intent).create().get().onHandleIntent(intent);
    }

    private String pref(String key) {
        return (String) SharedPreferencesUtils.getParam(app, key, "");
    }
}
