/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * DistributeCaseListFragment, adding nothing else.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.distributecase.DistributeCaseListFragment;

/**
 * 分案绩效
 */

public class DistributeCaseActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new DistributeCaseListFragment();
    }
}
