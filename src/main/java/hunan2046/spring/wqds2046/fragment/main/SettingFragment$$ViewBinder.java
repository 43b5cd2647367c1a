/*
 * Wires the six views of the settings screen into a SettingFragment and clears them again. bind
 * looks each view up by its id in the source and casts it to the field's type, and unbind sets the
 * same six fields back to null.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with the quoted field description in its message, when the
        // layout has no view with this id, so every one of these ids must exist in the bound
        // layout.
        view = finder.findRequiredView(source, R.id.btn_back_creg, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btn_back_creg, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_title_creg, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title_creg, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'mLogout'");
        target.mLogout = finder.castView(view, R.id.tv_logout, "field 'mLogout'");
        view = finder.findRequiredView(source, R.id.above, "field 'above'");
        target.above = finder.castView(view, R.id.above, "field 'above'");
        view = finder.findRequiredView(source, R.id.updateApp, "field 'updateApp'");
        target.updateApp = finder.castView(view, R.id.updateApp, "field 'updateApp'");
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.mLogout = null;
        target.above = null;
        target.updateApp = null;
        target.version = null;
    }
}
