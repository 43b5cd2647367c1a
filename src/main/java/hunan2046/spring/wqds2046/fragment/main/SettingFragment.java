/*
 * Builds the settings screen: a title, a back button, the app version, a fixed page opened in
 * AntifakeDocActivity, an update check, and a logout entry that is hidden when the stored login
 * flag is false. initView binds the views first and then attaches every listener, so the fields
 * are filled before any use. Logout goes through a confirm dialog that dims the window. doLogout
 * then posts to the logout URL and, on success, clears the same login flag and stored user object
 * that UserFragment reads, and closes this fragment.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.StringCallback;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.AntifakeDocActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.ui.UpdateUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;

import okhttp3.Call;

public class SettingFragment extends BaseFragment {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_logout)
    protected TextView mLogout;
    @Bind(R.id.above)
    protected TextView above;
    @Bind(R.id.updateApp)
    protected TextView updateApp;
    @Bind(R.id.version)
    protected TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        // Binding must come first, because every field used below stays null until this call fills
        // it.
        ButterKnife.bind(this,view);
        mTitle.setText("系统设置");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        String versionName = UIUtil.getVersionName();
        version.setText("当前版本:  "+versionName);
        // The login flag defaults to false when absent, so with no stored flag the entry is
        // hidden. The click listener below is still attached, but it cannot be reached while the
        // view is gone.
        if (!SpUtil.getBoolean("config","islogin",false)){
            mLogout.setVisibility(View.GONE);
        }
        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("提示").setMessage("您确定要退出当前帐号吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doLogout();
                                UIUtil.windowLight(mActivity);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtil.windowLight(mActivity);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UIUtil.windowLight(mActivity);
                    }
                }).show();
                // This runs right after show() returns. Each button, and a cancel by back or an
                // outside touch, undoes the dimming with windowLight.
                UIUtil.windowDark(mActivity);
            }
        });
        above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AntifakeDocActivity.class);
                // Only a path is passed, under the extra key url, and AntifakeDocActivity receives
                // it as given.
                intent.putExtra("url", "/f/view-29-a56d17db77bb42edbde9e90a3e9ebed5.html");
                startActivity(intent);
            }
        });
        updateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UpdateUtil is built on each tap, so this fragment keeps no update state
                // between checks.
                new UpdateUtil(mActivity).checkAppVersion();
            }
        });
    }

    private void doLogout() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);//创建Dialog并设置样式主题
        ProgressBar bar = new ProgressBar(mActivity);
        dialog.setContentView(bar);
        // Back closes only the spinner. The request below is not cancelled, and its callback still
        // runs.
        dialog.setCancelable(true);//用户可以点击后退键关闭Dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.LOGOUTURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure nothing stored is touched, so the user stays logged in and the
                // settings screen stays open.
                e.printStackTrace();
                Toast.makeText(mActivity,"退出失败,网络不给力",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Toast.makeText(mActivity,"退出成功",Toast.LENGTH_SHORT).show();
                // Resetting islogin and storing null under userInfoObj makes UserFragment show its
                // login prompt the next time it resumes.
                SpUtil.putBoolean("config","islogin",false);
                SpUtil.saveObj("userInfoObj",null);
                dialog.dismiss();
                removeFragment();
            }
        });
    }
}
