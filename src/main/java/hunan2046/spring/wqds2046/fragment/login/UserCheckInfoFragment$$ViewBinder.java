/*
 * Copies each view the fragment needs from its inflated layout into the fragment's fields, and
 * clears those fields again. bind looks up every id through the finder, which rejects a missing
 * view using the quoted field description, then casts the view to the field's declared type.
 * unbind nulls the same thirteen fields so the fragment stops holding views after teardown.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * T is bounded to the fragment so the direct writes below compile; the fields are protected and
 * this class is in the same package, which is what grants access.
 */
public class UserCheckInfoFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.login.UserCheckInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view by id, then casts it
    // into its typed field.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.loginName, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.loginName, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.password_repeat, "field 'password_repeat'");
    target.password_repeat = finder.castView(view, R.id.password_repeat, "field 'password_repeat'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.practisingCertificate, "field 'practisingCertificate'");
    target.practisingCertificate = finder.castView(view, R.id.practisingCertificate, "field 'practisingCertificate'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.pcImg, "field 'pcImg'");
    target.pcImg = finder.castView(view, R.id.pcImg, "field 'pcImg'");
    view = finder.findRequiredView(source, R.id.pcImg2, "field 'pcImg2'");
    target.pcImg2 = finder.castView(view, R.id.pcImg2, "field 'pcImg2'");
    view = finder.findRequiredView(source, R.id.tv_pcImg, "field 'tv_pcImg'");
    target.tv_pcImg = finder.castView(view, R.id.tv_pcImg, "field 'tv_pcImg'");
    view = finder.findRequiredView(source, R.id.tv_pcImg2, "field 'tv_pcImg2'");
    target.tv_pcImg2 = finder.castView(view, R.id.tv_pcImg2, "field 'tv_pcImg2'");
    // The id btn_next fills the field next, so layout ids and field names need not match; the
    // quoted text names the field only for error messages.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'next'");
    target.next = finder.castView(view, R.id.btn_next, "field 'next'");
  }

  @Override
  public void unbind(T target) {
    // This must clear the same set bind fills; a field added to bind but not here stays
    // referenced.
    target.mBack = null;
    target.mTitle = null;
    target.loginName = null;
    target.password = null;
    target.password_repeat = null;
    target.name = null;
    target.practisingCertificate = null;
    target.mobile = null;
    target.pcImg = null;
    target.pcImg2 = null;
    target.tv_pcImg = null;
    target.tv_pcImg2 = null;
    target.next = null;
  }
}
