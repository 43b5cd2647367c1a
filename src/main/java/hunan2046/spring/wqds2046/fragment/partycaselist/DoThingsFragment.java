/*
 * Runs the screen for handling a complaint or report case: it loads the case's current handling
 * record, lets the user pick a handling type from a server-supplied list, and can attach a photo,
 * then posts the form. updateDatas fills the views through initData. showSelectWindow sets
 * mTextId, which commit requires before it sends anything. A photo comes either from takePicture,
 * which stores its target path in mFileName, or from openAlbum, and onActivityResult then shows it
 * and calls upLoadFile. The upload stores the server path in pcImgPath, and commit sends it as
 * docImage only if that upload has finished before the user commits.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.LookDoThings;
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
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import okhttp3.Call;

public class DoThingsFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected   LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.informer)
    protected TextView informer;
    @Bind(R.id.informDate)
    protected TextView informDate;
    @Bind(R.id.informDesc)
    protected TextView informDesc;
    @Bind(R.id.processDesc)
    protected EditText processDesc;
    @Bind(R.id.processType)
    protected TextView processType;
    @Bind(R.id.turnTo)
    protected TextView turnTo;
    @Bind(R.id.turnToPart)
    protected LinearLayout turnToPart;
    @Bind(R.id.pcImg)
    protected ProgressImageView pcImg;
    @Bind(R.id.tv_pcImg)
    protected TextView tv_pcImg;
    @Bind(R.id.btn_commit)
    protected TextView commit;
    /**
     * Popup that holds the handling-type list. It is kept so that a second tap on the type field
     * closes the list instead of opening another.
     */
    private PopupWindow mPopupWindow;
    /**
     * Popup offering camera, gallery or cancel for the attachment. It is kept in the same toggling
     * way as mPopupWindow.
     */
    private PopupWindow mWindow;
    /**
     * Absolute path that the camera was asked to write to. onActivityResult reads it to preview
     * and upload the photo.
     */
    private String mFileName;
    /**
     * Request code for the camera intent, checked again in onActivityResult.
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    /**
     * Works out to 200, so the gallery result can be told apart from the camera's 100.
     */
    public static final int PICK_REQUEST_CODE = CAPTURE_REQUEST_CODE+100;
    /**
     * Server-side path returned by the last successful upload. It stays null until an upload
     * succeeds, and commit then leaves docImage out.
     */
    private String pcImgPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dothings;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding has to come before the listeners below, because until then every bound field is
        // null.
        ButterKnife.bind(this, view);
        mTitle.setText("投诉/举报处理");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        processType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectWindow(processType);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        tv_pcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAnnexWindow();
            }
        });
        // Loads the existing record for the case as soon as the views are ready.
        updateDatas();
    }

    private void updateDatas() {
        // A progress dialog that the back key can cancel but a tap outside cannot. Both the error
        // and the success path dismiss it.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post()
                   .url(Constants.URL.LOOK_DOTHINGS_URL)
                   .addParams("busCase.id",mActivity.mCurrentCaseId)
                   .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                try {
                    Gson gson = new Gson();
                    LookDoThings lookDoThings = gson.fromJson(response, LookDoThings.class);
                    // Any parse failure, or any null field reached inside initData, is caught here
                    // and reported with the second failure message.
                    initData(lookDoThings.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the read-only report fields and the editable handling fields from the loaded record.
     * It sets only the visible type text and not mTextId, so a loaded type alone does not satisfy
     * commit's check.
     */
    private void initData(LookDoThings.Data data) {
        informer.setText(data.informer.name);
        informDate.setText(data.informDate);
        informDesc.setText(data.informDesc);
        processDesc.setText(data.processDesc);
        processType.setText(data.processTypeText);
        // The transfer-target section is shown only for process type "2", which is the same rule
        // the list selection and commit apply.
        if("2".equals(data.processType)){
            turnToPart.setVisibility(View.VISIBLE);
        }else {
            turnToPart.setVisibility(View.GONE);
        }
        turnTo.setText(data.turnTo);
        // The image URL is BASEURL followed by docImage. centerCrop is only valid together with
        // resize, here 240 by 136 dp.
        Picasso.with(mActivity).load(Constants.URL.BASEURL+data.docImage).centerCrop().resize(DpUtil.dip2px(mActivity,240),DpUtil.dip2px(mActivity,136)).into(pcImg);
    }

    private void showAddAnnexWindow() {
        // A tap while the chooser is open closes it, and otherwise the tap builds and shows a new
        // one.
        if(mWindow!=null&&mWindow.isShowing()){
            mWindow.dismiss();
        }else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            // Passing focusable as true lets a back press or an outside tap dismiss the popup.
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(tv_pcImg, Gravity.BOTTOM, 0, 0);
            // The window is dimmed while the chooser is open. The dismiss listener below restores
            // it however the popup is closed.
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
                    // The path is remembered before the camera returns, because onActivityResult
                    // receives no path for a capture written to EXTRA_OUTPUT.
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
     * Id of the handling type chosen from the list. It is set only in showSelectWindow's item
     * click.
     */
    private String mTextId;
    /**
     * Checks the form, builds the POST parameters and submits them. The fragment closes only when
     * the server replies with status 1.
     */
    private void commit() {
        if (TextUtils.isEmpty(mTextId)) {
            Toast.makeText(mActivity, "请选择处理方式", Toast.LENGTH_SHORT).show();
            return;
        }
        String turn = turnTo.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        // Type "2" needs a non-blank transfer target, and commit stops with a prompt if it is
        // empty. For other types turnTo is never sent, even if it holds text.
        if("2".equals(mTextId)) {
            if (TextUtils.isEmpty(turn)) {
                Toast.makeText(mActivity, "请填写移送单位", Toast.LENGTH_SHORT).show();
                return;
            }else {
                params.put("turnTo",turn);
            }
        }
        // docImage is present only after an upload has completed and set pcImgPath.
        if (!TextUtils.isEmpty(pcImgPath)) {
            params.put("docImage",pcImgPath);
        }
        params.put("busCase.id",mActivity.mCurrentCaseId);
        params.put("processType",mTextId);
        String desc = processDesc.getText().toString().trim();
        // A blank description is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(desc)) {
            params.put("processDesc",desc);
        }
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
            HttpUtils.post()
                    .url(Constants.URL.PARTY_CASE_DOTHINGS)
                    .params(params)
                    .build()
                    .execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(mActivity, "提交失败,请重试!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                      Gson gson = new Gson();
                     // Whatever message the server returns is shown either way. Status 1 counts as
                     // success and removes the fragment.
                     MsgReturn  msgReturn = gson.fromJson(response, MsgReturn.class);
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    if(msgReturn.status ==1){
                        removeFragment();
                    }
                }
            });

    }

    /**
     * Shows the handling types in a popup list under the given text view and fetches the list from
     * the server each time it opens. Picking an item writes its text to that view, stores its id
     * and updates the transfer section.
     */
    private void showSelectWindow(final TextView textView) {
        // A new ListView is created on each call. The callbacks below compare against this
        // instance to tell whether their popup is still the current one.
        final ListView lv = new ListView(mActivity);

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // The popup is six rows tall, taking the text view's measured height as one row. For
            // example, a 48 px field gives a popup 288 px high.
            mPopupWindow = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT, textView.getMeasuredHeight() * 6, true);
            mPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            textView.getLocationOnScreen(location);
            // The popup's top is placed at the text view's screen y plus its height, which puts it
            // directly beneath the field.
            mPopupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, location[0], location[1] + textView.getMeasuredHeight());
            UIUtil.windowLight(mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            PostFormBuilder instance = HttpUtils.post();
            // The type parameter selects which code list the data endpoint returns.
            instance.url(Constants.URL.DATAURL).addParams("type", "bus_administrative_process").build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                    // The popup is dismissed only if it still shows this call's list, so a late
                    // failure does not close a popup opened later.
                    if (mPopupWindow != null && mPopupWindow.getContentView() == lv) {
                        mPopupWindow.dismiss();
                    }
                }
                @Override
                public void onResponse(String response, int id) {
                    Gson gson = new Gson();
                    final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                    lv.setAdapter(new SelectAdapter(caseTypeBean.data));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked position indexes the same list the adapter was built
                            // from, so the row shown and the entry read always match.
                            CaseTypeBean.DataEntity dataEntity = caseTypeBean.data.get(position);
                            textView.setText(dataEntity.text);
                            mTextId = dataEntity.id;
                            if(dataEntity.id.equals("2")){
                                turnToPart.setVisibility(View.VISIBLE);
                            }else {
                                turnToPart.setVisibility(View.GONE);
                            }
                            mPopupWindow.dismiss();
                        }
                    });
                }
            });
        }
    }
    /**
     * Starts the camera with its output set to a new file named from the current milliseconds in
     * the public Pictures directory, and returns that file's absolute path. It returns null
     * without starting anything when external storage is not mounted.
     */
    public String takePicture() {
        String fileName = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The Pictures directory may not exist yet, so it is created first.
            if (!file.exists()) file.mkdirs();
            file = new File(file, System.currentTimeMillis() + ".jpg");
            fileName = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            int selfPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            if(selfPermission!= PackageManager.PERMISSION_GRANTED){
                // When the camera permission is missing, only the permission request with code 123
                // is made and no camera is started. The path is still returned in that case.
                requestPermissions(new String[]{Manifest.permission.CAMERA},123);
            }else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }

        }
        return fileName;

    }
    /**
     * Opens the gallery picker for images, provided the storage permission is already granted.
     * Otherwise it only requests the permission with code 123.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        int selfPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(selfPermission!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
        }else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }

    }
    /**
     * Adapter for the handling-type list, showing each entry's text in one row.
     */
    private class SelectAdapter extends BaseAdapter {
        List<CaseTypeBean.DataEntity> mDatas;

        public SelectAdapter(List<CaseTypeBean.DataEntity> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of zero, so getView is never reached with a null
            // list.
            return mDatas != null && mDatas.size() != 0 ? mDatas.size() : 0;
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
            View inflate = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tv);
            tv.setText(mDatas.get(position).text);
            return inflate;
        }
    }
    /**
     * Resolves a gallery content URI to a file path by reading the media DATA column of the first
     * row. Any exception, such as a null cursor or a missing column, falls back to the URI's own
     * path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code decides where the photo path comes from. Results with any other code
        // are ignored.
        if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) { //必须选择了图片才执行
                // The local file is shown as a square-cropped preview fitted inside 240 by 136 dp
                // while it uploads.
                Picasso.with(mActivity).load(new File(mFileName)).transform(new CropSquareTransformation()).resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136)).centerInside().into(pcImg);
                upLoadFile(mFileName);
            }
        } else if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                // The gallery returns the picked image as a content URI, which has to be mapped to
                // a file path before Picasso and the compressor can read it.
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String path = getRealPathFromURI(uri);
                Log.e("uri", path);
                Picasso.with(mActivity).load(new File(path)).transform(new CropSquareTransformation()).resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136)).centerInside().into(pcImg);
                upLoadFile(path);
            }
        }
    }

    /**
     * Shows progress on the image view, compresses the photo on a background pool thread, and then
     * uploads the compressed copy. On success it stores the returned server path and makes the
     * image open full screen when tapped.
     */
    private void upLoadFile(final String realPath) {
        pcImg.startProgress();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Every upload compresses into the same temp.jpg in the app's external Pictures
                // directory, overwriting the previous copy.
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "temp.jpg", false);
                HttpUtils.post()
                        .addFile("docImage", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_LAWYER_REGISTER_FILE_URL)
                        .build()
                        .execute(new MyCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                pcImg.closeProgress();
                                Toast.makeText(mActivity, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                // Converts progress from 0 to 1 into a rounded percentage. For
                                // example, 0.456 becomes 45.6 plus 0.5, which gives 46.
                                pcImg.setProgress((int) (progress * 100 + 0.5f));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                // The compressed temporary file is deleted only on success. After
                                // an error it stays until the next upload overwrites it.
                                file.delete();
                                // The progress overlay is closed 500 ms later rather than
                                // immediately.
                                UIUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        pcImg.closeProgress();
                                    }
                                }, 500);
                                Gson gson = new Gson();
                                final MsgBean bean = gson.fromJson(response, MsgBean.class);
                                pcImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, PictureActivity.class);
                                        // Only the first entry of the returned data is used, both
                                        // for the full-screen viewer URL and for pcImgPath.
                                        intent.putExtra("fileName", Constants.URL.BASEURL + bean.data.get(0).path);
                                        intent.putExtra("isUrl", true);
                                        startActivity(intent);
                                    }
                                });
                                // From this point on, commit includes this path as docImage.
                                pcImgPath = bean.data.get(0).path;

                            }
                        });

            }
        };
        // The compression and the start of the request run on the small thread pool instead of the
        // calling thread.
        ThreadManager.getSmalllPool().execute(runnable);
    }
}
