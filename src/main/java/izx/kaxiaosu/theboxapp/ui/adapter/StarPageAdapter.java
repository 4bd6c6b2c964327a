/*
 * Shows a paged ranking list of stars in a RecyclerView and lets a logged-in user follow or
 * unfollow each star from its row. loadFirst and loadNextPage set page and call initData, which
 * posts the data source, the page index and a page size of 20; page 0 replaces resultlist and
 * later pages append to it. When ConstantUtil.userId is set, onBindViewHolder fills a row and
 * requests the user's whole focus list to choose the follow button's label and click action;
 * without a user id the button leads to login. Every response writes its returned token into
 * ConstantUtil.tokenStr, which each request sends. The empty view and the list swap visibility
 * according to network state and results.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.modle.GetSeriesInfoBean.PageStarResult;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.LoginRegResult;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.NumberUtil;
import izx.kaxiaosu.theboxapp.utils.StringUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 榜单明星
 */
public class StarPageAdapter extends RecyclerView.Adapter<StarPageAdapter.ViewHolder> {
    /**
     * Supplies resources, image loading and the context for starting the login and detail screens.
     */
    private Activity mActivity;
    /**
     * Index of the page last requested: loadFirst sets it to 0, loadNextPage adds 1 before
     * requesting, and a failed later page subtracts 1 again.
     */
    private int page = 0;//设置起始页
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;//自定义无数据页面
    /**
     * Rows across all loaded pages, in the order the server returned them; its size is the item
     * count.
     */
    private List<PageStarResult> resultlist;
    /**
     * Sent unchanged as the "source" field of every ranking request.
     */
    private String dataSource;
    /**
     * Replaced by every focus response; an empty or null result empties it.
     */
    private List<PageStarResult> focuslist;

