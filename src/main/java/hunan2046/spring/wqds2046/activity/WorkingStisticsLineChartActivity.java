/*
 * Shows the working statistics line chart list: getFirstFragment hands the base activity a new
 * WorkingStisticsLineChartListFragment as the first fragment to display.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.workstistics.WorkingStisticsLineChartListFragment;

public class WorkingStisticsLineChartActivity extends BaseActivityImpl {
    @Override
    protected BaseFragment getFirstFragment() {
        return new WorkingStisticsLineChartListFragment();
    }
}
