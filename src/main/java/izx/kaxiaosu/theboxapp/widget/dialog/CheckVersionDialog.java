/*
 * Shows an update prompt whose confirm button hands control to a caller-supplied listener, and can
 * then download the installer package and launch its install. onCreate inflates
 * dialog_check_version, looks up the three text views and only then attaches click handlers. Every
 * method that touches those views, setText and setTextDetermine, therefore needs the dialog to
 * have been created first, for example by show(). Cancel closes the dialog directly, while confirm
 * only calls determine(), from which the caller can start the download with setTextDetermine.
 */
package izx.kaxiaosu.theboxapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dl7.player.utils.FileUtils;
import com.dl7.player.utils.LogUtils;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.network.FileCallback;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.utils.updateVersion.ApkUtils;

import java.io.File;

public class CheckVersionDialog extends Dialog {
	private TextView check_version_cancel,check_version_determine,check_version_content;
	private ExamClickListenerInterface examclickListenerInterface;
	private static final String TAG = "CheckVersionDialog";
	public CheckVersionDialog(Context context) {
		super(context);
	}	

	public CheckVersionDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_check_version);
		init();
		setOnClickListener();
	}

	private void setOnClickListener() {
		check_version_cancel.setOnClickListener(new ClickListener());
		check_version_determine.setOnClickListener(new ClickListener());
	}

	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The listener must be set before the confirm button is tapped, because determine() is
			// called on it without a null check.
			switch (v.getId()){
				// 取消
				case R.id.check_version_cancel :
					dismiss();
					break;
				// 确定
				case R.id.check_version_determine :
					examclickListenerInterface.determine();
					break;
			}
		}
	}

	private void init() {
		check_version_content = (TextView) findViewById(R.id.check_version_content);
		check_version_cancel = (TextView) findViewById(R.id.check_version_cancel);
		check_version_determine = (TextView) findViewById(R.id.check_version_determine);
	}

	/**
	 * 下载新版本并在完成后安装
	 * @param mContext 用于启动安装的上下文
	 * @param url 安装包地址
	 */
	public void setTextDetermine(final Context mContext, String url){
		// 变成不可点击状态
		check_version_determine.setClickable(false);
		// The file name is taken from the URL with "https" swapped for "http", while the request
		// itself still uses the unmodified url.
		final String fileName = FileUtils.getDownFileName(url.replace("https", "http"));
		// Built from the same directory and file name that are handed to FileCallback below, so
		// the install intent points at the path the download was told to use.
		final String sd_path = Environment.getExternalStorageDirectory() + File.separator + "mhlt_update_version/" + fileName;
		final  File file = new File(sd_path);
		//下载文件
		OkHttpHelper.getInstance().get(url, new FileCallback<File>(Environment.getExternalStorageDirectory() + File.separator + "mhlt_update_version", fileName) {
			@Override
			public void inProgress(String progress, String download, String total) {
				// Each progress report replaces the button text, and only the exact string "100%"
				// triggers the install below. The install intent is therefore started from inside
				// this progress callback rather than from a separate completion event.
				check_version_determine.setText("正在下载" + progress);
				LogUtils.i(TAG,"进度:"+progress+"已下载:"+download + "总计:"+total);
				// 下载完成
				if (progress.equals("100%")){
					// 修改按钮文本
					check_version_determine.setText("下载完成");
					// 升级
					Intent intent = ApkUtils.getInstallIntent(file);
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * dialog上显示的文字
	 * @param message 修改内容
	 */
	public void setText(CharSequence message){
		check_version_content.setText(message);
	}


	public void setExamClickListener(ExamClickListenerInterface examclickListenerInterface){
		this.examclickListenerInterface = examclickListenerInterface;
	}

	public interface ExamClickListenerInterface {
		/**
		 * 执行动作
		 */
		void determine();
	}
}
