/*
 * ButterKnife view binder for PayFormFragment: bind looks up each required view in the given
 * source by resource id and casts it into the matching fragment field, and unbind clears the same
 * six fields afterwards.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class PayFormFragment$$ViewBinder<T extends PayFormFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The one local is reused for each lookup. The string passed with each id names the target
        // field and is used in the error ButterKnife raises when a required view is missing or has
        // the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
        target.addMore = (TextView) finder.castView(view, R.id.btn_addmore, "field 'addMore'");
        view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
        target.mSelector = (LinearLayout) finder.castView(view, R.id.iv_more, "field 'mSelector'");
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
        target.mCostFormContainer = (NoScrollListView) finder.castView(view, R.id.lv_costform, "field 'mCostFormContainer'");
        view = (View) finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
        target.btn1 = (TextView) finder.castView(view, R.id.tv_1, "field 'btn1'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field bound above stops the fragment from holding views once the layout
        // is gone.
        target.mTitle = null;
        target.addMore = null;
        target.mSelector = null;
        target.mBack = null;
        target.mCostFormContainer = null;
        target.btn1 = null;
    }
}
