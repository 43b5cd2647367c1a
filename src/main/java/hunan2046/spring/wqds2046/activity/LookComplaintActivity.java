/*
 * Opens with a ComplaintListFragment in the base container; back from that first page closes the
 * activity.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.ComplaintListFragment;

/**
 * 查看投诉
 */

public class LookComplaintActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new ComplaintListFragment();
    }
}
