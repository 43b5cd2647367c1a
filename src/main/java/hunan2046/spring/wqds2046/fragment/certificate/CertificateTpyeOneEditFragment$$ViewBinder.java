/*
 * Connects the trademark edit fragment's annotated fields to the views in its inflated layout, and
 * later clears them. bind looks up each view by resource id through ButterKnife's Finder and casts
 * it to the field's declared type. unbind sets the same fields back to null. The fragment calls
 * ButterKnife.bind at the start of initView, before it touches any of these fields. bind and
 * unbind must cover the same set of fields, so a new bound field means editing both methods.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;
import hunan2046.spring.wqds2046.view.ProgressImageView;

/**
 * The type parameter lets the binder fill the protected fields of the fragment or of any subclass
 * of it.
 */
public class CertificateTpyeOneEditFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.certificate.CertificateTpyeOneEditFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and each result is cast and assigned right away.
        View view;
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        // The save button is bound from the tv_title_goodslist id; the fragment then makes it
        // visible and sets its text and click handler.
        view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'mSave'");
        target.mSave = (TextView) finder.castView(view, R.id.tv_title_goodslist, "field 'mSave'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = (ScrollView) finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.patentNum, "field 'patentNum'");
        target.patentNum = (EditText) finder.castView(view, R.id.patentNum, "field 'patentNum'");
        view = finder.findRequiredView(source, R.id.patentName, "field 'patentName'");
        target.patentName = (EditText) finder.castView(view, R.id.patentName, "field 'patentName'");
        view = finder.findRequiredView(source, R.id.patentPerson, "field 'patentPerson'");
        target.patentPerson = (EditText) finder.castView(view, R.id.patentPerson, "field 'patentPerson'");
        view = finder.findRequiredView(source, R.id.brandType, "field 'brandType'");
        target.brandType = (EditText) finder.castView(view, R.id.brandType, "field 'brandType'");
        view = finder.findRequiredView(source, R.id.productRange, "field 'productRange'");
        target.productRange = (EditText) finder.castView(view, R.id.productRange, "field 'productRange'");
        view = finder.findRequiredView(source, R.id.assignee, "field 'assignee'");
        target.assignee = (EditText) finder.castView(view, R.id.assignee, "field 'assignee'");
        view = finder.findRequiredView(source, R.id.permissionReceiver, "field 'permissionReceiver'");
        target.permissionReceiver = (EditText) finder.castView(view, R.id.permissionReceiver, "field 'permissionReceiver'");
        view = finder.findRequiredView(source, R.id.assigneeDate, "field 'assigneeDate'");
        target.assigneeDate = (TextView) finder.castView(view, R.id.assigneeDate, "field 'assigneeDate'");
        view = finder.findRequiredView(source, R.id.assigneeExpiryDate, "field 'assigneeExpiryDate'");
        target.assigneeExpiryDate = (TextView) finder.castView(view, R.id.assigneeExpiryDate, "field 'assigneeExpiryDate'");
        view = finder.findRequiredView(source, R.id.patentDate, "field 'patentDate'");
        target.patentDate = (TextView) finder.castView(view, R.id.patentDate, "field 'patentDate'");
        view = finder.findRequiredView(source, R.id.patentExpiryDate, "field 'patentExpiryDate'");
        target.patentExpiryDate = (TextView) finder.castView(view, R.id.patentExpiryDate, "field 'patentExpiryDate'");
        view = finder.findRequiredView(source, R.id.permissionDate, "field 'permissionDate'");
        target.permissionDate = (TextView) finder.castView(view, R.id.permissionDate, "field 'permissionDate'");
        view = finder.findRequiredView(source, R.id.permissionExpiryDate, "field 'permissionExpiryDate'");
        target.permissionExpiryDate = (TextView) finder.castView(view, R.id.permissionExpiryDate, "field 'permissionExpiryDate'");
        // The three single-image slots are ProgressImageViews, which the fragment uses to show
        // upload progress over the picture.
        view = finder.findRequiredView(source, R.id.file1, "field 'file1'");
        target.file1 = (ProgressImageView) finder.castView(view, R.id.file1, "field 'file1'");
        view = finder.findRequiredView(source, R.id.trademark, "field 'trademark'");
        target.trademark = (ProgressImageView) finder.castView(view, R.id.trademark, "field 'trademark'");
        view = finder.findRequiredView(source, R.id.file3, "field 'file3'");
        target.file3 = (ProgressImageView) finder.castView(view, R.id.file3, "field 'file3'");
        // The grid and the list are custom view classes exposing isOnMeasure, which the fragment's
        // adapters check before binding row data.
        view = finder.findRequiredView(source, R.id.file2list, "field 'file2list'");
        target.file2list = (MyGridView) finder.castView(view, R.id.file2list, "field 'file2list'");
        view = finder.findRequiredView(source, R.id.patentExtensionlist, "field 'patentExtensionlist'");
        target.patentExtensionlist = (NoScrollListView) finder.castView(view, R.id.patentExtensionlist, "field 'patentExtensionlist'");
        view = finder.findRequiredView(source, R.id.updatefile1, "field 'updatefile1'");
        target.updatefile1 = (TextView) finder.castView(view, R.id.updatefile1, "field 'updatefile1'");
        view = finder.findRequiredView(source, R.id.updatetrademark, "field 'updatetrademark'");
        target.updatetrademark = (TextView) finder.castView(view, R.id.updatetrademark, "field 'updatetrademark'");
        view = finder.findRequiredView(source, R.id.updatefile3, "field 'updatefile3'");
        target.updatefile3 = (TextView) finder.castView(view, R.id.updatefile3, "field 'updatefile3'");
        view = finder.findRequiredView(source, R.id.updatefile2, "field 'updatefile2'");
        target.updatefile2 = (TextView) finder.castView(view, R.id.updatefile2, "field 'updatefile2'");
        view = finder.findRequiredView(source, R.id.patentExtensionupdate, "field 'patentExtensionupdate'");
        target.patentExtensionupdate = (TextView) finder.castView(view, R.id.patentExtensionupdate, "field 'patentExtensionupdate'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.mSave = null;
        target.sv = null;
        target.patentNum = null;
        target.patentName = null;
        target.patentPerson = null;
        target.brandType = null;
        target.productRange = null;
        target.assignee = null;
        target.permissionReceiver = null;
        target.assigneeDate = null;
        target.assigneeExpiryDate = null;
        target.patentDate = null;
        target.patentExpiryDate = null;
        target.permissionDate = null;
        target.permissionExpiryDate = null;
        target.file1 = null;
        target.trademark = null;
        target.file3 = null;
        target.file2list = null;
        target.patentExtensionlist = null;
        target.updatefile1 = null;
        target.updatetrademark = null;
        target.updatefile3 = null;
        target.updatefile2 = null;
        target.patentExtensionupdate = null;
    }
}
