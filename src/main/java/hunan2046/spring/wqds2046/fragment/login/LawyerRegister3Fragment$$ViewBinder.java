/*
 * Wires each view field of LawyerRegister3Fragment to its view in the layout, and clears those
 * fields again. When the fragment calls ButterKnife.bind(this, view), ButterKnife routes it to
 * bind. bind looks up each id in the given root and casts the view to the type of its field.
 * unbind sets the same ten fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * 视图查找器
 */
public class LawyerRegister3Fragment$$ViewBinder<T extends LawyerRegister3Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        // findRequiredView fails when the id is absent under source. castView fails when the view
        // has a different class. In both cases the quoted text names the field in the error.
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        t.mBack = (LinearLayout) finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        t.mTitle = (TextView) finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
        t.mNext = (Button) finder.castView(view, R.id.btn_next, "field 'mNext'");

        // The block below covers the form fields, which the fragment reads and writes as the user
        // edits.
        view = finder.findRequiredView(source, R.id.lawyerpic, "field 'lawyerpic'");
        t.lawyerpic = (ImageView) finder.castView(view, R.id.lawyerpic, "field 'lawyerpic'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        t.name = (EditText) finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.referees, "field 'referees'");
        t.referees = (EditText) finder.castView(view, R.id.referees, "field 'referees'");
        view = finder.findRequiredView(source, R.id.area, "field 'area'");
        t.area = (TextView) finder.castView(view, R.id.area, "field 'area'");
        view = finder.findRequiredView(source, R.id.company, "field 'company'");
        t.company = (TextView) finder.castView(view, R.id.company, "field 'company'");
        view = finder.findRequiredView(source, R.id.iv_company, "field 'iv_company'");
        t.iv_company = (RelativeLayout) finder.castView(view, R.id.iv_company, "field 'iv_company'");
        view = finder.findRequiredView(source, R.id.practisingCertificate, "field 'practisingCertificate'");
        t.practisingCertificate = (TextView) finder.castView(view, R.id.practisingCertificate, "field 'practisingCertificate'");

    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.mNext = null;
        target.lawyerpic = null;
        target.name = null;
        target.referees = null;
        target.area = null;
        target.company = null;
        target.iv_company = null;
        target.practisingCertificate = null;
    }
}
