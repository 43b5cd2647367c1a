/*
 * Binds the withdrawal-application fragment's views by resource id. bind finds each required view
 * in the source, casts it and stores it in the matching field of the target. unbind sets the same
 * nine fields back to null so the fragment no longer holds the views.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class StopComlaintFragment$$ViewBinder<T extends StopComlaintFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one view by id and casts it to the field's declared type. The
   * quoted string names the field in the error if the view is missing. The fields are only
   * assigned here, so StopComlaintFragment must not read them before bind has run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.applicationDate, "field 'applicationDate'");
    target.applicationDate = finder.castView(view, R.id.applicationDate, "field 'applicationDate'");
    view = finder.findRequiredView(source, R.id.applicationPerson, "field 'applicationPerson'");
    target.applicationPerson = finder.castView(view, R.id.applicationPerson, "field 'applicationPerson'");
    view = finder.findRequiredView(source, R.id.sueDate, "field 'sueDate'");
    target.sueDate = finder.castView(view, R.id.sueDate, "field 'sueDate'");
    view = finder.findRequiredView(source, R.id.caseCode, "field 'caseCode'");
    target.caseCode = finder.castView(view, R.id.caseCode, "field 'caseCode'");
    view = finder.findRequiredView(source, R.id.receivedCourt, "field 'receivedCourt'");
    target.receivedCourt = finder.castView(view, R.id.receivedCourt, "field 'receivedCourt'");
  }

  /**
   * This clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mSelector = null;
    target.btn1 = null;
    target.applicationDate = null;
    target.applicationPerson = null;
    target.sueDate = null;
    target.caseCode = null;
    target.receivedCourt = null;
  }
}
