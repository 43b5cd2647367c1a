/*
 * Wires the cost form's views into a CostFormFragment: bind looks up six views by resource id in
 * the source and stores each one in its matching field on the target, and unbind clears those same
 * fields. Call bind before the fragment touches any of these fields, and call unbind once the
 * views are gone.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

/**
 * Declared generic over subclasses of the fragment, so the same binder fills the inherited
 * protected fields of any subclass.
 */
public class CostFormFragment$$ViewBinder<T extends CostFormFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is paired with a cast to the field's declared type; the quoted text names
        // the field, so a missing or mismatched view can be reported against it.
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
        target.addMore = finder.castView(view, R.id.btn_addmore, "field 'addMore'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
        target.mSelector = finder.castView(view, R.id.iv_more, "field 'mSelector'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
        target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
        target.mCostFormContainer = finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the inflated views once they are
        // no longer in use.
        target.mTitle = null;
        target.addMore = null;
        target.mSelector = null;
        target.btn1 = null;
        target.mBack = null;
        target.mCostFormContainer = null;
    }
}
