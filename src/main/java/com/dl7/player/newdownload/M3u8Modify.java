/*
 * Copies an m3u8 playlist from path to newPath, replacing each segment URI with the local path
 * that the map holds for it. All lines are read into memory first. Every #EXT line is then written
 * as is, while the non-tag text between two tags is buffered and looked up in the map when the
 * next tag arrives. When acfunUrl contains the tested substring, a discontinuity tag is added
 * before every #EXTINF line that is not exactly the 10-second one.
 */
package com.dl7.player.newdownload;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *M3u8文件路径修改类，用于将m3u8文件的ts下载地址置为本地地址。
 *
 */
public class M3u8Modify {

    /**
     * Prefix shared by all playlist tags. Any line without it is treated as part of a segment URI.
     */
    private static final String KEY_TAG = "#EXT";

    private String path;
    private String newPath;
    private Map<String, String> map;
    private String acfunUrl;

    public M3u8Modify(String path, String newPath, Map<String, String> map, String acfunUrl) {
        this.path = path;
        this.map = map;
        this.newPath = newPath;
        this.acfunUrl = acfunUrl;
    }

    public boolean start() {
        File file = new File(path);
        // A missing path, or a path that is a directory, returns false without creating newPath.
        if (file.exists() && file.isFile()) {
            return operationFile();
        }
        return false;
    }

    private boolean operationFile() {
        InputStream is = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            File inFile = new File(path);
            is = new FileInputStream(inFile);
            reader = new BufferedReader(new InputStreamReader(is));
            File outFile = new File(newPath);
            writer = new BufferedWriter(new FileWriter(outFile));
            List<String> lineContents = new ArrayList<>();
            String itemContent;
            String newLink;
            while ((itemContent = reader.readLine()) != null) {
                lineContents.add(itemContent);
            }
            // The buffer stays null until the first #EXT line, so any text before that line is
            // never looked up or written.
            StringBuffer content = null;
            for (String itemLine : lineContents) {
                if (itemLine.startsWith(KEY_TAG)) {
                    if (!TextUtils.isEmpty(acfunUrl) && acfunUrl.contains("acfun") && itemLine.startsWith("#EXTINF")) {
                        // For example, #EXTINF:9.5, becomes "#EXT-X-DISCONTINUITY\n#EXTINF:9.5,"
                        // while #EXTINF:10.0, passes through unchanged.
                        if (!itemLine.equals("#EXTINF:10.0,")) {
                            itemLine = "#EXT-X-DISCONTINUITY\n" + itemLine;
                        }
                    }
                    // This flushes the URI gathered since the previous tag. With lines
                    // #EXTINF:9.5, then seg1.ts then #EXTINF:10.0, the map entry for seg1.ts is
                    // written just before the second #EXTINF line.
                    if (content != null) {
                        String oldLink = content.toString();
                        if (!TextUtils.isEmpty(oldLink)) {
                            newLink = map.get(oldLink);
                            // A URI with no map entry, or one mapped to an empty string, is
                            // dropped from the output, and the tag that follows is still written.
                            if (!TextUtils.isEmpty(newLink)) {
                                writer.write(newLink + "\n");
                            }
                        }
                    }
                    content = new StringBuffer();
                    //#EXT写入文件
                    writer.write(itemLine + "\n");
                } else {
                    // 首个#EXT标签之前的内容不记录
                    if (content != null) {
                        // Consecutive non-tag lines are joined with no separator, so the map key
                        // must equal their concatenation.
                        content.append(itemLine);
                    }
                }
            }
            // true is returned once all lines are written. The flush and close happen afterwards
            // in the finally block.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
