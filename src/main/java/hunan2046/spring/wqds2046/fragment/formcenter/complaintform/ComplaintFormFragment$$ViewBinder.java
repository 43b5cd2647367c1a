/*
 * Binds ComplaintFormFragment's eleven view fields by id, and clears them again, as ButterKnife's
 * view binder for that fragment. bind resolves each id in source and casts it to the field's type,
 * including the NoScrollViewPager and the RadioGroup. unbind nulls every field that bind assigned.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

public class ComplaintFormFragment$$ViewBinder<T extends ComplaintFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id, so all eleven
    // ids must exist in the layout passed as source.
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
    // castView casts to the declared field type, so the view with this id must be a
    // NoScrollViewPager or a subclass of it.
    view = finder.findRequiredView(source, R.id.pager_workingstistics, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager_workingstistics, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao'");
    target.tijiao = finder.castView(view, R.id.tijiao, "field 'tijiao'");
    view = finder.findRequiredView(source, R.id.gujia, "field 'gujia'");
    target.gujia = finder.castView(view, R.id.gujia, "field 'gujia'");
    view = finder.findRequiredView(source, R.id.jieshou, "field 'jieshou'");
    target.jieshou = finder.castView(view, R.id.jieshou, "field 'jieshou'");
    view = finder.findRequiredView(source, R.id.bujieshou, "field 'bujieshou'");
    target.bujieshou = finder.castView(view, R.id.bujieshou, "field 'bujieshou'");
    view = finder.findRequiredView(source, R.id.wuxiao, "field 'wuxiao'");
    target.wuxiao = finder.castView(view, R.id.wuxiao, "field 'wuxiao'");
  }

  /**
   * Mirrors bind; keep both lists in step when a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.mStartTime = null;
    target.mEndTime = null;
    target.mBack = null;
    target.mTitle = null;
    target.mPageSelector = null;
    target.mPager = null;
    target.tijiao = null;
    target.gujia = null;
    target.jieshou = null;
    target.bujieshou = null;
    target.wuxiao = null;
  }
}
