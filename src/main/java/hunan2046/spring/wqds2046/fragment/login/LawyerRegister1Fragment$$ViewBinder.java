/*
 * Connects the fragment's widget fields to the views in its inflated layout through ButterKnife's
 * `ViewBinder` contract. `bind` resolves each view id against `source` and stores the cast view in
 * the matching field of the target, and `unbind` clears those same fields.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class LawyerRegister1Fragment$$ViewBinder<T extends LawyerRegister1Fragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: a required lookup by id, then a cast to the field's widget type.
     * The quoted field name is the label the finder uses when a lookup or cast fails. A layout
     * missing any of these nine ids therefore cannot be bound.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_securitycode, "field 'sendCode'");
        target.sendCode = (TextView) finder.castView(view, R.id.tv_securitycode, "field 'sendCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
        target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
        view = (View) finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = (EditText) finder.castView(view, R.id.mobile, "field 'mobile'");
        view = (View) finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
        target.captcha = (EditText) finder.castView(view, R.id.captcha, "field 'captcha'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
        target.mNext = (Button) finder.castView(view, R.id.btn_next, "field 'mNext'");
        view = (View) finder.findRequiredView(source, R.id.iv_check, "field 'mCheck'");
        target.mCheck = (ImageView) finder.castView(view, R.id.iv_check, "field 'mCheck'");
        view = (View) finder.findRequiredView(source, R.id.remember, "field 'mRemember'");
        target.mRemember = (LinearLayout) finder.castView(view, R.id.remember, "field 'mRemember'");
    }

    /**
     * Nulls the same nine fields that `bind` sets, so the fragment stops holding its views once
     * the binding is released.
     */
    public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.sendCode = null;
        target.tv_register = null;
        target.mobile = null;
        target.captcha = null;
        target.mNext = null;
        target.mCheck = null;
        target.mRemember = null;
    }
}
