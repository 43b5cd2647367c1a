/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * ComplaintDesFragment, nothing more.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.ComplaintDesFragment;

/**
 * 查看投诉
 */

public class ComplaintDesActivity extends BaseActivityImpl {


    @Override
    protected BaseFragment getFirstFragment() {
        return new ComplaintDesFragment();
    }
}
