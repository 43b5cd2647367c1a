/*
 * Collects three images for a lawyer registration (bigheadImg, pcImg, pcImg2), uploads each one as
 * soon as it is chosen, and then submits the whole registration. Tapping a label records the
 * current image view and upload key, then opens a bottom popup that offers the camera or the
 * gallery. The picker's result returns through onActivityResult, which previews the image into the
 * current view and passes it to upLoadFile. upLoadFile compresses the image on a pool thread,
 * posts it, and stores the returned server path in the activity's shared lawyerRegister object.
 * Submitting serializes that same object to JSON and posts it as a single form field.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

/**
 * 添加附件，上传图片
 */

public class LawyerRegister4Fragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_check)
    protected Button mSubmit;
    @Bind(R.id.pcImg)
    protected ProgressImageView pcImg;
    @Bind(R.id.pcImg2)
    protected ProgressImageView pcImg2;
    @Bind(R.id.photo)
    protected ProgressImageView bigheadImg;
    @Bind(R.id.tv_photo)
    protected TextView tv_photo;
    @Bind(R.id.tv_pcImg)
    protected TextView tv_pcImg;
    @Bind(R.id.tv_pcImg2)
    protected TextView tv_pcImg2;


    /**
     * Kept between calls so a second tap while the popup is open closes it instead of stacking
     * another one.
     */
    private PopupWindow mWindow;
    /**
     * Absolute path that takePicture gave the camera as its output file; onActivityResult reads it
     * back when the capture succeeds.
     */
    private String mFileName;
    /**
     * The image view that receives the next preview and upload progress. A label click sets it
     * before the popup opens, and it must not change until the picker returns.
     */
    private ProgressImageView mCurrentView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyerregister4;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        mTitle.setText("律师注册");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // Each label pairs its preview view with the key that upLoadFile sends as the multipart
        // field name and uses to choose the lawyerRegister field to fill.
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentView = bigheadImg;
                mCurrentFile = "bigheadImg";
                showAddAnnexWindow();
            }
        });

        tv_pcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDatas();
            }
        });
        // Placeholder images shown until a real preview is loaded over them.
        bigheadImg.setImageResource(R.drawable.lawyer);
        pcImg.setImageResource(R.drawable.lawyerinfo1);
        pcImg2.setImageResource(R.drawable.lawyerinfo2);
    }

    private Dialog dialog ;
    /**
     * Checks pcImg first and bigheadImg second, so only one missing-image message appears per tap;
     * pcImg2 is not required. A path counts as present only once its upload has succeeded, because
     * only onResponse in upLoadFile writes these fields.
     */
    private void updateDatas() {

        if (TextUtils.isEmpty(mActivity.lawyerRegister.pcImg)) {
            Toast.makeText(mActivity, "请上传执业证照片", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(mActivity.lawyerRegister.bigheadImg)) {
            Toast.makeText(mActivity, "请上传本人照片", Toast.LENGTH_SHORT).show();
        } else {
            // Back can cancel the loading dialog, but touches outside it cannot.
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Gson gson = new Gson();
            // The whole shared registration object is sent, including fields that earlier
            // registration steps may have filled, as the one form parameter registerJsonStr.
            String json = gson.toJson(mActivity.lawyerRegister);
            HttpUtils.post().url(Constants.URL.LAWYER_REGISTER_URL).addParams("registerJsonStr", json).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing so that a malformed response, which the
                // catch only logs, does not leave it on screen.
                dialog.dismiss();
                try {
                    Log.e("123", response);
                    MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    // Only status 1 closes the activity; any other status just shows the server's
                    // message and keeps the form open.
                    if (msgReturn.status == 1) {
                        mActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        }
    }

    /**
     * Works as a toggle: if the popup is showing it is dismissed, otherwise a new one is built.
     * Each button dismisses the popup, and dismissal runs the listener that restores the window,
     * so the darkening from windowDark is always undone.
     */
    private void showAddAnnexWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // tv_photo is only the anchor for positioning; the popup sits at the bottom whichever
            // label opened it.
            mWindow.showAtLocation(tv_photo, Gravity.BOTTOM, 0, 0);
            UIUtil.windowDark(getActivity());
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(getActivity());
                }
            });
            TextView takePic = (TextView) view.findViewById(R.id.tv_takepic);
            TextView selectPic = (TextView) view.findViewById(R.id.tv_selectpic);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            takePic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The path is stored even when takePicture asks for permission instead of
                    // starting the camera; in that case no result arrives and the path goes
                    // unused.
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

    /**
     * These codes tie each startActivityForResult call to its branch in onActivityResult.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int PICK_REQUEST_CODE = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview loads from the local file right away, while upLoadFile sends the
                // same file to the server. The target size is DpUtil.dip2px applied to 240 by 136.
                Picasso.with(mActivity).load(new File(mFileName)).transform(new CropSquareTransformation()).resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136)).centerInside().into(mCurrentView);
                upLoadFile(mFileName, mCurrentFile);
            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A gallery pick returns a content URI, so it must be turned into a file path
                // before File or the compressor can read it.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String realPath = getRealPathFromURI(uri);
                // getRealPathFromURI returns null when the media row has no DATA value; nothing is
                // previewed or uploaded then.
                if (realPath == null) {
                    return;
                }
                Log.e("uri", realPath);
                Picasso.with(mActivity).load(new File(realPath)).transform(new CropSquareTransformation()).resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136)).centerInside().into(mCurrentView);
                upLoadFile(realPath, mCurrentFile);
            }
        }
    }

    private void upLoadFile(final String realPath, final String currentFile) {
        // Copies mCurrentView into a local so that progress and the final click handler stay on
        // this image even if the user starts picking another one mid-upload.
        final ProgressImageView processImageView = mCurrentView;
        processImageView.startProgress();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // Compression does file work, so it runs on the pool rather than the UI thread.
                // The copy goes to the app's external pictures folder under a name unique to this upload.
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "temp_" + currentFile + "_" + System.nanoTime() + ".jpg", false);
                // The key is the multipart field name, and the file name sent is the current time
                // in milliseconds with a .jpg suffix.
                HttpUtils.post().addFile(currentFile, System.currentTimeMillis() + ".jpg", file).url(Constants.URL.UPLOAD_LAWYER_REGISTER_FILE_URL).build().execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The compressed temporary copy is deleted on both failure and success, so
                        // only the user's original image remains.
                        file.delete();
                        processImageView.closeProgress();
                        Toast.makeText(mActivity, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Turns a 0 to 1 fraction into a rounded percentage: 0.456 gives 45.6 plus
                        // 0.5 = 46.1, which truncates to 46.
                        processImageView.setProgress((int) (progress * 100 + 0.5f));
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        Log.e("123", response);
                        file.delete();
                        // The progress indicator closes half a second after the response instead
                        // of at once.
                        UIUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {

                                processImageView.closeProgress();
                            }
                        }, 500);

                        Gson gson = new Gson();
                        final MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        // After a successful upload, tapping the preview opens PictureActivity on
                        // the server copy, built from BASEURL plus the first returned path.
                        processImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, PictureActivity.class);
                                intent.putExtra("fileName", Constants.URL.BASEURL + msgBean.data.get(0).path);
                                intent.putExtra("isUrl", true);
                                startActivity(intent);
                            }
                        });
                        // Only the first entry of data is used. Any key other than the three
                        // listed changes nothing.
                        switch (currentFile) {
                            case "pcImg":
                                mActivity.lawyerRegister.pcImg = msgBean.data.get(0).path;
                                break;
                            case "pcImg2":
                                mActivity.lawyerRegister.pcImg2 = msgBean.data.get(0).path;
                                break;
                            case "bigheadImg":
                                mActivity.lawyerRegister.bigheadImg = msgBean.data.get(0).path;

                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Upload key that pairs with mCurrentView; it is set by the same label click.
     */
    private String mCurrentFile;

    /**
     * Returns the absolute path of the file the camera was told to write, or null when external
     * storage is not mounted, in which case no camera starts. If CAMERA is not yet granted, the
     * call only requests it and the user must tap again after granting.
     */
    public String takePicture() {
        String picFileFullName = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否存活
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // The name is the current time in milliseconds, so each capture gets its own file in
            // the public Pictures folder. Passing it as EXTRA_OUTPUT makes the camera write the
            // full image there instead of returning a thumbnail.
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            // 打开相机前初始化地址和图片链接
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // 0 is PackageManager.PERMISSION_GRANTED; any other value means the permission has not
            // been granted yet.
            int permission2 = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            if (permission2 != 0) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
            } else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }
        }
        return picFileFullName;
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Opens the system image picker over external media; its content URI comes back with
        // PICK_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        // Like takePicture, a missing storage permission turns this call into a permission
        // request, and the gallery is not opened.
        int permission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != 0) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    /**
     * Resolves a picked content URI to a file path by reading the MediaStore DATA column of the
     * first row. If the query or column lookup throws, for example for a URI that has no such
     * column, it falls back to the URI's own path component.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String filePath = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor to the activity's lifecycle, which is why it is never
            // closed here.
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
        } catch (Exception e) {
            filePath = contentUri.getPath();
        }
        return filePath;
    }


}
