/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * ComplaintFormFragment, adding nothing else.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.complaintform.ComplaintFormFragment;

/**
 * 投诉单填写
 */

public class ComplaintFormActivity extends BaseActivityImpl {


    @Override
    protected BaseFragment getFirstFragment() {
        return new ComplaintFormFragment();
    }
}
