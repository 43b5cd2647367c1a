/*
 * Builds the respondent step of a text complaint form and submits the whole case. Every input
 * writes straight into mActivity.casebean, and this screen edits that bean's first respondent
 * entry in place, so the screen shows and keeps whatever the activity already holds. initView
 * wires the title, back, reason picker and submit button, then init draws the store-type specific
 * fields and rebuilds itself whenever the type changes. Submitting runs judgeNullMethod first and
 * posts the case as JSON only when it returns true. The reason list and the store-type list come
 * from the same data endpoint, requested with different type parameters.
 */
package hunan2046.spring.wqds2046.fragment.textcomplaint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.UploadActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.ZxingBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.caseregist.AddProductFragment;
import hunan2046.spring.wqds2046.ui.ThreeLevelSelector;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * Reads and writes casebean, firstAdd and tag on mActivity; the activity holds the case data and
 * this fragment keeps no copy of its own.
 */
public class TextDefFtagment extends  BaseFragment{
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_next)
    protected TextView mNext;
    @Bind(R.id.tv_desc)
    protected TextView desc;
    @Bind(R.id.tv_title_goodslist)
    protected TextView mGoodsList;
    /**
     * Popup listing respondents and their goods, kept as a field so a second tap on the goods list
     * title and onDestroy can close it.
     */
    private PopupWindow mPop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_textdef;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the goods popup if it is still open, which also runs its dismiss listener and
        // restores the dimmed activity window.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        // Views must be bound before any of the listeners below touch mTitle, mGoodsList and the
        // rest.
        ButterKnife.bind(this, view);
        mTitle.setText("被投诉方信息");
        // On this screen the goods list title is shown and acts as the toggle for the respondent
        // popup.
        mGoodsList.setVisibility(View.VISIBLE);
        mGoodsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoodsList(view);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // Restores a reason picked earlier, so returning to this screen shows it again.
        if (mActivity.casebean.caseDesc != null) {
            desc.setText(mActivity.casebean.caseDesc);
        }
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list and popup are built on each tap. The popup is four desc heights tall
                // and sits right under desc, and its list is filled only when the server replies.
                final ListView mContentView = new ListView(mActivity);
                mWindow1 = new PopupWindow(mContentView,
                        ViewGroup.LayoutParams.MATCH_PARENT, desc.getMeasuredHeight() * 4, true);
                mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                int mLocation[] = new int[2];
                desc.getLocationOnScreen(mLocation);
                mWindow1.showAtLocation(desc, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + desc.getMeasuredHeight());
                // Dims the activity while the popup is open; the dismiss listener undoes it
                // however the popup closes.
                UIUtil.windowDark(mActivity);
                mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                // Asks the data endpoint for complaint reasons; onError does nothing, so the popup
                // list keeps no rows.
                HttpUtils.post().url(Constants.URL.DATAURL)
                        .addParams("type", "bus_complaint_reason")
                        .build()
                        .execute(new MyCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                // The adapter is set on the list that is already on screen, so the
                                // rows appear inside the open popup.
                                mContentView.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Stores the picked item's id as the reason code and its
                                        // text as caseDesc, which is the value judgeNullMethod
                                        // checks. Position indexes caseTypeBean.data directly
                                        // because SelectorAdapter shows those items in the same
                                        // order.
                                        mActivity.casebean.complaintReason = caseTypeBean.data.get(position).id;
                                        mActivity.casebean.caseDesc = caseTypeBean.data.get(position).text;
                                        desc.setText(caseTypeBean.data.get(position).text);
                                        mWindow1.dismiss();
                                    }
                                });
                            }
                        });
            }
        });
        // On this last step the shared next button is relabelled as the submit button.
        mNext.setText("提交");
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted unless every required field passes; judgeNullMethod shows its
                // own toast on the first failure.
                if (judgeNullMethod()){
                    uploadCase();
                }
            }
        });
        // Draws the respondent fields once the views above are bound; init reads and writes the
        // same casebean.
        init(view);
    }

    /**
     * Loading dialog for the submit request, dismissed in both callbacks.
     */
    private Dialog dialog;
    /**
     * Sends the entire case, with its respondents and goods, as one JSON string in the
     * complaintJsonStr parameter.
     */
    private void uploadCase() {
        Gson gson=new Gson();
        String json = gson.toJson(mActivity.casebean);
        Log.e("123",json+"");
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        // Back can close the dialog but a touch outside cannot, so a stray tap does not hide the
        // pending submit.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.TEXTCOMPLAINT_COMMIT_URL)
                .addParams("complaintJsonStr", json)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On a network failure the dialog closes and nothing is retried; casebean
                        // is left as it was, so submit can be pressed again.
                        Toast.makeText(mActivity, "提交失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading dialog is closed before parsing, so it never stays up when
                        // the response fails to parse. Parse errors are reported to the user below.
                        dialog.dismiss();
                        try {
                            Log.e("123",response);
                            final MsgReturn msgBean = new Gson().fromJson(response, MsgReturn.class);
                            Toast.makeText(mActivity, msgBean.msg, Toast.LENGTH_SHORT).show();
                            // Only a nonzero status opens the follow-up dialog. With status 0 the
                            // server's message toast is the only feedback and the screen stays
                            // open. The dialog cannot be cancelled, so the user must pick one of
                            // its two buttons, and both finish the hosting activity.
                            if (msgBean.status != 0) {
                                new AlertDialog.Builder(mActivity)
                                        .setTitle("提示")
                                        .setMessage("请核对经营者盖章与工商注册信息是否一致！您可以立刻上传证据照片，或者稍后从主页进入“我的投诉”上传。")
                                        .setPositiveButton("立刻上传", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The new case id from the reply goes to
                                                // UploadActivity so photos can be attached to this
                                                // case; isCase is passed as false alongside it.
                                                String caseId = msgBean.data.id;
                                                Intent intent = new Intent(mActivity, UploadActivity.class);
                                                intent.putExtra("caseId", caseId);
                                                intent.putExtra("isCase", false);
                                                startActivity(intent);
                                                // Finishing the activity ends the whole complaint
                                                // flow together with this fragment.
                                                getActivity().finish();
                                            }
                                        })
                                        .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().finish();
                                            }
                                        }).setCancelable(false).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure leaves it unknown whether the case was saved, so the
                            // user is pointed to their complaints list instead of resubmitting.
                            Toast.makeText(mActivity, "提交结果未知,请到“我的投诉”中查看,勿重复提交", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Toggles the respondent popup: a tap while it shows closes it, otherwise a new one is built.
     * Width is 80% of the screen, rounded to nearest, and the left edge is at 20%. On a 1080 px
     * display, 0.8 × 1080 + 0.5 = 864.5 gives 864 px wide, and 0.2 × 1080 + 0.5 = 216.5 puts it at
     * x 216. The top sits 1.5 title heights down.
     */
    private void showGoodsList(View v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            ListView view = new ListView(mActivity);
            mPop = new PopupWindow(view, (int) (0.8 * mActivity.getWindowManager().getDefaultDisplay().getWidth() + 0.5), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mPop.showAtLocation(v, Gravity.NO_GRAVITY, (int) (0.2 * mActivity.getWindowManager().getDefaultDisplay().getWidth() + 0.5), (int) (mGoodsList.getMeasuredHeight() * 1.5));
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            // Outer list with one row per respondent, and zero rows when the list is null or
            // empty.
            view.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return mActivity.casebean.defendantList == null || mActivity.casebean.defendantList.size() == 0
                            ? 0
                            : mActivity.casebean.defendantList.size();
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
                    // Each row is inflated anew, with no view reuse, and carries its own inner
                    // list of that respondent's goods.
                    View item = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_goodsinfo, null);
                    TextView defendantName = (TextView) item.findViewById(R.id.tv_beaskername);
                    TextView textView = (TextView) item.findViewById(R.id.name);
                    textView.setText("被投诉方");
                    defendantName.setText(mActivity.casebean.defendantList.get(position).defendantName);
                    ListView goodsList = (ListView) item.findViewById(R.id.lv_goodsinfos);
                    // The inner adapter captures the outer position, so every goods row reads from
                    // the same respondent.
                    goodsList.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return mActivity.casebean.defendantList.get(position).offendingProductList == null || mActivity.casebean.defendantList.get(position).offendingProductList.size() == 0
                                    ? 0
                                    : mActivity.casebean.defendantList.get(position).offendingProductList.size();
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
                        public View getView(final int p, View convertView, ViewGroup parent) {
                            View goods = mActivity.getLayoutInflater().inflate(R.layout.item_goodsinfo, null);
                            TextView goodsNum = (TextView) goods.findViewById(R.id.tv_num);
                            TextView goodsName = (TextView) goods.findViewById(R.id.tv_name);
                            TextView goodsCount = (TextView) goods.findViewById(R.id.tv_count);
                            // Goods are numbered from 1, so p 0 shows "1".
                            goodsNum.setText((p + 1) + "");
                            goodsName.setText(mActivity.casebean.defendantList.get(position).offendingProductList.get(p).goodsName);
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
     * Renders the respondent form for the first entry of defendantList and binds each input to it.
     * After a store type is picked it runs again on a cleared type container, so the form follows
     * the new type while values already in the bean are put back into the fields.
     */
    private void init(final View convertView) {
        // Everything below reads defendantList.get(0), so an empty list first gets one blank
        // respondent.
        if (mActivity.casebean.defendantList.size() == 0) {
            mActivity.casebean.defendantList.add(new CaseBean.DefendantListEntity());
        }
        // firstAdd lives on the activity, so the scanned product from the intent is added once,
        // not again when init reruns. Failures while copying are only logged, and the flag is set
        // either way.
        if (mActivity.firstAdd == false) {
            try {
                ZxingBean goodsInfo = (ZxingBean) getActivity().getIntent().getSerializableExtra("goodsInfo");
                if (goodsInfo != null) {
                    CaseBean.DefendantListEntity.OffendingProductListEntity object = new CaseBean.DefendantListEntity.OffendingProductListEntity();
                    // Copies the scanned item's category id, name, barcode, category names and
                    // model into a new product of the first respondent.
                    object.brand.id = goodsInfo.data.category.id;
                    object.goodsName = goodsInfo.data.name;
                    object.barcode = goodsInfo.data.barcode;
                    object.categoryNames = goodsInfo.data.categoryNames;
                    object.spec = goodsInfo.data.model;
                    mActivity.casebean.defendantList.get(0).offendingProductList.add(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mActivity.firstAdd = true;
        }

        final LinearLayout typecontainer = (LinearLayout) convertView.findViewById(R.id.ll_typecontainer);
        final TextView shopType = (TextView) convertView.findViewById(R.id.tv_shoptype);
        // Shows the stored type label. Tapping it fetches store types into a picker as wide as the
        // label and eight label heights tall, placed right below it.
        shopType.setText(mActivity.casebean.defendantList.get(0).typeText);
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
                HttpUtils.post().url(Constants.URL.DATAURL)
                        .addParams("type", "bus_shop_type")
                        .build()
                        .execute(new MyCallback() {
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
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Saves the picked id and text on the first respondent. It
                                        // then clears the container and reruns init, so the
                                        // matching layout replaces the old one and this label's
                                        // text and listener are set again.
                                        CaseBean.DefendantListEntity defendantInfo = mActivity.casebean.defendantList.get(0);
                                        defendantInfo.type = caseTypeBean.data.get(position).id;
                                        defendantInfo.typeText = caseTypeBean.data.get(position).text;
                                        mActivity.casebean.defendantList.set(0, defendantInfo);
                                        typecontainer.removeAllViews();
                                        init(convertView);
                                        window.dismiss();
                                    }
                                });
                            }
                        });
            }
        });

        // Type "1" gets item_type1_def with area, address, name, product and phone fields. Any
        // other type gets item_type2_def with store name, order number and express number.
        if (mActivity.casebean.defendantList.get(0).type.equals("1")) {
            View type1 = View.inflate(mActivity, R.layout.item_type1_def, null);
            typecontainer.addView(type1);
            final TextView shopAddressAreaText = (TextView) convertView.findViewById(R.id.et_saleadd);
            EditText shopName = (EditText) convertView.findViewById(R.id.et_shopname);
            EditText shopAddress = (EditText) convertView.findViewById(R.id.et_shopaddressarea);
            shopAddressAreaText.setText(mActivity.casebean.defendantList.get(0).shopAddressAreaText);
            shopAddressAreaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap closes the open area picker; otherwise a fresh selector is made
                    // each time.
                    if (areaWindow != null && areaWindow.isShowing()) {
                        areaWindow.dismiss();
                    } else {
                        // Closing by cancel, by a choice or by a touch outside all go through the
                        // one dismiss listener that undoes the dimming.
                        final ThreeLevelSelector contentView = new ThreeLevelSelector(getContext());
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
                                // Province, city and district names are joined with no separator
                                // for display, and the selector's id is what goes into
                                // shopAddressArea.
                                String s = currentProviceName + currentCityName + currentDistrictName;
                                mActivity.casebean.defendantList.get(0).shopAddressAreaText = s;
                                mActivity.casebean.defendantList.get(0).shopAddressArea = id;
                                shopAddressAreaText.setText(s);
                                areaWindow.dismiss();
                            }
                        });
                        areaWindow.showAtLocation(shopAddressAreaText, Gravity.CENTER, 0, 0);
                        UIUtil.windowDark(getActivity());
                    }
                }
            });
            // Each watcher is added before setText, so filling the field from the bean also runs
            // the watcher and writes the trimmed text back to the respondent.
            shopAddress.addTextChangedListener(new Watcher(shopAddress, 0) {
                @Override
                public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                    defendantInfo.shopAddress = s.toString().trim();
                }
            });
            shopAddress.setText(mActivity.casebean.defendantList.get(0).shopAddress);

            shopName.addTextChangedListener(new Watcher(shopName, 0) {
                @Override
                public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                    defendantInfo.defendantName = s.toString().trim();
                }
            });
            shopName.setText(mActivity.casebean.defendantList.get(0).defendantName);

            TextView addProduct = (TextView) typecontainer.findViewById(R.id.btn_addproduct);
            TextView productNum = (TextView) typecontainer.findViewById(R.id.tv_productnum);
            // The product count badge shows only when at least one product exists; otherwise it
            // stays invisible but keeps its space.
            int size = mActivity.casebean.defendantList.get(0).offendingProductList.size();
            if (size != 0) {
                productNum.setText(size + "");
                productNum.setVisibility(View.VISIBLE);
            } else {
                productNum.setVisibility(View.INVISIBLE);
            }
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product form over this one and sets the activity's tag to 0.
                    addFragment(new AddProductFragment());
                    mActivity.tag = 0;
                }
            });
            TextView delete = (TextView) typecontainer.findViewById(R.id.btn_delete);
            // The delete button is hidden because this form holds just the one respondent.
            delete.setVisibility(View.GONE);
            // Unlike the other fields, phone is filled before its watcher is attached, so this
            // setText does not write back to the bean.
            EditText phonenum = (EditText) typecontainer.findViewById(R.id.et_phonenum);
            phonenum.setText(mActivity.casebean.defendantList.get(0).contactPhone);
            phonenum.addTextChangedListener(new Watcher(phonenum, 0) {
                @Override
                public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                    defendantInfo.contactPhone = s.toString().trim();
                }
            });
        } else {
            View type2 = View.inflate(mActivity, R.layout.item_type2_def, null);
            typecontainer.addView(type2);
            EditText shopName = (EditText) type2.findViewById(R.id.et_shopname);
            shopName.addTextChangedListener(new Watcher(shopName, 0) {
                @Override
                public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                    defendantInfo.defendantName = s.toString().trim();
                }
            });
            shopName.setText(mActivity.casebean.defendantList.get(0).defendantName);

            EditText saleNum = (EditText) type2.findViewById(R.id.et_salenum);
            saleNum.addTextChangedListener(new Watcher(shopName, 0) {
                @Override
                public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                    defendantInfo.orderNum = s.toString().trim();
                }
            });
            saleNum.setText(mActivity.casebean.defendantList.get(0).orderNum);

            EditText fastSendNum = (EditText) type2.findViewById(R.id.et_fastsendnum);
            fastSendNum.addTextChangedListener(new Watcher(shopName, 0) {
                @Override
                public void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s) {
                    defendantInfo.expressNum = s.toString().trim();
                }
            });
            fastSendNum.setText(mActivity.casebean.defendantList.get(0).expressNum);

            TextView addProduct = (TextView) typecontainer.findViewById(R.id.btn_addproduct);
            TextView productNum = (TextView) typecontainer.findViewById(R.id.tv_productnum);
            int size = mActivity.casebean.defendantList.get(0).offendingProductList.size();
            // In this layout the count is shown even when it is 0.
            productNum.setText(size + "");
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFragment(new AddProductFragment());
                    mActivity.tag = 0;
                }
            });
            TextView delete = (TextView) typecontainer.findViewById(R.id.btn_delete);
            delete.setVisibility(View.GONE);
        }
    }

    private PopupWindow areaWindow;

    /**
     * 判断空值
     */
    private boolean judgeNullMethod() {
        // Checks stop at the first gap and show a toast naming it. The order is the respondent
        // list, then the reason, then for each respondent its type-specific fields and its goods.
        if (mActivity.casebean.defendantList == null || mActivity.casebean.defendantList.size() == 0) {
            Toast.makeText(mActivity, "被投诉方信息为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mActivity.casebean.caseDesc)) {
            Toast.makeText(mActivity, "请选择投诉理由", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (CaseBean.DefendantListEntity data : mActivity.casebean.defendantList) {
            // Type "1" needs goods, store name, detailed address and area text. For type "1" with
            // no goods the "未添加投诉商品" toast fires here, so the later empty-goods check only reports
            // respondents of other types.
            if (data.type.equals("1")){
                if (data.offendingProductList == null || data.offendingProductList.size() == 0) {
                    Toast.makeText(mActivity, "未添加投诉商品", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.defendantName)) {
                    Toast.makeText(mActivity, "店铺门头名称不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.shopAddress)) {
                    Toast.makeText(mActivity, "销售详细地址不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.shopAddressAreaText)){
                    Toast.makeText(mActivity, "销售地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }else {
                if (TextUtils.isEmpty(data.defendantName)) {
                    Toast.makeText(mActivity, "网店名称不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.orderNum)) {
                    Toast.makeText(mActivity, "交易订单号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.expressNum)) {
                    Toast.makeText(mActivity, "快递单号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
            }
        }
            // Reached by every respondent that passed its type checks. Each product must have a
            // name, quantity, price and buy time, and any gap gives one shared message naming the
            // respondent.
            if (data.offendingProductList == null || data.offendingProductList.size() == 0) {
                Toast.makeText(mActivity, "被投诉方" + data.defendantName + "还未添加商品.", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                for (CaseBean.DefendantListEntity.OffendingProductListEntity goodsData : data.offendingProductList) {
                    if (TextUtils.isEmpty(goodsData.goodsName)) {
                        Toast.makeText(mActivity, "被投诉方" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(goodsData.quantity)) {
                        Toast.makeText(mActivity, "被投诉方" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    if (TextUtils.isEmpty(goodsData.price)) {
                        Toast.makeText(mActivity, "被投诉方" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    if (TextUtils.isEmpty(goodsData.buyTime)){
                        Toast.makeText(mActivity, "被投诉方" + data.defendantName + "的商品信息填写不完整.", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Base text watcher that, on each change, hands the current text and the respondent at
     * position to setInfo, so the bean follows the field keystroke by keystroke. Every watcher in
     * this fragment uses position 0.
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

            // Gets, updates and sets back the same object, so the list entry is the object setInfo
            // just changed.
            CaseBean.DefendantListEntity defendantInfo = mActivity.casebean.defendantList.get(position);
            setInfo(defendantInfo, s);
            mActivity.casebean.defendantList.set(position, defendantInfo);
        }

        public abstract void setInfo(CaseBean.DefendantListEntity defendantInfo, CharSequence s);

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Lists the text of each item from a reason or store-type reply. getItem and getItemId return
     * fixed values because the click handlers index the reply data by position.
     */
    class SelectorAdapter extends BaseAdapter {

        List<CaseTypeBean.DataEntity> mDatas;

        public SelectorAdapter(List<CaseTypeBean.DataEntity> data) {
            this.mDatas = data;
        }

        @Override
        public int getCount() {
            // A null list, as from a reply without data, gives zero rows.
            return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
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
            // Inflates a new row on every call and does not reuse convertView.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mDatas.get(position).text);
            return view;
        }
    }

    /**
     * Reason picker popup, kept as a field so its item click listener can close it.
     */
    private PopupWindow mWindow1;
}
