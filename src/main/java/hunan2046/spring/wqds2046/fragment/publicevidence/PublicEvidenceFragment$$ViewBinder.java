/*
 * Binds each view field of a PublicEvidenceFragment to the view with the matching id in the given
 * source, and later clears those fields again. bind looks up every id as a required view and casts
 * it to the field's declared widget class, so the layout must hold all twenty ids with matching
 * classes. unbind sets the same twenty fields back to null, so the target no longer refers to any
 * of the views.
 */
package hunan2046.spring.wqds2046.fragment.publicevidence;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * 公证证据保全委托书
 */

public class PublicEvidenceFragment$$ViewBinder<T extends PublicEvidenceFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines looks up one id in source through finder and stores the cast view in the
     * target. The quoted text describes the field and is passed to finder for its error message
     * when the view is missing or of another class.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused as a scratch holder for every lookup; only the cast result stored in the
        // target is kept.
        View view;
        view = (View) finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = (TextView) finder.castView(view, R.id.save, "field 'save'");
        // tv_title_creg and btn_back_creg feed mTitle and mBack; the fragment sets the title text
        // and the back click on them right after binding.
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        // The layout id entrustPersonName feeds the field contactPerson, so here the id and the
        // field name differ.
        view = (View) finder.findRequiredView(source, R.id.entrustPersonName, "field 'contactPerson'");
        target.contactPerson = (EditText) finder.castView(view, R.id.entrustPersonName, "field 'contactPerson'");
        view = (View) finder.findRequiredView(source, R.id.unitAddress, "field 'unitAddress'");
        target.unitAddress = (EditText) finder.castView(view, R.id.unitAddress, "field 'unitAddress'");
        view = (View) finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = (EditText) finder.castView(view, R.id.mobile, "field 'mobile'");
        view = (View) finder.findRequiredView(source, R.id.legalPerson, "field 'legalPerson'");
        target.legalPerson = (EditText) finder.castView(view, R.id.legalPerson, "field 'legalPerson'");
        view = (View) finder.findRequiredView(source, R.id.unitName, "field 'unitName'");
        target.unitName = (EditText) finder.castView(view, R.id.unitName, "field 'unitName'");
        // trustee1 and trustee1Unit are cast to TextView, as are trustee2 and trustee2Unit; the
        // fragment fills these four from picker lists instead of typing, while the other trustee
        // fields are EditText.
        view = (View) finder.findRequiredView(source, R.id.trustee1, "field 'trustee1'");
        target.trustee1 = (TextView) finder.castView(view, R.id.trustee1, "field 'trustee1'");
        view = (View) finder.findRequiredView(source, R.id.trustee1Idcard, "field 'trustee1Idcard'");
        target.trustee1Idcard = (EditText) finder.castView(view, R.id.trustee1Idcard, "field 'trustee1Idcard'");
        view = (View) finder.findRequiredView(source, R.id.trustee1Unit, "field 'trustee1Unit'");
        target.trustee1Unit = (TextView) finder.castView(view, R.id.trustee1Unit, "field 'trustee1Unit'");
        view = (View) finder.findRequiredView(source, R.id.trustee1Title, "field 'trustee1Title'");
        target.trustee1Title = (EditText) finder.castView(view, R.id.trustee1Title, "field 'trustee1Title'");
        view = (View) finder.findRequiredView(source, R.id.trustee1UnitAddress, "field 'trustee1UnitAddress'");
        target.trustee1UnitAddress = (EditText) finder.castView(view, R.id.trustee1UnitAddress, "field 'trustee1UnitAddress'");
        view = (View) finder.findRequiredView(source, R.id.trustee1Mobile, "field 'trustee1Mobile'");
        target.trustee1Mobile = (EditText) finder.castView(view, R.id.trustee1Mobile, "field 'trustee1Mobile'");
        view = (View) finder.findRequiredView(source, R.id.trustee2, "field 'trustee2'");
        target.trustee2 = (TextView) finder.castView(view, R.id.trustee2, "field 'trustee2'");
        view = (View) finder.findRequiredView(source, R.id.trustee2Idcard, "field 'trustee2Idcard'");
        target.trustee2Idcard = (EditText) finder.castView(view, R.id.trustee2Idcard, "field 'trustee2Idcard'");
        view = (View) finder.findRequiredView(source, R.id.trustee2Unit, "field 'trustee2Unit'");
        target.trustee2Unit = (TextView) finder.castView(view, R.id.trustee2Unit, "field 'trustee2Unit'");
        view = (View) finder.findRequiredView(source, R.id.trustee2Title, "field 'trustee2Title'");
        target.trustee2Title = (EditText) finder.castView(view, R.id.trustee2Title, "field 'trustee2Title'");
        view = (View) finder.findRequiredView(source, R.id.trustee2UnitAddress, "field 'trustee2UnitAddress'");
        target.trustee2UnitAddress = (EditText) finder.castView(view, R.id.trustee2UnitAddress, "field 'trustee2UnitAddress'");
        view = (View) finder.findRequiredView(source, R.id.trustee2Mobile, "field 'trustee2Mobile'");
        target.trustee2Mobile = (EditText) finder.castView(view, R.id.trustee2Mobile, "field 'trustee2Mobile'");
    }

    /**
     * Clears every field that bind set, in the same order, so the target holds none of the views
     * afterwards; no other state of the target is touched.
     */
    @Override
    public void unbind(T target) {
        target.save = null;
        target.mTitle = null;
        target.mBack = null;
        target.contactPerson = null;
        target.unitAddress = null;
        target.mobile = null;
        target.legalPerson = null;
        target.unitName = null;
        target.trustee1 = null;
        target.trustee1Idcard = null;
        target.trustee1Unit = null;
        target.trustee1Title = null;
        target.trustee1UnitAddress = null;
        target.trustee1Mobile = null;
        target.trustee2 = null;
        target.trustee2Idcard = null;
        target.trustee2Unit = null;
        target.trustee2Title = null;
        target.trustee2UnitAddress = null;
        target.trustee2Mobile = null;
    }
}
