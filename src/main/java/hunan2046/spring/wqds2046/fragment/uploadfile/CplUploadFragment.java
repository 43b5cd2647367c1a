/*
 * Shows a case's evidence images grouped by complainant, defendant and offending product, plus a
 * grid of other evidence, and lets the user add, view and delete images. initView reads the case
 * id, then either fetches the evidence list or reuses the loaded bean, and initUi builds the
 * nested adapters from it. Tapping a slot label or the add-other button records the target in
 * shared fields (mCurrentIv, mId, mType, mCurrentType, mCurrentPicType, clickFromOther) and opens
 * a camera-or-album popup. onActivityResult reads those fields to choose between upLoadFile for
 * the slot and upLoadOtherFile for the grid. Uploads compress the image on a background pool
 * before posting, and deletes post an evidence id and change the view only when the server reports
 * status 1.
 */
package hunan2046.spring.wqds2046.fragment.uploadfile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import hunan2046.spring.wqds2046.bean.EvidenceListBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.OtherEvidence;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.ThreadManager;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.PicUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;
import hunan2046.spring.wqds2046.view.ProgressImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import okhttp3.Call;

/**
 * 文件上传
 */
public class CplUploadFragment extends BaseFragment {
    /**
     * onActivityResult matches this code to treat the photo written to mFileName as the new image.
     */
    public static final int CAPTURE_REQUEST_CODE = 100; // 指定相机拍摄照片保存地址的标识符
    /**
     * Request code for the album pick; the chosen image comes back as a content Uri in the result
     * data.
     */
    public static final int PICK_REQUEST_CODE = 200;
    /**
     * Absolute path the camera is told to write, set from takePicture's return value; it is null
     * when external storage was not mounted.
     */
    private String mFileName;
    /**
     * One popup field used as a toggle: showAddAnnexWindow dismisses it if it is showing,
     * otherwise builds a new one.
     */
    private PopupWindow mWindow;
    /**
     * Image view of the slot tapped most recently; onActivityResult draws the new image into it
     * and upLoadFile captures it at start.
     */
    private ProgressImageView mCurrentIv;
    /**
     * Parsed evidence list; once non-null, a recreated view rebuilds from it in initView instead
     * of fetching again.
     */
    private EvidenceListBean mEvidenceListBean;
    /**
     * Backing list of the other-evidence grid, mixing server entries (FROM_NET, path relative to
     * BASEURL) and images uploaded in this session (FROM_LOCAL, absolute local path).
     */
    private ArrayList<OtherEvidence> mList;
    private OtherListAdapter mAdapter;
    private String mType;
    private String mId;
    /**
     * Name of the request parameter that carries mId, one of complainantId, defendantId or
     * offendingProductId, set together with mType and mId in PicAdapter's click handlers.
     */
    private String mCurrentType;
    /**
     * Category value sent with a slot upload; PicAdapter sets it on each slot tap.
     */
    private String mCurrentPicType;
    /**
     * Loading dialog for delete, list and other-evidence requests; each request creates a new one,
     * stores it here and dismisses it from its callbacks.
     */
    private Dialog dialog;
    /**
     * True when the picker was opened from the add-other button and false when opened from an
     * evidence slot; onActivityResult uses it to pick the upload path.
     */
    private boolean clickFromOther;
    /**
     * Set after initUi's first run so server entries are copied into mList once, even when initUi
     * runs again on a recreated view.
     */
    private boolean mOtherLoaded;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_complainant)
    protected NoScrollListView mComplainantList;
    @Bind(R.id.lv_defendant)
    protected NoScrollListView mDefendantList;
    @Bind(R.id.lv_other)
    protected MyGridView otherList;
    @Bind(R.id.addother)
    protected TextView addOther;
    @Bind(R.id.tv_1)
    protected TextView tv_1;
    /**
     * Markers stored in OtherEvidence.type that decide how the grid and its click handler treat
     * path: FROM_NET is prefixed with BASEURL, FROM_LOCAL is opened as a file.
     */
    private String FROM_NET = "fromnet";
    private String FROM_LOCAL = "fromlocal";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploadevidence;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding comes first because every listener and helper below uses the bound fields.
        ButterKnife.bind(this, view);
        //  获取案件id
        String caseId = getActivity().getIntent().getStringExtra("caseId");
        //如果有则将其存入 mCurrentCaseId
        if (!TextUtils.isEmpty(caseId)) {
            // Kept on the activity so the list request and every upload read the same case id;
            // without an intent extra, any id already on the activity stays in place.
            mActivity.mCurrentCaseId = caseId;
        }
        mTitle.setText("上传证据");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // A fresh fragment fetches from the server; when the fragment keeps its bean across a view
        // rebuild, the UI is rebuilt from it without a request.
        if (mEvidenceListBean == null) {
            UpdateDatas();
        } else {
            initUi();
        }

        otherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, the same list the grid adapter draws from, so a
                // tap maps to the entry drawn at that cell.
                OtherEvidence otherEvidence = mList.get(position);

                // A server entry opens the viewer with BASEURL plus its relative path and isUrl
                // true; a local entry passes the file path with isUrl false. Any other type does
                // nothing.
                if (otherEvidence.type.equals(FROM_NET)) {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + otherEvidence.path);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                } else if (otherEvidence.type.equals(FROM_LOCAL)) {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", otherEvidence.path);
                    intent.putExtra("isUrl", false);
                    startActivity(intent);
                }

            }
        });

        otherList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //1.创建对话框对象
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                //2.设置参数
                //2.1设置标题
                builder.setTitle("提示:");
                //2.2设置对话框的内容
                builder.setMessage("确认删除您所选中的图片吗?");
                //2.3设置按钮监听
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Looked up at confirm time by the position captured at long press;
                        // deleteEvidence then removes this same object from mList only after the
                        // server accepts.
                        OtherEvidence otherEvidence = mList.get(position);

                        deleteEvidence(otherEvidence);

                    }
                });
                //3.创建对话框对象
                AlertDialog dialog = builder.create();
                //4.显示对话框
                dialog.show();
                // Returning true consumes the long press, so the item click does not also fire and
                // open the viewer.
                return true;
            }
        });

        addOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the popup opens so the later activity result is routed to the
                // other-evidence grid instead of a slot.
                clickFromOther = true;
                showAddAnnexWindow(v);
            }
        });

        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the back button.
                removeFragment();
            }
        });
    }

    /**
     * Deletes one entry of the other grid by posting its server id; on status 1 the entry is
     * removed and the grid refreshed, on any other status only the server message is shown.
     */
    private void deleteEvidence(final OtherEvidence otherEvidence) {

        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(loadingView);
        // Back can close the dialog but a touch outside cannot; closing it does not stop the
        // request.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.DELETE_EVIDENCE_URL)
                .addParams("id", otherEvidence.id)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();

                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                // Status 1 is the only reply that changes the list; the message is toasted in
                // every case.
                if (msgReturn.status == 1) {

                    // Removes by the entry object rather than by position, so the index the dialog
                    // was opened for need not still match.
                    mList.remove(otherEvidence);

                    mAdapter.notifyDataSetChanged();
                }
            }

        });

    }

    /**
     * Deletes a slot's image by the id taken from its view tag. An empty or null id means nothing
     * has been uploaded there, so only a toast appears and no request is sent.
     */
    private void deleteEvidence(final String id, final ProgressImageView iv) {
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(mActivity, "您还未上传该图片...", Toast.LENGTH_SHORT).show();
        } else {
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(loadingView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post().url(Constants.URL.DELETE_EVIDENCE_URL)
                    .addParams("id", id)
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();

                    Log.e("delete", response);

                    MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    if (msgReturn.status == 1) {
                        // On status 1 the slot shows the plus placeholder, cropped, rounded and
                        // sized like the other slot images.
                        Picasso.with(mActivity).load(R.drawable.bigplus)
                                .transform(new CropSquareTransformation())
                                .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                                .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                                .centerInside()
                                .into(iv);
                    }
                }

            });
        }
    }

    /**
     * Fetches the evidence list for mActivity.mCurrentCaseId and passes the parsed bean to initUi.
     */
    private void UpdateDatas() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Log.e("123", Constants.URL.CASE_EVIDENCE_LIST_URL);
        HttpUtils.post().url(Constants.URL.CASE_EVIDENCE_LIST_URL)
                .addParams("caseId", mActivity.mCurrentCaseId)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                // On a network error the other grid still gets an empty list and adapter, so
                // upLoadOtherFile has something to append to.
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                if (mAdapter == null) {
                    mAdapter = new OtherListAdapter();
                }
                otherList.setAdapter(mAdapter);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                dialog.dismiss();
                Gson gson = new Gson();
                // Gson yields null for an empty body; initUi runs only when a bean came back.
                mEvidenceListBean = gson.fromJson(response, EvidenceListBean.class);

                if (mEvidenceListBean != null) {

                    initUi();
                }

            }
        });
    }

    /**
     * Builds all three sections from mEvidenceListBean and needs its data field to be non-null.
     * The complainant and defendant lists get adapters only when non-empty, and server
     * other-evidence becomes FROM_NET entries in mList.
     */
    private void initUi() {
        if (mEvidenceListBean.data.complainantList != null && mEvidenceListBean.data.complainantList.size() != 0) {
            mComplainantList.setAdapter(new ComplainantListAdapter());
        }

        if (mEvidenceListBean.data.defendantList != null && mEvidenceListBean.data.defendantList.size() != 0) {
            mDefendantList.setAdapter(new DefendantListAdapter());
        }

        if (mList == null) {
            mList = new ArrayList<>();
        }
        Log.e("mlist", (mEvidenceListBean.data.otherEvidenceList != null ? mEvidenceListBean.data.otherEvidenceList.size() : 0) + "");

        // With 3 server entries and 1 local upload in mList, a second call keeps 4 items instead
        // of growing to 7, because mOtherLoaded blocks the copy.
        if (!mOtherLoaded && mEvidenceListBean.data.otherEvidenceList != null && mEvidenceListBean.data.otherEvidenceList.size() != 0) {
            for (int i = 0; i < mEvidenceListBean.data.otherEvidenceList.size(); i++) {
                OtherEvidence otherEvidence = new OtherEvidence();
                EvidenceListBean.Data.OtherEvidenceList otherEvidenceList = mEvidenceListBean.data.otherEvidenceList.get(i);
                otherEvidence.id = otherEvidenceList.id;
                otherEvidence.path = otherEvidenceList.filePath;
                otherEvidence.type = FROM_NET;
                mList.add(otherEvidence);
            }
        }

        // Set even when the server list was empty, so later calls never copy server entries.
        mOtherLoaded = true;
        Log.e("mlist", mList.toString());

        // The adapter reads mList directly, so one instance keeps pointing at the same list across
        // rebuilds.
        if (mAdapter == null) {
            mAdapter = new OtherListAdapter();
        }
        otherList.setAdapter(mAdapter);
    }

    /**
     * 拍照
     *
     * @return 拍照成功后照片路径
     */
    public String takePicture() {
        // Returns the path the camera was asked to write, or null when external storage is not
        // mounted.
        String picFileFullName = null;
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //  1. 使用intent调用相机拍照;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes to the shared public Pictures directory, created on demand, under a
            // millisecond-timestamp name.
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            //  判断文件夹是否存在
            if (!outDir.exists()) {
                //  创建文件夹
                outDir.mkdirs();
            }
            //  创建文件
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            //  2. 指定照片的存储路径
            Uri uritempFile = Uri.fromFile(outFile);
            // With EXTRA_OUTPUT set the camera writes the full image to outFile, so
            // onActivityResult works from mFileName rather than from the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);

            // The camera starts only when CAMERA is already granted; otherwise the permission
            // request with code 123 is the only effect, though the path is still returned.
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
            } else {
                //  3 调用startActivityForResult从onActivityResult中获取相机拍照图片
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }

        }
        return picFileFullName;
    }

    public void openAlbum() {
        //利用相册选择，相当于Intent中的Action(ACTION_PICK)
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without write-storage permission only the request with code 123 is made and no picker
        // opens.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            //启动系统相册
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor's lifecycle to the activity, which is why it is not
            // closed here.
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both result types branch on clickFromOther: grid uploads add an entry only after
        // success, while slot uploads show the local image at once and then upload it.
        if (requestCode == CAPTURE_REQUEST_CODE) {

            // 判断图片是否拍完
            if (resultCode == Activity.RESULT_OK) {

                if (clickFromOther) {
                    upLoadOtherFile(mFileName);
                } else {
                    // Drawn before upLoadFile starts so the slot shows the new picture while the
                    // same view displays upload progress.
                    Picasso.with(mActivity).load(new File(mFileName)).transform(new CropSquareTransformation()).transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0)).resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100)).centerInside().into(mCurrentIv);
                    upLoadFile(mFileName);
                }

            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // 照片在手机的文件路径
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                //uri like this: content://media/external/images/media/4210

                String realPath = getRealPathFromURI(uri);
                // The fallback makes null rare; it comes only from a null DATA value or a null Uri
                // path, and then nothing is shown or uploaded.
                if (realPath == null) {
                    return;
                }
                Log.e("uri", realPath);


                if (clickFromOther) {
                    upLoadOtherFile(realPath);
                } else {
                    //从相册选出的图片,加载在图片框
                    Picasso.with(mActivity).load(new File(realPath)).transform(new CropSquareTransformation()).transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0)).resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100)).centerInside().into(mCurrentIv);
                    //上传服务器.并加载
                    upLoadFile(realPath);
                }

            }
        }
    }

    /**
     * Uploads an image for the other grid: compresses it on the small pool, posts it with the case
     * id and the fixed category value, and on a reply with data appends a FROM_LOCAL entry.
     */
    private void upLoadOtherFile(final String fileName) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // The compressed copy is named mType + mId + "_" + a nanosecond stamp + ".jpg" in
                // the app's external pictures dir, so it is not the file of a slot upload still
                // running. mType and mId keep the values from the last slot tapped, and Java writes
                // a null one as "null".
                final File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), mType + mId + "_" + System.nanoTime() + ".jpg", false);

                // The name sent to the server is a fresh millisecond stamp, independent of the
                // compressed copy's file name.
                String randomName = System.currentTimeMillis() + ".jpg";
                HttpUtils.post().addFile("o0001", randomName, file).url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentCaseId)
                        .addParams("category", "qita").build().execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Log.e("123", response);
                        Gson gson = new Gson();
                        MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        // Success is judged only by a non-empty data list, not a status field.
                        if (msgBean == null || msgBean.data == null || msgBean.data.isEmpty()) {
                            Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();

                        OtherEvidence otherEvidence = new OtherEvidence();
                        otherEvidence.type = FROM_LOCAL;
                        // The original path is kept, so the grid draws the full local image rather
                        // than the compressed copy.
                        otherEvidence.path = fileName;
                        // The first returned id becomes the entry's server id, which a later
                        // long-press delete sends.
                        otherEvidence.id = msgBean.data.get(0).id;

                        // mList and mAdapter are created by initUi or by UpdateDatas' error path
                        // before this can run.
                        mList.add(otherEvidence);
                        mAdapter.notifyDataSetChanged();


                    }
                });
            }
        });
    }

    /**
     * Uploads an image for the slot tapped last: its progress ring runs until shortly after the
     * reply, and a reply with data stores the new id on the view and points its click at the
     * uploaded file.
     */
    private void upLoadFile(final String realPath) {
        // The current slot and its owner are captured now because a later tap on another slot
        // reassigns them while this upload is still running. Progress and the click handler must
        // stay on the view that started the upload.
        final ProgressImageView processImageView = mCurrentIv;
        final String type = mType;
        final String ownerId = mId;
        final String idKey = mCurrentType;
        final String picType = mCurrentPicType;
        // Progress starts on the calling thread before background compression, so the slot reacts
        // at once.
        processImageView.startProgress();

        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {

                // The compressed copy is written to the app's external pictures dir under type +
                // ownerId + "_" + a nanosecond stamp + ".jpg", its own file for each upload.
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), type + ownerId + "_" + System.nanoTime() + ".jpg", false);

                String randomName = System.currentTimeMillis() + ".jpg";
                // The file's form field name is the slot's type. The owner id is sent under the
                // key in idKey ("complainantId", "defendantId" or "offendingProductId").
                // For example, a defendant slot sends defendantId=ownerId with category "zhengju".
                HttpUtils.post().addFile(type, randomName, file).url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentCaseId)
                        .addParams(idKey, ownerId)
                        .addParams("category", picType).build().execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e("123", "不行");
                        processImageView.closeProgress();
                        Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction from 0 to 1; adding 0.5 before the cast rounds to
                        // the nearest percent, e.g. 0.426 gives 42.6 + 0.5 = 43.1, cast to 43.
                        processImageView.setProgress((int) (100 * progress + 0.5f));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        // The compressed copy is deleted once a reply arrives.
                        file.delete();
                        // The ring closes 500 ms after the reply whether or not the server
                        // returned data.
                        UIUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                processImageView.closeProgress();
                            }
                        }, 500);
                        Gson gson = new Gson();
                        final MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        if (msgBean == null || msgBean.data == null || msgBean.data.isEmpty()) {
                            Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Replacing the tag makes a later long-press delete send the new id rather
                        // than the one bound from the list.
                        processImageView.setTag(R.id.id_pic, msgBean.data.get(0).id);


                        // Replaces the click handler set in PicAdapter, so a tap opens the
                        // uploaded image by its server path.
                        processImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, PictureActivity.class);
                                intent.putExtra("fileName", Constants.URL.BASEURL + msgBean.data.get(0).path);
                                intent.putExtra("isUrl", true);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Toggles the picker popup: a call while it shows just closes it. Callers set clickFromOther
     * and, for slots, the slot fields first, because the result handler reads them later.
     */
    private void showAddAnnexWindow(View v) {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            // The popup fills the screen and is focusable; the activity is dimmed while it shows
            // and brightened again on any dismissal, including after each of its options.
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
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
                    // Stores the camera output path for onActivityResult; it is null when storage
                    // is not mounted.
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
     * Grid of other evidence backed directly by mList; getItem and getItemId return null and 0, so
     * click handlers index mList themselves.
     */
    class OtherListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // When the parent's isOnMeasure flag is set, only the empty cell is returned, with no
            // image loaded. Each call inflates a new view and ignores convertView.
            if (((MyGridView) parent).isOnMeasure) {
                view = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            } else {
                view = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) view.findViewById(R.id.iv_pic);

                OtherEvidence otherEvidence = mList.get(position);

                // A type other than the two markers leaves the cell without an image.
                if (otherEvidence.type.equals(FROM_LOCAL)) {

                    Picasso.with(mActivity).load(new File(otherEvidence.path)).
                            transform(new CropSquareTransformation()).
                            transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0)).
                            resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100)).
                            centerInside().into(imageview);


                } else if (otherEvidence.type.equals(FROM_NET)) {
                    //根据url 加载圆角图片
                    Picasso.with(mActivity).load(Constants.URL.BASEURL + otherEvidence.path)
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside()
                            .into(imageview);
                }
                Log.e("123", "调用了");
            }
            return view;
        }
    }

    /**
     * One row per complainant: a title label, the name, and a grid of that complainant's evidence
     * slots drawn by PicAdapter.
     */
    class ComplainantListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // initUi attaches this adapter only when complainantList is non-empty, so the count
            // never sees a null list.
            return mEvidenceListBean.data.complainantList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {

            EvidenceListBean.Data.ComplainantList complainantList = mEvidenceListBean.data.complainantList.get(position);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence, null);
            //名字
            TextView complainantName = (TextView) view.findViewById(R.id.tv_evidence_name);
            TextView complainantTitle = (TextView) view.findViewById(R.id.tv_evidence_title);
            complainantTitle.setText("投诉方:  ");
            complainantName.setText(complainantList.plaintiffName);
            //图片
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);
            // An empty or null evidence list leaves the grid without an adapter, so that
            // complainant shows no slots.
            if (complainantList.evidenceList != null && complainantList.evidenceList.size() != 0) {
                complainantPic.setAdapter(new PicAdapter(complainantList.evidenceList));
            }
            return view;
        }
    }

    /**
     * One row per defendant, with its own evidence grid and a nested list of offending products
     * drawn by GoodsListAdapter.
     */
    private class DefendantListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEvidenceListBean.data.defendantList != null ? mEvidenceListBean.data.defendantList.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            //被投诉方对象
            EvidenceListBean.Data.DefendantList defendantList = mEvidenceListBean.data.defendantList.get(position);

            View view = getActivity().getLayoutInflater().inflate(R.layout.item_beakserevidence, null);

            TextView defendanttName = (TextView) view.findViewById(R.id.tv_evidence_name);
            TextView defendantTitle = (TextView) view.findViewById(R.id.tv_evidence_title);

            defendanttName.setText(defendantList.defendantName);
            defendantTitle.setText("被投诉方:  ");
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_beasker_pic);
            ListView goodsPic = (ListView) view.findViewById(R.id.lv_goods_pic);

            // Set even for a null list, which PicAdapter counts as zero items.
            complainantPic.setAdapter(new PicAdapter(defendantList.evidenceList));
            if (defendantList.offendingProductList != null && defendantList.offendingProductList.size() != 0) {
                goodsPic.setAdapter(new GoodsListAdapter(defendantList.offendingProductList));
            }
            return view;
        }


    }

    /**
     * Draws evidence slots for any of the three evidence item types; each item's runtime type
     * decides which owner id and id key name a tap records, so upload routing works the same for
     * complainant, defendant and product evidence.
     */
    private class PicAdapter<T> extends BaseAdapter {

        private final List<T> mList;

        public PicAdapter(List<T> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // As in OtherListAdapter, the measuring pass gets a bare cell with no image, listeners
            // or text.
            if (((MyGridView) parent).isOnMeasure) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
            } else {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);

                final ProgressImageView ivPic = (ProgressImageView) view.findViewById(R.id.id_pic);
                final TextView tvPicName = (TextView) view.findViewById(R.id.tv_picname);
                final LinearLayout lvPicSelect = (LinearLayout) view.findViewById(R.id.lv_picname);
                T t = mList.get(position);
                String path = null;
                String typeText = null;
                String id = null;
                // An item of none of the three types leaves path, typeText and id null and gets no
                // label click handler.
                if (t instanceof EvidenceListBean.Data.ComplainantList.EvidenceList) {
                    final EvidenceListBean.Data.ComplainantList.EvidenceList list = (EvidenceListBean.Data.ComplainantList.EvidenceList) t;

                    path = list.filePath;
                    typeText = list.typeText;
                    id = list.id;

                    lvPicSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All five fields are set together because onActivityResult and
                            // upLoadFile read them as one target; clickFromOther is cleared so the
                            // result goes to this slot, not the other grid.
                            mCurrentIv = ivPic;
                            mId = list.complainantId;
                            mType = list.type;
                            mCurrentType = "complainantId";
                            mCurrentPicType = "zhengju";
                            clickFromOther = false;
                            showAddAnnexWindow(tvPicName);
                        }
                    });

                } else if (t instanceof EvidenceListBean.Data.DefendantList.EvidenceList) {
                    final EvidenceListBean.Data.DefendantList.EvidenceList list = (EvidenceListBean.Data.DefendantList.EvidenceList) t;

                    path = list.filePath;
                    typeText = list.typeText;
                    id = list.id;

                    lvPicSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentIv = ivPic;
                            mId = list.defendantId;
                            mType = list.type;
                            mCurrentType = "defendantId";
                            mCurrentPicType = "zhengju";
                            clickFromOther = false;
                            showAddAnnexWindow(tvPicName);
                        }
                    });

                } else if (t instanceof EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) {
                    final EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList list = (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) t;

                    path = list.filePath;
                    typeText = list.typeText;
                    id = list.id;

                    lvPicSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentIv = ivPic;
                            mId = list.offendingProductId;
                            mType = list.type;
                            mCurrentType = "offendingProductId";
                            mCurrentPicType = "zhengju";
                            clickFromOther = false;
                            showAddAnnexWindow(tvPicName);
                        }
                    });

                }

                // Each slot first shows its server image; path is relative and prefixed with
                // BASEURL.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + path)
                        .transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                        .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                        .centerInside()
                        .into(ivPic);

                // Copied into an effectively final local so the click listener can capture it.
                final String finalPath = path;
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + finalPath);
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });

                ivPic.setTag(R.id.id_pic, id);
                // The id is stored on the view when the cell is bound, replaced after a new upload,
                // and sent to the server if the user confirms the delete.
                ivPic.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //1.创建对话框对象
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        //2.设置参数
                        //2.1设置标题
                        builder.setTitle("提示:");
                        //2.2设置对话框的内容
                        builder.setMessage("确认删除您所选中的图片吗?");
                        //2.3设置按钮监听
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // A null or empty tag makes deleteEvidence show the not-uploaded
                                // toast instead of sending a request.
                                deleteEvidence((String) ivPic.getTag(R.id.id_pic), ivPic);

                            }
                        });
                        //3.创建对话框对象
                        AlertDialog dialog = builder.create();
                        //4.显示对话框
                        dialog.show();
                        return true;
                    }
                });

                // The label text comes from the item's typeText, the same label that opens the
                // picker.
                tvPicName.setText(typeText);

            }
            return view;
        }

    }

    /**
     * One row per offending product, reusing the complainant row layout with a product title and a
     * grid of that product's evidence slots.
     */
    private class GoodsListAdapter extends BaseAdapter {

        private final List<EvidenceListBean.Data.DefendantList.OffendingProductList> list;

        public GoodsListAdapter(List<EvidenceListBean.Data.DefendantList.OffendingProductList> offendingProductList) {
            list = offendingProductList;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            // list is non-null here because getCount returns 0 for a null list, so no position is
            // requested.
            EvidenceListBean.Data.DefendantList.OffendingProductList offendingProductList = list.get(position);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence, null);
            //名字
            TextView complainantName = (TextView) view.findViewById(R.id.tv_evidence_name);
            complainantName.setText(offendingProductList.goodsName);
            //图片
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);

            TextView tv = (TextView) view.findViewById(R.id.tv_evidence_title);
            tv.setText("商品:  ");

            // As for complainants, an empty or null evidence list leaves the grid without an
            // adapter.
            if (offendingProductList.evidenceList != null && offendingProductList.evidenceList.size() != 0) {
                complainantPic.setAdapter(new PicAdapter(offendingProductList.evidenceList));
            }
            return view;
        }
    }

}
