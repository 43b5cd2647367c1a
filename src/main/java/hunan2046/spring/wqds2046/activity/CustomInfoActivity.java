/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * CustonInfoFragment, nothing more.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.custom.CustonInfoFragment;

/**
 * 客户资料
 */

public class CustomInfoActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new CustonInfoFragment();
    }
}
