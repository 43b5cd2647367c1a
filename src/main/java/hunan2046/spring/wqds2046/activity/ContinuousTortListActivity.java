/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * ContinuousTortListFragment, adding nothing else.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.continuoustort.ContinuousTortListFragment;

/**
 * 连续侵权
 */
public class ContinuousTortListActivity extends BaseActivityImpl {


    @Override
    protected BaseFragment getFirstFragment() {
        return new ContinuousTortListFragment();
    }
}
