/*
 * Binds the fragment's three annotated view fields to views in the inflated layout, then clears
 * them again. bind finds each required view by id in source and casts it to the field's type,
 * passing a field label for the finder's error text. unbind sets the same three fields back to
 * null.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class AddProductFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.caseregist.AddProductFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = ((TextView)finder.castView(view, R.id.tv_title_creg, "field 'mTitle'"));
    view = (View)finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = ((LinearLayout)finder.castView(view, R.id.btn_back_creg, "field 'mBack'"));
    view = (View)finder.findRequiredView(source, R.id.lv_products, "field 'mProductContainer'");
    target.mProductContainer = ((ListView)finder.castView(view, R.id.lv_products, "field 'mProductContainer'"));
  }
  
  /**
   * Clears the same three fields that bind set, so the fragment holds no views after unbinding.
   */
  @Override
  public void unbind(T target)
  {
    target.mTitle = null;
    target.mBack = null;
    target.mProductContainer = null;
  }
}
