/*
 * Shows a case's evidence pictures in four sections: complainants, defendants with their offending
 * products, other evidence and case evidence. The user can tick pictures and download the ticked
 * ones to external storage. initView fetches the evidence list for mActivity.mCurrentCaseId once
 * and parses it with Gson into mEvidenceListBean, and initUi attaches one adapter per non-empty
 * section. The item beans' select flags are the shared state that check boxes, the select-all
 * button and saveEvidence read and write. isEdit, flipped by long presses, decides whether check
 * boxes show and whether a tap ticks a picture or opens PictureActivity. Downloads run one at a
 * time through downLoad, tracked by a progress dialog.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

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

public class CaseEvidenceFragment extends BaseFragment {
    @Bind(R.id.lv_complainant)
    protected NoScrollListView mComplainantList;
    @Bind(R.id.lv_defendant)
    protected NoScrollListView mDefendantList;
    @Bind(R.id.lv_other)
    protected MyGridView otherList;
    @Bind(R.id.lv_case)
    protected MyGridView caseList;
    @Bind(R.id.select_all)
    protected TextView mSelectAll;
    @Bind(R.id.save)
    protected TextView mSave;
    @Bind(R.id.savepart)
    protected RelativeLayout savepart;
    /**
     * Parsed server response, null until the first successful fetch. initUi, the adapters and
     * saveEvidence all read its data sections directly.
     */
    private EvidenceListBean mEvidenceListBean;
    /**
     * Each adapter field stays null when its section was null or empty, which is why notifyData
     * and setSelectAll check every one before notifying.
     */
    private ComplainantListAdapter mComplainantListAdapter;
    private DefendantListAdapter mDefendantListAdapter;
    private OtherListAdapter mOtherListAdapter;
    private PicAdapter<EvidenceListBean.Data.EvidenceList> mCaseListAdapter;
    /**
     * True while check boxes are shown. Adapters read it inside getView, so a change only reaches
     * the screen after notifyData rebinds the lists.
     */
    private boolean isEdit;
    /**
     * Last value the select-all button wrote into every select flag. Ticks made one by one do not
     * update it.
     */
    private boolean isSelectAll;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evidence;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding has to come before the data step because initUi and its listeners use the bound
        // views.
        ButterKnife.bind(this, view);
        // Without a current case id nothing is fetched and no listeners are attached, so the
        // sections stay empty and the buttons do nothing.
        if (mActivity.mCurrentCaseId != null) {
            // The first view creation fetches. A later view creation with data already held
            // rebuilds the adapters from the kept bean without a network call.
            if (mEvidenceListBean == null) {
                UpdateDatas();
            } else {
                initUi();
            }
        }
    }

    private void UpdateDatas() {
        // Posts the case id to the evidence list URL. The callback then fills mEvidenceListBean
        // and builds the sections.
        HttpUtils.post().url(Constants.URL.CASE_EVIDENCE_LIST_URL).addParams("caseId", mActivity.mCurrentCaseId).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is only logged, so the bean stays null and the screen has no sections
                // and no button listeners.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                Gson gson = new Gson();
                // Gson leaves fields missing from the JSON as null, which is why each section list
                // is null-checked before use.
                mEvidenceListBean = gson.fromJson(response, EvidenceListBean.class);
                if (mEvidenceListBean != null) {
                    initUi();
                }
            }
        });
    }

    private void initUi() {
        // A section gets an adapter only when its list is non-null and non-empty. Otherwise its
        // view has no adapter and the matching field stays null.
        if (mEvidenceListBean.data.complainantList != null && mEvidenceListBean.data.complainantList.size() != 0) {
            mComplainantListAdapter = new ComplainantListAdapter();
            mComplainantList.setAdapter(mComplainantListAdapter);
        }
        if (mEvidenceListBean.data.defendantList != null && mEvidenceListBean.data.defendantList.size() != 0) {
            mDefendantListAdapter = new DefendantListAdapter();
            mDefendantList.setAdapter(mDefendantListAdapter);
        }
        if (mEvidenceListBean.data.otherEvidenceList != null && mEvidenceListBean.data.otherEvidenceList.size() != 0) {
            mOtherListAdapter = new OtherListAdapter();
            otherList.setAdapter(mOtherListAdapter);
        }
        if (mEvidenceListBean.data.caseEvidenceList != null && mEvidenceListBean.data.caseEvidenceList.size() != 0) {
            // Case evidence is a flat list of pictures, so it goes straight into a picture grid
            // instead of a per-person row adapter.
            mCaseListAdapter = new PicAdapter<EvidenceListBean.Data.EvidenceList>(mEvidenceListBean.data.caseEvidenceList);
            caseList.setAdapter(mCaseListAdapter);
        }
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips before writing. The first tap writes true and ticks every
                // picture, and the second writes false and clears them all, whatever was ticked by
                // hand in between.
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
                // Saving downloads whatever pictures are ticked at the moment of the tap.
                ShowSaveHintDialog();
            }
        });

        // A long press on the other-evidence grid toggles edit mode and the save bar together,
        // then rebinds every section so check boxes appear or vanish. Each picture also carries
        // its own long-click listener doing the same.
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
                // Without this rebind the grids would keep showing the old check box visibility,
                // because getView reads isEdit only when it runs.
                notifyData();
                return false;
            }
        });
    }

    /**
     * Rebinds every attached adapter. Since getView reads isEdit and the select flags, this is how
     * mode and selection changes reach the screen.
     */
    private void notifyData() {
        if (mComplainantListAdapter != null) {
            mComplainantListAdapter.notifyDataSetChanged();
        }
        if (mDefendantListAdapter != null) {
            mDefendantListAdapter.notifyDataSetChanged();
        }
        if (mOtherListAdapter != null) {
            mOtherListAdapter.notifyDataSetChanged();
        }
        if (mCaseListAdapter != null) {
            mCaseListAdapter.notifyDataSetChanged();
        }
    }

    private void ShowSaveHintDialog() {
        // No prompt is shown; the save tap goes straight to the download.
        saveEvidence();
    }

    private void saveEvidence() {
        // Everything happens only when external storage is mounted; otherwise the tap has no
        // effect.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("123", "内存卡绑定OK");
            // Files land in a "wqds" folder at the root of external storage, created on first use.
            final File outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "wqds");
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // num counts ticked pictures and always ends equal to fileList.size(). It becomes the
            // dialog maximum and the target that downLoad compares progress against.
            int num = 0;
            final ArrayList<String> fileList = new ArrayList<>();
            // Nested evidence and product lists that are null are skipped, as the adapters allow.
            if (mEvidenceListBean.data.complainantList != null && mEvidenceListBean.data.complainantList.size() != 0) {
                // Paths are queued in this order: complainant evidence, then each defendant's
                // evidence followed by its products' evidence, then other evidence, then case
                // evidence. Downloads follow the same order.
                for (EvidenceListBean.Data.ComplainantList data : mEvidenceListBean.data.complainantList) {
                    if (data.evidenceList == null) continue;
                    for (EvidenceListBean.Data.ComplainantList.EvidenceList evidence : data.evidenceList) {
                        if (evidence.select) {
                            fileList.add(evidence.filePath);
                            num++;
                        }
                    }
                }
            }
            // Defendant rows contribute pictures from two levels: their own evidence list and the
            // evidence list of each offending product.
            if (mEvidenceListBean.data.defendantList != null && mEvidenceListBean.data.defendantList.size() != 0) {
                for (EvidenceListBean.Data.DefendantList data : mEvidenceListBean.data.defendantList) {
                    if (data.evidenceList != null) {
                        for (EvidenceListBean.Data.DefendantList.EvidenceList evidence : data.evidenceList) {
                            if (evidence.select) {
                                fileList.add(evidence.filePath);
                                num++;
                            }
                        }
                    }
                    if (data.offendingProductList == null) continue;
                    for (EvidenceListBean.Data.DefendantList.OffendingProductList item : data.offendingProductList) {
                        if (item.evidenceList == null) continue;
                        for (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList evidence : item.evidenceList) {
                            if (evidence.select) {
                                fileList.add(evidence.filePath);
                                num++;
                            }
                        }
                    }
                }
            }
            if (mEvidenceListBean.data.otherEvidenceList != null && mEvidenceListBean.data.otherEvidenceList.size() != 0) {
                for (EvidenceListBean.Data.OtherEvidenceList data : mEvidenceListBean.data.otherEvidenceList) {
                    if (data.select) {
                        fileList.add(data.filePath);
                        num++;
                    }
                }
            }
            if (mEvidenceListBean.data.caseEvidenceList != null && mEvidenceListBean.data.caseEvidenceList.size() != 0) {
                for (EvidenceListBean.Data.EvidenceList data : mEvidenceListBean.data.caseEvidenceList) {
                    if (data.select) {
                        fileList.add(data.filePath);
                        num++;
                    }
                }
            }
            // With nothing ticked, a toast appears and no dialog or download starts.
            if (num < 1) {
                Toast.makeText(mActivity, "请选择要下载的图片", Toast.LENGTH_SHORT).show();
            } else {
                final ProgressDialog dialog = new ProgressDialog(mActivity);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The user cannot dismiss the dialog. It closes when downLoad() finds the queue
                // empty with progress at num, or when a download fails.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("正在下载...");
                // For example, three ticked pictures give a maximum of 3, and each saved file adds
                // 1.
                dialog.setMax(num);
                dialog.show();
                downLoad(fileList, outDir, dialog, num);
            }
        }
    }

    // Downloads the queued files one by one; each callback starts the next download
    private void downLoad(final ArrayList<String> fileList, final File outDir, final ProgressDialog dialog, final int num) {
        // The name is made when each download starts, as the current millisecond time plus ".jpg",
        // so files saved later get later names.
        final String destFileName = System.currentTimeMillis() + ".jpg";
        if (fileList.size() > 0) {
            // Each call fetches the head of the queue. The full URL is BASEURL followed by the
            // stored relative path.
            HttpUtils.get().url(Constants.URL.BASEURL + fileList.get(0)).build().execute(new MyFileCallback(outDir.getAbsolutePath(), destFileName) {

                // A failed download ends the run: the dialog closes and the files not yet saved
                // are left.
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(mActivity, "下载失败!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(File response, int id) {

                    // On success the steps run in order: count the file, have it scanned, drop the
                    // head, start the next. The head leaves the queue only after its file arrives.
                    dialog.incrementProgressBy(1);
                    // The media-scanner broadcast points at the folder and name handed to
                    // MyFileCallback, so gallery apps can list the new picture.
                    UIUtil.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outDir.getAbsolutePath() + "/" + destFileName)));
                    fileList.remove(0);
                    downLoad(fileList, outDir, dialog, num);
                }
            });
        } else {
            // For example, with num 3, after three successes the fourth call finds the queue empty
            // and progress at 3. It closes the dialog and shows the completion toast.
            if (dialog.getProgress() >= num) {
                dialog.dismiss();
                Toast.makeText(mActivity, "下载完成!", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Writes isSelectAll into every item of all four sections, including caseEvidenceList, and
     * rebinds each adapter. Null nested lists are skipped, as in saveEvidence().
     */
    private void setSelectAll() {
        if (mEvidenceListBean.data.complainantList != null && mEvidenceListBean.data.complainantList.size() != 0) {
            for (EvidenceListBean.Data.ComplainantList data : mEvidenceListBean.data.complainantList) {
                if (data.evidenceList == null) continue;
                for (EvidenceListBean.Data.ComplainantList.EvidenceList evidence : data.evidenceList) {
                    evidence.select = isSelectAll;
                }
            }
        }
        if (mComplainantListAdapter != null) {
            mComplainantListAdapter.notifyDataSetChanged();
        }
        if (mEvidenceListBean.data.defendantList != null && mEvidenceListBean.data.defendantList.size() != 0) {
            for (EvidenceListBean.Data.DefendantList data : mEvidenceListBean.data.defendantList) {
                if (data.evidenceList != null) {
                    for (EvidenceListBean.Data.DefendantList.EvidenceList evidence : data.evidenceList) {
                        evidence.select = isSelectAll;
                    }
                }
                // Product pictures sit one level deeper, so their flags are written through each
                // product's own evidence list.
                if (data.offendingProductList == null) continue;
                for (EvidenceListBean.Data.DefendantList.OffendingProductList p : data.offendingProductList) {
                    if (p.evidenceList == null) continue;
                    for (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList evidence : p.evidenceList) {
                        evidence.select = isSelectAll;

                    }
                }
            }
        }
        if (mDefendantListAdapter != null) {
            mDefendantListAdapter.notifyDataSetChanged();
        }
        if (mEvidenceListBean.data.otherEvidenceList != null && mEvidenceListBean.data.otherEvidenceList.size() != 0) {
            for (EvidenceListBean.Data.OtherEvidenceList data : mEvidenceListBean.data.otherEvidenceList) {
                data.select = isSelectAll;
            }
        }
        if (mOtherListAdapter != null) {
            mOtherListAdapter.notifyDataSetChanged();
        }
        if (mEvidenceListBean.data.caseEvidenceList != null && mEvidenceListBean.data.caseEvidenceList.size() != 0) {
            for (EvidenceListBean.Data.EvidenceList data : mEvidenceListBean.data.caseEvidenceList) {
                data.select = isSelectAll;
            }
        }
        // Each section is notified right after its flags change, so all visible grids match the
        // new value once this returns.
        if (mCaseListAdapter != null) {
            mCaseListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one picture per entry of otherEvidenceList. getCount assumes the list is non-null,
     * which holds because initUi attaches this adapter only to a non-empty list.
     */
    class OtherListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEvidenceListBean.data.otherEvidenceList.size();
        }

        @Override
        public Object getItem(int position) {
            // These return placeholders. getView indexes the bean list by position directly
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // While the parent grid is measuring, only the bare layout is returned, with no image
            // load, check state or listeners. Full binding happens only on calls made outside
            // measuring.
            boolean isOnMeasure = ((MyGridView) parent).isOnMeasure;
            if (isOnMeasure) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            } else {
                // A fresh view is inflated on every call, so listeners from an earlier binding
                // never carry over to another item.
                convertView = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) convertView.findViewById(R.id.iv_pic);
                final CheckBox select = (CheckBox) convertView.findViewById(R.id.cb_select);
                final EvidenceListBean.Data.OtherEvidenceList otherEvidence = mEvidenceListBean.data.otherEvidenceList.get(position);
                // The stored flag is restored before the listener is attached, so restoring it
                // writes nothing back to the bean.
                select.setChecked(otherEvidence.select);
                if (isEdit) {
                    select.setVisibility(View.VISIBLE);
                    // In edit mode the check box is visible and its listener copies every change
                    // into the bean's select flag, which saveEvidence later reads.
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
                } else {
                    select.setVisibility(View.GONE);
                }


                // The image is cropped to a square, given corners of 5 dp radius, and resized to
                // 100 dp on each side inside those bounds. DpUtil converts dp to pixels for this
                // activity.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + otherEvidence.filePath)

                        .transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                        .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                        .centerInside()
                        .into(imageview);
                imageview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap flips both the box and the flag. setChecked also
                        // fires the listener above with the same value, so the bean ends the same
                        // either way. Outside edit mode the tap opens PictureActivity with the
                        // full image URL and isUrl set to true.
                        if (isEdit) {
                            if (select.isChecked()) {
                                select.setChecked(false);
                                otherEvidence.select = false;
                            } else {
                                select.setChecked(true);
                                otherEvidence.select = true;
                            }
                        } else {
                            Intent intent = new Intent(mActivity, PictureActivity.class);
                            intent.putExtra("isUrl", true);
                            intent.putExtra("fileName", Constants.URL.BASEURL + otherEvidence.filePath);
                            startActivity(intent);
                        }
                    }
                });

                imageview.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Same toggle as the grid's long press, so edit mode can be entered or
                        // left from any picture.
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

                Log.e("123", "调用了");
            }
            return convertView;
        }

    }

    /**
     * Picture grid shared by four evidence bean types. T only types the constructor list, and
     * getView picks the behaviour with instanceof. getCount treats a null list as empty, which
     * matters because DefendantListAdapter passes a defendant's evidence list without checking it.
     */
    private class PicAdapter<T> extends BaseAdapter {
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
            boolean isOnMeasure = ((MyGridView) parent).isOnMeasure;
            if (isOnMeasure) {
                // Same measuring shortcut as the other-evidence grid: the bare layout only.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
            } else {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_evidence_body, null);
                ImageView ivPic = (ImageView) convertView.findViewById(R.id.id_pic);
                ImageView ivCamera = (ImageView) convertView.findViewById(R.id.iv_camera);
                // This layout has a camera icon that is never shown here.
                ivCamera.setVisibility(View.GONE);
                TextView tvPicName = (TextView) convertView.findViewById(R.id.tv_picname);
                final CheckBox select = (CheckBox) convertView.findViewById(R.id.cb_select);
                // Filled by whichever branch matches the item's class, then used after the chain
                // for the caption and the image.
                String typeText = null;
                String filePath = null;
                T t = mList.get(position);
                // The four branches differ only in the cast type. Each restores the tick, attaches
                // the flag listener in edit mode, and makes a tap either toggle the tick or open
                // PictureActivity, so a behaviour change has to be made in all four.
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
                } else if (t instanceof EvidenceListBean.Data.EvidenceList) {
                    final EvidenceListBean.Data.EvidenceList list = (EvidenceListBean.Data.EvidenceList) t;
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
                    final EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList list = (EvidenceListBean.Data.DefendantList.OffendingProductList.EvidenceList) t;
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
                // The long press does the same for every item type: it toggles edit mode and the
                // save bar, then rebinds all sections.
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

                // Uses the same image pipeline as the other-evidence grid, with the path from
                // whichever branch matched.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + filePath)

                        .transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                        .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                        .centerInside()
                        .into(ivPic);
                // The caption shows the item's typeText, taken from the same branch.
                tvPicName.setText(typeText);
            }
            return convertView;
        }
    }

    /**
     * Shows one row per defendant: the name, a label, a grid of the defendant's evidence and a
     * nested list of offending products. getCount relies on initUi attaching this adapter only
     * when defendantList is non-empty.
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
            EvidenceListBean.Data.DefendantList data = mEvidenceListBean.data.defendantList.get(position);
            // Rows and their nested adapters are rebuilt on every call. This lets notifyData pass
            // new isEdit and select values down into the nested grids.
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_beakserevidence, null);
            TextView defendanttName = (TextView) convertView.findViewById(R.id.tv_evidence_name);
            TextView defendantTitle = (TextView) convertView.findViewById(R.id.tv_evidence_title);
            defendanttName.setText(data.defendantName);
            defendantTitle.setText("被告:  ");
            GridView complainantPic = (GridView) convertView.findViewById(R.id.gv_beasker_pic);
            ListView goodsPic = (ListView) convertView.findViewById(R.id.lv_goods_pic);
            // Raw PicAdapter over the defendant's evidence. A null list gives an empty grid
            // through PicAdapter's getCount.
            complainantPic.setAdapter(new PicAdapter(data.evidenceList));
            // The product list gets an adapter only when the defendant has products; otherwise the
            // nested ListView stays empty.
            if (data.offendingProductList != null && data.offendingProductList.size() != 0) {
                goodsPic.setAdapter(new GoodsListAdapter(data.offendingProductList));
            }
            return convertView;
        }

    }

    /**
     * Shows one row per offending product: its goodsName, a label and a grid of the product's
     * evidence. It reuses the complainant row layout.
     */
    private class GoodsListAdapter extends BaseAdapter {
        private final List<EvidenceListBean.Data.DefendantList.OffendingProductList> list;

        public GoodsListAdapter(List<EvidenceListBean.Data.DefendantList.OffendingProductList> offendingProductList) {
            list = offendingProductList;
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
            EvidenceListBean.Data.DefendantList.OffendingProductList data = list.get(position);
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence, null);
            TextView complainantName = (TextView) convertView.findViewById(R.id.tv_evidence_name);
            complainantName.setText(data.goodsName);
            GridView complainantPic = (GridView) convertView.findViewById(R.id.gv_asker_pic);
            TextView tvEvidenceTitle = (TextView) convertView.findViewById(R.id.tv_evidence_title);
            tvEvidenceTitle.setText("商品:  ");
            // The grid gets an adapter only for a non-empty evidence list, so a product without
            // pictures shows just its name.
            if (data.evidenceList != null && data.evidenceList.size() != 0) {
                complainantPic.setAdapter(new PicAdapter(data.evidenceList));
            }
            return convertView;
        }
    }

    /**
     * Shows one row per complainant: the plaintiffName and a grid of that person's evidence.
     * getCount relies on initUi attaching this adapter only when complainantList is non-empty.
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
            EvidenceListBean.Data.ComplainantList data = mEvidenceListBean.data.complainantList.get(position);
            // The row is inflated fresh on every call, so each rebind creates a new PicAdapter
            // that reads the current isEdit and select values.
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_askerevidence, null);
            TextView complainantName = (TextView) convertView.findViewById(R.id.tv_evidence_name);
            complainantName.setText(data.plaintiffName);
            GridView complainantPic = (GridView) convertView.findViewById(R.id.gv_asker_pic);
            // A complainant without evidence keeps an empty grid with no adapter.
            if (data.evidenceList != null && data.evidenceList.size() != 0) {
                complainantPic.setAdapter(new PicAdapter(data.evidenceList));
            }
            return convertView;
        }

    }

}
