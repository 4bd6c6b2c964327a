/*
 * Deletes and measures cache files recursively and writes text files into a QDownload folder on
 * external storage. deleteFile and getSize both recurse by testing listFiles for null, and both
 * writers go through write.
 */
package com.dl7.player.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;

/**
 * 缓存文件的删除、大小统计，以及播放列表文件的写入
 */
public class FileUtils {

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, which ends the recursion; children are deleted
        // first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteDirectory(String path) {
        deleteFile(new File(path));
    }

    /**
     * 文件或目录的大小，如"12.50MB"
     */
    public static String getAutoFileOrFilesSize(String path) {
        double size = getSize(new File(path));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides until the size is below 1024 or the unit is GB, e.g. 13107200 bytes becomes
        // 12800 KB, then 12.5, giving "12.50MB"; larger sizes stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(size) + units[unit];
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // A missing path also gives null here, and length() returns 0 for it, so it reports
        // "0.00B".
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * 写入分段播放列表（ffconcat），返回文件路径
     */
    public static String writeTxtToFile(String content) {
        return write(content, "play.ffconcat");
    }

    /**
     * 写入 m3u8 文件，返回文件路径
     */
    public static String writeM3u8File(String content, String name) {
        return write(content, name);
    }

    /**
     * 链接中的文件名，如 http://a.b/c/app.apk?v=1 为 app.apk
     */
    public static String getDownFileName(String url) {
        // With no slash, lastIndexOf gives -1, so the whole string is kept.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    private static String write(String content, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "QDownload");
        dir.mkdirs();
        File file = new File(dir, name);
        // Overwrites any file of the same name, so each writeTxtToFile call replaces the previous
        // play.ffconcat.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
