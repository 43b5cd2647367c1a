/*
 * Binds the ten view fields of TextCplFragment to views in its inflated layout, then clears them
 * again. bind looks up each view by resource id in the source and casts it to the field's declared
 * type. unbind sets the same fields back to null, so the fragment holds no view references once
 * its view is gone. The fragment reaches bind through ButterKnife.bind(this, view) in its
 * initView.
 */
package hunan2046.spring.wqds2046.fragment.textcomplaint;

import android.view.View;

import butterknife.ButterKnife;

public class TextCplFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.textcomplaint.TextCplFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, reporting the quoted field description, when an id is missing from the
   * layout, so every id used here must exist in fragment_textcpl. castView then assigns the view
   * as the field's type; for example, tv_case_type becomes the TextView mCaseType.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.tv_case_type, "field 'mCaseType'");
    target.mCaseType = finder.castView(view, hunan2046.spring.wqds2046.R.id.tv_case_type, "field 'mCaseType'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.tv_asker_type, "field 'mCaseAskType'");
    target.mCaseAskType = finder.castView(view, hunan2046.spring.wqds2046.R.id.tv_asker_type, "field 'mCaseAskType'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.tv_beasker_type, "field 'mAskerType'");
    target.mAskerType = finder.castView(view, hunan2046.spring.wqds2046.R.id.tv_beasker_type, "field 'mAskerType'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, hunan2046.spring.wqds2046.R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, hunan2046.spring.wqds2046.R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.tv_register, "field 'tv_register'");
    target.tv_register = finder.castView(view, hunan2046.spring.wqds2046.R.id.tv_register, "field 'tv_register'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.iv_check, "field 'mCheck'");
    target.mCheck = finder.castView(view, hunan2046.spring.wqds2046.R.id.iv_check, "field 'mCheck'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.remember, "field 'mRemember'");
    target.mRemember = finder.castView(view, hunan2046.spring.wqds2046.R.id.remember, "field 'mRemember'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.btn_next, "field 'mNext'");
    target.mNext = finder.castView(view, hunan2046.spring.wqds2046.R.id.btn_next, "field 'mNext'");
    view = finder.findRequiredView(source, hunan2046.spring.wqds2046.R.id.rl_typecontainer, "field 'container'");
    target.container = finder.castView(view, hunan2046.spring.wqds2046.R.id.rl_typecontainer, "field 'container'");
  }

  /**
   * Nulls exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mCaseType = null;
    target.mCaseAskType = null;
    target.mAskerType = null;
    target.mBack = null;
    target.mTitle = null;
    target.tv_register = null;
    target.mCheck = null;
    target.mRemember = null;
    target.mNext = null;
    target.container = null;
  }
}
