/*
 * Shows and edits the payment registration forms of the current case, attaches photo evidence, and
 * submits the forms as JSON. initView binds the views, wires the buttons and then starts two
 * fetches: getPayFormInfo fills mList and gives the form list its CostFormAdapter, and
 * getAttachmentList fills mOtherEvidenceList for the photo grid. Each form row writes user edits
 * straight back into its PayForm.Data through Watcher subclasses, the picker popups and onDateSet,
 * so mList is what judgeEmpty checks and what Gson serializes on submit. Photos come from the
 * camera or the gallery through onActivityResult, are compressed and uploaded on a pool thread,
 * and join the grid as local evidence once the server returns an id.
 */
package hunan2046.spring.wqds2046.fragment.payregist;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.AttachmentList;
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.OtherEvidence;
import hunan2046.spring.wqds2046.bean.PayForm;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.costregist.DisplayFragment;
import hunan2046.spring.wqds2046.manager.ThreadManager;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.PicUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.DecimalInputFilter;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import okhttp3.Call;

/**
 * 付款登记表Fragment
 */
public class PayRegistFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera capture (100) from a gallery pick (200) and a file choice (300).
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int PICK_REQUEST_CODE = 200;
    public static final int FILE_SELECT_CODE = 300;


    /**
     * Created in getPayFormInfo. It reads the mList field at every call instead of holding its own
     * reference, which is why getPayFormInfo can still swap in a fresh list after constructing it
     * but before setAdapter.
     */
    private CostFormAdapter mAdapter;
    /** 存储付款单数据的字段 */
    private List<PayForm.Data> mList;
    /** 收付款人数据 */
    private List<BankBean.Data> mDatas;


    /**
     * Supplies the layout the base class inflates; every id bound below must exist in it, because
     * the generated binder uses findRequiredView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costregist;
    }
    /**
     * These fields are filled by ButterKnife.bind in initView through the generated binder, and
     * stay null before that call and after unbind.
     */
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;// 标题栏
    @Bind(R.id.btn_addmore)
    protected TextView addMore;// 添加表格
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;// 查看案件按钮
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;// 返回键
    @Bind(R.id.lv_costform)
    protected NoScrollListView mCostFormContainer;// 单据放置的位置
    @Bind(R.id.tv_1)
    protected TextView btn1;// 保存数据
    @Bind(R.id.tv_2)
    protected TextView btn2;// 保存数据并查看
    @Bind(R.id.gv_annex)
    protected MyGridView mGvAnnex;// 证据列表
    @Bind(R.id.tv_annex)
    protected TextView mAnnex;// 新增附件
    @Bind(R.id.attachmentTips)
    protected TextView attachmentTips;

    /**
     * Shared by AnnexAdapter and both grid click handlers, which index it by grid position, so
     * each add or remove is followed by notifyDataSetChanged. Entries come from the server
     * (FROM_NET) or from a successful upload (FROM_LOCAL).
     */
    private ArrayList<OtherEvidence> mOtherEvidenceList;//其它证据的集合
    /**
     * Popup offering camera, gallery or cancel, created by showAddAnnexWindow. That method
     * toggles: a call while it is showing only dismisses it.
     */
    private PopupWindow mWindow;
    /**
     * Case menu popup from setSelectorWindow, toggled the same way as mWindow.
     */
    private PopupWindow mWindow1;
    /**
     * Set by takePicture before the camera starts and read back in onActivityResult for
     * CAPTURE_REQUEST_CODE, since the camera writes to that path through EXTRA_OUTPUT and the
     * result carries no path. It is null when external storage was not mounted.
     */
    private String mFileName;//拍照的路径名


    /**
     * If the activity's backLogIsCommit flag is set, the fragment removes itself and returns
     * before binding, so no listeners are set and neither fetch starts.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if(mActivity.backLogIsCommit){
           removeFragment();
           return;
        }

        // Must come before any use of the bound fields below, which are null until this call.
        ButterKnife.bind(this, view);
        mOtherEvidenceList = new ArrayList<>();
        attachmentTips.setText("请上传付款凭据");
        addMore.setText("新增表格");
        mTitle.setText("付款登记表");
        btn1.setText("下一步");
        mSelector.setVisibility(View.VISIBLE);

        mSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectorWindow();
            }
        });
        // 返回键
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // 添加按钮
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new blank form gets the current case id and type "2", the same type
                // getPayFormInfo queries with, so it is serialized and submitted together with the
                // loaded forms.
                PayForm.Data object = new PayForm.Data();
                object.busCase.id = mActivity.mCurrentBusCaseId;
                object.type = "2";
                mList.add(object);
                mAdapter.notifyDataSetChanged();
            }
        });

        // 保存并下一步
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons validate every form with judgeEmpty, serialize the whole mList and
                // post it to the same submit URL. They differ only after a successful reply:
                // updateDatas removes this fragment, while updateDatasAndLook opens
                // DisplayFragment.
                if (judgeEmpty()) {
                    String costForm = new Gson().toJson(mList);
                    Log.e("123", costForm);
                    updateDatas(costForm);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //保存并查看
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(judgeEmpty()){
                    String costForm = new Gson().toJson(mList);
                    Log.e("123", costForm);
                    updateDatasAndLook(costForm);
                }else{
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //附件（证据）设置适配器
        mAnnexAdapter = new AnnexAdapter();

        mGvAnnex.setAdapter(mAnnexAdapter);

        //图片长按删除
        mGvAnnex.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long press asks for confirmation, and only the positive button deletes.
                // Returning true consumes the long press, so no item click fires after it.
                new AlertDialog.Builder(mActivity).setTitle("提示:")
                        .setMessage("确认删除您所选中的图片吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                        ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The entry is read from mOtherEvidenceList by the grid position captured
                        // when the dialog opened.
                        OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
                        deleteEvidence(otherEvidence);

                    }
                }).show();
                return true;
            }
        });
        //图片大图查看
        mGvAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Server evidence holds a relative path, so BASEURL is prefixed and isUrl is true.
                // Local evidence passes the device file path with isUrl false. An entry of any
                // other type opens nothing.
                OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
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
        //新增证据
        mAnnex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAnnexWindow();
            }
        });

        // Both requests run at the same time, each with its own loading dialog. The grid already
        // has its adapter and only needs notifyDataSetChanged, while the form list gets an adapter
        // only when getPayFormInfo returns.
        getPayFormInfo();
        getAttachmentList();

    }

    /**
     * Posts the serialized forms as receivedPaidJsonStr and shows the server's msg whatever the
     * status. Only status 1 sets formDisplayCode and adds DisplayFragment, and this fragment is
     * not removed.
     */
    private void updateDatasAndLook(String costForm) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);

        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));

        // The back key can cancel the dialog but outside touches cannot. Cancelling only hides it:
        // the request still completes and its callback still runs, which holds for every loading
        // dialog here.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post().url(Constants.URL.BACKLOG_PAYFORM_SUBMIT_URL)
                .addParams("receivedPaidJsonStr", costForm).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();

                Toast.makeText(mActivity, "提交失败!",
                        Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("123", response);
                dialog.dismiss();
                // status 1 is the only value treated as success; any other status just leaves the
                // toast.
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, msgReturn.msg,
                        Toast.LENGTH_SHORT).show();
                if (msgReturn.status == 1) {
                    mActivity.formDisplayCode = "WSFK01";
                    addFragment(new DisplayFragment());
                }
            }
        });
    }

    private AnnexAdapter mAnnexAdapter;

    /**
     * The popup is created focusable, so an outside touch or the back key dismisses it. The
     * dismiss listener undoes the windowDark call made on show, whichever way the popup closes.
     */
    private void showAddAnnexWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {


            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);

            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(mAnnex, Gravity.BOTTOM, 0, 0);
            //背景变暗，关闭时恢复
            UIUtil.windowDark(getActivity());
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(getActivity());
                }
            });

            // Each option dismisses the popup after acting. The camera option keeps the returned
            // path in mFileName so the capture result can be uploaded.
            TextView takePic = (TextView) view.findViewById(R.id.tv_takepic);
            TextView selectPic = (TextView) view.findViewById(R.id.tv_selectpic);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            takePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * 拍照的方法 可以直接把照片放到指定位置
     *
     * @return 照片文件的绝对路径，外部存储不可用时为null
     */
    public String takePicture() {
        //判断外部存储是否可用
        String picFileFullName = null;
        // Only with mounted external storage does anything happen. Otherwise the method returns
        // null without launching anything, and mFileName becomes null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // 首先看看这个文件夹是否存在，不存在的话就创建

            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // 拼装文件的路径
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            // The absolute path is returned because the camera writes the photo into this file and
            // gives back no path of its own.
            picFileFullName = outFile.getAbsolutePath();

            // 通过Intent把这个地址传过去
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            // 验证权限并请求
            int permission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            // Without CAMERA permission it requests it with code 123 and does not launch the
            // camera on this call. The path is still returned and stored in mFileName.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
            } else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }

        }
        return picFileFullName;
    }

    // 根据图片的uri返回绝对路径，path
    public String getRealPathFromURI(Uri contentUri) {
        String path = null;
        try {
            // First asks the content provider for the DATA column. Any exception, such as a null
            // cursor or a missing column, falls back to the URI's own path. If neither gives an
            // existing regular file, the content is copied into app storage, so the result is null
            // only when that copy fails.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            path = contentUri.getPath();
        }
        if (path == null || !new File(path).isFile()) {
            path = copyToLocalFile(contentUri);
        }
        return path;
    }

    /**
     * Streams the URI's content in 8192-byte chunks into a file in the app's external pictures
     * directory, named by the current milliseconds. Any exception returns null, and
     * onActivityResult reports that as an upload failure.
     */
    private String copyToLocalFile(Uri uri) {
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            File out = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            in.close();
            os.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");//选择图片

        // The gallery picker is launched only when WRITE_EXTERNAL_STORAGE is granted. Otherwise
        // the permission is requested with code 123 and nothing is launched on this call.
        int permission = ContextCompat.checkSelfPermission(mActivity,  Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {


            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);

        }else{
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK. The capture branch uploads mFileName rather than
        // reading data, because the output path was fixed before the camera started.
        if (requestCode == CAPTURE_REQUEST_CODE) { // 照相
            if (resultCode == Activity.RESULT_OK) {

                upLoadOtherFile(mFileName);
            }

        } else if (requestCode == PICK_REQUEST_CODE) {// 在相册中选择照片
            if (resultCode == Activity.RESULT_OK) {
                // The picked content URI is turned into a file path. A null path stops here with a
                // failure toast, before any upload dialog is shown.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String path = getRealPathFromURI(uri);
                if (path == null) {
                    Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("uri", path);

                upLoadOtherFile(path);
            }
        } else if (requestCode == FILE_SELECT_CODE) {// 选择文件
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String path = getRealPathFromURI(uri);
                Log.e("uri", path);

            }
        }

    }

    /**
     * Tags stored in OtherEvidence.type and compared with equals. They record whether path is
     * relative to the server or a file on the device.
     */
    private String FROM_NET = "fromnet";
    private String FROM_LOCAL = "fromlocal";

    /**
     * @param fileName 文件名,压缩成jpg 并重命名为mCurrentCaseId
     */
    private void upLoadOtherFile(final String fileName) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);

        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Compression and the request start run on a pool thread from ThreadManager.getSmalllPool,
        // not on the calling thread. The loading dialog is shown first and dismissed by the
        // callback.
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // PicUtil.compressImage receives the source path, the app pictures directory, the
                // name mCurrentCaseId plus ".jpg" and false, and its returned File is what gets
                // uploaded.
                File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath(), mActivity.mCurrentCaseId
                        + ".jpg", false);
                // Multipart part "payRegist" with a timestamp file name, plus caseId and type "3".
                // getAttachmentList queries the same caseId and type, so uploads made here appear
                // in later fetches.
                HttpUtils
                        .post()
                        .addFile("payRegist", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_ATTACHMENT_URL)

                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .addParams(
                                "type",
                                "3")
                        .build().execute(new MyCallback() {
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
                        // Success needs a non-empty data list. The id of its first element becomes
                        // the evidence id that deleteEvidence later sends.
                        if (msgBean == null || msgBean.data == null || msgBean.data.isEmpty()) {
                            Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();

                        OtherEvidence otherEvidence = new OtherEvidence();
                        otherEvidence.type = FROM_LOCAL;
                        // The stored path is the original source file, not the compressed copy, so
                        // the thumbnail and the full-size view load the user's own image.
                        otherEvidence.path = fileName;
                        otherEvidence.id = msgBean.data.get(0).id;
                        mOtherEvidenceList.add(otherEvidence);
                        mAnnexAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * 删除所选中的图片
     */
    private void deleteEvidence(final OtherEvidence otherEvidence) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);

        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Sends only the server id of the evidence. The reply body is not parsed: any response
        // removes the entry locally and shows the success toast, while an error only closes the
        // dialog and leaves the list unchanged.
        HttpUtils.post().url(Constants.URL.DELETE_ATTACHMENT_URL)
                .addParams("id", otherEvidence.id).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                mOtherEvidenceList.remove(otherEvidence);
                mAnnexAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getAttachmentList() {

        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);

        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Fetches existing attachments of type "3" for the case. Each becomes FROM_NET evidence
        // with the server's filePath and is appended, so entries already in the list stay. A null
        // data list adds nothing, but the grid is still refreshed.
        HttpUtils.post().url(Constants.URL.GET_ATTACHMENT_LIST_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId).addParams("type", "3")
                .build().execute(new MyCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                AttachmentList attachmentList = new Gson().fromJson(response, AttachmentList.class);

                List<AttachmentList.Data> list = attachmentList.data;
                if (list != null) {
                    for (AttachmentList.Data data : list) {
                        OtherEvidence otherEvidence = new OtherEvidence();
                        otherEvidence.id = data.id;
                        otherEvidence.path = data.filePath;
                        otherEvidence.type = FROM_NET;
                        mOtherEvidenceList.add(otherEvidence);
                    }
                }
                mAnnexAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * One grid cell per mOtherEvidenceList entry. getItem and getItemId return placeholders, so
     * callers read mOtherEvidenceList directly, as the grid click handlers do.
     */
    class AnnexAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mOtherEvidenceList.size();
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
            View view = null;
            // The cast means this adapter only works inside a MyGridView.
            if (((MyGridView) parent).isOnMeasure) {
                // 测量时只返回布局，不加载图片
                view = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);

            } else {
                // convertView is ignored. Each call inflates a new cell and starts its own Picasso
                // load into it.
                view = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) view.findViewById(R.id.iv_pic);
                OtherEvidence otherEvidence = mOtherEvidenceList.get(position);

                if (otherEvidence.type.equals(FROM_LOCAL)) {
                    // Both branches use the same pipeline: crop to a square, round the corners
                    // with a radius of dip2px(5) and margin 0, resize to dip2px(100) on each side,
                    // then centerInside. Only the source differs: a File for local evidence,
                    // BASEURL plus path for server evidence.
                    Picasso.with(mActivity).load(new File(otherEvidence.path))
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity,5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside().into(imageview);

                } else if (otherEvidence.type.equals(FROM_NET)) {
                    Picasso.with(mActivity).load(Constants.URL.BASEURL + otherEvidence.path)
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity,5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside().into(imageview);

                }
                Log.e("123", "调用了");

            }
            return view;
        }

    }

    private boolean judgeEmpty() {
        // Every form needs amount, receiver id, receiverName, tradeDate, itemDesc, payer id, both
        // bank texts, serviceCharge, payerName and entryNumber. An account is required only on a
        // side whose bank text is not "现金". Because of the || short-circuit, the equals calls are
        // reached only after both bank texts passed isEmpty, so they never run on null. Example:
        // receiver bank "现金" with an empty receiverAccount, and another payer bank with
        // payerAccount "123", passes. An empty mList also passes, since the loop never runs.
        for (PayForm.Data payForm : mList) {/*检测数据的完整性，银行为现金时不需要账号*/
            if (TextUtils.isEmpty(payForm.amount) || TextUtils.isEmpty(payForm.receiver.id) ||
                    TextUtils.isEmpty(payForm.receiverName) || TextUtils.isEmpty(payForm.tradeDate) ||
                    TextUtils.isEmpty(payForm.itemDesc) || TextUtils.isEmpty(payForm.payer.id) ||
                    TextUtils.isEmpty(payForm.receiverBankNameText) || TextUtils.isEmpty(payForm.payerBankNameText) ||
                    TextUtils.isEmpty(payForm.serviceCharge) || TextUtils.isEmpty(payForm.payerName) || TextUtils.isEmpty(payForm.entryNumber) ||
                    (!payForm.receiverBankNameText.equals("现金") && TextUtils.isEmpty(payForm.receiverAccount)) || (!payForm.payerBankNameText.equals("现金") && TextUtils.isEmpty(payForm.payerAccount))) {
                return false;
            }
        }
        return true;
    }


    // 网络加载数据
    private void getPayFormInfo() {

        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);

        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Queries the forms of type "2" for the current case, the same type that new blank forms
        // are given.
        HttpUtils.post().url(Constants.URL.BACKLOG_PAYFORM_GETINFO_URL)
                .addParams("busCase.id", mActivity.mCurrentBusCaseId)
                .addParams("type", "2").build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The finally block closes the dialog even when parsing or setAdapter throws.
                // Exceptions are only printed, and the form list is then left without an adapter.
                try {
                    Log.e("123", response);
                    PayForm payForm = new Gson().fromJson(response,
                            PayForm.class);
                    mList = payForm.data;
                    mAdapter = new CostFormAdapter();
                    // When the server returns no forms, one blank form with type "2" and the case
                    // id is put in mList so there is a row to fill. btn2 is hidden only in this
                    // case.
                    if (mList == null || mList.size() == 0) {
                        PayForm.Data object = new PayForm.Data();
                        object.type = "2";
                        object.busCase.id = mActivity.mCurrentBusCaseId;
                        mList = new ArrayList<>();
                        mList.add(object);
                        btn2.setVisibility(View.GONE);
                    }
                    mCostFormContainer.setAdapter(mAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }

            }
        });
    }

    // 上传数据
    private void updateDatas(String caseFeeJsonStr) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);

        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Same endpoint and parameter as updateDatasAndLook. The server msg is shown whatever the
        // status, and status 1 removes this fragment; a failed request shows the submit-failure
        // toast instead.
        HttpUtils.post().url(Constants.URL.BACKLOG_PAYFORM_SUBMIT_URL)
                .addParams("receivedPaidJsonStr", caseFeeJsonStr).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();

                Toast.makeText(mActivity, "提交失败!",
                        Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("123", response);
                dialog.dismiss();
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, msgReturn.msg,
                        Toast.LENGTH_SHORT).show();
                if (msgReturn.status == 1) {
                    removeFragment();
                }
            }
        });
    }


    /**
     * Renders the text of each BankBean.Data as one row; a null or empty list gives zero rows. It
     * serves the bank pickers and the person picker alike, and its own mDatas field shadows the
     * fragment's field of the same name.
     */
    class BankListAdapter extends BaseAdapter {

        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> datas) {
            super();
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            if (mDatas != null && mDatas.size() != 0) {
                return mDatas.size();
            }
            return 0;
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
            // A new row is inflated on every call. Only data.text is shown; the id stays in the
            // list, and click handlers read it there by position.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return view;
        }

    }

    /**
     * One editable form per mList entry. Rows are rebuilt from scratch on every getView, so the
     * listeners always capture the current position, and every notifyDataSetChanged rebinds all
     * rows from mList.
     */
    class CostFormAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;

            view = mActivity.getLayoutInflater().inflate(R.layout.item_payform, null);

            // 删除当前表格
            TextView delete = (TextView) view.findViewById(R.id.btn_delete);
            // Removal uses the position captured when the row was built. notifyDataSetChanged then
            // rebuilds every row, so later clicks use the shifted positions.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

            // 时间
            final TextView tradeDate = (TextView) view.findViewById(R.id.tv_date);
            tradeDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's date view and position are stored in fragment fields before the
                    // picker opens, because onDateSet has no other way to know which form to
                    // update.
                    mCurrentDateView = tradeDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });
            final PayForm.Data payFormBean = mList.get(position);
            tradeDate.setText(payFormBean.tradeDate);


            // 收款人
            EditText receiverName = (EditText) view.findViewById(R.id.et_bepayperson);
            final TextView receiver = (TextView) view.findViewById(R.id.et_bepaypersonid);
            EditText receiverAccount = (EditText) view.findViewById(R.id.et_bepayuserid);
            final TextView receiverBankName = (TextView) view.findViewById(R.id.et_bepaybank);
            LinearLayout receiverAccountPart = (LinearLayout) view.findViewById(R.id.ll_bepayuserid);
            LinearLayout payerAccountPart = (LinearLayout) view.findViewById(R.id.ll_payuserid);
            // The account row is hidden when the bank text is "现金", which matches judgeEmpty
            // skipping the account check for that side. A bank pick rebuilds the rows, so
            // visibility follows the new choice.
            if ((!TextUtils.isEmpty(payFormBean.receiverBankNameText)) && payFormBean.receiverBankNameText.equals("现金")) {
                receiverAccountPart.setVisibility(View.GONE);
            } else {
                receiverAccountPart.setVisibility(View.VISIBLE);
            }
            if ((!TextUtils.isEmpty(payFormBean.payerBankNameText)) && payFormBean.payerBankNameText.equals("现金")) {
                payerAccountPart.setVisibility(View.GONE);
            } else {
                payerAccountPart.setVisibility(View.VISIBLE);
            }
            // 付款人
            EditText payerName = (EditText) view.findViewById(R.id.et_payperson);
            final TextView payer = (TextView) view.findViewById(R.id.et_paypersonid);
            EditText payerAccount = (EditText) view.findViewById(R.id.et_payuserid);
            final TextView payerBankName = (TextView) view.findViewById(R.id.et_paybank);

            //金额
            EditText amount = (EditText) view.findViewById(R.id.et_money);
            // The raw input type gives a numeric keyboard with a decimal point while leaving input
            // filtering to the filter.
            amount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            EditText serviceCharge = (EditText) view.findViewById(R.id.et_shouxumoney);
            serviceCharge.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            serviceCharge.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            EditText itemDesc = (EditText) view.findViewById(R.id.et_backlog);
            EditText entryNumber = (EditText) view.findViewById(R.id.et_flownum);
            // 往集合里存数据的watcher
            // 收款人

            receiverName.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.receiverName = s.toString().trim();
                }
            });
            receiverName.setText(payFormBean.receiverName);
            // Receiver and payer are chosen from a popup, not typed. Their ids are set only in
            // showPersonIdList, and the row shows the stored name.
            receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonIdList(receiver, payFormBean);
                }
            });
            receiver.setText(payFormBean.receiver.name);

            // 付款人
            payer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonIdList(payer, payFormBean);
                }
            });
            payer.setText(payFormBean.payer.name);

            // 收款人账号
            receiverAccount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.receiverAccount = s.toString().trim();
                }
            });
            receiverAccount.setText(payFormBean.receiverAccount);

            // 收款人银行
            receiverBankName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument picks the side in showBankList: 1 writes the receiver
                    // bank fields, and anything else writes the payer ones.
                    showBankList(receiverBankName, payFormBean, 1);
                }
            });
            receiverBankName.setText(payFormBean.receiverBankNameText);


            // 付款人
            payerName.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.payerName = s.toString().trim();
                }
            });
            payerName.setText(payFormBean.payerName);

            // 付款人账号
            payerAccount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.payerAccount = s.toString().trim();
                }
            });
            payerAccount.setText(payFormBean.payerAccount);

            // 付款人银行
            payerBankName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBankList(payerBankName, payFormBean, 2);
                }
            });
            payerBankName.setText(payFormBean.payerBankNameText);


            // 金额
            amount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.amount = s.toString().trim();
                }
            });
            amount.setText(payFormBean.amount);

            // 手续费
            serviceCharge.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.serviceCharge = s.toString().trim();
                }
            });
            serviceCharge.setText(payFormBean.serviceCharge);

            // 事项
            itemDesc.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.itemDesc = s.toString().trim();
                }
            });

            itemDesc.setText(payFormBean.itemDesc);

            // 流水号
            entryNumber.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.entryNumber = s.toString().trim();
                }
            });

            entryNumber.setText(payFormBean.entryNumber);

            return view;
        }

        // 收款人，付款人的逻辑相同，存的数据不相同，listView的数据源相同
        private PopupWindow mPop;
        private ListView personList;
        private LeaderBean mPersonData;
        /**
         * Caches the bank type list after its first fetch. Later bank pickers from this adapter
         * reuse it without a request.
         */
        private List<BankBean.Data> mData;

        private void showPersonIdList(final TextView payerId, final PayForm.Data costFormBean) {

            // 分2步，1显示框，2，加载数据

            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                // 显示框
                personList = new ListView(mActivity);

                // The popup is 80 percent of the display in each direction, rounded by adding 0.5
                // before truncation. For a width of 1080, 864.5 truncates to 864.
                mPop = new PopupWindow(personList, (int) (mActivity.getWindowManager()
                        .getDefaultDisplay().getWidth() * 0.8 + 0.5),
                        (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.8 + 0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style); // 设置动画
                mPop.setBackgroundDrawable(mActivity.getResources()
                        .getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(payerId, Gravity.CENTER, 0, 0);

                //背景灰色
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });

                // listView点击事件
                personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        // The tapped field's view id decides the side. A pick whose id equals the
                        // other side's id is refused with a toast, and the popup stays open.
                        switch (payerId.getId()) {
                            case R.id.et_bepaypersonid:
                                if (costFormBean.payer.id != null && costFormBean.payer.id.equals(mDatas.get(position).id)) {
                                    Toast.makeText(mActivity, "收付款方不能相同", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                costFormBean.receiver.id = mDatas.get(position).id;
                                costFormBean.receiver.name = mDatas.get(position).text;
                                break;
                            case R.id.et_paypersonid:
                                if (costFormBean.receiver.id != null && costFormBean.receiver.id.equals(mDatas.get(position).id)) {
                                    Toast.makeText(mActivity, "收付款方不能相同", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                costFormBean.payer.id = mDatas.get(position).id;
                                costFormBean.payer.name = mDatas.get(position).text;
                                break;
                        }

                        // The text view is updated directly, and the popup closed, only after an
                        // accepted pick. The row is not rebuilt, since the bean already holds the
                        // new values.
                        payerId.setText(mDatas.get(position).text);
                        mPop.dismiss();

                    }
                });
                // The person list is fetched every time the popup opens and stays empty until the
                // reply. The result goes into the fragment's mDatas, which the click handler above
                // reads.
                HttpUtils.post().url(Constants.URL.GET_CASE_ABOVE_USERID).addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        BankBean bank = new Gson().fromJson(response, BankBean.class);
                        mDatas = bank.data;
                        personList.setAdapter(new BankListAdapter(mDatas));
                    }
                });
            }
        }

        private void showBankList(final TextView bankName, final PayForm.Data payFormBean, final int i) {
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                final ListView view = new ListView(mActivity);


                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View myView, int position,
                                            long id) {
                        // The id goes into receiverBankName or payerBankName and the text into the
                        // matching ...Text field. judgeEmpty and the cash check use the text.
                        String bankNameText = mData.get(position).text;
                        String type = mData.get(position).id;
                        bankName.setText(bankNameText);
                        if (i == 1) {
                            payFormBean.receiverBankName = type;
                            payFormBean.receiverBankNameText = bankNameText;
                        } else {
                            payFormBean.payerBankName = type;
                            payFormBean.payerBankNameText = bankNameText;
                        }
                        // Rebuilding the rows makes account-row visibility follow the newly chosen
                        // bank.
                        mAdapter.notifyDataSetChanged();
                        mPop.dismiss();
                    }
                });
                // 60 percent of the display, rounded the same way as the person popup: a width of
                // 1080 gives 648.5, which truncates to 648.
                mPop = new PopupWindow(view, (int) (mActivity.getWindowManager()
                        .getDefaultDisplay().getWidth() * 0.6 + 0.5),
                        (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style); // 设置动画
                mPop.setBackgroundDrawable(mActivity.getResources()
                        .getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(bankName, Gravity.CENTER, 0, 0);

                //背景灰色
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });

                // A cached list is shown at once. Otherwise the "bus_bank_type" list is fetched
                // and cached in mData.
                if (mData != null) {
                    view.setAdapter(new BankListAdapter(mData));
                } else {
                    HttpUtils.post().url(Constants.URL.DATAURL)
                            .addParams("type", "bus_bank_type").build()
                            .execute(new MyCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    BankBean reason = new Gson().fromJson(response,
                                            BankBean.class);
                                    mData = reason.data;
                                    view.setAdapter(new BankListAdapter(mData));
                                }
                            });
                }
            }
        }

        /**
         * Keeps the row position given at construction. onTextChanged looks up that form and hands
         * it to setInfo, and the other two callbacks do nothing.
         */
        abstract class Watcher implements TextWatcher {
            int position;

            public Watcher(int position) {
                super();
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The form is looked up when the text changes rather than captured, so edits go to
                // whichever form now sits at that position.
                PayForm.Data payFormBean = mList.get(position);
                setInfo(payFormBean, s);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }

            /**
             * 把输入的内容存入对应的表格数据
             */
            public abstract void setInfo(PayForm.Data costFormBean, CharSequence str);

        }
    }

    private void setSelectorWindow() {
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);

            // A one-item menu: position 0 opens LookCaseActivity with the current case id, and
            // every tap dismisses the popup.
            mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // 查看案件
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity,LookCaseActivity.class);
                            intent.putExtra("caseId",caseId);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    mWindow1.dismiss();
                }
            });
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            int height = mSelector.getMeasuredHeight();
            // NO_GRAVITY places the popup by absolute screen coordinates, just under the selector.
            // For a selector at y=100 with height 48, the popup top is 148.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + height);

            UIUtil.windowDark(mActivity);

            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }

    private void setTime() {
        // The picker opens on today's date. Calendar's month is zero-based, which is the
        // convention DatePickerDialog expects, so it is passed unchanged; the result goes to this
        // fragment's onDateSet.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        calendar.setTime(myDate);
        int year = calendar.get(Calendar.YEAR); //获取年
        int month = calendar.get(Calendar.MONTH); //获取月
        int day = calendar.get(Calendar.DATE); //获取日

        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    /**
     * Set by a row's date click just before setTime, and read by onDateSet to know which view and
     * form to update.
     */
    private TextView mCurrentDateView;
    private int mCurrentPosition;

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar.set, so no adjustment is needed. The date is
        // formatted yyyy-MM-dd with zero padding and written to both the view and the bean, so it
        // survives row rebuilds.
        c.set(year, monthOfYear, dayOfMonth);
        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        mCurrentDateView.setText(format);
        mList.get(mCurrentPosition).tradeDate = format;
    }
}
