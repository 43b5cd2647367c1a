/*
 * Binds the fragment's view fields by hand, in the same way as ButterKnife's generated binders.
 * bind finds each view by its resource id in the given source and stores it, cast to the field's
 * type, in the matching protected field of the fragment. unbind clears the same thirteen fields.
 * bind must run before the fragment touches any of these fields, and unbind releases the views
 * afterwards.
 */
package hunan2046.spring.wqds2046.fragment.partyboy;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * The bound type T is open to subclasses of PartyBoyCheckFragment, since bind only writes fields
 * that the subclass inherits.
 */
public class PartyBoyCheckFragment$$ViewBinder<T extends PartyBoyCheckFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when a view id is missing from
   * source, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.officeName, "field 'officeName'");
    target.officeName = finder.castView(view, R.id.officeName, "field 'officeName'");
    view = finder.findRequiredView(source, R.id.practisingCertificate, "field 'practisingCertificate'");
    target.practisingCertificate = finder.castView(view, R.id.practisingCertificate, "field 'practisingCertificate'");
    // The et_desc id is bound to the remarks field, not to a field named after the id.
    view = finder.findRequiredView(source, R.id.et_desc, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.et_desc, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.pcImg, "field 'pcImg'");
    target.pcImg = finder.castView(view, R.id.pcImg, "field 'pcImg'");
    view = finder.findRequiredView(source, R.id.pcImg2, "field 'pcImg2'");
    target.pcImg2 = finder.castView(view, R.id.pcImg2, "field 'pcImg2'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btn_yes'");
    target.btn_yes = finder.castView(view, R.id.btn_yes, "field 'btn_yes'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btn_no'");
    target.btn_no = finder.castView(view, R.id.btn_no, "field 'btn_no'");
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment holds no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.state = null;
    target.name = null;
    target.mobile = null;
    target.companyName = null;
    target.officeName = null;
    target.practisingCertificate = null;
    target.remarks = null;
    target.pcImg = null;
    target.pcImg2 = null;
    target.btn_yes = null;
    target.btn_no = null;
  }
}
