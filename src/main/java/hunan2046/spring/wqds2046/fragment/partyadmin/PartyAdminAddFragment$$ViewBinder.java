/*
 * Wires the fragment's widget fields to views in its inflated layout and releases them again. bind
 * looks up each required view by resource ID, casts it to the field's declared type and assigns
 * it. unbind nulls those same seven fields so the fragment no longer holds views once the layout
 * is gone.
 */
package hunan2046.spring.wqds2046.fragment.partyadmin;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class PartyAdminAddFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.partyadmin.PartyAdminAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the ID is absent from the layout,
    // so every ID listed here must exist in the fragment's layout. castView then converts the
    // found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.office_id, "field 'officeId'");
    target.officeId = finder.castView(view, R.id.office_id, "field 'officeId'");
    view = finder.findRequiredView(source, R.id.company_id, "field 'companyId'");
    target.companyId = finder.castView(view, R.id.company_id, "field 'companyId'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.btn_commit, "field 'commit'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.officeId = null;
    target.companyId = null;
    target.name = null;
    target.mobile = null;
    target.commit = null;
  }
}
