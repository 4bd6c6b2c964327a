/*
 * Shows the user's avatar and nickname, read from static fields in ConstantUtil, and opens other
 * screens from clickable rows. initViews fills the views once. click picks its target by view id,
 * puts string extras into a shared bundle, starts the activity through ActivityUtils, and records
 * an analytics event with MobclickAgent. That event uses the same event id for every row and a
 * different value for each row.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

/**
 * 功能: 更多详情设置
 */

public class UserDetailActivity extends BaseActivity {

    @Bind(R.id.user_ivAvatar)
    ImageView user_ivAvatar;
    @Bind(R.id.user_tvName)
    TextView user_ivuser_tvNameAvatar;
    @Bind(R.id.user_tvContent)
    TextView user_tvContent;


    /**
     * Created once in initViews and reused by every click, so extras from one click remain on the
     * next. For example, after About us, the profile click also carries starName and starLinkUrl.
     */
    private Bundle bundle ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        bundle = new Bundle();
        // The avatar is loaded only when a URL is stored; otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(ConstantUtil.userAvatar)){
            GlideImage.setImageCrop(this,ConstantUtil.userAvatar,user_ivAvatar);
        }
        if (!TextUtils.isEmpty(ConstantUtil.userNick)) {
            user_ivuser_tvNameAvatar.setText(ConstantUtil.userNick);
        }
        user_tvContent.setText("QQ:123456789");
    }

    @Override
    public void initToolBar() {
        setUpCommonBackTooblBar(0, "个人信息");
    }


    @OnClick({R.id.user_llDetail,R.id.user_tvContact_Customer_Service,R.id.user_tvAbout_us,R.id.user_tvInfringement_complaint})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.user_llDetail://个人资料
                // LoginActivity receives type set to userdetail through the bundle.
                bundle.putString("type","userdetail");
                ActivityUtils.startActivity(this,LoginActivity.class,bundle, false);
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_grxx, ConstantUtil.Statistics_grxx1);
                break;
            case R.id.user_tvAbout_us: //关于我们
                // The title and page URL reach StarWebDetailActivity as the extras starName and
                // starLinkUrl.
                bundle.putString("starName","关于我们");
                bundle.putString("starLinkUrl","http://www.app-site.example/hanju/aboutus.html");
                ActivityUtils.startActivity(this,StarWebDetailActivity.class,bundle, false);
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_grxx, ConstantUtil.Statistics_grxx2);
                break;
            case R.id.user_tvInfringement_complaint://侵权投诉
                    // Same extras as About us, with a different title and page.
                    bundle.putString("starName","侵权投诉");
                    bundle.putString("starLinkUrl","http://www.app-site.example/hanju/right.html");
                    ActivityUtils.startActivity(this,StarWebDetailActivity.class,bundle, false);
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_grxx, ConstantUtil.Statistics_grxx3);
                break;
        }
    }

}
