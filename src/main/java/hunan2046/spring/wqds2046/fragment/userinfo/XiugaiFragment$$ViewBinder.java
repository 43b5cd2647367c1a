/*
 * Fills XiugaiFragment's six bound view fields from a root view and clears them again. bind looks
 * up each id with findRequiredView, which fails with the quoted field description when a view is
 * absent. castView then assigns the view as the field's declared type. unbind sets the same six
 * fields to null so the fragment stops holding references to its views.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class XiugaiFragment$$ViewBinder<T extends XiugaiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view, lookup first and then cast, so a view of the wrong type at
    // any id fails with that field's description.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.oldpwd, "field 'oldpwd'");
    target.oldpwd = finder.castView(view, R.id.oldpwd, "field 'oldpwd'");
    view = finder.findRequiredView(source, R.id.newpwd1, "field 'newpwd1'");
    target.newpwd1 = finder.castView(view, R.id.newpwd1, "field 'newpwd1'");
    view = finder.findRequiredView(source, R.id.newpwd2, "field 'newpwd2'");
    target.newpwd2 = finder.castView(view, R.id.newpwd2, "field 'newpwd2'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.oldpwd = null;
    target.newpwd1 = null;
    target.newpwd2 = null;
    target.submit = null;
  }
}
