/*
 * Opens with a PartyAdminListFragment in the base container; further pages pushed from it share
 * the activity's back stack.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.partyadmin.PartyAdminListFragment;

/**
 * 注册审核
 */

public class PartyAdminListActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new PartyAdminListFragment();
    }
}
