/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * PerformListFragment, nothing more.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.checkperform.PerformListFragment;

/**
 * 检查履约档案
 */

public class CheckPerformActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new PerformListFragment();
    }
}
