/*
 * Holds one download entry's id, title, image string and checked flag as a serializable bean with
 * plain getters and setters.
 */
package izx.kaxiaosu.theboxapp.db.controllerbean;

import java.io.Serializable;

/**
 * 下载页面bean
 *
 */
public class DownloadControllerBean implements Serializable {
    /**
     * Strings default to null and the checked flag to false until their setters run.
     */
    private String DownloadId;
    private boolean IsChecked;
    private String DownloadTitle;
    private String DownloadImage; //视频图片


    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    @Override
    public String toString() {
        // The checked flag is left out, so beans differing only in selection print identically.
        return "DownloadControllerBean{" +
                "DownloadId='" + DownloadId + '\'' +
                ", DownloadTitle='" + DownloadTitle + '\'' +
                ", DownloadImage='" + DownloadImage + '\'' +
                '}';
    }

    public String getDownloadId() {
        return DownloadId;
    }

    public void setDownloadId(String downloadId) {
        DownloadId = downloadId;
    }

    public String getDownloadTitle() {
        return DownloadTitle;
    }

    public void setDownloadTitle(String downloadTitle) {
        DownloadTitle = downloadTitle;
    }

    public String getDownloadImage() {
        return DownloadImage;
    }

    public void setDownloadImage(String downloadImage) {
        DownloadImage = downloadImage;
    }
}
