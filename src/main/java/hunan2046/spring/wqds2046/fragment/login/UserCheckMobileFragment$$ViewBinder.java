/*
 * Connects the six views that a UserCheckMobileFragment uses to that fragment's fields. bind looks
 * up each view by its resource id in the source, casts it to the field's declared type and stores
 * it. unbind sets the same six fields back to null. The fragment's handlers read these fields, so
 * bind has to run before any of them fires.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class UserCheckMobileFragment$$ViewBinder<T extends UserCheckMobileFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name goes with each lookup and cast, so a failure can name the field it
        // was meant for. Every view here is required, so bind fails if the layout lacks any of the
        // ids.
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.et_phonenum, "field 'mPhoneNum'");
        target.mPhoneNum = finder.castView(view, R.id.et_phonenum, "field 'mPhoneNum'");
        view = finder.findRequiredView(source, R.id.et_securitycode, "field 'mSecurityCode'");
        target.mSecurityCode = finder.castView(view, R.id.et_securitycode, "field 'mSecurityCode'");
        view = finder.findRequiredView(source, R.id.tv_securitycode, "field 'sendCode'");
        target.sendCode = finder.castView(view, R.id.tv_securitycode, "field 'sendCode'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'next'");
        target.next = finder.castView(view, R.id.btn_next, "field 'next'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind filled is cleared here, so the fragment keeps no view references
        // after unbind.
        target.mBack = null;
        target.mTitle = null;
        target.mPhoneNum = null;
        target.mSecurityCode = null;
        target.sendCode = null;
        target.next = null;
    }
}
