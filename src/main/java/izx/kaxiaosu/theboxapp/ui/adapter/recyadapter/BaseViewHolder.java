/*
 * Looks up views inside the row by id on every call, with no caching.
 */
package izx.kaxiaosu.theboxapp.ui.adapter.recyadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder：按 id 取条目布局里的控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int id) {
        // Returns null if the id is not in the row; the cast throws if the view is of another
        // type.
        return (TextView) itemView.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) itemView.findViewById(id);
    }
}
