/*
 * Generated ButterKnife binder for BacklogTransmitFragment. bind looks up six views by resource id
 * in source and assigns each one, cast to the field's declared type, into the fragment's protected
 * fields. unbind nulls the same six fields.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.view.NoScrollListView;

public class BacklogTransmitFragment$$ViewBinder<T extends BacklogTransmitFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field in its message, when the id is missing
        // from the layout. A renamed id therefore breaks binding at runtime instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'commit'");
        target.commit = finder.castView(view, R.id.btn_next, "field 'commit'");
        view = finder.findRequiredView(source, R.id.tv_lawyerhome, "field 'transmitPerson'");
        target.transmitPerson = finder.castView(view, R.id.tv_lawyerhome, "field 'transmitPerson'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'select'");
        target.select = finder.castView(view, R.id.iv_select, "field 'select'");
        view = finder.findRequiredView(source, R.id.lv_lawyer, "field 'personList'");
        target.personList = finder.castView(view, R.id.lv_lawyer, "field 'personList'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the fragment let go of its view references after
        // unbinding.
        target.mBack = null;
        target.mTitle = null;
        target.commit = null;
        target.transmitPerson = null;
        target.select = null;
        target.personList = null;
    }
}
