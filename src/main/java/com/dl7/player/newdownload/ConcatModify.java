/*
 * Writes an ffmpeg concat list to path, with one entry per SegData, replacing any file already
 * there. start() deletes the old file, and operationFile() then builds the whole text in memory
 * and writes it in a single call. It returns false if any exception occurs.
 */
package com.dl7.player.newdownload;

import android.text.TextUtils;

import com.dl7.player.videoparse.SegData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ConcatModify {

    /**
     * Header line of the ffconcat format. It is followed by a newline, and each entry adds
     * another, so a blank line separates the header from the first entry.
     */
    private static final String CONCAT_FILEHEAD = "ffconcat version 1.0";

    private String path;
    private List<SegData> segDatas;

    public ConcatModify(String path, List<SegData> segDatas) {
        this.path = path;
        this.segDatas = segDatas;
    }
    
    public boolean start() {
        File file = new File(path);
        if (file.exists()) {
            //删除存在的concat文件
            file.delete();
        }
        return operationFile(); 
    }

    private boolean operationFile() {
        BufferedWriter writer = null;
        try {
            File outFile = new File(path);
            writer = new BufferedWriter(new FileWriter(outFile));
            // 标记首行
            StringBuilder builder = new StringBuilder();
            builder.append(CONCAT_FILEHEAD).append("\n");
            // 拼接内容
            for (SegData itemData : segDatas) {
                builder.append("\n");
                // An entry with furl a.ts and seconds 9.5 is written as "\nfile a.ts\rduration
                // 9.5", with a carriage return between the file line and the duration.
                builder.append("file ").append(itemData.getFurl()).append("\r");
                builder.append("duration ");
                // When seconds is empty, the duration keyword is still written, with nothing after
                // it.
                if (!TextUtils.isEmpty(itemData.getSeconds())) {
                    builder.append(itemData.getSeconds());
                }
            }
            writer.write(builder.toString());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
