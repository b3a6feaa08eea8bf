/*
 * Stand-in for the TinkerPatch SDK's server helpers (com.tinkerpatch.sdk, not served on Maven Central):
 * reading a response stream, saving a patch stream to a file, where a patch file goes, and turning the
 * dynamic config text (a JSON object) into a map.
 */
package com.tinkerpatch.sdk.server.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ServerUtils {
    private ServerUtils() {
    }

    /** The config text as a map of its keys to their values; text that is no JSON object is refused. */
    public static Map<String, String> parseConfig(String text) {
        Map<String, String> config = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                config.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("dynamic config is not a JSON object: " + text, e);
        }
        return config;
    }

    public static String readStream(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(charsetName);
    }

    /** Saves the stream to path (parent folders made) and answers the file. */
    public static File writeToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file;
    }

    /** Where patch patchVersion for appVersion is kept. */
    public static File getPatchFile(Context context, String appVersion, String patchVersion) {
        return new File(new File(context.getFilesDir(), "tinker_server"), appVersion + "_" + patchVersion + ".apk");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
