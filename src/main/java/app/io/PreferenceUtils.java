/*
 * Stores and reads single values in one private SharedPreferences file. The typed setter or getter
 * is chosen from the runtime class of the value or default passed in. The supported types are
 * String, Integer, Boolean, Float and Long. put, remove and clear each write with a synchronous
 * commit.
 */
package app.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存数据工具类
 */
public class PreferenceUtils {

    public static final String PUSH_MSG_PATH_KEY = "PUSH_MSG_PATH";
    public static final String ONLY_WIFI_PATH_KEY = "ONLY_WIFI_PATH";
    public static final String AUTO_NEXT_CHAPTER_PATH_KEY = "AUTO_NEXT_CHAPTER_PATH";
    public static final String HAS_SPLASH_KEY = "HAS_SPLASH";
    /**阅读引导key*/
    public static final String READER_SPLASH_KEY = "READER_SPLASH";

    public static final String CAMERA_DIR = "camera";


    /**
     * Every method uses this one file name, so clear wipes every key stored through this class.
     */
    private static final String PREFS_NAME = "changdu";

    public static void put(Context context, String key, Object object) {
        // Dispatch is by simple class name. A null object throws NullPointerException here, and
        // other types such as Double match no branch and commit no new value.
        String type = object.getClass().getSimpleName();

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }

        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    @SuppressWarnings("boxing")
    public static Object get(Context context, String key, Object defaulto) {
        // The default's class picks the getter, so pass for example 0L to read a Long. Reading a
        // key stored as another type through a typed getter throws ClassCastException.
        String type = defaulto.getClass().getSimpleName();

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return settings.getString(key, (String) defaulto);
        } else if ("Integer".equals(type)) {
            return settings.getInt(key, (Integer) defaulto);
        } else if ("Boolean".equals(type)) {
            return settings.getBoolean(key, (Boolean) defaulto);
        } else if ("Float".equals(type)) {
            return settings.getFloat(key, (Float) defaulto);
        } else if ("Long".equals(type)) {
            return settings.getLong(key, (Long) defaulto);
        }

        // Reached only when the default has an unsupported type.
        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clear(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

}
