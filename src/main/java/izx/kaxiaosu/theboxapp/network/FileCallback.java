/*
 * Streams a successful HTTP response body into a file at a given directory and name, and reports
 * progress along the way. onSuccess hands the response to saveFile. saveFile reads the body in
 * 2048-byte chunks, appends each chunk to the file, and posts a progress update through
 * OkHttpHelper's handler so that inProgress runs on that handler's thread. If a read or write
 * throws, the partly written file is removed and onError is posted through the same handler.
 */
package izx.kaxiaosu.theboxapp.network;

import android.text.format.Formatter;

import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.core.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 封装文件的下载
 */

public abstract class FileCallback<T> extends BaseCallback<T> {

    private String destFileDir;//传入的文件的存储路径
    private String destFileName;//传入的文件名称

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    //将取到的数据流写入到通过路径和名字创建的文件中；读写失败时删掉不完整的文件，并在主线程回调 onError
    private File saveFile(final Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            //设置文件的总长度
            final long total = response.body().contentLength();
            long sum = 0;
            //判断目录是否存在
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                // The result of mkdirs is not checked, so a directory that cannot be created
                // surfaces as an exception from the FileOutputStream below.
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                //记录下载的进度
                sum += len;
                fos.write(buf, 0, len);
                // A final copy is needed because the anonymous Runnable can only capture
                // effectively final values, and sum keeps changing.
                final long finalSum = sum;
                LogUtils.e("TAG","progress" + finalSum * 1.0f / total+";total"+total);
                // Example: with 4096 of 8192 bytes read, 0.5 * 100 is cast to int, giving "50%".
                final String progress = (int) (finalSum * 1.0f / total * 100) +"%";

                //需要切换到主线程更新界面
                OkHttpHelper.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String totalFileSize = Formatter.formatFileSize(App.getContext(), total);
                        String downFileSize = Formatter.formatFileSize(App.getContext(), finalSum);
                        inProgress(progress, downFileSize, totalFileSize);
                        LogUtils.e("TAG","进度:" + progress + "已下载:" + downFileSize+"总计:"+totalFileSize);
                    }
                });
            }
            fos.flush();

            return file;
        } catch (final Exception e) {
            e.printStackTrace();
            if (fos != null) {
                // This runs only once the output stream was opened, so the file exists; it is
                // rebuilt from the same two fields.
                new File(destFileDir, destFileName).delete();
            }
            OkHttpHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onError(response, response.code(), e);
                }
            });
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        // Reached only after an exception, so null marks a failed save.
        return null;
    }

    public abstract void inProgress(String progress, String downFileSize, String totalFileSize);


    @Override
    public void onError(Response response, int code, Exception e) {
    }

    @Override
    public void onSuccess(Response response, T t) {
        saveFile(response);
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onBeforeRequest(Request request) {
    }

    @Override
    public void onResponse(Response response) {
    }

}
