/*
 * Opens on the custom message screen: getFirstFragment gives the base activity a new
 * CustomMessageFragment each time it asks for its opening fragment.
 */
package hunan2046.spring.wqds2046.activity.custom;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.custom.CustomMessageFragment;

public class CustomMessageActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new CustomMessageFragment();
    }

}
