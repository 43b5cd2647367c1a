/*
 * Opens the working statistics screen: getFirstFragment returns a new WorkingStisticsFragment each
 * time the base activity asks for its first fragment.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.workstistics.WorkingStisticsFragment;

public class WorkingStisticsActivity extends BaseActivityImpl {
    @Override
    protected BaseFragment getFirstFragment() {
        return new WorkingStisticsFragment();
    }
}
