/*
 * Connects a ComplaintDesFragment's pager, tab bar, back row and look-case label to its fields by
 * resource id, casting each to the field's declared type. unbind sets all four fields back to
 * null. Each lookup is required, so bind fails if one of the ids is absent from the source.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

public class ComplaintDesFragment$$ViewBinder<T extends ComplaintDesFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager_casedes, "field 'mCaseDesPage'");
        target.mCaseDesPage = finder.castView(view, R.id.viewpager_casedes, "field 'mCaseDesPage'");
        view = finder.findRequiredView(source, R.id.casedes_tab, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.casedes_tab, "field 'mTabs'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.ll_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_lookcase, "field 'lookCase'");
        target.lookCase = finder.castView(view, R.id.tv_lookcase, "field 'lookCase'");
    }

    @Override
    public void unbind(T target) {
        target.mCaseDesPage = null;
        target.mTabs = null;
        target.mBack = null;
        target.lookCase = null;
    }
}
