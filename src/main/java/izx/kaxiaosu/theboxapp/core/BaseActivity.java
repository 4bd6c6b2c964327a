/*
 * Keeps a static list of every activity between onCreate and onDestroy so exitApp can finish them
 * all. It also offers toolbar and translucent status bar helpers, which need the layout already
 * set.
 */
package izx.kaxiaosu.theboxapp.core;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：设置布局、绑定控件，再依次调用 initViews 与 initToolBar。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 打开着的界面，exitApp 时全部关闭 */
    private static final List<Activity> openActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the layout is set and removed in onDestroy; the static list holds a
        // reference to each activity until then.
        openActivities.add(this);
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the content view; initViews
        // then sees the bound fields, and initToolBar runs after it.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        openActivities.remove(this);
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();

    /**
     * 透明状态栏
     */
    public void SetTranslanteBar() {
        // The flag exists from API 19 (KITKAT); older systems keep their normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 通用返回标题栏（布局中 include common_toolbar），点返回关闭当前界面
     *
     * @param navigationIcon 返回图标，0 用默认的返回箭头
     * @param title          标题
     */
    public void setUpCommonBackTooblBar(int navigationIcon, String title) {
        // The layout must include R.id.toolbar and R.id.toolbar_title, or these lookups return
        // null and the calls on them throw.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(navigationIcon != 0 ? navigationIcon : R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    public void setUpCommonBackTooblBar(String title) {
        setUpCommonBackTooblBar(0, title);
    }

    /**
     * 退出应用：关闭所有打开的界面
     */
    public void exitApp() {
        // Loops over a copy because finishing leads to onDestroy, which removes entries from the
        // list.
        for (Activity activity : new ArrayList<>(openActivities)) {
            activity.finish();
        }
    }
}
