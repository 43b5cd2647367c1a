/*
 * Puts a LoginFragment into the base container on a fresh start; on recreation the restored back
 * stack is reused instead.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.login.LoginFragment;

/**
 * 登录
 */

public class LoginActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new LoginFragment();
    }
}
