/*
 * Starts the registration flow with LawyerRegister1Fragment as the first page; pressing back on
 * that page finishes the activity.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.login.LawyerRegister1Fragment;

/**
 * 律师注册
 */

public class LawyerRegisterActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new LawyerRegister1Fragment();
    }
}
