/*
 * Shows the details of one defendant party. initView binds the views, wires the back button and
 * title, then calls updateDatas, which posts the activity's shared params to the defendant-info
 * endpoint behind a loading dialog. The JSON reply is parsed into PartyInfo, its first entry is
 * kept in mData, and setDatas fills the text views, loads two images and attaches click handlers.
 * Those handlers open a full picture view or, from the case-count header, store the defendant name
 * on the activity and push a case-list fragment.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.PartyInfo;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

public class PartyDefandantInfoFragment extends BaseFragment {


    @Bind(R.id.tv_title_goodslist)
    protected TextView tv_title_goodslist;
    @Bind(R.id.defendant_name)
    protected TextView defendant_name;
    @Bind(R.id.legal_person)
    protected TextView legal_person;
    @Bind(R.id.identification_card_num)
    protected TextView identification_card_num;
    @Bind(R.id.permanent_address)
    protected TextView permanent_address;
    @Bind(R.id.corporate_address)
    protected TextView corporate_address;
    @Bind(R.id.contact_phone)
    protected TextView contact_phone;
    @Bind(R.id.shop_address)
    protected TextView shop_address;
    @Bind(R.id.shop_type)
    protected TextView shop_type;
    @Bind(R.id.permanent_name)
    protected TextView permanent_name;
    @Bind(R.id.business_license)
    protected TextView business_license;
    @Bind(R.id.img_shop)
    protected ImageView img_shop;
    @Bind(R.id.img_license)
    protected ImageView img_license;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partydefandantinfo;
    }

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because the listener, the title and the later setDatas call all
        // dereference the bound fields.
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

    /**
     * Assigned only after a response with at least one entry; setDatas and the click handlers it
     * installs read it, and none of them is reached before that assignment.
     */
    private PartyInfo.DataEntity mData;

    private void updateDatas() {
        Log.e("123", "updateDatas");
        // The dialog can be closed with the back key but not by touching outside it; each callback
        // path below dismisses it.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The request body is whatever the host activity holds in params, so the party shown
        // depends on what the calling screen stored there.
        HttpUtils.post().url(Constants.URL.PARTYINFO_DEFANDANT_URL).params(mActivity.params)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", "onResponse");
                Gson gson = new Gson();
                PartyInfo partyInfo = gson.fromJson(response, PartyInfo.class);
                // Only the first entry of data is shown; an empty list shows nothing.
                if (partyInfo.data == null || partyInfo.data.isEmpty()) {
                    dialog.dismiss();
                    return;
                }
                mData = partyInfo.data.get(0);
                setDatas();
                dialog.dismiss();
            }
        });
    }

    private void setDatas() {
        // The header doubles as a link: it shows the case count, for example "发案数: 3", and is set
        // visible here, only after data has arrived.
        tv_title_goodslist.setText("发案数: " + mData.case_cnt);
        tv_title_goodslist.setVisibility(View.VISIBLE);
        defendant_name.setText(mData.defendant_name);
        legal_person.setText(mData.legal_person);
        identification_card_num.setText(mData.identification_card_num);
        permanent_address.setText(mData.permanent_address);
        corporate_address.setText(mData.corporate_address);
        contact_phone.setText(mData.contact_phone);
        shop_address.setText(mData.shop_address);
        shop_type.setText(mData.shop_type);
        permanent_name.setText(mData.permanent_name);
        business_license.setText(mData.business_license);
        // Image fields hold paths that are appended to BASEURL; both images are center-cropped to
        // the pixel sizes DpUtil.dip2px gives for 240 and 136.
        Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.img_shop).centerCrop()
                .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136)).into(img_shop);
        Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.img_license).centerCrop()
                .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136)).into(img_license);
        // Each image opens PictureActivity with its full URL and isUrl set to true; the URL is
        // rebuilt from mData when the click happens.
        img_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + mData.img_shop);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        img_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + mData.img_license);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });

        tv_title_goodslist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The defendant name is placed on the shared activity before the list fragment is
                // added, because the fragment is created with no arguments.
                mActivity.mCurrentEdit=mData.defendant_name;
                addFragment(new DenfandantCaseListFragment());
            }
        });
    }
}
