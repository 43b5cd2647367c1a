/*
 * Checks the server for a newer app release and, if the user agrees, downloads and installs it.
 * checkAppVersion fetches the Version JSON behind a spinner and keeps it in mVersion. A
 * versionCode higher than the running app's opens a dialog that the back key cannot dismiss, and
 * its positive button starts downLoadNewApk. The download writes to external storage under one
 * fixed file name while showing a progress bar. It checks that the archive is this app, signed
 * with the same certificates, and only then hands it to the system installer.
 */
package hunan2046.spring.wqds2046.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.FileCallBack;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.bean.Version;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

public class UpdateUtil {
    /** Where the newest release is described (Version JSON); a setting, so a test can point it at its server. */
    public static String VERSION_URL = "http://update.example/static/apprelease/version2.txt";
    private Context mContext;
    public UpdateUtil(Context context) {
        mContext = context;
    }

    /**
     * Last parsed release description; downLoadNewApk reads its url, so a download can only follow
     * a successful check.
     */
    private Version mVersion;
    public void checkAppVersion() {
        final Dialog dialog = new Dialog(mContext, R.style.ProgressDialog);
        dialog.setContentView(new ProgressBar(mContext));
        dialog.setCancelable(true);
        // The spinner can be dismissed with the back key but not by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(VERSION_URL).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Gson gson = new Gson();
                mVersion = gson.fromJson(response, Version.class);
                // A null parse, such as the empty string returned on lost login, or an equal or
                // lower code shows nothing.
                if (mVersion != null && mVersion.versionCode > UIUtil.getVersionCode()) {
                    showUpdateDialog();
                }
            }
        });
    }

    private void showUpdateDialog() {
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("发现新版本!")
                .setMessage("卫权大师新版本发布了,请立即更新并安装后再使用!")
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downLoadNewApk();
                    }
                })
                .show();

    }

    private void downLoadNewApk() {
        // Without mounted external storage the method returns with no message, because the file
        // would have no place to go.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final ProgressDialog dialog = new ProgressDialog(mContext);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("正在下载...");
            dialog.setMax(100);
            dialog.show();
            // The file is saved at the root of external storage under one fixed name, passed to
            // FileCallBack as directory and file name.
            HttpUtils.post().url(mVersion.url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "hn2046_spring_wqds2046_wqds.apk") {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    Log.e("123",""+progress);
                    // progress is a fraction of the whole, scaled to the dialog's 0 to 100 range;
                    // for example, 0.42 becomes 42.
                    dialog.setProgress((int) (progress*100));
                }

                @Override
                public void onResponse(File response, int id) {
                    dialog.dismiss();
                    // An archive that fails the check is deleted and reported as a failed download
                    // instead of being installed.
                    if (!isSignedLikeThisApp(response)) {
                        response.delete();
                        Toast.makeText(mContext,"下载失败!",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(mContext,"下载成功!",Toast.LENGTH_SHORT).show();
                    //安装apk
                    performInstallApk(response);

                }
            });

        }
    }

    /**
     * True only when the archive parses, declares this app's package name and carries at least one
     * signature, and its signature array matches the installed app's element by element and in
     * order. A failed lookup of the running package counts as false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo apk = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        try {
            PackageInfo self = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return apk != null && mContext.getPackageName().equals(apk.packageName)
                    && apk.signatures != null && apk.signatures.length > 0
                    && Arrays.equals(apk.signatures, self.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void performInstallApk(File file) {
        Intent intent = new Intent();

        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data = Uri.fromFile(file);

        // The package-archive MIME type routes this view intent to the system package installer.
        intent.setDataAndType(data,"application/vnd.android.package-archive");

        // Starting an activity from a context that may not be an Activity requires the new-task
        // flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
