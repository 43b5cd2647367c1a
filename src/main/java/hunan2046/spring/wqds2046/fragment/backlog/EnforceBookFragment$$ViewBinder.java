/*
 * Puts the form's views into EnforceBookFragment's fields for ButterKnife. bind looks up each of
 * the nine views by resource id in source, casts it to the declared type of the matching field on
 * target and stores it there. unbind clears those same fields. The ids and field names must match
 * the @Bind annotations in the fragment and the views in its layout. For example, applicationDate
 * receives a TextView, while receivedCourt and caseDesc must be EditText views.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class EnforceBookFragment$$ViewBinder<T extends EnforceBookFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails when source has no view with this id, and the quoted description
        // names the field in the error. castView then converts the view to the field's type, so a
        // layout view of a different class fails at this step rather than later.
        view = finder.findRequiredView(source,R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view,R.id.tv_title_creg, "field 'mTitle'");

        view = finder.findRequiredView(source,R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view,R.id.btn_back_creg, "field 'mBack'");

        view = finder.findRequiredView(source,R.id.iv_more, "field 'mSelector'");
        target.mSelector = finder.castView(view,R.id.iv_more, "field 'mSelector'");

        view = finder.findRequiredView(source,R.id.tv_1, "field 'btn1'");
        target.btn1 = finder.castView(view,R.id.tv_1, "field 'btn1'");

        view = finder.findRequiredView(source,R.id.applicationDate, "field 'applicationDate'");
        target.applicationDate = finder.castView(view,R.id.applicationDate, "field 'applicationDate'");

        view = finder.findRequiredView(source,R.id.applicationPerson, "field 'applicationPerson'");
        target.applicationPerson = finder.castView(view,R.id.applicationPerson, "field 'applicationPerson'");

        view = finder.findRequiredView(source,R.id.defendantPerson, "field 'defendantPerson'");
        target.defendantPerson = finder.castView(view,R.id.defendantPerson, "field 'defendantPerson'");

        view = finder.findRequiredView(source,R.id.receivedCourt, "field 'receivedCourt'");
        target.receivedCourt = finder.castView(view,R.id.receivedCourt, "field 'receivedCourt'");

        view = finder.findRequiredView(source,R.id.caseDesc, "field 'caseDesc'");
        target.caseDesc = finder.castView(view,R.id.caseDesc, "field 'caseDesc'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind set, so the fragment keeps no references to views once it
        // is unbound.
        target.mTitle=null;
        target.mBack=null;
        target.mSelector=null;
        target.btn1=null;
        target.applicationDate=null;
        target.applicationPerson=null;
        target.defendantPerson=null;
        target.receivedCourt=null;
        target.caseDesc=null;
    }

}
