/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * ComplaintFormListFragment, adding nothing else.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.complaintform.ComplaintFormListFragment;

/** 
 * 投诉列表的界面查询界面
 */

public class ComplaintListActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new ComplaintFormListFragment();
    }
}
