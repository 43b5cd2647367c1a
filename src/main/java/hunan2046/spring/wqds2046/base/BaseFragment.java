/*
 * Inflates each fragment's layout, hands it to initView, and routes page pushes and pops to the
 * host BaseActivity.
 */
package hunan2046.spring.wqds2046.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: 填充 getLayoutId() 的布局, 交给 initView
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Runs each time the view is rebuilt, including on return from the back stack.
        initView(view, savedInstanceState);
        return view;
    }

    protected void addFragment(BaseFragment fragment) {
        mActivity.addFragment(fragment);
    }

    protected void removeFragment() {
        mActivity.removeFragment();
    }
}
