/*
 * Shows a read-only evaluation record for the current case. initView binds the views, wires the
 * back button and at once requests the record for mActivity.mCurrentCaseId. The response is parsed
 * with Gson and, only when the record, its processor, the processor's company and the informer are
 * all present, initData copies the values into the text views and loads the document image. A
 * parse failure shows a short message; any missing nested object leaves the fields empty and shows
 * nothing.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

import android.app.Dialog;
import android.os.Bundle;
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
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LookDoThings;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 查看办理评价意见
 */
public class LookSayThingsFragment extends BaseFragment {
    @Bind(R.id.appraiseType)
    protected TextView appraiseType;

    @Bind(R.id.et_desc)
    protected TextView et_desc;


    @Bind(R.id.informDate)
    protected TextView informDate;

    @Bind(R.id.informDesc)
    protected TextView informDesc;

    @Bind(R.id.informer)
    protected TextView informer;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.processDate)
    protected TextView processDate;

    @Bind(R.id.processDesc)
    protected TextView processDesc;


    @Bind(R.id.processTypeText)
    protected TextView processTypeText;

    @Bind(R.id.processor)
    protected TextView processor;

    @Bind(R.id.processorCompany)
    protected TextView processorCompany;


    @Bind(R.id.turnTo)
    protected TextView turnTo;


    @Bind(R.id.pcImg)
    protected ImageView docImg;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_looksaythings;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must happen before mTitle and mBack are used below.
        ButterKnife.bind(this, view);
        mTitle.setText("评价意见");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // Called on every view creation, so the record is fetched again each time the view is
        // rebuilt.
        updateDatas();
    }

    /**
     * Loads the case's evaluation record. The dialog closes on back but not on outside touches.
     * After a request error it dismisses and shows a message, leaving the fields empty.
     */
    private void updateDatas() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.LOOK_DOTHINGS_URL)
                .addParams("busCase.id",
                        mActivity.mCurrentCaseId).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                // The dialog is closed before parsing, so it goes away even when the body cannot
                // be parsed.
                dialog.dismiss();
                Gson gson = new Gson();
                LookDoThings lookDoThings;
                try {
                    lookDoThings = gson.fromJson(response, LookDoThings.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These checks guard exactly the nested objects that initData dereferences; unlike
                // a parse failure, this path returns without any message.
                if (lookDoThings == null || lookDoThings.data == null
                        || lookDoThings.data.processor == null
                        || lookDoThings.data.processor.company == null
                        || lookDoThings.data.informer == null) {
                    return;
                }
                initData(lookDoThings.data);

            }
        });
    }

    /**
     * Assumes processor, processor.company and informer are non-null, as the check in updateDatas
     * ensures; the plain text fields are passed through as they come.
     */
    private void initData(LookDoThings.Data data) {
        processorCompany.setText(data.processor.company.name);
        informer.setText(data.informer.name);
        informDate.setText(data.informDate);
        informDesc.setText(data.informDesc);
        processDesc.setText(data.processDesc);
        processor.setText(data.processor.name);
        processDate.setText(data.processDate);
        processTypeText.setText(data.processTypeText);

        turnTo.setText(data.turnTo);

        // Picasso requires resize for centerCrop; the image fills a 240x136 dp box, converted to
        // pixels, with the overflow cropped.
        Picasso.with(mActivity).load(Constants.URL.BASEURL + data.docImage).centerCrop()
                .resize(DpUtil.dip2px(mActivity, 240),
                        DpUtil.dip2px(mActivity, 136))
                .into(docImg);

        appraiseType.setText(data.appraiseTypeText);

        et_desc.setText(data.appraiseDesc);
    }
}
