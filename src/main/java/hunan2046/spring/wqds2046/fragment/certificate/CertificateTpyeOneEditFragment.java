/*
 * Edits one trademark certificate record held in a single CertInfoBean.Data (mData), which every
 * input writes into and which is sent as JSON on save. initView binds views and attaches
 * listeners, then either presets patentType for a new record or fetches the existing one by the
 * activity's case id and shows it via initData. Text fields copy trimmed text into mData through
 * Watcher; date fields get yyyy-MM-dd strings from date pickers. Images go through a
 * camera/gallery popup, onActivityResult and a compressed upload whose returned server path lands
 * in mData, with mCurrentFile naming the target slot throughout.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.Manifest;
import android.app.Activity;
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

import okhttp3.Call;

public class CertificateTpyeOneEditFragment extends BaseFragment {

    /**
     * Request code that takePicture passes to startActivityForResult; onActivityResult treats a
     * matching result as a camera shot whose file path is already in mFileName.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    /**
     * Request code for the gallery picker opened by openAlbum; its result carries a content URI
     * that must be resolved to a file path.
     */
    public static final int PICK_REQUEST_CODE = 200;
    /**
     * These fields are filled when initView calls ButterKnife.bind and stay null before that.
     */
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_title_goodslist)
    protected TextView mSave;
    @Bind(R.id.sv)
    protected ScrollView sv;
    /**
     * EditTexts whose trimmed text is mirrored into the same-named mData fields by Watcher
     * listeners.
     */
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
    /**
     * Date TextViews are not typed into: tapping one opens a date picker, and the choice is
     * written to both the view and mData.
     */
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
    /**
     * Single-image slots; tapping one shows the uploaded server image, and only once its mData
     * path is set.
     */
    @Bind(R.id.file1)
    protected ProgressImageView file1;
    @Bind(R.id.trademark)
    protected ProgressImageView trademark;
    @Bind(R.id.file3)
    protected ProgressImageView file3;
    /**
     * Grid of extra images backed directly by mData.file2Array.
     */
    @Bind(R.id.file2list)
    protected MyGridView file2list;
    /**
     * List of extension entries backed by mData.patentExtension, each with its own start date,
     * expiry date and image.
     */
    @Bind(R.id.patentExtensionlist)
    protected NoScrollListView patentExtensionlist;
    /**
     * Upload triggers: each records its slot in mCurrentFile and opens the camera/gallery popup.
     */
    @Bind(R.id.updatefile1)
    protected TextView updatefile1;
    @Bind(R.id.updatetrademark)
    protected TextView updatetrademark;
    @Bind(R.id.updatefile3)
    protected TextView updatefile3;
    @Bind(R.id.updatefile2)
    protected TextView updatefile2;
    @Bind(R.id.patentExtensionupdate)
    protected TextView patentExtensionupdate;
    /**
     * Both adapters read mData at draw time instead of keeping copies, so after mData is replaced
     * they only need notifyDataSetChanged.
     */
    private PatentExtensionlistAdapter mPatentExtensionlistAdapter;
    private File2ListAdapter mFile2ListAdapter;

    private String FROM_NET = "fromnet";
    private String FROM_LOCAL = "fromlocal";
    /**
     * Starts as an empty record so listeners can write into it before any server data arrives.
     * updateDatas replaces it entirely when the server returns non-null data.
     */
    private CertInfoBean.Data mData = new CertInfoBean.Data();
    /**
     * The camera/gallery chooser is kept in a field so that a tap on a trigger while it is showing
     * dismisses it instead of opening another.
     */
    private PopupWindow mWindow;
    /**
     * Pending slot key: "file1", "trademark", "file3", "file2list" or "patentlist". It is both the
     * switch key in onActivityResult and the upload callbacks, and the form field name of the
     * uploaded file.
     */
    private String mCurrentFile;
    /**
     * Absolute path the camera is asked to write to. It is set before the camera starts because
     * the camera result carries no path.
     */
    private String mFileName;
    /**
     * Preview target for the three single-image slots; the two list triggers leave it unchanged.
     */
    private ProgressImageView mCurrentView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cer_type_1_edit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding comes first because every later line uses the bound views.
        ButterKnife.bind(this, view);
        // Restores the pending slot when the fragment is recreated while the camera or gallery is
        // in front, so onActivityResult still knows where the picture goes. Only the three
        // single-image keys map back to a view; the list keys need only mCurrentFile.
        if(savedInstanceState != null){
            mCurrentFile = savedInstanceState.getString("mCurrentFile");
            mFileName = savedInstanceState.getString("mFileName");
            if("file1".equals(mCurrentFile)){
                mCurrentView = file1;
            }else if("trademark".equals(mCurrentFile)){
                mCurrentView = trademark;
            }else if("file3".equals(mCurrentFile)){
                mCurrentView = file3;
            }
        }
        sv.smoothScrollTo(0, 20);
        mTitle.setText("商标信息");
        mBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                removeFragment();
            }
        });
        mSave.setVisibility(View.VISIBLE);
        mSave.setText("保存");
        mSave.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Nothing is sent unless judgeEmpty finds every required value in mData; otherwise
                // it only shows a toast.
                if(judgeEmpty()){
                    submit();
                }
            }
        });
        // Listeners are attached before any data is loaded. initData's setText calls therefore
        // pass through the Watchers, which write the same values back into mData, trimmed.
        initEvent();
        // An empty case id means a new record, so only patentType is preset to "1". Otherwise the
        // existing record is fetched and shown once it arrives.
        if(TextUtils.isEmpty(mActivity.mCurrentCaseId)){
            mData.patentType = "1";
        }else{
            updateDatas();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentFile", mCurrentFile);
        outState.putString("mFileName", mFileName);
    }

    /**
     * Posts the whole of mData as one JSON string under brandPatentJsonStr while a modal loading
     * dialog is shown. The fragment closes only when the reply's status is 1. Any other status
     * just shows the server's message and leaves the form open for another try.
     */
    private void submit(){
        final Dialog dialog = new Dialog(mActivity,R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The JSON holds whatever mData contains at this moment, including the upload paths and
        // list entries gathered earlier.
        String data = new Gson().toJson(mData);
        Log.e("123", data);
        HttpUtils.post().url(Constants.URL.CERT_INFO_COMMIT_URL)
                .addParams("brandPatentJsonStr", data)
                .build()
                .execute(new MyCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id){
                        e.printStackTrace();
                        Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id){
                        dialog.dismiss();
                        MsgReturn msgReturn = new Gson().fromJson(response,MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if(msgReturn.status==1){
                            removeFragment();
                        }
                    }
                });
    }

    /**
     * Checks mData rather than the views. The required values are patent number, name and person,
     * both patent dates, brand type, product range, and the trademark upload path; the assignee
     * and permission fields may stay empty. For example, a form filled in completely but with no
     * trademark image uploaded gets a toast and returns false.
     */
    private boolean judgeEmpty(){
        boolean result = false;
        if (TextUtils.isEmpty(mData.patentNum) || TextUtils.isEmpty(mData.patentName) || TextUtils.isEmpty(mData.patentPerson)
                || TextUtils.isEmpty(mData.patentDate) || TextUtils.isEmpty(mData.patentExpiryDate) || TextUtils.isEmpty(mData.brandType)
                || TextUtils.isEmpty(mData.productRange) || TextUtils.isEmpty(mData.trademark)){
            Toast.makeText(mActivity, "请填写完整的商标信息", Toast.LENGTH_SHORT).show();
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Fetches the record for mActivity.mCurrentCaseId behind a modal dialog. On a network error
     * the dialog closes and the form keeps its current, empty mData.
     */
    private void updateDatas(){
        final Dialog dialog = new Dialog(mActivity,R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.CERT_INFO_URL)
                .addParams("id", mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id){
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id){
                        dialog.dismiss();
                        Log.e("123", response);
                        // When the response has no data object, the previous mData is kept and
                        // initData redraws it unchanged.
                        CertInfoBean.Data data = new Gson().fromJson(response,CertInfoBean.class).data;
                        if(data != null){
                            mData = data;
                        }
                        initData();
                    }
                });
    }

    /**
     * Copies every mData value into the views. Each image slot loads BASEURL plus its stored path,
     * resized to 120x80 dp and center-cropped, and shows the given local drawable if the load
     * fails.
     */
    private void initData(){
        if(mData !=null){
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

            Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.file1).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().error(R.drawable.file1).into(file1);
            Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.file3).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().error(R.drawable.file3).into(file3);
            Picasso.with(mActivity).load(Constants.URL.BASEURL + mData.trademark).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80)).centerCrop().error(R.drawable.file3).into(trademark);
            // The adapters exist once initEvent has run; the refresh makes both lists re-read the
            // replaced mData.
            if(mPatentExtensionlistAdapter!=null ){
                mPatentExtensionlistAdapter.notifyDataSetChanged();
            }
            if(mFile2ListAdapter!=null){
                mFile2ListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Creates the two adapters and attaches every listener. It must run only once per view,
     * because addTextChangedListener adds to any Watchers already present.
     */
    private void initEvent(){
        mFile2ListAdapter = new File2ListAdapter();
        file2list.setAdapter(mFile2ListAdapter);
        mPatentExtensionlistAdapter = new PatentExtensionlistAdapter();
        patentExtensionlist.setAdapter(mPatentExtensionlistAdapter);

        // Placeholder images shown until a server image or a newly picked picture replaces them.
        file1.setImageResource(R.drawable.file1);
        file3.setImageResource(R.drawable.file3);

        // Tapping a single-image slot opens the uploaded server image full-screen in
        // PictureActivity with isUrl true. Before an upload path exists, it only shows a toast.
        file1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(TextUtils.isEmpty(mData.file1)){
                    Toast.makeText(mActivity, "请先上传", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file1);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }

            }
        });
        trademark.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(TextUtils.isEmpty(mData.trademark)){
                    Toast.makeText(mActivity, "请先上传", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.trademark);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }

            }
        });
        file3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(TextUtils.isEmpty(mData.file3)){
                    Toast.makeText(mActivity, "请先上传", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file3);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }
            }
        });

        // Each Watcher writes its field's trimmed text into mData on every change, so save and
        // validation see exactly what is typed.
        patentNum.addTextChangedListener(new Watcher(){
            public void setInfo(String s){
                mData.patentNum = s;
            }
        });
        patentName.addTextChangedListener(new Watcher(){
            public void setInfo(String s){
                mData.patentName = s;
            }
        });
        patentPerson.addTextChangedListener(new Watcher(){
            public void setInfo(String s){
                mData.patentPerson = s;
            }
        });
        brandType.addTextChangedListener(new Watcher(){
            public void setInfo(String s){
                mData.brandType = s;
            }
        });
        productRange.addTextChangedListener(new Watcher(){
            public void setInfo(String s){
                mData.productRange = s;
            }
        });
        assignee.addTextChangedListener(new Watcher(){
            public void setInfo(String s){
                mData.assignee = s;
            }
        });
        permissionReceiver.addTextChangedListener(new Watcher(){
            public void setInfo(String s){
                mData.permissionReceiver = s;
            }
        });
        // The picker opens on today's date. monthOfYear is zero-based, as Calendar.set expects, so
        // picking 5 March 2021 passes 2 and yields "2021-03-05", which is stored in both the view
        // and mData.
        assigneeDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        assigneeDate.setText(format);
                        mData.assigneeDate = format;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                        Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        assigneeExpiryDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        assigneeExpiryDate.setText(format);
                        mData.assigneeExpiryDate = format;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                        Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        // patentDate and patentExpiryDate use the same picker pattern; judgeEmpty requires both
        // before saving.
        patentDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        patentDate.setText(format);
                        mData.patentDate = format;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                        Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        patentExpiryDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        patentExpiryDate.setText(format);
                        mData.patentExpiryDate = format;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                        Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // The permission dates use the same pattern but are optional for saving.
        permissionDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        permissionDate.setText(format);
                        mData.permissionDate = format;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                        Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        permissionExpiryDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        permissionExpiryDate.setText(format);
                        mData.permissionExpiryDate = format;
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                        Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        // The slot must be recorded before the popup opens, because the camera or gallery result
        // arrives later in onActivityResult with only a request code to go on.
        updatefile1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mCurrentFile = "file1";
                mCurrentView = file1;
                showAddFileWindow(updatefile1);
            }
        });
        updatetrademark.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mCurrentFile = "trademark";
                mCurrentView = trademark;
                showAddFileWindow(updatetrademark);
            }
        });
        updatefile3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mCurrentFile = "file3";
                mCurrentView = file3;
                showAddFileWindow(updatefile3);
            }
        });
        // The list triggers set no mCurrentView. Their uploads append to a list instead of
        // updating a preview.
        updatefile2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mCurrentFile = "file2list";
                showAddFileWindow(updatefile2);
            }
        });
        patentExtensionupdate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mCurrentFile = "patentlist";
                showAddFileWindow(patentExtensionupdate);
            }
        });
    }

    /**
     * Works as a toggle: if the popup is showing it is only dismissed, otherwise a new focusable
     * full-width popup is shown at the bottom of the screen. The activity window is dimmed while
     * it shows and lightened again in the dismiss listener, and every option dismisses the popup.
     */
    private void showAddFileWindow(TextView textView){
        if(mWindow!=null&&mWindow.isShowing()){
            mWindow.dismiss();
        }else{
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
            UIUtil.windowDark(getActivity());
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                @Override
                public void onDismiss(){
                    UIUtil.windowLight(getActivity());
                }
            });

            TextView takePic = (TextView)view.findViewById(R.id.tv_takepic);
            TextView selectPic = (TextView)view.findViewById(R.id.tv_selectpic);
            TextView cancel = (TextView)view.findViewById(R.id.tv_cancel);
            takePic.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The path is stored before the camera returns. It is null when external
                    // storage is not mounted, and in that case no camera is started.
                    mFileName = takePicture();
                    mWindow.dismiss();
                }
            });
            selectPic.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    openAlbum();
                    mWindow.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    mWindow.dismiss();
                }
            });
        }
    }

    /**
     * Works only when external storage is mounted. It creates the public Pictures directory if
     * needed, names the file after the current milliseconds, and asks the camera to write there.
     * Without CAMERA permission it requests it with code 123 and does not start the camera, but
     * still returns the path.
     */
    public String takePicture(){
        String picFileFullName = null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if(!outDir.exists()){
                outDir.mkdirs();
            }
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            if(cameraPermission != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
            }else{
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }

        }
        return picFileFullName;
    }

    /**
     * Opens the system image picker. If WRITE_EXTERNAL_STORAGE is not granted, it requests that
     * permission with code 123 and opens nothing.
     */
    public void openAlbum(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(cameraPermission != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }else{
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. Any exception along the way, such as a null cursor or a missing column, falls back to
     * the URI's own path.
     */
    public String getRealPathFromURI(Uri contentUri){
        String path;
        try{
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }catch(Exception e){
            path = contentUri.getPath();
        }
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CAPTURE_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                // An unknown key leaves -1, which matches no case, so nothing is shown or
                // uploaded.
                int currentSwitch = -1;
                switch(mCurrentFile){
                    case "file1":
                        currentSwitch = 0;
                        break;
                    case "trademark":
                        currentSwitch = 1;
                        break;
                    case "file3":
                        currentSwitch = 2;
                        break;
                    case "file2list":
                        currentSwitch = 3;
                        break;
                    case "patentlist":
                        currentSwitch = 4;
                        break;
                }
                switch(currentSwitch){
                    case 0:
                        // The camera writes to the file named before launch and returns no data,
                        // so the path comes from mFileName.
                        Picasso.with(mActivity).load(new File(mFileName)).resize(DpUtil.dip2px(mActivity, 120),
                                                                                 DpUtil.dip2px(mActivity, 80)).centerCrop().into(
                                mCurrentView);

                        upLoadFile(mFileName, mCurrentFile);
                        break;
                    case 1:
                        Picasso.with(mActivity).load(new File(mFileName)).resize(DpUtil.dip2px(mActivity, 120),
                                                                                 DpUtil.dip2px(mActivity, 80)).centerCrop().into(
                                mCurrentView);

                        upLoadFile(mFileName, mCurrentFile);
                        break;
                    case 2:
                        Picasso.with(mActivity).load(new File(mFileName)).resize(DpUtil.dip2px(mActivity, 120),
                                                                                 DpUtil.dip2px(mActivity, 80)).centerCrop().into(
                                mCurrentView);

                        upLoadFile(mFileName, mCurrentFile);
                        break;
                    case 3:
                        upLoadListFile(mFileName,mCurrentFile);
                        break;
                    case 4:
                        upLoadListFile(mFileName,mCurrentFile);
                        break;
                }

            }
        }else if(requestCode == PICK_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                // The gallery returns the chosen image as a content URI in the result intent.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String realPath = getRealPathFromURI(uri);
                Log.e("uri", realPath);
                int currentSwitch = -1;
                switch(mCurrentFile){
                    case "file1":
                        currentSwitch = 0;
                        break;
                    case "trademark":
                        currentSwitch = 1;
                        break;
                    case "file3":
                        currentSwitch = 2;
                        break;
                    case "file2list":
                        currentSwitch = 3;
                        break;
                    case "patentlist":
                        currentSwitch = 4;
                        break;
                }
                switch(currentSwitch){
                    case 0:
                        Picasso.with(mActivity).load(new File(realPath)).resize(DpUtil.dip2px(mActivity, 120),
                                                                                 DpUtil.dip2px(mActivity, 80)).centerCrop().into(
                                mCurrentView);

                        upLoadFile(realPath, mCurrentFile);
                        break;
                    case 1:
                        Picasso.with(mActivity).load(new File(realPath)).resize(DpUtil.dip2px(mActivity, 120),
                                                                                 DpUtil.dip2px(mActivity, 80)).centerCrop().into(
                                mCurrentView);

                        upLoadFile(realPath, mCurrentFile);
                        break;
                    case 2:
                        Picasso.with(mActivity).load(new File(realPath)).resize(DpUtil.dip2px(mActivity, 120),
                                                                                 DpUtil.dip2px(mActivity, 80)).centerCrop().into(
                                mCurrentView);

                        upLoadFile(realPath, mCurrentFile);
                        break;
                    case 3:
                        upLoadListFile(realPath,mCurrentFile);
                        break;
                    case 4:
                        upLoadListFile(realPath,mCurrentFile);
                        break;
                }
            }
        }
    }

    /**
     * Shows a modal loading dialog, compresses the image on a pool thread and posts it under the
     * field name currentFile. On success, the first returned path is either appended to file2Array
     * or wrapped in a new PatentExtension that has only file1 set, and the matching adapter is
     * refreshed. The new extension's dates start empty for the user to fill in.
     */
    private void upLoadListFile(final String fileName,final String currentFile){
        final Dialog dialog = new Dialog(mActivity,R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ThreadManager.getSmalllPool().execute(new Runnable(){
            @Override
            public void run(){
                // Compression runs on a pool thread and always writes temp.jpg in the app's
                // external Pictures directory, so one list upload must finish before the next one
                // starts. The temp file is deleted only when the upload succeeds.
                final File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "temp.jpg", false);
                HttpUtils.post().addFile(currentFile, System.currentTimeMillis() + ".jpg", file).url(
                        Constants.URL.UPLOAD_CERTFILE_URL).build().execute(new MyCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id){
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id){
                        dialog.dismiss();
                        file.delete();
                        Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                        Log.e("123", response);
                        Gson gson = new Gson();
                        MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        switch(currentFile){
                            case "file2list":
                                mData.file2Array.add(msgBean.data.get(0).path);
                                mFile2ListAdapter.notifyDataSetChanged();
                                break;
                            case "patentlist":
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
     * Unlike the list upload, this names its temp file with System.nanoTime, so separate
     * single-image uploads do not share a file. Progress is drawn on the slot's own view instead
     * of a dialog.
     */
    private void upLoadFile(final String realPath, final String currentFile){
        // The slot view is captured now because mCurrentView changes if another trigger is tapped
        // while this upload runs.
        final ProgressImageView processImageView = mCurrentView;
        final String tempName = "temp_" + System.nanoTime() + ".jpg";
        processImageView.startProgress();
        ThreadManager.getSmalllPool().execute(new Runnable(){
            @Override
            public void run(){
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), tempName, false);
                HttpUtils.post().addFile(currentFile, System.currentTimeMillis() + ".jpg", file).url(
                        Constants.URL.UPLOAD_CERTFILE_URL).build().execute(new MyCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id){
                        e.printStackTrace();
                        file.delete();
                        processImageView.closeProgress();
                        Toast.makeText(mActivity, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id){
                        // Turns the progress fraction into a rounded percentage: 0.456 becomes
                        // 45.6, plus 0.5 gives 46.1, which truncates to 46.
                        processImageView.setProgress((int)(100 * progress + 0.5f));
                    }

                    @Override
                    public void onResponse(String response, int id){
                        Log.e("123", response);
                        // The compressed temp file is deleted on success as well as on error.
                        file.delete();
                        // The progress indicator is closed 500 ms after the response rather than
                        // immediately.
                        UIUtil.postDelay(new Runnable(){
                            @Override
                            public void run(){
                                processImageView.closeProgress();
                            }
                        },500);
                        Gson gson = new Gson();
                        MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                        // Only the first returned path is stored, in the field that matches the
                        // slot. The trademark path is what judgeEmpty requires, and these paths
                        // are what initData and the slot taps load.
                        switch(currentFile){
                            case "file1":
                                mData.file1 = msgBean.data.get(0).path;
                                break;
                            case "trademark":
                                mData.trademark = msgBean.data.get(0).path;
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
     * Base for listeners that need only the current text: onTextChanged passes the trimmed text to
     * setInfo, and the other two callbacks do nothing.
     */
    private abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            setInfo(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s){
        }

        public abstract void setInfo(String info);
    }

    /**
     * Adapter over mData.patentExtension. It builds editable rows whose listeners write straight
     * into the list's entries.
     */
    private class PatentExtensionlistAdapter extends BaseAdapter{

        @Override
        public int getCount(){
            // A null list counts as empty, so nothing is drawn before data exists.
            return mData.patentExtension != null ? mData.patentExtension.size():0;
        }

        @Override
        public Object getItem(int position){
            return null;
        }

        @Override
        public long getItemId(int position){
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent){


            View view;
            // While the NoScrollListView is measuring, a bare inflated row is enough for sizing,
            // so no data or listeners are bound. Otherwise a fresh row is inflated on every call
            // (convertView is not reused) and bound to the entry at position.
            if(((NoScrollListView)parent).isOnMeasure){
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist_edit,
                                                             null);
            }else{
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist_edit,
                                                             null);
                // The listeners capture this entry object, so picked dates are written into the
                // mData list element itself and go out with the next save.
                final CertInfoBean.Data.PatentExtension patentExtension = mData.patentExtension.get(position);
                final TextView startDate = (TextView)view.findViewById(R.id.startDate);
                final TextView expiryDate = (TextView)view.findViewById(R.id.expiryDate);
                startDate.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                                Calendar c = Calendar.getInstance();
                                c.set(year, monthOfYear, dayOfMonth);
                                String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                                startDate.setText(format);
                                patentExtension.startDate = format;
                            }
                        }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                                Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    }
                });
                expiryDate.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener(){
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                                Calendar c = Calendar.getInstance();
                                c.set(year, monthOfYear, dayOfMonth);
                                String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                                expiryDate.setText(format);
                                patentExtension.expiryDate = format;
                            }
                        }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar.getInstance(
                                Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    }
                });
                ImageView file1 = (ImageView)view.findViewById(R.id.file1);
                startDate.setText(patentExtension.startDate);
                expiryDate.setText(patentExtension.expiryDate);
                // Extension images load at 240x160 dp, twice the size of the single-image slots.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + patentExtension.file1).resize(DpUtil.dip2px(
                        mActivity, 240), DpUtil.dip2px(
                        mActivity, 160)).centerCrop().into(file1);
                file1.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + patentExtension.file1);
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });
                // A long press removes the entry by object identity and redraws the list. The
                // removal reaches the server only through the next save.
                file1.setOnLongClickListener(new View.OnLongClickListener(){
                    @Override
                    public boolean onLongClick(View v){
                        mData.patentExtension.remove(patentExtension);
                        notifyDataSetChanged();
                        return true;
                    }
                });
            }
            return view;
        }
    }

    /**
     * Grid adapter over the server paths in mData.file2Array. It uses the same measuring shortcut
     * as the extension list.
     */
    private class File2ListAdapter extends BaseAdapter{
        @Override
        public int getCount(){
            return mData.file2Array != null ? mData.file2Array.size():0;
        }

        @Override
        public Object getItem(int position){
            return null;
        }

        @Override
        public long getItemId(int position){
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
            View view;
            if(((MyGridView)parent).isOnMeasure){
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
            }else{
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
                ImageView imageView= (ImageView) view.findViewById(R.id.file2);

                Picasso.with(mActivity).load(Constants.URL.BASEURL+mData.file2Array.get(position)).resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(
                        mActivity, 80)).centerCrop().into(imageView);
                imageView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Intent intent = new Intent(mActivity,PictureActivity.class);
                        intent.putExtra("fileName",Constants.URL.BASEURL+mData.file2Array.get(position));
                        intent.putExtra("isUrl",true);
                        startActivity(intent);

                    }
                });
                // A long press removes the path at the position captured when this view was built,
                // then redraws the grid.
                imageView.setOnLongClickListener(new View.OnLongClickListener(){
                    @Override
                    public boolean onLongClick(View v){
                        mData.file2Array.remove(position);
                        notifyDataSetChanged();
                        return true;
                    }
                });

            }
            return view;
        }
    }

}
