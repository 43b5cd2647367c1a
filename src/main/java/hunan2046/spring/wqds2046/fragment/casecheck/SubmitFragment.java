/*
 * Lets the user file a report on the current case with a free-text description. initView binds the
 * views, titles the screen and wires the buttons: back and no pop the fragment, while yes asks for
 * confirmation in a dialog. Confirming calls commit, which shows a loading dialog and posts the
 * host activity's mCurrentCaseId and the trimmed description to the report URL. On a reply it
 * shows the server's message and pops the fragment only when status is 1.
 */
package hunan2046.spring.wqds2046.fragment.casecheck;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SubmitFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.et_desc)
    protected EditText informDesc;
    @Bind(R.id.btn_yes)
    protected TextView yes;
    @Bind(R.id.btn_no)
    protected TextView no;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("举报");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) means the back key and outside taps do not close this
                // prompt, so it ends only through confirm or cancel.
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("举报将提交到行政机关处理，请确认是否提交？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both values are read when confirm is tapped, not when the screen
                                // opened. A blank description is sent as an empty string.
                                commit(mActivity.mCurrentCaseId,informDesc.getText().toString().trim());
                            }
                        }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog closing itself.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).show();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    private void commit(String caseId,String infoDesc) {
        final Dialog dialog = new Dialog(mActivity,R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        // The back key can dismiss the loading dialog, but that does not stop the request, so its
        // callbacks still run.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Map<String,String> params = new HashMap<>();
        // These are the form field names the report endpoint receives. busCase.id carries the case
        // being reported.
        params.put("busCase.id",caseId);
        params.put("informDesc",infoDesc);

        HttpUtils.post().url(Constants.URL.COMMIT_SUBMIT_URL).params(params).build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The loading dialog is closed on both paths before any message is shown.
                        dialog.dismiss();
                        Toast.makeText(mActivity, "举报失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        MsgReturn msgReturn = new Gson().fromJson(response,MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        // Any other status leaves the form open with its text, so the user can
                        // retry after reading the message.
                        if(msgReturn.status == 1){
                            removeFragment();
                        }
                    }
                });
    }
}
