package izx.kaxiaosu.theboxapp.widget.progressbar;

/**
 * @describe : 播放进度异步
 */

public interface OnProgressBarListener {
	/**
	 * 
	 * @param position 当前进度
	 * @param duration 当前资源的总时间
	 */
	void onProgressChange(int position, int duration);
}
