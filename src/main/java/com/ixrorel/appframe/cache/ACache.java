/*
 * File-backed string cache: get hands out one shared instance per folder, the ACache folder under
 * the context's cache dir, and put, getAsString and remove each map a key to one UTF-8 file there
 * named after the key's hashCode. A put replaces the file's whole content. Failed reads and writes
 * print the stack trace instead of throwing, so getAsString gives null and put does nothing.
 */
package com.ixrorel.appframe.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述   :文件缓存，每个key一个文件，放在应用的缓存目录下
 */
public class ACache {
    /**
     * Keyed by absolute path, so every get call for the same cache dir returns the same instance;
     * the synchronized get guards it.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File newFile(String key) {
        mCacheDir.mkdirs();
        // The name is the decimal hashCode, so key "a" gives file "97". mkdirs runs again here so
        // writes still work after the folder has been deleted.
        return new File(mCacheDir, key.hashCode() + "");
    }

    public void put(String key, String value) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(newFile(key)), StandardCharsets.UTF_8)) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有这个key时返回null
     */
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return newFile(key).delete();
    }
}
