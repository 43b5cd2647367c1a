/*
 * Subclasses BaseActivityImpl and overrides getFirstFragment so that each call returns a new
 * ProtectBookFragment, its only own behaviour.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.zxingcomplaint.ProtectBookFragment;

/**
 * 防伪档案
 */

public class AntifakeDocActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new ProtectBookFragment();
    }
}
