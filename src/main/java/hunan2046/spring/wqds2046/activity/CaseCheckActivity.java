/*
 * Subclasses BaseActivityImpl and returns a new CaseListFragment from getFirstFragment.
 */
package hunan2046.spring.wqds2046.activity;

import android.os.Bundle;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.casecheck.CaseListFragment;

/**
 * 案件列表
 */

public class CaseCheckActivity extends BaseActivityImpl {


    @Override
    protected BaseFragment getFirstFragment() {
        return new CaseListFragment();
    }

    /**
     * Only forwards to super.onCreate, which Android requires every Activity to call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
