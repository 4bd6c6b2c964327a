/*
 * Shows a paged list of cards in a RecyclerView, one nickname and avatar per row. loadFirst and
 * loadNextPage set page and call initData, which posts an app key, the page index and a page size
 * of 15 to a fixed URL. A non-empty result replaces resultlist on page 0 or is appended on later
 * pages, and then the adapter is notified. A request error rolls page back and shows the
 * load-failed view only on page 0, while a missing network rolls page back and shows that view on
 * any page. No token is sent or read here.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.Test;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Index of the page last asked for; it never goes below 0, because each rollback is clamped by
     * Math.max.
     */
    private int page = 0;//设置起始页
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;//自定义无数据页面
    /**
     * All loaded rows in arrival order; only a non-empty response changes it.
     */
    private List<Test.TestRt> resultlist;

    public TestAdapter(Activity mActivity, XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout) {
        this.mActivity = mActivity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        resultlist = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Test.TestRt resultStr = resultlist.get(position);
        // An empty nickname or avatar clears the recycled holder's previous content.
        if (!TextUtils.isEmpty(resultStr.getNickName())) {
            holder.tvTest.setText(resultStr.getNickName());
        } else {
            holder.tvTest.setText("");
        }
        if (!TextUtils.isEmpty(resultStr.getAvatar())) {
            GlideImage.setImageCrop(mActivity, resultStr.getAvatar(), holder.ivImage);
        } else {
            // Glide.clear cancels any pending load for this view and drops the image it showed.
            Glide.clear(holder.ivImage);
        }
    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    //每次刷新都将page设置为0，list清空
    public void loadFirst() {
        // Resetting to 0 makes the next non-empty response clear resultlist rather than append to
        // it.
        page = 0;
        initData();
    }

    public void loadNextPage() {
        // Raised before the request, and lowered again by both failure paths.
        page += 1;
        initData();
    }

    private void initData() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("appKey", "YOUR_APP_KEY");
            map.put("pageIndex", page);
            map.put("pageSize", 15);

            OkHttpHelper.getInstance().post("http://cards-api.example/getUserCardList", map, new SimpleCallback<Test>(App.getContext()) {
                @Override
                public void onSuccess(Response response, Test listResult) {
                    LogUtils.i("appdebug", " 获取成功  ");
                    // An empty first page shows the empty view with isEmpty(true) and hides the
                    // list. An empty later page leaves the loaded rows shown.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        //有数据时候隐藏空数据界面
                        hideEmptyView();
                        if (page == 0) {
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                        notifyDataSetChanged();
                    } else if (page == 0) {
                        // The rows already in resultlist are neither cleared nor notified here;
                        // they are only hidden along with the list.
                        initLimitEmptyView();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("appdebug", " 获取失败  ");
                    // The page goes back, so the next load asks for it again; a failed first page
                    // shows the load-failed empty view.
                    if (page == 0) {
                        initEmptyView();
                    }
                    // If page 2 fails it becomes 1, so the next loadNextPage asks for 2 again; if
                    // page 0 fails it stays 0.
                    page = Math.max(0, page - 1);
                }
            });
        } else {
            initEmptyView();
            // Unlike a request error, this shows the load-failed view on every page, hiding rows
            // already loaded.
            page = Math.max(0, page - 1);
        }
    }

    /**
     * Used for both a failed first request and a missing network; it passes false to isEmpty.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    /**
     * Used only when the first page comes back empty; it passes true to isEmpty.
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fields are package-private so the binder in the same package can assign them, and
     * ButterKnife.bind fills both in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTest)
        TextView tvTest;
        @Bind(R.id.ivImage)
        ImageView ivImage;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

}
