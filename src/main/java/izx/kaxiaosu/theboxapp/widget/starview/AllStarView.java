/*
 * A LinearLayout that inflates view_all_star into itself and fills it from a PageStarResult:
 * avatar, name, fan count and rank. It also adds a tap that opens that star's detail screen. Every
 * constructor runs init, so the child views are always found before getView binds data. getView
 * can be called again on the same view to rebind it with another result.
 */
package izx.kaxiaosu.theboxapp.widget.starview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl7.player.modle.GetSeriesInfoBean;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.NumberUtil;

/**
 * @describe : 全部明星界面
 */

public class AllStarView extends LinearLayout {
    private ImageView all_star_ivAvatar;
    private TextView all_star_tvNickName,all_star_tvSummary,all_star_tvPosition,all_star_tvFollow;
    private LinearLayout all_star_ll;
    private Context context;

    public AllStarView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AllStarView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so inflation from XML goes through the same init.
        this(context, attrs, 0);
    }

    public AllStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_all_star,this);
        all_star_ll = findViewById(R.id.all_star_ll);
        all_star_ivAvatar = findViewById(R.id.all_star_ivAvatar);
        all_star_tvNickName = findViewById(R.id.all_star_tvNickName);
        all_star_tvSummary = findViewById(R.id.all_star_tvSummary);
        all_star_tvPosition = findViewById(R.id.all_star_tvPosition);
        all_star_tvFollow = findViewById(R.id.all_star_tvFollow);
    }

    public void getView(final Activity mActivity,final GetSeriesInfoBean.PageStarResult result){
        // 头像
        if (!TextUtils.isEmpty(result.getPreviewImageUrl())) {
            // The avatar is loaded only when a URL is present; otherwise the image view keeps
            // whatever it showed before, while the name below is reset to empty.
            GlideImage.setImageCrop(mActivity,result.getPreviewImageUrl(), all_star_ivAvatar);
        }
        // 名字
        if (!TextUtils.isEmpty(result.getName())) {
            all_star_tvNickName.setText(result.getName());
        } else
            all_star_tvNickName.setText("");
        // 粉丝数量
        if (!TextUtils.isEmpty(result.getFansCount())){
            // getFansCount must be an integer string, because Integer.parseInt throws
            // NumberFormatException otherwise. The parsed number is formatted by
            // NumberUtil.converString before the label is prefixed.
            all_star_tvSummary.setText("粉丝数："+NumberUtil.converString(Integer.parseInt(result.getFansCount())));
        }
        // 排名
        if (!TextUtils.isEmpty(result.getRank())) {
            // Like the avatar and the fan count, the rank text is left unchanged when the value is
            // empty.
            all_star_tvPosition.setText(result.getRank());
        }
        // 点击事件
        all_star_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到演员详情
                Bundle bundle = new Bundle();
                // NameDetailActivity receives the star id under the key "starId".
                bundle.putString("starId",result.getId());
                ActivityUtils.startActivity(mActivity, NameDetailActivity.class,bundle,false);
            }
        });

    }
}
