/*
 * Shows the evidence of the current case in three groups: per complainant, per defendant with
 * nested products, and other evidence. It lets the user pick images and download them to external
 * storage. initView fetches the evidence list once by POST, Gson turns the reply into
 * mEvidenceListBean, and initUi attaches adapters that read that bean directly. All adapters and
 * listeners share the bean's per-item select flags and the isEdit mode, and a long press flips
 * isEdit before notifyData redraws every row. Save walks the flags, collects the selected paths
 * and passes them to downLoad, which fetches them one after another behind a progress dialog.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 *证据界面
 */
public class ComplaintEvidenceFragment extends BaseFragment {

    @Bind(R.id.lv_complainant)
    protected NoScrollListView mComplainantList;
    @Bind(R.id.lv_defendant)
    protected NoScrollListView mDefendantList;
    @Bind(R.id.lv_other)
    protected MyGridView otherList;
    @Bind(R.id.select_all)
    protected TextView mSelectAll;
    @Bind(R.id.save)
    protected TextView mSave;
    /**
     * Its visibility follows isEdit: every long-press handler below sets it VISIBLE when turning
     * edit mode on and GONE when turning it off.
     */
    @Bind(R.id.savepart)
    protected RelativeLayout savepart;

    /**
     * Holds all state for the screen. It stays null until the first successful response, and the
     * adapters and the select-all and save code read its lists in place. It survives a new view
     * for the same fragment, which lets initView skip the request.
     */
    private EvidenceListBean mEvidenceListBean;
    /**
     * These three adapters stay null when their list is empty or missing, so notifyData and
     * setSelectAll check each one before calling it.
     */
    private ComplainantListAdapter mComplainantListAdapter;
    private DefendantListAdapter mDefendantListAdapter;
    private OtherListAdapter mOtherListAdapter;
    /**
     * Remembers the last state applied by the select-all button, not the current checkboxes. If
     * everything was selected and the user then unchecks one image by hand, the next tap still
     * moves from true to false and clears every flag.
     */
    private boolean isSelectAll;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evidence;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Nothing is loaded or wired when the activity has no current case id, so the lists stay
        // empty and the buttons do nothing.
        if (mActivity.mCurrentCaseId != null) {
            // A bean left from an earlier view is reused as is: the new views get adapters over
            // the same objects, with their select flags intact.
            if (mEvidenceListBean == null) {
                UpdateDatas();
            } else {
                initUi();
            }
        }
    }

    /**
     * Posts the case id to the evidence list endpoint. On error the exception is only printed, so
     * the bean stays null and the screen stays empty until initView runs again with no bean.
     */
    private void UpdateDatas() {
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
                        Log.e("123",response);
                        Gson gson = new Gson();
                        // The field is set before initUi runs, because initUi and every adapter
                        // read the bean through this field rather than receiving it as an
                        // argument.
                        mEvidenceListBean = gson.fromJson(response, EvidenceListBean.class);
                            if (mEvidenceListBean != null) {
                                initUi();
                            }
                    }
                });
    }

    /**
     * Creates an adapter only for a list that has entries, so an empty list view keeps no adapter.
     * Then it installs the select-all, save and long-press listeners. It reads
     * mEvidenceListBean.data without a null check, so the parsed reply must contain a data object.
     */
    private void initUi() {
        if (mEvidenceListBean.data.complainantList == null || mEvidenceListBean.data.complainantList.size() == 0) {

        } else {
            mComplainantListAdapter = new ComplainantListAdapter();
            mComplainantList.setAdapter(mComplainantListAdapter);
        }

        if (mEvidenceListBean.data.defendantList == null || mEvidenceListBean.data.defendantList.size() == 0) {

        } else {
            mDefendantListAdapter = new DefendantListAdapter();
            mDefendantList.setAdapter(mDefendantListAdapter);
        }

        if (mEvidenceListBean.data.otherEvidenceList == null || mEvidenceListBean.data.otherEvidenceList.size() == 0) {

        } else {
                mOtherListAdapter = new OtherListAdapter();
                otherList.setAdapter(mOtherListAdapter);
        }
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state and pushes it into every flag. For example, the first tap
                // moves false to true, and setSelectAll then marks every item in all three groups
                // and refreshes the lists.
                if (isSelectAll) {
                    isSelectAll = false;
                    setSelectAll();
                } else {
                    isSelectAll = true;
                    setSelectAll();
                }
            }
        });
       mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSaveHintDialog();
            }
        });

        // A long press on any cell of the other-evidence grid toggles edit mode for the whole
        // screen. notifyData then rebuilds every row, so checkboxes appear or disappear everywhere
        // at once.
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
                notifyData();
                return false;
            }
        });

    }

    /**
     * Each getView inflates a fresh row and reads isEdit and the select flags at that moment, so
     * this refresh is what makes a mode change visible.
     */
    private void notifyData() {
        if(mComplainantListAdapter!=null)
        mComplainantListAdapter.notifyDataSetChanged();
        if(mDefendantListAdapter!=null)
        mDefendantListAdapter.notifyDataSetChanged();
        if(mOtherListAdapter!=null)
        mOtherListAdapter.notifyDataSetChanged();
    }

    /**
     * While true, every image shows a checkbox tied to its select flag and a tap toggles the
     * selection. While false, a tap opens PictureActivity on the full image URL instead.
     */
    private boolean isEdit;

    /**
     * Only forwards to saveEvidence; no dialog is shown before the download starts.
     */
    private void ShowSaveHintDialog() {
        saveEvidence();
    }

    /**
     * Runs only when external storage is mounted; in any other state the tap has no effect. The
     * images go into a folder named wqds under the storage root, which is created if it does not
     * exist yet.
     */
    private void saveEvidence() {
        //有sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //内存卡绑定OK
            Log.e("123", "内存卡绑定OK");

            //获取sd卡根目录
            final File outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "wqds");
            if (!outDir.exists()) {
                //创建目录
                outDir.mkdirs();
            }
            //获取选中条目
            final ArrayList<String> fileList = new ArrayList<>();

            // Counts the selected files and so always equals fileList.size(). With two complainant
            // images and one product image selected, the three paths are collected in group order
            // and j ends at 3.
            int j = 0;
            if (mEvidenceListBean.data.complainantList == null || mEvidenceListBean.data.complainantList.size() == 0) {

            } else {
                for (EvidenceListBean.Data.ComplainantList complainantList : mEvidenceListBean.data.complainantList) {
                    if (complainantList.evidenceList != null)
                    for (EvidenceListBean.Data.ComplainantList.EvidenceList eviList : complainantList.evidenceList) {
                        if (eviList.select) {
                            fileList.add(eviList.filePath);
                            j++;
                        }
                    }
                }
            }

            if (mEvidenceListBean.data.defendantList == null || mEvidenceListBean.data.defendantList.size() == 0) {

            } else {
                for (EvidenceListBean.Data.DefendantList data : mEvidenceListBean.data.defendantList) {
                    // Unlike the complainant group, each defendant's own evidenceList is iterated
                    // without a null check, so every defendant entry must carry a non-null list
                    // here. The same holds for each product's list below.
                    for (EvidenceListBean.Data.DefendantList.EvidenceList data1 : data.evidenceList) {
                        if (data1.select) {
                            fileList.add(data1.filePath);
                            j++;
                        }
                    }
                    if (data.offendingProductList != null)
                    for (EvidenceListBean.Data.DefendantList.OffendingProductList data2 : data.offendingProductList) {
                        for (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList data3 : data2.evidenceList) {
                            if (data3.select) {
                                fileList.add(data3.filePath);
                                j++;
                            }
                        }
                    }
                }

            }
            if (mEvidenceListBean.data.otherEvidenceList == null || mEvidenceListBean.data.otherEvidenceList.size() == 0) {

            } else {
                for (EvidenceListBean.Data.OtherEvidenceList data : mEvidenceListBean.data.otherEvidenceList) {
                    if (data.select) {
                        fileList.add(data.filePath);
                        j++;
                    }
                }
            }

            // With nothing selected, the user gets a short toast asking them to pick images, and
            // no request is made.
            if (j<1) {
                Toast.makeText(mActivity, "请选择要下载的图片", Toast.LENGTH_SHORT).show();
            } else {
                final ProgressDialog dialog = new ProgressDialog(mActivity);
                //设置对话框为水平类型滚动条
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Neither back nor an outside tap closes it, so it only closes through downLoad
                // once every file has arrived or a download fails.
                dialog.setCancelable(false);//返回键不能消失
                dialog.setCanceledOnTouchOutside(false);//点击外部不能消失
                dialog.setTitle("正在下载...");
                // The count is copied into a final local so the callbacks in downLoad can compare
                // against it. As the dialog's maximum, it makes the bar full exactly when the last
                // file arrives.
                final int i = j;
                dialog.setMax(i);
                //显示
                dialog.show();
                //下载
                downLoad(fileList, outDir, dialog, i);
            }

        }
    }

    /**
     * Downloads the head of fileList and, on success, removes it and calls itself with the rest.
     * The files therefore arrive strictly one after another. With three paths the calls run 3, 2,
     * 1 and then 0 remaining, and the progress goes 1, 2, 3.
     */
    private void downLoad(final ArrayList<String> fileList, final File outDir, final ProgressDialog dialog, final int i) {
        // Each file gets a name from the current time in milliseconds. The name is fixed before
        // the request starts, so the media-scan broadcast points at the same path the callback
        // writes to.
        final String destFileName = System.currentTimeMillis() + ".jpg";
        if (fileList.size() > 0) {
            HttpUtils.get()
                    .url(Constants.URL.BASEURL + fileList.get(0))
                    .build()
                    .execute(new MyFileCallback(outDir.getAbsolutePath(), destFileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // A failed download ends the run and closes the dialog.
                            dialog.dismiss();
                            Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // The bar advances by one per saved file, and the media scan broadcast
                            // makes the new image visible to gallery apps.
                            dialog.incrementProgressBy(1);
                            //图片扫描器
                            UIUtil.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outDir.getAbsolutePath() + "/" + destFileName)));
                            // The head is removed only after it has been saved, so the list always
                            // holds exactly the paths still to fetch. A failure stops the chain in
                            // onError instead of moving on.
                            fileList.remove(0);
                            downLoad(fileList, outDir, dialog, i);
                        }
                    });
        }else{
            // Reached when the list is empty. The dialog closes with a completion toast only if
            // the progress has reached the selected count, for example 3 of 3.
            if(dialog.getProgress()>=i){
                dialog.dismiss();
                Toast.makeText(mActivity,"下载完成!",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes isSelectAll into every select flag of all three groups, including product evidence
     * under each defendant. Each existing adapter is refreshed so the visible checkboxes match the
     * flags.
     */
    private void setSelectAll() {
        if (mEvidenceListBean.data.complainantList == null || mEvidenceListBean.data.complainantList.size() == 0) {

        } else {
            for (EvidenceListBean.Data.ComplainantList complainantList : mEvidenceListBean.data.complainantList) {
                if (complainantList.evidenceList != null)
                for (EvidenceListBean.Data.ComplainantList.EvidenceList eviList : complainantList.evidenceList) {
                    eviList.select = isSelectAll;
                }
            }
        }

        if(mComplainantListAdapter!=null)
        mComplainantListAdapter.notifyDataSetChanged();

        if (mEvidenceListBean.data.defendantList == null || mEvidenceListBean.data.defendantList.size() == 0) {

        } else {
            for (EvidenceListBean.Data.DefendantList data : mEvidenceListBean.data.defendantList) {
                for (EvidenceListBean.Data.DefendantList.EvidenceList data1 : data.evidenceList) {
                        data1.select = isSelectAll;
                }
                if (data.offendingProductList != null)
                for (EvidenceListBean.Data.DefendantList.OffendingProductList data2 : data.offendingProductList) {
                    for (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList data3 : data2.evidenceList) {
                            data3.select = isSelectAll;
                    }
                }
            }

        }
        if(mDefendantListAdapter!=null)
        mDefendantListAdapter.notifyDataSetChanged();

        if (mEvidenceListBean.data.otherEvidenceList == null || mEvidenceListBean.data.otherEvidenceList.size() == 0) {

        } else {
            for (EvidenceListBean.Data.OtherEvidenceList data : mEvidenceListBean.data.otherEvidenceList) {
                data.select = isSelectAll;
            }
        }
        if(mOtherListAdapter!=null)
        mOtherListAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the other-evidence grid straight from the bean. getCount has no null check, which
     * holds only because initUi installs this adapter just for a non-empty list.
     */
    class OtherListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mEvidenceListBean.data.otherEvidenceList.size();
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

            // While the MyGridView is measuring, an empty cell of the same layout is returned,
            // with no image load and no listeners. Otherwise a fully bound cell is built. The cast
            // requires the grid to be a MyGridView.
            if(((MyGridView)parent).isOnMeasure){
                //给GriidView计算实际高度
                convertView = mActivity.getLayoutInflater().inflate(R.layout.imageview,null);
            }else{
                convertView = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) convertView.findViewById(R.id.iv_pic);
                final CheckBox select = (CheckBox) convertView.findViewById(R.id.cb_select);
                final EvidenceListBean.Data.OtherEvidenceList otherEvidenceList = mEvidenceListBean.data.otherEvidenceList.get(position);

                // The checkbox takes the item's stored flag before any listener is attached, so
                // restoring the state writes nothing back. The flag, not the view, is the source
                // of truth when rows are rebuilt.
                select.setChecked(otherEvidenceList.select);

                if (isEdit) {
                    select.setVisibility(View.VISIBLE);
                    select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                otherEvidenceList.select = true;
                            } else {
                                otherEvidenceList.select = false;
                            }
                        }
                    });
                } else {
                    select.setVisibility(View.GONE);
                }

                // Each thumbnail is loaded from the base URL plus the item's path. It is cropped
                // square, given 5 dp rounded corners, scaled to 100 dp by 100 dp and centred
                // inside the image view.
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + otherEvidenceList.filePath)
                        .transform(new CropSquareTransformation())//裁剪
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))//圆角
                        .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))//压缩
                        .centerInside()//居中显示
                        .into(imageview);

                // In edit mode a tap flips both the checkbox and the flag, so selection works
                // without hitting the small box. Outside edit mode it opens PictureActivity with
                // isUrl set and the full image URL.
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEdit) {
                            if (select.isChecked()) {
                                select.setChecked(false);
                                otherEvidenceList.select = false;
                            } else {
                                select.setChecked(true);
                                otherEvidenceList.select = true;
                            }
                        } else {
                            Intent intent = new Intent(mActivity, PictureActivity.class);
                            intent.putExtra("isUrl", true);
                            intent.putExtra("fileName", Constants.URL.BASEURL + otherEvidenceList.filePath);
                            startActivity(intent);
                        }
                    }
                });
                // Has the same toggle as the grid's item long-press, so a long press on the image
                // itself also switches edit mode for the whole screen.
                imageview.setOnLongClickListener(new View.OnLongClickListener() {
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
                        return false;
                    }
                });
                Log.e("123","调用了");

            }

            return convertView;
        }

    }

    /**
     * Lists a defendant's offending products. A null list gives zero rows. Each row shows the
     * product name under the heading 商品 and a grid of that product's evidence through PicAdapter.
     */
    private class GoodsListAdapter extends BaseAdapter {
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
            final EvidenceListBean.Data.DefendantList.OffendingProductList offendingProductList = list.get(position);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence, null);

            TextView complainantName = (TextView) view.findViewById(R.id.tv_evidence_name);
            complainantName.setText(offendingProductList.goodsName);

            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);
            TextView title = (TextView) view.findViewById(R.id.tv_evidence_title);
            title.setText("商品:  ");
            // When a product has no evidence, its grid gets no adapter and stays empty.
            if (offendingProductList.evidenceList == null || offendingProductList.evidenceList.size() == 0) {

            } else {
                complainantPic.setAdapter(new PicAdapter(offendingProductList.evidenceList));
            }
            return view;
        }
    }

    /**
     * Builds one row per defendant, with the name, a grid of the defendant's own evidence and a
     * nested list of products. getCount relies on initUi installing it only for a non-empty list.
     */
    private class DefendantListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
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
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_beasker_pic);
            ListView goodsPic = (ListView) view.findViewById(R.id.lv_goods_pic);
            if (defendantList.evidenceList == null || defendantList.evidenceList.size() == 0) {

            } else {
                complainantPic.setAdapter(new PicAdapter(defendantList.evidenceList));
            }
            // The product list always gets an adapter, even when offendingProductList is null,
            // because GoodsListAdapter counts a null list as zero rows.
            goodsPic.setAdapter(new GoodsListAdapter(defendantList.offendingProductList));
            return view;
        }
    }

    /**
     * A single image-cell adapter for three evidence item types. getView picks the branch with
     * instanceof, and each branch ties the cell's checkbox and tap handling to that item's own
     * select flag. The raw type is used by its callers.
     */
    private class PicAdapter<T> extends BaseAdapter {
        private final List<T> mList;

        public PicAdapter(List<T> list) {
            this.mList = list;
        }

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

            if(((MyGridView)parent).isOnMeasure){
                //给GridView计算实际高度
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
            }else{
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
                ImageView ivPic = (ImageView) convertView.findViewById(R.id.id_pic);
                ImageView ivtakePic = (ImageView) convertView.findViewById(R.id.iv_camera);

                // The camera icon in the shared cell layout is always hidden here, because these
                // cells only show existing evidence.
                ivtakePic.setVisibility(View.GONE);

                final TextView tvPicName = (TextView) convertView.findViewById(R.id.tv_picname);
                final CheckBox select = (CheckBox) convertView.findViewById(R.id.cb_select);

                // Both values stay null if the item is none of the three evidence types. In that
                // case no checkbox listener or tap handler is attached, and only the long-press,
                // the image load and the label below still run.
                String typeText = null;
                String filePath = null;
                final T t = mList.get(position);
                if (t instanceof EvidenceListBean.Data.ComplainantList.EvidenceList) {
                    final EvidenceListBean.Data.ComplainantList.EvidenceList list = (EvidenceListBean.Data.ComplainantList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath = list.filePath;

                    select.setChecked(list.select);
                    if (isEdit) {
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
                    } else {
                        select.setVisibility(View.GONE);
                    }


                    ivPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                if (select.isChecked()) {
                                    select.setChecked(false);
                                    list.select = false;
                                } else {
                                    select.setChecked(true);
                                    list.select = true;
                                }
                            } else {
                                Intent intent = new Intent(mActivity, PictureActivity.class);
                                intent.putExtra("isUrl", true);
                                intent.putExtra("fileName", Constants.URL.BASEURL + list.filePath);
                                startActivity(intent);
                            }
                        }
                    });
                } else if (t instanceof EvidenceListBean.Data.DefendantList.EvidenceList) {
                    final EvidenceListBean.Data.DefendantList.EvidenceList list = (EvidenceListBean.Data.DefendantList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath = list.filePath;


                    select.setChecked(list.select);
                    if (isEdit) {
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
                    } else {
                        select.setVisibility(View.GONE);
                    }

                    ivPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                if (select.isChecked()) {
                                    select.setChecked(false);
                                    list.select = false;
                                } else {
                                    select.setChecked(true);
                                    list.select = true;
                                }
                            } else {
                                Intent intent = new Intent(mActivity, PictureActivity.class);
                                intent.putExtra("isUrl", true);
                                intent.putExtra("fileName", Constants.URL.BASEURL + list.filePath);
                                startActivity(intent);
                            }
                        }
                    });
                } else if (t instanceof EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) {
                    final EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList list =
                            (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) t;
                    typeText = list.typeText;
                    filePath = list.filePath;

                    select.setChecked(list.select);
                    if (isEdit) {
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
                    } else {
                        select.setVisibility(View.GONE);
                    }

                    ivPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                if (select.isChecked()) {
                                    select.setChecked(false);
                                    list.select = false;
                                } else {
                                    select.setChecked(true);
                                    list.select = true;
                                }
                            } else {
                                Intent intent = new Intent(mActivity, PictureActivity.class);
                                intent.putExtra("isUrl", true);
                                intent.putExtra("fileName", Constants.URL.BASEURL + list.filePath);
                                startActivity(intent);
                            }
                        }
                    });
                }

                // Attached for every item type, so a long press on any thumbnail in any group
                // toggles edit mode and redraws all lists.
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
                        return false;
                    }
                });

                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + filePath)
                        .transform(new CropSquareTransformation())//裁剪
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))//圆角
                        .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))//压缩
                        .centerInside()//居中显示
                        .into(ivPic);

                // Shows the item's type label under the thumbnail.
                tvPicName.setText(typeText);
            }

            return convertView;
        }
    }

    /**
     * Builds one row per complainant, with the heading 投诉方, the plaintiff name and a grid of that
     * complainant's evidence. A complainant with no evidence gets an empty grid with no adapter.
     */
    class ComplainantListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            TextView title = (TextView) view.findViewById(R.id.tv_evidence_title);
            title.setText("投诉方:  ");
            complainantName.setText(complainantList.plaintiffName);
            GridView complainantPic = (GridView) view.findViewById(R.id.gv_asker_pic);
            if (complainantList.evidenceList == null || complainantList.evidenceList.size() == 0) {

            } else {
                complainantPic.setAdapter(new PicAdapter(complainantList.evidenceList));
            }
            return view;
        }
    }
}
