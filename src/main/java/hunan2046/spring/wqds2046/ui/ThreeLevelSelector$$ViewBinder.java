/*
 * Copies the five views of a ThreeLevelSelector out of its inflated layout into its fields: the
 * three wheels and the confirm and cancel texts. Each lookup goes through ButterKnife's Finder,
 * which fails with the quoted field label when an id is missing or has the wrong type.
 */
package hunan2046.spring.wqds2046.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

import kankan.wheel.widget.WheelView;

public class ThreeLevelSelector$$ViewBinder<T extends ThreeLevelSelector> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_one, "field 'one'");
    target.one = finder.<WheelView>castView(view, R.id.id_one, "field 'one'");
    view = finder.findRequiredView(source, R.id.id_two, "field 'two'");
    target.two = finder.<WheelView>castView(view, R.id.id_two, "field 'two'");
    view = finder.findRequiredView(source, R.id.id_three, "field 'three'");
    target.three = finder.<WheelView>castView(view, R.id.id_three, "field 'three'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirm'");
    target.confirm = finder.<TextView>castView(view, R.id.btn_confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = finder.<TextView>castView(view, R.id.btn_cancel, "field 'cancel'");
  }

  /**
   * Drops every view reference so the selector no longer holds its views after unbinding; any
   * later use of these fields finds null.
   */
  @Override public void unbind(T target) {
    target.one = null;
    target.two = null;
    target.three = null;
    target.confirm = null;
    target.cancel = null;
  }
}
