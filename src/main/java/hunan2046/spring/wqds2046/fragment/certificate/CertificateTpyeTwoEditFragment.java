/*
 * Edits one patent certificate record held in mData, a CertInfoBean.Data. Form listeners write
 * into mData, and saving posts it as JSON. initView binds views and wires listeners through
 * initEvent. It then either marks a new record with patentType "2" or loads the record for the
 * activity's current case id with updateDatas, which replaces mData and fills the form. Upload
 * buttons set mCurrentFile, and mCurrentView for the two single images, before the chooser opens.
 * onActivityResult reads these fields to route the image to an upload method, and the server paths
 * it returns go back into mData, which both adapters render directly.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CertInfoBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;

public class CertificateTpyeTwoEditFragment extends BaseFragment {
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the camera flow from
     * the gallery flow by them, so the two values must stay distinct.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int PICK_REQUEST_CODE = 200;
    private String FROM_NET = "fromnet";
    private String FROM_LOCAL = "fromlocal";
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_title_goodslist)
    protected TextView mSave;
    @Bind(R.id.sv)
    protected ScrollView sv;
    @Bind(R.id.patentNum)
    protected EditText patentNum;
    @Bind(R.id.patentName)
    protected EditText patentName;
    @Bind(R.id.patentPerson)
    protected EditText patentPerson;
    @Bind(R.id.brandType)
    protected EditText brandType;
    @Bind(R.id.productRange)
    protected EditText productRange;
    @Bind(R.id.assignee)
    protected EditText assignee;
    @Bind(R.id.permissionReceiver)
    protected EditText permissionReceiver;
    @Bind(R.id.assigneeDate)
    protected TextView assigneeDate;
    @Bind(R.id.assigneeExpiryDate)
    protected TextView assigneeExpiryDate;
    @Bind(R.id.patentDate)
    protected TextView patentDate;
    @Bind(R.id.patentExpiryDate)
    protected TextView patentExpiryDate;
    @Bind(R.id.permissionDate)
    protected TextView permissionDate;
    @Bind(R.id.permissionExpiryDate)
    protected TextView permissionExpiryDate;
    @Bind(R.id.file1)
    protected ProgressImageView file1;
    @Bind(R.id.file3)
    protected ProgressImageView file3;
    @Bind(R.id.file2list)
    protected MyGridView file2list;
    @Bind(R.id.patentExtensionlist)
    protected NoScrollListView patentExtensionlist;
    @Bind(R.id.updatefile1)
    protected TextView updatefile1;
    @Bind(R.id.updatefile3)
    protected TextView updatefile3;
    @Bind(R.id.updatefile2)
    protected TextView updatefile2;
    @Bind(R.id.patentExtensionupdate)
    protected TextView patentExtensionupdate;
    /**
     * Kept across calls so a second tap on an upload button while the popup is showing closes it
     * instead of stacking another.
     */
    private PopupWindow mWindow;
    /**
     * Names the slot the next image goes to: "file1", "file3", "file2list" or "patentlist". It
     * doubles as the multipart field name sent with the upload. It is saved in the instance state
     * because the camera or gallery activity can outlive this fragment instance.
     */
    private String mCurrentFile;
    /**
     * Target view for the two single-image slots only; list slots leave it unchanged. It is not
     * saved, so initView rebuilds it from mCurrentFile.
     */
    private ProgressImageView mCurrentView;
    /**
     * Absolute path the camera was told to write to. takePicture sets it before the result arrives
     * and onActivityResult reads it, so it is saved across recreation too.
     */
    private String mFileName;
    /**
     * Starts as an empty record so the text watchers can write into it before or without a load.
     * updateDatas replaces it only when the server returns a non-null record.
     */
    private CertInfoBean.Data mData = new CertInfoBean.Data();
    /**
     * Created in initEvent before any load, so initData and the upload callbacks have adapters to
     * refresh.
     */
    private File2ListAdapter mFile2ListAdapter;
    private PatentExtensionlistAdapter mPatentExtensionlistAdapter;


    /**
     * Layout for this screen; it must contain every id the view binder looks up, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cer_type_2_edit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Restores the pending upload slot first, since a camera or gallery result can arrive
        // after the fragment was recreated. Only "file1" and "file3" map back to a view; the list
        // slots need none.
        if (savedInstanceState != null) {
            mCurrentFile = savedInstanceState.getString("mCurrentFile");
            mFileName = savedInstanceState.getString("mFileName");
            if ("file1".equals(mCurrentFile)) {
                mCurrentView = file1;
            } else if ("file3".equals(mCurrentFile)) {
                mCurrentView = file3;
            }
        }
        // Starts the form scrolled 20 pixels down from the top; x stays 0.
        sv.smoothScrollTo(0, 20);
        mTitle.setText("专利信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // The title-bar text view is reused as a save button. A tap saves only when judgeEmpty
        // finds every required patent field in mData filled.
        mSave.setVisibility(View.VISIBLE);
        mSave.setText("保存");
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeEmpty()) {
                    submit();
                }
            }
        });
        // initEvent must run before updateDatas. initData refreshes the adapters it creates, and
        // the text watchers it attaches copy loaded values back into mData when initData sets the
        // text.
        initEvent();
        //没有案件id时为新建，否则加载已有数据
        if (TextUtils.isEmpty(mActivity.mCurrentCaseId)) {
            // A new record carries only its patent type. Every other field stays null until a
            // watcher, date picker or upload fills it.
            mData.patentType = "2";
        } else {
            updateDatas();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the two strings that initView reads back are added, so a pending camera or gallery
        // result can still be routed after recreation.
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentFile", mCurrentFile);
        outState.putString("mFileName", mFileName);
    }

    private void submit() {
        // The dialog blocks touches outside it but can be closed with back. It is dismissed on
        // both outcomes.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The whole mData object goes as one JSON string in the brandPatentJsonStr parameter. That
        // includes the image paths and both lists, with each extension entry's dates.
        String data = new Gson().toJson(mData);
        HttpUtils.post().url(Constants.URL.CERT_INFO_COMMIT_URL).addParams("brandPatentJsonStr", data).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the form stays open with its data, so the user can tap save again.
                e.printStackTrace();
                Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                // The server's msg is shown whatever the status. Only status 1 closes the screen;
                // any other value leaves the form open for correction.
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                if (msgReturn.status == 1) {
                    removeFragment();
                }
            }
        });
    }

    /**
     * Checks mData, not the widgets, so a value counts only after a watcher or date picker has
     * stored it. TextUtils.isEmpty treats null and "" alike. Watchers store trimmed text, so a
     * field holding only spaces counts as empty. Seven fields are required; the assignee and
     * permission fields and every image are optional. Example: if patentDate was never picked it
     * is still null, so the toast shows and false is returned.
     */
    private boolean judgeEmpty() {
        boolean isUserful = false;
        if (!TextUtils.isEmpty(mData.patentNum) && !TextUtils.isEmpty(mData.patentName) && !TextUtils.isEmpty(mData.patentPerson) && !TextUtils.isEmpty(mData.patentDate) && !TextUtils.isEmpty(mData.patentExpiryDate) && !TextUtils.isEmpty(mData.brandType) && !TextUtils.isEmpty(mData.productRange)) {
            isUserful = true;
        } else {
            Toast.makeText(mActivity, "请填写完整的专利信息", Toast.LENGTH_SHORT).show();
        }
        return isUserful;
    }

    /**
     * Loads the record whose id is the activity's current case id and shows a blocking dialog
     * until the reply.
     */
    private void updateDatas() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.CERT_INFO_URL).addParams("id", mActivity.mCurrentCaseId).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog closes and the form stays blank, with mData still the
                // empty record created with the fragment.
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("123", response);
                // A reply whose data is null keeps the current mData, but initData still runs, so
                // the form is redrawn from whatever mData holds.
                CertInfoBean.Data loaded = new Gson().fromJson(response, CertInfoBean.class).data;
                if (loaded != null) {
                    mData = loaded;
                }
                initData();
            }
        });
    }

    /**
     * Copies mData into the widgets. Setting text on the edit fields fires their watchers, which
     * write the trimmed text back into mData. Leading or trailing spaces from the server are
     * therefore dropped before a save.
     */
    private void initData() {
        if (mData != null) {
            patentNum.setText(mData.patentNum);
            patentName.setText(mData.patentName);
            patentPerson.setText(mData.patentPerson);
            patentDate.setText(mData.patentDate);
            patentExpiryDate.setText(mData.patentExpiryDate);
            brandType.setText(mData.brandType);
            productRange.setText(mData.productRange);
            assignee.setText(mData.assignee);
            assigneeDate.setText(mData.assigneeDate);
            assigneeExpiryDate.setText(mData.assigneeExpiryDate);
            permissionReceiver.setText(mData.permissionReceiver);
            permissionDate.setText(mData.permissionDate);
            permissionExpiryDate.setText(mData.permissionExpiryDate);
            // Stored image paths are relative to BASEURL. Previews are resized to 120 by 80 dp and
            // cropped to fill, and the slot's placeholder drawable is shown if the load fails.
            Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.file1).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().error(R.drawable.file1type2).into(file1);
            Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.file3).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().error(R.drawable.file3type2).into(file3);
            // The null checks let initData run even before initEvent has created the adapters.
            // Both adapters read mData on demand, so a notify is enough to show a replaced record.
            if (mPatentExtensionlistAdapter != null) {
                mPatentExtensionlistAdapter.notifyDataSetChanged();
            }
            if (mFile2ListAdapter != null) {
                mFile2ListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initEvent() {
        // Both adapters read the mData field on every getCount and getView call, so when
        // updateDatas replaces mData the next notify picks it up without rebuilding the adapters.
        mFile2ListAdapter = new File2ListAdapter();
        file2list.setAdapter(mFile2ListAdapter);
        mPatentExtensionlistAdapter = new PatentExtensionlistAdapter();
        patentExtensionlist.setAdapter(mPatentExtensionlistAdapter);
        // Placeholders shown until an upload or a loaded record replaces them.
        file1.setImageResource(R.drawable.file1type2);
        file3.setImageResource(R.drawable.file3type2);
        file1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only once the slot has a server path. The full URL is passed
                // with isUrl true so the picture screen loads it over the network.
                if (TextUtils.isEmpty(mData.file1)) {
                    Toast.makeText(mActivity, "请先上传", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file1);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }

            }
        });
        file3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mData.file3)) {
                    Toast.makeText(mActivity, "请先上传", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file3);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }

            }
        });
        //编辑框的输入监听
        patentNum.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(String trim) {
                // Runs on every change. Clearing the field stores an empty string rather than
                // null, and judgeEmpty treats both as missing.
                mData.patentNum = trim;
            }
        });
        patentName.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(String trim) {
                mData.patentName = trim;
            }
        });
        patentPerson.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(String trim) {
                mData.patentPerson = trim;
            }
        });
        brandType.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(String trim) {
                mData.brandType = trim;
            }
        });
        productRange.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(String trim) {
                mData.productRange = trim;
            }
        });
        assignee.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(String trim) {
                mData.assignee = trim;
            }
        });
        permissionReceiver.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(String trim) {
                mData.permissionReceiver = trim;
            }
        });
        //日期选择
        assigneeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens on today's date. When a date is set it writes both the label
                // and mData, because these TextViews have no watcher to do it.
                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar mCal = Calendar.getInstance();
                        // Calendar months are zero-based like DatePicker's, so month index 0 with
                        // day 5 formats as MM 01 and dd 05. The time of day from getInstance is
                        // kept but not shown by the pattern.
                        mCal.set(year, month, day);
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        String data = dfs.format(mCal.getTime());
                        assigneeDate.setText(data);
                        mData.assigneeDate = data;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        assigneeExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar mCal = Calendar.getInstance();
                        mCal.set(year, month, day);
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        String data = dfs.format(mCal.getTime());
                        assigneeExpiryDate.setText(data);
                        mData.assigneeExpiryDate = data;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        // patentDate and patentExpiryDate are required by judgeEmpty and can be filled only
        // through these pickers or a loaded record.
        patentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar mCal = Calendar.getInstance();
                        mCal.set(year, month, day);
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        String data = dfs.format(mCal.getTime());
                        patentDate.setText(data);
                        mData.patentDate = data;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        patentExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar mCal = Calendar.getInstance();
                        mCal.set(year, month, day);
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        String data = dfs.format(mCal.getTime());
                        patentExpiryDate.setText(data);
                        mData.patentExpiryDate = data;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        // The permission dates, like the assignee dates, are optional; judgeEmpty does not check
        // them.
        permissionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar mCal = Calendar.getInstance();
                        mCal.set(year, month, day);
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        String data = dfs.format(mCal.getTime());
                        permissionDate.setText(data);
                        mData.permissionDate = data;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        permissionExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar mCal = Calendar.getInstance();
                        mCal.set(year, month, day);
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        String data = dfs.format(mCal.getTime());
                        permissionExpiryDate.setText(data);
                        mData.permissionExpiryDate = data;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        //图片上传
        updatefile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot name and view must be set before the popup opens. The camera or gallery
                // result is routed by them later, after this handler has returned.
                mCurrentFile = "file1";
                mCurrentView = file1;
                showAddFileWindow(updatefile1);
            }
        });
        updatefile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentFile = "file3";
                mCurrentView = file3;
                showAddFileWindow(updatefile3);
            }
        });
        updatefile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List slots set no mCurrentView; their uploads show a dialog instead of progress
                // on an image.
                mCurrentFile = "file2list";
                showAddFileWindow(updatefile2);
            }
        });
        patentExtensionupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentFile = "patentlist";
                showAddFileWindow(patentExtensionupdate);
            }
        });
    }

    /**
     * Toggles the chooser. If a popup is showing it is closed and nothing else happens. Otherwise
     * a new popup is built at the bottom of the window holding the given view. The screen is
     * dimmed while it shows and brightened again in the dismiss listener, so every way of closing
     * it restores the screen: a choice, cancel, or an outside tap allowed by the focusable popup
     * with a background.
     */
    private void showAddFileWindow(TextView textView) {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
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
                    // The path is stored now because the capture result later comes back without
                    // it. takePicture returns null when external storage is not mounted.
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
     * 相机拍照
     */
    public String takePicture() {
        // Builds a capture intent that writes to a new file and returns that file's path. The
        // result is null when external storage is not mounted, and then no camera starts.
        String picFileFullName = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // Naming by the current milliseconds keeps captures from overwriting each other. The
            // file lives in the shared public Pictures directory, not the app's own folder.
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            // With EXTRA_OUTPUT set, the camera writes the full image to this file, so
            // onActivityResult reads it through mFileName rather than from the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            //运行时权限检查
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.CAMERA);
            // Without the camera permission only the request is made; the capture starts on a
            // later tap once the permission is held.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        123);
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
        // Picks from the shared images collection, limited to image MIME types. The gallery result
        // comes back as a content URI in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        //运行时权限检查
        int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Holding WRITE_EXTERNAL_STORAGE also grants read access, which the later path lookup and
        // compression need. When it is missing only the request is made.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    /**
     * Resolves a content URI to a file path through the media DATA column, so the image can be
     * opened as a File for preview and compression. A missing column, a null cursor or an empty
     * result throws inside the try and falls back to the URI's own path, which is already a file
     * path for a file URI.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery hands the cursor to the activity, which closes it, so it is not closed
            // here.
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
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
        // Results other than RESULT_OK, such as a cancelled camera, are ignored and the slot stays
        // unchanged.
        if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == mActivity.RESULT_OK) {
                int fileType = -1;
                // Maps the slot name to a code: file1 gives 0, file3 1, file2list 2 and patentlist
                // 3. Any other name leaves -1, and no case below runs.
                switch (mCurrentFile) {
                    case "file1":
                        fileType = 0;
                        break;
                    case "file3":
                        fileType = 1;
                        break;
                    case "file2list":
                        fileType = 2;
                        break;
                    case "patentlist":
                        fileType = 3;
                        break;
                }
                switch (fileType) {
                    case 0:
                        // Single slots preview the local file at once, before the upload ends,
                        // then upload it under the slot name.
                        Picasso.with(mActivity).load(new File(mFileName)).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().into(mCurrentView);
                        upLoadFile(mFileName, mCurrentFile);
                        break;
                    case 1:
                        Picasso.with(mActivity).load(new File(mFileName)).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().into(mCurrentView);
                        upLoadFile(mFileName, mCurrentFile);
                        break;
                    case 2:
                        // List slots show nothing until the server path comes back and the adapter
                        // refreshes.
                        upLoadListFile(mFileName, mCurrentFile);
                        break;
                    case 3:
                        upLoadListFile(mFileName, mCurrentFile);
                        break;
                }
            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == mActivity.RESULT_OK) {
                // The gallery hands back a content URI, which is turned into a file path so that
                // both Picasso and the compressor can read it as a File.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String fileName = getRealPathFromURI(uri);
                Log.e("uri", fileName);
                int fileType = -1;
                switch (mCurrentFile) {
                    case "file1":
                        fileType = 0;
                        break;
                    case "file3":
                        fileType = 1;
                        break;
                    case "file2list":
                        fileType = 2;
                        break;
                    case "patentlist":
                        fileType = 3;
                        break;
                }
                switch (fileType) {
                    case 0:
                        Picasso.with(mActivity).load(new File(fileName)).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().into(mCurrentView);
                        upLoadFile(fileName, mCurrentFile);
                        break;
                    case 1:
                        Picasso.with(mActivity).load(new File(fileName)).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().into(mCurrentView);
                        upLoadFile(fileName, mCurrentFile);
                        break;
                    case 2:
                        upLoadListFile(fileName, mCurrentFile);
                        break;
                    case 3:
                        upLoadListFile(fileName, mCurrentFile);
                        break;
                }
            }
        }
    }


    /**
     * Used for the two list slots. A blocking dialog is shown instead of per-image progress. The
     * compressed copy is written to its own temp file in the app's external Pictures directory and uploaded
     * as a timestamp-named .jpg.
     */
    private void upLoadListFile(final String realPath, final String currentFile) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Compression runs on a pooled thread so large images do not block the UI thread.
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "temp" + UUID.randomUUID() + ".jpg", false);
                // The slot name is the multipart field name, so the server receives file2list or
                // patentlist as the part key.
                HttpUtils.post().addFile(currentFile, System.currentTimeMillis() + ".jpg", file).url(Constants.URL.UPLOAD_CERTFILE_URL).build().execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        file.delete();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        // The temporary compressed copy is deleted on success as on failure, so an
                        // upload leaves no file behind.
                        file.delete();
                        Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                        Log.e("123", response);
                        Gson gson = new Gson();
                        // Only the first entry of the response data is used. Its path stays
                        // relative to BASEURL, which is the form the adapters expect.
                        MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        switch (currentFile) {
                            case "file2list":
                                // Appends to file2Array, so repeated uploads grow the grid in
                                // upload order.
                                mData.file2Array.add(msgBean.data.get(0).path);
                                mFile2ListAdapter.notifyDataSetChanged();
                                break;
                            case "patentlist":
                                // Each upload creates a new extension entry holding only its image
                                // path; its start and expiry dates are set later through that
                                // row's pickers.
                                CertInfoBean.Data.PatentExtension patentExtension = new CertInfoBean.Data.PatentExtension();
                                patentExtension.file1 = msgBean.data.get(0).path;
                                mData.patentExtension.add(patentExtension);
                                mPatentExtensionlistAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads a compressed copy of the image for a single slot and draws progress on that slot's
     * image view instead of a dialog. The view is captured at call time, so a later tap on the
     * other upload button cannot redirect this upload's progress.
     */
    private void upLoadFile(final String realPath, final String currentFile) {
        final ProgressImageView processImageView = mCurrentView;
        processImageView.startProgress();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "temp" + UUID.randomUUID() + ".jpg", false);
                HttpUtils.post().addFile(currentFile, System.currentTimeMillis() + ".jpg", file).url(Constants.URL.UPLOAD_CERTFILE_URL).build().execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        file.delete();
                        processImageView.closeProgress();
                        Toast.makeText(mActivity, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Rounds the 0-to-1 fraction to a whole percent: 0.426 gives 42.6 + 0.5 =
                        // 43.1, which truncates to 43.
                        int percent = (int) (progress * 100 + 0.5f);
                        processImageView.setProgress(percent);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        file.delete();
                        // After success the progress overlay stays for half a second so the filled
                        // bar is seen; on error it closes at once.
                        UIUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                processImageView.closeProgress();
                            }
                        }, 500);
                        Gson gson = new Gson();
                        MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        switch (currentFile) {
                            case "file1":
                                // Only mData changes here; the preview was already drawn from the
                                // local file in onActivityResult.
                                mData.file1 = msgBean.data.get(0).path;
                                break;
                            case "file3":
                                mData.file3 = msgBean.data.get(0).path;
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Lets each field supply only setInfo. The trimmed text is pushed from onTextChanged, so mData
     * sees every edit, including setText calls from initData.
     */
    private abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setInfo(charSequence.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        public abstract void setInfo(String trim);
    }

    /**
     * Renders mData.patentExtension with one editable row per entry. getItem and getItemId return
     * placeholders, so code that needs an entry must read the list itself.
     */
    private class PatentExtensionlistAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter works on a new record before any
            // extension is added.
            return mData.patentExtension != null ? mData.patentExtension.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View mView;
            // While the list is only measuring its height a bare row is enough, so binding data
            // and listeners is skipped for those passes.
            if (((NoScrollListView) viewGroup).isOnMeasure) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist_edit, null);
            } else {
                // Rows are inflated fresh each time and the recycled view is ignored, so listeners
                // never carry over between entries.
                mView = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist_edit, null);
                // The entry object is captured, so date picks write straight into it and are sent
                // with mData on save.
                final CertInfoBean.Data.PatentExtension patentExtension = mData.patentExtension.get(i);
                final TextView startDate = (TextView) mView.findViewById(R.id.startDate);
                final TextView expiryDate = (TextView) mView.findViewById(R.id.expiryDate);
                startDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                Calendar mCal = Calendar.getInstance();
                                mCal.set(year, month, day);
                                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                                String data = dfs.format(mCal.getTime());
                                startDate.setText(data);
                                patentExtension.startDate = data;
                            }
                        }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    }
                });
                expiryDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                Calendar mCal = Calendar.getInstance();
                                mCal.set(year, month, day);
                                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                                String data = dfs.format(mCal.getTime());
                                expiryDate.setText(data);
                                patentExtension.expiryDate = data;
                            }
                        }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    }
                });
                ImageView file1 = (ImageView) mView.findViewById(R.id.file1);
                startDate.setText(patentExtension.startDate);
                expiryDate.setText(patentExtension.expiryDate);
                // Extension images load at 240 by 160 dp, twice the size of the single-slot
                // previews.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + patentExtension.file1).resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 160)).centerCrop().into(file1);
                file1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + patentExtension.file1);
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });
                file1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press deletes the entry. It removes by object rather than
                        // position, so the right entry goes even if the list has shifted since
                        // this row was built.
                        mData.patentExtension.remove(patentExtension);
                        notifyDataSetChanged();
                        return true;
                    }
                });
            }
            return mView;
        }
    }

    /**
     * Renders mData.file2Array as thumbnails, with the same measuring shortcut and fresh inflation
     * as the extension adapter.
     */
    private class File2ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.file2Array != null ? mData.file2Array.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View mView;
            if (((MyGridView) viewGroup).isOnMeasure) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
            } else {
                mView = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
                ImageView imageView = (ImageView) mView.findViewById(R.id.file2);
                // Thumbnails are 120 by 80 dp, the same as the single-slot previews, loaded from
                // BASEURL plus the stored path.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.file2Array.get(i)).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + mData.file2Array.get(i));
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Removes by the position captured when this row was built. The notify
                        // rebuilds every row, so positions are renumbered after each removal.
                        mData.file2Array.remove(i);
                        notifyDataSetChanged();
                        return true;
                    }
                });
            }
            return mView;
        }
    }
}
