/*
 * Copies each view the detail fragment needs out of the inflated source into the fragment's
 * protected fields, looking it up by layout id and casting it to the field's type. bind must run
 * before the fragment touches any of these fields. unbind clears the same fourteen fields, so
 * after it runs the fragment holds no references to the views. The quoted field names are
 * descriptions ButterKnife uses in its error message when a required view is missing.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyGridView;

public class BacklogIsDoneDetailFragment$$ViewBinder<T extends BacklogIsDoneDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here rather than
   * leaving a null field. castView then converts the view to the declared type of the target
   * field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_annex, "field 'mAnnex'");
    target.mAnnex = finder.castView(view, R.id.tv_annex, "field 'mAnnex'");
    view = finder.findRequiredView(source, R.id.tv_title_lookcase, "field 'mLookCase'");
    target.mLookCase = finder.castView(view, R.id.tv_title_lookcase, "field 'mLookCase'");
    view = finder.findRequiredView(source, R.id.iv_title_lookcase, "field 'more'");
    target.more = finder.castView(view, R.id.iv_title_lookcase, "field 'more'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.gv_annex, "field 'mGvAnnex'");
    target.mGvAnnex = finder.castView(view, R.id.gv_annex, "field 'mGvAnnex'");
    view = finder.findRequiredView(source, R.id.gv_checkbox, "field 'mCbList'");
    target.mCbList = finder.castView(view, R.id.gv_checkbox, "field 'mCbList'");
    view = finder.findRequiredView(source, R.id.lv_textinputs, "field 'mTextinputs'");
    target.mTextinputs = finder.castView(view, R.id.lv_textinputs, "field 'mTextinputs'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.et_comment, "field 'mComment'");
    // The five ids tv_1 to tv_5 fill btn1 to btn5, the action button slots that the fragment later
    // fills in order from its button configuration.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.tv_1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.tv_2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'btn3'");
    target.btn3 = finder.castView(view, R.id.tv_3, "field 'btn3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'btn4'");
    target.btn4 = finder.castView(view, R.id.tv_4, "field 'btn4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'btn5'");
    target.btn5 = finder.castView(view, R.id.tv_5, "field 'btn5'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the fragment keeps no view references
   * after its view is gone.
   */
  @Override public void unbind(T target) {
    target.mAnnex = null;
    target.mLookCase = null;
    target.more = null;
    target.mTitle = null;
    target.mBack = null;
    target.mGvAnnex = null;
    target.mCbList = null;
    target.mTextinputs = null;
    target.mComment = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
  }
}
