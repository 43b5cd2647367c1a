/*
 * Binds TortDisplayFragment's title, back button and pager fields to views by id. unbind nulls all
 * three fields. The pager field is looked up under the id webview, so that id must hold a
 * ViewPager or the cast fails with a message naming mViewPager.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class TortDisplayFragment$$ViewBinder<T extends TortDisplayFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.webview, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.webview, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mBack = null;
        target.mViewPager = null;
    }
}
