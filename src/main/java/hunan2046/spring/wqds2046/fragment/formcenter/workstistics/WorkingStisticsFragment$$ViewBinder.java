/*
 * Declares the ButterKnife binder that ButterKnife.bind(this, rootView) looks up by the
 * "$$ViewBinder" class-name suffix for WorkingStisticsFragment. bind copies eight views from the
 * inflated layout into the fragment's protected fields, and unbind clears the same eight fields.
 * bind must run before the fragment touches any of these fields.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.workstistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

public class WorkingStisticsFragment$$ViewBinder<T extends WorkingStisticsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls first finds the view by id, then casts it to the field's declared
        // type. The quoted description goes into the error ButterKnife raises when the id is
        // absent from the layout or the cast fails.
        view = finder.findRequiredView(source, R.id.tv_starttime, "field 'mStartTime'");
        target.mStartTime = finder.castView(view, R.id.tv_starttime, "field 'mStartTime'");
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'mEndTime'");
        target.mEndTime = finder.castView(view, R.id.tv_endtime, "field 'mEndTime'");
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.rg_caseprogress, "field 'mPageSelector'");
        target.mPageSelector = finder.castView(view, R.id.rg_caseprogress, "field 'mPageSelector'");
        view = finder.findRequiredView(source, R.id.rg_select, "field 'mCaseTypeSelect'");
        target.mCaseTypeSelect = finder.castView(view, R.id.rg_select, "field 'mCaseTypeSelect'");
        view = finder.findRequiredView(source, R.id.rg_select1, "field 'mNumTypeSelect'");
        target.mNumTypeSelect = finder.castView(view, R.id.rg_select1, "field 'mNumTypeSelect'");
        view = finder.findRequiredView(source, R.id.pager_workingstistics, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager_workingstistics, "field 'mPager'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding drops the references so the fragment no longer holds views from a layout that
        // has been torn down.
        target.mStartTime = null;
        target.mEndTime = null;
        target.mBack = null;
        target.mTitle = null;
        target.mPageSelector = null;
        target.mCaseTypeSelect = null;
        target.mNumTypeSelect = null;
        target.mPager = null;
    }
}
