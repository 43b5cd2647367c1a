/*
 * Binds the views of the DoThingsFragment layout to that fragment's fields and releases them
 * again. For each of the twelve view fields, bind looks up the required view by its resource id in
 * the source, casts it to the field's declared type and assigns it to the target. unbind nulls
 * exactly the same twelve fields, so the two methods must be kept in step whenever a bound field
 * is added or removed.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.ProgressImageView;

/**
 * The type bound T ties the binder to DoThingsFragment and its subclasses, because it writes that
 * class's protected fields directly.
 */
public class DoThingsFragment$$ViewBinder<T extends DoThingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails at bind time if the id is missing from the inflated layout, and the quoted
   * field name is the label used to describe that failure. Binding therefore succeeds only when
   * the layout holds all twelve views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored on the target right after it
    // is found.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.<LinearLayout>castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.informer, "field 'informer'");
    target.informer = finder.<TextView>castView(view, R.id.informer, "field 'informer'");
    view = finder.findRequiredView(source, R.id.informDate, "field 'informDate'");
    target.informDate = finder.<TextView>castView(view, R.id.informDate, "field 'informDate'");
    view = finder.findRequiredView(source, R.id.informDesc, "field 'informDesc'");
    target.informDesc = finder.<TextView>castView(view, R.id.informDesc, "field 'informDesc'");
    view = finder.findRequiredView(source, R.id.processDesc, "field 'processDesc'");
    target.processDesc = finder.<EditText>castView(view, R.id.processDesc, "field 'processDesc'");
    view = finder.findRequiredView(source, R.id.processType, "field 'processType'");
    target.processType = finder.<TextView>castView(view, R.id.processType, "field 'processType'");
    view = finder.findRequiredView(source, R.id.turnTo, "field 'turnTo'");
    target.turnTo = finder.<TextView>castView(view, R.id.turnTo, "field 'turnTo'");
    view = finder.findRequiredView(source, R.id.turnToPart, "field 'turnToPart'");
    target.turnToPart = finder.<LinearLayout>castView(view, R.id.turnToPart, "field 'turnToPart'");
    view = finder.findRequiredView(source, R.id.pcImg, "field 'pcImg'");
    target.pcImg = finder.<ProgressImageView>castView(view, R.id.pcImg, "field 'pcImg'");
    view = finder.findRequiredView(source, R.id.tv_pcImg, "field 'tv_pcImg'");
    target.tv_pcImg = finder.<TextView>castView(view, R.id.tv_pcImg, "field 'tv_pcImg'");
    // The resource id btn_commit is bound to the field named commit, so the id and the field name
    // differ here.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'commit'");
    target.commit = finder.<TextView>castView(view, R.id.btn_commit, "field 'commit'");
  }

  /**
   * Clearing the references lets the fragment drop its views when they are torn down. Any view
   * field added to bind has to be nulled here too.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.informer = null;
    target.informDate = null;
    target.informDesc = null;
    target.processDesc = null;
    target.processType = null;
    target.turnTo = null;
    target.turnToPart = null;
    target.pcImg = null;
    target.tv_pcImg = null;
    target.commit = null;
  }
}
