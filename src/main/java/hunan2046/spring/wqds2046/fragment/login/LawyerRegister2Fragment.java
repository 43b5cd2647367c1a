/*
 * Binds the form views and refills them from the registration draft on the activity
 * (mActivity.lawyerRegister). On Next it validates the fields locally, then posts the login name
 * for an availability check. A loading dialog covers the request and is dismissed in both
 * callbacks. The draft is written only when the server answers status 1, just before step 3 is
 * pushed, so backing out or a refused name leaves it as it was.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.NumFormateUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * Second registration step, for a mobile number that has no account yet. It collects the login
 * name, password, ID card number and gender into mActivity.lawyerRegister.
 */
public class LawyerRegister2Fragment extends BaseFragment {

    protected LinearLayout mBack;
    protected TextView mTitle;
    protected EditText loginName;
    protected EditText password;
    protected EditText password_repeat;
    protected EditText identificationCardNum;
    protected RadioButton mMan;
    protected RadioButton mWoman;
    protected Button mNext;

    /**
     * Assigned anew on each check that reaches the server; it is a field so that both callbacks
     * can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyerregister2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mBack = (LinearLayout) view.findViewById(R.id.btn_back_creg);
        mTitle = (TextView) view.findViewById(R.id.tv_title_creg);
        loginName = (EditText) view.findViewById(R.id.loginName);
        password = (EditText) view.findViewById(R.id.password);
        password_repeat = (EditText) view.findViewById(R.id.password_repeat);
        identificationCardNum = (EditText) view.findViewById(R.id.identificationCardNum);
        mMan = (RadioButton) view.findViewById(R.id.rb_man);
        mWoman = (RadioButton) view.findViewById(R.id.rb_woman);
        mNext = (Button) view.findViewById(R.id.btn_next);

        mTitle.setText("律师注册");
        mBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Leaves without writing to the draft, so values typed here are not kept.
                removeFragment();
            }
        });
        mNext.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                checkInfo();
            }
        });

        // Coming back from step 3 rebuilds this view, so the draft is shown again.
        loginName.setText(mActivity.lawyerRegister.loginName);
        password.setText(mActivity.lawyerRegister.password);
        // The draft keeps one password, so both boxes get it and a returning user passes the match
        // check without retyping.
        password_repeat.setText(mActivity.lawyerRegister.password);
        identificationCardNum.setText(mActivity.lawyerRegister.identificationCardNum);
        // Only "1" and "2" tick a button; anything else, such as null on a first visit, leaves
        // both unchecked, so the gender check fires.
        if ("1".equals(mActivity.lawyerRegister.gendar)) {
            mMan.setChecked(true);
        } else if ("2".equals(mActivity.lawyerRegister.gendar)) {
            mWoman.setChecked(true);
        }
    }

    /**
     * The checks run in order and only the first failure is toasted: a login name of at least 6
     * characters after trimming, a password of at least 6 characters typed twice, a valid ID card
     * number and a gender. Then the server is asked whether the login name is free.
     */
    private void checkInfo() {
        // All four values are trimmed, so spaces around the password are dropped from what is
        // checked and saved.
        final String _loginName = loginName.getText().toString().trim();
        final String _password = password.getText().toString().trim();
        String _password_repeat = password_repeat.getText().toString().trim();
        final String _identificationCardNum = identificationCardNum.getText().toString().trim();
        // A 5-character name such as "abc12" fails here; 6 characters pass.
        if (TextUtils.isEmpty(_loginName) || _loginName.length() < 6) {
            Toast.makeText(mActivity, "帐号为空或非法帐号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(_password) || _password.length() < 6) {
            Toast.makeText(mActivity, "密码应大于6位", Toast.LENGTH_SHORT).show();
        } else if (!_password.equals(_password_repeat)) {
            Toast.makeText(mActivity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else if (!NumFormateUtil.checkIdcard(_identificationCardNum)) {
            Toast.makeText(mActivity, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        } else if (!mMan.isChecked() && !mWoman.isChecked()) {
            Toast.makeText(mActivity, "请选择性别", Toast.LENGTH_SHORT).show();
        } else {
            // Same codes as the refill in initView: "1" for man, "2" for woman.
            final String _gendar = mMan.isChecked() ? "1" : "2";
            //弹出加载提示框
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            // Back can close the dialog, but nothing here stops the request, so its reply is still
            // handled.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Only the login name is sent; the other values stay in the finals captured by the
            // callback.
            HttpUtils.post().url(Constants.URL.LAWYER_CHECKLOGINNAME_URL)
                    .addParams("loginName", _loginName)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                            // The draft is not touched on failure, so pressing Next again repeats
                            // the whole check.
                            Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            Log.e("123", response);
                            // The server's msg is toasted whatever the status, so a taken name
                            // shows the server's own reason.
                            MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            // Status 1 means the login name is free: the draft takes the values
                            // checked above and step 3 opens.
                            if (msgReturn.status == 1) {
                                // These are the finals captured when Next was pressed, not the
                                // current box contents.
                                mActivity.lawyerRegister.loginName = _loginName;
                                mActivity.lawyerRegister.password = _password;
                                mActivity.lawyerRegister.identificationCardNum = _identificationCardNum;
                                mActivity.lawyerRegister.gendar = _gendar;
                                addFragment(new LawyerRegister3Fragment());
                            }
                        }
                    });
        }
    }
}
