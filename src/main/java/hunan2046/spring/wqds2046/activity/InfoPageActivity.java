/*
 * Hosts an InfoPageFragment as the first page of the single-container screen that BaseActivityImpl
 * sets up on a fresh start.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.main.InfoPageFragment;

/**
 * 资讯详情
 */

public class InfoPageActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new InfoPageFragment();
    }
}
