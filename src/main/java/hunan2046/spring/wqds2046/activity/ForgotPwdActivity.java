/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * ForgotPwdFragment.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.login.ForgotPwdFragment;

/**
 * 忘记密码
 */

public class ForgotPwdActivity extends BaseActivityImpl {
    @Override
    protected BaseFragment getFirstFragment() {
        return new ForgotPwdFragment();
    }
}
