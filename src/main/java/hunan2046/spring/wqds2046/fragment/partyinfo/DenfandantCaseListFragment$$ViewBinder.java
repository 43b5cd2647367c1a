/*
 * Binds the case list, back button and title fields of the defendant case list fragment by
 * resource id, and nulls them on unbind. A missing id or a wrong view type makes binding fail.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class DenfandantCaseListFragment$$ViewBinder<T extends DenfandantCaseListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list must be a PullToRefreshSwipeMenuListView in the layout, because castView checks
        // the type under lv_caselist.
        view = (View) finder.findRequiredView(source, R.id.lv_caselist, "field 'mCaseList'");
        target.mCaseList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_caselist, "field 'mCaseList'");
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's view references after unbind.
        target.mCaseList = null;
        target.mBack = null;
        target.mTitle = null;
    }
}
