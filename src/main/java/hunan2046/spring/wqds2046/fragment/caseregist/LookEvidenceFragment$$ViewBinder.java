/*
 * Copies the fragment's eight view references out of an inflated layout and clears them again.
 * bind looks up each required id through the Finder and casts the view to the field's declared
 * type, so a missing id or a view of the wrong class fails during binding, with the quoted field
 * name in the message. unbind sets the same fields back to null. ButterKnife.bind(this, view) in
 * LookEvidenceFragment.initView is the call that reaches this binder.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

/**
 * The type bound lets the binder serve LookEvidenceFragment and its subclasses, and it writes the
 * fragment's fields directly, so they must stay visible from this package.
 */
public class LookEvidenceFragment$$ViewBinder<T extends LookEvidenceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each id is looked up and then cast; the order of the lookups does not matter, but every
        // id must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.lv_complainant, "field 'mComplainantList'");
        target.mComplainantList = (NoScrollListView) finder.castView(view, R.id.lv_complainant, "field 'mComplainantList'");
        view = finder.findRequiredView(source, R.id.lv_defendant, "field 'mDefendantList'");
        target.mDefendantList = (NoScrollListView) finder.castView(view, R.id.lv_defendant, "field 'mDefendantList'");
        view = finder.findRequiredView(source, R.id.lv_other, "field 'otherList'");
        target.otherList = (MyGridView) finder.castView(view, R.id.lv_other, "field 'otherList'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.select_all, "field 'mSelectAll'");
        target.mSelectAll = (TextView) finder.castView(view, R.id.select_all, "field 'mSelectAll'");
        view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
        target.mSave = (TextView) finder.castView(view, R.id.save, "field 'mSave'");
        view = finder.findRequiredView(source, R.id.savepart, "field 'savepart'");
        target.savepart = (RelativeLayout) finder.castView(view, R.id.savepart, "field 'savepart'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the eight fields that bind set, so after unbinding the fragment holds no
        // views; a field added to bind needs a matching line here.
        target.mComplainantList = null;
        target.mDefendantList = null;
        target.otherList = null;
        target.mTitle = null;
        target.mBack = null;
        target.mSelectAll = null;
        target.mSave = null;
        target.savepart = null;
    }
}
