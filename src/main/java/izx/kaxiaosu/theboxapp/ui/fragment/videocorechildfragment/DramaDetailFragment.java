/*
 * Shows the details of one series passed in as a serializable argument: summary, region, first-air
 * date, episode count, video-type tags and actors. finishCreateView reads the argument and fills
 * every view in one pass, leaving a label with no value when a text field is empty. Tapping an
 * actor opens NameDetailActivity with that actor's id and records an analytics event; tapping a
 * video-type tag does nothing.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.widget.ActionArrView;

import java.util.ArrayList;
import java.util.List;

public class DramaDetailFragment extends BaseFragment {
    /**
     * Set from the "result" argument in finishCreateView.
     */
    private GetSeriesInfoBean.SeriesInfoResult mResult;

    @Bind(R.id.drama_detail_Category)
    TextView drama_detail_Category;
    @Bind(R.id.drama_detail_StartDate)
    TextView drama_detail_StartDate;
    @Bind(R.id.drama_detail_CountNum)
    TextView drama_detail_CountNum;
    @Bind(R.id.drama_detail_tvDetail)
    TextView drama_detail_tvDetail;
    @Bind(R.id.drama_detail_aav)
    izx.kaxiaosu.theboxapp.widget.ActionArrView drama_detail_aav;
    @Bind(R.id.drama_detail_VideoType)
    izx.kaxiaosu.theboxapp.widget.ActionArrView drama_detail_VideoType;
    /**
     * Replaced by the series' own actor list in finishCreateView; the click handler indexes this
     * field.
     */
    private List<GetSeriesInfoBean.PageStarResult> actorArrLists = new ArrayList<>();

    /**
     * The series info is stored under "result", which finishCreateView reads back, so the fragment
     * must be made here.
     */
    public static DramaDetailFragment newInstance(GetSeriesInfoBean.SeriesInfoResult result) {
        DramaDetailFragment fragment = new DramaDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("result", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drama_detail;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The arguments and the "result" entry must be present; a missing value makes the first
        // getter call fail.
        mResult = (GetSeriesInfoBean.SeriesInfoResult) getArguments().getSerializable("result");
        // With an empty summary the text view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mResult.getSummary())) {
            drama_detail_tvDetail.setText(mResult.getSummary());
        }
        if (!TextUtils.isEmpty(mResult.getCategory())) {
            drama_detail_Category.setText("制片国家/地区:" + mResult.getCategory());
        } else {
            drama_detail_Category.setText("制片国家/地区:");
        }
        if (!TextUtils.isEmpty(mResult.getStartDate())) {
            drama_detail_StartDate.setText("首播:" + mResult.getStartDate());
        } else {
            drama_detail_StartDate.setText("首播:");
        }
        // For example, a count of "24" is shown as "集数:24集"; an empty count shows the label alone.
        if (!TextUtils.isEmpty(mResult.getCountNum())) {
            drama_detail_CountNum.setText("集数:" + mResult.getCountNum() + "集");
        } else {
            drama_detail_CountNum.setText("集数:");
        }
        // The row is only filled when there is at least one video type.
        if (mResult.getVideoType() != null && mResult.getVideoType().size() > 0) {
            drama_detail_VideoType.initVideoTypeViews(mResult.getVideoType(), new ActionArrView.OnItemClick() {
                @Override
                public void onClick(int position) {
                    //没有action
                }
            });
        }
        actorArrLists = mResult.getActorArr();
        // With a null or empty actor list the actor row is left unfilled.
        if (actorArrLists != null && actorArrLists.size() > 0) {
            drama_detail_aav.initActionViews(actorArrLists, new ActionArrView.OnItemClick() {
                @Override
                public void onClick(int position) {
                    Bundle bundle = new Bundle();
                    // The click position indexes actorArrLists, the same list handed to
                    // initActionViews, so position 0 opens the first actor's page.
                    bundle.putString("starId", actorArrLists.get(position).getId());
                    ActivityUtils.startActivity(getSupportActivity(), NameDetailActivity.class, bundle, false);
                    MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy4);
                }
            });
        }
    }
}
