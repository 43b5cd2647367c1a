/*
 * Hosts CaseDesFragment and keeps the caseId extra on the activity, where its fragments can reach
 * it.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.casecheck.CaseDesFragment;

/**
 * 查看案件
 */

public class LookCaseActivity extends BaseActivityImpl {

    public String caseId;

    @Override
    protected BaseFragment getFirstFragment() {
        // Set only when getFirstFragment runs; null if the intent carries no caseId.
        caseId = getIntent().getStringExtra("caseId");
        return new CaseDesFragment();
    }
}
