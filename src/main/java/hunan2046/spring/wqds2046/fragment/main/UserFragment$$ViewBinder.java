/*
 * Fills the fourteen annotated view fields of a UserFragment from its inflated layout and empties
 * them again. bind pairs each layout id with one field, looks the view up in the source and casts
 * it to that field's declared type. unbind sets all fourteen fields to null, so the fragment keeps
 * no reference to the old view tree.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with the quoted field description when the id is
        // missing. castView fails when the found view is not of the field's type, for example if
        // rl_userview were not a RelativeLayout.
        view = finder.findRequiredView(source, R.id.tv_bill, "field 'bill'");
        target.bill = finder.castView(view, R.id.tv_bill, "field 'bill'");
        view = finder.findRequiredView(source, R.id.tv_point, "field 'point'");
        target.point = finder.castView(view, R.id.tv_point, "field 'point'");
        view = finder.findRequiredView(source, R.id.help, "field 'help'");
        target.help = finder.castView(view, R.id.help, "field 'help'");
        view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
        target.setting = finder.castView(view, R.id.setting, "field 'setting'");
        // Some ids differ from the field names: tv_progress feeds commissionRatio, tv_actor feeds
        // levelName, tv_login_home feeds mLoginView and rl_userview feeds mUserView. A layout edit
        // must keep these pairs.
        view = finder.findRequiredView(source, R.id.tv_progress, "field 'commissionRatio'");
        target.commissionRatio = finder.castView(view, R.id.tv_progress, "field 'commissionRatio'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.tv_nickname, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.tv_level, "field 'level'");
        target.level = finder.castView(view, R.id.tv_level, "field 'level'");
        view = finder.findRequiredView(source, R.id.tv_actor, "field 'levelName'");
        target.levelName = finder.castView(view, R.id.tv_actor, "field 'levelName'");
        view = finder.findRequiredView(source, R.id.tv_exp, "field 'exp'");
        target.exp = finder.castView(view, R.id.tv_exp, "field 'exp'");
        view = finder.findRequiredView(source, R.id.points, "field 'points'");
        target.points = finder.castView(view, R.id.points, "field 'points'");
        view = finder.findRequiredView(source, R.id.moneyAmount, "field 'moneyAmount'");
        target.moneyAmount = finder.castView(view, R.id.moneyAmount, "field 'moneyAmount'");
        view = finder.findRequiredView(source, R.id.rl_userview, "field 'mUserView'");
        target.mUserView = finder.castView(view, R.id.rl_userview, "field 'mUserView'");
        view = finder.findRequiredView(source, R.id.tv_login_home, "field 'mLoginView'");
        target.mLoginView = finder.castView(view, R.id.tv_login_home, "field 'mLoginView'");
        view = finder.findRequiredView(source, R.id.iv_headpic, "field 'mHeadPic'");
        target.mHeadPic = finder.castView(view, R.id.iv_headpic, "field 'mHeadPic'");
    }

    @Override
    public void unbind(T target) {
        // After this, UserFragment.initView finds a null mUserView or mLoginView and returns
        // without touching any view.
        target.bill = null;
        target.point = null;
        target.help = null;
        target.setting = null;
        target.commissionRatio = null;
        target.mNickName = null;
        target.level = null;
        target.levelName = null;
        target.exp = null;
        target.points = null;
        target.moneyAmount = null;
        target.mUserView = null;
        target.mLoginView = null;
        target.mHeadPic = null;
    }
}
