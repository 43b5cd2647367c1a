/*
 * Picks its opening fragment from the integer Key extra of the launching intent.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogIsDoneListFragment;

/**
 * 待办事项
 */

public class BacklogActivity extends BaseActivityImpl {

    private int mKey;

    @Override
    protected BaseFragment getFirstFragment() {
        mKey = getIntent().getIntExtra("Key", 0);
        // A missing extra counts as 0 and gives BacklogFragment; any other value, such as 1, gives
        // BacklogIsDoneListFragment.
        return mKey == 0 ? new BacklogFragment() : new BacklogIsDoneListFragment();
    }
}
