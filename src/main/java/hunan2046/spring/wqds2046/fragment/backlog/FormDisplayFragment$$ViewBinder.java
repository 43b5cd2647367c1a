/*
 * Binds FormDisplayFragment's title text, back button and pager for ButterKnife, and unbind clears
 * all three. The pager field is looked up under the id webview, so the view with that id in the
 * layout must be a ViewPager or castView fails.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class FormDisplayFragment$$ViewBinder<T extends FormDisplayFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source,R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view,R.id.tv_title_creg, "field 'mTitle'");

        view = finder.findRequiredView(source,R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view,R.id.btn_back_creg, "field 'mBack'");

        view = finder.findRequiredView(source,R.id.webview, "field 'mViewPager'");
        target.mViewPager = finder.castView(view,R.id.webview, "field 'mViewPager'");
    }
    @Override
    public void unbind(T target) {
        target.mTitle=null;
        target.mBack=null;
        target.mViewPager=null;
    }
}
