/*
 * Loads the evidence list for the current caseId from the server and lays it out as nested lists
 * and picture grids: complainants, defendants with their offending products, case-level pictures,
 * and a separate grid of other pictures. Tapping a picture slot records its target in shared
 * fields (view, type, owner id and key, multiple flag, route flags) and opens a camera/album
 * popup. onActivityResult later reads those fields to choose one of five upload methods. Each
 * upload compresses the image on a ThreadManager pool thread and posts it. On status 1 it either
 * updates the tapped view in place or appends a new entry and refreshes that adapter. Long presses
 * delete by server id. Each tap overwrites the shared fields, so a target must be chosen right
 * before the picker result it belongs to.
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
import com.google.gson.JsonSyntaxException;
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
 * The selection fields further down are written by the item tap listeners and read later by
 * onActivityResult and the upload methods. Between choosing a target and getting the picture back,
 * only the latest tap counts.
 */
public class CaseUploadFragment extends BaseFragment {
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
    @Bind(R.id.lv_case)
    protected MyGridView caseList;
    @Bind(R.id.addother)
    protected TextView addOther;
    @Bind(R.id.tv_1)
    protected TextView tv_1;
    /**
     * Parsed server response for the current case; it stays null until UpdateDatas gets a
     * response. initView uses it to choose between fetching and rebuilding from what is held. The
     * multi-picture upload callbacks append new entries into its nested lists.
     */
    private EvidenceListBean mEvidenceListBean;
    /**
     * Image view of the single-picture slot tapped last. The camera or album result is drawn into
     * it, and upLoadFile and upLoadCaseFile show their progress on it.
     */
    private ProgressImageView mCurrentIv;
    /**
     * Backing list of OtherListAdapter. It holds server entries tagged FROM_NET and newly uploaded
     * local files tagged FROM_LOCAL, and grid positions are indexes into this list.
     */
    private ArrayList<OtherEvidence> mList;
    /**
     * Path that takePicture asked the camera to write to. It is read back when the capture result
     * arrives, because the capture result data is not used.
     */
    private String mFileName;
    /**
     * Picker popup. It is kept so that a second call to showAddAnnexWindow while it is showing
     * closes it instead of opening another.
     */
    private PopupWindow mWindow;
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell camera
     * results (100) from album results (200).
     */
    public static final int CAPTURE_REQUEST_CODE = 100;
    public static final int PICK_REQUEST_CODE = 200;
    private OtherListAdapter mAdapter;
    /**
     * Set once the server's other-evidence entries have been copied into mList. A later initUi,
     * for example after a view rebuild or from upLoadMultipleFile, then does not add them a second
     * time.
     */
    private boolean mOtherLoaded;
    /**
     * Attaches adapters only for server lists that are non-empty; a null or empty list leaves that
     * view without a new adapter. The other-evidence grid gets its adapter on every call, even
     * with no entries, so uploads from the add button have a list to join.
     */
    private void initUi() {
        if(mEvidenceListBean.data.complainantList!=null&&mEvidenceListBean.data.complainantList.size()!=0){
            mComplainantList.setAdapter(new ComplainantListAdapter());
        }
        if(mEvidenceListBean.data.defendantList!=null&&mEvidenceListBean.data.defendantList.size()!=0){
            mDefendantList.setAdapter(new DefendantListAdapter());
        }
        if(mEvidenceListBean.data.caseEvidenceList!=null&&mEvidenceListBean.data.caseEvidenceList.size()!=0){
            // Kept in mCaseAdapter so that upLoadCaseMutipleFile can refresh this grid after
            // appending to caseEvidenceList.
            mCaseAdapter = new PicAdapter<EvidenceListBean.Data.EvidenceList>(mEvidenceListBean.data.caseEvidenceList);
            caseList.setAdapter(mCaseAdapter);
        }
        // Entries from the server are appended to whatever mList already holds, only once. The
        // list is never cleared here.
        if(mList==null){
            mList = new ArrayList<>();
        }
        Log.e("mlist",""+(mEvidenceListBean.data.otherEvidenceList!=null?mEvidenceListBean.data.otherEvidenceList.size():0));
        if(!mOtherLoaded&&mEvidenceListBean.data.otherEvidenceList!=null&&mEvidenceListBean.data.otherEvidenceList.size()!=0){
            mOtherLoaded = true;
            // Each server entry becomes an OtherEvidence. Its id is kept for deletion, and its
            // filePath is relative, so it is prefixed with BASEURL when shown or opened.
            for (int i = 0;i<mEvidenceListBean.data.otherEvidenceList.size();i++){
                OtherEvidence otherEvidence = new OtherEvidence();
                EvidenceListBean.Data.OtherEvidenceList otherEvidenceList = mEvidenceListBean.data.otherEvidenceList.get(i);
                otherEvidence.id = otherEvidenceList.id;
                otherEvidence.path = otherEvidenceList.filePath;
                otherEvidence.type = FROM_NET;
                mList.add(otherEvidence);
            }
        }
         Log.e("mlist",mList.toString());
        // The adapter is reused across calls, so it remains the one that upLoadOtherFile and
        // deleteEvidence notify.
        if(mAdapter==null){
            mAdapter = new OtherListAdapter();
        }
        otherList.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploadevidence;
    }

