/*
 * Opens with a PublicEvidenceListFragment in the base container; pages pushed from it share the
 * activity's back stack.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.publicevidence.PublicEvidenceListFragment;

/**
 * 公证委托
 */

public class PublicEvidenceActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new PublicEvidenceListFragment();
    }
}
