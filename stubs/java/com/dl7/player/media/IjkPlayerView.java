// Stand-in for the IjkPlayer video view (com.dl7.player.media.IjkPlayerView): plays through Android's VideoView and shows the title; draws none of the player's controls.
package com.dl7.player.media;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.videoparse.VideoUrlParsingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download, definition, episode and source settings feed the full player's controls, which
 * this stand-in does not draw: it takes them and goes on.
 */
public class IjkPlayerView extends FrameLayout {
    private VideoView mVideoView;
    private TextView mTvTitle;
    private String mVideoPath;
    private Map<String, String> mHeaders = new HashMap<>();
    private boolean mIsPlayingBeforePause;

    /**
     * Only this code constructor exists here, so the view can't be inflated from a layout, unlike
     * the library's IjkPlayerView.
     */
    public IjkPlayerView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** 播放器在构造时已建好 */
    public IjkPlayerView init() {
        return this;
    }

    /** 一直全屏：隐藏状态栏和导航栏 */
    public IjkPlayerView alwaysFullScreen() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return this;
    }

    public IjkPlayerView setVideoPath(String url) {
        mVideoPath = url;
        return this;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public IjkPlayerView setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    /** 每条是 "名字: 值"，播放请求时带上 */
    public IjkPlayerView setHeaders(List<String> headers) {
        mHeaders.clear();
        if (headers != null) {
            for (String header : headers) {
                String[] nameValue = header.split(":", 2);
                if (nameValue.length == 2) mHeaders.put(nameValue[0].trim(), nameValue[1].trim());
            }
        }
        return this;
    }

    public IjkPlayerView setTitleNumStr(String title, String image, String countNum, int numStr, String seriesInfoId) {
        return setTitle(title);
    }

    public IjkPlayerView setVideoType(String videoType) {
        return this;
    }

    public IjkPlayerView setDownloadPath(String downloadPath) {
        return this;
    }

    public IjkPlayerView setMediaQuality(boolean mediaQuality) {
        return this;
    }

    public IjkPlayerView setDefinitionList(VideoUrlParsingBean.filesResult definitionList) {
        return this;
    }

    public IjkPlayerView setSourse(String source) {
        return this;
    }

    public IjkPlayerView setStartDate(String startDate) {
        return this;
    }

    public IjkPlayerView setFirstCilck(boolean firstClick) {
        return this;
    }

    public IjkPlayerView setSelectedList(List<GetSeriesInfoBean.EpisodeArrList> episodes, boolean isCheck) {
        return this;
    }

    public IjkPlayerView setLinkType(String linkType) {
        return this;
    }

    public void start() {
        // Playback runs through VideoView on Android's MediaPlayer, not IjkPlayer's FFmpeg-based
        // player, so which streams play is up to the platform player.
        mVideoView.setVideoURI(Uri.parse(mVideoPath), mHeaders);
        mVideoView.start();
    }

    public void onResume() {
        if (mIsPlayingBeforePause) mVideoView.start();
    }

    public void onPause() {
        mIsPlayingBeforePause = mVideoView.isPlaying();
        mVideoView.pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        mVideoView.stopPlayback();
    }

    /** 音量键调媒体音量 */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) return false;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    /** 一直全屏，没有要退出的小屏：交给 Activity */
    public boolean onBackPressed() {
        return false;
    }
}
