/*
 * Opens with a UserCheckMobileFragment in the base container; back from that first page finishes
 * the activity.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.login.UserCheckMobileFragment;

/**
 * 手机号验证
 */

public class UserCheckMobileActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new UserCheckMobileFragment();
    }
}
