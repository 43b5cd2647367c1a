/*
 * Connects each view field of StartNotifyFragment to its widget in the inflated layout, and later
 * releases those fields. bind looks up each id in source through the finder, then casts the found
 * view to the field's declared type and assigns it. unbind sets the same fields back to null, so
 * the fragment holds no views once its layout is gone.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class StartNotifyFragment$$ViewBinder<T extends StartNotifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view by id, then casts it
    // into one field.
    View view;
    // The quoted text names the target field, so a failed lookup or cast can say which field it
    // was for.
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.startDate, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.summonsDate, "field 'summonsDate'");
    target.summonsDate = finder.castView(view, R.id.summonsDate, "field 'summonsDate'");
    view = finder.findRequiredView(source, R.id.startPlace, "field 'startPlace'");
    target.startPlace = finder.castView(view, R.id.startPlace, "field 'startPlace'");
    view = finder.findRequiredView(source, R.id.judgeName, "field 'judgeName'");
    target.judgeName = finder.castView(view, R.id.judgeName, "field 'judgeName'");
    view = finder.findRequiredView(source, R.id.contactPhone, "field 'contactPhone'");
    target.contactPhone = finder.castView(view, R.id.contactPhone, "field 'contactPhone'");
    view = finder.findRequiredView(source, R.id.courtClerk, "field 'courtClerk'");
    target.courtClerk = finder.castView(view, R.id.courtClerk, "field 'courtClerk'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the ten fields that bind filled, in the same order.
    target.mTitle = null;
    target.mBack = null;
    target.mSelector = null;
    target.btn1 = null;
    target.startDate = null;
    target.summonsDate = null;
    target.startPlace = null;
    target.judgeName = null;
    target.contactPhone = null;
    target.courtClerk = null;
  }
}
