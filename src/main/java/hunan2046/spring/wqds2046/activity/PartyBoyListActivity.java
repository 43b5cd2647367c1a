/*
 * Starts with a PartyBoyListFragment as the first page; back from that page closes the activity
 * via removeFragment.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.partyboy.PartyBoyListFragment;

/**
 * 注册审批
 */

public class PartyBoyListActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new PartyBoyListFragment();
    }
}
