/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * DistributeIncomeListFragment, adding nothing else.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.distributeincome.DistributeIncomeListFragment;

/**
 * 分案收入
 */

public class DistributeIncomeActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new DistributeIncomeListFragment();
    }
}
