/*
 * Binds the views of a JudgeBookFragment layout into that fragment's fields and clears them again.
 * bind looks up each required view by resource id in the source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same seven fields back to null, so bind must
 * run again before the fields are used after an unbind.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class JudgeBookFragment$$ViewBinder<T extends JudgeBookFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        //通过finder, 进行view的绑定
        View tv_title_creg=finder.findRequiredView(source,R.id.tv_title_creg,"field 'mTitle'");
        // The quoted text names the target field and appears in ButterKnife's error when the id is
        // missing from the layout or the view has the wrong type, so it must stay in step with the
        // field name.
        target.mTitle=finder.castView(tv_title_creg,R.id.tv_title_creg,"field 'mTitle'");
        View tv = finder.findRequiredView(source, R.id.btn_addmore, "field 'addMore'");
        target.addMore=finder.castView(tv, R.id.btn_addmore, "field 'addMore'");

        View iv = finder.findRequiredView(source, R.id.iv_more, "field 'mSelector'");
        target.mSelector=finder.castView(iv, R.id.iv_more, "field 'mSelector'");
        View tv1 = finder.findRequiredView(source, R.id.tv_1, "field 'btn1'");
        target.btn1=finder.castView(tv1, R.id.tv_1, "field 'btn1'");
        View ll1 = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack=finder.castView(ll1, R.id.btn_back_creg, "field 'mBack'");
        View nl = finder.findRequiredView(source, R.id.lv_costform, "field 'mCostFormContainer'");
        target.mCostFormContainer=finder.castView(nl, R.id.lv_costform, "field 'mCostFormContainer'");
        View verdictDate = finder.findRequiredView(source, R.id.verdictDate, "field 'verdictDate'");
        target.verdictDate=finder.castView(verdictDate, R.id.verdictDate, "field 'verdictDate'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references means the fragment holds no views from a layout that has been
        // torn down.
        target.mTitle=null;
        target.addMore=null;
        target.mSelector=null;
        target.btn1=null;
        target.mBack=null;
        target.mCostFormContainer=null;
        target.verdictDate=null;

    }

}
