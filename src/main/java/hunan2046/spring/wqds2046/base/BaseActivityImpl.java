/*
 * Fills the base container with getFirstFragment() on a fresh start.
 */
package hunan2046.spring.wqds2046.base;

import android.os.Bundle;

import hunan2046.spring.wqds2046.R;

/**
 * 单容器页面: 启动时放入 getFirstFragment()
 */
public abstract class BaseActivityImpl extends BaseActivity {

    protected abstract BaseFragment getFirstFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // After recreation the FragmentManager restores the saved stack, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            addFragment(getFirstFragment());
        }
    }
}
