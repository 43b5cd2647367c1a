/*
 * Shows the user page: account figures, level, commission and avatar when the stored login flag is
 * set, or a login prompt when it is not. onCreateView inflates and binds the views, and
 * onActivityCreated attaches the navigation listeners. onResume calls initView each time the page
 * comes back, so a logout made in settings shows up on return. initView chooses texts and
 * visibility from the stored user object and its user type, and the view state it sets persists
 * between calls.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.AntifakeDocActivity;
import hunan2046.spring.wqds2046.activity.BillActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.activity.SettingActivity;
import hunan2046.spring.wqds2046.activity.UserInfoActivity;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.SpUtil;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class UserFragment extends Fragment {
    @Bind(R.id.tv_bill)
    protected TextView bill;
    @Bind(R.id.tv_point)
    protected TextView point;
    @Bind(R.id.help)
    protected RelativeLayout help;
    @Bind(R.id.setting)
    protected RelativeLayout setting;
    @Bind(R.id.tv_progress)
    protected TextView commissionRatio;
    @Bind(R.id.tv_nickname)
    protected TextView mNickName;
    @Bind(R.id.tv_level)
    protected TextView level;
    @Bind(R.id.tv_actor)
    protected TextView levelName;
    @Bind(R.id.tv_exp)
    protected TextView exp;
    @Bind(R.id.points)
    protected TextView points;
    @Bind(R.id.moneyAmount)
    protected TextView moneyAmount;
    @Bind(R.id.rl_userview)
    protected RelativeLayout mUserView;
    @Bind(R.id.tv_login_home)
    protected TextView mLoginView;
    @Bind(R.id.iv_headpic)
    protected ImageView mHeadPic;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here; the fragment manager
        // adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_user, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    public void initView() {
        // Returns early when the views are not bound yet, since initView is public and can be
        // called at any time.
        if (mUserView == null || mLoginView == null) return;
        boolean isLogin = SpUtil.getBoolean("config", "islogin", false);
        if (isLogin) {
            mUserView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
            // The object stored under userInfoObj is cast to the user type. SettingFragment's
            // doLogout stores null here while clearing the flag, so the flag and the object change
            // together.
            LoginBean.Data.User userInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
            mNickName.setText(userInfoObj.nickname);
            levelName.setText(userInfoObj.expirenceLevel.levelName);
            level.setText(userInfoObj.expirenceLevel.levelCode);
            // The ratio shows as a percentage with at most two decimals. For 0.12345, times 10000
            // gives 1234.5, which rounds to 1235; divided by 100.0 that is 12.35, shown as 12.35%.
            // A ratio of 0.05 shows as 5.0%.
            commissionRatio.setText(Math.round(userInfoObj.commissionRatio * 10000) / 100.0 + "%");
            exp.setText(userInfoObj.experience + "  /  " + userInfoObj.expirenceLevel.expirenceTo);
            // Types p01, p02 and p03 get the company logo and all others their own photo. Both are
            // circle cropped into an 80 dp square and fall back to home_photo if loading fails.
            if ("p01".equals(userInfoObj.userType) || "p02".equals(userInfoObj.userType) || "p03".equals(userInfoObj.userType)) {
                //logo
                Picasso.with(getActivity())
                        .load(Constants.URL.BASEURL + userInfoObj.company.companyLogo)
                        .transform(new CropCircleTransformation())
                        .resize(DpUtil.dip2px(getActivity(), 80), DpUtil.dip2px(getActivity(), 80))
                        .centerInside()
                        .error(R.drawable.home_photo)
                        .into(mHeadPic);
            } else {
                //头像
                Picasso.with(getActivity())
                        .load(Constants.URL.BASEURL + userInfoObj.photo)
                        .transform(new CropCircleTransformation())
                        .resize(DpUtil.dip2px(getActivity(), 80), DpUtil.dip2px(getActivity(), 80))
                        .centerInside()
                        .error(R.drawable.home_photo)
                        .into(mHeadPic);
            }
            // This second type check overrides texts set above. For p01 to p03, levelName shows
            // the company name, level the office name and exp the nickname, and the separate
            // nickname view is hidden.
            if ("m01".equals(userInfoObj.userType)) {
                commissionRatio.setVisibility(View.GONE);
            } else if ("p01".equals(userInfoObj.userType) || "p02".equals(userInfoObj.userType) || "p03".equals(userInfoObj.userType)) {
                commissionRatio.setVisibility(View.GONE);
                mUserView.findViewById(R.id.tv_nickname).setVisibility(View.GONE);
                levelName.setText(userInfoObj.company.name);
                level.setText(userInfoObj.office.name);
                exp.setText(userInfoObj.nickname);
            } else {
                // Visibility is reset here because the same views are reused on every resume and
                // would otherwise keep a GONE set for an earlier user.
                commissionRatio.setVisibility(View.VISIBLE);
            }
            // TextUtils.isEmpty is true for both null and an empty string, so either one shows 0.
            moneyAmount.setText(TextUtils.isEmpty(userInfoObj.moneyAmount) ? "0" : userInfoObj.moneyAmount);
            // Concatenating with an empty string selects the String overload of setText, so a
            // number is never taken as a resource id.
            points.setText("" + userInfoObj.points);
        } else {
            moneyAmount.setText("0");
            points.setText("0");
            mUserView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
            // The listener is set anew on each logged-out resume, replacing the previous one.
            // Finishing the host activity means back from the login screen does not return to it.
            mLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound fields exist. Listeners are set once per view
        // creation, unlike initView, which runs on every resume.
        initListener();
    }

    private void initListener() {
        mHeadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });
        bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bill and points both open BillActivity and differ only in the KEY extra. Both
                // refuse with a toast while the login flag is false.
                if (!SpUtil.getBoolean("config", "islogin", false)) {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), BillActivity.class);
                intent.putExtra("KEY", Constants.KEY_BILL);
                startActivity(intent);
            }
        });
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.getBoolean("config", "islogin", false)) {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), BillActivity.class);
                intent.putExtra("KEY", Constants.KEY_POINT);
                startActivity(intent);
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AntifakeDocActivity.class);
                intent.putExtra("url", "/f/view-4-9638aadd18114310865327cb07dce688.html");
                startActivity(intent);
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
    }
}
