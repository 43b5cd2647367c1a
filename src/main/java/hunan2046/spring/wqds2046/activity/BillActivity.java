/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * BillFragment.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.main.BillFragment;

/**
 * 账单查询
 */

public class BillActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new BillFragment();
    }
}
