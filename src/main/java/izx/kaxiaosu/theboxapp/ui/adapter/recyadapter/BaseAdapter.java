/*
 * Keeps a list of items, inflates one layout per row and hands each row's holder and item to
 * onBind. The add, remove and clear helpers change the list and send the matching RecyclerView
 * notification.
 */
package izx.kaxiaosu.theboxapp.ui.adapter.recyadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView Adapter：每个条目用同一个布局，子类在 onBind 里填充数据
 */
public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<H> {
    protected Activity context;
    protected int layoutResId;
    protected List<T> datas;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseAdapter(Activity context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseAdapter(Activity context, int layoutResId, List<T> datas) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list becomes a new empty one; a given list is kept by reference, so changing it
        // directly needs a notify call.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // Always builds a plain BaseViewHolder whatever H is; the cast to H is unchecked.
        final H holder = (H) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after inserts and
                // removals; NO_POSITION means the row is being removed, and the click is dropped.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        onBind(holder, datas.get(position), position);
    }

    protected abstract void onBind(H viewHolder, T item, int position);

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            int start = datas.size();
            datas.addAll(list);
            // Notifies only the new range, e.g. 5 items plus 3 new ones gives
            // notifyItemRangeInserted(5, 3).
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void remove(T item) {
        // indexOf uses equals and finds the first match, so only one of several equal items is
        // removed.
        int position = datas.indexOf(item);
        if (position >= 0) {
            datas.remove(position);
            notifyItemRemoved(position);
        }
    }
}
