/*
 * Drives the income distribution form for the activity's current business case. On start it loads
 * the saved distribution rows and the attachments of type 2 from the server, then shows the rows
 * in an editable list and the attachments in a thumbnail grid. Row edits go straight into the
 * shared mList through text watchers, the date picker and a person chooser. The two bottom buttons
 * check every row, serialise mList with Gson and post it, then either close the screen or open
 * DisplayFragment. Attachments come from the camera or the gallery, are compressed and uploaded
 * off the main thread, and are deleted by their server id.
 */
package hunan2046.spring.wqds2046.fragment.distributeincome;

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
import hunan2046.spring.wqds2046.bean.IncomDistribution;
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.OtherEvidence;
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
 * Implements OnDateSetListener itself so that setTime can pass this fragment to DatePickerDialog.
 * The chosen date then arrives in onDateSet, which relies on mCurrentDateView and mCurrentPosition
 * being set first.
 */
public class DistributeIncomeFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These view fields are filled by ButterKnife.bind in initView and are null before that call.
     */
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_costform)
    protected NoScrollListView mCostFormContainer;
    @Bind(R.id.btn_addmore)
    protected TextView addMore;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.tv_2)
    protected TextView btn2;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.gv_annex)
    protected MyGridView mGvAnnex;
    @Bind(R.id.tv_annex)
    protected TextView mAnnex;//添加附件按钮
    @Bind(R.id.attachmentTips)
    protected TextView attachmentTips;
    /**
     * Backs the attachment grid in grid order. AnnexAdapter reads it by position, and the grid's
     * click and long-click handlers index it with the same position, so the list and the grid stay
     * in step only while every change is followed by notifyDataSetChanged.
     */
    private ArrayList<OtherEvidence> mOtherEvidenceList = new ArrayList<>();
    /**
     * The three request codes pick the branch taken in onActivityResult. Only the capture and pick
     * branches go on to upload a file.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;// 拍照
    public static final int PICK_REQUEST_CODE = 200;//请求码_从相册选择照片
    public static final int FILE_SELECT_CODE = 300;//文件

    /**
     * Tags stored in OtherEvidence.type. A FROM_NET path is relative to the server and gets
     * Constants.URL.BASEURL in front of it, while a FROM_LOCAL path is a file on the device and is
     * used as it is.
     */
    private String FROM_NET = "fromnet";
    private String FROM_LOCAL = "fromlocal";

    @Override
    protected int getLayoutId() {
        // initView overwrites the title, the tip and the button texts at run time, so the texts
        // this layout defines are replaced on this screen.
        return R.layout.fragment_costregist;
    }

    /**
     * Progress dialog shared by getCostFormInfo, updateDatas and updateDatasAndLook. Each of them
     * stores a new dialog here, and its callback dismisses whatever the field holds when the reply
     * comes back.
     */
    private Dialog dialog;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A backlog that is already committed closes this screen, and the rest of initView is
        // skipped.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        // Binding has to happen before any view field below is used. The early return above comes
        // before it, so a screen that is being closed never binds its views.
        ButterKnife.bind(this, view);
        // Starts the grid list empty. getAttachmentList at the end appends to this list rather
        // than replacing it, so it needs to be fresh before that call.
        mOtherEvidenceList = new ArrayList<>();
        attachmentTips.setText("请选传收入分配的辅助凭据(费用报销凭据之外的需要获得收入的其它凭据)");
        addMore.setText("新增表格");
        mTitle.setText("收入分配表");
        btn1.setText("下一步");
        // The selector is shown here and opens the menu built in setSelectorWindow.
        mSelector.setVisibility(View.VISIBLE);
        mSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectorWindow();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mList and mAdapter stay null until the reply to getCostFormInfo arrives, so taps
                // on this button before then do nothing.
                if (mList == null || mAdapter == null) return;
                // A new row carries only the case id. JudgeEmpty then blocks both submit buttons
                // until the user fills in the remaining fields.
                IncomDistribution.Data object = new IncomDistribution.Data();
                object.caseId = mActivity.mCurrentBusCaseId;
                mList.add(object);
                mAdapter.notifyDataSetChanged();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 and btn2 validate the same rows and post the same JSON to the same URL.
                // They differ only in what follows a status 1 reply: btn1 closes the screen, while
                // btn2 opens DisplayFragment.
                if (JudgeEmpty()) {
                    // Gson serialises the whole mList, including each row's nested receiver, and
                    // sends it as a single form parameter.
                    String data = new Gson().toJson(mList);
                    Log.e("123", data);
                    updateDatas(data);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JudgeEmpty()) {
                    String data = new Gson().toJson(mList);
                    Log.e("123", data);
                    updateDatasAndLook(data);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mAnnexAdapter = new AnnexAdapter();
        mGvAnnex.setAdapter(mAnnexAdapter);
        // A long press asks for confirmation before deleting on the server. The entry leaves the
        // grid only when the reply to deleteEvidence succeeds.
        mGvAnnex.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示:")
                        .setMessage("确认删除您所选中的图片吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //no op
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is captured when the dialog opens, and the list is
                                // read only after the user confirms.
                                OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
                                deleteEvidence(otherEvidence);
                            }
                        })
                        .show();
                return true;
            }
        });
        mGvAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
                // Picks the image source handed to PictureActivity. A server file goes with isUrl
                // true and the base URL in front of its path, and a local file goes with isUrl
                // false and its raw path. A type matching neither tag opens nothing.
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
        //得到收入分配表原有内容
        getCostFormInfo();
        //得到原有附件凭证
        getAttachmentList();
    }

    /**
     * 更新并查看
     *
     * @param data
     */

    private void updateDatasAndLook(String data) {
        // Posts the same payload to the same URL as updateDatas. On status 1 it sets the
        // activity's formDisplayCode before adding DisplayFragment, instead of closing this
        // screen.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_INCOMDISTRIBUTE_SUBMIT_URL)
                .addParams("incomeAllotJsonStr", data)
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
                        // The server message is shown whatever the status, and only status 1 moves
                        // on to the display screen.
                        MsgReturn object = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, object.msg, Toast.LENGTH_SHORT).show();
                        if (object.status == 1) {
                            mActivity.formDisplayCode = "WSFP01";
                            addFragment(new DisplayFragment());
                        }
                    }
                });
    }


    /**
     * mWindow is the popup for choosing an attachment source, and mWindow1 is the top-right menu.
     * Each one is rebuilt every time it opens, and a tap while it is showing just dismisses it.
     */
    private PopupWindow mWindow;
    private PopupWindow mWindow1;

    private void showAddAnnexWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            // The last argument makes the popup focusable, so a tap outside it or the back key
            // dismisses it. The dismiss listener set below then undoes the UIUtil.windowDark
            // dimming on every kind of dismissal.
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
                    // The path returned by takePicture is kept in mFileName because the capture
                    // branch of onActivityResult reads only this field and not the result intent.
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

    private String mFileName;//拍照得到的文件路径

    /**
     * 跳转手机系统拍照
     */
    public String takePicture() {
        // Stays null, and nothing is launched, when external storage is not mounted.
        String picFileFullName = null;
        if (Environment.getExternalStorageState().equals((Environment.MEDIA_MOUNTED))) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //下面这句指定调用相机拍照后的照片存储的路径
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // The file name is the current time in milliseconds plus .jpg, so each capture gets
            // its own file in the public Pictures directory. The intent's EXTRA_OUTPUT tells the
            // camera to write there.
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // Without the camera permission, this call only requests it under code 123 and does
            // not start the camera. The path is still returned and stored in mFileName.
            int flag = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            if (flag != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
            } else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }
        }
        return picFileFullName;
    }

    /**
     * 获取图片的绝对路径
     *
     * @param contentUri
     * @return
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Looks up the DATA column for a content Uri. Any exception, such as a null cursor or a
        // missing column, falls back to the Uri's own path.
        String result = null;
        try {

            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } catch (Exception e) {
            result = contentUri.getPath();
        }
        return result;
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Opening the gallery depends on the storage write permission. When that permission is
        // missing, this call only requests it under code 123.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        int flag = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (flag != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture branch ignores data and uploads the file named in mFileName. The pick branch
        // first resolves the returned Uri to a path. The file-select branch only logs the path and
        // uploads nothing.
        if (requestCode == CAPTURE_REQUEST_CODE) {
            //拍完照后的回调
            if (resultCode == Activity.RESULT_OK) {
                upLoadOtherFile(mFileName);
            }
        } else if (requestCode == PICK_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String imgpath = getRealPathFromURI(uri);
                Log.e("uri", imgpath);
                upLoadOtherFile(imgpath);
            }
        } else if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String imgpath = getRealPathFromURI(uri);
                Log.e("uri", imgpath);
            }
        }
    }

    private void upLoadOtherFile(final String fileName) {
        // Like the other progress dialogs here, this one can be closed with the back key but not
        // by touching outside it. Closing it does not cancel the request.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // Compression runs on the small thread pool, away from the main thread. The
                // compressed copy goes into the app's external Pictures directory under
                // mCurrentCaseId plus .jpg, so successive uploads reuse that one file name.
                File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), mActivity.mCurrentCaseId + ".jpg", false);
                // Multipart post with the file in part payRegist under a fresh millisecond name,
                // plus caseId and type 2. Type 2 is also the type that getAttachmentList asks for,
                // so uploaded files show up in that list.
                HttpUtils
                        .post()
                        .addFile("payRegist", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_ATTACHMENT_URL)
                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .addParams("type", "2")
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
                                MsgBean object = gson.fromJson(response, MsgBean.class);
                                // A null reply or empty data counts as failure. On success, the id
                                // of the first data item becomes the evidence id that
                                // deleteEvidence later sends.
                                if (object == null || object.data == null || object.data.isEmpty()) {
                                    Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                                OtherEvidence otherEvidence = new OtherEvidence();
                                // The grid entry keeps the local path rather than a server path,
                                // so its thumbnail loads from disk.
                                otherEvidence.type = FROM_LOCAL;
                                otherEvidence.path = fileName;
                                otherEvidence.id = object.data.get(0).id;
                                mOtherEvidenceList.add(otherEvidence);
                                mAnnexAdapter.notifyDataSetChanged();
                            }
                        });

            }
        });

    }

    /**
     * Deletes one attachment by its server id. This method uses its own local dialog, so it leaves
     * the shared dialog field alone.
     */
    private void deleteEvidence(final OtherEvidence otherEvidence) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.DELETE_ATTACHMENT_URL)
                .addParams("id", otherEvidence.id)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the dialog closes. No message is shown and the
                        // grid is unchanged.
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        MsgReturn object = new Gson().fromJson(response, MsgReturn.class);
                        if (object == null || object.status != 1) {
                            Toast.makeText(mActivity, "删除失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                        // The entry leaves the grid only after the server confirms. On error or
                        // refusal the list stays as it was.
                        mOtherEvidenceList.remove(otherEvidence);
                        mAnnexAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fetches the case's type 2 attachments and appends each one as a FROM_NET entry whose path is
     * relative to the server.
     */
    private void getAttachmentList() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.GET_ATTACHMENT_LIST_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .addParams("type", "2")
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
                        AttachmentList object = new Gson().fromJson(response, AttachmentList.class);
                        List<AttachmentList.Data> list = object.data;
                        // A null data list adds nothing. Entries are appended to whatever the list
                        // already holds, such as a local upload that finished first.
                        if (list != null) for (AttachmentList.Data data : list) {
                            OtherEvidence otherEvidence = new OtherEvidence();
                            otherEvidence.id = data.id;
                            otherEvidence.path = data.filePath;
                            otherEvidence.type = FROM_NET;
                            mOtherEvidenceList.add(otherEvidence);
                        }
                        mAnnexAdapter.notifyDataSetChanged();
                    }

                });
    }


    /**
     * Returns false while the rows have not loaded, and false at the first row missing a receiver
     * id, receiver name, description or trade date. An empty list passes, because the loop never
     * runs.
     */
    private boolean JudgeEmpty() {
        if (mList == null) return false;
        for (IncomDistribution.Data data : mList) {
            if (TextUtils.isEmpty(data.amount + "") || TextUtils.isEmpty(data.receiver.id) || TextUtils.isEmpty(data.receiverName) || TextUtils.isEmpty(data.itemDesc) || TextUtils.isEmpty(data.tradeDate)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the saved rows for the case. A missing or empty list becomes one blank row for the
     * case and hides btn2, so a new form only offers btn1's submit-and-close.
     */
    private void getCostFormInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_INCOMDISTRIBUTE_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            // mList is replaced before the adapter is attached. CostFormAdapter
                            // reads the field on each call, so it sees the blank row put in below.
                            mList = new Gson().fromJson(response, IncomDistribution.class).data;
                            mAdapter = new CostFormAdapter();
                            if (mList == null || mList.size() == 0) {
                                IncomDistribution.Data object = new IncomDistribution.Data();
                                object.caseId = mActivity.mCurrentBusCaseId;
                                mList = new ArrayList<>();
                                mList.add(object);
                                btn2.setVisibility(View.GONE);
                            }
                            // The adapter is attached last, so if parsing throws the list gets no
                            // adapter. The finally block still closes the dialog in that case.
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
     * Submits the rows as incomeAllotJsonStr. On status 1 the fragment removes itself; any other
     * status leaves the form open so it can be corrected.
     */
    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_INCOMDISTRIBUTE_SUBMIT_URL)
                .addParams("incomeAllotJsonStr", caseFeeJsonStr)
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
                        MsgReturn object = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, object.msg, Toast.LENGTH_SHORT).show();
                        if (object.status == 1) {
                            removeFragment();
                        }
                    }
                });

    }


    private void setSelectorWindow() {
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            // Top-right menu with a single entry, position 0, which opens LookCaseActivity for the
            // current business case. Any row tapped closes the popup afterwards.
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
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
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // Places the popup's top-left corner at the selector's screen x and just below the
            // selector. For example, a selector whose top is at 100 px with a measured height of
            // 48 px puts the popup at y 148.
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
     * Both fields are set by the date click in CostFormAdapter just before the picker opens.
     * onDateSet writes the chosen date into this view and into the mList row at this position.
     */
    private TextView mCurrentDateView;
    private int mCurrentPosition;

    private void setTime() {
        // Opens the picker on today's date. The user's choice comes back through onDateSet on this
        // fragment.
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar's month, so it goes straight into set, and the
        // MM pattern prints it one-based. For example, monthOfYear 0 prints as 01.
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = format.format(c.getTime());
        mCurrentDateView.setText(dataStr);
        // The row is updated here directly because the date view has no text watcher to do it.
        mList.get(mCurrentPosition).tradeDate = dataStr;
    }

    /**
     * Shows the person list fetched in showPersonIdList, with each row displaying only the item's
     * text. getItem returns null, so the click handler there looks the item up in mData by
     * position.
     */
    class BankListAdapter extends BaseAdapter {

        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> mData) {
            mDatas = mData;
        }

        @Override
        public int getCount() {
            // Null or empty data gives zero rows.
            if (mDatas == null || mDatas.size() == 0) return 0;
            return mDatas.size();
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
            // Each row is inflated fresh and convertView is never reused.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return view;
        }
    }

    /**
     * The form's rows. The field is null until the reply to getCostFormInfo arrives, then it is
     * shared by the adapter, the watchers, the date handler and both submit buttons.
     */
    List<IncomDistribution.Data> mList;
    /**
     * Latest person list returned by GET_CASE_ABOVE_USERID. It is overwritten each time the
     * chooser opens and is read by index when a person is picked.
     */
    private List<BankBean.Data> mData;
    private AnnexAdapter mAnnexAdapter;
    private CostFormAdapter mAdapter;

    /**
     * getView inflates a new row every time and ignores convertView, so no listener carries an old
     * position into a recycled row.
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

        private LeaderBean mPersonData;
        private PopupWindow mPop;
        private ListView personList;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View itemView = mActivity.getLayoutInflater().inflate(R.layout.item_incomdistribution, null);
            TextView delete = (TextView) itemView.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row at the position captured for this view. notifyDataSetChanged
                    // then rebuilds every row, so the later rows get their new positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
            final TextView payDate = (TextView) itemView.findViewById(R.id.tv_date);
            EditText receiverName = (EditText) itemView.findViewById(R.id.et_incomperson);
            final TextView receiver = (TextView) itemView.findViewById(R.id.et_userid);
            EditText itemDesc = (EditText) itemView.findViewById(R.id.et_incomdesc);
            EditText amount = (EditText) itemView.findViewById(R.id.et_money);
            // Amount uses a decimal number keyboard, and the entry is limited by
            // DecimalInputFilter(7, 2).
            amount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            payDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which view and which row the coming date belongs to, before the
                    // picker opens.
                    mCurrentDateView = payDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });
            final IncomDistribution.Data costFormBean = mList.get(position);
            payDate.setText(costFormBean.tradeDate);
            // Each watcher is added before its setText call, so filling the field also fires the
            // watcher and writes the same text, trimmed, back to the row.
            receiverName.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(IncomDistribution.Data costFormBean, CharSequence charSequence) {
                    costFormBean.receiverName = charSequence.toString().trim();
                }
            });
            receiverName.setText(costFormBean.receiverName);
            receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonIdList(receiver, costFormBean);
                }
            });
            // The receiver is chosen rather than typed. Its label comes from receiver.name and
            // changes only through the person popup.
            receiver.setText(costFormBean.receiver.name);
            itemDesc.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(IncomDistribution.Data costFormBean, CharSequence charSequence) {
                    costFormBean.itemDesc = charSequence.toString().trim();
                }
            });
            itemDesc.setText(costFormBean.itemDesc);
            amount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(IncomDistribution.Data costFormBean, CharSequence charSequence) {
                    // Empty text is parsed as 0. For example, clearing the field stores 0.0, and
                    // typing 12.5 stores 12.5.
                    costFormBean.amount = Double.parseDouble(TextUtils.isEmpty(charSequence.toString().trim()) ? "0" : charSequence.toString().trim());
                }
            });
            // The double is shown through string concatenation, so an amount of 0 appears as 0.0
            // and a new row starts with that text.
            amount.setText(costFormBean.amount + "");
            return itemView;
        }

        private void showPersonIdList(final TextView payerId, final IncomDistribution.Data costFormBean) {
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                personList = new ListView(mActivity);
                // The popup takes 80 percent of the display in each direction, rounded to the
                // nearest pixel. For example, a width of 1081 gives 864.8 + 0.5 = 865.3, which
                // casts to 865.
                mPop = new PopupWindow(personList, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8 + 0.5), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.8 + 0.5), true);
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
                // Picking a person copies its id and text into the row's receiver and onto the
                // row's label, then closes the popup.
                personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        costFormBean.receiver.id = mData.get(position).id;
                        costFormBean.receiver.name = mData.get(position).text;
                        payerId.setText(mData.get(position).text);
                        mPop.dismiss();
                    }
                });
                // The list starts empty and is filled when the reply arrives. An error is only
                // printed, which leaves the popup empty.
                HttpUtils.post()
                        .url(Constants.URL.GET_CASE_ABOVE_USERID)
                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                mData = new Gson().fromJson(response, BankBean.class).data;
                                personList.setAdapter(new BankListAdapter(mData));
                            }
                        });

            }
        }
    }

    /**
     * Ties a text field to a row index rather than a row object. On each change it looks the row
     * up in mList at that moment and hands it to setInfo.
     */
    abstract class Watcher implements TextWatcher {
        int position;

        public Watcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            IncomDistribution.Data costFormBean = mList.get(position);
            setInfo(costFormBean, charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        public abstract void setInfo(IncomDistribution.Data costFormBean, CharSequence charSequence);
    }

    /**
     * Thumbnail adapter for mOtherEvidenceList, with one cell per entry and no state of its own.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            // During MyGridView's measuring pass only the empty layout is returned. Picasso
            // therefore loads images only during real layout passes.
            if (((MyGridView) parent).isOnMeasure) {
                view = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            } else {
                view = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) view.findViewById(R.id.iv_pic);
                OtherEvidence otherEvidence = mOtherEvidenceList.get(position);
                // Both branches crop to a square, round the corners by 5 dp and fit the image
                // within 100 by 100 dp. They differ only in loading from a file or from the base
                // URL plus the path.
                if (otherEvidence.type.equals(FROM_LOCAL)) {
                    Picasso.with(mActivity)
                            .load(new File(otherEvidence.path))
                            .transform(new CropSquareTransformation()) // Call the
                            // extra
                            // transformation
                            // here
                            .transform(new RoundedCornersTransformation(
                                    DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100),
                                    DpUtil.dip2px(mActivity, 100)).centerInside()
                            .into(imageview);
                } else if (otherEvidence.type.equals(FROM_NET)) {
                    Picasso.with(mActivity)
                            .load(Constants.URL.BASEURL + otherEvidence.path)
                            .transform(new CropSquareTransformation()) // Call the
                            // extra
                            // transformation
                            // here
                            .transform(new RoundedCornersTransformation(
                                    DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100),
                                    DpUtil.dip2px(mActivity, 100)).centerInside()
                            .into(imageview);
                }
                Log.e("123", "调用了");
            }
            return view;
        }
    }
}
