/*
 * Attaches the ViewPager found under the id webview to the target's mViewPager field on bind and
 * sets that field back to null on unbind. A missing or mistyped view makes ButterKnife throw,
 * naming the quoted field.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CaseInfoFragment$$ViewBinder<T extends CaseInfoFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.webview, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
  }
}
