/*
 * Colours each episode number in a series' episode grid by combining three inputs: the episode
 * number stored in preferences under the series id, the list of played episode numbers the
 * DramaStateController returns for that id, and the position last passed to notifyItemForeground.
 * A row whose number matches the stored one gets the ff1c60 colour on the tvbg2 background.
 * Otherwise a played row gets gray on tvbg1, and an unplayed row gets black_80 on tvbg3. The
 * layout position is consulted only when no number is stored and the row has not been played.
 * setSeriesInfoId must run before rows bind, since both lookups use that id.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.dl7.player.db.DramaStateController;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.PerferenceUtil;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.BaseViewHolder;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.SimpleAdapter;

import java.util.List;

/**
 * 剧集列表
 */

public class DramaAdapter extends SimpleAdapter<GetSeriesInfoBean.EpisodeArrList> {

    private Activity context;
    /**
     * Key for both the preference lookup and the played-episode query; it stays null until
     * setSeriesInfoId is called.
     */
    private String seriesInfoId;
    private DramaStateController mDramaStateController;
    /**
     * Starts at 0, so with no stored number the first row, if unplayed, is highlighted until
     * notifyItemForeground moves the highlight.
     */
    private int layoutPosition = 0;
    /**
     * Rewritten from preferences on every bind, so it never carries a value from one row into the
     * next.
     */
    private String numStr = "";

    public DramaAdapter(Activity context, List datas,DramaStateController mDramaStateController) {
        super(context, R.layout.item_drama, datas);
        this.context = context;
        this.mDramaStateController = mDramaStateController;
    }
    public void setSeriesInfoId(String seriesInfoId) {
        this.seriesInfoId = seriesInfoId;
    }
    @Override
    protected void onBind(final BaseViewHolder viewHolder, final GetSeriesInfoBean.EpisodeArrList resultStr, int position) {
        viewHolder.getTextView(R.id.drama_tvNum).setText(String.valueOf(resultStr.getNumStr()));

        // Read on each bind rather than cached, so a number saved elsewhere shows as soon as the
        // list is redrawn.
        numStr = PerferenceUtil.getInstance(context).getString(seriesInfoId, "");
        List<Integer> numList = mDramaStateController.queryById(seriesInfoId);
        // Example: stored number "3" and played list [1, 3] give row 3 the highlight, row 1 gray
        // and row 2 black_80.
        if (null != numList && numList.size() > 0) {
            if (numList.contains(resultStr.getNumStr())) {//该集播放过
                if (!TextUtils.isEmpty(numStr)) {
                    if (numStr.equals(String.valueOf(resultStr.getNumStr()))) {//点击位置
                        viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.ff1c60));
                        viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg2));
                    } else {//已经播放过
                        viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.gray));
                        viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg1));
                    }
                } else {//还未点击剧集列表监听
                    // A played row ignores layoutPosition, so with nothing stored a played row
                    // stays gray even at the highlighted position.
                    viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.gray));
                    viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg1));
                }
            } else { //该集没有播放过
                if (!TextUtils.isEmpty(numStr) ) {
                    if (numStr.equals(String.valueOf(resultStr.getNumStr()))) {
                        viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.ff1c60));
                        viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg2));
                    } else {
                        viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.black_80));
                        viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg3));
                    }
                } else if(position == layoutPosition) {
                    viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.ff1c60));
                    viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg2));
                } else {
                    viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.black_80));
                    viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg3));
                }
            }
        }else{ //全部未播放过
            if (!TextUtils.isEmpty(numStr) ) {
                if (numStr.equals(String.valueOf(resultStr.getNumStr()))) {
                    viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.ff1c60));
                    viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg2));
                } else {
                    viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.black_80));
                    viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg3));
                }
            } else if(position == layoutPosition) {
                viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.ff1c60));
                viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg2));
            } else {
                viewHolder.getTextView(R.id.drama_tvNum).setTextColor(context.getResources().getColor(R.color.black_80));
                viewHolder.getTextView(R.id.drama_tvNum).setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg3));
            }
        }
    }
    /**
     * Redraws every row, not just the clicked one, so the row that held the previous highlight is
     * repainted as well.
     */
    public void notifyItemForeground(int clickPosition) {
        layoutPosition = clickPosition;
        notifyDataSetChanged();
    }
}
