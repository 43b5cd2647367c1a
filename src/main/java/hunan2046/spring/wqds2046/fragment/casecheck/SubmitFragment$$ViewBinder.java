/*
 * Wires SubmitFragment's back button, title, description field and yes/no buttons to the views of
 * its inflated layout. bind looks up each id with findRequiredView, which fails if the view is
 * absent, and castView converts the result to the field's type. unbind nulls all five fields so no
 * view is held after the fragment's view is destroyed.
 */
package hunan2046.spring.wqds2046.fragment.casecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class SubmitFragment$$ViewBinder<T extends SubmitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_desc, "field 'informDesc'");
    target.informDesc = (EditText) finder.castView(view, R.id.et_desc, "field 'informDesc'");
    // yes and no are held as TextView, so the views behind btn_yes and btn_no need only be a
    // TextView or a subclass of it.
    view = (View) finder.findRequiredView(source, R.id.btn_yes, "field 'yes'");
    target.yes = (TextView) finder.castView(view, R.id.btn_yes, "field 'yes'");
    view = (View) finder.findRequiredView(source, R.id.btn_no, "field 'no'");
    target.no = (TextView) finder.castView(view, R.id.btn_no, "field 'no'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.informDesc = null;
    target.yes = null;
    target.no = null;
  }
}
