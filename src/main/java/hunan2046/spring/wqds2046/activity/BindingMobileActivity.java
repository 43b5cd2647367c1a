/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * BindingMobileFragment, nothing more.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.login.BindingMobileFragment;

/**
 * 绑定手机界面
 */

public class BindingMobileActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new BindingMobileFragment();
    }
}
