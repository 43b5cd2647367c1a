/*
 * Copies six views from a layout into the matching fields of a ComplaintAreaFragment, looking each
 * one up by resource id and casting it to the field's type, and clears those fields again on
 * unbind. bind must run before the fragment reads any of these fields. The string passed with each
 * id names the field, for use in the finder's error messages.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import hunan2046.spring.wqds2046.R;

public class ComplaintAreaFragment$$ViewBinder<T extends ComplaintAreaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; findRequiredView fails instead of returning null when the id is
    // absent from the source layout.
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.lv_arealist, "field 'mAreaList'");
    target.mAreaList = finder.castView(view, R.id.lv_arealist, "field 'mAreaList'");
    view = finder.findRequiredView(source, R.id.tv_countname, "field 'countName'");
    target.countName = finder.castView(view, R.id.tv_countname, "field 'countName'");
    view = finder.findRequiredView(source, R.id.tv_casecount, "field 'countNum'");
    target.countNum = finder.castView(view, R.id.tv_casecount, "field 'countNum'");
    view = finder.findRequiredView(source, R.id.tv_danwei, "field 'danwei'");
    target.danwei = finder.castView(view, R.id.tv_danwei, "field 'danwei'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.tv_back, "field 'mBack'");
  }

  /**
   * Nulls every field set in bind so the fragment holds no views after its layout is gone.
   */
  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.mAreaList = null;
    target.countName = null;
    target.countNum = null;
    target.danwei = null;
    target.mBack = null;
  }
}
