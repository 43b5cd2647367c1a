/*
 * Binds the three view fields of the case-info fragment from its inflated layout by resource id,
 * and clears them again on unbind. findRequiredView fails when an id is absent, and castView fails
 * when the found view has the wrong type.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class PartyCaseInfoFragment$$ViewBinder<T extends PartyCaseInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        // The view with id webview is cast to ViewPager, so the layout must hold a ViewPager under
        // that id or binding fails.
        view = (View) finder.findRequiredView(source, R.id.webview, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.webview, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to its views once they are unbound.
        target.mBack = null;
        target.mTitle = null;
        target.mViewPager = null;
    }
}
