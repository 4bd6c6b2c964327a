/*
 * Static file helpers: a null-safe existence check, a file name taken from the last path segment
 * of a URL with any query removed, and a full copy of an input stream into a file.
 */
package com.jaldelin.m3u8cahceproxy.cache;

import android.text.TextUtils;

import com.jaldelin.m3u8cahceproxy.CacheUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * 获取文件名称
     *
     * @param url
     * @return
     */
    public static String getFileNameForUrl(String url) {
        String fileName = "";
        // A null or empty URL yields "" instead of failing.
        if (TextUtils.isEmpty(url)) {
            return fileName;
        }
        int begin = url.lastIndexOf("/");
        if (begin != -1) {
            fileName = url.substring(begin + 1, url.length());
            int end = fileName.lastIndexOf("?"); //有些 ts 链接会带 ? token
            if (end != -1) {
                fileName = fileName.substring(0, end);
            }
        } else {
            // With no slash the whole URL is returned unchanged, and the query is not stripped
            // here.
            fileName = url;
        }
        return fileName;
    }

    /**
     * 保存文件
     *
     * @param in   URLConnection.getInputStream
     * @param file 要保存成文件的 File
     * @throws IOException
     */
    public static void saveFile(InputStream in, File file) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(in);
        // Opening a FileOutputStream this way replaces any earlier contents of the file.
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[8 * 1024];
        int len;
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
        }
        fos.flush();
        // Both streams go to CacheUtils.close after the copy, so the caller should not read from
        // the stream again.
        CacheUtils.close(bis);
        CacheUtils.close(fos);
    }
}
