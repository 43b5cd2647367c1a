/*
 * Connects SelectLawyerFragment's fifteen view fields to the views of its inflated layout and
 * releases them again. bind looks each id up in the given source and casts the result to the
 * field's declared type, and unbind clears the same fields. bind must run before the fragment
 * touches any of these fields, and after unbind every one of them is null.
 */
package hunan2046.spring.wqds2046.fragment.textcomplaint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class SelectLawyerFragment$$ViewBinder<T extends SelectLawyerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails when the id is absent from source, with the
   * quoted field description in its error, and castView then converts the View to the field's
   * type. A layout whose id maps to a different widget class therefore fails here rather than at
   * first use. Adding a field to the fragment means adding its pair here and a matching null in
   * unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.tv_lawyerhome, "field 'lawyerHome'");
    target.lawyerHome = finder.castView(view, R.id.tv_lawyerhome, "field 'lawyerHome'");
    view = finder.findRequiredView(source, R.id.tv_autoselect, "field 'autoSelect'");
    target.autoSelect = finder.castView(view, R.id.tv_autoselect, "field 'autoSelect'");
    view = finder.findRequiredView(source, R.id.tv_lawyer, "field 'lawyer'");
    target.lawyer = finder.castView(view, R.id.tv_lawyer, "field 'lawyer'");
    // Layout ids and field names do not line up here: ll_lawyerlist feeds lawyerPart, while
    // ll_select feeds lawyerHomePart.
    view = finder.findRequiredView(source, R.id.ll_lawyerlist, "field 'lawyerPart'");
    target.lawyerPart = finder.castView(view, R.id.ll_lawyerlist, "field 'lawyerPart'");
    view = finder.findRequiredView(source, R.id.ll_select, "field 'lawyerHomePart'");
    target.lawyerHomePart = finder.castView(view, R.id.ll_select, "field 'lawyerHomePart'");
    view = finder.findRequiredView(source, R.id.lv_lawyerhome, "field 'homeList'");
    target.homeList = finder.castView(view, R.id.lv_lawyerhome, "field 'homeList'");
    view = finder.findRequiredView(source, R.id.lv_lawyer, "field 'lawyerList'");
    target.lawyerList = finder.castView(view, R.id.lv_lawyer, "field 'lawyerList'");
    view = finder.findRequiredView(source, R.id.ll_lawyerhomeinfo, "field 'lawyerHomeInfo'");
    target.lawyerHomeInfo = finder.castView(view, R.id.ll_lawyerhomeinfo, "field 'lawyerHomeInfo'");
    view = finder.findRequiredView(source, R.id.rl_lawyerinfo, "field 'lawyerInfo'");
    target.lawyerInfo = finder.castView(view, R.id.rl_lawyerinfo, "field 'lawyerInfo'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.lawyerphone, "field 'lawyerPhone'");
    target.lawyerPhone = finder.castView(view, R.id.lawyerphone, "field 'lawyerPhone'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the fragment keeps no view references once its
   * views are released; any later access through these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mNext = null;
    target.lawyerHome = null;
    target.autoSelect = null;
    target.lawyer = null;
    target.lawyerPart = null;
    target.lawyerHomePart = null;
    target.homeList = null;
    target.lawyerList = null;
    target.lawyerHomeInfo = null;
    target.lawyerInfo = null;
    target.address = null;
    target.phone = null;
    target.lawyerPhone = null;
  }
}
