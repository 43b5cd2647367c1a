/*
 * Shows one application for an administrator to review, loads its details from the server, and
 * sends back an approve or reject decision with remarks. initView binds the views, then
 * updateDatas posts the current case id and hands the parsed reply to initData, which fills the
 * texts, loads three certificate images and sets the status colour. The yes and no buttons each
 * ask for confirmation in a dialog, then call submitCheck with state "1" or "0". Both requests
 * take the case id from mActivity.mCurrentCaseId, and a successful submission closes the fragment.
 */
package hunan2046.spring.wqds2046.fragment.checkperform;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.HashMap;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import okhttp3.Call;

public class CheckPerformFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.state)
    protected TextView state;

    @Bind(R.id.name)
    protected TextView name;

    @Bind(R.id.mobile)
    protected TextView mobile;

    @Bind(R.id.identificationCardNum)
    protected TextView identificationCardNum;

    @Bind(R.id.companyName)
    protected TextView companyName;

    @Bind(R.id.practisingCertificate)
    protected TextView practisingCertificate;

    @Bind(R.id.et_desc)
    protected EditText remarks;

    @Bind(R.id.pcImg)
    protected ImageView pcImg;

    @Bind(R.id.upcImg)
    protected ImageView upcImg;

    @Bind(R.id.upcImg2)
    protected ImageView upcImg2;

    @Bind(R.id.btn_yes)
    protected Button btn_yes;

    @Bind(R.id.btn_no)
    protected Button btn_no;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkperform;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Binding must come first: every view field is null until ButterKnife fills it from v.
        ButterKnife.bind(this, v);
        mTitle.setText("管理员审核");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the screen without sending any decision.
                removeFragment();
            }
        });

        // The load runs asynchronously, so the button listeners below are attached before the
        // reply arrives, and a decision can be sent even while details are loading or after the
        // load failed.
        updateDatas();

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)
                        .setCancelable(true)
                        .setTitle("提示")
                        .setMessage("您确定要审核通过该申请吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button acts; cancelling or dismissing the
                                // dialog sends nothing. "1" is the same code that initData treats
                                // as the locked, approved state.
                                submitCheck("1");
                            }
                        }).show();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)
                        .setCancelable(true)
                        .setTitle("提示")
                        .setMessage("您确定要拒绝该申请吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Rejection sends "0", the code initData handles in its case "0"
                                // branch.
                                submitCheck("0");
                            }
                        }).show();
            }
        });
    }

    /**
     * Posts the decision for the current case with the trimmed remarks, so surrounding spaces
     * never reach the server and an empty box sends an empty string. The loading dialog is shown
     * before the request and dismissed on both the error and the response path.
     */
    private void submitCheck(String checkState) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        // Back can close the spinner but a tap outside cannot; closing it does not cancel the
        // request, whose callback still runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post().url(Constants.URL.PARTY_PERFORM_SUBMITCHECK_URL)
                .addParams("state", checkState)
                .addParams("id", mActivity.mCurrentCaseId)
                .addParams("handleRemarks", remarks.getText().toString().trim())
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                // Only a transport failure shows this fixed message; a refusal from the server
                // arrives through onResponse with its own msg.
                Toast.makeText(mActivity, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The server's msg is shown whatever the status, and the screen closes only
                    // when status is 1, so a refused submission leaves the form open for another
                    // try. A reply that fails to parse is only logged.
                    MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    if (msgReturn.status == 1) {
                        removeFragment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally makes the spinner go away even when parsing or the toast throws.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the details of mActivity.mCurrentCaseId and fills the screen. On a network error it
     * only closes the spinner, leaving every field at its layout default.
     */
    private void updateDatas() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mActivity.mCurrentCaseId);
        HttpUtils.post().url(Constants.URL.PERFORM_CHECK_URL).params(params).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123", response);
                    MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                    // Any exception from parsing or from initData, such as a missing user or
                    // company object, is caught below, so fields set before the failure stay
                    // filled and the rest keep their defaults.
                    CheckPerformFragment.this.initData(msgReturn.data);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * data is final because the click listeners below capture it to build the full image URLs.
     */
    private void initData(final MsgReturn.Data data) {
        name.setText(data.user.name);
        companyName.setText(data.user.company.name);
        practisingCertificate.setText(data.user.practisingCertificate);
        identificationCardNum.setText(data.user.identificationCardNum);
        mobile.setText(data.user.mobile);
        remarks.setText(data.handleRemarks);

        // Each image path from the server is appended to BASEURL. The square crop runs before the
        // resize, so with centerInside a square image fits the 240 by 136 dp box at 136 by 136 dp,
        // leaving space at the sides.
        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + data.pcImg)
                .transform(new CropSquareTransformation())
                .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
                .centerInside()
                .into(pcImg);

        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + data.upcImg)
                .transform(new CropSquareTransformation())
                .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
                .centerInside()
                .into(upcImg);

        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + data.upcImg2)
                .transform(new CropSquareTransformation())
                .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
                .centerInside()
                .into(upcImg2);

        // Tapping a thumbnail opens PictureActivity with the same full URL used to load it and
        // isUrl set to true.
        pcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + data.pcImg);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        upcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + data.upcImg);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        upcImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + data.upcImg2);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });

        // stateText is shown as the server sent it; state only chooses the colour and, for "1",
        // the locked layout.
        state.setText(data.stateText);

        // A null or empty state skips the switch, which would throw on null. Any code other than
        // 0, 1 and 9 also keeps the layout's default text colour and leaves the buttons and
        // remarks usable.
        if (!TextUtils.isEmpty(data.state)) {
            switch (data.state) {
                case "0":
                    state.setTextColor(Color.parseColor("#892e3f"));
                    break;
                case "1":
                    // Already approved: lock the remarks and hide the decision buttons
                    remarks.setEnabled(false);
                    btn_yes.setVisibility(View.GONE);
                    btn_no.setVisibility(View.GONE);
                    state.setTextColor(Color.parseColor("#14cca6"));
                    break;
                // Example: a case with state "9" gets yellow text and keeps both buttons, so it
                // can still be approved or rejected.
                case "9":
                    state.setTextColor(Color.parseColor("#ffc600"));
                    break;
            }
        }
    }
}
