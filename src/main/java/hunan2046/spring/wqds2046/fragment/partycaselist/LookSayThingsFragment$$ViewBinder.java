/*
 * Binds the fourteen views of the evaluation-record layout to the fragment's fields and clears
 * them again. bind looks each id up with findRequiredView, which throws when the layout lacks it,
 * and casts the view to the field's declared type. unbind sets every one of the fourteen fields
 * back to null, so no view is held after the fragment's view is destroyed.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class LookSayThingsFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.partycaselist.LookSayThingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.processDesc, "field 'processDesc'");
    target.processDesc = finder.castView(view, R.id.processDesc, "field 'processDesc'");
    view = finder.findRequiredView(source, R.id.informer, "field 'informer'");
    target.informer = finder.castView(view, R.id.informer, "field 'informer'");
    view = finder.findRequiredView(source, R.id.informDate, "field 'informDate'");
    target.informDate = finder.castView(view, R.id.informDate, "field 'informDate'");
    view = finder.findRequiredView(source, R.id.informDesc, "field 'informDesc'");
    target.informDesc = finder.castView(view, R.id.informDesc, "field 'informDesc'");
    view = finder.findRequiredView(source, R.id.processorCompany, "field 'processorCompany'");
    target.processorCompany = finder.castView(view, R.id.processorCompany, "field 'processorCompany'");
    view = finder.findRequiredView(source, R.id.processor, "field 'processor'");
    target.processor = finder.castView(view, R.id.processor, "field 'processor'");
    view = finder.findRequiredView(source, R.id.processDate, "field 'processDate'");
    target.processDate = finder.castView(view, R.id.processDate, "field 'processDate'");
    view = finder.findRequiredView(source, R.id.processTypeText, "field 'processTypeText'");
    target.processTypeText = finder.castView(view, R.id.processTypeText, "field 'processTypeText'");
    view = finder.findRequiredView(source, R.id.turnTo, "field 'turnTo'");
    target.turnTo = finder.castView(view, R.id.turnTo, "field 'turnTo'");
    // The field docImg is bound to the layout id pcImg; the id and the field name differ, so a
    // rename must change the binding and the annotation together.
    view = finder.findRequiredView(source, R.id.pcImg, "field 'docImg'");
    target.docImg = finder.castView(view, R.id.pcImg, "field 'docImg'");
    view = finder.findRequiredView(source, R.id.appraiseType, "field 'appraiseType'");
    target.appraiseType = finder.castView(view, R.id.appraiseType, "field 'appraiseType'");
    // et_desc receives a cast to TextView, so whatever TextView subclass the layout uses for this
    // id is accepted.
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
  }

  /**
   * Mirrors bind field for field; every field set there must be nulled here.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.processDesc = null;
    target.informer = null;
    target.informDate = null;
    target.informDesc = null;
    target.processorCompany = null;
    target.processor = null;
    target.processDate = null;
    target.processTypeText = null;
    target.turnTo = null;
    target.docImg = null;
    target.appraiseType = null;
    target.et_desc = null;
  }
}
