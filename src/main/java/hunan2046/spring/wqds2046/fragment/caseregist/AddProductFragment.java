/*
 * Lets the user edit the offending products of the defendant entry at index mActivity.tag in
 * mActivity.casebean, one form row per product, and save once every live row is complete and all
 * rows share one companyId. GoodsInfoAdapter draws each entity as a row and writes edits straight
 * back into that shared list through GoodsWatcher text watchers, date pickers, a barcode scan and
 * two popups. The category popup walks a three-level chain, updateGoodsType then updateGoodsBrand
 * then updateGoodsName, each level loaded from GOODS_TYPE_URL by parent id. Each click in that
 * chain records its index before loading the next level. The goods popup then lists the items of
 * the chosen category from GOODS_INFO_URL. Rows are deleted softly by setting forDel to "1", so
 * list indices stay stable and validation skips those rows.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.AntifakeDocActivity;
import hunan2046.spring.wqds2046.activity.MipcaActivityCapture;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.bean.CategoryDetailBean;
import hunan2046.spring.wqds2046.bean.GoodsTypeBean;
import hunan2046.spring.wqds2046.bean.ZxingBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.DecimalInputFilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class AddProductFragment extends BaseFragment {
    /**
     * Index of the type clicked in the first category list, -1 until a click. It is static, so
     * every instance of this fragment shares it, and updateGoodsName reads it to build the path
     * text.
     */
    private static int TYPE_POSITION = -1;
    @Bind(R.id.lv_products)
    protected ListView mProductContainer;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    /**
     * These three lists are reassigned from the newly inflated layout each time the category popup
     * opens, so the network callbacks always fill the lists of the most recent popup.
     */
    private ListView mGoodsType;
    private ListView mGoodsBrand;
    private ListView mGoodsName;
    /**
     * Shared by the category popup and the goods popup; item clicks dismiss whichever of them was
     * opened last.
     */
    private PopupWindow mWindow;
    /**
     * Request code passed to startActivityForResult by the scan button and matched in
     * onActivityResult.
     */
    private int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Index of the brand clicked in the second category list, read together with mGoodsBrandBean
     * when the third level is clicked.
     */
    private int BRAND_POSITION = -1;
    private Dialog dialog;
    private ListView mTypeList;
    /**
     * Row whose scan button was tapped last. It is set before the scanner starts and read when the
     * result returns, and one value serves the whole fragment, so the last tapped row receives the
     * scanned data.
     */
    private int mCurrentPosition;
    private GoodsInfoAdapter mAdapter;
    /**
     * Kept as fields because the third-level click handler reads the type and brand texts, and the
     * brand id, from these beans through TYPE_POSITION and BRAND_POSITION.
     */
    private GoodsTypeBean mGoodsTypeBean;
    private GoodsTypeBean mGoodsBrandBean;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_caseregist_addproduct;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before anything else here, because mProductContainer, mTitle and mBack are used
        // below and only hold views after binding.
        ButterKnife.bind(this, view);
        // The footer is inflated with no parent and carries the add-more and save buttons that are
        // wired up below.
        View footView = mActivity.getLayoutInflater()
                .inflate(R.layout.layout_footview_asker, null);
        footView.setVisibility(View.VISIBLE);
        TextView addMore = (TextView) footView.findViewById(R.id.btn_addmore);
        addMore.setText("新增商品");
        TextView next = (TextView) footView.findViewById(R.id.btn_next);
        // Adds the footer only when the list has none, so running initView again on a ListView
        // that already has the footer does not add a second one.
        if (mProductContainer.getFooterViewsCount() == 0)
            mProductContainer.addFooterView(footView);
        mTitle.setText("商品信息");
        // Starts with one blank entity when the list is empty, so at least one form row shows
        // above the footer.
        if (mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList
                .size() == 0) {
            mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList.add(new
                    CaseBean.DefendantListEntity.OffendingProductListEntity());
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        next.setText("保存");
        // Save runs the completeness and same-company check first; removeFragment is called only
        // when it passes, otherwise the toast from the check stays on screen and nothing is
        // removed.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeNullMethod()) {
                    removeFragment();
                }
            }
        });
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank entity to the shared list and refreshes, so the new row appears
                // just above the footer.
                mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList
                        .add(new
                                CaseBean.DefendantListEntity.OffendingProductListEntity());
                mAdapter.notifyDataSetChanged();
            }
        });
        // The adapter keeps no copy of the data; getCount and getView read the shared list on
        // every call, so notifyDataSetChanged alone shows edits made anywhere.
        mAdapter = new GoodsInfoAdapter();
        mProductContainer.setAdapter(mAdapter);
    }

    // 判断商品信息是否填写完整，且所有商品属于同一厂家
    private boolean judgeNullMethod() {
        // brandid holds the companyId of the first live row, and every later live row must equal
        // it. For example, companyIds A, A, B fail at the third row. If a row's companyId is null,
        // brandid stays null and the next row's companyId becomes the reference.
        String brandid = null;
        // A null or empty list fails without any toast.
        if (mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList == null ||
                mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList
                        .size()
                        == 0) {
            return false;
        }
        for (CaseBean.DefendantListEntity.OffendingProductListEntity data : mActivity.casebean
                .defendantList.get
                (mActivity.tag).offendingProductList) {
            // Soft-deleted rows are skipped, so a list whose rows are all deleted passes. Because
            // equals is called on forDel, every entity must have a non-null forDel here.
            if (data.forDel.equals("1")) continue;
            // Only goodsName, quantity, price and buyTime are required, checked in that order. The
            // first empty one shows the toast and stops the check. productionDate and expireMonth
            // are not checked.
            if (TextUtils.isEmpty(data.goodsName)) {
                Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(data.quantity)) {
                Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(data.price)) {
                Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(data.buyTime)) {
                Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (brandid == null) {
                brandid = data.companyId;
                continue;
            }
            if (!brandid.equals(data.companyId)) {
                Toast.makeText(mActivity, "只能投诉同一个厂家的商品", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results with RESULT_OK are handled; a cancelled scan or another request
        // code changes nothing.
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned text is read from the "result" extra, so a RESULT_OK reply from the
                // scanner must carry that extra.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                Log.e("123", result);
                // Uses the row index saved by the scan button, not a value carried in the result
                // intent.
                getGoodsInfo(result, mCurrentPosition);
            }
        }
    }

    /**
     * Shows a loading dialog, posts the scanned barcode and copies the product returned by the
     * server into the entity at currentPosition. The dialog is closed on both the error path and
     * the response path.
     */
    private void getGoodsInfo(String result, final int currentPosition) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The dialog can be closed with back, but a tap outside does not close it, so the request
        // keeps running whether or not the dialog is visible.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.SCAN_BARCODE_URL)
                .addParams("barcode",
                        result)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                try {
                    ZxingBean zxingBean = new
                            Gson().fromJson(response,
                            ZxingBean.class);
                    // Status 0 shows the server message and leaves the entity untouched. The
                    // return is inside try, so the finally block still refreshes the list.
                    if (zxingBean.status == 0) {
                        Toast.makeText(mActivity, zxingBean.msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The entity is looked up when the reply arrives, using the index captured
                    // when the request was made.
                    CaseBean.DefendantListEntity.OffendingProductListEntity
                            offendingProductListEntity =
                            mActivity.casebean.defendantList.get(mActivity.tag)
                                    .offendingProductList
                                    .get(currentPosition);
                    // brand.id takes the scanned category id, so a later tap on the goods name
                    // queries that category. companyId is not set here, so the same-company check
                    // keeps whatever the category popup stored last.
                    offendingProductListEntity.brand.id = zxingBean.data.category.id;
                    offendingProductListEntity.goodsName = zxingBean.data.name;
                    offendingProductListEntity.categoryNames = zxingBean.data.categoryNames;
                    offendingProductListEntity.spec = zxingBean.data.model;
                    offendingProductListEntity.barcode = zxingBean.data.barcode;
                    offendingProductListEntity.antifakeDocUrl = zxingBean.data.antifakeDocUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on status 0 and after an exception, so the row always
                    // redraws from the entity's current values.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the top category level by posting pid "0". The row widgets and position are only
     * passed along through the brand and name levels; the final click uses tvGoodsDetail and
     * position.
     */
    private void updateGoodsType(final TextView tvGoodsDetail, final int position, final
    EditText otherGoodsName, final LinearLayout otherGoods, final LinearLayout dismiss) {
        HttpUtils.post().url(Constants.URL.GOODS_TYPE_URL)
                .addParams("pid", "0")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                Gson gson = new Gson();
                mGoodsTypeBean = gson.fromJson(response,
                        GoodsTypeBean.class);
                // An empty or missing list leaves the first popup list as it was and installs no
                // click handler.
                if (mGoodsTypeBean.data == null || mGoodsTypeBean.data.size() == 0) {
                    return;
                }
                mGoodsType.setAdapter(new GoodsAdapter(mGoodsTypeBean.data));
                mGoodsType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p,
                                            long id) {
                        // Records the clicked index, then empties the brand and name lists so
                        // entries from a previously chosen type cannot be clicked while the new
                        // brands load.
                        TYPE_POSITION = p;
                        mGoodsBrand.setAdapter(new GoodsAdapter(null));
                        mGoodsName.setAdapter(new GoodsAdapter(null));
                        // The clicked type's id becomes the pid of the next request, which returns
                        // the brands under that type.
                        updateGoodsBrand(mGoodsTypeBean.data.get(p).id,
                                tvGoodsDetail, position, otherGoodsName, otherGoods, dismiss);
                    }
                });
            }
        });
    }

    /**
     * Second level of the chain: fetches the children of the clicked type id and fills
     * mGoodsBrand, keeping the parsed bean in mGoodsBrandBean for the final click.
     */
    private void updateGoodsBrand(String id, final TextView tvGoodsDetail, final int position,
                                  final EditText otherGoodsName, final LinearLayout otherGoods,
                                  final
                                  LinearLayout dismiss) {
        HttpUtils.post().url(Constants.URL.GOODS_TYPE_URL)
                .addParams("pid", id)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                mGoodsBrandBean = gson
                        .fromJson(response,
                                GoodsTypeBean.class);
                // With no children returned, the brand list stays empty and the chain stops at
                // this level.
                if (mGoodsBrandBean.data == null || mGoodsBrandBean.data.size() == 0) {
                    return;
                }
                mGoodsBrand.setAdapter(new GoodsAdapter
                        (mGoodsBrandBean.data));
                mGoodsBrand.setOnItemClickListener(new AdapterView
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p,
                                            long id) {
                        // Records the brand index and empties the name list before loading the
                        // names under this brand.
                        BRAND_POSITION = p;
                        mGoodsName.setAdapter(new GoodsAdapter(null));
                        updateGoodsName(mGoodsBrandBean.data.get(p).id,
                                tvGoodsDetail, position, otherGoodsName, otherGoods, dismiss);
                    }
                });
            }
        });
    }

    /**
     * Third level: fetches the children of the clicked brand id. A click here writes the full
     * choice into the row entity and closes the popup.
     */
    private void updateGoodsName(String id, final TextView tvGoodsDetail, final int
            position, final EditText otherGoodsName, final LinearLayout otherGoods, final
    LinearLayout dismiss) {
        HttpUtils.post().url(Constants.URL.GOODS_TYPE_URL)
                .addParams("pid", id)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                final GoodsTypeBean goodsTypeBean = gson
                        .fromJson(response,
                                GoodsTypeBean.class);
                if (goodsTypeBean.data == null || goodsTypeBean.data.size() == 0) {
                    return;
                }
                mGoodsName.setAdapter(new GoodsAdapter
                        (goodsTypeBean.data));
                mGoodsName.setOnItemClickListener(new AdapterView
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p,
                                            long id) {
                        // Builds the path from the three recorded selections, for example type
                        // "A", brand "B" and name "C" give "A>B>C". It reads the type and brand
                        // beans through TYPE_POSITION and BRAND_POSITION set by the earlier
                        // clicks.
                        String text = mGoodsTypeBean.data.get(TYPE_POSITION).text + ">" +
                                mGoodsBrandBean.data.get
                                        (BRAND_POSITION).text
                                + ">" + goodsTypeBean
                                .data.get(p).text;
                        tvGoodsDetail.setText(text);
                        CaseBean.DefendantListEntity.OffendingProductListEntity
                                offendingProductListEntity =
                                mActivity.casebean.defendantList.get(mActivity.tag)
                                        .offendingProductList
                                        .get(position);
                        // The name-level id becomes brand.id, which the goods-name popup later
                        // sends as "category.id". companyId takes the brand-level id, and it is
                        // what the same-company check compares.
                        offendingProductListEntity.brand.id = goodsTypeBean.data.get(p).id;
                        offendingProductListEntity.categoryNames = text;
                        offendingProductListEntity.companyId =
                                mGoodsBrandBean.data.get(BRAND_POSITION).id;
                        // Clears the product-specific fields because they belonged to the previous
                        // category. goodsName becomes empty, so the save check fails until a
                        // product is picked again.
                        offendingProductListEntity.goodsName = "";
                        offendingProductListEntity.spec = "";
                        offendingProductListEntity.barcode = "";
                        offendingProductListEntity.antifakeDocUrl = "";
                        // Redraws the rows from the shared list before closing the popup.
                        mAdapter.notifyDataSetChanged();
                        mWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Shows each category entry as a centred TextView with 5dp top and bottom padding. A null list
     * gives zero rows, which the chain uses to empty a level.
     */
    class GoodsAdapter extends BaseAdapter {

        List<GoodsTypeBean.DataEntity> mDatas;

        public GoodsAdapter(List<GoodsTypeBean.DataEntity> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; the click handlers index their beans directly
            // with the clicked position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call instead of reusing convertView.
            TextView view = new TextView(mActivity);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, DpUtil.dip2px(mActivity, 5), 0, DpUtil.dip2px
                    (mActivity, 5));
            view.setText(mDatas.get(position).text);
            return view;
        }
    }

    /**
     * Draws one row per entity of the shared product list, including soft-deleted ones, and each
     * row writes its edits straight into the entity at its position.
     */
    private class GoodsInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes soft-deleted entities, so adapter positions always equal indices
            // in the shared list.
            return mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList ==
                    null ? 0 : mActivity
                    .casebean.defendantList.get
                    (mActivity.tag).offendingProductList.size();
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
            View itemView;
            // A soft-deleted entity gets an empty LinearLayout placeholder instead of a form. It
            // keeps its slot, so positions captured by the other rows' listeners stay valid.
            if
                    (mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList
                            .get(position)
                            .forDel
                            .equals
                                    ("1")) {
                itemView = new LinearLayout
                        (mActivity);
            } else {
                // Every call inflates a fresh row and ignores convertView, so listeners are
                // attached only to new views and never pile up on a reused one.
                itemView = View.inflate(mActivity, R.layout.item_caseregister_product, null);

                final TextView saoma = (TextView) itemView.findViewById(R.id.btn_saoyisao);
                final EditText otherGoodsName = (EditText) itemView.findViewById(R.id
                        .et_goodsinfo);
                final LinearLayout otherGoods = (LinearLayout) itemView.findViewById(R.id
                        .ll_othergoods);
                final LinearLayout dismiss = (LinearLayout) itemView.findViewById(R.id.dismiss);
                LinearLayout protectbook = (LinearLayout) itemView.findViewById(R.id.protectbook);
                final CaseBean.DefendantListEntity.OffendingProductListEntity
                        offendingProductListEntity =
                        mActivity.casebean.defendantList.get(mActivity.tag).offendingProductList
                                .get(position);
                // The anti-fake document entry appears only when the entity has a URL; a tap opens
                // AntifakeDocActivity with that URL in the "url" extra.
                if (TextUtils.isEmpty(offendingProductListEntity.antifakeDocUrl)) {
                    protectbook.setVisibility(View.GONE);
                } else {
                    protectbook.setVisibility(View.VISIBLE);
                }
                protectbook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, AntifakeDocActivity.class);
                        intent.putExtra("url", offendingProductListEntity.antifakeDocUrl);
                        startActivity(intent);
                    }
                });
                // When brand.id equals the literal "o3", the free-text name area is shown and the
                // dismiss layout is hidden; any other value, including null, does the reverse.
                if ("o3".equals(offendingProductListEntity.brand.id)) {
                    otherGoods.setVisibility(View.VISIBLE);
                    dismiss.setVisibility(View.GONE);
                } else {
                    otherGoods.setVisibility(View.GONE);
                    dismiss.setVisibility(View.VISIBLE);
                }

                // The text is set before the watcher is attached, so loading the stored name does
                // not pass back through the watcher; later edits store the trimmed text as
                // goodsName.
                otherGoodsName.setText(offendingProductListEntity
                        .goodsName);
                otherGoodsName.addTextChangedListener(new GoodsWatcher(otherGoodsName, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity
                                                .OffendingProductListEntity GoodsInfo, CharSequence
                                                s) {
                        GoodsInfo.goodsName = s.toString().trim();

                    }
                });
                saoma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves this row's index in the shared field before the scanner starts,
                        // because onActivityResult learns the target row only from that field.
                        mCurrentPosition = position;
                        Intent intent = new Intent();
                        intent.setClass(mActivity, MipcaActivityCapture.class);
                        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    }
                });
                TextView delete = (TextView) itemView.findViewById(R.id.btn_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion needs confirmation; the negative button does nothing and the
                        // row stays.
                        new AlertDialog.Builder(mActivity).setTitle("您确定要删除该条商品信息吗?").setPositiveButton
                                ("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Soft delete: the entity stays in the list with forDel
                                        // "1", so getView draws a placeholder and the save check
                                        // skips it.
                                        mActivity.casebean.defendantList.get
                                                (mActivity.tag).offendingProductList.get(position)
                                                .forDel = "1";
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }).setNegativeButton("取消", new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });
                final TextView categoryNames = (TextView) itemView.findViewById(R.id.tv_goodsdetail);
                categoryNames.setText(mActivity.casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).categoryNames);
                // Opens the three-level category popup just below the category text, sized to that
                // text's width and focusable.
                categoryNames.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View selector = LayoutInflater.from(mActivity).inflate(R.layout
                                .popupwindow_goodsdetail, null);
                        mWindow = new PopupWindow(selector, categoryNames.getMeasuredWidth(), ViewGroup
                                .LayoutParams.WRAP_CONTENT, true);
                        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable
                                .bg_popup));
                        // Screen position of the category text. For example, at (40, 300) with a
                        // measured height of 60, the popup's top-left corner is placed at (40,
                        // 360).
                        int[] location = new int[2];
                        categoryNames.getLocationOnScreen(location);
                        int measuredHeight = categoryNames.getMeasuredHeight();
                        mWindow.showAtLocation(categoryNames, Gravity.NO_GRAVITY, location[0],
                                location[1] + measuredHeight);
                        // The list fields are taken from this popup's layout before the first
                        // request starts, because the callbacks fill whatever these fields point
                        // to.
                        mGoodsType = (ListView) selector.findViewById(R.id.lv_goodstype);
                        mGoodsBrand = (ListView) selector.findViewById(R.id.lv_goodsbrand);
                        mGoodsName = (ListView) selector.findViewById(R.id.lv_goodsname);
                        updateGoodsType(categoryNames, position, otherGoodsName, otherGoods, dismiss);
                    }
                });
                final TextView goodsName = (TextView)
                        itemView.findViewById(R.id.tv_goodstype);
                goodsName.setText(mActivity
                        .casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).goodsName);
                final TextView spec = (TextView) itemView.findViewById(R.id.tv_goodsstandard);
                spec.setText(mActivity.casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).spec);
                goodsName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The goods popup needs a category id in brand.id, which is set by the
                        // category popup or by a scan; without it only a toast is shown.
                        if (mActivity.casebean.defendantList.get(mActivity.tag)
                                .offendingProductList
                                .get(position).brand.id == null) {
                            Toast.makeText(mActivity, "请先择商品品名...", Toast.LENGTH_SHORT).show();
                        } else {
                            mTypeList = new
                                    ListView
                                    (mActivity);
                            // The goods popup is a bare ListView, as wide as the category text and
                            // shown just below the goods-name text.
                            mWindow = new PopupWindow(mTypeList,
                                    categoryNames.getMeasuredWidth(),
                                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R
                                    .drawable
                                    .bg_popup));
                            int[] location = new int[2];
                            goodsName.getLocationOnScreen(location);
                            int measuredHeight = goodsName.getMeasuredHeight();
                            mWindow.showAtLocation(goodsName, Gravity.NO_GRAVITY,
                                    location[0],
                                    location[1] + measuredHeight);
                            // Asks for the goods of the row's current category, sending brand.id
                            // as "category.id".
                            HttpUtils.post().url
                                    (Constants
                                            .URL
                                            .GOODS_INFO_URL).addParams("category.id",
                                    mActivity.casebean.defendantList.get(mActivity.tag)
                                            .offendingProductList
                                            .get(position).brand.id).build().execute(new
                                    MyCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        Log.e("123", response);
                                        Gson gson = new Gson();
                                        final CategoryDetailBean categoryDetailBean = gson
                                                .fromJson
                                                        (response,
                                                                CategoryDetailBean.class);
                                        // A null bean or empty data returns early, leaving the
                                        // popup open with an empty list.
                                        if (categoryDetailBean == null || categoryDetailBean.data ==
                                                null || categoryDetailBean.data.size() == 0)
                                            return;
                                        // Shows each product by name, in the same centred
                                        // 5dp-padded style as GoodsAdapter.
                                        mTypeList.setAdapter(new BaseAdapter() {
                                            @Override
                                            public int getCount() {
                                                return categoryDetailBean.data.size();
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
                                            public View getView(int position, View convertView,
                                                                ViewGroup parent) {
                                                TextView view = new TextView
                                                        (mActivity);
                                                view.setGravity(Gravity.CENTER);
                                                view.setPadding(0, DpUtil.dip2px(mActivity, 5), 0, DpUtil
                                                        .dip2px
                                                                (mActivity, 5));
                                                view.setText(categoryDetailBean.data
                                                        .get(
                                                                position).name);
                                                return view;
                                            }
                                        });
                                        mTypeList.setOnItemClickListener(new AdapterView
                                                .OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View
                                                    view, int
                                                                                        p, long id) {
                                                // Here position is the row index captured by getView
                                                // and p is the clicked product, so the product's
                                                // name, model, barcode and document URL are copied
                                                // into that row's entity.
                                                CaseBean.DefendantListEntity
                                                        .OffendingProductListEntity
                                                        offendingProductListEntity =
                                                        mActivity.casebean.defendantList.get(mActivity
                                                                .tag)
                                                                .offendingProductList
                                                                .get(position);
                                                offendingProductListEntity.goodsName =
                                                        categoryDetailBean
                                                                .data
                                                                .get(p)
                                                                .name;
                                                offendingProductListEntity.spec = categoryDetailBean
                                                        .data
                                                        .get
                                                                (p).model;
                                                offendingProductListEntity.barcode = categoryDetailBean
                                                        .data.get(p).barcode;
                                                offendingProductListEntity.antifakeDocUrl =
                                                        categoryDetailBean.data
                                                                .get(p).antifakeDocUrl;
                                                // Sets the same entity object back at its own index;
                                                // the list's size and order do not change.
                                                mActivity.casebean.defendantList.get(mActivity
                                                        .tag)
                                                        .offendingProductList
                                                        .set(position, offendingProductListEntity);
                                                mWindow.dismiss();
                                                // Updates the two texts at once, then asks the
                                                // adapter to redraw every row from the shared list.
                                                goodsName
                                                        .setText(mActivity.casebean.defendantList
                                                                .get(mActivity.tag)
                                                                .offendingProductList
                                                                .get(position).goodsName);
                                                spec.setText(mActivity.casebean.defendantList.get
                                                        (mActivity
                                                                .tag)
                                                        .offendingProductList
                                                        .get(position)
                                                        .spec);
                                                GoodsInfoAdapter.this.notifyDataSetChanged();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
                EditText etGoodsPrice = (EditText)
                        itemView.findViewById(R.id.et_goodsprice);
                // Asks for a numeric keyboard that also allows a decimal point.
                etGoodsPrice.setRawInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etGoodsPrice.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
                // The watcher is attached before setText, so loading the row already runs the
                // watcher and stores the trimmed shown text back into price.
                etGoodsPrice.addTextChangedListener(new GoodsWatcher(etGoodsPrice, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity
                                                .OffendingProductListEntity GoodsInfo, CharSequence
                                                s) {
                        GoodsInfo.price = s.toString().trim();

                    }
                });
                etGoodsPrice.setText(mActivity
                        .casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).price);
                EditText etGoodsNum = (EditText)
                        itemView.findViewById(R.id.et_goodsnum);
                // Stores the trimmed quantity on every change; quantity is one of the fields the
                // save check requires.
                etGoodsNum.addTextChangedListener(new GoodsWatcher(etGoodsPrice, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity
                                                .OffendingProductListEntity GoodsInfo, CharSequence
                                                s) {
                        GoodsInfo.quantity = s.toString().trim();

                    }
                });
                etGoodsNum.setText(mActivity
                        .casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).quantity);
                // Only the date part of the stored value is shown, the text before the first space
                // of a "yyyy-MM-dd HH:mm:ss" string; an empty value leaves the layout's text.
                final TextView tvMadeTime = (TextView) itemView.findViewById(R.id.tv_madetime);
                String productionDate = mActivity
                        .casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).productionDate;
                if (!TextUtils.isEmpty(productionDate)) {
                    tvMadeTime.setText(productionDate
                            .split(" ")[0]);
                }
                tvMadeTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date read from a calendar for Locale.CHINA,
                        // not on the date already stored.
                        final
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new
                                DatePickerDialog
                                        .OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int
                                    dayOfMonth) {
                                // The calendar keeps the current time of day and only its year,
                                // month and day are replaced, so the stored string also carries
                                // the time when the date was picked.
                                Calendar c = Calendar.getInstance();
                                c.set(year, monthOfYear, dayOfMonth);
                                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                        .format(c
                                                .getTime
                                                        ());
                                String[] split = format.split(" ");
                                tvMadeTime.setText(split[0]);
                                CaseBean.DefendantListEntity.OffendingProductListEntity
                                        offendingProductListEntity =
                                        mActivity.casebean.defendantList.get(mActivity.tag)
                                                .offendingProductList
                                                .get(position);
                                // The full date-time string is stored while only its date part is
                                // displayed.
                                offendingProductListEntity.productionDate = format;
                                mActivity.casebean.defendantList.get(mActivity.tag)
                                        .offendingProductList
                                        .set(position,
                                                offendingProductListEntity);
                            }
                        }, Calendar.getInstance(Locale
                                .CHINA).get(Calendar.YEAR), Calendar
                                .getInstance(Locale.CHINA).get(Calendar.MONTH), Calendar
                                .getInstance(Locale
                                        .CHINA).get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    }


                });
                // The shelf-life text is set before its watcher is attached, so loading does not
                // write back; later edits store the trimmed text as expireMonth.
                EditText tvQualityTime = (EditText)
                        itemView.findViewById(R.id
                                .tv_qualitytime);
                tvQualityTime.setText(mActivity
                        .casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).expireMonth);
                tvQualityTime.addTextChangedListener(new GoodsWatcher(tvQualityTime, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity
                                                .OffendingProductListEntity GoodsInfo, CharSequence
                                                s) {

                        GoodsInfo.expireMonth = s.toString().trim();
                    }
                });
                // Buy time works like production date, but it is required by the save check, so a
                // row stays invalid until a date is picked here.
                final TextView tvBuyTime = (TextView) itemView.findViewById(R.id.tv_buytime);
                String buyTime = mActivity
                        .casebean.defendantList.get(mActivity.tag)
                        .offendingProductList
                        .get(position).buyTime;
                if (!TextUtils.isEmpty(buyTime)) {
                    tvBuyTime.setText(buyTime
                            .split(" ")[0]);
                }
                tvBuyTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new
                                DatePickerDialog
                                        .OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int
                                    dayOfMonth) {
                                // Same date handling as production date: the picked date plus the
                                // current time, stored as "yyyy-MM-dd HH:mm:ss".
                                Calendar c = Calendar.getInstance();
                                c.set(year, monthOfYear, dayOfMonth);
                                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                        .format(c
                                                .getTime
                                                        ());
                                String[] split = format.split(" ");
                                tvBuyTime.setText(split[0]);
                                CaseBean.DefendantListEntity.OffendingProductListEntity
                                        offendingProductListEntity =
                                        mActivity.casebean.defendantList.get(mActivity.tag)
                                                .offendingProductList
                                                .get(position);
                                offendingProductListEntity.buyTime = format;
                                mActivity.casebean.defendantList.get(mActivity.tag)
                                        .offendingProductList
                                        .set(position,
                                                offendingProductListEntity);
                            }
                        }, Calendar
                                .getInstance(Locale
                                        .CHINA).get(Calendar.YEAR),
                                Calendar.getInstance(Locale
                                        .CHINA).get(Calendar.MONTH), Calendar.getInstance(Locale
                                .CHINA).get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    }
                });
            }
            return itemView;
        }

        /**
         * Shared text watcher for the editable fields. Subclasses provide only setInfo, which
         * names the field to write, and the watcher handles lookup and write-back for its row
         * position.
         */
        abstract class GoodsWatcher implements TextWatcher {
            EditText et;
            int position;

            public GoodsWatcher(EditText et, int position) {
                this.et = et;
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The entity is looked up by position on each change, so the write goes to
                // whatever object currently sits at that index.
                CaseBean.DefendantListEntity.OffendingProductListEntity GoodsInfo =
                        mActivity.casebean.defendantList.get(mActivity.tag)
                                .offendingProductList
                                .get(position);
                setInfo
                        (GoodsInfo, s);
                // Puts the same object back at its own index, so the list's size and order stay
                // unchanged.
                mActivity.casebean.defendantList.get(mActivity.tag)
                        .offendingProductList.set(position,
                        GoodsInfo);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            /**
             * Called on every text change with the entity at this watcher's position and the full
             * current text.
             */
            public abstract void setInfo(CaseBean.DefendantListEntity
                                                 .OffendingProductListEntity
                                                 GoodsInfo, CharSequence s);
        }
    }
}
