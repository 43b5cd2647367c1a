/*
 * Connects the five view fields of TextDefFtagment to their layout views: bind looks up each id in
 * the source through the finder, which requires the view to exist, and casts it to the field's
 * type. unbind clears the same five fields so the fragment stops holding the views.
 */
package hunan2046.spring.wqds2046.fragment.textcomplaint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class TextDefFtagment$$ViewBinder<T extends TextDefFtagment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a label naming the field for the finder's error message, so a missing or
     * wrongly typed view fails at bind time instead of later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
        target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
        target.desc = finder.castView(view, R.id.tv_desc, "field 'desc'");
        view = finder.findRequiredView(source, R.id.tv_title_goodslist, "field 'mGoodsList'");
        target.mGoodsList = finder.castView(view, R.id.tv_title_goodslist, "field 'mGoodsList'");
    }

    @Override public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.mNext = null;
        target.desc = null;
        target.mGoodsList = null;
    }
}
