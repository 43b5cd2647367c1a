/*
 * Shows a party's company details on a screen whose back button removes the fragment. After
 * initView binds the views and sets the title, updateDatas shows a loading dialog and posts the
 * activity's params to the company-info address. The response is parsed with Gson into PartyInfo
 * and its first entry is kept in mData. setDatas then copies that entry into the bound text views,
 * turning the number fields into text and two of them into percentages. Both callbacks close the
 * dialog.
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
 * 当事人企业信息
 */

public class PartyOfficeInfoFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.name)
    protected TextView name;//名称
    @Bind(R.id.short_name)
    protected TextView short_name;//简称
    @Bind(R.id.business_license)
    protected TextView business_license;//营业执照编号
    @Bind(R.id.legal_person)
    protected TextView legal_person;//法人
    @Bind(R.id.legal_person_mobile)
    protected TextView legal_person_mobile;//法人联系电话
    @Bind(R.id.idcardnum)
    protected TextView idcardnum;
    @Bind(R.id.permanent_address)
    protected TextView permanent_address;//永久地址
    @Bind(R.id.address)
    protected TextView address;//联系地址
    @Bind(R.id.zip_code)
    protected TextView zip_code;//邮政编码
    @Bind(R.id.account_number)
    protected TextView account_number;//银行账户
    @Bind(R.id.bank_name)
    protected TextView bank_name;//开户银行
    @Bind(R.id.wechat)
    protected TextView wechat;//微信
    @Bind(R.id.alipay)
    protected TextView alipay;//支付宝
    @Bind(R.id.gvalue)
    protected TextView gvalue;
    @Bind(R.id.dvalue)
    protected TextView dvalue;
    @Bind(R.id.rvalue)
    protected TextView rvalue;
    @Bind(R.id.cvalue)
    protected TextView cvalue;
    @Bind(R.id.jvalue)
    protected TextView jvalue;
    /**
     * First entry of the last response; it is set just before setDatas reads it.
     */
    private PartyInfo.DataEntity mData;
    /**
     * Loading dialog, created fresh by each updateDatas call and dismissed by either callback.
     */
    private Dialog dialog;


    /**
     * This layout must contain every id bound above, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partyofficeinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because until it runs mBack and mTitle are null and the next
        // lines would throw.
        ButterKnife.bind(this, view);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("当事人信息");
        // Loads the data once each time the view is created.
        updateDatas();

    }

    private void updateDatas() {
        Log.e("123", "updateDatas");
        // The dialog uses the ProgressDialog style with a loading layout. The back key can cancel
        // it, but a touch outside cannot, and cancelling does not stop the request.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Posts mActivity.params as form fields to the company-info address and reports back
        // through MyCallback.
        PostFormBuilder post = HttpUtils.post();
        post.url(Constants.URL.PARTYINFO_OFFICE_URL)
                .params(mActivity.params)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On failure the dialog is closed and a message shown; the views keep the
                        // text from the layout.
                        dialog.dismiss();
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", "onResponse");
                        Gson gson = new Gson();
                        // Only the first element of data is shown. If data is empty, setDatas is
                        // skipped but the dialog is still dismissed.
                        PartyInfo info = gson.fromJson(response, PartyInfo.class);
                        if (!info.data.isEmpty()) {
                            mData = info.data.get(0);
                            setDatas();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Copies mData into the views, so mData must be set before this is called, as onResponse does.
     */
    private void setDatas() {
        name.setText(mData.name);//名称
        short_name.setText(mData.short_name);//简称
        business_license.setText(mData.business_license);//营业执照编号
        legal_person.setText(mData.legal_person);//法人
        legal_person_mobile.setText(mData.legal_person_mobile);//法人电话
        // The id-card number is read from identification_card_num, a name that differs from the
        // view's.
        idcardnum.setText(mData.identification_card_num);//身份证
        permanent_address.setText(mData.permanent_address);//永久地址
        address.setText(mData.address);//联系地址
        zip_code.setText(mData.zip_code);//邮政编码
        account_number.setText(mData.account_number);//银行账号
        bank_name.setText(mData.bank_name);//开户银行
        wechat.setText(mData.wechat);//微信
        alipay.setText(mData.alipay);//支付宝
        // Appending "" turns the number into a String. setText then shows the value itself rather
        // than reading an int as a resource id, as setText(int) would.
        gvalue.setText(mData.gvalue+"");
        dvalue.setText(mData.dvalue+"");
        // The ratio is scaled to a percentage before the sign is added; for example, 0.5 becomes
        // 50.0 and shows as "50.0%".
        rvalue.setText(mData.rvalue*100.0+"%");
        cvalue.setText(mData.cvalue+"");
        // jvalue is shown the same way, so 0.25 becomes "25.0%".
        jvalue.setText(mData.jvalue*100.0+"%");
    }
}
