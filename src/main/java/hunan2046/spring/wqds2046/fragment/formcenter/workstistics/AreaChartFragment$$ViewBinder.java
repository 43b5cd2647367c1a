/*
 * Binds six views of an AreaChartFragment to its fields by resource id with ButterKnife, and
 * clears those same fields again on unbind.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.workstistics;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import hunan2046.spring.wqds2046.R;

/**
 * The type bound lets this binder serve AreaChartFragment or any subclass, since it only writes
 * fields declared in AreaChartFragment.
 */
public class AreaChartFragment$$ViewBinder<T extends AreaChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is found with findRequiredView, which fails with the quoted field description
        // in its message when the id is absent from the layout. castView then casts it to the
        // field's declared type.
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

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, so the fragment no longer holds the views after
        // unbinding.
        target.mMapView = null;
        target.mAreaList = null;
        target.countName = null;
        target.countNum = null;
        target.danwei = null;
        target.mBack = null;
    }
}
