/*
 * Copies the views of the fragment's inflated layout into the fragment's fields, and later clears
 * them. bind looks up each id in the source once, casts the view to the field's declared type and
 * assigns it. unbind sets the same fields back to null. Both methods cover the same set of fields,
 * so a field added to one must be added to the other. Every id must exist in the layout the
 * fragment inflates.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * The type bound lets target be UserInfoFragment or a subclass. The binder only writes the
 * protected fields that UserInfoFragment declares.
 */
public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first finds the view by id in source. findRequiredView fails with the
   * quoted field description when the id is missing. castView then fails in the same way when the
   * view is not of the field's type. The steps do not depend on each other. A failure partway
   * leaves the earlier fields set and the later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
    target.rl_name = finder.castView(view, R.id.rl_name, "field 'rl_name'");
    view = finder.findRequiredView(source, R.id.rl_nickname, "field 'rl_nickname'");
    target.rl_nickname = finder.castView(view, R.id.rl_nickname, "field 'rl_nickname'");
    view = finder.findRequiredView(source, R.id.rl_gendarText, "field 'rl_gendarText'");
    target.rl_gendarText = finder.castView(view, R.id.rl_gendarText, "field 'rl_gendarText'");
    view = finder.findRequiredView(source, R.id.rl_nation, "field 'rl_nation'");
    target.rl_nation = finder.castView(view, R.id.rl_nation, "field 'rl_nation'");
    view = finder.findRequiredView(source, R.id.rl_birthday, "field 'rl_birthday'");
    target.rl_birthday = finder.castView(view, R.id.rl_birthday, "field 'rl_birthday'");
    view = finder.findRequiredView(source, R.id.rl_permanentAddress, "field 'rl_permanentAddress'");
    target.rl_permanentAddress = finder.castView(view, R.id.rl_permanentAddress, "field 'rl_permanentAddress'");
    view = finder.findRequiredView(source, R.id.rl_contactAddress, "field 'rl_contactAddress'");
    target.rl_contactAddress = finder.castView(view, R.id.rl_contactAddress, "field 'rl_contactAddress'");
    view = finder.findRequiredView(source, R.id.rl_wechat, "field 'rl_wechat'");
    target.rl_wechat = finder.castView(view, R.id.rl_wechat, "field 'rl_wechat'");
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rl_email'");
    target.rl_email = finder.castView(view, R.id.rl_email, "field 'rl_email'");
    view = finder.findRequiredView(source, R.id.realInfoCheck, "field 'realInfoCheck'");
    target.realInfoCheck = finder.castView(view, R.id.realInfoCheck, "field 'realInfoCheck'");
    view = finder.findRequiredView(source, R.id.rl_changepassword, "field 'changePassword'");
    target.changePassword = finder.castView(view, R.id.rl_changepassword, "field 'changePassword'");
    // From here on the fields are the text and image views that show the values. The earlier ones
    // are the header views and the clickable rows that the fragment attaches listeners to.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.gendarText, "field 'gendarText'");
    target.gendarText = finder.castView(view, R.id.gendarText, "field 'gendarText'");
    view = finder.findRequiredView(source, R.id.nation, "field 'nation'");
    target.nation = finder.castView(view, R.id.nation, "field 'nation'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.permanentAddress, "field 'permanentAddress'");
    target.permanentAddress = finder.castView(view, R.id.permanentAddress, "field 'permanentAddress'");
    view = finder.findRequiredView(source, R.id.contactAddress, "field 'contactAddress'");
    target.contactAddress = finder.castView(view, R.id.contactAddress, "field 'contactAddress'");
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat'");
    target.wechat = finder.castView(view, R.id.wechat, "field 'wechat'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.realname, "field 'realname'");
    target.realname = finder.castView(view, R.id.realname, "field 'realname'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'company_name'");
    target.company_name = finder.castView(view, R.id.company_name, "field 'company_name'");
    view = finder.findRequiredView(source, R.id.practisingCertificate, "field 'practisingCertificate'");
    target.practisingCertificate = finder.castView(view, R.id.practisingCertificate, "field 'practisingCertificate'");
    // customdismiss is cast to LinearLayout because the field is declared that way. initData hides
    // this view for one user type.
    view = finder.findRequiredView(source, R.id.customdismiss, "field 'customdismiss'");
    target.customdismiss = finder.castView(view, R.id.customdismiss, "field 'customdismiss'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
  }

  /**
   * Drops every reference that bind set, so the views can be released along with the layout. After
   * this call the fields are null, and any code that still touches them throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.rl_name = null;
    target.rl_nickname = null;
    target.rl_gendarText = null;
    target.rl_nation = null;
    target.rl_birthday = null;
    target.rl_permanentAddress = null;
    target.rl_contactAddress = null;
    target.rl_wechat = null;
    target.rl_email = null;
    target.realInfoCheck = null;
    target.changePassword = null;
    target.name = null;
    target.nickname = null;
    target.gendarText = null;
    target.nation = null;
    target.birthday = null;
    target.permanentAddress = null;
    target.contactAddress = null;
    target.wechat = null;
    target.email = null;
    target.realname = null;
    target.company_name = null;
    target.practisingCertificate = null;
    target.customdismiss = null;
    target.photo = null;
  }
}
