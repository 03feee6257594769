/*
 * Each id's values sit in a HashMap, and every change rewrites that id's whole file as one
 * marshalled Parcel map, where Tencent's library writes entries into memory-mapped files; a file
 * that cannot be read leaves the store empty.
 */
package com.tencent.mmkv;

import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent's MMKV key-value store, whose native library cannot load on the JVM.
 * Only the members the app calls; each store is a file under the root directory, written on every change,
 * so values persist across process restarts.
 */
public final class MMKV {
    private static String rootDir;
    private static final Map<String, MMKV> OPEN = new HashMap<>();

    private File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        open(file);
    }

    private synchronized void open(File file) {
        this.file = file;
        values.clear();
        load();
    }

    /**
     * Initializes the store under {@code dir}, once per process start: stores already
     * opened read their values afresh from there, as a new process would.
     */
    public static synchronized String initialize(String dir) {
        rootDir = dir;
        new File(dir).mkdirs();
        for (Map.Entry<String, MMKV> e : OPEN.entrySet()) {
            e.getValue().open(new File(dir, e.getKey()));
        }
        return dir;
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = OPEN.get(id);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, id));
            OPEN.put(id, kv);
        }
        return kv;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return get(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return get(key, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return get(key, defaultValue); }
    public String decodeString(String key, String defaultValue) { return get(key, defaultValue); }
    public String decodeString(String key) { return get(key, null); }

    public synchronized boolean containsKey(String key) { return values.containsKey(key); }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    public synchronized Set<String> allKeysSet() { return new java.util.HashSet<>(values.keySet()); }

    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(String key, T defaultValue) {
        Object v = values.get(key);
        if (v == null || (defaultValue != null && !defaultValue.getClass().isInstance(v))) {
            return defaultValue;
        }
        return (T) v;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        Parcel p = Parcel.obtain();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            p.unmarshall(data, 0, n);
            p.setDataPosition(0);
            p.readMap(values, MMKV.class.getClassLoader());
        } catch (IOException | RuntimeException e) {
            values.clear();
        } finally {
            p.recycle();
        }
    }

    private boolean save() {
        Parcel p = Parcel.obtain();
        try (FileOutputStream out = new FileOutputStream(file)) {
            p.writeMap(values);
            out.write(p.marshall());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            p.recycle();
        }
    }
}
