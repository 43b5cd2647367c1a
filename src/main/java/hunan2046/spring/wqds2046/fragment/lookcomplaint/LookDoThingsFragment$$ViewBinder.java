/*
 * Connects the view fields of LookDoThingsFragment to the views of its inflated layout, and later
 * releases them. bind looks up each id in source through the ButterKnife Finder, casts the view to
 * the field's widget type and assigns it on the target. unbind sets the same sixteen fields back
 * to null. The fragment's ButterKnife.bind(this, view) call in initView leads here, so no bound
 * field may be read before that call.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * T lets the same binder serve LookDoThingsFragment or any subclass, since every field is written
 * through the target reference.
 */
public class LookDoThingsFragment$$ViewBinder<T extends LookDoThingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order against source, which is the layout root passed to
   * ButterKnife.bind. The first missing id stops binding, so the fields before it are already set
   * and the rest stay null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is only needed until it has been cast and
    // stored.
    View view;
    // findRequiredView fails with an error that quotes the given "field 'mBack'" text when the id
    // is absent. Each id below must therefore exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.informer, "field 'informer'");
    target.informer = (TextView) finder.castView(view, R.id.informer, "field 'informer'");
    view = finder.findRequiredView(source, R.id.informDate, "field 'informDate'");
    target.informDate = (TextView) finder.castView(view, R.id.informDate, "field 'informDate'");
    view = finder.findRequiredView(source, R.id.informDesc, "field 'informDesc'");
    target.informDesc = (TextView) finder.castView(view, R.id.informDesc, "field 'informDesc'");
    view = finder.findRequiredView(source, R.id.processDesc, "field 'processDesc'");
    target.processDesc = (TextView) finder.castView(view, R.id.processDesc, "field 'processDesc'");
    view = finder.findRequiredView(source, R.id.processor, "field 'processor'");
    target.processor = (TextView) finder.castView(view, R.id.processor, "field 'processor'");
    view = finder.findRequiredView(source, R.id.processorCompany, "field 'processorCompany'");
    target.processorCompany = (TextView) finder.castView(view, R.id.processorCompany, "field 'processorCompany'");
    view = finder.findRequiredView(source, R.id.processDate, "field 'processDate'");
    target.processDate = (TextView) finder.castView(view, R.id.processDate, "field 'processDate'");
    view = finder.findRequiredView(source, R.id.processTypeText, "field 'processTypeText'");
    target.processTypeText = (TextView) finder.castView(view, R.id.processTypeText, "field 'processTypeText'");
    view = finder.findRequiredView(source, R.id.turnTo, "field 'turnTo'");
    target.turnTo = (TextView) finder.castView(view, R.id.turnTo, "field 'turnTo'");
    // The layout id pcImg feeds the field named docImg. The description string uses the field
    // name, so a failure here reports docImg, not pcImg.
    view = finder.findRequiredView(source, R.id.pcImg, "field 'docImg'");
    target.docImg = (ImageView) finder.castView(view, R.id.pcImg, "field 'docImg'");
    view = finder.findRequiredView(source, R.id.appraiseType, "field 'appraiseType'");
    target.appraiseType = (TextView) finder.castView(view, R.id.appraiseType, "field 'appraiseType'");
    // Only et_desc is an EditText; castView fails, naming the field, if the view under that id has
    // another type.
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = (EditText) finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btn_yes'");
    target.btn_yes = (Button) finder.castView(view, R.id.btn_yes, "field 'btn_yes'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btn_no'");
    target.btn_no = (Button) finder.castView(view, R.id.btn_no, "field 'btn_no'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view tree, so later access to
   * these fields must expect null.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.informer = null;
    target.informDate = null;
    target.informDesc = null;
    target.processDesc = null;
    target.processor = null;
    target.processorCompany = null;
    target.processDate = null;
    target.processTypeText = null;
    target.turnTo = null;
    target.docImg = null;
    target.appraiseType = null;
    target.et_desc = null;
    target.btn_yes = null;
    target.btn_no = null;
  }
}
