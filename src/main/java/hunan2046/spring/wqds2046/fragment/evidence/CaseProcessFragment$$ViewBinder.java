/*
 * Attaches the views of the case process layout to a CaseProcessFragment: twenty-two ImageViews
 * and one MyListView. The fragment pairs fourteen of the images with a start code and an end code
 * as lines, and eight with a single node code. bind looks up each view by id and casts it to its
 * field's type. unbind sets the same twenty-three fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.MyListView;

public class CaseProcessFragment$$ViewBinder<T extends CaseProcessFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first fourteen bindings are the images the fragment registers as lines. For example,
    // sl2qs goes into shouli2qisu, the line from code 1 to code 2.
    view = finder.findRequiredView(source, R.id.start2sl, "field 'start2shouli'");
    target.start2shouli = (ImageView) finder.castView(view, R.id.start2sl, "field 'start2shouli'");
    view = finder.findRequiredView(source, R.id.sl2qs, "field 'shouli2qisu'");
    target.shouli2qisu = (ImageView) finder.castView(view, R.id.sl2qs, "field 'shouli2qisu'");
    view = finder.findRequiredView(source, R.id.qs2pj, "field 'qisu2panjue'");
    target.qisu2panjue = (ImageView) finder.castView(view, R.id.qs2pj, "field 'qisu2panjue'");
    view = finder.findRequiredView(source, R.id.pj2lx, "field 'panjue2lvxing'");
    target.panjue2lvxing = (ImageView) finder.castView(view, R.id.pj2lx, "field 'panjue2lvxing'");
    view = finder.findRequiredView(source, R.id.lx2ja, "field 'lvxing2jiean'");
    target.lvxing2jiean = (ImageView) finder.castView(view, R.id.lx2ja, "field 'lvxing2jiean'");
    view = finder.findRequiredView(source, R.id.ja2end, "field 'jiean2end'");
    target.jiean2end = (ImageView) finder.castView(view, R.id.ja2end, "field 'jiean2end'");
    view = finder.findRequiredView(source, R.id.sl2end, "field 'shouli2end'");
    target.shouli2end = (ImageView) finder.castView(view, R.id.sl2end, "field 'shouli2end'");
    view = finder.findRequiredView(source, R.id.qs2hj, "field 'qisu2hejie'");
    target.qisu2hejie = (ImageView) finder.castView(view, R.id.qs2hj, "field 'qisu2hejie'");
    view = finder.findRequiredView(source, R.id.hj2pj, "field 'hejie2panjue'");
    target.hejie2panjue = (ImageView) finder.castView(view, R.id.hj2pj, "field 'hejie2panjue'");
    view = finder.findRequiredView(source, R.id.hj2lx, "field 'hejie2lvxing'");
    target.hejie2lvxing = (ImageView) finder.castView(view, R.id.hj2lx, "field 'hejie2lvxing'");
    view = finder.findRequiredView(source, R.id.qz2lx, "field 'qiangzhi2lvxing'");
    target.qiangzhi2lvxing = (ImageView) finder.castView(view, R.id.qz2lx, "field 'qiangzhi2lvxing'");
    view = finder.findRequiredView(source, R.id.lx2qz, "field 'lvxing2qiangzhi'");
    target.lvxing2qiangzhi = (ImageView) finder.castView(view, R.id.lx2qz, "field 'lvxing2qiangzhi'");
    view = finder.findRequiredView(source, R.id.tj2lx, "field 'tiaojie2lvxing'");
    target.tiaojie2lvxing = (ImageView) finder.castView(view, R.id.tj2lx, "field 'tiaojie2lvxing'");
    view = finder.findRequiredView(source, R.id.qs2tj, "field 'qisu2tiaojie'");
    target.qisu2tiaojie = (ImageView) finder.castView(view, R.id.qs2tj, "field 'qisu2tiaojie'");
    // The next eight are the images registered as nodes, one for each code from 1 to 8. For
    // example, sl goes into shouli, the node for code 1.
    view = finder.findRequiredView(source, R.id.lx, "field 'lvxing'");
    target.lvxing = (ImageView) finder.castView(view, R.id.lx, "field 'lvxing'");
    view = finder.findRequiredView(source, R.id.sl, "field 'shouli'");
    target.shouli = (ImageView) finder.castView(view, R.id.sl, "field 'shouli'");
    view = finder.findRequiredView(source, R.id.pj, "field 'panjue'");
    target.panjue = (ImageView) finder.castView(view, R.id.pj, "field 'panjue'");
    view = finder.findRequiredView(source, R.id.qz, "field 'qiangzhi'");
    target.qiangzhi = (ImageView) finder.castView(view, R.id.qz, "field 'qiangzhi'");
    view = finder.findRequiredView(source, R.id.hj, "field 'hejie'");
    target.hejie = (ImageView) finder.castView(view, R.id.hj, "field 'hejie'");
    view = finder.findRequiredView(source, R.id.qs, "field 'qisu'");
    target.qisu = (ImageView) finder.castView(view, R.id.qs, "field 'qisu'");
    view = finder.findRequiredView(source, R.id.tj, "field 'tiaojie'");
    target.tiaojie = (ImageView) finder.castView(view, R.id.tj, "field 'tiaojie'");
    view = finder.findRequiredView(source, R.id.ja, "field 'jiean'");
    target.jiean = (ImageView) finder.castView(view, R.id.ja, "field 'jiean'");
    // The list is bound last. ProcessAdapter fills its rows from the detail list of the loaded
    // progress record.
    view = finder.findRequiredView(source, R.id.lv_caseprocess, "field 'mListView'");
    target.mListView = (MyListView) finder.castView(view, R.id.lv_caseprocess, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.start2shouli = null;
    target.shouli2qisu = null;
    target.qisu2panjue = null;
    target.panjue2lvxing = null;
    target.lvxing2jiean = null;
    target.jiean2end = null;
    target.shouli2end = null;
    target.qisu2hejie = null;
    target.hejie2panjue = null;
    target.hejie2lvxing = null;
    target.qiangzhi2lvxing = null;
    target.lvxing2qiangzhi = null;
    target.tiaojie2lvxing = null;
    target.qisu2tiaojie = null;
    target.lvxing = null;
    target.shouli = null;
    target.panjue = null;
    target.qiangzhi = null;
    target.hejie = null;
    target.qisu = null;
    target.tiaojie = null;
    target.jiean = null;
    target.mListView = null;
  }
}
