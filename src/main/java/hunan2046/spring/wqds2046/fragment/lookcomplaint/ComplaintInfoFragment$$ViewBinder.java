/*
 * Binds the view with id webview to the ViewPager field mViewPager of a ComplaintInfoFragment, and
 * clears that field on unbind. bind fails if the id is absent.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class ComplaintInfoFragment$$ViewBinder<T extends ComplaintInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.webview, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
    }
}
