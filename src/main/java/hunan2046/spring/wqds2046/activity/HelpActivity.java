/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * HelpFragment.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.main.HelpFragment;

/**
 * 帮助界面
 */

public class HelpActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new HelpFragment();
    }
}
