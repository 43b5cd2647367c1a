/*
 * Looks up the seven views that ReconcileFragment declares with @Bind in the view it is given, and
 * stores each one, cast to its declared type, in the matching fragment field. unbind later clears
 * the same fields.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class ReconcileFragment$$ViewBinder<T extends ReconcileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails if the id is missing from source, and the quoted field text
     * names the field in that failure, so a layout without one of these ids stops binding instead
     * of leaving a field null. castView then converts the view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
        target.addMore = (TextView) finder.castView(view, R.id.btn_addmore, "field 'addMore'");
        view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
        target.mSelector = (LinearLayout) finder.castView(view, R.id.iv_more, "field 'mSelector'");
        view = (View) finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
        target.btn1 = (TextView) finder.castView(view, R.id.tv_1, "field 'btn1'");
        view = (View) finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
        target.mCostFormContainer = (NoScrollListView) finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
        view = (View) finder.findRequiredView(source, R.id.reconciliationDate, "field 'reconciliationDate'");
        target.reconciliationDate = (TextView) finder.castView(view, R.id.reconciliationDate, "field 'reconciliationDate'");
    }

    /**
     * Clears exactly the seven fields that bind set, dropping the fragment's references to the
     * views; any later use of them sees null.
     */
    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mBack = null;
        target.addMore = null;
        target.mSelector = null;
        target.btn1 = null;
        target.mCostFormContainer = null;
        target.reconciliationDate = null;
    }
}
