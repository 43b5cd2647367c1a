/*
 * Profile screen that switches between a logged-in panel and a login prompt, and fills the panel
 * from a user object cached in preferences. View binding happens in initView(View, Bundle). Click
 * listeners are attached once in onActivityCreated, and the no-argument initView runs on every
 * onResume so returning from login or settings shows current data. Bill and points taps check the
 * login flag at click time, while the other entries open their screens directly.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.AntifakeDocActivity;
import hunan2046.spring.wqds2046.activity.BillActivity;
import hunan2046.spring.wqds2046.activity.LawyerRegisterActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.activity.SettingActivity;
import hunan2046.spring.wqds2046.activity.UserInfoActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.SpUtil;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class CustomMyInfoFragment extends BaseFragment {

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
    @Bind(R.id.ll_back)
    protected LinearLayout ll_back;
    @Bind(R.id.rl_userview)
    protected RelativeLayout mUserView;
    @Bind(R.id.tv_login_home)
    protected TextView mLoginView;
    @Bind(R.id.uptolawyer)
    protected TextView uptolawyer;
    @Bind(R.id.iv_headpic)
    protected ImageView mHeadPic;
    private static final int REQUEST_LOGIN = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up login, logout or profile edits made in activities
        // started from here.
        initView();
    }

    /**
     * Reads the stored login flag; when it is true and a cached user exists, it fills each field
     * and hides or shows the level views according to userType.
     */
    private void initView() {
        boolean isLogin = SpUtil.getBoolean("config", "islogin", false);
        if (isLogin) {
            //登录状态就是用户信息布局可见 登录布局不可见
            mUserView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
            //显示个人信息
            LoginBean.Data.User userInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
            // With no cached user, the logged-in panel stays visible but its fields keep whatever
            // text they already had.
            if (userInfoObj != null) {
                mNickName.setText(userInfoObj.nickname);
                levelName.setText(userInfoObj.expirenceLevel.levelName);
                level.setText(userInfoObj.expirenceLevel.levelCode);
                // Ratio shown as a percent with up to two decimals. Example: 0.1234 * 10000 =
                // 1234, rounded 1234, divided by 100.0 gives "12.34%"; 0.05 gives "5.0%".
                commissionRatio.setText(Math.round(userInfoObj.commissionRatio*10000)/100.0+"%");
                exp.setText(userInfoObj.experience + "  /  " + userInfoObj.expirenceLevel.expirenceTo);
                //m01 类型用户显示升级律师入口并隐藏等级信息
                if ("m01".equals(userInfoObj.userType)) {
                    uptolawyer.setVisibility(View.VISIBLE);
                    commissionRatio.setVisibility(View.GONE);
                    levelName.setVisibility(View.GONE);
                    level.setVisibility(View.GONE);
                    exp.setVisibility(View.GONE);
                    points.setVisibility(View.GONE);
                } else {
                    commissionRatio.setVisibility(View.VISIBLE);
                    levelName.setVisibility(View.VISIBLE);
                    level.setVisibility(View.VISIBLE);
                    exp.setVisibility(View.VISIBLE);
                    points.setVisibility(View.VISIBLE);
                }
                // A null or empty amount is shown as "0".
                moneyAmount.setText(TextUtils.isEmpty(userInfoObj.moneyAmount) ? "0" : userInfoObj.moneyAmount);
                points.setText(userInfoObj.points + "");
                //头像处理
                Picasso.with(getActivity()).load(Constants.URL.BASEURL + userInfoObj.photo).transform(new CropCircleTransformation()).resize(DpUtil.dip2px(getActivity(), 80), DpUtil.dip2px(getActivity(), 80)).centerInside().error(R.drawable.home_photo).into(mHeadPic);
            }
        } else {
            // When logged out, the money and points views are reset to "0" so a previous user's
            // values do not remain.
            moneyAmount.setText("0");
            points.setText("0");
            //不是登录状态就是用户信息不可见 登录布局可见
            mUserView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
            // The listener is set again on every logged-out resume, replacing the previous one.
            mLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到登录页面
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    //关闭我的页面
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached once per view creation here, while onResume only refreshes the
        // content.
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
                // Bill and points both open BillActivity and differ only in the KEY extra,
                // KEY_BILL or KEY_POINT. Logged-out users get a toast instead.
                if (SpUtil.getBoolean("config", "islogin", false)) {
                    Intent intent = new Intent(getActivity(), BillActivity.class);
                    intent.putExtra("KEY", Constants.KEY_BILL);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBoolean("config", "islogin", false)) {
                    Intent intent = new Intent(getActivity(), BillActivity.class);
                    intent.putExtra("KEY", Constants.KEY_POINT);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AntifakeDocActivity.class);
                // The help screen receives a fixed page path as its url extra.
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

        // The back row is shown here, and a tap closes this fragment through removeFragment.
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // This entry is made visible in initView only for users of type m01.
        uptolawyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LawyerRegisterActivity.class));
            }
        });
    }
}
