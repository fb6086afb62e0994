// Stand-in for MMKV (com.tencent.mmkv), which ships only with native libraries that cannot load on
// the JVM under Robolectric. A key-value store with the members the app calls (initialize,
// defaultMMKV, mmkvWithID for the IM stand-in, encode/decode* for String, float, boolean, int,
// long, double, byte[], Parcelable and Set<String>, removeValueForKey, clearAll), kept in the
// SharedPreferences of the context given to initialize(), so values survive within the process
// and across restarts. Doubles and byte arrays are stored as text; a Parcelable is marshalled
// into a Parcel and stored as Base64.
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static Context appContext;
    private static String rootDir;

    private final String mmapId;

    private MMKV(String mmapId) {
        this.mmapId = mmapId;
    }

    /** Remembers the application context whose storage holds the values; returns the root dir. */
    public static synchronized String initialize(Context context) {
        // Called from Application.attachBaseContext, where getApplicationContext() may still be null.
        Context app = context instanceof Application ? context : context.getApplicationContext();
        appContext = app != null ? app : context;
        // Only the path is computed and returned. Nothing is written under it here, because values
        // go to SharedPreferences, whereas MMKV keeps its files in that directory.
        rootDir = new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapId) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = INSTANCES.get(mmapId);
        if (kv == null) {
            kv = new MMKV(mmapId);
            INSTANCES.put(mmapId, kv);
        }
        return kv;
    }

    /** Looked up on each call, so an instance always uses the context of the latest initialize(). */
    private SharedPreferences prefs() {
        Context context;
        synchronized (MMKV.class) {
            context = appContext;
        }
        return context.getSharedPreferences(mmapId, Context.MODE_PRIVATE);
    }

    private Object raw(String key) {
        return prefs().getAll().get(key);
    }

    // ---- encode ----

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs().edit().putString(key, Double.toString(value)).commit();
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return prefs().edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            return prefs().edit().putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    public boolean encode(String key, Set<String> value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return prefs().edit().putStringSet(key, new HashSet<>(value)).commit();
    }

    // ---- decode ----

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        // Values are typed here, so every decode* gives the default when the key was written with
        // another encode overload. For example, encode(key, 5L) followed by decodeInt(key, 0)
        // gives 0. MMKV stores no type and reads the stored bytes as the type asked for.
        Object v = raw(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = raw(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = raw(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = raw(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = raw(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = raw(key);
        return v instanceof String ? Double.parseDouble((String) v) : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        return decodeBytes(key, null);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        Object v = raw(key);
        return v instanceof String ? Base64.decode((String) v, Base64.NO_WRAP) : defaultValue;
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        Object v = raw(key);
        if (!(v instanceof String) || tClass == null) return defaultValue;
        byte[] bytes = Base64.decode((String) v, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            field.setAccessible(true);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) field.get(null);
            if (creator == null) return defaultValue;
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = raw(key);
        if (v instanceof Set) return new HashSet<>((Set<String>) v);
        return defaultValue;
    }

    // ---- removal ----

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }
}
