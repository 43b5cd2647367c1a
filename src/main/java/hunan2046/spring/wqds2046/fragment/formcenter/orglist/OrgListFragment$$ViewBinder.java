/*
 * Connects the list screen's views to an OrgListFragment: bind finds each of six ids in source and
 * casts it to the matching field's type, and unbind nulls those six fields again. Every lookup is
 * required, so the layout passed as source must contain all six ids.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.orglist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class OrgListFragment$$ViewBinder<T extends OrgListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_orglist, "field 'mOrgList'");
        // mOrgList must be a ListView; a view of another type under lv_orglist makes castView
        // fail.
        target.mOrgList = finder.castView(view, R.id.lv_orglist, "field 'mOrgList'");
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_orgtype, "field 'orgType'");
        target.orgType = finder.castView(view, R.id.tv_orgtype, "field 'orgType'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'province'");
        target.province = finder.castView(view, R.id.tv_province, "field 'province'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'type'");
        target.type = finder.castView(view, R.id.tv_type, "field 'type'");
    }

    @Override
    public void unbind(T target) {
        // After this the fragment's list and labels are null until the next bind.
        target.mOrgList = null;
        target.mBack = null;
        target.mTitle = null;
        target.orgType = null;
        target.province = null;
        target.type = null;
    }
}
