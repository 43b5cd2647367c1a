/*
 * Binds the add-account form's views into a PartyBoyAddFragment and releases them again. bind
 * looks up each of the seven views by id in the given source and casts it into the matching field
 * on the target; unbind nulls the same seven fields so the target stops holding the views. bind
 * must run before the fragment touches any of these fields.
 */
package hunan2046.spring.wqds2046.fragment.partyboy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class PartyBoyAddFragment$$ViewBinder<T extends PartyBoyAddFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing one of these ids fails here rather than leaving
     * a null field; the quoted field name is only used to describe that failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.company_id, "field 'companyId'");
        target.companyId = finder.castView(view, R.id.company_id, "field 'companyId'");
        view = finder.findRequiredView(source, R.id.office_id, "field 'officeId'");
        target.officeId = finder.castView(view, R.id.office_id, "field 'officeId'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'commit'");
        target.commit = finder.castView(view, R.id.btn_commit, "field 'commit'");
    }

    /**
     * Clears exactly the fields bind set, so a fragment that outlives its view does not keep the
     * old views.
     */
    @Override public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.companyId = null;
        target.officeId = null;
        target.name = null;
        target.mobile = null;
        target.commit = null;
    }
}
