/*
 * Binds four views from the fragment's layout into its fields by resource ID, and clears those
 * fields again on unbind. bind looks up each view with findRequiredView and then casts it to the
 * field's type, so a missing or wrongly typed view fails during binding rather than later. unbind
 * nulls the same four fields.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

/**
 * T is the fragment, or a subclass of it, whose protected fields are written directly.
 */
public class UpdateTortFragment$$ViewBinder<T extends hunan2046.spring.wqds2046.fragment.continuoustort.UpdateTortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: a required lookup, then a cast checked against the same ID and
    // description.
    view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
    target.mBack = finder.<LinearLayout>castView(view, R.id.btn_back_creg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.tv_title_creg, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.elv_evidencedirectorylist, "field 'mExpandableListView'");
    target.mExpandableListView = finder.<ExpandableListView>castView(view, R.id.elv_evidencedirectorylist, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.<TextView>castView(view, R.id.submit, "field 'submit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops every view reference the fragment holds, so the fragment can
    // outlive its view hierarchy.
    target.mBack = null;
    target.mTitle = null;
    target.mExpandableListView = null;
    target.submit = null;
  }
}
