/*
 * Binds the six view fields of CertificateListFragment to the views with the matching resource ids
 * in a given source, and clears those fields again on unbind. bind is called first, and unbind
 * afterwards when the views are released.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import hunan2046.spring.wqds2046.R;

public class CertificateListFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.certificate.CertificateListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id in source, and castView converts
   * the view to the field's declared type. The quoted field name is only text for the error raised
   * when a view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rg_caseprogress, "field 'mSelercor'");
    target.mSelercor = (RadioGroup) finder.castView(view, R.id.rg_caseprogress, "field 'mSelercor'");
    view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.addNew, "field 'addNew'");
    target.addNew = (TextView) finder.castView(view, R.id.addNew, "field 'addNew'");
    view = (View) finder.findRequiredView(source, R.id.iv_search, "field 'mSearch'");
    target.mSearch = (LinearLayout) finder.castView(view, R.id.iv_search, "field 'mSearch'");
    view = (View) finder.findRequiredView(source, R.id.lv_partinfolist, "field 'mPartinfolist'");
    target.mPartinfolist = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_partinfolist, "field 'mPartinfolist'");
  }

  /**
   * Nulls the same six fields that bind sets, so the fragment stops holding the views. A field
   * added to bind also needs clearing here.
   */
  @Override public void unbind(T target) {
    target.mSelercor = null;
    target.mBack = null;
    target.mTitle = null;
    target.addNew = null;
    target.mSearch = null;
    target.mPartinfolist = null;
  }
}
