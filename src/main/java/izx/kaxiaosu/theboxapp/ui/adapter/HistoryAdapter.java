/*
 * Shows keyword strings as rows of the item_history layout, each with a clear icon. Tapping the
 * icon hands that row's keyword to the DelateHistory callback, and this class changes no data
 * itself. SimpleAdapter supplies the list handling and calls onBind for each position.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.view.View;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.BaseViewHolder;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.SimpleAdapter;

import java.util.List;

public class HistoryAdapter extends SimpleAdapter<String> {
    private DelateHistory delateHistory;

    public void setDelateHistory(DelateHistory delateHistory) {
        this.delateHistory = delateHistory;
    }

    public interface DelateHistory {
        void ClickDelate(String info);
    }

    /**
     * datas is a raw List, so nothing checks that its elements are Strings before onBind receives
     * them.
     */
    public HistoryAdapter(Activity context, List datas) {
        super(context, R.layout.item_history, datas);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, final String keyword, int position) {
        viewHolder.getTextView(R.id.history_tvName).setText(keyword);
        viewHolder.getImageView(R.id.history_ivClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDelateHistory has to be called before any tap. keyword is the string captured
                // by this bind, so a recycled row reports its current keyword.
                delateHistory.ClickDelate(keyword);
            }
        });
    }
}
