/*
 * Copies each layout view that JudgeInfoFragment uses into the matching field of that fragment,
 * and clears those fields again on unbind. For each field, bind first calls findRequiredView to
 * look the id up in source, then calls castView to convert the result to the field's declared
 * type. The quoted description names the field in the error ButterKnife reports when a lookup
 * fails. The fragment's ButterKnife.bind(this, view) call in initView drives this binder.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class JudgeInfoFragment$$ViewBinder<T extends JudgeInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills ten fields by writing straight into the target. Those fields must therefore stay
   * non-private so this class can reach them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused as scratch for every lookup, and only the cast result is stored.
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.judgeDate, "field 'judgeDate'");
    target.judgeDate = finder.castView(view, R.id.judgeDate, "field 'judgeDate'");
    view = finder.findRequiredView(source, R.id.informDate, "field 'informDate'");
    target.informDate = finder.castView(view, R.id.informDate, "field 'informDate'");
    view = finder.findRequiredView(source, R.id.judgeCode, "field 'judgeCode'");
    target.judgeCode = finder.castView(view, R.id.judgeCode, "field 'judgeCode'");
    view = finder.findRequiredView(source, R.id.exector, "field 'exector'");
    target.exector = finder.castView(view, R.id.exector, "field 'exector'");
    view = finder.findRequiredView(source, R.id.contactPhone, "field 'contactPhone'");
    target.contactPhone = finder.castView(view, R.id.contactPhone, "field 'contactPhone'");
    view = finder.findRequiredView(source, R.id.courtClerk, "field 'courtClerk'");
    target.courtClerk = finder.castView(view, R.id.courtClerk, "field 'courtClerk'");
  }

  /**
   * Nulls the same ten fields so the fragment holds no views once its layout is gone. Any field
   * added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mSelector = null;
    target.btn1 = null;
    target.judgeDate = null;
    target.informDate = null;
    target.judgeCode = null;
    target.exector = null;
    target.contactPhone = null;
    target.courtClerk = null;
  }
}
