/*
 * Shows the evidence images of the current case in three groups (complainants, defendants with
 * their offending products, and other evidence) and lets the user pick images and download them to
 * external storage. initView binds the views, then either posts the case id to fetch the list or
 * reuses an EvidenceListBean that has already been parsed; initUi then attaches one adapter for
 * each non-empty group. Row adapters build nested PicAdapter and GoodsListAdapter grids, and the
 * image cells read and write the select flag on the bean objects themselves, so the bean holds the
 * selection state shared by the adapters, setSelectAll and saveEvidence. A long press toggles
 * isEdit, which notifyData pushes to the adapters to show or hide checkboxes; saving collects the
 * selected paths, and downLoad fetches them one after another.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.util.http.MyFileCallback;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import okhttp3.Call;

public class LookEvidenceFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_complainant)
    protected NoScrollListView mComplainantList;
    @Bind(R.id.lv_defendant)
    protected NoScrollListView mDefendantList;
    @Bind(R.id.lv_other)
    protected MyGridView otherList;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.select_all)
    protected TextView mSelectAll;
    @Bind(R.id.save)
    protected TextView mSave;
    @Bind(R.id.savepart)
    protected RelativeLayout savepart;
    /**
     * Parsed server reply, null until UpdateDatas succeeds; it lives as long as the fragment
     * instance, which is why initView can skip the request when a rebuilt view finds it already
     * set.
     */
    private EvidenceListBean mEvidenceListBean;
    /**
     * These three adapters stay null when their group is missing or empty, because initUi creates
     * them only for non-empty lists; notifyData and setSelectAll check each one for null for that
     * reason.
     */
    private ComplainantListAdapter mComplainantListAdapter;
    private DefendantListAdapter mDefendantListAdapter;
    private OtherListAdapter mOtherListAdapter;
    /**
     * When true, image cells show checkboxes and a tap toggles selection instead of opening the
     * picture; savepart is made visible each time this becomes true and hidden each time it
     * becomes false.
     */
    private boolean isEdit;
    /**
     * Value that the next select-all tap applies; it flips on each tap, so the first tap selects
     * everything and the second clears everything.
     */
    private boolean isSelectAll;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lookevidence;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Fills the @Bind fields; it must run before any of them is used below.
        ButterKnife.bind(this, view);
        mTitle.setText("证据列表");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // With no current case id nothing is requested or shown, and the lists keep no adapter.
        if (mActivity.mCurrentCaseId != null) {
            if (mEvidenceListBean == null)
                UpdateDatas();
            else
                initUi();
        }
    }

    private void UpdateDatas() {
        // Sends the case id as the form parameter caseId and parses the reply with Gson into
        // mEvidenceListBean. The UI is built only when parsing yields a non-null bean; on a
        // request error the stack trace is printed, and the screen stays empty with no message to
        // the user.
        HttpUtils.post()
                .url(Constants.URL.CASE_EVIDENCE_LIST_URL)
                .addParams("caseId", mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        mEvidenceListBean = gson.fromJson(response, EvidenceListBean.class);
                        if (mEvidenceListBean != null) {
                            initUi();
                        }
                    }
                });
    }

    /**
     * Both callers reach this only after mEvidenceListBean is non-null, which it relies on when it
     * reads data directly.
     */
    private void initUi() {
        // 需要根据申请人，被申请人的个数创建对应的条目
        if (mEvidenceListBean.data.complainantList != null && mEvidenceListBean.data.complainantList.size() != 0) {// 申请人
            mComplainantListAdapter = new ComplainantListAdapter();
            mComplainantList.setAdapter(mComplainantListAdapter);
        }
        if (mEvidenceListBean.data.defendantList != null && mEvidenceListBean.data.defendantList.size() != 0) {// 被申请人
            mDefendantListAdapter = new DefendantListAdapter();
            mDefendantList.setAdapter(mDefendantListAdapter);
        }
        if (mEvidenceListBean.data.otherEvidenceList != null && mEvidenceListBean.data.otherEvidenceList.size() != 0) {// 其他证据
            mOtherListAdapter = new OtherListAdapter();
            otherList.setAdapter(mOtherListAdapter);
        }

        // 全选
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches flip isSelectAll before calling setSelectAll, which reads the
                // field, so the new value is the one applied to every item.
                if (isSelectAll) {
                    isSelectAll = false;
                    setSelectAll();
                } else {
                    isSelectAll = true;
                    setSelectAll();
                }
            }
        });

        // 保存
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading starts only after the confirmation dialog is accepted.
                ShowSaveHintDialog();
            }
        });

        // Long-pressing a cell of the other-evidence grid toggles edit mode the same way the image
        // long-press listeners do; returning false leaves the event unconsumed.
        otherList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {
                    isEdit = false;
                    savepart.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    savepart.setVisibility(View.VISIBLE);
                }
                // Rebinding is what shows or hides the checkboxes, since each getView reads isEdit
                // while it builds a cell.
                notifyData();

                return false;
            }
        });
    }

    private void notifyData() {
        // Refreshes only the three top-level adapters. The nested PicAdapter and GoodsListAdapter
        // instances are not kept anywhere; they are created anew when the outer rows are rebuilt,
        // and that is how they pick up the new isEdit.
        if (mComplainantListAdapter != null)
            mComplainantListAdapter.notifyDataSetChanged();
        if (mDefendantListAdapter != null)
            mDefendantListAdapter.notifyDataSetChanged();
        if (mOtherListAdapter != null)
            mOtherListAdapter.notifyDataSetChanged();
    }

    /**
     * Cancelling changes nothing. Confirming runs saveEvidence and then leaves edit mode whatever
     * the outcome, even when nothing was selected. The select flags are left as they were, so the
     * same images show as checked the next time edit mode is entered.
     */
    private void ShowSaveHintDialog() {
        // 保存的对话框
        new AlertDialog.Builder(mActivity)
                .setTitle("提示:")
                .setMessage("您选中的图片将下载到手机根目录图片文件夹下")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // saveEvidence only starts the downloads and returns at once, so the lines
                        // after it run while files are still being fetched.
                        saveEvidence();
                        isEdit = false;
                        savepart.setVisibility(View.GONE);
                        notifyData();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true).show();
    }

    private void saveEvidence() {
        // If external storage is not mounted, the method does nothing and shows no message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断手机有没有sdcard
            Log.e("123", "内存卡绑定OK");
            // Every downloaded image is written to the folder wqds directly under the external
            // storage root.
            File outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "wqds");// 文件夹
            // 如果文件夹不存在就创建
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // imgTotal always equals fileList.size(), because both change together here; it is
            // kept apart because downLoad empties fileList while its final check still needs the
            // original count.
            int imgTotal = 0;// 图片总数
            // Paths go in display order: complainant evidence, then each defendant's own evidence
            // followed by its products' evidence, then other evidence. Repeated paths are not
            // merged, so each occurrence is downloaded under its own name.
            ArrayList<String> fileList = new ArrayList<>();// 文件名集合
            if (mEvidenceListBean.data.complainantList != null && mEvidenceListBean.data.complainantList.size() != 0) {// 申请人
                for (EvidenceListBean.Data.ComplainantList complainantList : mEvidenceListBean.data.complainantList) {
                    if (complainantList.evidenceList == null) continue;
                    for (EvidenceListBean.Data.ComplainantList.EvidenceList list : complainantList.evidenceList) {
                        if (list.select){
                            fileList.add(list.filePath);
                            imgTotal++;
                        }
                    }
                }
            }
            if (mEvidenceListBean.data.defendantList != null && mEvidenceListBean.data.defendantList.size() != 0) {// 被申请人
                for (EvidenceListBean.Data.DefendantList defendantList : mEvidenceListBean.data.defendantList) {
                    for (EvidenceListBean.Data.DefendantList.EvidenceList list : defendantList.evidenceList) {
                        if (list.select){
                            fileList.add(list.filePath);
                            imgTotal++;
                        }
                    }
                    // A defendant or product without an evidence list is skipped.
                    if (defendantList.offendingProductList == null) continue;
                    for (EvidenceListBean.Data.DefendantList.OffendingProductList data : defendantList.offendingProductList) {
                        if (data.evidenceList == null) continue;
                        for (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList list : data.evidenceList) {
                            if (list.select){
                                fileList.add(list.filePath);
                                imgTotal++;
                            }
                        }
                    }
                }
            }
            if (mEvidenceListBean.data.otherEvidenceList != null && mEvidenceListBean.data.otherEvidenceList.size() != 0) {// 其他证据
                for (EvidenceListBean.Data.OtherEvidenceList list : mEvidenceListBean.data.otherEvidenceList) {
                    if (list.select){
                        fileList.add(list.filePath);
                        imgTotal++;
                    }
                }
            }

            // With nothing selected only a toast appears and no progress dialog opens.
            if (imgTotal<1){
                Toast.makeText(mActivity, "请选择要下载的图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog cannot be cancelled, and its max equals the number of files. It is
            // dismissed only in downLoad, once every file has succeeded. For example, with 3
            // selected images the max is 3, the progress goes 1, 2, 3, and then the dialog closes.
            // It is also dismissed when a download fails.
            ProgressDialog dialog = new ProgressDialog(mActivity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("正在下载...");
            dialog.setMax(imgTotal);
            dialog.show();
            // fileList is handed over by reference and emptied by downLoad as the files succeed.
            downLoad(fileList,outDir,dialog,imgTotal);
        }
    }

    // 逐个下载列表中的图片，失败时停止下载
    private void downLoad(ArrayList<String> fileList ,File outDir,ProgressDialog dialog,int imgTotal) {
        // The name is taken from the clock on every call, so each file saves under a new name.
        final String destFileName = System.currentTimeMillis() + ".jpg";
        // Each call fetches only the head of fileList, from BASEURL followed by the stored
        // relative path. The success callback removes that entry and calls downLoad again, so
        // files are fetched one at a time in list order.
        if(fileList.size()>0) {
            HttpUtils.get().url(Constants.URL.BASEURL + fileList.get(0)).build().execute(new MyFileCallback(outDir.getAbsolutePath()
                    , destFileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // Downloading stops at the first failed file and the dialog is closed.
                    dialog.dismiss();
                    // The remaining entries stay in fileList and are not retried.
                    Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(File response, int id) {
                    // Progress rises by one for each saved file before the next call, so by the
                    // time the list is empty it equals the number of files saved.
                    dialog.incrementProgressBy(1);
                    // 通知系统刷新相册
                    UIUtil.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outDir.getAbsolutePath()+ "/" + destFileName)));
                    // The entry is removed only after success.
                    fileList.remove(0);
                    // The same list, folder, dialog and total are passed on, with fileList now one
                    // entry shorter.
                    downLoad(fileList,outDir,dialog,imgTotal);
                }
            });
        }else {
            // Reached only after the last success has removed the final entry; a failure never
            // gets here, because the error callback does not recurse.
            if (dialog.getProgress() >= imgTotal) {
                dialog.dismiss();
                Toast.makeText(mActivity, "下载完成!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 全选
    private void setSelectAll() {
        // Overwrites the select flag of every item in all three groups, including product
        // evidence, with isSelectAll. Each list that has an adapter is then rebound. Nested
        // evidence and product lists that are null are skipped.
        if (mEvidenceListBean.data.complainantList != null && mEvidenceListBean.data.complainantList.size() != 0) {// 申请人
            // Flags change even outside edit mode, where the checkboxes are hidden, so the new
            // state is what they show the next time edit mode is entered.
            for (EvidenceListBean.Data.ComplainantList complainantList : mEvidenceListBean.data.complainantList) {
                if (complainantList.evidenceList == null) continue;
                for (EvidenceListBean.Data.ComplainantList.EvidenceList list : complainantList.evidenceList) {
                    list.select = isSelectAll;
                }
            }
        }
        if (mComplainantListAdapter!=null)
            mComplainantListAdapter.notifyDataSetChanged();
        if (mEvidenceListBean.data.defendantList != null && mEvidenceListBean.data.defendantList.size() != 0) {// 被申请人
            for (EvidenceListBean.Data.DefendantList defendantList : mEvidenceListBean.data.defendantList) {
                for (EvidenceListBean.Data.DefendantList.EvidenceList list : defendantList.evidenceList) {
                    list.select = isSelectAll;
                }
                if (defendantList.offendingProductList == null) continue;
                for (EvidenceListBean.Data.DefendantList.OffendingProductList data : defendantList.offendingProductList) {
                    if (data.evidenceList == null) continue;
                    for (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList list : data.evidenceList) {
                        list.select = isSelectAll;
                    }
                }
            }
        }
        if (mDefendantListAdapter!=null)
            mDefendantListAdapter.notifyDataSetChanged();
        if (mEvidenceListBean.data.otherEvidenceList != null && mEvidenceListBean.data.otherEvidenceList.size() != 0) {// 其他证据
            for (EvidenceListBean.Data.OtherEvidenceList list : mEvidenceListBean.data.otherEvidenceList) {
                list.select = isSelectAll;
            }
        }
        if (mOtherListAdapter!=null)
            mOtherListAdapter.notifyDataSetChanged();
    }

    // 其他证据列表的适配器
    class OtherListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the list straight from the bean; this adapter is created only when
            // otherEvidenceList is non-null and non-empty.
            return mEvidenceListBean.data.otherEvidenceList.size();
        }

        @Override
        public Object getItem(int position) {
            // No item or id is offered; the listeners in this file find items by position in the
            // bean instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = null;
            // When the parent MyGridView reports isOnMeasure, the cell is returned unbound, with
            // no image load, checkbox state or listeners. The parent must be a MyGridView, since
            // it is cast without a check.
            if (((MyGridView) parent).isOnMeasure) {
                item = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            } else {
                // A new view is inflated on every call and convertView is ignored, so listeners
                // from another position never remain on a cell.
                item = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) item.findViewById(R.id.iv_pic);
                final CheckBox select= (CheckBox) item.findViewById(R.id.cb_select);
                final EvidenceListBean.Data.OtherEvidenceList otherEvidence = mEvidenceListBean.data.otherEvidenceList.get(position);
                // The box is checked from the model before any listener is attached, so this call
                // never writes back into the bean.
                select.setChecked(otherEvidence.select);
                if (isEdit) {// 编辑模式
                    select.setVisibility(View.VISIBLE);
                    //选择框的事件监听
                    select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                otherEvidence.select = true;
                            } else {
                                otherEvidence.select = false;
                            }
                        }
                    });
                } else {// 浏览模式
                    select.setVisibility(View.GONE);
                }

                // Loads BASEURL plus the relative filePath, crops it square, rounds the corners by
                // 5 dp and resizes it to 100 by 100 dp, each converted to pixels through DpUtil.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + otherEvidence.filePath)
                        .transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                        .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                        .centerInside()
                        .into(imageview);
                //图像的点击事件设置成模式识别。。
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap flips both the box and the bean flag, and setChecked
                        // also fires the listener above, which writes the same value. Outside edit
                        // mode the full image URL goes to PictureActivity with isUrl set.
                        if (isEdit) {
                            if (select.isChecked()) {
                                select.setChecked(false);
                                otherEvidence.select = false;
                            } else {
                                select.setChecked(true);
                                otherEvidence.select = true;
                            }
                        } else {
                            Intent intentPic = new Intent(mActivity, PictureActivity.class);
                            intentPic.putExtra("isUrl", true);
                            intentPic.putExtra("fileName", Constants.URL.BASEURL + otherEvidence.filePath);
                            startActivity(intentPic);
                        }
                    }
                });
                imageview.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Same toggle as the grid's item long-click; returning true consumes the
                        // press.
                        if (isEdit) {
                            isEdit = false;
                            savepart.setVisibility(View.GONE);
                        } else {
                            isEdit = true;
                            savepart.setVisibility(View.VISIBLE);
                        }
                        notifyData();
                        return true;
                    }
                });
                Log.e("123", "调用了");
            }

            return item;
        }
    }

    // 商品列表的适配器
    private class GoodsListAdapter extends BaseAdapter {

        /**
         * The products of one defendant; it may be null, which getCount treats as empty.
         */
        private final List<EvidenceListBean.Data.DefendantList.OffendingProductList> list;

        public GoodsListAdapter(List<EvidenceListBean.Data.DefendantList.OffendingProductList> offendingProductList) {
            this.list = offendingProductList;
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
            // Reuses the complainant row layout with its title replaced, and binds a PicAdapter
            // only when the product has evidence; otherwise the inner grid keeps no adapter.
            EvidenceListBean.Data.DefendantList.OffendingProductList offendingProductList = list.get(position);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence, null);
            TextView complainantName = (TextView) view.findViewById(R.id.tv_evidence_name);
            complainantName.setText(offendingProductList.goodsName);
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);
            TextView tv_evidence_title = (TextView) view.findViewById(R.id.tv_evidence_title);
            tv_evidence_title.setText("商品:  ");
            if (offendingProductList.evidenceList != null && offendingProductList.evidenceList.size() != 0)
                complainantPic.setAdapter(new PicAdapter(offendingProductList.evidenceList));

            return view;
        }
    }

    // 被申请人适配器
    private class DefendantListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe to read directly because initUi creates this adapter only for a non-empty
            // defendantList.
            return mEvidenceListBean.data.defendantList.size();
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
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_beakserevidence, null);
            TextView defendanttName = (TextView) view.findViewById(R.id.tv_evidence_name);
            TextView defendantTitle = (TextView) view.findViewById(R.id.tv_evidence_title);
            defendanttName.setText(defendantList.defendantName);
            defendantTitle.setText("被投诉方:  ");
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_beasker_pic);//证据照片
            ListView goodsPic = (ListView) view.findViewById(R.id.lv_goods_pic);
            // The adapter is set even when evidenceList is null, since PicAdapter's getCount
            // returns 0 in that case.
            complainantPic.setAdapter(new PicAdapter(defendantList.evidenceList));// 被申请人证据列表
            // The product list is bound only when it has entries, so a defendant without products
            // shows an empty inner list.
            if (defendantList.offendingProductList != null && defendantList.offendingProductList.size() != 0)
                goodsPic.setAdapter(new GoodsListAdapter(defendantList.offendingProductList));// 针对此被申请人的商品列表

            return view;
        }
    }

    // 图片列表适配器
    private class PicAdapter<T> extends BaseAdapter {

        /**
         * Holds any of the three evidence item types; elements are told apart with instanceof in
         * getView.
         */
        private final List<T> mList;

        public PicAdapter(List<T> list) {
            mList = list;
        }

        @Override
        public int getCount() {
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
            View view = null;
            // The same isOnMeasure check as in OtherListAdapter; because of the cast, every grid
            // that uses this adapter must be a MyGridView.
            if (((MyGridView) parent).isOnMeasure) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
            } else {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
                ImageView ivPic = (ImageView) view.findViewById(R.id.id_pic);
                ImageView ivCamera = (ImageView) view.findViewById(R.id.iv_camera);
                ivCamera.setVisibility(View.GONE);
                TextView tvPicName = (TextView) view.findViewById(R.id.tv_picname);

                final CheckBox select= (CheckBox) view.findViewById(R.id.cb_select);
                T t = mList.get(position);
                String typeText = null;
                String filePath = null;

                // The three branches differ only in the cast type. Each one copies typeText and
                // filePath for the shared code below and wires the checkbox and the tap exactly as
                // OtherListAdapter does. An element of any other type gets neither, and both
                // strings stay null.
                if (t instanceof EvidenceListBean.Data.ComplainantList.EvidenceList) {
                    final EvidenceListBean.Data.ComplainantList.EvidenceList list = (EvidenceListBean.Data.ComplainantList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath = list.filePath;
                    select.setChecked(list.select);
                    if (isEdit) {// 编辑模式
                        select.setVisibility(View.VISIBLE);
                        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    list.select = true;
                                } else {
                                    list.select = false;
                                }
                            }
                        });
                    }else {
                        select.setVisibility(View.GONE);
                    }
                    ivPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                if (select.isChecked()) {
                                    select.setChecked(false);
                                    list.select = false;
                                }else {
                                    select.setChecked(true);
                                    list.select = true;
                                }
                            } else {
                                Intent intentPic = new Intent(mActivity, PictureActivity.class);
                                intentPic.putExtra("isUrl", true);
                                intentPic.putExtra("fileName", Constants.URL.BASEURL + list.filePath);
                                startActivity(intentPic);
                            }
                        }
                    });
                } else if (t instanceof EvidenceListBean.Data.DefendantList.EvidenceList) {
                    final EvidenceListBean.Data.DefendantList.EvidenceList list = (EvidenceListBean.Data.DefendantList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath = list.filePath;
                    select.setChecked(list.select);
                    if (isEdit) {// 编辑模式
                        select.setVisibility(View.VISIBLE);
                        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    list.select = true;
                                } else {
                                    list.select = false;
                                }
                            }
                        });
                    }else {
                        select.setVisibility(View.GONE);
                    }
                    ivPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                if (select.isChecked()) {
                                    select.setChecked(false);
                                    list.select = false;
                                }else {
                                    select.setChecked(true);
                                    list.select = true;
                                }
                            } else {
                                Intent intentPic = new Intent(mActivity, PictureActivity.class);
                                intentPic.putExtra("isUrl", true);
                                intentPic.putExtra("fileName", Constants.URL.BASEURL + list.filePath);
                                startActivity(intentPic);
                            }
                        }
                    });
                } else if (t instanceof EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) {
                    final EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList list = (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath = list.filePath;
                    select.setChecked(list.select);
                    if (isEdit) {// 编辑模式
                        select.setVisibility(View.VISIBLE);
                        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    list.select = true;
                                } else {
                                    list.select = false;
                                }
                            }
                        });
                    }else {
                        select.setVisibility(View.GONE);
                    }
                    ivPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                if (select.isChecked()) {
                                    select.setChecked(false);
                                    list.select = false;
                                }else {
                                    select.setChecked(true);
                                    list.select = true;
                                }
                            } else {
                                Intent intentPic = new Intent(mActivity, PictureActivity.class);
                                intentPic.putExtra("isUrl", true);
                                intentPic.putExtra("fileName", Constants.URL.BASEURL + list.filePath);
                                startActivity(intentPic);
                            }
                        }
                    });
                }
                // A long press on any image toggles edit mode for the whole screen, because
                // notifyData rebuilds every top-level list.
                ivPic.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (isEdit) {
                            isEdit = false;
                            savepart.setVisibility(View.GONE);
                        } else {
                            isEdit = true;
                            savepart.setVisibility(View.VISIBLE);
                        }
                        notifyData();
                        return true;
                    }
                });

                // Same loading pipeline as the other-evidence grid, so thumbnails look the same in
                // every group.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + filePath)
                        .transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                        .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                        .centerInside()
                        .into(ivPic);

                // The caption under each image is the item's typeText.
                tvPicName.setText(typeText);
            }
            return view;
        }
    }

    // 申请人列表的适配器
    class ComplainantListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe to read directly because initUi creates this adapter only for a non-empty
            // complainantList.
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
            TextView complainantName = (TextView) view.findViewById(R.id.tv_evidence_name);
            complainantName.setText(complainantList.plaintiffName);
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);
            // A complainant with no evidence keeps its inner grid without an adapter, so the row
            // shows only the name.
            if (complainantList.evidenceList != null && complainantList.evidenceList.size() != 0)
                complainantPic.setAdapter(new PicAdapter(complainantList.evidenceList));
            return view;
        }
    }
}
