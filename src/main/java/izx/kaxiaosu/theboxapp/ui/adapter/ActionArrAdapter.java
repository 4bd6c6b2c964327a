/*
 * Binds each series item to the item_label layout, writing its name into one text view and
 * colouring that view by whether the item carries an id.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.dl7.player.media.GetSeriesInfoBean;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.BaseViewHolder;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.SimpleAdapter;

import java.util.List;

public class ActionArrAdapter extends SimpleAdapter<GetSeriesInfoBean.PageStarResult> {

    private Activity context;
    private int layoutPosition = 0;

    public ActionArrAdapter(Activity context, List datas) {
        super(context, R.layout.item_label, datas);
        // Kept so onBind can look up colour resources.
        this.context = context;
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, final GetSeriesInfoBean.PageStarResult bean, final int position) {


        // A null or empty name leaves the text view's text unchanged.
        if (!TextUtils.isEmpty(bean.getName())) {
            viewHolder.getTextView(R.id.label_tvNum).setText(bean.getName());

        }
        // Any non-empty id gives the highlight colour; a null or empty id gives grey, so each
        // bound row gets exactly one colour.
        if (!TextUtils.isEmpty(bean.getId())) {
            //已选择
            viewHolder.getTextView(R.id.label_tvNum).setTextColor(context.getResources().getColor(R.color.ff1c60));
        } else {
            //可点击
            viewHolder.getTextView(R.id.label_tvNum).setTextColor(context.getResources().getColor(R.color.grey));
        }

    }

}
