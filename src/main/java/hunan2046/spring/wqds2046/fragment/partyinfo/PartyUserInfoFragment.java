/*
 * Shows a party's personal details on a screen whose back button removes the fragment. initView
 * binds the views, sets the title and calls updateDatas, which shows a loading dialog and posts
 * the activity's params to the personal-info address. The response is parsed with Gson into
 * PartyInfo, and its first entry is kept in mData. setDatas then copies that entry's text fields
 * into the views. Both callbacks close the dialog.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.PartyInfo;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 当事人个人信息
 */

public class PartyUserInfoFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.name)
    protected TextView name;//当事人名称
    @Bind(R.id.loginname)
    protected TextView loginname;
    @Bind(R.id.gendar)
    protected TextView gendar;
    @Bind(R.id.nation)
    protected TextView nation;
    @Bind(R.id.birthday)
    protected TextView birthday;
    @Bind(R.id.idcardnum)
    protected TextView idcardnum;
    @Bind(R.id.mobile)
    protected TextView mobile;
    @Bind(R.id.wechat)
    protected TextView wechat;
    @Bind(R.id.email)
    protected TextView email;
    @Bind(R.id.qq)
    protected TextView qq;
    @Bind(R.id.permanent_address)
    protected TextView permanent_address;
    @Bind(R.id.contact_address)
    protected TextView contact_address;
    @Bind(R.id.zip_code)
    protected TextView zip_code;
    @Bind(R.id.account_number)
    protected TextView account_number;
    @Bind(R.id.bank_name)
    protected TextView bank_name;
    @Bind(R.id.alipay)
    protected TextView alipay;

    /**
     * First entry of the last response, read by setDatas.
     */
    private PartyInfo.DataEntity mData;
    /**
     * Loading dialog for the current request, replaced on each updateDatas call.
     */
    private Dialog dialog;


    @Override
    protected int getLayoutId() {
        // This layout must contain every id listed in the binder.
        return R.layout.fragment_partyuserinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before mBack and mTitle are used, as they are null until bound.
        ButterKnife.bind(this, view);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("当事人信息");
        updateDatas();

    }

    private void updateDatas() {
        Log.e("123", "updateDatas");
        // The back key can cancel the dialog but a touch outside cannot. Cancelling does not stop
        // the request, whose callback still calls dismiss.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        PostFormBuilder post = HttpUtils.post();
        // Posts mActivity.params as form fields to the personal-info address; the callback
        // receives the raw response string.
        post.url(Constants.URL.PARTYINFO_USER_URL)
                .params(mActivity.params)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On failure a message is shown and the fields keep their layout text.
                        dialog.dismiss();
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", "onResponse");
                        Gson gson = new Gson();
                        // Only the first element of data is used. If data is missing or empty,
                        // the fields keep their layout text.
                        PartyInfo info = gson.fromJson(response, PartyInfo.class);
                        // The check on info itself covers Gson returning null, as it does for an
                        // empty response string.
                        if (info != null && info.data != null && info.data.size() > 0) {
                            mData = info.data.get(0);
                            setDatas();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Copies mData into the views as text, so mData must already be set.
     */
    private void setDatas() {
        name.setText(mData.name);
        // Several JSON names differ from the view names: login_name feeds loginname here, and
        // identification_card_num feeds idcardnum below.
        loginname.setText(mData.login_name);
        gendar.setText(mData.gendar);
        nation.setText(mData.nation);
        birthday.setText(mData.birthday);
        idcardnum.setText(mData.identification_card_num);//身份证
        mobile.setText(mData.mobile);
        wechat.setText(mData.wechat);
        email.setText(mData.email);
        qq.setText(mData.qq);
        permanent_address.setText(mData.permanent_address);//永久地址
        contact_address.setText(mData.contact_address);//联系地址
        zip_code.setText(mData.zip_code);//邮政编码
        account_number.setText(mData.account_number);//银行卡号
        bank_name.setText(mData.bank_name);//开户行
        alipay.setText(mData.alipay);//支付宝
    }
}
