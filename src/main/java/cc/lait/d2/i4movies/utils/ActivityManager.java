/*
 * Keeps one shared list of activities. Each activity that calls addActivity stays listed until
 * finshAllActivities calls finish on every listed one and empties the list.
 */
package cc.lait.d2.i4movies.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that added themselves, so logout can finish them all.
 */
public class ActivityManager {
    private static ActivityManager activityManager = new ActivityManager();
    private List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return activityManager;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check: an activity added twice is listed twice, and finish is then
        // called on it twice.
        activities.add(activity);
    }

    public void finshAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
