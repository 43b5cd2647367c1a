/*
 * Shows an OrgMapFragment as the first page of the base container; back from it finishes the
 * activity.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.orglist.OrgMapFragment;

/**
 * 机构分布
 */

public class OrgMapActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new OrgMapFragment();
    }
}
