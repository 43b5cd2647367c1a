/*
 * Binds the six views of the permission-request layout to the fragment's fields and clears them
 * again. bind looks each id up with findRequiredView, which throws when the layout lacks it, then
 * casts the view to the field's declared type. unbind sets the same six fields to null, so the
 * fragment keeps no view references once its view is gone.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class GetPerFormFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.partycaselist.GetPerFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'applicationRemarks'");
    target.applicationRemarks = finder.castView(view, R.id.et_desc, "field 'applicationRemarks'");
    // pcImg receives the cast to ProgressImageView, so the layout's pcImg view must be one, or
    // binding fails with a cast error.
    view = finder.findRequiredView(source, R.id.pcImg, "field 'pcImg'");
    target.pcImg = finder.castView(view, R.id.pcImg, "field 'pcImg'");
    view = finder.findRequiredView(source, R.id.tv_pcImg, "field 'tv_pcImg'");
    target.tv_pcImg = finder.castView(view, R.id.tv_pcImg, "field 'tv_pcImg'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'next'");
    target.next = finder.castView(view, R.id.btn_next, "field 'next'");
  }

  /**
   * Must null exactly the fields that bind assigned; a field added to bind but left out here would
   * keep its view alive.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.applicationRemarks = null;
    target.pcImg = null;
    target.tv_pcImg = null;
    target.next = null;
  }
}
