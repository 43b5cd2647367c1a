/*
 * Lets the user attach one image to the current case, upload it at once, and then submit the
 * server path of that image with optional remarks. Tapping the image label records which view and
 * field key the result belongs to (mCurrentView, mCurrentFile) and opens a bottom popup offering
 * camera, gallery or cancel. onActivityResult previews the chosen file and hands it to upLoadFile,
 * which compresses it on a background pool, posts it, shows progress on the view and stores the
 * returned path in pcImgPath. commit refuses to submit until pcImgPath is set, and closes the
 * fragment when the server answers status 1.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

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

/**
 * 申请查看权限
 */
public class GetPerFormFragment extends BaseFragment {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell a camera capture from a gallery pick.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int PICK_REQUEST_CODE = 200;

    @Bind(R.id.et_desc)
    protected EditText applicationRemarks;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    /**
     * Field key chosen when the picker opens; upLoadFile uses it as the multipart part name and as
     * the switch key deciding which path field gets the server's answer.
     */
    private String mCurrentFile;
    /**
     * View that receives the preview and upload progress for the pending pick.
     */
    private ProgressImageView mCurrentView;

    /**
     * Camera output path returned by takePicture; null when external storage was not mounted.
     */
    private String mFileName;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    /**
     * Kept so a second tap on the label dismisses the open popup instead of stacking another.
     */
    private PopupWindow mWindow;

    @Bind(R.id.btn_next)
    protected Button next;
    @Bind(R.id.pcImg)
    protected ProgressImageView pcImg;
    @Bind(R.id.tv_pcImg)
    protected TextView tv_pcImg;

