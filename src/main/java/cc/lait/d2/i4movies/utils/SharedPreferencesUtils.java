/*
 * Wraps one private preferences file. setParam picks the typed put by the runtime type of the
 * value and commits. getParam picks the typed get by the type of the default. So a key must be
 * read back with a default of the same type it was written with, or the typed getter throws
 * ClassCastException.
 */
package cc.lait.d2.i4movies.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's one preferences file. A value is stored and read by the type of the
 * object passed in: String, Integer, Boolean, Float or Long.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other value goes here, null included. A non-String object throws
            // ClassCastException at this cast.
            editor.putString(key, (String) object);
        }
        // commit writes synchronously before returning, so a read right after sees the new value.
        editor.commit();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default also ends up here, returning the stored string or null.
        return sp.getString(key, (String) defaultObject);
    }

    public static void clearData(Context context) {
        // Removes every key in the file, not only the account ones.
        prefs(context).edit().clear().commit();
    }
}
