/*
 * Shows a ProtectBookFragment as the first page of the base container, added only when not
 * restoring state.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.zxingcomplaint.ProtectBookFragment;

/**
 * 维权手册
 */

public class ProtectbookActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new ProtectBookFragment();
    }
}
