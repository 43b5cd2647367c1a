/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * CostRegistListFragment, nothing more.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.costregist.CostRegistListFragment;

/**
 * 费用登记列表
 */

public class CostRegistActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new CostRegistListFragment();
    }
}
