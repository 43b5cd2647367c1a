/*
 * Binds the five view fields of CreateNewInfoFragment to views found by id in its inflated layout.
 * bind looks up each id with findRequiredView and casts the view to the field's declared type,
 * passing the field name so a missing or mistyped view reports which field failed. unbind sets the
 * same five fields back to null so the fragment stops holding views.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class CreateNewInfoFragment$$ViewBinder<T extends CreateNewInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup must come right before its cast, because the single local view variable is
        // overwritten for the next field.
        view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = (TextView) finder.castView(view, R.id.submit, "field 'submit'");
        view = (View) finder.findRequiredView(source, R.id.qinquanchangjia, "field 'qinquanchangjia'");
        target.qinquanchangjia = (TextView) finder.castView(view, R.id.qinquanchangjia, "field 'qinquanchangjia'");
        view = (View) finder.findRequiredView(source, R.id.min_cnt, "field 'minCnt'");
        target.minCnt = (EditText) finder.castView(view, R.id.min_cnt, "field 'minCnt'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.submit = null;
        target.qinquanchangjia = null;
        target.minCnt = null;
    }
}
