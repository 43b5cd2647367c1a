/*
 * Connects the fragment's view fields to the views of its inflated layout. bind looks up each id
 * in source through the finder, casts the view to the field's declared type and assigns it to the
 * target. unbind sets the same fourteen fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * Tied to TestBookFragment through the type bound, so the fields it writes must stay visible to
 * this class in the same package.
 */
public class TestBookFragment$$ViewBinder<T extends TestBookFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a view that must be present, then casts it; the quoted text names
   * the field in the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until its field is
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
    target.mSelector = (LinearLayout) finder.castView(view, R.id.iv_more, "field 'mSelector'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = (TextView) finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.entrustDate, "field 'entrustDate'");
    target.entrustDate = (TextView) finder.castView(view, R.id.entrustDate, "field 'entrustDate'");
    view = finder.findRequiredView(source, R.id.entrustUnit, "field 'entrustUnit'");
    target.entrustUnit = (EditText) finder.castView(view, R.id.entrustUnit, "field 'entrustUnit'");
    view = finder.findRequiredView(source, R.id.sendFrom, "field 'sendFrom'");
    target.sendFrom = (EditText) finder.castView(view, R.id.sendFrom, "field 'sendFrom'");
    view = finder.findRequiredView(source, R.id.identificationCardNum, "field 'identificationCardNum'");
    target.identificationCardNum = (EditText) finder.castView(view, R.id.identificationCardNum, "field 'identificationCardNum'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (EditText) finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.itemDesc, "field 'itemDesc'");
    target.itemDesc = (EditText) finder.castView(view, R.id.itemDesc, "field 'itemDesc'");
    view = finder.findRequiredView(source, R.id.testimonialSources, "field 'testimonialSources'");
    target.testimonialSources = (TextView) finder.castView(view, R.id.testimonialSources, "field 'testimonialSources'");
    view = finder.findRequiredView(source, R.id.testimonialUnit, "field 'testimonialUnit'");
    target.testimonialUnit = (EditText) finder.castView(view, R.id.testimonialUnit, "field 'testimonialUnit'");
    view = finder.findRequiredView(source, R.id.testimonialPerson, "field 'testimonialPerson'");
    target.testimonialPerson = (EditText) finder.castView(view, R.id.testimonialPerson, "field 'testimonialPerson'");
    view = finder.findRequiredView(source, R.id.testimonialAttendant, "field 'testimonialAttendant'");
    target.testimonialAttendant = (EditText) finder.castView(view, R.id.testimonialAttendant, "field 'testimonialAttendant'");
  }

  /**
   * Drops every view reference that bind set, in the same order, so the fragment keeps no views
   * after this call.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBack = null;
    target.mSelector = null;
    target.btn1 = null;
    target.entrustDate = null;
    target.entrustUnit = null;
    target.sendFrom = null;
    target.identificationCardNum = null;
    target.mobile = null;
    target.itemDesc = null;
    target.testimonialSources = null;
    target.testimonialUnit = null;
    target.testimonialPerson = null;
    target.testimonialAttendant = null;
  }
}