    private String pcImg2Path;
    /**
     * Server-side path from the last successful upload; null until then, and commit blocks
     * submission while it is empty.
     */
    private String pcImgPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_getperform;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before any @Bind field is touched, or mTitle and the others are still null.
        ButterKnife.bind(this, view);
        mTitle.setText("申请查看权限");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        tv_pcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the popup opens because onActivityResult and upLoadFile read these
                // later, after the picker activity returns.
                mCurrentView = pcImg;
                mCurrentFile = "pcImg";
                showAddAnnexWindow();
            }
        });


                next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Submits the case id, the uploaded image path and the trimmed remarks (sent as an empty
     * string when blank). A progress dialog covers the request and is closed on every outcome;
     * only status 1 closes the fragment, otherwise the server's message is shown and the form
     * stays.
     */
    private void commit() {
        if (TextUtils.isEmpty(pcImgPath)) {
                Toast.makeText(mActivity, "请上传调查函", Toast.LENGTH_SHORT).show();
        } else {
            String trim = applicationRemarks.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                trim = "";
            }
            // Cancelable, so back dismisses the dialog while the request itself keeps running.
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            ProgressBar progress = new ProgressBar(mActivity);
            dialog.setContentView(progress);
            dialog.setCancelable(true);
            dialog.show();
            HttpUtils.post().url(Constants.URL.GET_PERFORM_URL)
                    .addParams("busCase.id", mActivity.mCurrentCaseId)
                    .addParams("pcImg", pcImgPath)
                    .addParams("applicationRemarks", trim)
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error only closes the dialog; the user sees no message.
                    e.printStackTrace();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // A malformed body, or a null result whose msg is then read, throws into
                        // the catch below, and finally still closes the dialog.
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT)
                                .show();
                        if (msgReturn.status == 1) {
                            removeFragment();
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

    /**
     * Toggles the picker: if it is showing it is dismissed, otherwise a fresh popup is inflated
     * and wired each time.
     */
    private void showAddAnnexWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater()
                    .inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(
                    mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(tv_pcImg, Gravity.BOTTOM, 0, 0);
            // The screen is dimmed here and brightened again in the dismiss listener, so every way
            // of closing the popup restores it.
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
                    // takePicture returns the output path even when it only asked for camera
                    // permission, so mFileName can point at a file the camera never wrote.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The captured file is previewed square-cropped inside a 240x136 dp box and then
                // uploaded under the key chosen when the picker opened.
                Picasso.with(mActivity)
                        .load(new File(mFileName))
                        .transform(new CropSquareTransformation())
                        .resize(DpUtil.dip2px(mActivity, 240),
                                DpUtil.dip2px(mActivity, 136))
                        .centerInside()
                        .into(mCurrentView);
                upLoadFile(mFileName, mCurrentFile);
            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery returns a content Uri; it is turned into a file path so the same
                // File-based preview and upload can be used.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String realPath = getRealPathFromURI(uri);
                Log.e("uri", realPath);
                Picasso.with(mActivity)
                        .load(new File(realPath))
                        .transform(new CropSquareTransformation())
                        .resize(DpUtil.dip2px(mActivity, 240),
                                DpUtil.dip2px(mActivity, 136))
                        .centerInside()
                        .into(mCurrentView);
                upLoadFile(realPath, mCurrentFile);
            }
        }
    }


    /**
     * Copies mCurrentView into a local first, so the callbacks keep updating the view this upload
     * started on.
     */
    private void upLoadFile(final String realPath, final String currentFile) {

        final ProgressImageView processImageView = mCurrentView;
        // Progress starts on the calling thread, before the background task compresses and sends
        // the file.
        processImageView.startProgress();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {

                // Compression runs off the main thread into the app's external pictures folder
                // under the fixed name temp.jpg.
                final File file = PicUtil.compressImage(realPath,
                        UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                .getAbsolutePath(), "temp.jpg", false);
                HttpUtils.post()
                        .addFile(mCurrentFile, System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_LAWYER_REGISTER_FILE_URL)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                processImageView.closeProgress();
                                Toast.makeText(mActivity, "上传失败,请重新上传!",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                //更新进度
                                processImageView.setProgress((int) ((100.0F * progress) + 0.5F));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                //上传成功
                                Log.e("123", response);
                                // The compressed copy is deleted as soon as any response arrives,
                                // before its content is checked.
                                file.delete();//上传成功后删除本地文件
                                // The progress overlay stays 500 ms after completion before it is
                                // hidden.
                                UIUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        //取消进度条显示
                                        processImageView.closeProgress();
                                    }
                                }, 500);
                                Gson gson = new Gson();
                                final MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                // A reply without data entries counts as failure; pcImgPath keeps
                                // its previous value, so commit still blocks if nothing was
                                // uploaded before.
                                if (msgBean == null || msgBean.data == null || msgBean.data.isEmpty()) {
                                    Toast.makeText(mActivity, "上传失败,请重新上传!",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }


                                // Only after a successful upload does tapping the image open
                                // PictureActivity, passing BASEURL plus the first returned path
                                // with isUrl set.
                                processImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, PictureActivity.class);
                                        intent.putExtra("fileName", Constants.URL.BASEURL + msgBean.data.get(0).path);
                                        intent.putExtra("isUrl", true);
                                        startActivity(intent);
                                    }
                                });

                                // Only the pcImg key stores a path; any other key is ignored.
                                switch (currentFile) {
                                    case "pcImg":
                                        pcImgPath = msgBean.data.get(0).path;
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
            }
        });
    }


    /**
     * Works only with external storage mounted, else returns null. Builds a millisecond-named file
     * in the public Pictures folder and passes it as EXTRA_OUTPUT so the camera writes the full
     * image there. Without camera permission it requests it with code 123 and does not launch, so
     * the user must choose again after granting.
     */
    public String takePicture() {
        String picFileFullName = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent =
                    new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            File outFile =
                    new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            int i = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);

            if (i != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
            } else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }
        }
        return picFileFullName;
    }

    /**
     * Without storage write permission it requests it with code 123 and returns without opening
     * the gallery.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        int i = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (i != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    /**
     * Reads the DATA column of the first row; any failure, such as a null cursor, a missing column
     * or an empty result, falls back to the Uri's own path.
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
