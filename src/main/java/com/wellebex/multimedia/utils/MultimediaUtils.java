package com.wellebex.multimedia.utils;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;
import java.util.Map;

/** IM helpers: the IM log on external storage, extension values, MIME types, durations. */
public class MultimediaUtils {

    /** Appends a line to the IM log; a failure to write is ignored. */
    public static void writeLogToSDCard(String log) {
        File dir = new File(Environment.getExternalStorageDirectory(), "wellebex");
        try {
            dir.mkdirs();
            FileWriter writer = new FileWriter(new File(dir, "im_log.txt"), true);
            try {
                writer.write(log);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
        }
    }

    /** The value under key as text, or null when there is none. */
    public static String getMapValue(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    /** A duration in seconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String calculationDurTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
