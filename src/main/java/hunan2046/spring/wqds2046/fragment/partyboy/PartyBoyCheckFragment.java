/*
 * Shows one applicant's review record and lets the reviewer approve or reject it. initView binds
 * the views and starts updateDatas, which loads the record and hands it to initData to fill the
 * text and images and adjust the screen to the record's state. The approve and reject buttons each
 * ask for confirmation, then call submitCheck with a state code. submitCheck posts that code
 * together with the current case id and the edited remarks. On a successful status the fragment
 * closes itself. Each request shows its own loading dialog, and every callback path closes it.
 */
package hunan2046.spring.wqds2046.fragment.partyboy;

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

public class PartyBoyCheckFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.companyName)
    protected TextView companyName;
    @Bind(R.id.practisingCertificate)
    protected TextView practisingCertificate;
    @Bind(R.id.state)
    protected TextView state;
    @Bind(R.id.name)
    protected TextView name;
    @Bind(R.id.mobile)
    protected TextView mobile;
    @Bind(R.id.officeName)
    protected TextView officeName;
    /**
     * Filled from the loaded record and also read back as the remarks sent by submitCheck, so any
     * edits the reviewer makes are what gets submitted.
     */
    @Bind(R.id.et_desc)
    protected EditText remarks;
    @Bind(R.id.pcImg)
    protected ImageView pcImg;
    @Bind(R.id.pcImg2)
    protected ImageView pcImg2;
    @Bind(R.id.btn_yes)
    protected Button btn_yes;
    @Bind(R.id.btn_no)
    protected Button btn_no;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partyadmin_check;
    }

    @Override
    protected void initView(View mBaseView, Bundle savedInstanceState) {
        ButterKnife.bind(this, mBaseView);
        mTitle.setText("办事员审核");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        updateDatas();
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the positive button is pressed. The empty negative handler
                // only lets the dialog close.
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
                                // Code "1" is sent for approval here, and the reject button sends
                                // "0".
                                submitCheck("1");
                            }
                        })
                        .show();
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
                                submitCheck("0");
                            }
                        })
                        .show();
            }
        });
    }


    /**
     * The loading dialog can be cancelled with the back key but not by touching outside it. Either
     * way, the request keeps running.
     */
    private void submitCheck(String state) {

        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(
                View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CheckParams checkParams = new CheckParams();
        checkParams.state = state;
        // The id comes from the hosting activity. Gson leaves out null fields by default, so when
        // mCurrentCaseId is null the JSON has no id key.
        checkParams.id = mActivity.mCurrentCaseId;
        checkParams.remarks = remarks.getText().toString().trim();
        HttpUtils.post()
                .url(Constants.URL.PARTY_BOY_SUBMITCHECK_URL)
                .addParams("approvelAccountJsonStr", new Gson().toJson(checkParams))
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        // A network failure keeps the fragment open, so the reviewer can press the
                        // button again.
                        Toast.makeText(mActivity, "提交失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                            // The server's own message is always shown. The fragment closes only
                            // when status is 1, and any other status leaves the form as it was.
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            if (msgReturn.status == 1) {
                                removeFragment();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from parsing or showing the reply lands here, and the
                            // finally block still closes the dialog.
                            Toast.makeText(mActivity, "提交结果未知,请刷新后确认", Toast.LENGTH_SHORT).show();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Loads the record to review. When the activity has no current case id, the lookup uses the
     * activity's mobile number instead, so exactly one of "mobile" or "id" is sent.
     */
    private void updateDatas() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(
                View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(mActivity.mCurrentCaseId)) {
            params.put("mobile", mActivity.mobile);
        } else {
            params.put("id", mActivity.mCurrentCaseId);
        }

        HttpUtils.post()
                .url(Constants.URL.PARTY_BOY_CHECK_URL)
                .params(params)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                        // Errors only close the dialog, so the views keep their layout defaults.
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        try {
                            MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                            // Any exception from parsing or from initData is caught below. If one
                            // is thrown partway through initData, only the views filled before it
                            // show data.
                            initData(msgReturn.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Fills the views from the record. data.company and data.office are read without checks, so
     * the server must include both objects.
     */
    private void initData(final MsgReturn.Data data) {
        name.setText(data.name);
        companyName.setText(data.company.name);
        officeName.setText(data.office.name);
        practisingCertificate.setText(data.practisingCertificate);
        remarks.setText(data.remarks);

        // Each image path is relative and is joined to BASEURL. The target size is given in dp and
        // converted to pixels, so 240x136 dp comes out as 480x272 px on a 2x density screen.
        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + data.pcImg)
                .transform(new CropSquareTransformation())
                .resize(DpUtil.dip2px(mActivity, 240f), DpUtil.dip2px(mActivity, 136f))
                .centerInside()
                .into(pcImg);

        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + data.pcImg2)
                .transform(new CropSquareTransformation())
                .resize(DpUtil.dip2px(mActivity, 240f), DpUtil.dip2px(mActivity, 136f))
                .centerInside()
                .into(pcImg2);

        // The click handlers capture the same record, so the full-screen viewer opens the same URL
        // that the thumbnail loaded. The isUrl flag marks fileName as a web address.
        pcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + data.pcImg);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        pcImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + data.pcImg2);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        mobile.setText(data.mobile);

        // A null or empty state skips the switch, as does any code other than 0, 1, 2 or 9. In
        // those cases the label and buttons stay as the layout defines them.
        if (!TextUtils.isEmpty(data.state)) {
            switch (data.state) {
                case "0": {
                    state.setText("未通过");
                    state.setTextColor(Color.parseColor("#892e3f"));
                }
                break;
                // For codes 1 and 2 the remarks field is locked and both decision buttons are
                // hidden, so only codes 0 and 9 can still be approved or rejected from this
                // screen.
                case "1": {
                    remarks.setEnabled(false);
                    btn_yes.setVisibility(View.GONE);
                    btn_no.setVisibility(View.GONE);
                    state.setText("已审核");
                    state.setTextColor(Color.parseColor("#14cca6"));
                }
                break;
                case "2": {
                    remarks.setEnabled(false);
                    btn_yes.setVisibility(View.GONE);
                    btn_no.setVisibility(View.GONE);
                    state.setText("待激活");
                    state.setTextColor(Color.parseColor("#36dcb6"));
                }
                break;
                case "9": {
                    state.setText("待审核");
                    state.setTextColor(Color.parseColor("#ffc600"));
                }
                break;
            }
        }
    }

    /**
     * Gson writes the field names as JSON keys, so renaming a field changes the key the server
     * receives.
     */
    class CheckParams {
        public String state;
        public String id;
        public String remarks;
    }
}
