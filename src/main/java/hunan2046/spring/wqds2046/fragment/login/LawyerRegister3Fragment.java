/*
 * Runs the third step of lawyer registration. It gathers name, referee, area, company, practising
 * certificate number and a photo into mActivity.lawyerRegister, and opens LawyerRegister4Fragment
 * only when the required values are present. initView binds the views and then initData fills them
 * from that shared object. initData also attaches watchers that write every later edit back, so
 * checkInfo can validate the object rather than the views. Area comes from a ThreeLevelSelector
 * popup, and company from a searchable list fetched from the server. The photo comes from the
 * camera or the album through onActivityResult, is compressed on a pool thread, and is uploaded;
 * the returned server path ends up in lawyerRegister.photo.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.ThreadManager;
import hunan2046.spring.wqds2046.ui.ThreeLevelSelector;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.PicUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import okhttp3.Call;

public class LawyerRegister3Fragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.btn_next)
    protected Button mNext;

    @Bind(R.id.lawyerpic)
    protected ImageView lawyerpic;

    @Bind(R.id.name)
    protected EditText name;

    @Bind(R.id.referees)
    protected EditText referees;

    @Bind(R.id.area)
    protected TextView area;

    @Bind(R.id.company)
    protected TextView company;

    @Bind(R.id.iv_company)
    protected RelativeLayout iv_company;

    @Bind(R.id.practisingCertificate)
    protected TextView practisingCertificate;

    /**
     * Serves both the photo source menu and the company list popup, so it holds whichever of the
     * two was created last.
     */
    private PopupWindow mWindow;
    /**
     * Holds the office list from the latest treeData response. The search filter reads it on every
     * keystroke.
     */
    private LawyerHomeList mLawyerOfficeList;
    /**
     * Filled with the anchor's x and y on screen by getLocationOnScreen before the company list
     * popup is placed.
     */
    private int[] mLocation;

    private PopupWindow areaWindow;
    /**
     * Holds the most recent loading dialog. The network callbacks dismiss whatever dialog this
     * field refers to when they run.
     */
    private android.app.Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyerregister3;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must happen before any field below is used, because every field stays null until
        // then.
        ButterKnife.bind(this, view);

        mTitle.setText("律师注册");
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                removeFragment();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkInfo();
            }
        });

        // Restores the camera output path, because the camera result can arrive after the fragment
        // has been recreated.
        if (savedInstanceState != null) {
            mFileName = savedInstanceState.getString("mFileName");
        }
        // Runs after binding, since it writes into the bound views.
        initData();
    }

    private void checkInfo() {

        // Validates the shared registration object in a fixed order: name, area id, company name,
        // certificate number. The first missing value shows a toast and stops the method. The area
        // check uses the id, not the displayed text, so text shown without an id still fails.
        // Referees and photo are not checked.
        if (TextUtils.isEmpty(mActivity.lawyerRegister.name)) {
            Toast.makeText(mActivity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mActivity.lawyerRegister.area.id)) {
            Toast.makeText(mActivity, "请选择区域", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mActivity.lawyerRegister.companyName)) {
            Toast.makeText(mActivity, "请选择所属公司", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mActivity.lawyerRegister.practisingCertificate)) {
            Toast.makeText(mActivity, "请输入执业证号", Toast.LENGTH_SHORT).show();
            return;
        }
        addFragment(new LawyerRegister4Fragment());
    }

    private void initData() {

        // These setText calls run before the watchers are attached at the end of this method.
        // Filling the views therefore does not write the same values back into lawyerRegister.
        name.setText(mActivity.lawyerRegister.name);
        // With withParams set and a name already present, the name field is disabled so the user
        // cannot edit it.
        if (mActivity.withParams) {
            if (mActivity.lawyerRegister.name != null)
                name.setEnabled(false);
        }

        area.setText(mActivity.lawyerRegister.area.text);
        company.setText(mActivity.lawyerRegister.companyName);
        practisingCertificate.setText(mActivity.lawyerRegister.practisingCertificate);
        referees.setText(mActivity.lawyerRegister.referees);


        if (mActivity.withParams) {
            // The stored photo is a server-relative path that is appended to BASEURL. It is
            // cropped to an 80dp square, and home_photo is shown if the load fails.
            if (mActivity.lawyerRegister.photo != null)
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + mActivity.lawyerRegister.photo)
                        .error(R.drawable.home_photo)
                        .centerCrop()
                        .resize(DpUtil.dip2px(mActivity, 80), DpUtil.dip2px(mActivity, 80))
                        .into(lawyerpic);
        }

        lawyerpic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAddAnnexWindow();
            }
        });

        area.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the area field toggles the popup. A tap while the popup is showing
                // closes it; otherwise a fresh selector and popup are built each time.
                if (areaWindow != null && areaWindow.isShowing()) {
                    areaWindow.dismiss();
                } else {
                    ThreeLevelSelector tvs = new ThreeLevelSelector(getContext());
                    areaWindow = new PopupWindow(tvs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                    areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));

                    // Lightens the window again on every way the popup closes: cancel, a
                    // selection, or a touch outside.
                    areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        public void onDismiss() {
                            UIUtil.windowLight(getActivity());
                        }
                    });
                    //添加监听器
                    tvs.setCancelListener(new ThreeLevelSelector.CancelListener() {
                        @Override
                        public void onCancel() {
                            areaWindow.dismiss();
                        }
                    });

                    tvs.setListener(new ThreeLevelSelector.CallBackListener() {
                        @Override
                        public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String id) {
                            // Stores the selected id, which checkInfo requires. The displayed text
                            // joins the three names with no separator, in the order province,
                            // city, district.
                            mActivity.lawyerRegister.area.id = id;
                            String s = currentProviceName + currentCityName + currentDistrictName;
                            mActivity.lawyerRegister.area.text = s;
                            area.setText(s);
                            areaWindow.dismiss();
                        }
                    });

                    // The popup is shown centred, and the rest of the window is darkened at the
                    // same moment. The dismiss listener undoes this.
                    areaWindow.showAtLocation(area, Gravity.CENTER, 0, 0);
                    UIUtil.windowDark(getActivity());
                }
            }
        });

        iv_company.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes "2,6" through unchanged as the type parameter of the office query.
                showOfficeWindow(company, "2,6");
            }
        });

        // Each Wather subclass copies one view's trimmed text into its matching field of
        // lawyerRegister on every change.
        name.addTextChangedListener(new Wather() {
            @Override
            public void setData(String s) {
                mActivity.lawyerRegister.name = s;
            }
        });
        company.addTextChangedListener(new Wather() {
            @Override
            public void setData(String s) {
                mActivity.lawyerRegister.companyName = s;
            }
        });
        referees.addTextChangedListener(new Wather() {
            @Override
            public void setData(String s) {
                mActivity.lawyerRegister.referees = s;
            }
        });
        practisingCertificate.addTextChangedListener(new Wather() {
            @Override
            public void setData(String s) {
                mActivity.lawyerRegister.practisingCertificate = s;
            }
        });

    }

    /**
     * Adapts TextWatcher so that a subclass implements only setData. Only onTextChanged forwards
     * anything; the other two callbacks are empty.
     */
    abstract class Wather implements TextWatcher {
        public abstract void setData(String s);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Trims before storing, so "  张三 " is stored as "张三", and an input of only spaces is
            // stored as "", which the isEmpty checks in checkInfo reject.
            setData(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //     展示添加附件的菜单
    private void showAddAnnexWindow() {
        // Toggles the menu: a tap while it is showing closes it; otherwise the menu is inflated
        // and shown at the bottom.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(lawyerpic, Gravity.BOTTOM, 0, 0);
            UIUtil.windowDark(getActivity());

            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    UIUtil.windowLight(getActivity());
                }
            });

            TextView takePic = (TextView) view.findViewById(R.id.tv_takepic);
            TextView selectPic = (TextView) view.findViewById(R.id.tv_selectpic);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            takePic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The path is returned as soon as the camera intent is prepared and is kept in
                    // mFileName for onActivityResult. It is null when external storage is not
                    // mounted.
                    mFileName = takePicture();
                    mWindow.dismiss();
                }
            });
            selectPic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openAlbum();
                    mWindow.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });


        }
    }

    //类似popwindow列表选择
    private void showOfficeWindow(TextView anchroView, String type) {
        // Opens the list only when mWindow is absent or hidden; while any popup held there is
        // showing, the tap does nothing.
        if (mWindow == null || !mWindow.isShowing()) {
            // The loading dialog stays up until the request finishes, and both the error and
            // success callbacks dismiss it.
            dialog = new android.app.Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            final ListView listView = new ListView(mActivity);

            final EditText editText = new EditText(mActivity);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DpUtil.dip2px(mActivity, 10),
                    DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10),
                    DpUtil.dip2px(mActivity, 5));
            editText.setLayoutParams(layoutParams);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
            editText.setBackgroundResource(R.drawable.bg_gv_title);
            editText.setPadding(DpUtil.dip2px(mActivity, 10),
                    DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10),
                    DpUtil.dip2px(mActivity, 5));
            editText.setHint("输入查询");
            editText.setGravity(4);

            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(editText);
            linearLayout.addView(listView);

            // The popup height is four times the anchor's measured height. For example, a 40px
            // anchor gives a 160px popup holding the search box and the list.
            mWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, (anchroView.getMeasuredHeight() * 4), true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mLocation = new int[2];
            anchroView.getLocationOnScreen(mLocation);
            // Places the popup directly under the anchor: x equals the anchor's left edge and y
            // equals its top plus its height.
            mWindow.showAtLocation(anchroView, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + anchroView.getMeasuredHeight());
            UIUtil.windowDark(mActivity);

            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });


            // Requests the office tree from the server. The response is parsed into
            // LawyerHomeList, and the list is filled only after that parse.
            HttpUtils.post().url(Constants.URL.BASEURL + "/a/sys/office/static/treeData")
                    .addParams("type", type)
                    .addParams("plain", "true")
                    .addParams("mobileLogin", "true")
                    .addParams("isAll", "true")
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    Gson gson = new Gson();
                    // Replaces the stored list before the adapter is built, so both the adapter
                    // and the filter read the newest data.
                    mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                    initCooperationLawyerOffice(listView, editText);
                    dialog.dismiss();
                }
            });
        }
    }

    //合作律所
    private void initCooperationLawyerOffice(final ListView listView, final EditText editText) {
        // Starts by showing every office. Each search keystroke then swaps in a new adapter.
        LawyerHomeAdapter adapter = new LawyerHomeAdapter(mLawyerOfficeList.data, listView);
        listView.setAdapter(adapter);

        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // An empty query, after trimming, restores the full list. Otherwise only offices whose
            // name contains the query are kept, using a plain substring match. For example, "律"
            // keeps every office name that includes that character.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString().trim();
                if (TextUtils.isEmpty(s1)) {
                    LawyerHomeAdapter adapter = new LawyerHomeAdapter(mLawyerOfficeList.data, listView);
                    listView.setAdapter(adapter);
                } else {
                    List<LawyerHomeList.Data> list = new ArrayList<>();
                    for (LawyerHomeList.Data data : mLawyerOfficeList.data) {
                        if (data.name.contains(s1)) {
                            list.add(data);
                        }
                    }
                    listView.setAdapter(new LawyerHomeAdapter(list, listView));
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The constructor also registers the list's item click listener, so each new adapter replaces
     * the previous one. A click position then indexes this adapter's own list, which makes a
     * filtered list map to the right office.
     */
    private class LawyerHomeAdapter extends BaseAdapter {
        List<LawyerHomeList.Data> mLawyerOfficeList;

        public LawyerHomeAdapter(List<LawyerHomeList.Data> mLawyerOfficeList, final ListView listView) {
            this.mLawyerOfficeList = mLawyerOfficeList;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Writes both the company id and the name. Setting the company text afterwards
                    // fires its watcher, which stores the same name again.
                    mActivity.lawyerRegister.company.id = LawyerHomeAdapter.this.mLawyerOfficeList.get(position).id;
                    mActivity.lawyerRegister.companyName = LawyerHomeAdapter.this.mLawyerOfficeList.get(position).name;
                    company.setText(LawyerHomeAdapter.this.mLawyerOfficeList.get(position).name);
                    mWindow.dismiss();
                }
            });
        }


        public int getCount() {
            // A null list shows zero rows instead of failing.
            return mLawyerOfficeList != null ? mLawyerOfficeList.size() : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and sets only the office name.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mLawyerOfficeList.get(position).name);
            return view;
        }
    }


    /*------------以下是上传图片的逻辑-------------------------*/
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int PICK_REQUEST_CODE = 200;
    /**
     * Absolute path of the pending camera photo. It is saved in the instance state so that
     * onActivityResult can still find it after recreation.
     */
    private String mFileName;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFileName", mFileName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result loads the file at mFileName and crops it square. An album result
        // resolves the picked item to a file path and crops it to a circle. Both show 80dp
        // previews and then upload the same source file.
        if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Picasso.with(mActivity)
                        .load(new File(mFileName))
                        .transform(new CropSquareTransformation())
                        .resize(DpUtil.dip2px(mActivity, 80), DpUtil.dip2px(mActivity, 80))
                        .centerCrop()
                        .into(lawyerpic);

                upLoadFile(mFileName);
            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String realPath = getRealPathFromURI(uri);
                // When no path can be resolved, nothing is shown and nothing is uploaded.
                if (realPath == null) {
                    return;
                }
                Log.e("uri", realPath);
                Picasso.with(mActivity)
                        .load(new File(realPath))
                        .transform(new CropCircleTransformation())
                        .resize(DpUtil.dip2px(mActivity, 80), DpUtil.dip2px(mActivity, 80))
                        .centerCrop()
                        .into(lawyerpic);
                upLoadFile(realPath);
            }
        }
    }

    /**
     * Request code for the runtime permission requests. openAlbum passes the literal 123, which
     * has the same value.
     */
    private int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * 拍照
     */
    public String takePicture() {
        // Stays null unless external storage is mounted. Otherwise it becomes the absolute path of
        // a file named after the current milliseconds with ".jpg", placed in the public Pictures
        // folder.
        String ret = null;

        //调用相机之前需要检查SDCard的状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //拍照意图，并确定拍照后的照片存在哪个文件里
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //获取公用的图片文件夹
            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            //如果文件夹不存在,那么创建一个
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            //创建一个File文件对象用于存放照相后的的图片，照片命名
            File outfile = new File(appDir, System.currentTimeMillis() + ".jpg");
            //获取照片的名字
            ret = outfile.getAbsolutePath();
            //设置图片以什么路径存放
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outfile));
            //设置视频图片质量
            takeIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            // Without the camera permission, the method only requests it and does not launch the
            // camera, yet it still returns the prepared path. The user has to tap again after
            // granting.
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);

            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                startActivityForResult(takeIntent, CAPTURE_REQUEST_CODE);
            }

        }
        return ret;
    }

    /**
     * 打开系统相册
     */
    public void openAlbum() {
        // 使用系统的api打开系统相册
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        // Checks the write-storage permission before picking. If it is missing, the permission is
        // requested and the picker does not open.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            startActivityForResult(pickIntent, PICK_REQUEST_CODE);
        }
    }

    /**
     * 该方法是将用户选取的相片的路径提取出来
     */
    public String getRealPathFromURI(Uri contentUri) {
        try {
            // Reads the file path from the MediaStore DATA column of the first row. Any exception,
            // such as no matching column, falls back to the URI's own path.
            String[] proj = {MediaStore.Images.Media.DATA};// 系统数据
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null,
                    null, null);// 获取cursor
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);// 获取当前列系统标识
            cursor.moveToFirst();// 移动指针
            return cursor.getString(column_index); // 返回该列的内容
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    private void upLoadFile(final String realPath) {
        // The dialog is shown on the calling thread before the work goes to the pool, so the user
        // sees progress at once.
        dialog = new android.app.Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {

                // Compresses into the app's external Pictures folder under the fixed name
                // temp.jpg, so each upload overwrites the previous temporary file.
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "temp.jpg", false);
                // Sends a multipart POST with the field "photo". The file name sent uses the
                // current milliseconds, not temp.jpg.
                HttpUtils.post()
                        .addFile("photo", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_LAWYER_REGISTER_FILE_URL)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                Log.e("123", "不行");
                                dialog.dismiss();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    Log.e("123", response);
                                    // Deletes the compressed temporary file once a response
                                    // arrives, before parsing it.
                                    file.delete();
                                    Gson gson = new Gson();
                                    MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                    // Stores the path of the first returned entry. Any parse
                                    // failure is caught, and finally dismisses the dialog either
                                    // way.
                                    mActivity.lawyerRegister.photo = msgBean.data.get(0).path;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        });

    }
}
