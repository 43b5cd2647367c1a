/*
 * Opens with a PartyInfoListFragment in the base container; pages it opens are pushed onto the
 * same back stack.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.partyinfo.PartyInfoListFragment;

/**
 * 当事人信息
 */

public class PartyInfoActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new PartyInfoListFragment();
    }
}
