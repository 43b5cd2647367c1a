/*
 * Collects a user's account details, checks the login name and then submits, and uploads two
 * certificate photos along the way. setData takes the host activity's msgReturn.data as mData;
 * upload responses write image paths into it, and commit writes the form values into it and posts
 * it as JSON. Tapping next runs checkLoginName, and only a status of 1 from that leads to commit;
 * a status of 1 from commit finishes the activity. Each photo tile sets mCurrentView and
 * mCurrentFile before opening the picker popup, and onActivityResult and upLoadFile read both to
 * know which preview to fill and which mData path to set.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.ThreadManager;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.PicUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.ProgressImageView;

import java.io.File;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import okhttp3.Call;

public class UserCheckInfoFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.loginName)
    protected EditText loginName;
    @Bind(R.id.password)
    protected EditText password;
    @Bind(R.id.password_repeat)
    protected EditText password_repeat;
    @Bind(R.id.name)
    protected EditText name;
    @Bind(R.id.practisingCertificate)
    protected EditText practisingCertificate;
    @Bind(R.id.mobile)
    protected TextView mobile;
    @Bind(R.id.pcImg)
    protected ProgressImageView pcImg;
    @Bind(R.id.pcImg2)
    protected ProgressImageView pcImg2;
    @Bind(R.id.tv_pcImg)
    protected TextView tv_pcImg;
    @Bind(R.id.tv_pcImg2)
    protected TextView tv_pcImg2;
    @Bind(R.id.btn_next)
    protected Button next;

    /**
     * Kept so that a second tap while the popup is open closes it instead of opening another.
     */
    private PopupWindow mWindow;
    /**
     * Either "pcImg" or "pcImg2"; it is sent as the upload's form field name and is also the key
     * upLoadFile switches on to choose which mData path to set.
     */
    private String mCurrentFile;
    /**
     * The tile that receives the preview and the progress display; it is set by a tile tap before
     * the popup opens and read when the picker returns.
     */
    private ProgressImageView mCurrentView;
    /**
     * Assigned by reference, so the form values and upload paths written here also change the host
     * activity's msgReturn.data.
     */
    private MsgReturn.Data mData; //界面传过来的数据
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercheck_info;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come before the listeners and setData below, since they all use the bound
        // fields.
        ButterKnife.bind(this, view);
        mTitle.setText("提交基本信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLoginName();
            }
        });
        tv_pcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tile handlers set the target view and field name before opening the popup,
                // because the camera and gallery results are routed only by these two fields.
                mCurrentView = pcImg;
                mCurrentFile = "pcImg";
                showAddAnnexWindow();
            }
        });
        tv_pcImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentView = pcImg2;
                mCurrentFile = "pcImg2";
                showAddAnnexWindow();
            }
        });
        setData();

    }

    private void showAddAnnexWindow() {
        // The method toggles: while the popup is showing, a call only dismisses it.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //悬浮窗口的背景设置
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(tv_pcImg, Gravity.BOTTOM, 0, 0);
            // The dimming is paired with the dismiss listener below, so every way the popup closes
            // restores the window's brightness.
            UIUtil.windowDark(getActivity());
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(getActivity());
                }
            });
            TextView takePic = (TextView) view.findViewById(R.id.tv_takepic);//拍照
            TextView selectPic = (TextView) view.findViewById(R.id.tv_selectpic);//从相册选择
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);//取消
            takePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The planned path is stored now because the capture branch of
                    // onActivityResult loads the photo from mFileName rather than from the result
                    // intent.
                    mFileName = takePicture();
                    mWindow.dismiss();

                }
            });
            selectPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbum();
                    mWindow.dismiss();

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        }
    }
    private String mFileName;
    /**
     * The two request codes let onActivityResult tell a camera result from a gallery result.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int PICK_REQUEST_CODE = 200;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches preview the image in mCurrentView, cropped square and fitted inside 240 by
        // 136 dp, and then upload it under mCurrentFile; other codes and results that are not OK
        // do nothing.
        if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                Picasso.with(mActivity).
                        load(new File(mFileName))
                        .transform(new CropSquareTransformation())
                        .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
                        .centerInside().into(mCurrentView);
                upLoadFile(mFileName, mCurrentFile);
            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery returns a content uri, which is resolved to a file path because both
                // the preview and the compressor in upLoadFile take a file.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String realPath = getRealPathFromURI(uri);
                // When no path can be resolved, the method returns before the preview and upload,
                // and the tile keeps its current image.
                if (realPath == null) {
                    return;
                }
                Log.e("uri", realPath);
                Picasso.with(mActivity).
                        load(new File(realPath))
                        .transform(new CropSquareTransformation())
                        .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
                        .centerInside().into(mCurrentView);
                upLoadFile(realPath, mCurrentFile);

            }
        }

    }

    /**
     * Runs its checks in order and shows only the first failure: password length, a matching
     * repeat, certificate number and name against the stored values, then both uploaded image
     * paths. For example, the 5-character password "abc12" stops at the first check even if the
     * name is also empty.
     */
    private void commit() {
        final String _loginName = loginName.getText().toString().trim();
        String _password = password.getText().toString().trim();
        String _password_repeat = password_repeat.getText().toString().trim();
        String _name = name.getText().toString().trim();
        String _practisingCertificate = practisingCertificate.getText().toString().trim();
        // Lengths under 6 fail, so "123456" passes and "12345" does not.
        if(TextUtils.isEmpty(_password)||_password.length()<6){
            Toast.makeText(mActivity, "密码应大于6位", Toast.LENGTH_SHORT).show();
        }else if(!_password.equals(_password_repeat)){
            Toast.makeText(mActivity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        }else if(!TextUtils.isEmpty(mData.practisingCertificate)&&!mData.practisingCertificate.equals(_practisingCertificate)){
            Toast.makeText(mActivity, "执法证号与系统记录不符", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(_name)){
            Toast.makeText(mActivity, "请输入姓名", Toast.LENGTH_SHORT).show();
        }else if(!TextUtils.isEmpty(mData.name)&&!mData.name.equals(_name)){
            Toast.makeText(mActivity, "姓名与系统记录不符", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mData.pcImg)){
            Toast.makeText(mActivity, "请上传执法证正面", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mData.pcImg2)){
            Toast.makeText(mActivity, "请上传执法证反面", Toast.LENGTH_SHORT).show();
        }else{
            // Form values are copied into mData only after every check passes, so a rejected
            // attempt leaves mData as it was.
            mData.loginName = _loginName;
            mData.password = _password;
            mData.name = _name;
            mData.practisingCertificate = _practisingCertificate;
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            ProgressBar progressBar=new ProgressBar(mActivity);
            dialog.setContentView(progressBar);
            // Back can close the spinner while the request keeps running.
            dialog.setCancelable(true);
            dialog.show();
            HttpUtils.post()
                    .url(Constants.URL.USER_CHECK_INFO_URL)
                    .addParams("activeAccountJsonStr", new Gson().toJson(mData))
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            // Parsing sits inside try so a malformed response is only logged, and
                            // the finally block dismisses the spinner on every path through
                            // onResponse.
                            try {
                                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                                if (msgReturn.status == 1) {
                                    // Status 1 means the account was accepted, and the host
                                    // activity is finished.
                                    mActivity.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dialog.dismiss();
                            }
                        }
                    });

        }

    }

    private void checkLoginName() {
        final String _loginName = loginName.getText().toString().trim();
        // The login name follows the same rule as the password: empty or shorter than 6 characters
        // is rejected before any request is sent.
        if (TextUtils.isEmpty(_loginName) || _loginName.length() < 6) {
            Toast.makeText(mActivity, "帐号为空或非法帐号", Toast.LENGTH_SHORT).show();
        } else {
            //弹出加载提示框
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            // Back may dismiss the spinner, but a touch outside it may not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            HttpUtils.post().url(Constants.URL.LAWYER_CHECKLOGINNAME_URL)
                    .addParams("loginName", _loginName)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The spinner is closed before commit, which shows its own spinner.
                            dialog.dismiss();
                            Log.e("123", response);
                            MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            // commit() reads the fields again, so it runs only if the login name
                            // was not edited while this request was pending.
                            if (msgReturn.status == 1 && _loginName.equals(loginName.getText().toString().trim())) {
                                commit();
                            }
                        }
                    });
        }
    }

    private void setData() {
        // The host activity's msgReturn must already hold data when this view is created, since
        // mData and the mobile text are read from it here.
        mData = mActivity.msgReturn.data;
        mobile.setText(mData.mobile);

        // Placeholder images stay in both tiles until a picked photo replaces them.
        pcImg.setImageResource(R.drawable.lawyerinfo1);
        pcImg2.setImageResource(R.drawable.lawyerinfo2);
    }

    private void upLoadFile(final String realPath, final String currentFile) {
        // Copied into a final local so that every callback updates the tile that started this
        // upload, even if mCurrentView is switched to the other tile meanwhile.
        final ProgressImageView processImageView = mCurrentView;
        processImageView.startProgress();

        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // Compression reads and writes files, so it runs on the pool thread, not the UI
                // thread. Every upload gets its own temp file.
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "temp_" + currentFile + "_" + System.nanoTime() + ".jpg", false);
                // The server receives the compressed file under the field named by currentFile,
                // with a millisecond timestamp as its file name.
                HttpUtils.post().addFile(currentFile, System.currentTimeMillis() + ".jpg", file).url(Constants.URL.UPLOAD_LAWYER_REGISTER_FILE_URL).build().execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        processImageView.closeProgress();
                        Toast.makeText(mActivity, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Converts the 0 to 1 fraction into a rounded percentage: 0.337 gives 33.7
                        // plus 0.5, which is 34.2, cast to 34.
                        processImageView.setProgress((int) (100 * progress + 0.5f));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        // The temp file is removed only after a response. An error leaves it
                        // behind.
                        file.delete();
                        // The progress display is closed 500 ms after the response arrives.
                        UIUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                processImageView.closeProgress();
                            }
                        },500);


                        Gson gson = new Gson();
                        final MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        // After an upload the tile becomes tappable, opening PictureActivity with
                        // BASEURL joined to the first returned path and isUrl set to true.
                        processImageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, PictureActivity.class);
                                intent.putExtra("fileName", Constants.URL.BASEURL+msgBean.data.get(0).path);
                                intent.putExtra("isUrl",true);
                                startActivity(intent);
                            }
                        });
                        // Records the server path for the side that was uploaded; any other key
                        // sets nothing.
                        switch (currentFile) {
                            case "pcImg":
                                mData.pcImg=msgBean.data.get(0).path;
                                break;
                            case "pcImg2":
                                mData.pcImg2=msgBean.data.get(0).path;
                                break;
                        }

                    }
                });
            }
        });

    }
    /**
     * Returns the planned photo path when external storage is mounted and null otherwise; the path
     * is returned whether the camera was started or a permission request was made instead.
     */
    public String takePicture() {
        String fileFullName = null;
        String stutes = Environment.getExternalStorageState();
        if (stutes.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // The photo is named by the current time in milliseconds and placed in the public
            // Pictures directory, which is created if it is missing.
            File file = new File(fileDir, System.currentTimeMillis() + ".jpg");
            fileFullName = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//0为低质量（video默认）1为高质量
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.CAMERA);
            // Without camera permission, the call only requests it under code 123 and does not
            // start the camera, so the user must tap take-picture again.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                //申请CAMERA权限
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        123);
            } else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }
            return fileFullName;
        }
        return fileFullName;
    }
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery is gated on storage write permission in the same way: a missing permission
        // leads to a request, not the picker.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
    /**
     * Queries the image's DATA column and reads the first row. Any exception, such as a null
     * cursor or a missing column, falls back to the uri's path component, so a file uri yields its
     * own path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        }

        return res;
    }
}
