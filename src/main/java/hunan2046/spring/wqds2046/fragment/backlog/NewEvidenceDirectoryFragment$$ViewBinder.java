/*
 * Binds the four view fields of NewEvidenceDirectoryFragment from a root view by id. bind looks up
 * each view as required, failing with the quoted field description if it is absent, and casts it
 * into the matching target field. unbind clears the same four fields to null, so the fragment no
 * longer holds the views.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class NewEvidenceDirectoryFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.backlog.NewEvidenceDirectoryFragment>
		implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
		target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
		view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
		target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
		view = finder.findRequiredView(source, R.id.elv_evidencedirectorylist, "field 'mExpandableListView'");
		target.mExpandableListView = finder.castView(view, R.id.elv_evidencedirectorylist, "field 'mExpandableListView'");
		view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
		target.submit = finder.castView(view, R.id.submit, "field 'submit'");
	}

	@Override public void unbind(T target) {
		target.mBack = null;
		target.mTitle = null;
		target.mExpandableListView = null;
		target.submit = null;
	}
}
