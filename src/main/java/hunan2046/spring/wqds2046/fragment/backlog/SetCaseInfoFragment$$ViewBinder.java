/*
 * Connects the fragment's view fields to their layout views through ButterKnife. bind looks up
 * each of the nine views by id in the given source, casts it to its field's type and stores it on
 * the target. unbind clears the same nine fields, so the target no longer holds the views.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class SetCaseInfoFragment$$ViewBinder<T extends SetCaseInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is a required one, so a missing id makes the bind fail. The quoted field name is
    // only the label ButterKnife puts in that failure message, and castView gives the view the
    // type of the field it is assigned to.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.registerDate, "field 'registerDate'");
    target.registerDate = finder.castView(view, R.id.registerDate, "field 'registerDate'");
    view = finder.findRequiredView(source, R.id.proofDeadline, "field 'proofDeadline'");
    target.proofDeadline = finder.castView(view, R.id.proofDeadline, "field 'proofDeadline'");
    view = finder.findRequiredView(source, R.id.courtCaseCode, "field 'courtCaseCode'");
    target.courtCaseCode = finder.castView(view, R.id.courtCaseCode, "field 'courtCaseCode'");
    view = finder.findRequiredView(source, R.id.queryPhone, "field 'queryPhone'");
    target.queryPhone = finder.castView(view, R.id.queryPhone, "field 'queryPhone'");
    view = finder.findRequiredView(source, R.id.prepaidAmount, "field 'prepaidAmount'");
    target.prepaidAmount = finder.castView(view, R.id.prepaidAmount, "field 'prepaidAmount'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field bound above back to null, in the same order, so the fragment keeps no
    // reference to the old view tree; bind must run again before these fields are used.
    target.mTitle = null;
    target.mBack = null;
    target.mSelector = null;
    target.btn1 = null;
    target.registerDate = null;
    target.proofDeadline = null;
    target.courtCaseCode = null;
    target.queryPhone = null;
    target.prepaidAmount = null;
  }
}
