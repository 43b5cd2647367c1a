/*
 * Hosts a PartyCaseListFragment as the base container's first page, added only on a fresh start.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.partycaselist.PartyCaseListFragment;

/**
 * 举报管理
 */

public class PartyCaseListActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new PartyCaseListFragment();
    }
}
