/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * FormCenterListFragment, nothing more.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.FormCenterListFragment;

/**
 * 表单中心
 */

public class FormCenterActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new FormCenterListFragment();
    }
}
