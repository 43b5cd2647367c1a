/*
 * Connects the fragment's view fields to views inside a given source. bind looks up each of
 * fifteen ids in that source, casts the view to the type of the matching field and assigns it.
 * unbind sets the same fifteen fields back to null. Every field bound in bind must also be cleared
 * in unbind, so a field added to one method needs a line in the other.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyListView;

/**
 * T may be ComplaintProcessFragment or a subclass, so the protected fields below can be set
 * directly on target.
 */
public class ComplaintProcessFragment$$ViewBinder<T extends ComplaintProcessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // A single temporary is reused for every lookup, because each view is only needed until it is
    // cast and stored.
    View view;
    // Every lookup here is required: if the id is missing from source, the Finder fails, and the
    // quoted text names the field in its error.
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao'");
    // castView converts the found view to the declared type of the field, which is ImageView for
    // the first thirteen fields.
    target.tijiao = finder.castView(view, R.id.tijiao, "field 'tijiao'");
    view = finder.findRequiredView(source, R.id.bujieshou, "field 'bujieshou'");
    target.bujieshou = finder.castView(view, R.id.bujieshou, "field 'bujieshou'");
    view = finder.findRequiredView(source, R.id.gujia, "field 'gujia'");
    target.gujia = finder.castView(view, R.id.gujia, "field 'gujia'");
    view = finder.findRequiredView(source, R.id.wuxiao, "field 'wuxiao'");
    target.wuxiao = finder.castView(view, R.id.wuxiao, "field 'wuxiao'");
    view = finder.findRequiredView(source, R.id.jieshou, "field 'jieshou'");
    target.jieshou = finder.castView(view, R.id.jieshou, "field 'jieshou'");
    view = finder.findRequiredView(source, R.id.start2tijiao, "field 'start2tijiao'");
    target.start2tijiao = finder.castView(view, R.id.start2tijiao, "field 'start2tijiao'");
    view = finder.findRequiredView(source, R.id.tijiao2gujia, "field 'tijiao2gujia'");
    target.tijiao2gujia = finder.castView(view, R.id.tijiao2gujia, "field 'tijiao2gujia'");
    view = finder.findRequiredView(source, R.id.tijiao2wuxiao, "field 'tijiao2wuxiao'");
    target.tijiao2wuxiao = finder.castView(view, R.id.tijiao2wuxiao, "field 'tijiao2wuxiao'");
    view = finder.findRequiredView(source, R.id.gujia2bujieshou, "field 'gujia2bujieshou'");
    target.gujia2bujieshou = finder.castView(view, R.id.gujia2bujieshou, "field 'gujia2bujieshou'");
    view = finder.findRequiredView(source, R.id.gujia2jieshou, "field 'gujia2jieshou'");
    target.gujia2jieshou = finder.castView(view, R.id.gujia2jieshou, "field 'gujia2jieshou'");
    view = finder.findRequiredView(source, R.id.wuxiao2end, "field 'wuxiao2end'");
    target.wuxiao2end = finder.castView(view, R.id.wuxiao2end, "field 'wuxiao2end'");
    view = finder.findRequiredView(source, R.id.jieshou2end, "field 'jieshou2end'");
    target.jieshou2end = finder.castView(view, R.id.jieshou2end, "field 'jieshou2end'");
    view = finder.findRequiredView(source, R.id.bujieshou2gujia, "field 'bujieshou2gujia'");
    target.bujieshou2gujia = finder.castView(view, R.id.bujieshou2gujia, "field 'bujieshou2gujia'");
    // Here the id (lv_caseprocess) and the field name (mListView) differ, so the error text uses
    // the field name.
    view = finder.findRequiredView(source, R.id.lv_caseprocess, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_caseprocess, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.currentNodeName, "field 'currentNodeName'");
    target.currentNodeName = finder.castView(view, R.id.currentNodeName, "field 'currentNodeName'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields means the fragment no longer holds the views after unbinding.
    target.tijiao = null;
    target.bujieshou = null;
    target.gujia = null;
    target.wuxiao = null;
    target.jieshou = null;
    target.start2tijiao = null;
    target.tijiao2gujia = null;
    target.tijiao2wuxiao = null;
    target.gujia2bujieshou = null;
    target.gujia2jieshou = null;
    target.wuxiao2end = null;
    target.jieshou2end = null;
    target.bujieshou2gujia = null;
    target.mListView = null;
    target.currentNodeName = null;
  }
}
