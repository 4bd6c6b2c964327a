/*
 * Shows the guide layout with no toolbar; its start button opens MainActivity and closes this
 * screen.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;

/**
 * 引导页：首次安装或升级后显示，点按钮进入主界面
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.guide_btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFinish is true, so Back from MainActivity does not return to the guide.
                ActivityUtils.startActivity(GuideActivity.this, MainActivity.class, null, true);
            }
        });
    }

    /**
     * Empty, so this screen sets up no toolbar.
     */
    @Override
    public void initToolBar() {

    }
}
