/*
 * Subclasses BaseActivityImpl and returns a new CaseRegisterAskInfoFragment from getFirstFragment.
 */
package hunan2046.spring.wqds2046.activity;

import android.os.Bundle;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.caseregist.CaseRegisterAskInfoFragment;

/**
 * 案件登记
 */

public class CaseRegisterActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new CaseRegisterAskInfoFragment();
    }

    /**
     * Only forwards to super.onCreate, which Android requires every Activity to call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
