/*
 * Starts with a PayRegistListFragment as the first page; back from it finishes the activity.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.payregist.PayRegistListFragment;

/**
 * 登记付款
 */

public class PayRegistActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new PayRegistListFragment();
    }
}
