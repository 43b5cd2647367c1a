/*
 * Connects the views of the organization detail screen to the fields of an OrgDetailFragment and
 * disconnects them again. bind looks up each of fourteen ids in source and casts the found view to
 * the type of the field it is stored in. unbind sets the same fourteen fields back to null.
 * ButterKnife.bind(this, root) in the fragment's initView leads here, so the fields hold views
 * only after that call, and a field added with @Bind needs a matching line in both methods.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.orglist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class OrgDetailFragment$$ViewBinder<T extends OrgDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable carries each looked-up view to the cast on the following line.
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // not in source, so every id below must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        // castView casts to the field's declared type, here LinearLayout, and fails naming the
        // field if the view has another type.
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_orgtype, "field 'orgType'");
        target.orgType = finder.castView(view, R.id.tv_orgtype, "field 'orgType'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'code'");
        target.code = finder.castView(view, R.id.tv_code, "field 'code'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
        target.name = finder.castView(view, R.id.tv_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.tv_shortname, "field 'shortName'");
        target.shortName = finder.castView(view, R.id.tv_shortname, "field 'shortName'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
        target.address = finder.castView(view, R.id.tv_address, "field 'address'");
        view = finder.findRequiredView(source, R.id.tv_call, "field 'callNum'");
        target.callNum = finder.castView(view, R.id.tv_call, "field 'callNum'");
        view = finder.findRequiredView(source, R.id.tv_postnum, "field 'postNum'");
        target.postNum = finder.castView(view, R.id.tv_postnum, "field 'postNum'");
        view = finder.findRequiredView(source, R.id.tv_busnum, "field 'busNum'");
        target.busNum = finder.castView(view, R.id.tv_busnum, "field 'busNum'");
        view = finder.findRequiredView(source, R.id.tv_lawman, "field 'lawMan'");
        target.lawMan = finder.castView(view, R.id.tv_lawman, "field 'lawMan'");
        view = finder.findRequiredView(source, R.id.tv_idcardnum, "field 'idCardNum'");
        target.idCardNum = finder.castView(view, R.id.tv_idcardnum, "field 'idCardNum'");
        view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'phoneNum'");
        target.phoneNum = finder.castView(view, R.id.tv_phonenum, "field 'phoneNum'");
        view = finder.findRequiredView(source, R.id.lv_lawadd, "field 'lawAdd'");
        target.lawAdd = finder.castView(view, R.id.lv_lawadd, "field 'lawAdd'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the fragment's references to the old view tree; a setText
        // after this would throw a NullPointerException.
        target.mBack = null;
        target.mTitle = null;
        target.orgType = null;
        target.code = null;
        target.name = null;
        target.shortName = null;
        target.address = null;
        target.callNum = null;
        target.postNum = null;
        target.busNum = null;
        target.lawMan = null;
        target.idCardNum = null;
        target.phoneNum = null;
        target.lawAdd = null;
    }
}
