/*
 * Profile editing screen that overrides BaseActivity hooks to supply its layout and a back-button
 * toolbar titled 个人信息. ButterKnife fills the phone TextView and the four ItemEditClear fields, and
 * routes taps on the toolbar's right save button to click.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.widget.ItemEditClear;

/**
 * 用户资料编辑界面 class
 */
public class UserEditActivity extends BaseActivity {
    @Bind(R.id.user_edit_phone)
    TextView user_edit_phone;
    @Bind(R.id.user_edit_nickname)
    ItemEditClear user_edit_nickname;
    @Bind(R.id.user_edit_wx)
    ItemEditClear user_edit_wx;
    @Bind(R.id.user_edit_qq)
    ItemEditClear user_edit_qq;
    @Bind(R.id.user_edit_eamil)
    ItemEditClear user_edit_eamil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initToolBar() {
        // Uses the shared back-button toolbar setup with this screen's title.
        setUpCommonBackTooblBar("个人信息");
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.title_tvRightSave)
    public void click(View view) {
        // Dispatches on the view id, so this one handler can serve further ids if they are added
        // to @OnClick.
        switch (view.getId()) {
            case R.id.title_tvRightSave:

                break;
        }
    }
}
