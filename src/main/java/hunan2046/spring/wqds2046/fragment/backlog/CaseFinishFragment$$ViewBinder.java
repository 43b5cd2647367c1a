/*
 * Generated ButterKnife binder for CaseFinishFragment. bind looks up the title, back button, popup
 * selector, next button and the five form inputs by resource id, and assigns each one, cast to its
 * field type, into the fragment. unbind sets all nine fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CaseFinishFragment$$ViewBinder<T extends CaseFinishFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field, if the layout lacks the id. So every one of
        // these ids must exist in the layout the fragment inflates.
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
        target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
        target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
        view = finder.findRequiredView(source, R.id.closeDate, "field 'closeDate'");
        target.closeDate = finder.castView(view, R.id.closeDate, "field 'closeDate'");
        view = finder.findRequiredView(source, R.id.actionObject, "field 'actionObject'");
        target.actionObject = finder.castView(view, R.id.actionObject, "field 'actionObject'");
        view = finder.findRequiredView(source, R.id.caseCount, "field 'caseCount'");
        target.caseCount = finder.castView(view, R.id.caseCount, "field 'caseCount'");
        view = finder.findRequiredView(source, R.id.compensationWay, "field 'compensationWay'");
        target.compensationWay = finder.castView(view, R.id.compensationWay, "field 'compensationWay'");
        view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
        // castView casts to the field's declared type, so summary and the other three inputs must
        // be EditText widgets in the layout.
        target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to its views once unbinding happens.
        target.mTitle = null;
        target.mBack = null;
        target.mSelector = null;
        target.btn1 = null;
        target.closeDate = null;
        target.actionObject = null;
        target.caseCount = null;
        target.compensationWay = null;
        target.summary = null;
    }
}
