/*
 * Connects the fragment's nine annotated view fields to the inflated layout and releases them
 * again. bind looks up each id in source through the ButterKnife Finder and casts the view to the
 * field's declared type. unbind sets every one of the same nine fields back to null, so the
 * fragment no longer holds views after its layout is gone.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.ProgressImageView;

public class LawyerRegister4Fragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.login.LawyerRegister4Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from source, and the quoted field
    // name goes into that error. Adding a field means adding both a lookup here and a null-out in
    // unbind.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_check, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.btn_check, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.pcImg, "field 'pcImg'");
    target.pcImg = finder.castView(view, R.id.pcImg, "field 'pcImg'");
    view = finder.findRequiredView(source, R.id.pcImg2, "field 'pcImg2'");
    target.pcImg2 = finder.castView(view, R.id.pcImg2, "field 'pcImg2'");
    view = finder.findRequiredView(source, R.id.photo, "field 'bigheadImg'");
    target.bigheadImg = finder.castView(view, R.id.photo, "field 'bigheadImg'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo'");
    target.tv_photo = finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
    view = finder.findRequiredView(source, R.id.tv_pcImg, "field 'tv_pcImg'");
    target.tv_pcImg = finder.castView(view, R.id.tv_pcImg, "field 'tv_pcImg'");
    view = finder.findRequiredView(source, R.id.tv_pcImg2, "field 'tv_pcImg2'");
    target.tv_pcImg2 = finder.castView(view, R.id.tv_pcImg2, "field 'tv_pcImg2'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mSubmit = null;
    target.pcImg = null;
    target.pcImg2 = null;
    target.bigheadImg = null;
    target.tv_photo = null;
    target.tv_pcImg = null;
    target.tv_pcImg2 = null;
  }
}
