/*
 * Starts with a TextCplFragment as the first page; its later pages and the shared fields live on
 * this activity.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.textcomplaint.TextCplFragment;

/**
 * 文字投诉
 */

public class TextComplaintActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        return new TextCplFragment();
    }
}
