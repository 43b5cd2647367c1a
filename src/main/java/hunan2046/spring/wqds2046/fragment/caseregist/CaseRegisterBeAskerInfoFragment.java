/*
 * Collects the defendant part of a case-registration form, checks it, and submits the whole case.
 * The shared state is the host activity's casebean. Each row of the ListView edits one entry of
 * casebean.defendantList, and the row's layout depends on that entry's tortAct code. TextWatchers
 * copy every keystroke straight into the entry, so nothing is gathered when the user submits. A
 * header menu opens popups for the goods list, for trademark selection and, when an id extra is
 * present, for the evidence list. Submitting runs judgeNullMethod first, then uploadCase
 * serializes casebean to JSON and posts it. Dictionary popups for loss calculation, tort act and
 * shop type load their options from DATAURL and show them through SelectorAdapter.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.UploadActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.bean.CasePatents;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.ui.ThreeLevelSelector;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.DecimalInputFilter;

import java.util.List;

import okhttp3.Call;

/**
 * 被告信息录入
 */
public class CaseRegisterBeAskerInfoFragment extends BaseFragment {

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_beaskers)
    protected ListView mItemContainer;
    @Bind(R.id.iv_more)
    protected LinearLayout more;
    @Bind(R.id.tv_title_goodslist)
    protected TextView tv_title_goodslist;
    @Bind(R.id.lossCalculation)
    protected TextView lossCalculation;

    /**
     * Holds the "id" extra from the host activity's intent. When it is empty, the header menu
     * leaves out its third item, the evidence list.
     */
    private String mId;

    /**
     * The header menu popup. It is kept in a field so that a second tap on the menu button closes
     * the open menu instead of stacking another one.
     */
    private PopupWindow mWindow1;
    /**
     * One popup field shared by showGoodsList and showPatentList. While either popup is open, a
     * call to either method only dismisses it. onDestroy also closes it.
     */
    private PopupWindow mPop;
    /**
     * One region-picker popup shared by every address picker in every row. While any picker is
     * open, a tap on any picker button closes it without opening a new one.
     */
    private PopupWindow areaWindow;

    /**
     * Created at the end of initView. The add, delete and selector handlers call
     * notifyDataSetChanged on it to rebuild the rows from casebean.
     */
    private BeAskInfoAdapter mBeAskInfoAdapter;
    /**
     * The comma-joined barcode string sent in the last patent request. getPatentList compares
     * against it to decide whether the stored casePatents can be shown again without a new
     * request.
     */
    private String currentParams;

    /**
     * Returns the layout resource for this fragment's view. initView then binds views inside that
     * layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_caseregist_beaskinfo;
    }

    /**
     * Only mPop is checked here. It is dismissed if it is still showing so that the goods or
     * trademark popup does not stay attached after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    /**
     * Binds the views, fills the footer from casebean, makes sure at least one defendant entry
     * exists, and wires the back, add, submit, menu and loss-calculation handlers. The adapter is
     * attached last.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Must run first. Every use of mTitle, more, lossCalculation and mItemContainer below
        // depends on the binding.
        ButterKnife.bind(this, view);

        mTitle.setText("被告信息");

        // The footer holds the case description box, the add-defendant button and the submit
        // button. It is inflated without a parent and then attached to the ListView below.
        View footView = mActivity.getLayoutInflater().inflate(R.layout.layout_footview_asker, null);
        footView.setVisibility(View.VISIBLE);

        // Read once per initView. setSelectorWindow reads it to choose between the two-item and
        // the three-item menu, and the evidence item passes it on to the activity.
        mId = getActivity().getIntent().getStringExtra("id");
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectorWindow();
            }
        });

        // Shows the stored label so that reopening the fragment restores the earlier choice. The
        // click handler opens a popup that is as wide as the field and eight times its height,
        // placed just under it. For example, a field 40 px tall at screen y 300 gives a popup 320
        // px tall whose top is at y 340.
        lossCalculation.setText(mActivity.casebean.lossCalculationText);
        lossCalculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ListView shopTypes = new ListView(mActivity);
                final PopupWindow window = new PopupWindow(shopTypes, lossCalculation.getMeasuredWidth(), lossCalculation.getMeasuredHeight() * 8, true);
                window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                int[] location = new int[2];
                lossCalculation.getLocationOnScreen(location);
                int measuredHeight = lossCalculation.getMeasuredHeight();
                window.showAtLocation(lossCalculation, Gravity.NO_GRAVITY, location[0], location[1] + measuredHeight);
                // The popup is already on screen before the request returns, so it stays empty
                // until the response arrives. onError does nothing, so on a failed request the
                // popup stays empty until the user closes it.
                HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_loss_calculation").build().execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        // The response is parsed without a try block here. caseTypeBean.data
                        // supplies both the rows of the popup list and the values read when an
                        // item is clicked.
                        final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                        shopTypes.setAdapter(new SelectorAdapter(caseTypeBean.data));
                        shopTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                mActivity.casebean.lossCalculation = caseTypeBean.data.get(p).id;
                                mActivity.casebean.lossCalculationText = caseTypeBean.data.get(p).text;
                                lossCalculation.setText(mActivity.casebean.lossCalculationText);
                                window.dismiss();
                            }
                        });
                    }
                });
            }
        });

        final TextView addMore = (TextView) footView.findViewById(R.id.btn_addmore);
        // Prefilled from casebean.caseDesc so that the description survives moving away from this
        // fragment and back. The text watcher below keeps that field up to date.
        EditText desc = (EditText) footView.findViewById(R.id.et_desc);
        desc.setHint("写清楚购买时间、地点、被告主体、商品信息（数量、金额、条形码）、票据信息，简述发现假货的过程，其他尽量精简。(必填项)");
        desc.setVisibility(View.VISIBLE);
        if (mActivity.casebean.caseDesc != null) {
            desc.setText(mActivity.casebean.caseDesc);
        }
        //更新案情描述
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed text on every change. judgeNullMethod then sees a description
                // of only spaces as empty and asks for one.
                mActivity.casebean.caseDesc = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addMore.setText("新增被告");
        final TextView next = (TextView) footView.findViewById(R.id.btn_next);
        //设置 footView
        if (mItemContainer.getFooterViewsCount() == 0) {
            // The count check stops a second copy of the footer from being added if initView runs
            // again on a ListView that already has it.
            mItemContainer.addFooterView(footView);
        }
        //添加进数据
        if (mActivity.casebean.defendantList.size() == 0) {
            // Seeds one blank defendant so that the form opens with a row to fill. The adapter
            // reads forDel and tortAct of this new entry to pick the row layout.
            mActivity.casebean.defendantList.add(new CaseBean.DefendantListEntity());

        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's own back handling rather than popping this
                // fragment directly.
                mActivity.onBackPressed();
            }
        });
        if ("5".equals(mActivity.casebean.sources)) {
            next.setText("下一步");
        }
        next.setText("提交");
        // Validation comes first. uploadCase runs only when judgeNullMethod returns true, and each
        // failed check has already shown its own toast.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeNullMethod()) {
                    uploadCase();
                }
            }
        });
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank defendant, rebuilds the rows, and scrolls to index size-1, which
                // is the entry just added. With two entries before the tap, the list scrolls to
                // index 2.
                mActivity.casebean.defendantList.add(new CaseBean.DefendantListEntity());
                mBeAskInfoAdapter.notifyDataSetChanged();
                mItemContainer.smoothScrollToPosition(mActivity.casebean.defendantList.size() - 1);
            }
        });
        // Created after the footer has been added. On older Android versions, calling
        // addFooterView after setAdapter throws an exception, so this order matters.
        mBeAskInfoAdapter = new BeAskInfoAdapter();
        mItemContainer.setAdapter(mBeAskInfoAdapter);
    }

    /**
     * Toggles the header menu. If the menu is open it is closed; otherwise a fresh ListView popup
     * is built under the menu button, and the screen is darkened until it closes.
     */
    private void setSelectorWindow() {
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            final String[] s;
            // The array index of each item is the switch case below. Case 2 can only be reached
            // when mId is non-empty, because only then does the array have a third item.
            if (TextUtils.isEmpty(mId)) {
                s = new String[]{"商品列表", "选择侵犯注册商标"};
            } else {
                s = new String[]{"商品列表", "选择侵犯注册商标", "证据列表"};
            }
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, s));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each choice reuses the `more` button as the anchor or source view for the
                    // popup it opens.
                    switch (position) {
                        case 0:
                            showGoodsList(more);
                            break;
                        case 1:
                            getPatentList(more);
                            break;
                        case 2:
                            // The case id is handed to the activity before LookEvidenceFragment is
                            // added, so that the new fragment can read it from there.
                            mActivity.mCurrentCaseId = mId;
                            addFragment(new LookEvidenceFragment());
                            break;
                    }
                    // The menu closes after any choice. Its dismiss listener then brightens the
                    // window again.
                    mWindow1.dismiss();
                }
            });
            // The last constructor argument makes the popup focusable, so a touch outside it or
            // the back key closes it and fires the dismiss listener.
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            more.getLocationOnScreen(location);
            mWindow1.showAtLocation(more, Gravity.NO_GRAVITY, location[0],
                    location[1] + more.getMeasuredHeight());
            // windowDark is paired with the windowLight in the dismiss listener just below, so
            // every way of closing the menu undoes the darkening.
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }


    /**
     * Builds a barcode list from the defendants' products and shows the matching trademarks. A
     * stored result is reused when the barcode list has not changed; otherwise the list is fetched
     * from GET_PATENTS_URL and merged with the earlier checkbox choices.
     */
    private void getPatentList(final LinearLayout more) {
        // The loading dialog is shown before any early return, so every path below, including the
        // cache hit and both network callbacks, dismisses it.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String params = "";
        // Joins the barcodes of products whose forDel is not "1", each followed by a comma.
        // Products with barcodes "A" and "B" give "A,B,", with a trailing comma. Products without
        // a barcode are skipped.
        for (CaseBean.DefendantListEntity defendantListEntity : mActivity.casebean.defendantList) {
            for (CaseBean.DefendantListEntity.OffendingProductListEntity offendingProductListEntity : defendantListEntity.offendingProductList) {
                if (!offendingProductListEntity.forDel.equals("1")) {
                    if (!TextUtils.isEmpty(offendingProductListEntity.barcode)) {
                        params += offendingProductListEntity.barcode + ",";
                    }
                }
            }
        }
        // No barcode at all means there is nothing to look up, so the user gets a short toast and
        // no request is made.
        if (TextUtils.isEmpty(params)) {
            Toast.makeText(mActivity, "暂无相关商标", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        } else {
            // Cache hit: the same barcode string as last time, and casePatents already filled. The
            // stored list, with its isUsed flags, is shown again without a request.
            if (currentParams != null && mActivity.casebean.casePatents != null) {
                if (currentParams.equals(params)) {
                    showPatentList(more);
                    dialog.dismiss();
                    return;
                }
            }
            // Recorded before the request is sent. If the request fails, casePatents is not set,
            // and the cache check above also requires casePatents to be non-null.
            currentParams = params;
            HttpUtils.post().url(Constants.URL.GET_PATENTS_URL).addParams("barcodes", params).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Log.e("123", response);
                        CasePatents casePatents = new Gson().fromJson(response, CasePatents.class);
                        // First successful load: the fetched list becomes casebean.casePatents as
                        // it is.
                        if (casePatents != null && mActivity.casebean.casePatents == null) {
                            Log.e("123", "为空");
                            mActivity.casebean.casePatents = casePatents.data;
                        } else if (casePatents != null && mActivity.casebean.casePatents != null) {
                            Log.e("123", new Gson().toJson(mActivity.casebean.casePatents));
                            for (CaseBean.CasePatents newPatents : casePatents.data) {
                                for (CaseBean.CasePatents oldPatents : mActivity.casebean.casePatents) {
                                    if (oldPatents.id.equals(newPatents.id)) {
                                        if ("1".equals(oldPatents.isUsed)) {
                                            newPatents.isUsed = "1";
                                        }
                                    }
                                }
                            }
                            mActivity.casebean.casePatents = casePatents.data;
                        }
                        showPatentList(more);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } finally {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Toggles the shared popup. If casebean has patents, it lists them with a thumbnail, name,
     * number and a checkbox bound to isUsed; otherwise it shows a short toast.
     */
    private void showPatentList(LinearLayout v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            if (mActivity.casebean.casePatents != null && mActivity.casebean.casePatents.size() != 0) {
                ListView view = new ListView(mActivity);
                // The popup is 80% of the screen width, rounded to nearest, and starts at 20% from
                // the left. On a 1080 px screen, 864.5 becomes 864 wide and 216.5 becomes x 216,
                // so the popup reaches the right edge. The top is at 1.5 times the anchor's
                // height.
                int x = mActivity.getWindowManager().getDefaultDisplay().getWidth();
                mPop = new PopupWindow(view, (int) (x * 0.8 + 0.5), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(v, Gravity.NO_GRAVITY, (int) (x * 0.2 + 0.5), (int) (v.getMeasuredHeight() * 1.5));
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                view.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // The count reads casebean live, so it follows any later change to
                        // casePatents.
                        return mActivity.casebean.casePatents != null ? mActivity.casebean.casePatents.size() : 0;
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
                        // A new row is inflated on every call and convertView is not reused. Each
                        // row therefore gets a new checkbox with no leftover listener from another
                        // position.
                        View view = mActivity.getLayoutInflater().inflate(R.layout.casepatents_item, null);
                        CheckBox isSelect = (CheckBox) view.findViewById(R.id.isSelect);
                        ImageView trademark = (ImageView) view.findViewById(R.id.trademark);
                        TextView patentName = (TextView) view.findViewById(R.id.patentName);
                        TextView patentNum = (TextView) view.findViewById(R.id.patentNum);
                        // The trademark path from the patent entry is appended to BASEURL. Picasso
                        // resizes the image to 50 dp square, converted to pixels by DpUtil, and
                        // center-crops it.
                        Picasso.with(mActivity).load(Constants.URL.BASEURL + mActivity.casebean.casePatents.get(position).trademark)
                                .resize(DpUtil.dip2px(mActivity, 50), DpUtil.dip2px(mActivity, 50))
                                .centerCrop()
                                .into(trademark);
                        patentName.setText(mActivity.casebean.casePatents.get(position).patentName);
                        patentNum.setText(mActivity.casebean.casePatents.get(position).patentNum);
                        // The stored state is set before the listener is attached, so restoring
                        // the checkbox does not itself write into casebean.
                        if ("1".equals(mActivity.casebean.casePatents.get(position).isUsed)) {
                            isSelect.setChecked(true);
                        } else {
                            isSelect.setChecked(false);
                        }
                        isSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Writes "1" or "0" into the shared patent entry. Both uploadCase
                                // and the next merge in getPatentList read this flag.
                                if (isChecked) {
                                    mActivity.casebean.casePatents.get(position).isUsed = "1";
                                } else {
                                    mActivity.casebean.casePatents.get(position).isUsed = "0";
                                }
                            }
                        });
                        return view;
                    }
                });
            } else {
                Toast.makeText(mActivity, "暂无商标信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when the whole case is fit to submit. Checks run in a fixed order, and the
     * first failure shows its toast and returns false, so the user only ever sees one message at a
     * time.
     */
    private boolean judgeNullMethod() {
        List<CaseBean.DefendantListEntity> defendantList = mActivity.casebean.defendantList;
        // A null or empty defendant list fails at once with the request to add defendant
        // information.
        if (defendantList == null || defendantList.size() == 0) {
            Toast.makeText(mActivity, "请添加被告信息", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Deletion is soft (forDel "1"), so a list made up only of deleted entries counts as
            // empty too.
            boolean isEmpty = true;
            for (CaseBean.DefendantListEntity list : mActivity.casebean.defendantList) {
                if (!list.forDel.equals("1")) {
                    isEmpty = false;
                }
            }
            if (isEmpty) {
                Toast.makeText(mActivity, "请添加被告信息", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // At least one defendant must have tortAct "01". Without one, the user is asked to
                // add a defendant of the sales type.
                boolean hasSale = false;
                for (CaseBean.DefendantListEntity list : mActivity.casebean.defendantList) {
                    if (list.tortAct.equals("01")) {
                        hasSale = true;
                    }
                }
                if (!hasSale) {
                    Toast.makeText(mActivity, "请添加销售类型的被告信息", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Compares every pair of non-deleted defendants by name. Rows named "A", "B", "A"
                // fail at i=0, j=2. An empty name at index i is skipped, so two blank names never
                // count as duplicates.
                if (defendantList.size() >= 2) {
                    for (int i = 0; i < defendantList.size() - 1; i++) {
                        if (!defendantList.get(i).forDel.equals("1")) {
                            for (int j = i + 1; j < defendantList.size(); j++) {
                                if (!defendantList.get(j).forDel.equals("1")) {
                                    if (!TextUtils.isEmpty(defendantList.get(i).defendantName)) {
                                        if (defendantList.get(i).defendantName.equals(defendantList.get(j).defendantName)) {
                                            Toast.makeText(mActivity, "请勿重复添加相同被告", Toast.LENGTH_SHORT).show();
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The case description from the footer is required before any per-defendant check
                // runs.
                if (TextUtils.isEmpty(mActivity.casebean.caseDesc)) {
                    Toast.makeText(mActivity, "请填写案件描述信息", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    // Checks each non-deleted defendant by its tortAct. The required fields differ
                    // for each code, and any other code is not checked at all.
                    for (CaseBean.DefendantListEntity data : defendantList) {
                        if (!data.forDel.equals("1")) {
                            if (data.tortAct.equals("01")) {
                                // Physical shop (type "1"): name, shop address, shop area id,
                                // corporate area id, corporate address and permanentName are
                                // required, checked in that order.
                                if (data.type.equals("1")) {
                                    if (TextUtils.isEmpty(data.defendantName)) {
                                        Toast.makeText(mActivity, "店铺门头名称不能为空", Toast.LENGTH_SHORT).show();
                                        return false;
                                    } else {
                                        if (TextUtils.isEmpty(data.shopAddress)) {
                                            Toast.makeText(mActivity, "店铺详细地址不能为空", Toast.LENGTH_SHORT).show();
                                            return false;
                                        } else {
                                            if (TextUtils.isEmpty(data.shopAddressArea)) {
                                                Toast.makeText(mActivity, "店铺地址不能为空", Toast.LENGTH_SHORT).show();
                                                return false;
                                            } else {
                                                if (TextUtils.isEmpty(data.corporateAddressArea)) {
                                                    Toast.makeText(mActivity, "工商登记地址不能为空", Toast.LENGTH_SHORT).show();
                                                    return false;
                                                } else {
                                                    if (TextUtils.isEmpty(data.corporateAddress)) {
                                                        Toast.makeText(mActivity, "详细工商登记地址不能为空", Toast.LENGTH_SHORT).show();
                                                        return false;
                                                    } else {
                                                        if (TextUtils.isEmpty(data.permanentName)) {
                                                            Toast.makeText(mActivity, "字号不能为空", Toast.LENGTH_SHORT).show();
                                                            return false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any other type goes through this branch. It requires
                                    // defendantName, orderNum, corporateAddressArea and
                                    // expressNum, in that order.
                                    if (TextUtils.isEmpty(data.defendantName)) {
                                        Toast.makeText(mActivity, "网店名称不能为空", Toast.LENGTH_SHORT).show();
                                        return false;
                                    } else {
                                        if (TextUtils.isEmpty(data.orderNum)) {
                                            Toast.makeText(mActivity, "交易订单号不能为空", Toast.LENGTH_SHORT).show();
                                            return false;
                                        } else {
                                            if (TextUtils.isEmpty(data.corporateAddressArea)) {
                                                Toast.makeText(mActivity, "字号不能为空", Toast.LENGTH_SHORT).show();
                                                return false;
                                            } else {
                                                if (TextUtils.isEmpty(data.expressNum)) {
                                                    Toast.makeText(mActivity, "快递单号不能为空", Toast.LENGTH_SHORT).show();
                                                    return false;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Claim fields depend on casebean.caseType. Type "1" needs
                                // claimsMoney1, claimsMoney2 and beClaims; every other type needs
                                // claimsParam2 and claimsMoney2. These are the fields the row
                                // shows in its claimstype1 or claimstype2 section.
                                if ("1".equals(mActivity.casebean.caseType)) {
                                    if (TextUtils.isEmpty(data.claimsMoney1) || TextUtils.isEmpty(data.claimsMoney2) || TextUtils.isEmpty(data.beClaims)) {
                                        Toast.makeText(mActivity, "诉求信息不完整.", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                } else {
                                    if (TextUtils.isEmpty(data.claimsParam2) || TextUtils.isEmpty(data.claimsMoney2)) {
                                        Toast.makeText(mActivity, "诉求信息不完整.", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                }
                                // A sales defendant needs a product list that is non-null,
                                // non-empty, and has at least one entry whose forDel is not "1".
                                if (data.offendingProductList == null || data.offendingProductList.size() == 0) {
                                    Toast.makeText(mActivity, "被告" + data.defendantName + "还未添加商品.", Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    boolean goodIsEmpty = true;
                                    for (CaseBean.DefendantListEntity.OffendingProductListEntity list : data.offendingProductList) {
                                        if (!list.forDel.equals("1")) {
                                            goodIsEmpty = false;
                                        }
                                    }
                                    if (goodIsEmpty) {
                                        Toast.makeText(mActivity, "请添加被告信息", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    // Each non-deleted product must have goodsName, quantity,
                                    // price and buyTime. A missing one gives a message that names
                                    // this defendant.
                                    for (CaseBean.DefendantListEntity.OffendingProductListEntity goodsData : data.offendingProductList) {
                                        if (!goodsData.forDel.equals("1")) {
                                            if (TextUtils.isEmpty(goodsData.goodsName)) {
                                                Toast.makeText(mActivity, "被告" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                                                return false;
                                            }
                                            if (TextUtils.isEmpty(goodsData.quantity)) {
                                                Toast.makeText(mActivity, "被告" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                                                return false;
                                            }
                                            if (TextUtils.isEmpty(goodsData.price)) {
                                                Toast.makeText(mActivity, "被告" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                                                return false;
                                            }
                                            if (TextUtils.isEmpty(goodsData.buyTime)) {
                                                Toast.makeText(mActivity, "被告" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                                                return false;
                                            }
                                        }
                                    }
                                }
                            } else if (data.tortAct.equals("02") || data.tortAct.equals("03") || data.tortAct.equals("04")) {
                                // Tort act codes "02" to "04" use the short layout, and only the
                                // name and contactAddress are required.
                                if (TextUtils.isEmpty(data.defendantName)) {
                                    Toast.makeText(mActivity, "名称不能为空", Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    if (TextUtils.isEmpty(data.contactAddress)) {
                                        Toast.makeText(mActivity, "地址不能为空", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                }
                            } else if (data.tortAct.equals("05")) {
                                // Code "05" requires the name and carNumber. carLicense and
                                // beClaims are optional.
                                if (TextUtils.isEmpty(data.defendantName)) {
                                    Toast.makeText(mActivity, "被告名称不能为空", Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    if (TextUtils.isEmpty(data.carNumber)) {
                                        Toast.makeText(mActivity, "车牌号不能为空", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                }
                            } else if (data.tortAct.equals("06")) {
                                // Code "06" requires bankName, then the name, accountName and
                                // accountNumber, in that order.
                                if (TextUtils.isEmpty(data.bankName)) {
                                    Toast.makeText(mActivity, "开户行不能为空", Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    if (TextUtils.isEmpty(data.defendantName)) {
                                        Toast.makeText(mActivity, "被告名称不能为空", Toast.LENGTH_SHORT).show();
                                        return false;
                                    } else if (TextUtils.isEmpty(data.accountName)) {
                                        Toast.makeText(mActivity, "开户名称不能为空", Toast.LENGTH_SHORT).show();
                                        return false;
                                    } else if (TextUtils.isEmpty(data.accountNumber)) {
                                        Toast.makeText(mActivity, "帐号不能为空", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when no check has failed for any non-deleted defendant.
                    return true;
                }
            }
        }
    }

    /**
     * Posts the whole casebean as JSON in the caseJsonStr parameter. That includes the other form
     * sections, soft-deleted entries and the trademark isUsed flags, which Gson serializes
     * together.
     */
    private void uploadCase() {
        final Gson gson = new Gson();
        String json = gson.toJson(mActivity.casebean);
        Log.e("123", json);
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        // The dialog can be cancelled, but cancelling only hides it. The request keeps going and
        // its callbacks still run.
        dialog.setContentView(new ProgressBar(mActivity));
        dialog.setCancelable(true);
        dialog.show();
        HttpUtils.post().url(Constants.URL.SAVE_CASE_URL).addParams("caseJsonStr", json).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Any failure in the request shows a network error toast and closes the dialog.
                // casebean is left unchanged, so the user can submit again.
                Toast.makeText(mActivity, "提交失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing, so it closes even if the code below
                // throws.
                dialog.dismiss();
                try {
                    Log.e("123", response);
                    // The server's msg is always shown as a toast. Any nonzero status opens the
                    // follow-up dialog; status 0 only shows the toast and leaves the form open.
                    final MsgReturn msgBean = new Gson().fromJson(response, MsgReturn.class);
                    Toast.makeText(mActivity, msgBean.msg, Toast.LENGTH_SHORT).show();
                    if (msgBean.status != 0) {
                        // The dialog cannot be cancelled, so one of its two buttons must be
                        // chosen, and both finish the activity. The positive button first starts
                        // UploadActivity with the returned case id and isCase true.
                        new AlertDialog.Builder(mActivity)
                                .setTitle("提示")
                                .setMessage("请核对经营者盖章与工商注册信息是否一致!您可以马上上传证据照片，或者稍后从主页进入《上传证据》")
                                .setPositiveButton("立刻上传", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String caseId = msgBean.data.id;
                                        Intent intent = new Intent(mActivity, UploadActivity.class);
                                        intent.putExtra("caseId", caseId);
                                        intent.putExtra("isCase", true);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }).setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        }).setCancelable(false).show();
                    }
                } catch (Exception e) {
                    // Any exception is only printed, with no toast. That covers a body that does
                    // not parse, or a null msg or data field.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares mPop and its geometry with showPatentList. Each defendant gets a row with its name
     * and a nested ListView of its products, numbered from 1 with name and quantity.
     */
    private void showGoodsList(View v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            ListView view = new ListView(mActivity);
            int x = mActivity.getWindowManager().getDefaultDisplay().getWidth();
            mPop = new PopupWindow(view, (int) (x * 0.8 + 0.5), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mPop.showAtLocation(v, Gravity.NO_GRAVITY, (int) (x * 0.2 + 0.5), (int) (v.getMeasuredHeight() * 1.5));
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            view.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // One row for each entry of defendantList, taken directly from the list. A
                    // null list gives no rows.
                    return mActivity.casebean.defendantList != null && mActivity.casebean.defendantList.size() != 0 ? mActivity.casebean.defendantList.size() : 0;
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
                    View item = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_goodsinfo, null);
                    TextView defendantName = (TextView) item.findViewById(R.id.tv_beaskername);
                    defendantName.setText(mActivity.casebean.defendantList.get(position).defendantName);
                    ListView list = (ListView) item.findViewById(R.id.lv_goodsinfos);
                    //该被告下的商品列表
                    list.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            // The inner list reads the product list of the defendant at the outer
                            // position each time, so it always shows the current casebean data.
                            return mActivity.casebean.defendantList.get(position).offendingProductList != null && mActivity.casebean.defendantList.get(position).offendingProductList.size() != 0 ? mActivity.casebean.defendantList.get(position).offendingProductList.size() : 0;
                        }

                        @Override
                        public Object getItem(int index) {
                            return null;
                        }

                        @Override
                        public long getItemId(int index) {
                            return 0;
                        }

                        @Override
                        public View getView(int p, View convertView, ViewGroup parent) {
                            View goods = mActivity.getLayoutInflater().inflate(R.layout.item_goodsinfo, null);
                            TextView goodsNum = (TextView) goods.findViewById(R.id.tv_num);
                            TextView goodsName = (TextView) goods.findViewById(R.id.tv_name);
                            TextView goodsCount = (TextView) goods.findViewById(R.id.tv_count);
                            // The displayed number is 1-based: the first product, p=0, shows "1".
                            goodsNum.setText("" + (p + 1));
                            goodsName.setText(mActivity.casebean.defendantList.get(position).offendingProductList.get(p).goodsName);
                            // quantity is already a string in the entity, so it goes into the
                            // TextView unchanged.
                            goodsCount.setText(mActivity.casebean.defendantList.get(position).offendingProductList.get(p).quantity);
                            return goods;
                        }
                    });
                    return item;
                }
            });
        }
    }

    /**
     * Builds one row per defendant. A new view is inflated on every call, with the layout chosen
     * by tortAct. Fields are filled from the entity, and Watcher subclasses write user edits back
     * into casebean.defendantList at the same index.
     */
    class BeAskInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes soft-deleted entries. getView turns those into empty views, so
            // row positions always match list indexes.
            return mActivity.casebean.defendantList == null ? 0 : mActivity.casebean.defendantList.size();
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
            // A soft-deleted entry gets an empty LinearLayout. The row keeps its slot, so the
            // positions captured by watchers and click handlers in other rows stay correct.
            if (mActivity.casebean.defendantList.get(position).forDel.equals("1")) {
                return new LinearLayout(mActivity);
            }
            //根据类型填入数据
            String act = mActivity.casebean.defendantList.get(position).tortAct;
            // Sales defendant ("01"): the richest layout. A type container below takes either the
            // online-shop or the physical-shop sub-layout, followed by claims and products.
            if (act.equals("01")) {
                convertView = View.inflate(mActivity, R.layout.item_caseregister_beasker, null);
                final LinearLayout typecontainer = (LinearLayout) convertView.findViewById(R.id.ll_typecontainer);
                //销售者
                final TextView shopType = (TextView) convertView.findViewById(R.id.tv_shoptype);
                final TextView tortAct = (TextView) convertView.findViewById(R.id.tortAct);

                // Both labels come from the stored text fields, so a rebuilt row shows the earlier
                // choices without a request.
                shopType.setText(mActivity.casebean.defendantList.get(position).typeText);
                tortAct.setText(mActivity.casebean.defendantList.get(position).tortActText);
                // Opens the tort act dictionary under the field. Picking the first returned option
                // also sets type "1" with its shop label; any other option clears type. The row is
                // then rebuilt, and it may switch to another layout.
                tortAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ListView shopTypes = new ListView(mActivity);
                        final PopupWindow window = new PopupWindow(shopTypes, tortAct.getMeasuredWidth(), tortAct.getMeasuredHeight() * 8, true);
                        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                        int[] location = new int[2];
                        tortAct.getLocationOnScreen(location);
                        int measuredHeight = tortAct.getMeasuredHeight();
                        window.showAtLocation(tortAct, Gravity.NO_GRAVITY, location[0], location[1] + measuredHeight);
                        HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_tort_act").build().execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                shopTypes.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                shopTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                        if (p == 0) {
                                            mActivity.casebean.defendantList.get(position).type = "1";
                                            mActivity.casebean.defendantList.get(position).typeText = "实体店";
                                        } else {
                                            mActivity.casebean.defendantList.get(position).type = "";
                                            mActivity.casebean.defendantList.get(position).typeText = "";
                                        }
                                        mActivity.casebean.defendantList.get(position).tortAct = caseTypeBean.data.get(p).id;
                                        mActivity.casebean.defendantList.get(position).tortActText = caseTypeBean.data.get(p).text;
                                        notifyDataSetChanged();
                                        window.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
                // Opens the shop type dictionary. Choosing an item stores its id and text on the
                // entry, and notifyDataSetChanged rebuilds the row so that the branch at the type
                // check below can swap the sub-layout.
                shopType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ListView shopTypes = new ListView(mActivity);
                        final PopupWindow window = new PopupWindow(shopTypes, shopType.getMeasuredWidth(), shopType.getMeasuredHeight() * 8, true);
                        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                        int[] location = new int[2];
                        shopType.getLocationOnScreen(location);
                        int measuredHeight = shopType.getMeasuredHeight();
                        window.showAtLocation(shopType, Gravity.NO_GRAVITY, location[0], location[1] + measuredHeight);
                        HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_shop_type").build().execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                shopTypes.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                shopTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                        CaseBean.DefendantListEntity defendantInfo = mActivity.casebean.defendantList.get(position);
                                        defendantInfo.type = caseTypeBean.data.get(p).id;
                                        defendantInfo.typeText = caseTypeBean.data.get(p).text;
                                        // The entry read above is the same object, so this set
                                        // writes it back to the same index and does not change the
                                        // list's size or order.
                                        mActivity.casebean.defendantList.set(position, defendantInfo);
                                        notifyDataSetChanged();
                                        window.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
                // A type that is non-empty and not "1" gets the online-shop sub-layout. An empty
                // type or "1" gets the physical-shop layout. For example, "" shows the physical
                // form and "2" shows the online form.
                if (!TextUtils.isEmpty(mActivity.casebean.defendantList.get(position).type)
                        && !mActivity.casebean.defendantList.get(position).type.equals("1")) {
                    //网店
                    final View type2 = View.inflate(mActivity, R.layout.item_type2_beasker, null);
                    // Once type2 has been added to the container, convertView.findViewById reaches
                    // both the row's own fields and the fields inside type2.
                    typecontainer.addView(type2);
                    EditText permanentAddress = (EditText) convertView.findViewById(R.id.et_registeradd);
                    // The registration-address picker stores the three concatenated region names
                    // as permanentAddress text. The region id the picker returns is not used here.
                    convertView.findViewById(R.id.iv_address2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any picker already open in any row is closed, and that tap does
                            // nothing else. A second tap opens a new picker.
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                                return;
                            }
                            // A new ThreeLevelSelector is built on each open. Its cancel and pick
                            // callbacks both dismiss areaWindow, which fires the windowLight
                            // listener.
                            ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                            areaWindow = new PopupWindow(selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                            areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                            areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    UIUtil.windowLight(getActivity());
                                }
                            });
                            selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                @Override
                                public void onCancel() {
                                    areaWindow.dismiss();
                                }
                            });
                            selector.setListener(new ThreeLevelSelector.CallBackListener() {
                                @Override
                                public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String id) {
                                    String s = currentProviceName + currentCityName + currentDistrictName;
                                    mActivity.casebean.defendantList.get(position).permanentAddress = s;
                                    permanentAddress.setText(s);
                                    areaWindow.dismiss();
                                }
                            });
                            // Gravity.CENTER with 0,0 centers the picker in the window. The anchor
                            // view only supplies the window to attach to.
                            areaWindow.showAtLocation(permanentAddress, Gravity.CENTER, 0, 0);
                            UIUtil.windowDark(getActivity());
                        }
                    });
                    EditText permanentName = (EditText) convertView.findViewById(R.id.et_realname);
                    // The watcher is attached before setText, so restoring the stored value fires
                    // it once and writes the same, already trimmed, value back to the entry.
                    permanentName.addTextChangedListener(new Watcher(permanentName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.permanentName = s.toString().trim();
                        }
                    });
                    permanentName.setText(mActivity.casebean.defendantList.get(position).permanentName);
                    EditText corporateAddress = (EditText) convertView.findViewById(R.id.et_realadd1);
                    corporateAddress.addTextChangedListener(new Watcher(corporateAddress, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.corporateAddress = s.toString().trim();
                        }
                    });
                    corporateAddress.setText(mActivity.casebean.defendantList.get(position).corporateAddress);

                    TextView corporateAddressAreaText = (TextView) convertView.findViewById(R.id.et_realadd);
                    corporateAddressAreaText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                                return;
                            }
                            ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                            areaWindow = new PopupWindow(selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                            areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                            areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    UIUtil.windowLight(getActivity());
                                }
                            });
                            selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                @Override
                                public void onCancel() {
                                    areaWindow.dismiss();
                                }
                            });
                            selector.setListener(new ThreeLevelSelector.CallBackListener() {
                                @Override
                                public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String id) {
                                    String s = currentProviceName + currentCityName + currentDistrictName;
                                    // The region id goes into corporateAddressArea, which
                                    // judgeNullMethod checks, and the joined names go into the
                                    // text field that is shown.
                                    mActivity.casebean.defendantList.get(position).corporateAddressArea = id;
                                    mActivity.casebean.defendantList.get(position).corporateAddressAreaText = s;
                                    corporateAddressAreaText.setText(s);
                                    areaWindow.dismiss();
                                }
                            });
                            areaWindow.showAtLocation(corporateAddressAreaText, Gravity.CENTER, 0, 0);
                            UIUtil.windowDark(getActivity());
                        }
                    });
                    // The label is only replaced when text is stored, so a fresh row keeps the
                    // text from its layout.
                    if (!TextUtils.isEmpty(mActivity.casebean.defendantList.get(position).corporateAddressAreaText)) {
                        corporateAddressAreaText.setText(mActivity.casebean.defendantList.get(position).corporateAddressAreaText);
                    }
                    permanentAddress.addTextChangedListener(new Watcher(null, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.permanentAddress = s.toString().trim();
                        }
                    });
                    permanentAddress.setText(mActivity.casebean.defendantList.get(position).permanentAddress);

                    EditText legalPerson = (EditText) convertView.findViewById(R.id.et_rawman);
                    legalPerson.addTextChangedListener(new Watcher(null, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.legalPerson = s.toString().trim();
                        }
                    });
                    legalPerson.setText(mActivity.casebean.defendantList.get(position).legalPerson);
                    EditText identificationCardNum = (EditText) convertView.findViewById(R.id.et_rawmannum);
                    // setRawInputType only switches the keyboard to digits. It does not change the
                    // key listener, so other characters can still be pasted in.
                    identificationCardNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    identificationCardNum.addTextChangedListener(new Watcher(null, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.identificationCardNum = s.toString().trim();
                        }
                    });
                    identificationCardNum.setText(mActivity.casebean.defendantList.get(position).identificationCardNum);
                    EditText contactPhone = (EditText) convertView.findViewById(R.id.et_rawmantel);
                    contactPhone.addTextChangedListener(new Watcher(null, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.contactPhone = s.toString().trim();
                        }
                    });
                    contactPhone.setText(mActivity.casebean.defendantList.get(position).contactPhone);
                    EditText businessLicense = (EditText) convertView.findViewById(R.id.et_worknum);
                    businessLicense.addTextChangedListener(new Watcher(null, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.businessLicense = s.toString().trim();
                        }
                    });
                    businessLicense.setText(mActivity.casebean.defendantList.get(position).businessLicense);

                    // The online-shop name, order and express fields are found inside type2, not
                    // in the row root.
                    EditText defendantName = (EditText) type2.findViewById(R.id.et_shopname);
                    defendantName.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.defendantName = s.toString().trim();
                        }
                    });
                    defendantName.setText(mActivity.casebean.defendantList.get(position).defendantName);
                    EditText orderNum = (EditText) type2.findViewById(R.id.et_salenum);
                    orderNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    orderNum.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.orderNum = s.toString().trim();
                        }
                    });
                    orderNum.setText(mActivity.casebean.defendantList.get(position).orderNum);
                    EditText expressNum = (EditText) type2.findViewById(R.id.et_fastsendnum);
                    expressNum.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.expressNum = s.toString().trim();
                        }
                    });
                    expressNum.setText(mActivity.casebean.defendantList.get(position).expressNum);
                } else {
                    //实体店
                    final View type1 = View.inflate(mActivity, R.layout.item_type1_beasker, null);
                    // Physical-shop sub-layout. Its shop area, corporate area and
                    // registration-address fields each have a region picker, and its text fields
                    // use the same watcher-then-setText order.
                    typecontainer.addView(type1);
                    TextView shopAddressAreaText = (TextView) convertView.findViewById(R.id.et_saleadd);
                    // Shows the stored region text. shopAddressArea, which holds the id, is only
                    // set by the picker below.
                    shopAddressAreaText.setText(mActivity.casebean.defendantList.get(position).shopAddressAreaText);
                    EditText shopAddress = (EditText) convertView.findViewById(R.id.et_shopaddressarea);
                    shopAddress.addTextChangedListener(new Watcher(shopAddress, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.shopAddress = s.toString().trim();
                        }
                    });
                    shopAddress.setText(mActivity.casebean.defendantList.get(position).shopAddress);
                    final EditText defendantName = (EditText) convertView.findViewById(R.id.et_shopname);
                    final TextView corporateAddressAreaText = (TextView) convertView.findViewById(R.id.et_realadd);
                    // Stores both the joined region names for display and the region id.
                    // judgeNullMethod requires shopAddressArea, the id, for physical shops.
                    shopAddressAreaText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                                return;
                            }
                            ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                            areaWindow = new PopupWindow(selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                            areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                            areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    UIUtil.windowLight(getActivity());
                                }
                            });
                            selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                @Override
                                public void onCancel() {
                                    areaWindow.dismiss();
                                }
                            });
                            selector.setListener(new ThreeLevelSelector.CallBackListener() {
                                @Override
                                public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String id) {
                                    String s = currentProviceName + currentCityName + currentDistrictName;
                                    mActivity.casebean.defendantList.get(position).shopAddressAreaText = s;
                                    mActivity.casebean.defendantList.get(position).shopAddressArea = id;
                                    shopAddressAreaText.setText(s);
                                    areaWindow.dismiss();
                                }
                            });
                            areaWindow.showAtLocation(shopAddressAreaText, Gravity.CENTER, 0, 0);
                            UIUtil.windowDark(getActivity());
                        }
                    });
                    EditText corporateAddress = (EditText) convertView.findViewById(R.id.et_realadd1);
                    corporateAddress.addTextChangedListener(new Watcher(corporateAddress, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.corporateAddress = s.toString().trim();
                        }
                    });
                    corporateAddress.setText(mActivity.casebean.defendantList.get(position).corporateAddress);
                    EditText permanentAddress = (EditText) convertView.findViewById(R.id.et_registeradd);
                    // The picker writes only permanentAddress text, the same way as the
                    // online-shop version. Its popup is shown centered, with shopAddressAreaText
                    // supplying the window.
                    convertView.findViewById(R.id.iv_selector).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                                return;
                            }
                            ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                            areaWindow = new PopupWindow(selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                            areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                            areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    UIUtil.windowLight(getActivity());
                                }
                            });
                            selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                @Override
                                public void onCancel() {
                                    areaWindow.dismiss();
                                }
                            });
                            selector.setListener(new ThreeLevelSelector.CallBackListener() {
                                @Override
                                public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String id) {
                                    String s = currentProviceName + currentCityName + currentDistrictName;
                                    mActivity.casebean.defendantList.get(position).permanentAddress = s;
                                    permanentAddress.setText(s);
                                    areaWindow.dismiss();
                                }
                            });
                            areaWindow.showAtLocation(shopAddressAreaText, Gravity.CENTER, 0, 0);
                            UIUtil.windowDark(getActivity());
                        }
                    });
                    permanentAddress.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.permanentAddress = s.toString().trim();
                        }
                    });
                    permanentAddress.setText(mActivity.casebean.defendantList.get(position).permanentAddress);

                    EditText legalPerson = (EditText) convertView.findViewById(R.id.et_rawman);
                    legalPerson.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.legalPerson = s.toString().trim();
                        }
                    });
                    legalPerson.setText(mActivity.casebean.defendantList.get(position).legalPerson);
                    EditText identificationCardNum = (EditText) convertView.findViewById(R.id.et_rawmannum);
                    identificationCardNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    identificationCardNum.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.identificationCardNum = s.toString().trim();
                        }
                    });
                    identificationCardNum.setText(mActivity.casebean.defendantList.get(position).identificationCardNum);
                    EditText contactPhone = (EditText) convertView.findViewById(R.id.et_rawmantel);
                    contactPhone.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.contactPhone = s.toString().trim();
                        }
                    });
                    contactPhone.setText(mActivity.casebean.defendantList.get(position).contactPhone);
                    EditText businessLicense = (EditText) convertView.findViewById(R.id.et_worknum);
                    businessLicense.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.businessLicense = s.toString().trim();
                        }
                    });
                    businessLicense.setText(mActivity.casebean.defendantList.get(position).businessLicense);
                    //赋值
                    corporateAddressAreaText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                                return;
                            }
                            ThreeLevelSelector contentView = new ThreeLevelSelector(getContext());
                            areaWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                            areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                            areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    UIUtil.windowLight(getActivity());
                                }
                            });
                            contentView.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                @Override
                                public void onCancel() {
                                    areaWindow.dismiss();
                                }
                            });
                            contentView.setListener(new ThreeLevelSelector.CallBackListener() {
                                @Override
                                public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String id) {
                                    String s = currentProviceName + currentCityName + currentDistrictName;
                                    mActivity.casebean.defendantList.get(position).corporateAddressArea = id;
                                    mActivity.casebean.defendantList.get(position).corporateAddressAreaText = s;
                                    corporateAddressAreaText.setText(s);
                                    areaWindow.dismiss();
                                }
                            });
                            areaWindow.showAtLocation(shopAddressAreaText, Gravity.CENTER, 0, 0);
                            UIUtil.windowDark(getActivity());
                        }
                    });
                    // defendantName is the field the duplicate-name check and the error messages
                    // in judgeNullMethod read for this row.
                    defendantName.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.defendantName = s.toString().trim();
                        }
                    });
                    defendantName.setText(mActivity.casebean.defendantList.get(position).defendantName);
                    EditText permanentName = (EditText) convertView.findViewById(R.id.et_realname);
                    permanentName.addTextChangedListener(new Watcher(defendantName, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.permanentName = s.toString().trim();
                        }
                    });
                    permanentName.setText(mActivity.casebean.defendantList.get(position).permanentName);
                    if (!TextUtils.isEmpty(mActivity.casebean.defendantList.get(position).corporateAddressAreaText)) {
                        corporateAddressAreaText.setText(mActivity.casebean.defendantList.get(position).corporateAddressAreaText);
                    }
                    // Claim fields inside the physical-shop branch. The claims block after both
                    // branches binds the same ids again and sets visibility once more.
                    if ("1".equals(mActivity.casebean.caseType)) {
                        convertView.findViewById(R.id.claimstype1).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.claimstype2).setVisibility(View.GONE);
                        EditText claimsMoney1 = (EditText) convertView.findViewById(R.id.et_appeal1);
                        claimsMoney1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        claimsMoney1.addTextChangedListener(new Watcher(defendantName, position) {
                            @Override
                            public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                                defendantInfo.claimsMoney1 = s.toString().trim();
                            }
                        });
                        claimsMoney1.setText(mActivity.casebean.defendantList.get(position).claimsMoney1);
                        EditText claimsMoney2 = (EditText) convertView.findViewById(R.id.et_appeal2);
                        claimsMoney2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        claimsMoney2.addTextChangedListener(new Watcher(defendantName, position) {
                            @Override
                            public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                                defendantInfo.claimsMoney2 = s.toString().trim();
                            }
                        });
                        claimsMoney2.setText(mActivity.casebean.defendantList.get(position).claimsMoney2);
                        EditText beClaims = (EditText) convertView.findViewById(R.id.et_appeal3);
                        beClaims.addTextChangedListener(new Watcher(defendantName, position) {
                            @Override
                            public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                                defendantInfo.beClaims = s.toString().trim();
                            }
                        });
                        beClaims.setText(mActivity.casebean.defendantList.get(position).beClaims);
                    } else {
                        convertView.findViewById(R.id.claimstype1).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.claimstype2).setVisibility(View.GONE);
                        EditText claimsParam2 = (EditText) convertView.findViewById(R.id.claimsParam2);
                        claimsParam2.addTextChangedListener(new Watcher(defendantName, position) {
                            @Override
                            public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                                defendantInfo.claimsParam2 = s.toString().trim();
                            }
                        });
                        claimsParam2.setText(mActivity.casebean.defendantList.get(position).claimsParam2);
                        EditText claimsMoney2 = (EditText) convertView.findViewById(R.id.claimsMoney2);
                        claimsMoney2.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        claimsMoney2.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
                        claimsMoney2.addTextChangedListener(new Watcher(defendantName, position) {
                            @Override
                            public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                                defendantInfo.claimsMoney2 = s.toString().trim();
                            }
                        });
                        claimsMoney2.setText(mActivity.casebean.defendantList.get(position).claimsMoney2);
                    }
                }
                // This block runs after both shop branches, so its visibility settings win.
                // caseType "1" shows claimstype1 with two whole-number amounts and beClaims. Any
                // other type shows claimstype2 with claimsParam2 and a decimal amount.
                if ("1".equals(mActivity.casebean.caseType)) {
                    convertView.findViewById(R.id.claimstype1).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.claimstype2).setVisibility(View.GONE);
                    EditText claimsMoney1 = (EditText) convertView.findViewById(R.id.et_appeal1);
                    claimsMoney1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    claimsMoney1.addTextChangedListener(new Watcher(claimsMoney1, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.claimsMoney1 = s.toString().trim();
                        }
                    });
                    claimsMoney1.setText(mActivity.casebean.defendantList.get(position).claimsMoney1);
                    EditText claimsMoney2 = (EditText) convertView.findViewById(R.id.et_appeal2);
                    claimsMoney2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    claimsMoney2.addTextChangedListener(new Watcher(claimsMoney1, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.claimsMoney2 = s.toString().trim();
                        }
                    });
                    claimsMoney2.setText(mActivity.casebean.defendantList.get(position).claimsMoney2);
                    EditText beClaims = (EditText) convertView.findViewById(R.id.et_appeal3);
                    beClaims.addTextChangedListener(new Watcher(claimsMoney1, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.beClaims = s.toString().trim();
                        }
                    });
                    beClaims.setText(mActivity.casebean.defendantList.get(position).beClaims);
                } else {
                    convertView.findViewById(R.id.claimstype1).setVisibility(View.GONE);
                    convertView.findViewById(R.id.claimstype2).setVisibility(View.VISIBLE);
                    EditText claimsParam2 = (EditText) convertView.findViewById(R.id.claimsParam2);
                    claimsParam2.addTextChangedListener(new Watcher(claimsParam2, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.claimsParam2 = s.toString().trim();
                        }
                    });
                    claimsParam2.setText(mActivity.casebean.defendantList.get(position).claimsParam2);
                    EditText claimsMoney2 = (EditText) convertView.findViewById(R.id.claimsMoney2);
                    // The input type asks for a numeric keyboard with a decimal point.
                    // DecimalInputFilter is applied to the same field as a filter on what can be
                    // typed.
                    claimsMoney2.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    claimsMoney2.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
                    claimsMoney2.addTextChangedListener(new Watcher(claimsMoney2, position) {
                        @Override
                        public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                            defendantInfo.claimsMoney2 = s.toString().trim();
                        }
                    });
                    claimsMoney2.setText(mActivity.casebean.defendantList.get(position).claimsMoney2);
                }
                // Both views are looked up inside the type container and shown for either
                // sub-layout. The count is offendingProductList.size(), so soft-deleted products
                // are included in it.
                TextView addProduct = (TextView) typecontainer.findViewById(R.id.btn_addproduct);
                TextView productNum = (TextView) typecontainer.findViewById(R.id.tv_productnum);
                int size = mActivity.casebean.defendantList.get(position).offendingProductList.size();
                productNum.setText(size + "");
                addProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product editor and records this row's index in mActivity.tag,
                        // which is where this fragment leaves the index of the defendant whose
                        // products are being edited.
                        addFragment(new AddProductFragment());
                        mActivity.tag = position;
                    }
                });
                TextView delete = (TextView) typecontainer.findViewById(R.id.btn_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mActivity).setTitle("您确定要删除该条被告信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Soft delete: the entry stays in the list with forDel "1".
                                // Indexes do not shift, getView renders it empty, and validation
                                // skips it.
                                mActivity.casebean.defendantList.get(position).forDel = "1";
                                mBeAskInfoAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });
                return convertView;
            } else if (act.equals("02") || act.equals("03") || act.equals("04")) {
                // Tort act "02" to "04" layout: name, contact address, a description stored as
                // beClaims, the tort act selector and delete.
                convertView = View.inflate(mActivity, R.layout.item_caseregister_beasker_2, null);
                EditText defendantName = (EditText) convertView.findViewById(R.id.defendantName);
                EditText contactAddress = (EditText) convertView.findViewById(R.id.contactAddress);
                EditText beClaims = (EditText) convertView.findViewById(R.id.et_desc);
                TextView tortAct = (TextView) convertView.findViewById(R.id.tortAct);
                TextView delete = (TextView) convertView.findViewById(R.id.btn_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mActivity).setTitle("您确定要删除该条被告信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.casebean.defendantList.get(position).forDel = "1";
                                mBeAskInfoAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });
                tortAct.setText(mActivity.casebean.defendantList.get(position).tortActText);
                tortAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ListView shopTypes = new ListView(mActivity);
                        final PopupWindow window = new PopupWindow(shopTypes, tortAct.getMeasuredWidth(), tortAct.getMeasuredHeight() * 8, true);
                        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                        int[] location = new int[2];
                        tortAct.getLocationOnScreen(location);
                        int measuredHeight = tortAct.getMeasuredHeight();
                        window.showAtLocation(tortAct, Gravity.NO_GRAVITY, location[0], location[1] + measuredHeight);
                        HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_tort_act").build().execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                shopTypes.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                shopTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                        if (p == 0) {
                                            mActivity.casebean.defendantList.get(position).type = "1";
                                            mActivity.casebean.defendantList.get(position).typeText = "实体店";
                                        } else {
                                            mActivity.casebean.defendantList.get(position).type = "";
                                            mActivity.casebean.defendantList.get(position).typeText = "";
                                        }
                                        mActivity.casebean.defendantList.get(position).tortAct = caseTypeBean.data.get(p).id;
                                        mActivity.casebean.defendantList.get(position).tortActText = caseTypeBean.data.get(p).text;
                                        notifyDataSetChanged();
                                        window.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
                // Here the values are restored before the watchers are attached, so filling the
                // fields does not write back into the entry.
                defendantName.setText(mActivity.casebean.defendantList.get(position).defendantName);
                contactAddress.setText(mActivity.casebean.defendantList.get(position).contactAddress);
                beClaims.setText(mActivity.casebean.defendantList.get(position).beClaims);
                defendantName.addTextChangedListener(new Watcher(defendantName, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.defendantName = s.toString().trim();
                    }
                });
                contactAddress.addTextChangedListener(new Watcher(contactAddress, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.contactAddress = s.toString().trim();
                    }
                });
                beClaims.addTextChangedListener(new Watcher(beClaims, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.beClaims = s.toString().trim();
                    }
                });
                return convertView;
            } else if (act.equals("05")) {
                // Tort act "05" layout: adds carNumber and carLicense to the name and beClaims
                // description, with the same selector and delete wiring as the other short
                // layouts.
                convertView = View.inflate(mActivity, R.layout.item_caseregister_beasker_3, null);
                EditText carNumber = (EditText) convertView.findViewById(R.id.carNumber);
                EditText carLicense = (EditText) convertView.findViewById(R.id.carLicense);
                EditText beClaims = (EditText) convertView.findViewById(R.id.et_desc);
                EditText defendantName = (EditText) convertView.findViewById(R.id.defendantName);
                TextView tortAct = (TextView) convertView.findViewById(R.id.tortAct);
                TextView delete = (TextView) convertView.findViewById(R.id.btn_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mActivity).setTitle("您确定要删除该条被告信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.casebean.defendantList.get(position).forDel = "1";
                                mBeAskInfoAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });
                tortAct.setText(mActivity.casebean.defendantList.get(position).tortActText);
                tortAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ListView shopTypes = new ListView(mActivity);
                        final PopupWindow window = new PopupWindow(shopTypes, tortAct.getMeasuredWidth(), tortAct.getMeasuredHeight() * 8, true);
                        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                        int[] location = new int[2];
                        tortAct.getLocationOnScreen(location);
                        int measuredHeight = tortAct.getMeasuredHeight();
                        window.showAtLocation(tortAct, Gravity.NO_GRAVITY, location[0], location[1] + measuredHeight);
                        HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_tort_act").build().execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                shopTypes.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                shopTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                        if (p == 0) {
                                            mActivity.casebean.defendantList.get(position).type = "1";
                                            mActivity.casebean.defendantList.get(position).typeText = "实体店";
                                        } else {
                                            mActivity.casebean.defendantList.get(position).type = "";
                                            mActivity.casebean.defendantList.get(position).typeText = "";
                                        }
                                        mActivity.casebean.defendantList.get(position).tortAct = caseTypeBean.data.get(p).id;
                                        mActivity.casebean.defendantList.get(position).tortActText = caseTypeBean.data.get(p).text;
                                        notifyDataSetChanged();
                                        window.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
                carNumber.setText(mActivity.casebean.defendantList.get(position).carNumber);
                carLicense.setText(mActivity.casebean.defendantList.get(position).carLicense);
                beClaims.setText(mActivity.casebean.defendantList.get(position).beClaims);
                defendantName.setText(mActivity.casebean.defendantList.get(position).defendantName);
                carNumber.addTextChangedListener(new Watcher(carNumber, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.carNumber = s.toString().trim();
                    }
                });
                carLicense.addTextChangedListener(new Watcher(carLicense, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.carLicense = s.toString().trim();
                    }
                });
                beClaims.addTextChangedListener(new Watcher(beClaims, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.beClaims = s.toString().trim();
                    }
                });
                defendantName.addTextChangedListener(new Watcher(defendantName, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.defendantName = s.toString().trim();
                    }
                });
                return convertView;
            } else if (act.equals("06")) {
                // Tort act "06" layout: bank name, account name and account number, plus the name
                // and beClaims. The values are filled before the watchers are attached.
                convertView = View.inflate(mActivity, R.layout.item_caseregister_beasker_4, null);
                if (mActivity.casebean.defendantList.get(position).forDel.equals("1")) {
                    convertView.setVisibility(View.GONE);
                    return convertView;
                } else {
                    convertView.setVisibility(View.VISIBLE);
                }
                EditText bankName = (EditText) convertView.findViewById(R.id.bankName);
                EditText accountName = (EditText) convertView.findViewById(R.id.accountName);
                EditText accountNumber = (EditText) convertView.findViewById(R.id.accountNumber);
                EditText beClaims = (EditText) convertView.findViewById(R.id.et_desc);
                EditText defendantName = (EditText) convertView.findViewById(R.id.defendantName);
                TextView tortAct = (TextView) convertView.findViewById(R.id.tortAct);
                TextView delete = (TextView) convertView.findViewById(R.id.btn_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mActivity).setTitle("您确定要删除该条被告信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.casebean.defendantList.get(position).forDel = "1";
                                mBeAskInfoAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });
                tortAct.setText(mActivity.casebean.defendantList.get(position).tortActText);
                tortAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ListView shopTypes = new ListView(mActivity);
                        final PopupWindow window = new PopupWindow(shopTypes, tortAct.getMeasuredWidth(), tortAct.getMeasuredHeight() * 8, true);
                        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                        int[] location = new int[2];
                        tortAct.getLocationOnScreen(location);
                        int measuredHeight = tortAct.getMeasuredHeight();
                        window.showAtLocation(tortAct, Gravity.NO_GRAVITY, location[0], location[1] + measuredHeight);
                        HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_tort_act").build().execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                shopTypes.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                shopTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                        if (p == 0) {
                                            mActivity.casebean.defendantList.get(position).type = "1";
                                            mActivity.casebean.defendantList.get(position).typeText = "实体店";
                                        } else {
                                            mActivity.casebean.defendantList.get(position).type = "";
                                            mActivity.casebean.defendantList.get(position).typeText = "";
                                        }
                                        mActivity.casebean.defendantList.get(position).tortAct = caseTypeBean.data.get(p).id;
                                        mActivity.casebean.defendantList.get(position).tortActText = caseTypeBean.data.get(p).text;
                                        notifyDataSetChanged();
                                        window.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
                bankName.setText(mActivity.casebean.defendantList.get(position).bankName);
                accountName.setText(mActivity.casebean.defendantList.get(position).accountName);
                accountNumber.setText(mActivity.casebean.defendantList.get(position).accountNumber);
                beClaims.setText(mActivity.casebean.defendantList.get(position).beClaims);
                defendantName.setText(mActivity.casebean.defendantList.get(position).defendantName);
                bankName.addTextChangedListener(new Watcher(bankName, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.bankName = s.toString().trim();
                    }
                });
                accountName.addTextChangedListener(new Watcher(accountName, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.accountName = s.toString().trim();
                    }
                });
                accountNumber.addTextChangedListener(new Watcher(accountNumber, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.accountNumber = s.toString().trim();
                    }
                });
                beClaims.addTextChangedListener(new Watcher(beClaims, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.beClaims = s.toString().trim();
                    }
                });
                defendantName.addTextChangedListener(new Watcher(defendantName, position) {
                    @Override
                    public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                        defendantInfo.defendantName = s.toString().trim();
                    }
                });
            }
            return convertView;
        }

        /**
         * Base class for the row text watchers. It captures the row index, and on each change it
         * fetches the entry at that index and passes it with the new text to setInfo, which each
         * subclass uses to set a single field.
         */
        abstract class Watcher implements TextWatcher {
            EditText et;
            int position;

            public Watcher(EditText et, int position) {
                this.et = et;
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup happens at change time, not at construction, so the watcher writes
                // into whatever entity is at that index when the text changes. Deletion never
                // removes entries, so indexes stay stable.
                CaseBean.DefendantListEntity defendantInfo = mActivity.casebean.defendantList.get(position);
                setInfo(defendantInfo, s);
            }

            public abstract void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s);

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

    }

    /**
     * Shows the text of each dictionary entry in the loss-calculation, tort-act and shop-type
     * popups. The click handlers read the chosen entry's id and text from the same list by
     * position.
     */
    class SelectorAdapter extends BaseAdapter {
        List<CaseTypeBean.DataEntity> mDatas;

        public SelectorAdapter(List<CaseTypeBean.DataEntity> data) {
            this.mDatas = data;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so a response without data leaves the popup
            // blank instead of failing in getView.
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
            // A new row is inflated on every call without reusing convertView. Dictionary lists
            // are only as long as the server's option list.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mDatas.get(position).text);
            return view;
        }
    }
}
