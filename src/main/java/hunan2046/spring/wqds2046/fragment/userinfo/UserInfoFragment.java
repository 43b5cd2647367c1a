/*
 * Shows the account details of a stored user object and lets the user change them. Most rows write
 * a label to mActivity.mCurrentEdit and then push another fragment to do the editing. Gender and
 * birthday are edited in place: each is saved to the stored object and the whole user is posted as
 * JSON to the edit endpoint. The photo row opens a camera-or-album popup; onActivityResult
 * receives the image, which is compressed on a pool thread and uploaded, and the returned path is
 * saved to the stored object. mWindow and dialog are shared by these flows, and mFileName carries
 * the camera path across.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.ThreadManager;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.PicUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import okhttp3.Call;

public class UserInfoFragment extends BaseFragment {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_base;
    }

    @Bind(R.id.rl_name)
    protected RelativeLayout rl_name;
    @Bind(R.id.rl_nickname)
    protected RelativeLayout rl_nickname;

    @Bind(R.id.rl_gendarText)
    protected RelativeLayout rl_gendarText;
  @Bind(R.id.rl_nation)
    protected RelativeLayout rl_nation;
    @Bind(R.id.rl_birthday)
    protected RelativeLayout rl_birthday;
    @Bind(R.id.rl_permanentAddress)
    protected RelativeLayout rl_permanentAddress;
    @Bind(R.id.rl_contactAddress)
    protected RelativeLayout rl_contactAddress;
    @Bind(R.id.rl_wechat)
    protected RelativeLayout rl_wechat;
    @Bind(R.id.rl_email)
    protected RelativeLayout rl_email;
    @Bind(R.id.realInfoCheck)
    protected RelativeLayout realInfoCheck;
    @Bind(R.id.rl_changepassword)
    protected RelativeLayout changePassword;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because the back listener, initData and initListener all read
        // the bound views.
        ButterKnife.bind(this, view);
        // A restored state brings back the camera output path written by onSaveInstanceState. This
        // way a picture taken before the fragment was recreated can still be uploaded when the
        // camera result arrives.
        if (savedInstanceState != null) {
            mFileName = savedInstanceState.getString("mFileName");
        }
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("账户管理");
        initData();
        initListener();
    }

    /**
     * Stores the camera output path under the same key that initView reads back. The value is null
     * when no picture has been taken or when storage was not mounted.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFileName", mFileName);
    }

    /**
     * Fills the views from the user object stored under "userInfoObj". If nothing is stored, the
     * views keep their layout defaults and no photo is loaded.
     */
    private void initData() {
        mUserInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
        if (null!=mUserInfoObj) {
            // Only a userType of "m01" hides the customdismiss section. Other types leave its
            // visibility unchanged.
            if (mUserInfoObj.userType.equals("m01")) {
                customdismiss.setVisibility(View.GONE);
            }
            company_name.setText(mUserInfoObj.company.name);
            name.setText(mUserInfoObj.loginName);
            nickname.setText(mUserInfoObj.nickname);
            practisingCertificate.setText(mUserInfoObj.practisingCertificate);
            realname.setText(mUserInfoObj.name);
            gendarText.setText(mUserInfoObj.gendarText);
            nation.setText(mUserInfoObj.nation);
            birthday.setText(mUserInfoObj.birthday);
            permanentAddress.setText(mUserInfoObj.permanentAddress);
            // The contact address is shown as the area text followed directly by the street part,
            // with no separator.
            contactAddress.setText(mUserInfoObj.contactAddressAreaText + mUserInfoObj.contactAddress);
            wechat.setText(mUserInfoObj.wechat);
            email.setText(mUserInfoObj.email);
            // The stored photo value is a path relative to BASEURL. Picasso crops it to a circle
            // sized to an 80 dp square and shows home_photo if the load fails.
            Picasso.with(mActivity).load(Constants.URL.BASEURL + mUserInfoObj.photo)
                    .transform(new CropCircleTransformation())
                    .resize(DpUtil.dip2px(getActivity(), 80), DpUtil.dip2px(getActivity(), 80))
                    .centerInside()
                    .error(R.drawable.home_photo)
                    .into(photo);
        }
    }

    /**
     * Wires every clickable row. Rows edited in another fragment write their label to
     * mActivity.mCurrentEdit before adding that fragment, so the label is already set when the
     * fragment is created.
     */
    private void initListener() {
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo toggles the photo-source popup: a second tap while it is
                // showing only dismisses it.
                showAddAnnexWindow(v);
            }
        });
        rl_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "昵称";
                addFragment(new EditFragment());
            }
        });
        rl_gendarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list popup is built on every tap and replaces whatever popup mWindow held.
                // mWindow is the same field the photo popup uses for its toggle check.
                ListView lv = new ListView(mActivity);
                mWindow = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                // NO_GRAVITY makes the offsets absolute screen coordinates. The popup's top goes at
                // the text's bottom edge: a top of 600 px and a measured height of 48 px place it
                // at y = 648.
                mLocation = new int[2];
                // 取性别文本在屏幕上的坐标，弹窗显示在其正下方
                gendarText.getLocationOnScreen(mLocation);
                // 显示popupwindow
                mWindow.showAtLocation(gendarText, Gravity.NO_GRAVITY, mLocation[0],
                        mLocation[1] + gendarText.getMeasuredHeight());
                // The screen is darkened when the popup opens, and this listener lightens it
                // again. Every way of closing the popup goes through dismiss, including an item
                // tap and an outside touch on this focusable popup with a background, so the
                // screen is always restored.
                mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                UIUtil.windowDark(mActivity);

                // The list has exactly two rows, so positions 0 and 1 are the only values
                // onItemClick receives.
                lv.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, new String[]{
                        "男", "女"
                }));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the stored user again rather than reusing mUserInfoObj, then edits
                        // and saves that object.
                        final LoginBean.Data.User userInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");

                        // The display text and the gendar code change together because the whole
                        // object is sent. A tap on the second row gives position 1, which sets "女"
                        // with code "2" and shows "女" in the view.
                        switch (position) {
                            case 0:
                                userInfoObj.gendarText = "男";
                                userInfoObj.gendar = "1";
                                gendarText.setText("男");
                                break;
                            case 1:
                                userInfoObj.gendarText = "女";
                                userInfoObj.gendar = "2";
                                gendarText.setText("女");
                                break;
                            default:
                                break;
                        }
                        // The stored copy and the view are updated before the request is sent.
                        // They keep the new value even if the request fails, because onError does
                        // not revert them.
                        SpUtil.saveObj("userInfoObj", userInfoObj);
                        mWindow.dismiss();

                        // This progress dialog can be closed with back but not by touching outside
                        // it. The response callbacks dismiss it through the dialog field.
                        dialog = new Dialog(mActivity, R.style.ProgressDialog);
                        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // The whole user object is sent as one JSON form parameter, not only the
                        // changed field.
                        HttpUtils.post().url(Constants.URL.USERINFO_EDIT_URL)
                                .addParams("userJsonStr", new Gson().toJson(userInfoObj))
                                .build().execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dialog.dismiss();
                                e.printStackTrace();
                                Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                dialog.dismiss();
                                Log.e("123", response);
                                // The reply is parsed as MsgReturn and its msg is shown as a toast
                                // whatever the outcome.
                                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
        rl_nation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "民族";
                addFragment(new EditFragment());
            }
        });
        rl_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at today's date, read from Calendar in the China locale.
                // Calendar's zero-based month is what DatePickerDialog expects.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        // monthOfYear is zero-based, as in Calendar, so month index 4 with day 9
                        // formats as "-05-09" in the date part. The time of day is left as the
                        // current time, and only the part before the space is kept as the
                        // birthday.
                        c.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String[] split = format.format(c.getTime()).split(" ");
                        birthday.setText(split[0]);
                        final LoginBean.Data.User userInfoObj = (LoginBean.Data.User) SpUtil.readObj(Config.USERINFO);
                        userInfoObj.birthday = split[0];
                        SpUtil.saveObj(Config.USERINFO, userInfoObj);
                        dialog = new Dialog(mActivity, R.style.ProgressDialog);
                        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // The JSON string is built once, so the logged text and the sent text are
                        // the same.
                        String val = new Gson().toJson(userInfoObj);
                        Log.e("123", val);
                        HttpUtils.post().url(Constants.URL.USERINFO_EDIT_URL)
                                .addParams("userJsonStr", val)
                                .build().execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dialog.dismiss();
                                e.printStackTrace();
                                Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                dialog.dismiss();
                                Log.e("123", response);
                                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH),
                        Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        rl_permanentAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "户籍地址";
                addFragment(new EditFragment());
            }
        });
        rl_contactAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "联系地址";
                // The contact address row uses AddressEditFragment instead of EditFragment,
                // matching the two-part address shown in initData.
                addFragment(new AddressEditFragment());
            }
        });
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "微信帐号";
                addFragment(new EditFragment());
            }
        });
        rl_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "电子邮箱";
                addFragment(new EditFragment());
            }
        });
        // This row and the password row add their fragments without setting mCurrentEdit.
        realInfoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new RealInfoCheckFragment());
            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new XiugaiFragment());
            }
        });
    }

    @Bind(R.id.customdismiss)
    protected LinearLayout customdismiss;
    @Bind(R.id.photo)
    protected ImageView photo;
    @Bind(R.id.name)
    protected TextView name;
    @Bind(R.id.nickname)
    protected TextView nickname;
    @Bind(R.id.gendarText)
    protected TextView gendarText;
    @Bind(R.id.nation)
    protected TextView nation;
    @Bind(R.id.birthday)
    protected TextView birthday;
    @Bind(R.id.permanentAddress)
    protected TextView permanentAddress;
    @Bind(R.id.contactAddress)
    protected TextView contactAddress;
    @Bind(R.id.wechat)
    protected TextView wechat;
    @Bind(R.id.email)
    protected TextView email;
    @Bind(R.id.realname)
    protected TextView realname;
    @Bind(R.id.company_name)
    protected TextView company_name;
    @Bind(R.id.practisingCertificate)
    protected TextView practisingCertificate;

    /**
     * Holds whichever popup was opened last, the gender list or the photo source.
     * showAddAnnexWindow checks it to decide whether to open or close.
     */
    private PopupWindow mWindow;
    /**
     * Screen x and y of gendarText. The array is filled just before the gender popup is shown, so
     * that the popup can be placed below the text.
     */
    private int[] mLocation;

    /**
     * The stored user as read once in initData. The edit handlers read the store again instead of
     * changing this copy.
     */
    private LoginBean.Data.User mUserInfoObj;

    /**
     * Works as a toggle: if the popup held in mWindow is showing, the call only dismisses it.
     * Otherwise it inflates the photo-source popup at the bottom of the window, dims the screen
     * and wires three buttons. Each button ends by dismissing the popup, and that fires the
     * listener that lightens the screen.
     */
    private void showAddAnnexWindow(View anchor) {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View contentView = mActivity.getLayoutInflater().inflate(
                    R.layout.window_annexselector, null);
            mWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    R.drawable.bg_popup));
            // 显示popupwindow
            mWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

            UIUtil.windowDark(getActivity());
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(getActivity());
                }
            });

            TextView takePicture = (TextView) contentView
                    .findViewById(R.id.tv_takepic);
            TextView pickPicture = (TextView) contentView
                    .findViewById(R.id.tv_selectpic);
            TextView tv_cancel = (TextView) contentView
                    .findViewById(R.id.tv_cancel);
            // 设置监听
            takePicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // takePicture returns the target path before the camera has run, and
                    // onActivityResult later uploads that path. A null return, which happens when
                    // storage is not mounted, clears any earlier path.
                    mFileName = takePicture();
                    mWindow.dismiss();
                }
            });
            pickPicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openAlbum();
                    mWindow.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        }
    }

    /**
     * CAPTURE_REQUEST_CODE equals the literal 100 passed to startActivityForResult in takePicture.
     * The camera branch in onActivityResult depends on that match.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;// 用于拍照
    public static final int PICK_REQUEST_CODE = 200;
    public static final int FILE_SELECT_CODE = 300;
    private String mFileName;
    private Dialog dialog;
    /**
     * The same code is used for both the camera and the storage permission requests.
     */
    private int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Returns null and does nothing when external storage is not mounted. Otherwise it picks a
     * file in the public Pictures directory, named by the current time in milliseconds plus
     * ".jpg". It returns that path even when the camera permission is missing. In that case it
     * only requests the permission and does not start the camera, so the user has to tap again.
     */
    public String takePicture() {
        String strFileName = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File fileDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(fileDir, System.currentTimeMillis() + ".jpg");
            strFileName = file.getAbsolutePath();
            // EXTRA_OUTPUT makes the camera write the full image to this file. That is why
            // onActivityResult uploads mFileName instead of reading the result intent.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            int hasCameraPermission = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                startActivityForResult(openCameraIntent, 100);
            }
        }
        return strFileName;
    }

    /**
     * Asks for an image from the external media store. Without the write-storage permission it
     * only requests that permission and returns without opening the picker.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE); // 打开系统相册
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled camera or picker, are ignored. The camera
     * branch uploads the path saved in mFileName. The picker branch turns the returned URI into a
     * file path and uploads only if a path came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAPTURE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    upLoadOtherFile(mFileName);
                }
                break;
            case PICK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    Log.e("uri", uri.toString());
                    String strFileName = getRealPathFromURI(uri);
                    if (strFileName == null) {
                        break;
                    }
                    Log.e("uri", strFileName);
                    upLoadOtherFile(strFileName);

                }
                break;
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    Log.e("uri", uri.toString());
                    String strFileName = getRealPathFromURI(uri);
                    Log.e("uri", strFileName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the local image in the photo view at once, before the upload, so the view changes even
     * if the upload later fails. A progress dialog covers the whole compress-and-post sequence and
     * is dismissed in either callback.
     */
    private void upLoadOtherFile(final String fileName) {
        Picasso.with(mActivity).load(new File(fileName))
                .transform(new CropCircleTransformation())
                .resize(DpUtil.dip2px(getActivity(), 80), DpUtil.dip2px(getActivity(), 80))
                .centerInside()
                .into(photo);
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Compression and the start of the request run on a pool thread, not on the calling
        // thread.
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // The compressed copy goes to the app's external Pictures directory, named after
                // mActivity.mCurrentCaseId. The same id therefore reuses the same file name on
                // every upload. The multipart part iconFile is sent under a separate time-based
                // name.
                File file = PicUtil.compressImage(fileName,
                        UIUtil.mContext
                                .getExternalFilesDir(
                                        Environment.DIRECTORY_PICTURES)
                                .getAbsolutePath(),
                        mActivity.mCurrentCaseId + ".jpg", false);
                HttpUtils.post().addFile("iconFile", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_ICON_URL)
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
                        MsgBean msgBean = new Gson().fromJson(response, MsgBean.class);
                        // Only status 1 updates the photo. It takes the path of the first returned
                        // entry and stores it in the stored copy, which initData later loads from
                        // BASEURL.
                        if (msgBean.status == 1) {
                            Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                            LoginBean.Data.User userInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
                            if (userInfoObj != null) {
                                userInfoObj.photo = msgBean.data.get(0).path;
                                SpUtil.saveObj("userInfoObj", userInfoObj);
                            }
                        } else {
                            Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Looks up the DATA column of the media row behind the URI and returns its file path. Any
     * failure falls back to the URI's own path: a null cursor, an empty result where moveToFirst
     * is false and getString throws, or a missing column. A file URI therefore yields its path
     * directly.
     */
    public String getRealPathFromURI(Uri contentUri) {
        //查询我们需要的数据
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // managedQuery ties the cursor to the activity's lifecycle, so the cursor is not
            // closed here.
            cursor = getActivity().managedQuery(contentUri, proj, null, null,
                    null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }
}
