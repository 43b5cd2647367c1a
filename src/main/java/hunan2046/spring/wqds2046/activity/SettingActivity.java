/*
 * Hosts a SettingFragment as the first page of the base container; back from it closes the
 * activity.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.main.SettingFragment;

/**
 * 系统设置
 */

public class SettingActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new SettingFragment();
    }
}
