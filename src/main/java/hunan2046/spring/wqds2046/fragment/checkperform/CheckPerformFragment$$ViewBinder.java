/*
 * Connects each annotated view field of a CheckPerformFragment to the matching view in an inflated
 * layout, and clears those fields again. bind looks up every id in source through the Finder and
 * casts the view to the field's type. unbind sets the same fourteen fields back to null, so the
 * two methods must list exactly the same fields.
 */
package hunan2046.spring.wqds2046.fragment.checkperform;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * The binder sits in the fragment's package, so it can write the protected fields directly without
 * reflection.
 */
public class CheckPerformFragment$$ViewBinder<T extends CheckPerformFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field in that failure. castView then casts to the field's declared type, so a
        // layout view of another type fails at bind time rather than later.
        View view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = finder.castView(view, R.id.state, "field 'state'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
        view = finder.findRequiredView(source, R.id.identificationCardNum, "field 'identificationCardNum'");
        target.identificationCardNum = finder.castView(view, R.id.identificationCardNum, "field 'identificationCardNum'");
        view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
        target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
        view = finder.findRequiredView(source, R.id.practisingCertificate, "field 'practisingCertificate'");
        target.practisingCertificate = finder.castView(view, R.id.practisingCertificate, "field 'practisingCertificate'");
        // The remarks field is bound to the et_desc id, so field name and view id differ here; the
        // layout must keep that id.
        view = finder.findRequiredView(source, R.id.et_desc, "field 'remarks'");
        target.remarks = finder.castView(view, R.id.et_desc, "field 'remarks'");
        view = finder.findRequiredView(source, R.id.pcImg, "field 'pcImg'");
        target.pcImg = finder.castView(view, R.id.pcImg, "field 'pcImg'");
        view = finder.findRequiredView(source, R.id.upcImg, "field 'upcImg'");
        target.upcImg = finder.castView(view, R.id.upcImg, "field 'upcImg'");
        view = finder.findRequiredView(source, R.id.upcImg2, "field 'upcImg2'");
        target.upcImg2 = finder.castView(view, R.id.upcImg2, "field 'upcImg2'");
        view = finder.findRequiredView(source, R.id.btn_yes, "field 'btn_yes'");
        target.btn_yes = finder.castView(view, R.id.btn_yes, "field 'btn_yes'");
        view = finder.findRequiredView(source, R.id.btn_no, "field 'btn_no'");
        target.btn_no = finder.castView(view, R.id.btn_no, "field 'btn_no'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the view references once the hierarchy is gone; any field
        // added to bind must also be cleared here.
        target.mBack = null;
        target.mTitle = null;
        target.state = null;
        target.name = null;
        target.mobile = null;
        target.identificationCardNum = null;
        target.companyName = null;
        target.practisingCertificate = null;
        target.remarks = null;
        target.pcImg = null;
        target.upcImg = null;
        target.upcImg2 = null;
        target.btn_yes = null;
        target.btn_no = null;
    }
}