    /**
     * Both lists start empty, so getItemCount is 0 until the first ranking page arrives.
     */
    public StarPageAdapter(Activity mActivity, XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout, String dataSource) {
        this.mActivity = mActivity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        this.dataSource = dataSource;
        resultlist = new ArrayList<>();
        focuslist = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, because
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_list_move, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Name, fan count, rank and avatar are each written only when the bean's string for them
        // is non-empty.
        final PageStarResult resultStr = resultlist.get(position);
        if (!TextUtils.isEmpty(resultStr.getName())) {
            holder.item_star_list_move_tvNickName.setText(resultStr.getName());
        }
        if (!TextUtils.isEmpty(resultStr.getFansCount())) {
            // The fan count string goes through Integer.parseInt before NumberUtil formats it, so
            // a non-numeric value throws NumberFormatException here.
            holder.item_star_list_move_tvSummary.setText("粉丝数：" + NumberUtil.converString(Integer.parseInt(resultStr.getFansCount())));
        }
        if (!TextUtils.isEmpty(resultStr.getRank())) {
            holder.item_star_list_move_tvPosition.setText(resultStr.getRank());
        }
        if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
            GlideImage.setImageCrop(mActivity, resultStr.getPreviewImageUrl(), holder.item_star_list_move_ivAvatar);
        }
        // With a user id, a network response settles the button's state later; without one, the
        // button is set at once to the unfollowed look and any tap goes to login.
        if (!TextUtils.isEmpty(ConstantUtil.userId)) {
            // Each bind sends its own focus request, so every row scrolled into view costs one
            // request.
            getFocus_Behavior(resultStr, holder, position);
        } else {
            holder.item_star_list_move_tvFollow.setText("+关注");
            holder.item_star_list_move_tvFollow.setTextColor(mActivity.getResources().getColor(R.color.ff1c60));
            holder.item_star_list_move_tvFollow.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg4));
            holder.item_star_list_move_tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toLogin();
                }
            });
        }
        // Tapping anywhere on the row opens the star's detail screen, whether or not the user is
        // logged in.
        holder.item_star_list_move_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNameDetail(resultStr);
            }
        });
    }

    //跳转到登录界面
    public void toLogin() {
        // Passes "login" under the "type" key to the login screen.
        Bundle bundle = new Bundle();
        bundle.putString("type", "login");
        ActivityUtils.startActivity(mActivity, LoginActivity.class, bundle, false);//跳转到登录界面
    }

    /**
     * 添加或取消用户对明星的关注行为
     */
    private void addUser_Behavior_Data(String Id, final TextView textView, final boolean isFollow, final int position) {
        // isFollow is the state shown before the tap: true sends type_clean to drop the follow,
        // and false sends type_create to add it. Without network nothing is sent and the button
        // stays as it is.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("itemId", Id);
            map.put("behavior", ConstantUtil.behavior_Focus);
            if (isFollow) {
                map.put("type", ConstantUtil.type_clean);
            } else {
                map.put("type", ConstantUtil.type_create);
            }
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.addUser_Behavior_Data, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                @Override
                public void onSuccess(Response response, LoginRegResult listResult) {
                    LogUtils.i("appdebug", "添加用户行为-> 获取成功  ");
                    // The stored token is replaced by getToken of the returned token, or of ""
                    // when the response carries none.
                    ConstantUtil.tokenStr = ConstantUtil.getToken((!TextUtils.isEmpty(listResult.getToken())) ? listResult.getToken() : "");
                    // A non-empty result other than "true" changes nothing and shows no message,
                    // while an empty result shows the server's error message.
                    if (!TextUtils.isEmpty(listResult.getResult())) {
                        if ("true".equals(listResult.getResult())) {
                            if (isFollow) {
                                textView.setText("+关注");
                                textView.setTextColor(mActivity.getResources().getColor(R.color.ff1c60));
                                textView.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg4));
                                MyToast.makeText(App.getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                            } else {
                                textView.setText("已关注");
                                textView.setTextColor(mActivity.getResources().getColor(R.color.gray));
                                textView.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg5));
                                MyToast.makeText(App.getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                            }
                            // Rebinding the row runs onBindViewHolder again, which re-requests the
                            // focus list and installs a new listener. The next tap then carries
                            // the updated follow state rather than the one captured before this
                            // change.
                            notifyItemChanged(position);
                        }
                    } else {
                        MyToast.makeText(App.getContext(), listResult.getError().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("appdebug", "添加用户行为-> 获取失败  ");
                }
            });
        }
    }

    /**
     * 获取用户是否关注行为Focus数据
     */
    private void getFocus_Behavior(final PageStarResult result, final ViewHolder holder, final int position) {
        // The request carries only the user id and token, so the server returns every star the
        // user follows, and membership is tested locally by id.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getFocus_Behavior, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("appdebug", "获取用户关注行为-> 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken((!TextUtils.isEmpty(listResult.getToken())) ? listResult.getToken() : "");
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        // focuslist is shared by all rows, and each row's response overwrites it;
                        // the check below uses the list just received.
                        focuslist = listResult.getResult();
                    } else {
                        focuslist = new ArrayList<>();
                    }
                    // A holder recycled for another row meanwhile is left to that row's own
                    // request.
                    if (holder.getAdapterPosition() != position) {
                        return;
                    }
                    boolean isFollow;
                    // If the returned list holds an entry whose id matches this star's id, the
                    // button shows "已关注" in gray and a tap unfollows. Otherwise it shows "+关注" and
                    // a tap follows.
                    if (StringUtils.ListContainsId(focuslist, result.getId())) {
                        isFollow = true;
                        holder.item_star_list_move_tvFollow.setText("已关注");
                        holder.item_star_list_move_tvFollow.setTextColor(mActivity.getResources().getColor(R.color.gray));
                        holder.item_star_list_move_tvFollow.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg5));
                    } else {
                        isFollow = false;
                        holder.item_star_list_move_tvFollow.setText("+关注");
                        holder.item_star_list_move_tvFollow.setTextColor(mActivity.getResources().getColor(R.color.ff1c60));
                        holder.item_star_list_move_tvFollow.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg4));
                    }
                    // Copied into a final local so the anonymous listener below can capture it.
                    final boolean follow = isFollow;
                    holder.item_star_list_move_tvFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The user id is checked again at tap time, so a user who has logged
                            // out in the meantime is sent to login instead.
                            if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                                // position is the one from the bind that started this request;
                                // addUser_Behavior_Data uses it to ask for that row's rebind.
                                addUser_Behavior_Data(result.getId(), holder.item_star_list_move_tvFollow, follow, position);
                            } else {
                                toLogin();
                            }
                        }
                    });
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("appdebug", "获取用户关注行为-> 获取失败  ");
                }
            });
        }
    }

    private void toNameDetail(PageStarResult resultStr) {
        Bundle mBundle = new Bundle();
        mBundle.putString("starId", resultStr.getId());
        ActivityUtils.startActivity(mActivity, NameDetailActivity.class, mBundle, false);
    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    //每次刷新都将page设置为0，list清空
    public void loadFirst() {
        // Setting 0 makes the next successful response clear resultlist before adding, and makes
        // an empty response show the no-data view.
        page = 0;
        initData();
    }

    public void loadNextPage() {
        // page is raised before the request goes out, so initData sends the new index.
        page += 1;
        initData();
    }

    /**
     * With no network the empty view is shown with isEmpty(false). An empty page 0 shows
     * isEmpty(true). An empty later page leaves the loaded rows as they are. A failed next page
     * is logged and the page goes back, so the next load asks for it again.
     */
    private void initData() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("source", dataSource);
            map.put("pageIndex", page);
            map.put("pageSize", 20);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.searchStarPageIndex, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("appdebug", "获取明星排行榜数据 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken((!TextUtils.isEmpty(listResult.getToken())) ? listResult.getToken() : "");
                    // If 20 rows are loaded and a later page returns 20 more, the empty view is
                    // hidden and resultlist grows from 20 to 40.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        //有数据时候隐藏空数据界面
                        hideEmptyView();
                        if (page == 0) {
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                    } else {
                        if (page == 0) {
                            resultlist.clear();
                            //只有加载第一页的时候没数据时才调用
                            initLimitEmptyView();
                        }
                    }
                    // Runs after both branches, so an empty first page also clears the rows on
                    // screen, while an empty later page just rebinds unchanged rows.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("appdebug", "获取明星排行榜数据 获取失败  ");
                    // page never drops below zero here, and a failed first page leaves the current
                    // rows and views as they were. If page 3 fails, page becomes 2, and the next
                    // loadNextPage asks for 3 again.
                    if (page > 0) {
                        page -= 1;
                    }
                }
            });
        } else {
            // Without network no request is made, and page keeps whatever loadFirst or
            // loadNextPage set.
            initEmptyView();
        }
    }

    /**
     * Shown only when there is no network; it passes false to isEmpty, unlike the no-data view.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    /**
     * Shown only when the first page comes back empty; it passes true to isEmpty.
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * Inside this class it runs on every non-empty ranking page, undoing either empty view.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }

    /**
     * Its fields are package-private so the binder class in the same package can assign them, and
     * ButterKnife.bind in the constructor fills all six before the holder is used.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_star_list_move_tvPosition)
        TextView item_star_list_move_tvPosition;
        @Bind(R.id.item_star_list_move_ivAvatar)
        ImageView item_star_list_move_ivAvatar;
        @Bind(R.id.item_star_list_move_tvNickName)
        TextView item_star_list_move_tvNickName;
        @Bind(R.id.item_star_list_move_tvSummary)
        TextView item_star_list_move_tvSummary;
        @Bind(R.id.item_star_list_move_tvFollow)
        TextView item_star_list_move_tvFollow;
        @Bind(R.id.item_star_list_move_ll)
        LinearLayout item_star_list_move_ll;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
}
