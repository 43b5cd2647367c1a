/*
 * Connects each view field of a CertificateTpyeTwoFragment to the view with the matching id inside
 * source, and later releases those references. bind runs twenty find-and-cast pairs.
 * findRequiredView looks the id up through the Finder and fails with an error quoting the given
 * field description if the id is absent. castView then converts the result to the field's declared
 * type. unbind nulls the same twenty fields, so bind must come first and no field may be read
 * after unbind.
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
 * The type parameter lets one binder serve the fragment or any subclass of it. The target fields
 * are protected, and this binder is in the same package, so it can assign them directly.
 */
public class CertificateTpyeTwoFragment$$ViewBinder<T extends CertificateTpyeTwoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever root the Finder can search, and the fragment passes its inflated layout
   * view. Fields are assigned in declaration order, and a missing id stops binding at that field,
   * leaving every later field unset.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.patentNum, "field 'patentNum'");
    target.patentNum = finder.castView(view, R.id.patentNum, "field 'patentNum'");
    view = finder.findRequiredView(source, R.id.patentName, "field 'patentName'");
    target.patentName = finder.castView(view, R.id.patentName, "field 'patentName'");
    view = finder.findRequiredView(source, R.id.patentPerson, "field 'patentPerson'");
    target.patentPerson = finder.castView(view, R.id.patentPerson, "field 'patentPerson'");
    view = finder.findRequiredView(source, R.id.patentDate, "field 'patentDate'");
    target.patentDate = finder.castView(view, R.id.patentDate, "field 'patentDate'");
    view = finder.findRequiredView(source, R.id.patentExpiryDate, "field 'patentExpiryDate'");
    target.patentExpiryDate = finder.castView(view, R.id.patentExpiryDate, "field 'patentExpiryDate'");
    view = finder.findRequiredView(source, R.id.brandType, "field 'brandType'");
    target.brandType = finder.castView(view, R.id.brandType, "field 'brandType'");
    view = finder.findRequiredView(source, R.id.productRange, "field 'productRange'");
    target.productRange = finder.castView(view, R.id.productRange, "field 'productRange'");
    view = finder.findRequiredView(source, R.id.assignee, "field 'assignee'");
    target.assignee = finder.castView(view, R.id.assignee, "field 'assignee'");
    view = finder.findRequiredView(source, R.id.assigneeDate, "field 'assigneeDate'");
    target.assigneeDate = finder.castView(view, R.id.assigneeDate, "field 'assigneeDate'");
    view = finder.findRequiredView(source, R.id.assigneeExpiryDate, "field 'assigneeExpiryDate'");
    target.assigneeExpiryDate = finder.castView(view, R.id.assigneeExpiryDate, "field 'assigneeExpiryDate'");
    view = finder.findRequiredView(source, R.id.permissionReceiver, "field 'permissionReceiver'");
    target.permissionReceiver = finder.castView(view, R.id.permissionReceiver, "field 'permissionReceiver'");
    view = finder.findRequiredView(source, R.id.permissionDate, "field 'permissionDate'");
    target.permissionDate = finder.castView(view, R.id.permissionDate, "field 'permissionDate'");
    view = finder.findRequiredView(source, R.id.permissionExpiryDate, "field 'permissionExpiryDate'");
    target.permissionExpiryDate = finder.castView(view, R.id.permissionExpiryDate, "field 'permissionExpiryDate'");
    view = finder.findRequiredView(source, R.id.file1, "field 'file1'");
    target.file1 = finder.castView(view, R.id.file1, "field 'file1'");
    view = finder.findRequiredView(source, R.id.file3, "field 'file3'");
    target.file3 = finder.castView(view, R.id.file3, "field 'file3'");
    // These two are cast to the project's MyGridView and NoScrollListView. The fragment's adapters
    // cast their parent back to those types, so these ids must keep naming views of those classes
    // in the layout.
    view = finder.findRequiredView(source, R.id.file2list, "field 'file2list'");
    target.file2list = finder.castView(view, R.id.file2list, "field 'file2list'");
    view = finder.findRequiredView(source, R.id.patentExtensionlist, "field 'patentExtensionlist'");
    target.patentExtensionlist = finder.castView(view, R.id.patentExtensionlist, "field 'patentExtensionlist'");
  }

  /**
   * Clears every reference that bind set, so the fragment no longer holds its views. It needs no
   * Finder because it only writes null.
   */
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
    target.file2list = null;
    target.patentExtensionlist = null;
  }
}
