/*
 * Shows a row of selectable labels built from a list of video types, with one row highlighted.
 * Callers fill the list with addData, register an OnClickItem listener and call refreshData with
 * the chosen position. Each row compares its position with the stored index while binding. Clicks
 * are passed out only as positions, and the listener decides what becomes selected.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetVideoSearchTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表.
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder>  {

    private List<GetVideoSearchTypeBean.VideoType> resultlist;
    private Activity mActivity;
    private View view;
    /**
     * Position drawn as selected; it starts at 0, so the first label is highlighted until
     * refreshData changes it.
     */
    private int index = 0;
    private OnClickItem onClickItem;

    public LabelAdapter(Activity activity){
        mActivity=activity;
        resultlist=new ArrayList<>();
    }
    /**
     * Replaces rather than appends: the old items are cleared before the new ones are copied in,
     * and the rows are redrawn by the next notify, such as the one in refreshData.
     */
    public void addData(List<GetVideoSearchTypeBean.VideoType> listResult){
        this.resultlist.clear();
        resultlist.addAll(listResult);
    }
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public LabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_label, parent, false);
        LabelAdapter.ViewHolder vh = new LabelAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(LabelAdapter.ViewHolder holder, final int position) {
        GetVideoSearchTypeBean.VideoType resultStr= resultlist.get(position);
        if (resultStr!=null){
            if(!TextUtils.isEmpty(resultStr.getName())){
                holder.label_tvNum.setText(resultStr.getName());
            }
            // The listener captures the position at bind time and hands it to the registered
            // OnClickItem.
            holder.label_tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItem.OnClickItem(position); //点击事件
                }
            });
            // Example: after refreshData(2), row 2 gets the ff1c60 text color and the
            // share_lable_tv_bg background, while every other row is grey on the alpha color.
            if (position==index){
                holder.label_tvNum.setTextColor(mActivity.getResources().getColor(R.color.ff1c60));
                holder.label_tvNum.setBackground(mActivity.getResources().getDrawable(R.drawable.share_lable_tv_bg));
            }else {
                holder.label_tvNum.setTextColor(mActivity.getResources().getColor(R.color.grey));
                holder.label_tvNum.setBackgroundColor(mActivity.getResources().getColor(R.color.alpha));
            }

        }

    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    /**
     * Stores the new highlighted index and redraws all rows, so the old highlight is removed and
     * the new one drawn in the same pass.
     */
    public void refreshData(int position) {
        index = position;
        notifyDataSetChanged();
    }

    /**
     * 暴露接口让被调用着实现
     */
    public interface OnClickItem {
        void OnClickItem(int postion);
    }
    public  static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.label_tvNum)
        TextView label_tvNum;


        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this,contentView);
        }
    }
}
