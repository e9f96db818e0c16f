/*
 * Static wrapper over SharedPreferences files. initSpManager must be called with a context first.
 * getPreferences then opens each named file once in private mode and caches it by name. put and
 * get choose the typed accessor from the runtime class of the value.
 */
package obladex;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SpManager {
    private static final Map<String, SharedPreferences> preferencesCache = new HashMap();
    private static Context context = null;

    public static void initSpManager(Context context) {
        SpManager.context = context;
    }

    private static SharedPreferences getPreferences(String name) {
        if (context != null) {
            SharedPreferences sharedPreferences = preferencesCache.get(name);
            if (sharedPreferences != null) {
                return sharedPreferences;
            }
            SharedPreferences created = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            preferencesCache.put(name, created);
            return created;
        }
        // Any put or get made before initSpManager ends here.
        throw new IllegalArgumentException("context can not be null");
    }

    public static <T> void put(@NonNull String name, String key, T value) {
        SharedPreferences.Editor edit = getPreferences(name).edit();
        // A null key, a null value or an unsupported type such as Double writes nothing, yet apply
        // still runs on the empty editor.
        if (key != null) {
            if (value instanceof Integer) {
                edit.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                edit.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                edit.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                edit.putStringSet(key, (Set) value);
            } else if (value instanceof String) {
                // Set is checked before String; a stored Set must hold strings, as putStringSet
                // requires.
                edit.putString(key, String.valueOf(value));
            }
        }
        edit.apply();
    }

    public static <T> T get(@NonNull String name, @NonNull String key, @NonNull T defaultValue) {
        Object result;
        SharedPreferences preferences = getPreferences(name);
        try {
            // The default cannot be null because its class picks the getter; for example,
            // get(name, key, 0) reads an int.
            Class cls = defaultValue.getClass();
            if (cls == String.class) {
                result = preferences.getString(key, (String) defaultValue);
            } else if (cls == Integer.class) {
                result = preferences.getInt(key, (Integer) defaultValue);
            } else if (cls == Float.class) {
                result = preferences.getFloat(key, (Float) defaultValue);
            } else if (cls == Long.class) {
                result = preferences.getLong(key, (Long) defaultValue);
            } else if (cls == Boolean.class) {
                result = preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (Set.class.isAssignableFrom(cls)) {
                result = preferences.getStringSet(key, (Set) defaultValue);
            } else {
                // AssertionError is an Error, not an Exception, so the catch below does not handle
                // it and it reaches the caller, for example with a Double default.
                throw new AssertionError();
            }
            return (T) result;
        } catch (Exception e) {
            // A stored value of another type, such as a string read with an Integer default,
            // throws ClassCastException from SharedPreferences, and the default is returned.
            e.printStackTrace();
            return defaultValue;
        }
    }

}
