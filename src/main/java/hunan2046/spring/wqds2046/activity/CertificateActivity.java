/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * CertificateListFragment, nothing more.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.certificate.CertificateListFragment;

/**
 * 证卡查询
 */

public class CertificateActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new CertificateListFragment();
    }
}
