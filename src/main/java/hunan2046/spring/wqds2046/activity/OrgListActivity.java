/*
 * Opens with an OrgListFragment as the first page of the base container; later pages share its
 * back stack.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.orglist.OrgListFragment;

/**
 * 机构列表
 */

public class OrgListActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new OrgListFragment();
    }
}