    /**
     * Binds the views and takes an optional caseId from the hosting activity's intent. It then
     * either loads the evidence list or reuses the one already held. A blank or missing caseId
     * leaves mActivity.mCurrentCaseId as it was, and every request sends that value.
     */
    @Override
    protected void initView(View view,Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        Intent intent = getActivity().getIntent();
        String caseId = intent.getStringExtra("caseId");
        if(!TextUtils.isEmpty(caseId)){
            mActivity.mCurrentCaseId = caseId;
        }
        mTitle.setText("上传证据");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // When the view is recreated on the same fragment instance, the held response is reused
        // instead of being fetched again.
        if(mEvidenceListBean==null) {
            UpdateDatas();
        }else{
            initUi();
        }

        // Opens PictureActivity for the tapped cell. Server entries pass BASEURL plus the stored
        // relative path with isUrl true, and local entries pass the file path with isUrl false. An
        // entry with any other type does nothing.
        otherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OtherEvidence otherEvidence = mList.get(position);
                 if(otherEvidence.type.equals(FROM_NET)){
                     Intent intent = new Intent(mActivity, PictureActivity.class);
                     intent.putExtra("fileName", Constants.URL.BASEURL + otherEvidence.path);
                     intent.putExtra("isUrl",true);
                     startActivity(intent);
                 }else if(otherEvidence.type.equals(FROM_LOCAL)){
                     Intent intent = new Intent(mActivity, PictureActivity.class);
                     intent.putExtra("fileName", otherEvidence.path);
                     intent.putExtra("isUrl",false);
                     startActivity(intent);
                 }
            }
        });
        // A long press asks for confirmation, then deletes the entry at that position on the
        // server. Returning true consumes the long press, so the tap listener does not fire as
        // well.
        otherList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示:")
                        .setMessage("确认删除您所选中的图片吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener
                                () {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                OtherEvidence otherEvidence = mList.get(position);
                                deleteEvidence(otherEvidence);
                            }
                        })
                        .show();
                return true;
            }
        });

        // The add button targets the other-evidence grid. clickFromOther true makes
        // onActivityResult send the picture to upLoadOtherFile whatever the other selection fields
        // hold.
        addOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFromOther = true;
                clickFromCase = false;
                showAddAnnexWindow(v);
            }
        });
        // tv_1 closes the fragment the same way the back button does.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFragment();
            }
        });
    }

    /**
     * One shared loading dialog. Every request method replaces it with a new instance, and each
     * callback dismisses whichever dialog the field holds when it runs.
     */
    private Dialog dialog ;
    /**
     * Deletes one other-evidence entry by its server id. Status 1 is the only success value
     * anywhere in this class. On success the same object is taken out of mList with
     * List.remove(Object) and the grid is refreshed. Any other status only shows the server
     * message, and a failed request only closes the dialog.
     */
    private void deleteEvidence(final OtherEvidence otherEvidence) {

        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.DELETE_EVIDENCE_URL)
                .addParams("id", otherEvidence.id)
                .build()
                .execute(new MyCallback () {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Gson gson = new Gson();
                        MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if(msgReturn.status==1){
                            mList.remove(otherEvidence);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Deletes one entry of a multi-picture grid. An empty id means the picture has no server
     * record, so only a toast is shown and no request is made. On status 1 the entry at position
     * is removed from the adapter's own list, and the grid shrinks by one cell; later cells shift
     * down, so position 2 of 4 leaves 3 cells.
     */
    private void deleteEvidence(String id, final PicAdapter<EvidenceListBean.Data.DefendantList.EvidenceList> evidenceListPicAdapter, final List<EvidenceListBean.Data.DefendantList.EvidenceList> list, final int position) {

        if(TextUtils.isEmpty(id)){
            Toast.makeText(mActivity, "您还未上传该图片...", Toast.LENGTH_SHORT).show();
        }else{
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.DELETE_EVIDENCE_URL)
                .addParams("id", id)
                .build()
                .execute(new MyCallback () {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Gson gson = new Gson();
                        MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if(msgReturn.status==1){
                            list.remove(position);
                            evidenceListPicAdapter.notifyDataSetChanged();
                        }
                    }
                });
        }
    }


    /**
     * Deletes the picture of a single-picture slot while keeping the slot itself. On status 1 the
     * view is reset to the bigplus drawable, using the same square crop, 5dp rounding and 100dp
     * sizing that real pictures get.
     */
    private void deleteEvidence(String id,final ProgressImageView iv) {

        if(TextUtils.isEmpty(id)){
            Toast.makeText(mActivity, "您还未上传该图片...", Toast.LENGTH_SHORT).show();
        }else{
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.DELETE_EVIDENCE_URL)
                .addParams("id", id)
                .build()
                .execute(new MyCallback () {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Log.e("delete", response);
                        Gson gson = new Gson();
                        MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if(msgReturn.status==1){
                            Picasso.with(mActivity)
                                    .load(R.drawable.bigplus)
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
     * Fetches the evidence list for mActivity.mCurrentCaseId and hands a non-null result to
     * initUi. If the request fails, only the other-evidence grid is set up, with an existing or
     * new empty mList, so the add button still works. A response that parses to null leaves the
     * other views empty.
     */
    private void UpdateDatas() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Log.e("123",Constants.URL.CASE_EVIDENCE_LIST_URL);
        HttpUtils.post().url(Constants.URL.CASE_EVIDENCE_LIST_URL)
                .addParams("caseId",mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback () {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        // Repeats the tail of initUi, so the other-evidence grid has an adapter
                        // even without server data.
                        if(mList==null){
                            mList = new ArrayList<>();
                        }
                        if(mAdapter==null){
                            mAdapter = new OtherListAdapter();
                        }
                        otherList.setAdapter(mAdapter);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123",response);
                        dialog.dismiss();
                        Gson gson = new Gson();
                        mEvidenceListBean = gson.fromJson(response, EvidenceListBean.class);
                        if(mEvidenceListBean!=null){
                            initUi();
                        }
                    }
                });
    }

    /**
     * One row per complainant: the name plus a nested grid of that complainant's pictures. Rows
     * are inflated fresh on every getView call and convertView is not reused.
     */
    class ComplainantListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // No null check here. This depends on initUi installing this adapter only when
            // complainantList is non-empty.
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
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence,null);
            TextView complainantName = (TextView) view.findViewById(R.id.tv_evidence_name);
            complainantName.setText(complainantList.plaintiffName);
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);
            if(complainantList.evidenceList!=null&&complainantList.evidenceList.size()!=0){
                // A raw PicAdapter; getView resolves the element type at run time with instanceof.
                complainantPic.setAdapter(new PicAdapter(complainantList.evidenceList));
            }
            return view;
        }
    }

    /**
     * One row per defendant: the name, a picture grid that knows its row index, and an optional
     * list of offending products.
     */
    private class DefendantListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEvidenceListBean.data.defendantList!=null?mEvidenceListBean.data.defendantList.size():0;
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
            EvidenceListBean.Data.DefendantList defendantList = mEvidenceListBean.data.defendantList.get(position);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_beakserevidence,null);
            TextView defendanttName = (TextView) view.findViewById(R.id.tv_evidence_name);
            TextView defendantTitle = (TextView) view.findViewById(R.id.tv_evidence_title);
            defendanttName.setText(defendantList.defendantName);
            defendantTitle.setText("被告:  ");


            GridView complainantPic = (GridView) view.findViewById(R.id.gv_beasker_pic);
            ListView goodsPic = (ListView) view.findViewById(R.id.lv_goods_pic);
            // Unlike the other rows, this grid gets its adapter even when evidenceList is null or
            // empty; PicAdapter then reports zero cells. The position passed here becomes
            // defPosition, which a multi-picture tap copies into mCurrentDefPosition.
            complainantPic.setAdapter(new PicAdapter(defendantList.evidenceList,position));
            if(defendantList.offendingProductList!=null&&defendantList.offendingProductList.size()!=0){
                goodsPic.setAdapter(new GoodsListAdapter(defendantList.offendingProductList));
            }
            return view;
        }
    }

    /**
     * One row per offending product of a defendant. It reuses the complainant row layout and
     * changes the title label.
     */
    private class GoodsListAdapter extends BaseAdapter{
        private final List<EvidenceListBean.Data.DefendantList.OffendingProductList> list;

        public GoodsListAdapter(List<EvidenceListBean.Data.DefendantList.OffendingProductList> offendingProductList) {
            list= offendingProductList;
        }

        @Override
        public int getCount() {
            return list!=null?list.size():0;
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

            EvidenceListBean.Data.DefendantList.OffendingProductList offendingProductList = list.get(position);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence,null);
            TextView complainantName = (TextView) view.findViewById(R.id.tv_evidence_name);
            complainantName.setText(offendingProductList.goodsName);
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);
            TextView defendantTitle = (TextView) view.findViewById(R.id.tv_evidence_title);
            defendantTitle.setText("商品:  ");

            if(offendingProductList.evidenceList!=null&&offendingProductList.evidenceList.size()!=0){
                complainantPic.setAdapter(new PicAdapter(offendingProductList.evidenceList));
            }
            return view;
        }
    }

    /**
     * Values of OtherEvidence.type that decide whether a path is a device file or a path relative
     * to BASEURL. They are compared with equals, so an entry with any other value is neither drawn
     * nor opened.
     */
    private String FROM_LOCAL  = "fromlocal";
    private String FROM_NET = "fromnet";

    /**
     * Picture grid shared by four bean types. getView branches on the element's runtime class to
     * read its fields and to decide what a tap records before the picker opens. defPosition is set
     * only by the two-argument constructor, used for defendant rows, and is 0 otherwise.
     */
    private class PicAdapter<T> extends BaseAdapter {
        private final List<T> mList;
        private int defPosition;

        public PicAdapter(List<T> list) {
            mList = list;
        }

        public PicAdapter(List<T> evidenceList, int position) {
            mList = evidenceList;
            defPosition = position;
        }

        @Override
        public int getCount() {
            return mList==null?0:mList.size();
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
            View itemView = null;

            // parent must be a MyGridView, or this cast throws ClassCastException.
            if (((MyGridView)parent).isOnMeasure) {//只是为测量，而非真正的图片上传或显示
                itemView = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
            }else {
                itemView = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
                final ProgressImageView ivPic = (ProgressImageView) itemView.findViewById(R.id.id_pic);
                final TextView tvPicName = (TextView) itemView.findViewById(R.id.tv_picname);
                ImageView more = (ImageView) itemView.findViewById(R.id.more);
                LinearLayout lvPicSelect = (LinearLayout) itemView.findViewById(R.id.lv_picname);
                final T t = mList.get(position);
                String typeText = null ;
                 String filePath=null;
                 String ismultiple=null;
                String id = null;
                // Complainant pictures are always single slots. A tap records the view, the owner
                // id and the key complainantId, and clears both route flags, so the result goes to
                // upLoadFile.
                if(t instanceof EvidenceListBean.Data.ComplainantList.EvidenceList){
                    final EvidenceListBean.Data.ComplainantList.EvidenceList list = (EvidenceListBean.Data.ComplainantList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath=list.filePath;
                    ismultiple=list.ismultiple;
                    id=list.id;
                    lvPicSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentIv = ivPic;
                            mId = list.complainantId;
                            mType = list.type;
                            mCurrentType = "complainantId";
                            mIsMultiple=false;
                            clickFromOther = false;
                            clickFromCase = false;
                            showAddAnnexWindow(tvPicName);
                        }
                    });


                }else if(t instanceof EvidenceListBean.Data.DefendantList.EvidenceList){
                    // For defendant pictures with ismultiple "1", a tap records the label, the
                    // defendant row and this adapter, so upLoadMultipleFile can append a new
                    // entry. Otherwise the tap records the view for an in-place replacement
                    // through upLoadFile.
                    final EvidenceListBean.Data.DefendantList.EvidenceList list = (EvidenceListBean.Data.DefendantList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath=list.filePath;
                    id=list.id;
                    ismultiple=list.ismultiple;
                    final String finalTypeText = typeText;

                    lvPicSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mType = list.type;
                            mId = list.defendantId;
                            mCurrentType = "defendantId";
                            if("1".equals(list.ismultiple)){
                                mIsMultiple=true;
                                mCurrentPicName = finalTypeText;
                                mCurrentDefPosition = defPosition;
                                // Kept so upLoadMultipleFile can notify this exact grid. If the
                                // field is null there, the whole UI is rebuilt instead.
                                mCurrentAdapter = (PicAdapter) PicAdapter.this ;
                            }else {
                                mIsMultiple=false;
                                mCurrentIv = ivPic;
                            }
                            clickFromOther = false;
                            clickFromCase = false;
                            showAddAnnexWindow(tvPicName);
                        }
                    });

                } else if(t instanceof EvidenceListBean.Data.EvidenceList){
                    // For case-level pictures, clickFromCase routes the result to
                    // upLoadCaseMutipleFile or upLoadCaseFile. No owner key or mId is set here, so
                    // mId keeps whatever an earlier tap stored, and that value ends up in the
                    // compressed file's name.
                    final EvidenceListBean.Data.EvidenceList list = (EvidenceListBean.Data.EvidenceList) t;
                    typeText = list.typeText;
                    filePath=list.filePath;
                    id=list.id;
                    ismultiple=list.ismultiple;
                    final String finalTypeText = typeText;

                    lvPicSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mType = list.type;
                            if("1".equals(list.ismultiple)){
                                mIsMultiple=true;
                                mCurrentPicName = finalTypeText;
                            }else {
                                mIsMultiple=false;
                                mCurrentIv = ivPic;
                            }
                            clickFromCase = true;
                            clickFromOther = false;
                            showAddAnnexWindow(tvPicName);
                        }
                    });


                } else if(t instanceof EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList){
                    // Offending-product pictures are single slots keyed by offendingProductId, and
                    // upLoadFile handles them the same way as complainant pictures.
                    final EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList list = (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) t;
                    typeText = list.typeText ;
                    filePath = list.filePath ;
                    ismultiple=list.ismultiple;
                    id=list.id;
                    lvPicSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentIv = ivPic;
                            mId = list.offendingProductId;
                            mType = list.type;
                            mCurrentType = "offendingProductId";
                            clickFromOther = false;
                            mIsMultiple=false;
                            clickFromCase = false;
                            showAddAnnexWindow(tvPicName);
                        }
                    });

                }
                // Each cell loads BASEURL plus its relative path, crops it to a square, rounds the
                // corners and fits it into a square slot. The 5 and 100 pass through DpUtil.dip2px
                // before use.
                Picasso.with(mActivity).load(Constants.URL.BASEURL+filePath)
                        .transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity,5),0))
                        .resize(DpUtil.dip2px(mActivity,100),DpUtil.dip2px(mActivity,100))
                        .centerInside()
                        .into(ivPic);

                final String finalFilePath = filePath;
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL+finalFilePath);
                        intent.putExtra("isUrl",true);
                        startActivity(intent);
                    }
                });
                final String finalId = id;
                final String finalIsmultiple = ismultiple;
                // The server id is stored as a tag keyed by R.id.id_pic. Single-slot deletes read
                // it back from the view, and a later successful upload replaces the tag, which
                // changes what a delete removes.
                ivPic.setTag(R.id.id_pic, id);
                ivPic.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new AlertDialog.Builder(mActivity)
                                .setTitle("提示:")
                                .setMessage("确认删除您所选中的图片吗?")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener
                                        () {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Multi-picture entries that have an id are removed from
                                        // the list by position. Everything else, including multi
                                        // entries without an id, goes to the single-slot delete,
                                        // which only shows a toast when the tag is empty.
                                        if("1".equals(finalIsmultiple)&&!TextUtils.isEmpty(finalId)){
                                            deleteEvidence(finalId,(PicAdapter) PicAdapter.this,(List) mList,position);
                                        }else{
                                            deleteEvidence((String) ivPic.getTag(R.id.id_pic),ivPic);
                                        }
                                    }
                                })
                                .show();
                        return true;
                    }
                });
                tvPicName.setText(typeText);
                // The more marker appears only when ismultiple is exactly "1"; null or any other
                // value hides it.
                if(ismultiple!=null&&ismultiple.equals("1")){
                    more.setVisibility(View.VISIBLE);
                }else{
                    more.setVisibility(View.GONE);
                }
            }
            return itemView;
        }

    }

    /**
     * Route flags read by onActivityResult. clickFromOther takes priority over clickFromCase, and
     * with both false the result goes to the owner-based uploads. Every tap handler sets both
     * flags before opening the picker.
     */
    private boolean clickFromOther;
    private boolean clickFromCase;
    /**
     * Toggles the picker popup: if it is already showing, the call only closes it. Otherwise a new
     * focusable popup is built, anchored at the bottom of v's window, and the activity stays
     * dimmed until it is dismissed. Each option closes the popup after starting its action.
     */
    private void showAddAnnexWindow(View v) {
        if(mWindow==null||!mWindow.isShowing()){
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector,null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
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
                public void onClick(View view) {
                    // The path is stored now because the capture result carries no file name.
                    // onActivityResult uploads whatever mFileName holds when the result arrives.
                    mFileName = takePicture();
                    mWindow.dismiss();
                }
            });
            selectPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAlbum();
                    mWindow.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
        }else{
            mWindow.dismiss();
        }
    }

    /**
     * Builds a capture intent that writes to a new millisecond-stamped JPEG in the public Pictures
     * folder and returns that path. It returns null and launches nothing when the storage state is
     * not "mounted". Without the CAMERA permission it only requests it with code 123 and still
     * returns the path; the camera is not started in that case.
     */
    public String takePicture() {
        String picFileFullName= null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            // 激活相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 存放照片的文件夹
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists())
                outDir.mkdirs();
            // For a stamp of 1700000000000 the file is Pictures/1700000000000.jpg, so two captures
            // in the same millisecond would share a name.
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName=outFile.getAbsolutePath();
            // 照片的命名，目录，文件名
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            if(cameraPermission!=PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
            }else {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }
        }
        return  picFileFullName;
    }

    /**
     * Opens the image picker for PICK_REQUEST_CODE only when WRITE_EXTERNAL_STORAGE is granted.
     * Otherwise it only makes the permission request with code 123.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(cameraPermission!=PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }else{
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
    /**
     * Turns a picked content Uri into a file path through the MediaStore DATA column. Any
     * exception, such as no cursor or no such column, falls back to the Uri's own path. If the row
     * exists but DATA is null, the method returns null.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            path = contentUri.getPath()  ;
        }
        return path;
    }
    /**
     * Sends a camera or album result to one of five uploads, chosen by the fields set by the last
     * tap. clickFromOther goes to upLoadOtherFile. clickFromCase goes to upLoadCaseMutipleFile or
     * upLoadCaseFile depending on mIsMultiple. With neither flag set, the result goes to
     * upLoadMultipleFile or upLoadFile. Single-slot routes first draw the local file into
     * mCurrentIv so it shows while uploading. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if(clickFromOther){
                    upLoadOtherFile(mFileName);
                }else if(clickFromCase){
                    if(mIsMultiple){
                        upLoadCaseMutipleFile(mFileName,mType);
                    }else {
                        Picasso.with(mActivity).load(new File(mFileName))
                                .transform(new CropSquareTransformation())
                                .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                                .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                                .centerInside()
                                .into(mCurrentIv);
                        upLoadCaseFile(mFileName);
                    }
                }else{
                    if(mIsMultiple){
                        upLoadMultipleFile(mFileName,mType,mCurrentType,mId);
                    }else {
                        Picasso.with(mActivity).load(new File(mFileName))
                                .transform(new CropSquareTransformation())
                                .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                                .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                                .centerInside()
                                .into(mCurrentIv);
                        upLoadFile(mFileName);
                    }
                }
            }
        }
        if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // data is read only for album results; camera results rely on mFileName instead.
                Uri uri = data.getData();
                Log.e("uri",uri.toString());
                String realPath = getRealPathFromURI(uri);
                // A null path from getRealPathFromURI means nothing is uploaded and no selection
                // field is changed.
                if(realPath == null){
                    return;
                }
                Log.e("uri",realPath);
                if(clickFromOther){
                    upLoadOtherFile(realPath);
                }else if(clickFromCase){
                    if(mIsMultiple){
                        upLoadCaseMutipleFile(realPath,mType);
                    }else {
                        Picasso.with(mActivity).load(new File(realPath))
                                .transform(new CropSquareTransformation())
                                .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                                .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                                .centerInside()
                                .into(mCurrentIv);
                        upLoadCaseFile(realPath);
                    }
                }else{
                    if(mIsMultiple){
                        upLoadMultipleFile(realPath,mType,mCurrentType,mId);
                    }else {
                        Picasso.with(mActivity).load(new File(realPath))
                                .transform(new CropSquareTransformation())
                                .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                                .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                                .centerInside()
                                .into(mCurrentIv);
                        upLoadFile(realPath);
                    }
                }
            }
        }
    }

    /**
     * Uploads one picture for a single case slot after compressing it on a pool thread, with
     * progress shown on the slot's own view. On status 1 the returned id becomes the view's delete
     * tag, and tapping the view opens the uploaded copy. Any other status, or a response that
     * parses to null, shows a failure toast.
     */
    private void upLoadCaseFile(final String fileName) {
        final ProgressImageView processImageView = mCurrentIv;
        final String type = mType;
        processImageView.startProgress();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // The compressed copy is written to the app's external pictures folder under the
                // name type + mId + "_" + a nanosecond stamp + ".jpg" (type "a" and mId "3" give
                // "a3_....jpg"), so uploads close together don't share it. The file part sent to
                // the server gets a separate timestamp name.
                final File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), type + mId + "_" + System.nanoTime() + ".jpg", false);
                // The file's form field name is the evidence type, so the server tells slots apart
                // by it. caseId and the category go along as plain parameters.
                HttpUtils.post().addFile(type, System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentCaseId)
                        .addParams("category","zhengju")
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                // The progress overlay closes half a second later on both
                                // outcomes.
                                UIUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        processImageView.closeProgress();
                                    }
                                }, 500);
                                Log.e("123", "不行");
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                // progress is a fraction from 0 to 1. Adding 0.5 before the int
                                // cast rounds it, so 0.426 becomes 42.6 + 0.5 = 43.1 and then 43.
                                processImageView.setProgress((int) (progress * 100 + 0.5f));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123",response);
                                // The compressed copy is removed once any response arrives,
                                // success or not. After a request error it is kept.
                                file.delete();
                                UIUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        processImageView.closeProgress();
                                    }
                                }, 500);
                                Gson gson = new Gson();
                                final MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                if(msgBean==null||msgBean.status!=1){
                                    Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // On status 1, msgBean.data must hold at least one entry; its
                                // first id and path describe the uploaded file.
                                processImageView.setTag(R.id.id_pic, msgBean.data.get(0).id);
                                processImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mActivity, PictureActivity.class);
                                        intent.putExtra("fileName", Constants.URL.BASEURL+msgBean.data.get(0).path);
                                        intent.putExtra("isUrl",true);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Adds a picture to the case grid rather than replacing one. On status 1 it appends a case
     * EvidenceList built from the server's first data entry, labelled with mCurrentPicName and
     * flagged "1", then refreshes mCaseAdapter. The dialog closes in finally, whether parsing
     * succeeds or throws JsonSyntaxException.
     */
    private void upLoadCaseMutipleFile(final String fileName, final String type) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the form field, which uses the type captured at the call, the name prefix
                // reads mType and mId when the pool thread runs.
                final File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), mType + mId + "_" + System.nanoTime() + ".jpg", false);
                HttpUtils.post().addFile(type, System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentCaseId)
                        .addParams("category","zhengju")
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
                                try {
                                    Log.e("123",response);
                                    Gson gson = new Gson();
                                    MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                    if(msgBean.status==1){
                                        Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                                        EvidenceListBean.Data.EvidenceList list = new EvidenceListBean.Data.EvidenceList();
                                        list.type=type;
                                        list.filePath=msgBean.data.get(0).path;
                                        list.typeText=mCurrentPicName;
                                        list.ismultiple="1";
                                        list.id = msgBean.data.get(0).id;
                                        mEvidenceListBean.data.caseEvidenceList.add(list);
                                        mCaseAdapter.notifyDataSetChanged();
                                    }

                                }catch (JsonSyntaxException e){
                                    e.printStackTrace();
                                }finally {
                                    dialog.dismiss();
                                }

                            }
                        });
            }
        });
    }

    /**
     * Target of the last multi-picture defendant tap: the grid adapter to notify and the defendant
     * row to append to.
     */
    private PicAdapter<EvidenceListBean.Data.DefendantList.EvidenceList> mCurrentAdapter;
    private int mCurrentDefPosition;
    /**
     * Owner id and the parameter name it is sent under (complainantId, defendantId or
     * offendingProductId), as set by the last owner tap.
     */
    private String mId;
    private String mCurrentType;
    /**
     * Set by initUi only when the case list is non-empty.
     */
    private PicAdapter<EvidenceListBean.Data.EvidenceList> mCaseAdapter;
    /**
     * True when the last tapped slot adds entries instead of replacing its picture; it selects the
     * multi or single upload route.
     */
    private boolean mIsMultiple;
    /**
     * Label copied into the entries that the multi uploads create.
     */
    private String mCurrentPicName;

    /**
     * Uploads an extra picture for a defendant and sends the owner id under its key. On status 1
     * it appends the new entry to the list of defendant mCurrentDefPosition, read when the
     * response arrives. It then refreshes mCurrentAdapter, or rebuilds the UI through initUi when
     * that field is null.
     */
    private void upLoadMultipleFile(final String fileName, final String type, final String currentType, final String id) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                final File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), mType + mId + "_" + System.nanoTime() + ".jpg", false);

                // currentType names the owner parameter; for example, key defendantId with id "7"
                // sends defendantId=7 next to caseId.
                HttpUtils.post().addFile(type, System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentCaseId)
                        .addParams("category","zhengju")
                        .addParams(currentType, id)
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
                                try {
                                    Log.e("123",response);
                                    Gson gson = new Gson();
                                    MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                    if (msgBean.status == 1) {
                                        Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                                        EvidenceListBean.Data.DefendantList.EvidenceList list = new EvidenceListBean.Data.DefendantList.EvidenceList();
                                        list.type = type;
                                        list.filePath = msgBean.data.get(0).path;
                                        list.typeText = mCurrentPicName;
                                        list.ismultiple = "1";
                                        list.id = msgBean.data.get(0).id;
                                        mEvidenceListBean.data.defendantList.get(mCurrentDefPosition).evidenceList.add(list);
                                        if (mCurrentAdapter != null) {
                                            mCurrentAdapter.notifyDataSetChanged();
                                        } else {
                                            initUi();
                                        }
                                    }
                                }catch (JsonSyntaxException e){
                                    e.printStackTrace();
                                }finally {
                                    dialog.dismiss();
                                }

                            }
                        });
            }
        });
    }

    /**
     * Uploads a picture to the other-evidence grid under a fixed form field and its own category.
     * On status 1 the new entry keeps the original local path rather than the compressed copy, so
     * the grid and the viewer read the file from the device.
     */
    private void upLoadOtherFile(final String fileName) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                final File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), mType + mId + "_" + System.nanoTime() + ".jpg", false);
                HttpUtils.post().addFile("o0001", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentCaseId)
                        .addParams("category","qita")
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
                                try {
                                    Log.e("123", response);
                                    Gson gson = new Gson();
                                    MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                    if (msgBean.status == 1) {
                                        Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                                        OtherEvidence otherEvidence = new OtherEvidence();
                                        // Tagged FROM_LOCAL, so OtherListAdapter and the tap
                                        // handler treat the path as a device file.
                                        otherEvidence.type=FROM_LOCAL;
                                        otherEvidence.path=fileName;
                                        otherEvidence.id=msgBean.data.get(0).id;
                                          mList.add(otherEvidence);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }catch (JsonSyntaxException e){
                                    e.printStackTrace();
                                }finally {
                                    dialog.dismiss();
                                }

                            }
                        });
            }
        });

    }


    /**
     * Replaces the picture of a single complainant, defendant or product slot. The owner key and
     * id are sent so the server attaches the file to that owner. Progress, the delete tag and
     * tap-to-view work as in upLoadCaseFile.
     */
    private void upLoadFile(final String realPath) {
        // Same reason as the case upload: keep the view, type and owner chosen when the upload
        // began, because later taps overwrite the fields.
        final ProgressImageView processImageView = mCurrentIv;
        final String type = mType;
        final String currentType = mCurrentType;
        final String ownerId = mId;
        processImageView.startProgress();
        ThreadManager.getSmalllPool().execute(new Runnable() {
            @Override
            public void run() {
                final File file = PicUtil.compressImage(realPath, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), type + ownerId + "_" + System.nanoTime() + ".jpg", false);
                HttpUtils.post().addFile(type, System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentCaseId)
                        .addParams(currentType, ownerId)
                        .addParams("category","zhengju")
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                UIUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        processImageView.closeProgress();
                                    }
                                }, 500);
                                Log.e("123", "不行");
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                processImageView.setProgress((int) (progress * 100 + 0.5f));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123",response);
                                // Removed on any response, success or not; after a request error
                                // the compressed copy is kept.
                                file.delete();
                                UIUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        processImageView.closeProgress();
                                    }
                                }, 500);
                                Gson gson = new Gson();
                                final MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                if(msgBean==null||msgBean.status!=1){
                                    Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                processImageView.setTag(R.id.id_pic, msgBean.data.get(0).id);
                                processImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mActivity, PictureActivity.class);
                                        intent.putExtra("fileName", Constants.URL.BASEURL+msgBean.data.get(0).path);
                                        intent.putExtra("isUrl",true);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Evidence type of the last tapped slot. It is the uploaded file's form field name and part of
     * the compressed file's name.
     */
    private String  mType;

    /**
     * Grid cells for mList. mList must be non-null before this adapter is attached; both initUi
     * and the error path of UpdateDatas create it first.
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
            View itemView = null ;
            // parent must be a MyGridView for this cast. A measuring pass inflates a bare cell and
            // loads no image.
            if (((MyGridView)parent).isOnMeasure) {//只是为测量，而非真正的图片上传或显示
                itemView = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            }else {
                itemView = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) itemView.findViewById(R.id.iv_pic);
                OtherEvidence otherEvidence = mList.get(position);
                // FROM_LOCAL paths are loaded from the device and FROM_NET paths from BASEURL plus
                // the path; any other type leaves the cell image empty.
                if(otherEvidence.type.equals(FROM_LOCAL)){
                    Picasso.with(mActivity).load(new File(otherEvidence.path))
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside()
                            .into(imageview);
                }else if(otherEvidence.type.equals(FROM_NET)){
                    Picasso.with(mActivity).load(Constants.URL.BASEURL+otherEvidence.path)
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside()
                            .into(imageview);
                }
                Log.e("123","调用了");
            }

            return itemView;
        }
    }
}
