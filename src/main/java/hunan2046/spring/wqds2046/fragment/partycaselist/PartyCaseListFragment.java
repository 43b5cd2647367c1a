/*
 * Shows a paged list of report cases, with sorting, a text search and a popup filter panel. Every
 * query goes through one shared params map. The sort toggles, the search box and the popup's OK
 * button each write their keys into it, set withParams and ask for page 1. updateDatas posts only
 * a page number. updateDatasWithParams posts the whole map and ignores calls made while a request
 * is in flight. Both merge the response into mList, which CaseListAdapter draws. onLoadMore works
 * out the next page from the list size, and row taps open a detail screen chosen by the case
 * state.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.view.refresh.PullToRefreshSwipeMenuListView;
import com.view.refresh.pulltorefresh.interfaces.IXListViewListener;
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.ComplaintDesActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseListBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class PartyCaseListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener {


    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.mesure)
    protected LinearLayout mesure;
    @Bind(R.id.tv_casenum)
    protected RadioButton caseNum;
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate;
    @Bind(R.id.tv_selectlist)
    protected TextView selectList;
    @Bind(R.id.iv_refresh)
    protected ImageView search;
    @Bind(R.id.et_search)
    protected EditText searchText;
    /**
     * The filter panel's popup is built again on each opening, but it always reuses the single
     * view in mView, so typed filters stay between openings.
     */
    private PopupWindow mPop;
    /**
     * Total page count from the last response, rounded up. onLoadMore stops asking for pages once
     * the loaded rows reach it.
     */
    private int mPageNum;
    private TextView createDateFrom;
    private TextView createDateTo;
    private EditText complainantName;
    private EditText defendantName;
    private EditText lawyerName;
    private EditText brandName;
    private TextView caseType;
    private NoScrollListView caseTypeList;
    private TextView shopType;
    private NoScrollListView shopTypeList;
    private TextView authorizedLawyerOfficeId;
    private NoScrollListView authorizedLawyerOfficeIdList;

    /**
     * Backs CaseListAdapter. A load that starts from page 1 replaces the list, and a load of a
     * later page appends to it.
     */
    private List<CaseListBean.DataEntity.ListEntity> mList = new ArrayList<>();
    /**
     * START_TIME and END_TIME mark which date field the picker is filling, and setTime records one
     * of them in mCurrentTime_TIME before the picker opens.
     */
    private String START_TIME = "starttime";
    private String END_TIME = "endtime";
    private String mCurrentTime_TIME;
    /**
     * Sort direction flags, both false at first, so the first tap on a sort button asks for
     * ascending order.
     */
    private boolean dateForward;
    private boolean numForward;

    /**
     * Shared query map. Sort order, search text, filters and pageNo all build up here and are kept
     * between requests until a later write replaces them.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Chooses between the two loaders. When true, paging and reloads post the whole params map.
     * onRefresh sets it false, which makes later pages go by page number alone.
     */
    private boolean withParams;

    private CaseListAdapter mAdapter;
    /**
     * In-flight guard for updateDatasWithParams. It is cleared in both the error and the success
     * callbacks.
     */
    private boolean isUpdate;
    /**
     * The filter panel's layout, inflated only on the first popup opening. setViewEvent wires it
     * exactly once at that point.
     */
    private View mView;
    private TextView cooperationLawyerOfficeId;
    /**
     * Holds the search box and the list for the cooperating lawyer office, both built in code in
     * setViewEvent.
     */
    private LinearLayout mContainer;
    private NoScrollListView cooperationLawyerOfficeIdList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partycaselist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartyCaseListFragment.this.removeFragment();
            }
        });

        mTitle.setText("举报管理");
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        mCaseList.setOnItemClickListener(this);

        // If this fragment had already searched, filtered or sorted before its view was rebuilt,
        // withParams is still true and the saved params are reloaded from page 1.
        if (withParams) {
            params.put("pageNo", 1 + "");
            updateDatasWithParams(params, true);
        } else {
            updateDatas(true, "1");
        }
        initSearchPart();
    }

    private void initSearchPart() {
        // Searching puts the trimmed text under queryStr and resets to page 1, so earlier sort and
        // filter keys go out with it. Blank input only shows a toast.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                params.put("queryStr", text);
                params.put("pageNo", "1");
                withParams = true;
                updateDatasWithParams(params, true);
            }
        });


        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the box becomes blank, by deleting text or clearing it, the list reloads
                // with an empty queryStr. The other keys stay as they were.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    withParams = true;
                    params.put("queryStr", "");
                    params.put("pageNo", "1");
                    updateDatasWithParams(params, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        caseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the arrow icon and the direction. With numForward false, the tap
                // sets it true and sends "b1.case_code asc". The next tap sends desc.
                if (!numForward) {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    numForward = true;
                } else {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    numForward = false;
                }
                withParams = true;
                // orderBy is shared with the date sort, so the last button tapped decides the
                // order sent.
                params.put("orderBy", numForward ? "b1.case_code asc" : "b1.case_code desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);


            }
        });


        createDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dateForward) {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    dateForward = true;
                } else {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    dateForward = false;
                }
                withParams = true;
                // Writes the same orderBy key as the case number sort, which replaces any case
                // number order set before.
                params.put("orderBy", dateForward ? "b1.create_date asc" : "b1.create_date desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });


        selectList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectList();
            }
        });
        // The filter entry starts hidden. Its click handler stays attached in case it is shown.
        selectList.setVisibility(View.GONE);
    }

    private void showSelectList() {

        // Toggles the panel: the first tap opens it, and a tap while it is showing dismisses it.
        if (mPop == null || !mPop.isShowing()) {
            Rect outRect = new Rect();
            // outRect.top is the top of the visible window area. It is used with the measured
            // height of the mesure bar to place the panel just below that bar.
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            if (mView == null) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.layout_selectlist, null);

                setViewEvent();
                // Width is 80% of the screen, rounded by adding 0.5 before the int cast. For
                // example, 1080 px gives 864.5 and then 864. Height is the screen height minus the
                // mesure bar and outRect.top, so the panel fills the space below the bar.
                mPop = new PopupWindow(mView, (int) ((mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8) + 0.5), mActivity.getWindowManager().getDefaultDisplay().getHeight() - mesure.getMeasuredHeight() - outRect.top, true);

            } else {
                mPop = new PopupWindow(mView, (int) ((mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8) + 0.5), mActivity.getWindowManager().getDefaultDisplay().getHeight() - mesure.getMeasuredHeight() - outRect.top, true);

            }
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

            // The x offset is 20% of the screen width, 216 px for 1080 px. With the 80% width this
            // lines the panel up with the right edge of the screen.
            mPop.showAtLocation(selectList, Gravity.NO_GRAVITY, (int) ((mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.2) + 0.5), mesure.getMeasuredHeight() + outRect.top); //显示在相关布局的下面，x左--右，y上--下
            // The window is dimmed while the panel shows. The dismiss listener below brightens it
            // again, however the panel closes.
            UIUtil.windowDark(mActivity);


            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        } else {
            mPop.dismiss();
        }
    }

    private void setViewEvent() {

        // The two date fields only open the picker. onDateSet later writes the chosen date back
        // into whichever field mCurrentTime_TIME names.
        createDateFrom = (TextView) mView.findViewById(R.id.tv_starttime);
        createDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(START_TIME);
            }
        });

        createDateTo = (TextView) mView.findViewById(R.id.tv_endtime);
        createDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(END_TIME);
            }
        });


        TextView clean = (TextView) mView.findViewById(R.id.tv_clean);
        // Clear empties every field of the panel and blanks the matching params keys, but sends no
        // request. The list changes only on OK or another reload. The fields it touches are
        // assigned further down in this method, before any click can run.
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createDateFrom.setText("");
                createDateTo.setText("");
                complainantName.setText("");
                defendantName.setText("");
                lawyerName.setText("");
                brandName.setText("");
                caseType.setText("");
                shopType.setText("");
                cooperationLawyerOfficeId.setText("");
                authorizedLawyerOfficeId.setText("");


                params.put("createDateFrom", "");
                params.put("createDateTo", "");
                params.put("complainantName", "");
                params.put("defendantName", "");
                params.put("lawyerName", "");
                params.put("brandName", "");
                params.put("caseType", "");
                params.put("shopType", "");
                params.put("cooperationLawyerOffice.id", "");
                params.put("authorizedLawyerOffice.id", "");
            }
        });

        complainantName = (EditText) mView.findViewById(R.id.et_askername);
        defendantName = (EditText) mView.findViewById(R.id.et_beaskername);
        lawyerName = (EditText) mView.findViewById(R.id.et_lawyername);
        brandName = (EditText) mView.findViewById(R.id.et_goodstype);

        caseType = (TextView) mView.findViewById(R.id.tv_casetype);
        caseTypeList = (NoScrollListView) mView.findViewById(R.id.lv_casetype);
        // caseType's click handler fetches a fresh list each time it opens.
        caseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening fetches the types again. A failed fetch closes the list and shows
                // a message.
                if (caseTypeList.getVisibility() == View.GONE) {
                    caseTypeList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_case_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            caseTypeList.setVisibility(View.GONE);
                            Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            // setOnItemClickListener below replaces the listener that
                            // SelectorAdapter's constructor installs. The choice therefore goes
                            // into caseType rather than into the cooperating office.
                            caseTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data, caseTypeList));
                            caseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    caseType.setText(caseTypeBean.data.get(position).text);
                                    // The display text goes into the field, and only the entry's
                                    // id is stored under caseType for the next OK.
                                    params.put("caseType", caseTypeBean.data.get(position).id);
                                    caseTypeList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                } else {
                    caseTypeList.setVisibility(View.GONE);
                }
            }
        });

        shopType = (TextView) mView.findViewById(R.id.tv_shoptype);
        shopTypeList = (NoScrollListView) mView.findViewById(R.id.lv_shoptype);
        shopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the case type picker, using the shop type dictionary, and stores the
                // chosen id under shopType.
                if (shopTypeList.getVisibility() == View.GONE) {
                    shopTypeList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_shop_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            shopTypeList.setVisibility(View.GONE);
                            Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            // The selector's own click listener is replaced just below, so a tap
                            // sets shopType.
                            shopTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data, shopTypeList));
                            shopTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    shopType.setText(caseTypeBean.data.get(position).text);
                                    params.put("shopType", caseTypeBean.data.get(position).id);
                                    shopTypeList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                } else {
                    shopTypeList.setVisibility(View.GONE);
                }
            }
        });

        cooperationLawyerOfficeId = (TextView) mView.findViewById(R.id.tv_helplawyer);


	        // This list and the search box above it are created in code and added to the
	        // lv_helplawyer container. Opening and closing toggles the whole container.
	        cooperationLawyerOfficeIdList = new NoScrollListView(mActivity);
	        mContainer = (LinearLayout) mView.findViewById(R.id.lv_helplawyer);

        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DpUtil.dip2px(mActivity, 10),DpUtil.dip2px(mActivity, 5),DpUtil.dip2px(mActivity, 10),DpUtil.dip2px(mActivity, 5));
        editText.setLayoutParams(layoutParams);
        editText.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10),DpUtil.dip2px(mActivity, 5),DpUtil.dip2px(mActivity, 10),DpUtil.dip2px(mActivity, 5));
        editText.setHint("输入查询");
        editText.setGravity(Gravity.AXIS_PULL_AFTER);
        mContainer.addView(editText);
        mContainer.addView(cooperationLawyerOfficeIdList);

        cooperationLawyerOfficeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is shown only after a successful fetch, under a loading dialog. On
                // error the dialog closes and the container stays hidden.
                if (mContainer.getVisibility() == View.GONE) {
                    final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
                    dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();




                    // type "2,6" asks for the cooperating offices. The authorized office picker
                    // below asks for type "1".
                    HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "2,6").addParams("plain", "true").addParams("isAll", "true").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
	                        e.printStackTrace();
	                        dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
	                            Log.e("789", response);

	                        Gson gson = new Gson();
                            final LawyerHomeList lawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
	                        // No item click listener is set here. The one SelectorAdapter's
	                        // constructor installs stores the chosen office name and id under
	                        // "cooperationLawyerOffice.id" and hides the container.
	                        cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, cooperationLawyerOfficeIdList));
	                        mContainer.setVisibility(View.VISIBLE);
								dialog.dismiss();

	                        editText.addTextChangedListener(new TextWatcher() {
		                        @Override
		                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		                        }

		                        @Override
		                        public void onTextChanged(CharSequence s, int start, int before, int count) {
			                        // The filter keeps entries whose name contains the trimmed
			                        // text and swaps in a new adapter over them. Blank text brings
			                        // back the full list. The new adapter's listener reads its own
			                        // filtered data, so tapping row 0 of a filtered list picks the
			                        // first match, not the first office overall.
			                        String key = s.toString().trim();
			                        if(TextUtils.isEmpty(key)){
				                        cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, cooperationLawyerOfficeIdList));
			                         }else{
				                        ArrayList<LawyerHomeList.Data> list=new ArrayList<LawyerHomeList.Data>();
				                        for (LawyerHomeList.Data data:lawyerHomeList.data){
					                        if(data.name.contains(key)){
						                        list.add(data);
					                        }
				                        }
				                        cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(list, cooperationLawyerOfficeIdList));
			                        }

		                        }

		                        @Override
		                        public void afterTextChanged(Editable s) {

		                        }
	                        });
                        }
                    });



                } else {
	                mContainer.setVisibility(View.GONE);


                }
            }
        });


        authorizedLawyerOfficeId = (TextView) mView.findViewById(R.id.tv_mainlawyer);
        authorizedLawyerOfficeIdList = (NoScrollListView) mView.findViewById(R.id.lv_mainlawyer);
        authorizedLawyerOfficeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same open, fetch and close pattern as the type pickers, using lawyer office data
                // and the authorized office key.
                if (authorizedLawyerOfficeIdList.getVisibility() == View.GONE) {
                    authorizedLawyerOfficeIdList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "1").addParams("plain", "true").addParams("isAll", "true").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            authorizedLawyerOfficeIdList.setVisibility(View.GONE);
                            Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("789", response);

                            Gson gson = new Gson();
                            final LawyerHomeList lawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
                            authorizedLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, authorizedLawyerOfficeIdList));
                            // This replaces SelectorAdapter's listener, which writes the
                            // cooperating office. The pick goes to "authorizedLawyerOffice.id"
                            // instead.
                            authorizedLawyerOfficeIdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    authorizedLawyerOfficeId.setText(lawyerHomeList.data.get(position).name);
                                    params.put("authorizedLawyerOffice.id", lawyerHomeList.data.get(position).id);
                                    authorizedLawyerOfficeIdList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                } else {
                    authorizedLawyerOfficeIdList.setVisibility(View.GONE);
                }
            }
        });


        TextView cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) mView.findViewById(R.id.tv_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                params.put("createDateFrom", createDateFrom.getText().toString().trim());
                params.put("createDateTo", createDateTo.getText().toString().trim());
                params.put("complainantName", complainantName.getText().toString().trim());
                params.put("defendantName", defendantName.getText().toString().trim());
                params.put("lawyerName", lawyerName.getText().toString().trim());
                params.put("brandName", brandName.getText().toString().trim());
                withParams = true;
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
                mPop.dismiss();
            }
        });


    }

    private void setTime(String time) {
        mCurrentTime_TIME = time;
        // The picker opens on today's date each time, whichever field is being set.
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);

        // 创建一个 DatePickerDialog 实例并显示
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();

    }


    /**
     * Loads one page by page number alone, with no filter or sort. clean=true means the page
     * replaces mList rather than being appended.
     */
    private void updateDatas(final boolean clean, final String pageNo) {
        Log.e("123","updateDatas");
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post().url(Constants.URL.PATY_CASE_LIST_URL).addParams("pageNo", pageNo).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                dialog.dismiss();
                // A failed first-page load empties the list; a failed load-more keeps the loaded
                // rows. Setting the adapter again makes the view show the current list.
                if (clean) {
                    mList = new ArrayList<>();
                }
                if (mAdapter == null) {
                    mAdapter = new CaseListAdapter();
                }
                mCaseList.setAdapter(mAdapter);
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("123", response);
                try {
                    Gson gson = new Gson();
                    CaseListBean caseListBean = gson.fromJson(response, CaseListBean.class);
                    final int count = caseListBean.data.count;
                    final int pageSize = caseListBean.data.pageSize;
                    // Rounds count/pageSize up. For count 31 and pageSize 15 this is 2 + (1+14)/15
                    // = 3. For count 30 it is 2 + 14/15 = 2. A pageSize of 0 throws here and is
                    // caught below, and the finally block still ends the refresh.
                    mPageNum = (count / pageSize) + ((count % pageSize + pageSize - 1) / pageSize);


                    if (clean) {
                        mList = new ArrayList<>();
                    }
                    // Appending at mList.size() is a plain add to the end. Because clean was
                    // checked just above, page 1 starts from an empty list.
                    mList.addAll(mList.size(), caseListBean.data.list);


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on parse failure alike. The adapter is attached once,
                    // later loads only notify it, and the loading dialog and the pull indicators
                    // are always closed.
                    if (mAdapter == null) {
                        mAdapter = new CaseListAdapter();
                    }
                    if (mCaseList.getAdapter() == null) {
                        mCaseList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    mCaseList.stopLoadMore();
                    dialog.dismiss();
                    mCaseList.stopRefresh();
                    SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    // Stores the refresh time as month-day hour:minute. onRefresh reads it back
                    // for the pull header.
                    RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                }
            }
        });
    }


    /**
     * Same flow as updateDatas, but it posts the whole params map, so pageNo must already be set
     * in the map. A call while isUpdate is true returns without doing anything, so that call's
     * page or filter change is dropped.
     */
    private void updateDatasWithParams(Map<String, String> params, final boolean clean) {
		if(!isUpdate){
			isUpdate=true;
		  final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
		  dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
		  dialog.setCancelable(true);
		  dialog.setCanceledOnTouchOutside(false);
		  dialog.show();

		  HttpUtils.post().url(Constants.URL.PATY_CASE_LIST_URL).params(params).build().execute(new MyCallback() {
			  @Override
			  public void onError(Call call, Exception e, int id) {
				  e.printStackTrace();
				  mCaseList.stopRefresh();
				  mCaseList.stopLoadMore();
				  dialog.dismiss();
				  isUpdate=false;
				  if (clean) {
					  mList=new ArrayList<>();
				  }
				  if (mAdapter == null) {
					  mAdapter = new CaseListAdapter();
				  }
				  mCaseList.setAdapter(mAdapter);
			  }

			  @Override
			  public void onResponse(String response, int id) {

				  Log.e("123", response);
				  try {
					  Gson gson = new Gson();
					  CaseListBean caseListBean = gson.fromJson(response, CaseListBean.class);
					  final int count = caseListBean.data.count;
					  final int pageSize = caseListBean.data.pageSize;
					  // Page count rounded up exactly as in updateDatas. For example, count 16
					  // with pageSize 15 gives 2.
					  mPageNum = (count / pageSize) + ((count % pageSize + pageSize - 1) / pageSize);


					  if (clean) {
						  mList = new ArrayList<>();
					  }
					  mList.addAll(mList.size(), caseListBean.data.list);


				  } catch (Exception e) {
					  e.printStackTrace();
				  } finally {
					  if (mAdapter == null) {
						  mAdapter = new CaseListAdapter();
					  }
					  if (mCaseList.getAdapter() == null) {
						  mCaseList.setAdapter(mAdapter);
					  } else {
						  mAdapter.notifyDataSetChanged();
					  }
					  // Releasing the guard in finally lets the next search or page load through
					  // even if the response failed to parse.
					  isUpdate=false;
					  mCaseList.stopLoadMore();
					  mCaseList.stopRefresh();
					  dialog.dismiss();
				  }
			  }
		  });
	  }
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh blanks the search and filter keys and also state, which no other handler
        // here writes. It switches back to plain page loads, so orderBy and pageNo stay in the map
        // but are not sent until the next params request.
        params.put("queryStr", "");
        params.put("createDateFrom", "");
        params.put("state", "");
        params.put("createDateTo", "");
        params.put("complainantName", "");
        params.put("defendantName", "");
        params.put("lawyerName", "");
        params.put("brandName", "");
        params.put("caseType", "");
        params.put("shopType", "");
        params.put("cooperationLawyerOffice.id", "");
        params.put("authorizedLawyerOffice.id", "");

        withParams = false;
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {
        // Loads only when the last visible position equals mList.size() + 1, meaning the list has
        // been scrolled to its footer. Otherwise the pull indicators are just stopped.
        if ((mCaseList.getLastVisiblePosition() == (mList.size() + 1))) {
            // Assumes 15 rows per page. With 30 rows and mPageNum 3, 30/15 = 2 < 3 and 30 % 15 ==
            // 0, so page 3 is asked for. With 31 rows the remainder shows the last page was short,
            // and the footer reads that there is no more data.
            if ((mList.size() / 15) < mPageNum && mList.size() % 15 == 0) {
                if (withParams) {
                    params.put("pageNo", "" + (mList.size() / 15 + 1));
                    updateDatasWithParams(params, false);
                } else {
                    updateDatas(false, "" + (mList.size() / 15 + 1));
                }
            } else {
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // id, not position, is the index into mList, because CaseListAdapter.getItemId returns the
        // row's own index. The case id is kept on the activity for the next screen.
        mActivity.mCurrentCaseId = mList.get((int) id).busCase.id;
        String state = mList.get((int) id).state;
        // State "1" opens an activity that depends on isComplaint ("1" opens the complaint screen,
        // anything else the case view). Any other state, including empty, pushes the detail
        // fragment with isComplaint kept on the activity.
        if (!TextUtils.isEmpty(state) && state.equals("1")) {
            Intent intent;
            if("1".equals(mList.get((int) id).busCase.isComplaint)){
                intent = new Intent(mActivity, ComplaintDesActivity.class);
            }else{
                intent = new Intent(mActivity, LookCaseActivity.class);
            }
            intent.putExtra("caseId", mActivity.mCurrentCaseId);
            startActivity(intent);

        } else {
            mActivity.isComplaint = mList.get((int) id).busCase.isComplaint;
            addFragment(new PartyCaseInfoFragment());
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        final Calendar c = Calendar.getInstance();
        // DatePicker months start at 0, and Calendar.set takes them the same way, so monthOfYear
        // passes through unchanged before formatting as yyyy-MM-dd.
        c.set(year, monthOfYear, dayOfMonth);
        final String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        // Any marker other than START_TIME writes the end date.
        if (START_TIME.equals(mCurrentTime_TIME)) {
            createDateFrom.setText(format);
        } else {
            createDateTo.setText(format);
        }
    }


    /**
     * Draws mList rows. The row buttons for perform, process and view-appraisal each store the
     * row's case id on the activity, then push the matching fragment.
     */
    class CaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (mList == null || mList.size() == 0) ? 0 : mList.size();
        }


        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // getItemId returns the row's index in mList, and the fragment's onItemClick relies on
            // this to find the tapped case.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Row views are recycled. The Holder kept in the tag saves repeating the view lookups,
            // so every field below is set again on each call.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_party_case_list, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.getPerform = (TextView) convertView.findViewById(R.id.getPerform);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_casetime);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
                holder.processState = (TextView) convertView.findViewById(R.id.processState);
                holder.getprocess = (TextView) convertView.findViewById(R.id.getprocess);
                holder.processor = (TextView) convertView.findViewById(R.id.processor);
                holder.processTime = (TextView) convertView.findViewById(R.id.processTime);

                holder.appraisePart = (LinearLayout) convertView.findViewById(R.id.appraisePart);

                holder.lookappraise = (TextView) convertView.findViewById(R.id.lookappraise);
                holder.appraiser = (TextView) convertView.findViewById(R.id.appraiser);
                holder.appraiseDate = (TextView) convertView.findViewById(R.id.appraiseDate);
                holder.appraiseType = (TextView) convertView.findViewById(R.id.appraiseType);


                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            final CaseListBean.DataEntity.ListEntity list = mList.get(position);


            holder.tvState.setText("调查申请:  " + list.stateText);
            // An empty case code hides that line. It is shown again explicitly, because a recycled
            // row may have hidden it.
            if (TextUtils.isEmpty(list.busCase.caseCode)) {
                holder.tvCode.setVisibility(View.GONE);
            } else {
                holder.tvCode.setVisibility(View.VISIBLE);
                holder.tvCode.setText("编号:  " + list.busCase.caseCode);
            }
            holder.tvName.setText("案件名称:  " + list.busCase.name);
            holder.tvTime.setText("申请时间:  " + list.createDate);
            holder.processState.setText("处理状态:  " + list.processState);
            holder.processor.setText("处理人:  " + list.administrativeHandling.processor.name);
            holder.processTime.setText("处理时间:  " + list.administrativeHandling.processDate);


            // Empty or "0" state shows the perform button in place of the application time. Any
            // other state shows the time and hides the button.
            if (TextUtils.isEmpty(list.state) || "0".equals(list.state)) {
                holder.getPerform.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.GONE);

                holder.getPerform.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.mCurrentCaseId = list.busCase.id;
                        addFragment(new GetPerFormFragment());
                    }
                });
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.getPerform.setVisibility(View.GONE);
            }


            // processState picks the row's action. "未处理" and "已处理" both show the process button,
            // and only the second shows the handler and time. "已评价" shows the appraisal block and
            // its link instead.
            switch (list.processState){
                case "未处理":
                    holder.appraisePart.setVisibility(View.GONE);
                    holder.getprocess.setVisibility(View.VISIBLE);
                    holder.processor.setVisibility(View.GONE);
                    holder.processTime.setVisibility(View.GONE);
                    holder.getprocess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.mCurrentCaseId = list.busCase.id;
                            addFragment(new DoThingsFragment());
                        }
                    });
                    break;
                case "已处理":
                    holder.appraisePart.setVisibility(View.GONE);
                    holder.getprocess.setVisibility(View.VISIBLE);
                    holder.processor.setVisibility(View.VISIBLE);
                    holder.processTime.setVisibility(View.VISIBLE);
                    holder.getprocess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.mCurrentCaseId = list.busCase.id;
                            addFragment(new DoThingsFragment());
                        }
                    });
                    break;
                case "已评价":
                    holder.appraisePart.setVisibility(View.VISIBLE);
                    holder.getprocess.setVisibility(View.GONE);
                    holder.processor.setVisibility(View.VISIBLE);
                    holder.processTime.setVisibility(View.VISIBLE);
                    holder.lookappraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.mCurrentCaseId = list.busCase.id;
                            addFragment(new LookSayThingsFragment());
                        }
                    });


                    // The appraisal texts are filled only for appraised rows, since the block is
                    // hidden in the other cases.
                    holder.appraiser.setText("评价人:  " + list.administrativeHandling.appraiser.name);
                    holder.appraiseDate.setText("评价时间:  " + list.administrativeHandling.appraiseDate);
                    holder.appraiseType.setText("评价:  " + list.administrativeHandling.appraiseTypeText);
                    break;
            }


            return convertView;
        }

        /**
         * Caches one row's child views so that a recycled row skips findViewById.
         */
        public class Holder {
            public TextView tvName;
            TextView getPerform;
            public TextView tvTime;
            public TextView tvCode;
            TextView tvState;
            TextView processState;
            TextView getprocess;
            public TextView processor;
            TextView processTime;

            LinearLayout appraisePart;

            TextView lookappraise, appraiser, appraiseDate;
            public TextView appraiseType;


        }
    }

    /**
     * Shared list adapter for the pickers. It shows CaseTypeBean entries by text and any other
     * entry as a LawyerHomeList.Data name.
     */
    class SelectorAdapter<T> extends BaseAdapter {

        List<T> mDatas;

        public SelectorAdapter(List<T> data, NoScrollListView listView) {
            mDatas = data;
            // The listener installed here writes the cooperating office. The case type, shop type
            // and authorized office pickers replace it after they create the adapter, so only the
            // cooperating list keeps it.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final LawyerHomeList.Data data = (LawyerHomeList.Data) mDatas.get(position);
                    cooperationLawyerOfficeId.setText(data.name);
                    params.put("cooperationLawyerOffice.id", data.id);
                    mContainer.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getCount() {
            return (mDatas == null || mDatas.size() == 0) ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are not used for picking. Clicks read mDatas by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call, because convertView is ignored.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);

            TextView tv = (TextView) view.findViewById(R.id.tv);


            T t = mDatas.get(position);

            // Anything that is not a CaseTypeBean.DataEntity is cast to LawyerHomeList.Data, so
            // the list must hold one of these two types.
            if (t instanceof CaseTypeBean.DataEntity) {
                tv.setText(((CaseTypeBean.DataEntity) t).text);
            } else {
                tv.setText(((LawyerHomeList.Data) t).name);
            }


            return view;
        }
    }
}
