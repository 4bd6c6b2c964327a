/*
 * Fetches m3u8 playlists over synchronous HTTP and reconciles them with a remote store keyed by
 * vid. A playlist whose text has no "http" links is replaced by the stored copy when the server
 * reports one exists, and a playlist with links is uploaded asynchronously. isExistsM3u8 and
 * getM3u8 parse a JSON reply and treat only a "code" of "0" as success. The videoUrl set through
 * setUrl steers analysisM3u8: when it contains ".q2002." the fetched text is written to a local
 * file instead. Fetch methods block the calling thread and return null on I/O, memory or state
 * errors.
 */
package com.dl7.player.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dl7.player.videoparse.NetWorkUtil;
import com.dl7.player.videoparse.OkHttpHelper;
import com.dl7.player.videoparse.SimpleCallback;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DisposeM3u8Utils {
    private Context mContext;
    /**
     * Built from the first caller's Context; later getInstance calls return it and ignore their
     * own Context.
     */
    private static DisposeM3u8Utils instance = null;
    private String m3u8Url;
    private String vid;
    private String videoUrl;

    /**
     * 判断服务器是否存在该m3u8
     */
    private String existsStr = "http://media.example/api/exists";
    /**
     * 上传m3u8
     */
    private String uploadStr = "http://media.example/api/m3u8/upload";
    /**
     * 获取服务器存在的m3u8
     */
    private String getM3u8Str = "http://media.example/api/m3u8/get";
    private static final String TAG = "DisposeM3u8Utils";

    public DisposeM3u8Utils(Context context) {
        this.mContext = context;
    }

    public DisposeM3u8Utils(Context context, String _m3u8Url, String _vid) {
        this.mContext = context;
        this.m3u8Url = _m3u8Url;
        this.vid = _vid;
    }

    public static DisposeM3u8Utils getInstance(Context context) {
        if (instance == null) {
            synchronized (DisposeM3u8Utils.class) {
                instance = new DisposeM3u8Utils(context);
            }
        }
        return instance;
    }

    /**
     * Read by analysisM3u8 on each call; null or empty selects the server-sync branch rather than
     * the local-file branch.
     */
    public void setUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns "" when the HTTP status is not successful or on the upload and do-nothing branches,
     * getM3u8's result, FileUtils's result for the q2002 branch, or null when an exception is
     * caught.
     */
    public String analysisM3u8(String m3u8Url, String vid) {
        LogUtils.i(TAG, m3u8Url);
        String result = "";
        try {
            Response response = OkHttpHelper.getInstance().syncGet(m3u8Url);
            if (response.isSuccessful()) {
                result = response.body().string();
                LogUtils.i(TAG, result);

                // Example: videoUrl "a.q2002.b" writes the fetched text to q2002.m3u8, while a
                // null videoUrl takes this server-sync branch.
                if (TextUtils.isEmpty(videoUrl) || !videoUrl.contains(".q2002.")) {
                    // Short-circuit order means the existence query is sent only for text without
                    // links.
                    if (!result.contains("http") && !result.contains("https") && "1".equals(isExistsM3u8(vid))) {
                        result = getM3u8(vid);

                    } else if (result.contains("http") || result.contains("https")) {
                        // The upload runs in the background, so "" comes back without waiting for
                        // it.
                        putUpload(result, vid);
                        result = "";
                    } else {
                        //不处理
                        result = "";
                    }
                } else {
                    result = FileUtils.writeM3u8File(result, "q2002.m3u8");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            result = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Returns the raw body, "" for an unsuccessful status or null on error; it never talks to the
     * store, so its text can be passed to analysisM3u8Text.
     */
    public String fetchM3u8Text(String m3u8Url) {
        LogUtils.i(TAG, m3u8Url);
        String result = "";
        try {
            Response response = OkHttpHelper.getInstance().syncGet(m3u8Url);
            if (response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            result = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * A text with no "http" links gives getM3u8(vid) when the server answers "1"; a text with links
     * that the server answers "0" for is uploaded and gives ""; otherwise the passed-in text. The
     * existence query may run twice.
     */
    public String analysisM3u8Text(String result, String vid) {
        LogUtils.i(TAG, result);
        String _result = "";
        if (!result.contains("http") && !result.contains("https") && "1".equals(isExistsM3u8(vid))) {
            _result = getM3u8(vid);

        } else if (!result.contains("http") && !result.contains("https") || !"0".equals(isExistsM3u8(vid))) {
            _result = result;
        } else {
            putUpload(result, vid);
            _result = "";
        }

        return _result;
    }

    /**
     * 判断当前的m3u8是否存在
     *
     * @return
     */
    private String isExistsM3u8(String vid) {
        // Returns "" when code is empty or not "0", the "exists" value otherwise, and null on I/O
        // errors. If "exists" is empty or the body is not valid JSON, the raw body is returned.
        String result = "";
        try {
            Response response = OkHttpHelper.getInstance().syncGet(existsStr + "?vid=" + vid);
            if (response.isSuccessful()) {
                result = response.body().string();
                JSONObject mJSONObject = new JSONObject(result);
                String codeStr = mJSONObject.getString("code");
                // This local shadows the existsStr URL field inside this method.
                String existsStr = mJSONObject.getString("exists");
                if (TextUtils.isEmpty(codeStr) || !"0".equals(codeStr)) {
                    result = "";
                } else if (!TextUtils.isEmpty(existsStr)) {
                    result = existsStr;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 上传当前的m3u8
     */
    public void putUpload(String content, String vid) {
        // Offline calls do nothing; the empty callbacks mean neither success nor failure of the
        // upload is observed.
        if (NetWorkUtil.isNetWorkConnected(mContext)) {
            Map<String, Object> params = new HashMap<>();
            params.put("content", content);
            params.put("vid", vid);

            OkHttpHelper.getInstance().put(uploadStr, params, new SimpleCallback<String>(mContext) {

                @Override
                public void onSuccess(Response response, String listResult) {

                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }


    /**
     * 获取服务器存在的m3u8
     */
    public String getM3u8(String vid) {
        // Parses like isExistsM3u8: "" for a failing code, null on I/O errors, and the raw body
        // when "data" is empty or JSON parsing fails.
        String result = "";
        try {
            Response response = OkHttpHelper.getInstance().syncGet(getM3u8Str + "?vid=" + vid);
            if (response.isSuccessful()) {
                result = response.body().string();
                LogUtils.i(TAG, result);

                JSONObject mJSONObject = new JSONObject(result);
                String codeStr = mJSONObject.getString("code");
                String dataStr = mJSONObject.getString("data");
                if (TextUtils.isEmpty(codeStr) || !"0".equals(codeStr)) {
                    result = "";
                } else if (!TextUtils.isEmpty(dataStr)) {
                    // The stored playlist is written line for line. The file name comes from vid.
                    result = FileUtils.writeM3u8File(dataStr, vid + ".m3u8");
                    LogUtils.i(TAG, result);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
