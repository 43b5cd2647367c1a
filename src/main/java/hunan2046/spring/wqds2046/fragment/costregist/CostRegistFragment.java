/*
 * Edits the cost-registration rows of the current case and manages its receipt images. initView
 * wires the listeners and starts two server loads. getCostFormInfo fills mList and attaches
 * CostFormAdapter to the list view. getAttachmentList fills mOtherEvidenceList, which AnnexAdapter
 * shows in the grid. Row edits reach mList through Watcher subclasses, the date picker (through
 * mCurrentPosition and mCurrentDateView) and the payer popup. Saving serializes mList to JSON and
 * posts it. Images flow from the popup to the camera or the album, then through onActivityResult
 * to upLoadOtherFile, which appends an entry once the upload succeeds.
 */
package hunan2046.spring.wqds2046.fragment.costregist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import hunan2046.spring.wqds2046.bean.CostForm;
import hunan2046.spring.wqds2046.bean.LeaderBean;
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
import hunan2046.spring.wqds2046.view.DecimalInputFilter;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.io.File;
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
 * The fragment itself is the DatePickerDialog callback, so onDateSet receives every date chosen
 * through setTime.
 */
public class CostRegistFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * onActivityResult routes results by these codes: 100 comes from takePicture and 200 from
     * openAlbum. A 300 result only has its path resolved and logged.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int FILE_SELECT_CODE = 300;
    public static final int PICK_REQUEST_CODE = 200;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_addmore)
    protected TextView addMore;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.tv_2)
    protected TextView btn2;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_costform)
    protected NoScrollListView mCostFormContainer;
    @Bind(R.id.gv_annex)
    protected MyGridView mGvAnnex;
    @Bind(R.id.tv_annex)
    protected TextView mAnnex;
    @Bind(R.id.attachmentTips)
    protected TextView attachmentTips;
    /**
     * Progress dialog shared by getCostFormInfo, updateDatas and updateDatasAndLook. Each of them
     * assigns a new dialog here, and their callbacks dismiss whatever the field holds when they
     * run. The attachment calls use local dialogs instead.
     */
    private Dialog dialog;
    /**
     * Set by a row's date click just before setTime opens the picker. onDateSet reads this view
     * and the position below to know which row to update.
     */
    private TextView mCurrentDateView;
    private int mCurrentPosition;
    private CostFormAdapter mAdapter;
    /**
     * Rows of the form, null until getCostFormInfo gets a response. CostFormAdapter, Watcher,
     * onDateSet, JudgeEmpty and the save buttons all read this same field.
     */
    private List<CostForm.Data> mList;
    /**
     * Attachment source popup. showAddAnnexWindow uses it to toggle between showing and
     * dismissing.
     */
    private PopupWindow mWindow;
    /**
     * Full path of the camera output chosen by takePicture. It is kept in the saved state so that
     * onActivityResult can still upload it if the fragment is recreated while the camera runs.
     */
    private String mFileName;
    /**
     * Popup for the title-bar selector. setSelectorWindow toggles it.
     */
    private PopupWindow mWindow1;
    /**
     * Images shown in the grid. Each entry is tagged FROM_NET, with a server-relative path, or
     * FROM_LOCAL, with a local file path, and carries the server id used for deletion.
     */
    private ArrayList<OtherEvidence> mOtherEvidenceList;
    private AnnexAdapter mAnnexAdapter;
    /**
     * These tags are compared with equals in the grid click handler and in AnnexAdapter to choose
     * between a URL load and a file load.
     */
    private String FROM_NET = "fromnet";
    private String FROM_LOCAL = "fromlocal";
    /**
     * Payer choices from the last GET_CASE_ABOVE_USERID response. A payer-list click indexes it by
     * position, which matches BankListAdapter because that adapter is built from this same list.
     */
    private List<BankBean.Data> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costregist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Restores the camera output path written by onSaveInstanceState, so a camera result that
        // arrives after recreation still finds its file.
        if (savedInstanceState != null) {
            mFileName = savedInstanceState.getString("mFileName");
        }
        // Created before getAttachmentList runs, so its callback and later uploads can append to
        // it.
        mOtherEvidenceList = new ArrayList<>();
        attachmentTips.setText("请上传费用发票等报销凭据");
        addMore.setText("新增表格");
        mTitle.setText("费用登记表");
        btn1.setText("保存");
        mSelector.setVisibility(View.VISIBLE);
        mSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectorWindow();
            }
        });
        //返回事件
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until getCostFormInfo has responded, both are null and the tap is ignored.
                if (mList == null || mAdapter == null) {
                    return;
                }
                //新增一个表格
                CostForm.Data costFormBean = new CostForm.Data();
                //临时案件id
                costFormBean.busCase.id = mActivity.mCurrentBusCaseId;
                mList.add(costFormBean);
                mAdapter.notifyDataSetChanged();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON is built from every row before validation. It is posted only when
                // JudgeEmpty passes; otherwise a "form incomplete" toast appears.
                String str = new Gson().toJson(mList);
                Log.e("123", str);
                if (JudgeEmpty()) {
                    updateDatas(str);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same validation as save, but it posts through updateDatasAndLook, which opens
        // DisplayFragment on success instead of closing. getCostFormInfo hides this button when
        // the server returned no rows.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = new Gson().toJson(mList);
                Log.e("123", str);
                if (JudgeEmpty()) {
                    updateDatasAndLook(str);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mAnnexAdapter = new AnnexAdapter();
        mGvAnnex.setAdapter(mAnnexAdapter);
        // A long press asks for confirmation and then calls deleteEvidence. The position is
        // captured as final, and the entry is read only when the user confirms.
        mGvAnnex.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示:")
                        .setMessage("确认删除您所选中的图片吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
                        deleteEvidence(otherEvidence);
                    }
                }).show();
                return true;
            }
        });
        mGvAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
                // Server images get BASEURL prefixed and isUrl true. Local images pass the file
                // path with isUrl false. Any other type opens nothing.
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
        mAnnex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAnnexWindow();
            }
        });
        // Both loads start together, and each shows its own progress dialog.
        getCostFormInfo();
        getAttachmentList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending camera file path. initView reads it back.
        outState.putString("mFileName", mFileName);
    }

    /**
     * Posts the rows as caseFeeJsonStr to the same submit URL as updateDatas. The server message
     * is toasted for any parsed response. Only status 1 sets formDisplayCode to "WSFY01" and adds
     * a DisplayFragment.
     */
    private void updateDatasAndLook(String str) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_COSTFORM_SUBMIT_URL)
                .addParams("caseFeeJsonStr", str)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        dialog.dismiss();
                        MsgReturn  msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if (msgReturn.status == 1) {
                                mActivity.formDisplayCode = "WSFY01";//进入完成费用页面
                                addFragment(new DisplayFragment());
                        }
                    }
                });
    }

    /**
     * A second tap dismisses the popup if it is open. Otherwise the popup is built at the bottom
     * of the screen and the activity window is dimmed. The dismiss listener restores the
     * brightness, so every path that closes the popup, including each option below, undoes the
     * dimming.
     */
    private void showAddAnnexWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(mAnnex, Gravity.BOTTOM, 0, 0);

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
                    // The path is stored before the camera returns, because onActivityResult
                    // uploads from mFileName. It is null when external storage is not mounted.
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
     * Builds an ACTION_IMAGE_CAPTURE intent that writes to the public Pictures directory, naming
     * the file by the current time in milliseconds plus ".jpg". A non-zero result from
     * checkSelfPermission (0 is PERMISSION_GRANTED) requests CAMERA with code 123 and does not
     * start the camera. The path is still returned in that case. Without mounted external storage
     * the method returns null.
     */
    public String takePicture() {
        String picFileFullName = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            //获取sd卡存储目录，并设置存放位置和文件名字
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                //对于目标文件所在目录不存在的情况，自动完成创建
                outDir.mkdirs();
            }
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            //保存图片的全路径
            picFileFullName = outFile.getAbsolutePath();
            //拍照intent，指定输出文件和输出质量。
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            //判定是否授权了相机
            int cameraCode = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA);
            if (cameraCode != 0) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 123);
            } else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }

        }
        return picFileFullName;
    }

    /**
     * Queries the MediaStore DATA column through managedQuery to turn a content Uri into a file
     * path. Any exception, such as a null cursor, a missing column or an empty cursor where
     * moveToFirst fails and getString throws, falls back to the Uri's own path.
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

    /**
     * Starts the gallery picker for images. If WRITE_EXTERNAL_STORAGE is not granted, it requests
     * it with the same code 123 used by takePicture and does not start the picker.
     */
    public void openAlbum() {


        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        int cameraCode = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraCode != 0) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }


    }

    /**
     * Only RESULT_OK results are processed. A capture result uploads the file at mFileName and
     * ignores the returned intent. A pick result resolves the returned Uri to a path first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST_CODE) {
            //这里主要是用来处理拍照后的回调，需要对图片进行压缩
            if (resultCode == Activity.RESULT_OK) {
                //压缩图片
                upLoadOtherFile(mFileName);
            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            //压缩图片
            if (resultCode == Activity.RESULT_OK) {

                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String path = getRealPathFromURI(uri);
                Log.e("uri", path);
                upLoadOtherFile(path);

            }
        } else if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The resolved path is only logged. Nothing is uploaded for this request code.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String path = getRealPathFromURI(uri);
                Log.e("uri", path);
            }
        }
    }

    /**
     * 压缩图片后上传到后台
     */
    private void upLoadOtherFile(final String fileName) {
        // Compression and the upload request are started on a small thread pool. The compressed
        // copy goes to the app's external Pictures directory, named after mCurrentCaseId, and the
        // original file is passed in unchanged. The multipart field is "payRegist", with a
        // millisecond-based file name, caseId and type "1". A response counts as success only if
        // it parses to a MsgBean with a non-empty data list. The first element supplies the new
        // entry's id.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                //上传压缩后的图片，原图不做修改
                File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                        mActivity.mCurrentCaseId + ".jpg", false);

                HttpUtils.post().addFile("payRegist", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_ATTACHMENT_URL)
                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .addParams("type", "1")
                        .build()
                        .execute(new MyCallback() {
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
                                if (msgBean == null || msgBean.data == null || msgBean.data.size() == 0) {
                                    Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                                OtherEvidence otherEvidence = new OtherEvidence();
                                otherEvidence.type = FROM_LOCAL;
                                // The grid and the preview show the original local file, not the
                                // compressed upload.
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
     * 请求服务器删除当前条目的图片
     *
     * @param otherEvidence
     */
    private void deleteEvidence(final OtherEvidence otherEvidence) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The entry is removed only on a status 1 response. On error it stays in the grid and no
        // message is shown.
        HttpUtils.post().url(Constants.URL.DELETE_ATTACHMENT_URL)
                .addParams("id", otherEvidence.id)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        // A null parse, or any status other than 1, reports failure and leaves the
                        // entry in place. On success, the same object passed in is removed from
                        // the list.
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        if (msgReturn == null || msgReturn.status != 1) {
                            Toast.makeText(mActivity, "删除失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                        mOtherEvidenceList.remove(otherEvidence);
                        mAnnexAdapter.notifyDataSetChanged();

                    }
                });

    }

    /**
     * Requests the case's attachments with type "1", the same type that upload uses. Each returned
     * item becomes a FROM_NET entry carrying its id and filePath. Entries are appended, not
     * replacing the list. The grid is refreshed even when data is null.
     */
    private void getAttachmentList() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.GET_ATTACHMENT_LIST_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .addParams("type", "1")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Gson gson = new Gson();
                        AttachmentList attachmentList = gson.fromJson(response, AttachmentList.class);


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
     * Returns false when mList is null or any row lacks payerName, description, payer.id or
     * payDate. An empty list passes.
     */
    private boolean JudgeEmpty() {
        if (mList == null) {
            return false;
        }
        for (CostForm.Data data : mList) {
            if (TextUtils.isEmpty(data.payerName) || TextUtils.isEmpty(data.description) || TextUtils.isEmpty(data.payer.id) || TextUtils.isEmpty(data.payDate) || (TextUtils.isEmpty(data.amount + "")) || TextUtils.isEmpty(data.payDate)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Loads the saved rows for busCase.id. If there are none, one blank row tied to the current
     * case id is created and btn2 is hidden. Any parse or null error is caught and printed, and
     * the finally block always dismisses the dialog.
     */
    private void getCostFormInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_COSTFORM_GETINFO_URL)
                .addParams("busCase.id", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        try {
                            Gson gson = new Gson();
                            CostForm costForm = gson.fromJson(response, CostForm.class);
                            mList = costForm.data;
                            // The adapter reads the mList field on each call, so replacing mList
                            // after creating the adapter is fine.
                            mAdapter = new CostFormAdapter();
                            if (mList == null || mList.size() == 0) {
                                //新增一个表格
                                CostForm.Data costFormBean = new CostForm.Data();
                                //临时案件id
                                costFormBean.busCase.id = mActivity.mCurrentBusCaseId;
                                mList = new ArrayList<>();
                                mList.add(costFormBean);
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

    /**
     * Posts the same payload as updateDatasAndLook. It toasts the server message and closes the
     * fragment only when status is 1.
     */
    private void updateDatas(String str) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_COSTFORM_SUBMIT_URL)
                .addParams("caseFeeJsonStr", str)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        dialog.dismiss();
                        MsgReturn  msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if (msgReturn.status == 1) {
                            removeFragment();
                        }
                    }
                });
    }

    /**
     * Shows a one-item menu placed just below the selector at the selector's screen x. For
     * example, a selector at (600, 50) with a measured height of 48 puts the popup at (600, 98).
     * Item 0 opens LookCaseActivity with the current case id. Every item click closes the menu.
     */
    private void setSelectorWindow() {
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter(mActivity,
                    android.R.layout.simple_list_item_1, new String[]{"查看案件",}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            //查看案件
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                    }
                    mWindow1.dismiss();
                }
            });
            mWindow1 = new PopupWindow(mContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }

    }

    /**
     * Opens the picker on today's date. Calendar months start at 0, which is also what
     * DatePickerDialog expects, so no adjustment is needed.
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        calendar.setTime(myDate);//把当前时间赋给日历
        int year = calendar.get(calendar.YEAR); //获取年
        int month = calendar.get(calendar.MONTH); //获取月,从0开始计算
        int day = calendar.get(calendar.DAY_OF_MONTH);//日
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    /**
     * Formats the chosen date as yyyy-MM-dd and writes it both to the row's TextView and to that
     * row's payDate. Calendar.set takes the zero-based month, so a monthOfYear of 2 is written as
     * month "03".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        String format = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        mCurrentDateView.setText(format);
        mList.get(mCurrentPosition).payDate = format;
    }

    /**
     * Builds one editable row per mList element. Every listener captures its row's position, and
     * getView reads mList each time. getItem and getItemId return fixed values, so callers must
     * use mList directly.
     */
    class CostFormAdapter extends BaseAdapter {

        private PopupWindow mPop;
        private LeaderBean mPersonData;
        private ListView personList;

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
            // A fresh row is inflated on every call and convertView is ignored. Each call
            // therefore attaches new watchers to new views only.
            View layout = mActivity.getLayoutInflater().inflate(R.layout.item_costform, null);
            TextView delete = (TextView) layout.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed by its captured position. notifyDataSetChanged rebuilds
                    // every row, so rows below get new positions and new listeners.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
            final TextView payDate = (TextView) layout.findViewById(R.id.tv_date);
            EditText payerName = (EditText) layout.findViewById(R.id.payername);
            final TextView payer = (TextView) layout.findViewById(R.id.et_userid);
            EditText description = (EditText) layout.findViewById(R.id.et_costdesc);
            EditText payAccount = (EditText) layout.findViewById(R.id.et_money);

            // Switches the amount field to a numeric keyboard with a decimal point, and limits
            // input with DecimalInputFilter.
            payAccount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            payAccount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

            payDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentDateView = payDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });
            final CostForm.Data costFormBean = mList.get(position);
            payDate.setText(costFormBean.payDate);

            // Each watcher is added before setText, so filling the field from the bean immediately
            // writes the trimmed value back into the same bean.
            payerName.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(CostForm.Data costFormBean, CharSequence s) {
                    costFormBean.payerName = s.toString().trim();
                }
            });
            payerName.setText(costFormBean.payerName);

            payer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonIdList(payer, costFormBean);
                }
            });
            // The payer is chosen only through the popup, never typed. Its name is shown here, and
            // its id is kept in payer.id.
            payer.setText(costFormBean.payer.name);
            description.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(CostForm.Data costFormBean, CharSequence s) {
                    costFormBean.description = s.toString().trim();
                }
            });
            description.setText(costFormBean.description);
            payAccount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(CostForm.Data costFormBean, CharSequence s) {
                    // Empty or blank text is stored as 0. Otherwise the text is parsed as a
                    // double, so typing "12.5" stores 12.5, and setText later shows it as "12.5".
                    costFormBean.amount = Double.parseDouble(TextUtils.isEmpty(s.toString().trim()) ? "0" : s.toString().trim());
                }
            });
            // String concatenation renders the double, so an amount of 0 is shown as "0.0".
            payAccount.setText(costFormBean.amount + "");
            return layout;
        }

        /**
         * A second tap dismisses the popup. Otherwise it opens a centered popup sized to 80% of
         * the display, rounded to the nearest pixel: a 1080-pixel width gives (int)(864.0 + 0.5) =
         * 864. The payer list is fetched again on every opening and stays empty until the response
         * sets its adapter. On error the popup is closed with a network toast.
         */
        private void showPersonIdList(final TextView payerId, final CostForm.Data costFormBean) {
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                personList = new ListView(mActivity);
                mPop = new PopupWindow(personList, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8 + 0.5),
                        (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.8 + 0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(payerId, Gravity.CENTER, 0, 0);

                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A selection writes both the id and the name into this row's bean, and
                        // updates the TextView that opened the popup.
                        costFormBean.payer.id = mData.get(position).id;
                        costFormBean.payer.name = mData.get(position).text;
                        payerId.setText(mData.get(position).text);
                        mPop.dismiss();
                    }
                });
                //获取立案人员id集合

                HttpUtils.post().url(Constants.URL.GET_CASE_ABOVE_USERID)
                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                mPop.dismiss();
                                Toast.makeText(mActivity, "获取列表失败,请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                BankBean bankBean = gson.fromJson(response, BankBean.class);
                                // mData is replaced before the adapter is set, so click positions
                                // always index the list that is currently shown.
                                mData = bankBean.data;
                                personList.setAdapter(new BankListAdapter(mData));
                            }
                        });
            }
        }
    }

    /**
     * Shows the text field of each payer choice. A null or empty list gives a count of 0.
     */
    class BankListAdapter extends BaseAdapter {

        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            if (mDatas == null || mDatas.size() == 0) {
                return 0;
            } else {
                return mDatas.size();
            }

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
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return view;
        }
    }


    /**
     * Maps text changes to one row of mList. The position is fixed at construction, and setInfo
     * decides which field to write.
     */
    abstract class Watcher implements TextWatcher {

        int position;

        public Watcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The row is looked up in mList on every change, not captured, so the write always
            // lands on the current list's element at that position.
            CostForm.Data costFormBean = mList.get(position);
            setInfo(costFormBean, s);
        }

        public abstract void setInfo(CostForm.Data costFormBean, CharSequence s);

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Shows one thumbnail per entry in mOtherEvidenceList. The entry's type chooses between
     * loading a local file and loading BASEURL plus the stored path.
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
            //对于没法快速计算图片宽高的我们直接使用1：1的办法，即宽高一致
            View layout;
            // MyGridView exposes isOnMeasure. While it is true, an empty image layout is returned
            // so measuring does not start image loads.
            if (((MyGridView) parent).isOnMeasure) {
                //当下处于规定view的大小的计算过程（onMeasure内），还不能去访问网络去获取数据，不然无法完成规定view的大小计算从而崩溃
                layout = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            } else {
                layout = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) layout.findViewById(R.id.iv_pic);
                OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
                if (otherEvidence.type.equals(FROM_LOCAL)) {
                    // Both loads crop to a square, round the corners with a 5 dp radius and resize
                    // into a 100 dp square with centerInside, so server and local thumbnails share
                    // one size.
                    Picasso.with(mActivity)
                            .load(new File(otherEvidence.path))
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside()
                            .into(imageview);
                } else if (otherEvidence.type.equals(FROM_NET)) {
                    Picasso.with(mActivity)
                            .load(Constants.URL.BASEURL + otherEvidence.path)
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside()
                            .into(imageview);
                }
                Log.e("123", "调用了");


            }

            return layout;
        }
    }

}
