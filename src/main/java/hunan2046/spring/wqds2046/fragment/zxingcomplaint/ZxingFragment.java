/*
 * Runs a barcode lookup screen: as soon as its views are set up it launches the scanner activity,
 * and the scan result returns through onActivityResult. A result of 13 or more digits goes to the
 * barcode endpoint in decodeResult, whose callback parses the JSON into mZxingBean and fills the
 * product, company, photo and trademark views through initZxingView and TradeMarkAdapter.
 * mZxingBean is the state the click handlers share: the next button forwards it to the complaint
 * screen when present, and the handbook entry reads its document URL. The literal "close" from the
 * scanner removes the fragment, and any other result only shows an error toast.
 */
package hunan2046.spring.wqds2046.fragment.zxingcomplaint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.AntifakeDocActivity;
import hunan2046.spring.wqds2046.activity.MipcaActivityCapture;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.activity.ProtectbookActivity;
import hunan2046.spring.wqds2046.activity.TextComplaintActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.ZxingBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.MyGridView;

import java.util.List;

import okhttp3.Call;

/**
 * @Description: 条形码相关的Frament
 */

public class ZxingFragment extends BaseFragment {

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.ll_zxingview)
    protected LinearLayout mZxingView;
    @Bind(R.id.tv_zxingnum)
    protected TextView mZxingNun;
    @Bind(R.id.tv_name)
    protected TextView mName;
    @Bind(R.id.tv_brand)
    protected TextView mBrand;
    @Bind(R.id.tv_spec)
    protected TextView mSpec;

    @Bind(R.id.btn_next)
    protected TextView mNext;
    @Bind(R.id.antifakeDoc)
    protected TextView antifakeDoc;
    @Bind(R.id.protectbook)
    protected LinearLayout protectbook;

    @Bind(R.id.topImg)
    protected ImageView topImg;
    @Bind(R.id.bottomImg)
    protected ImageView bottomImg;
    @Bind(R.id.leftImg)
    protected ImageView leftImg;
    @Bind(R.id.rightImg)
    protected ImageView rightImg;
    @Bind(R.id.frontImg)
    protected ImageView frontImg;
    @Bind(R.id.backImg)
    protected ImageView backImg;
    @Bind(R.id.qsPhoto)
    protected ImageView qsPhoto;
    @Bind(R.id.licensePhoto)
    protected ImageView licensePhoto;
    @Bind(R.id.name)
    protected TextView name;
    @Bind(R.id.businessLicense)
    protected TextView businessLicense;
    @Bind(R.id.legalPerson)
    protected TextView legalPerson;
    @Bind(R.id.address)
    protected TextView address;
    @Bind(R.id.master)
    protected TextView master;
    @Bind(R.id.phone)
    protected TextView phone;
    @Bind(R.id.trademarklist)
    protected MyGridView trademarkList;

    /**
     * A new loading dialog is created for each lookup, and both network callbacks dismiss it.
     */
    private Dialog dialog;
    /**
     * Stays null until a response has been parsed; read by the next-button and handbook click
     * handlers.
     */
    private ZxingBean mZxingBean;
    /**
     * Request code that onActivityResult matches to recognise the scanner's reply.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Binding must come first, because every field used below is null until ButterKnife.bind
        // fills it from the inflated view.
        ButterKnife.bind(this, view);
        mTitle.setText("条码信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint screen opens either way; goodsInfo is attached only once a lookup
                // has produced mZxingBean, so the intent may carry no extras.
                Intent textintent = new Intent(mActivity, TextComplaintActivity.class);
                if (mZxingBean != null) {
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("goodsInfo", mZxingBean);
                    textintent.putExtras(bundles);
                }
                startActivity(textintent);
                // Finishing the host activity ends this scan flow, so the complaint screen
                // replaces it rather than stacking on top of it.
                getActivity().finish();
            }
        });
        protectbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed relative page path in ProtectbookActivity, independent of the
                // scanned product.
                startActivity(new Intent(mActivity, ProtectbookActivity.class).putExtra("url", "/f/view-29-protectbook.html"));
            }
        });
        antifakeDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null antifakeDocUrl in the response means no handbook is recorded for this
                // product, so a toast is shown instead of opening the viewer.
                if (mZxingBean.data.antifakeDocUrl == null) {
                    Toast.makeText(mActivity, "该商品防伪手册暂未收录", Toast.LENGTH_SHORT).show();
                } else {
                    Intent anintent = new Intent(mActivity, AntifakeDocActivity.class);
                    anintent.putExtra("url", mZxingBean.data.antifakeDocUrl);
                    startActivity(anintent);
                }

            }
        });
        // The scanner starts from initView, so each time the view is built the user goes straight
        // to scanning; the answer arrives in onActivityResult under SCANNIN_GREQUEST_CODE.
        Intent intentzxing = new Intent();
        intentzxing.setClass(mActivity, MipcaActivityCapture.class);
        startActivityForResult(intentzxing, SCANNIN_GREQUEST_CODE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zxing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // Any result code other than RESULT_OK, such as a cancelled scan, is ignored and
                // leaves the screen as it is.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    if (result != null) {
                        // Only all-digit strings of at least 13 characters are looked up:
                        // 6901234567892 (13 digits) passes, while 12345 or a URL fails and falls
                        // through to the toast below.
                        if (result.matches("^\\d{13,}$")) {
                            decodeResult(result);
                        } else if (result.equals("close")) {
                            removeFragment();
                        } else {
                            Toast.makeText(mActivity, "错误的条码信息!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

        }
    }

    private void decodeResult(final String result) {
        // Each call replaces the dialog field; the dialog can be cancelled with back but not by
        // touching outside it.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The result panel stays hidden while the request runs and becomes visible again only
        // after a response has been parsed and displayed.
        mZxingView.setVisibility(View.GONE);
        // Sends the scanned digits as the barcode query parameter of a GET request.
        HttpUtils.get().url(Constants.URL.SCAN_BARCODE_URL)
                .addParams("barcode", result)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "网络请求失败,您可以重新扫描或直接投诉", Toast.LENGTH_SHORT).show();
                // On a network failure the panel stays hidden and the next button is relabelled,
                // so the user can still file a complaint without product data.
                mNext.setText("直接去投诉");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                //复杂json解析
                Gson gson = new Gson();
                try {
                    // Parsing and view filling share one try, so a malformed body or a response
                    // lacking a nested object ends in the same failure toast; mZxingBean may
                    // already hold the parsed bean when initZxingView fails.
                    mZxingBean = gson.fromJson(response, ZxingBean.class);
                    initZxingView(mZxingBean, result);
                    mZxingView.setVisibility(View.VISIBLE);
                    mNext.setText("投诉该商品");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "解析失败,您可以重新扫描或直接投诉", Toast.LENGTH_SHORT).show();
                    mNext.setText("直接去投诉");

                } finally {
                    // finally dismisses the dialog on both the success and the failure path.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * result is the scanned barcode itself, shown as scanned; all other text comes from beans.data
     * and its productionCompany, so both must be present in the response.
     */
    private void initZxingView(ZxingBean beans, String result) {
        mZxingNun.setText(result);
        mName.setText(beans.data.name);
        mBrand.setText(beans.data.brand);
        mSpec.setText(beans.data.model);

        name.setText(beans.data.productionCompany.name);
        businessLicense.setText(beans.data.productionCompany.businessLicense);
        legalPerson.setText(beans.data.productionCompany.legalPerson);
        address.setText(beans.data.productionCompany.address);
        master.setText(beans.data.productionCompany.master);
        phone.setText(beans.data.productionCompany.phone);

        // Image fields hold paths relative to BASEURL; each image is resized to 120 by 80 dp
        // converted to pixels by DpUtil and centre-cropped, since Picasso's centerCrop needs the
        // target size set by resize.
        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.topImg).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(topImg);
        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.bottomImg).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(bottomImg);
        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.leftImg).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(leftImg);
        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.rightImg).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(rightImg);
        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.frontImg).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(frontImg);
        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.backImg).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(backImg);

        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.productionCompany.qsPhoto).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(qsPhoto);
        Picasso.with(mActivity).load(Constants.URL.BASEURL + beans.data.productionCompany.licensePhoto).
                resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop().
                into(licensePhoto);

        // A new adapter for each lookup replaces any earlier trademark list, and a null
        // brandPatentList yields an empty grid.
        trademarkList.setAdapter(new TradeMarkAdapter(beans.data.brandPatentList));
    }

    /**
     * Adapter for the trademark grid; it inflates a fresh item on every call instead of reusing
     * convertView.
     */
    class TradeMarkAdapter extends BaseAdapter {

        private List<ZxingBean.Data.BrandPatentList> mList;

        public TradeMarkAdapter(List<ZxingBean.Data.BrandPatentList> brandPatentList) {
            mList = brandPatentList;
        }

        @Override
        public int getCount() {
            // Reports zero items when the response carried no brandPatentList.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View convertView1;
            // While MyGridView reports it is measuring, a bare item is returned without an image
            // request or click handler, which is enough for sizing.
            if (((MyGridView) parent).isOnMeasure) {
                // 如果是onMeasure调用，则返回一个新的view实例即可，
                // 不需要从缓存中getView
                convertView1 = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
            } else {
                convertView1 = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
                final ImageView imageView = (ImageView) convertView1.findViewById(R.id.file2);
                // Only in the display pass is the trademark image loaded, from the
                // BASEURL-relative path at this position, with the same 120 by 80 dp crop as the
                // product photos.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + mList.get(position).trademark).
                        resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                        .centerCrop().
                        into(imageView);
                // Tapping a trademark opens PictureActivity with the full URL and isUrl set true,
                // marking fileName as a remote address.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + mList.get(position).trademark);
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });
            }
            return convertView1;
        }
    }
}
