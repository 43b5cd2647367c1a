/*
 * Connects the fragment's seven annotated view fields to the views of its inflated layout and
 * releases them again. bind looks up each id in source, casts the view to the field's type and
 * stores it on the target. unbind sets the same fields back to null, so the fragment stops holding
 * those views until bind runs again.
 */
package hunan2046.spring.wqds2046.fragment.uploadfile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class CplUploadFragment$$ViewBinder<T extends CplUploadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail
        // with the quoted field name in its message rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.lv_complainant, "field 'mComplainantList'");
        target.mComplainantList = finder.castView(view, R.id.lv_complainant, "field 'mComplainantList'");
        view = finder.findRequiredView(source, R.id.lv_defendant, "field 'mDefendantList'");
        target.mDefendantList = finder.castView(view, R.id.lv_defendant, "field 'mDefendantList'");
        view = finder.findRequiredView(source, R.id.lv_other, "field 'otherList'");
        target.otherList = finder.castView(view, R.id.lv_other, "field 'otherList'");
        view = finder.findRequiredView(source, R.id.addother, "field 'addOther'");
        target.addOther = finder.castView(view, R.id.addother, "field 'addOther'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
        target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, so any use of them after unbind needs a fresh
        // bind first.
        target.mTitle = null;
        target.mBack = null;
        target.mComplainantList = null;
        target.mDefendantList = null;
        target.otherList = null;
        target.addOther = null;
        target.tv_1 = null;
    }
}
