/*
 * Connects the certificate fragment's fields to the views in its inflated layout, and clears them
 * again. In bind, each field is filled in two steps: first findRequiredView looks up the id under
 * source, and then castView casts the result to the field's declared type. Both calls are given a
 * description of the field. unbind sets the same 21 fields to null. The fragment calls
 * ButterKnife.bind(this, view) at the start of initView, before it reads any of these fields.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

/**
 * T is bounded by the fragment class so this binder can assign the fragment's protected fields
 * directly. That only compiles because both classes share one package.
 */
public class CertificateTpyeOneFragment$$ViewBinder<T extends CertificateTpyeOneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the fragment passed to ButterKnife.bind, and every lookup searches
   * under it. Fields are bound in declaration order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view that is missing from the layout makes the binding fail here, and the quoted
    // field name identifies which id was absent. Renaming or removing an id in the layout
    // therefore breaks this line.
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    view = (View) finder.findRequiredView(source, R.id.patentNum, "field 'patentNum'");
    target.patentNum = (TextView) finder.castView(view, R.id.patentNum, "field 'patentNum'");
    view = (View) finder.findRequiredView(source, R.id.patentName, "field 'patentName'");
    target.patentName = (TextView) finder.castView(view, R.id.patentName, "field 'patentName'");
    view = (View) finder.findRequiredView(source, R.id.patentPerson, "field 'patentPerson'");
    target.patentPerson = (TextView) finder.castView(view, R.id.patentPerson, "field 'patentPerson'");
    view = (View) finder.findRequiredView(source, R.id.patentDate, "field 'patentDate'");
    target.patentDate = (TextView) finder.castView(view, R.id.patentDate, "field 'patentDate'");
    view = (View) finder.findRequiredView(source, R.id.patentExpiryDate, "field 'patentExpiryDate'");
    target.patentExpiryDate = (TextView) finder.castView(view, R.id.patentExpiryDate, "field 'patentExpiryDate'");
    view = (View) finder.findRequiredView(source, R.id.brandType, "field 'brandType'");
    target.brandType = (TextView) finder.castView(view, R.id.brandType, "field 'brandType'");
    view = (View) finder.findRequiredView(source, R.id.productRange, "field 'productRange'");
    target.productRange = (TextView) finder.castView(view, R.id.productRange, "field 'productRange'");
    view = (View) finder.findRequiredView(source, R.id.assignee, "field 'assignee'");
    target.assignee = (TextView) finder.castView(view, R.id.assignee, "field 'assignee'");
    view = (View) finder.findRequiredView(source, R.id.assigneeDate, "field 'assigneeDate'");
    target.assigneeDate = (TextView) finder.castView(view, R.id.assigneeDate, "field 'assigneeDate'");
    view = (View) finder.findRequiredView(source, R.id.assigneeExpiryDate, "field 'assigneeExpiryDate'");
    target.assigneeExpiryDate = (TextView) finder.castView(view, R.id.assigneeExpiryDate, "field 'assigneeExpiryDate'");
    view = (View) finder.findRequiredView(source, R.id.permissionReceiver, "field 'permissionReceiver'");
    target.permissionReceiver = (TextView) finder.castView(view, R.id.permissionReceiver, "field 'permissionReceiver'");
    view = (View) finder.findRequiredView(source, R.id.permissionDate, "field 'permissionDate'");
    target.permissionDate = (TextView) finder.castView(view, R.id.permissionDate, "field 'permissionDate'");
    view = (View) finder.findRequiredView(source, R.id.permissionExpiryDate, "field 'permissionExpiryDate'");
    target.permissionExpiryDate = (TextView) finder.castView(view, R.id.permissionExpiryDate, "field 'permissionExpiryDate'");
    view = (View) finder.findRequiredView(source, R.id.file1, "field 'file1'");
    target.file1 = (ImageView) finder.castView(view, R.id.file1, "field 'file1'");
    view = (View) finder.findRequiredView(source, R.id.file3, "field 'file3'");
    target.file3 = (ImageView) finder.castView(view, R.id.file3, "field 'file3'");
    view = (View) finder.findRequiredView(source, R.id.trademark, "field 'trademark'");
    target.trademark = (ImageView) finder.castView(view, R.id.trademark, "field 'trademark'");
    view = (View) finder.findRequiredView(source, R.id.file2list, "field 'file2list'");
    // file2list and patentExtensionlist must be these custom list types in the layout, because the
    // fragment's adapters cast their parent to them and read isOnMeasure. A plain grid or list
    // view would fail this cast.
    target.file2list = (MyGridView) finder.castView(view, R.id.file2list, "field 'file2list'");
    view = (View) finder.findRequiredView(source, R.id.patentExtensionlist, "field 'patentExtensionlist'");
    target.patentExtensionlist = (NoScrollListView) finder.castView(view, R.id.patentExtensionlist, "field 'patentExtensionlist'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.sv = null;
    target.patentNum = null;
    target.patentName = null;
    target.patentPerson = null;
    target.patentDate = null;
    target.patentExpiryDate = null;
    target.brandType = null;
    target.productRange = null;
    target.assignee = null;
    target.assigneeDate = null;
    target.assigneeExpiryDate = null;
    target.permissionReceiver = null;
    target.permissionDate = null;
    target.permissionExpiryDate = null;
    target.file1 = null;
    target.file3 = null;
    target.trademark = null;
    target.file2list = null;
    target.patentExtensionlist = null;
  }
}
