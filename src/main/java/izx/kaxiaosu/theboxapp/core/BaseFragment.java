/*
 * Ties ButterKnife binding to the fragment's view lifetime: bound on creation and unbound in
 * onDestroyView, so bound fields are valid only in between.
 */
package izx.kaxiaosu.theboxapp.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类：加载布局、绑定控件后调用 finishCreateView。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Runs before the view is returned, so getView() is still null inside finishCreateView;
        // use the bound fields instead.
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    /**
     * 所在的界面；未依附界面时（如构造方法中）为 null
     */
    public FragmentActivity getSupportActivity() {
        return getActivity();
    }
}
