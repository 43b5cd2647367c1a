/*
 * Shows a paged, pull-to-refresh list of cases fetched by POST from COSTREGIST_LIST_URL, with a
 * search box and two sort toggles, and opens another fragment when a row is tapped. initView wires
 * the views and loads page 1. Pull refresh goes through updateDatas, which sends only pageNo,
 * while search, sort and clearing the search box go through updateDatasWithParams with the shared
 * params map. Both loaders share the isUpdate flag, so only one request runs at a time, and both
 * write mList and mPageNum, which onLoadMore reads to pick the next page. CaseListAdapter reads
 * mList directly, so the rows change only after the list is replaced or filled and the adapter is
 * notified.
 */
package hunan2046.spring.wqds2046.fragment.costregist;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CostRegistList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class CostRegistListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {

	@Bind(R.id.lv_costregistlist)
	protected PullToRefreshSwipeMenuListView mCaseList;

	@Bind(R.id.tv_title_creg)
	protected TextView mTitle;

	@Bind(R.id.btn_back_creg)
	protected LinearLayout mBack;
	@Bind(R.id.tv_casenum)
	protected RadioButton caseNum;

	@Bind(R.id.tv_createdate)
	protected RadioButton createDate;

	@Bind(R.id.iv_refresh)
	protected ImageView search;

	@Bind(R.id.et_search)
	protected EditText searchText;

	/**
	 * Set from each parsed response's count and pageSize, reset to 0 only when a reload fails to
	 * parse, and compared by onLoadMore against the pages already held.
	 */
	private int mPageNum;//总共的页码数
	/**
	 * Row backgrounds, paired by index with textColors; getView picks entry caseState minus 1, or
	 * the last entry for caseState 11.
	 */
	private int[] colors = {R.drawable.daiban1, R.drawable.daiban2, R.drawable.daiban3, R.drawable.daiban4,
			R.drawable.daiban5, R.drawable.daiban6, R.drawable.daiban7, R.drawable.daiban8, R.drawable.daiban9};

	private int[] textColors = {Color.parseColor("#14cca6"), Color.parseColor("#ffc600"), Color.parseColor("#29abe2"),
			Color.parseColor("#ff8e00"), Color.parseColor("#892e3f"), Color.parseColor("#99843d"),
			Color.parseColor("#749af2"), Color.parseColor("#ff500d"), Color.parseColor("#9304b7")};

	/**
	 * Rows on screen; loaders either replace this reference or append to it, and the adapter reads
	 * the field on every call.
	 */
	private List<CostRegistList.Data.List> mList = new ArrayList<>();

	private CaseListAdapter mAdapter = new CaseListAdapter();

	/**
	 * Chooses which loader onLoadMore calls for the next page; search, sort and clearing the box
	 * set it, onRefresh clears it.
	 */
	private boolean withParams;//是否带着参数查询(默认不带着)
	/**
	 * Keys persist between calls, so a sort keeps the current queryStr and a search keeps the
	 * current orderBy.
	 */
	Map<String, String> params = new HashMap<>();

	/**
	 * Sort direction toggles; true means ascending, shown with the ic_select2 arrow.
	 */
	private boolean numForward;
	private boolean dateForward;

	/**
	 * True while a request is in flight; both loaders return at once when it is set, and clear it
	 * in onError or in the finally block of onResponse.
	 */
	private boolean isUpdate;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_costregisterlist;
	}

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		// Binding must come before any use of the annotated views below.
		ButterKnife.bind(this, v);
		mTitle.setText("登记费用");
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});

		mCaseList.setPullLoadEnable(true);
		mCaseList.setPullRefreshEnable(true);
		mCaseList.setXListViewListener(this);
		mCaseList.setOnItemClickListener(this);
		mCaseList.setAdapter(mAdapter);

		initSearchPart();

		// On first creation withParams is false, so the unfiltered page 1 loads; if the view is
		// rebuilt after a search or sort, the stored params are reused with pageNo reset to 1.
		if (withParams) {
			params.put("pageNo", "1");
			updateDatasWithParams(params, true);
		} else {
			updateDatas(true, "1");
		}
	}

	/**
	 * 搜索part初始化
	 */
	private void initSearchPart() {
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = searchText.getText().toString().trim();
				// Blank input only shows a toast and sends no request.
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
				} else {
					params.put("queryStr", text);
					// pageNo goes back to 1 and clean is true, so results replace the list instead
					// of being appended.
					params.put("pageNo", "1");
					withParams = true;
					updateDatasWithParams(params, true);
				}
			}
		});

		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every edit but only acts when the box becomes blank, reloading page 1
				// with an empty queryStr while keeping any orderBy.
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
				// The first click switches to ascending; each later click flips the direction.
				if (!numForward) {
					caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null,
							mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
					numForward = true;
				} else {
					caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null,
							mActivity.getResources().getDrawable(R.drawable.ic_select), null);
					numForward = false;
				}

				withParams = true;
				// caseNum and createDate both write orderBy, so only the most recently clicked
				// sort is sent.
				params.put("orderBy", numForward ? "fn.node_state asc" : "fn.node_state desc");
				params.put("pageNo", "1");
				updateDatasWithParams(params, true);
			}
		});

		createDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!dateForward) {
					createDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
							mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
					dateForward = true;
				} else {
					createDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
							mActivity.getResources().getDrawable(R.drawable.ic_select), null);
					dateForward = false;
				}

				withParams = true;
				params.put("orderBy", dateForward ? "  COALESCE(a.fee_state,&apos;0&apos;) asc" : "  COALESCE(a.fee_state,&apos;0&apos;) desc");
				params.put("pageNo", "1");
				updateDatasWithParams(params, true);
			}
		});


	}

	private void updateDatas(final boolean clean, String pageNo) {//pageNo传的是第几页

		// Drops the call while another load is running, so a second trigger in that time has no
		// effect.
		if (isUpdate) {
			return;
		} else {
			isUpdate = true;
		}

		Log.e("123", "updateDatas");

		// The loading dialog can be closed with back but not by touching outside; onError and the
		// finally block dismiss it.
		final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		HttpUtils
				.post()
				.url(Constants.URL.COSTREGIST_LIST_URL)
				.addParams("pageNo", pageNo)
				.build()
				.execute(new MyCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						// On a failed request the list is emptied whether or not clean was asked
						// for; setting the adapter again makes the view redraw from the new empty
						// mList.
						mCaseList.stopRefresh();
						mCaseList.stopLoadMore();
						dialog.dismiss();
						isUpdate = false;
						mList = new ArrayList<>();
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
							CostRegistList caseListBean = gson.fromJson(response, CostRegistList.class);
							int count = caseListBean.data.count;
							int pageSize = caseListBean.data.pageSize;
							// Ceiling of count / pageSize. For example, 31 items with pageSize 15
							// gives 2 + (1+14)/15 = 3 pages, and 30 items gives 2 + 14/15 = 2. A
							// pageSize of 0 throws, which is caught below; a page load then keeps
							// the list and a reload empties it.
							mPageNum = (count / pageSize) + ((count % pageSize + pageSize - 1) / pageSize);

							// A reload starts a fresh list; a page load appends the new rows after
							// the ones already held.
							if (clean) {
								mList = new ArrayList<>();
							}
							mList.addAll(mList.size(), caseListBean.data.list);
						} catch (Exception e) {
							e.printStackTrace();
							if (clean) {
								mList = new ArrayList<>();
								mPageNum = 0;
							}
							Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
						} finally {
							if (mAdapter == null) {
								mAdapter = new CaseListAdapter();
								mCaseList.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							isUpdate = false;
							mCaseList.stopLoadMore();
							dialog.dismiss();
							mCaseList.stopRefresh();
							// Saves the current time as month-day hour:minute through RefreshTime;
							// onRefresh reads it back to label the refresh header.
							SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
							RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
						}
					}
				});
	}

	/**
	 * Same flow as updateDatas, but posts the whole params map and saves no refresh time.
	 */
	private void updateDatasWithParams(Map<String, String> params, final boolean clean) {

		if (isUpdate) {
			return;
		} else {
			isUpdate = true;
		}

		final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		HttpUtils
				.post()
				.url(Constants.URL.COSTREGIST_LIST_URL)
				.params(params)
				.build()
				.execute(new MyCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						mCaseList.stopRefresh();
						mCaseList.stopLoadMore();
						dialog.dismiss();
						isUpdate = false;
						mList = new ArrayList<>();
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
							CostRegistList caseListBean = gson.fromJson(response, CostRegistList.class);
							int count = caseListBean.data.count;
							int pageSize = caseListBean.data.pageSize;
							// Same ceiling page count as in updateDatas.
							mPageNum = (count / pageSize) + ((count % pageSize + pageSize - 1) / pageSize);

							if (clean) {
								mList = new ArrayList<>();
							}
							mList.addAll(mList.size(), caseListBean.data.list);
						} catch (Exception e) {
							e.printStackTrace();
							if (clean) {
								mList = new ArrayList<>();
								mPageNum = 0;
							}
							Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
						} finally {
							if (mAdapter == null) {
								mAdapter = new CaseListAdapter();
								mCaseList.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							isUpdate = false;
							mCaseList.stopLoadMore();
							mCaseList.stopRefresh();
							dialog.dismiss();
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		// updateDatas sends only pageNo, so neither queryStr nor orderBy reaches the server here;
		// the emptied queryStr only affects later searches and sorts.
		params.put("queryStr", "");
		withParams = false;
		mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
		updateDatas(true, "1");
	}

	@Override
	public void onLoadMore() {
		// Only acts when the last visible position equals the item count plus one, which this
		// check treats as the end of the list.
		if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
			// Pages are counted as 15 rows: with 30 rows and mPageNum 3, 30/15 = 2 < 3 and 30 % 15
			// = 0, so page 3 is requested; 31 rows, or 45 with mPageNum 3, end the list.
			if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
				if (withParams) {
					params.put("pageNo", "" + (mList.size() / 15 + 1));
					updateDatasWithParams(params, false);
				} else {
					updateDatas(false, "" + (mList.size() / 15 + 1));
				}
			} else {
				mCaseList.stopRefresh();
				mCaseList.stopLoadMore();
				// Tells the user that every page has been loaded.
				mCaseList.mFooterView.mHintView.setText("没有更多数据");
			}
		} else {
			mCaseList.stopRefresh();
			mCaseList.stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses id rather than position; getItemId returns the adapter position, so id indexes
		// mList directly.
		CostRegistList.Data.List list = mList.get((int) id);
		mActivity.mCurrentBusCaseId = list.caseId;
		// Fee states 1 and 2 open CostRegistFragment; any other value sets formDisplayCode and
		// opens DisplayFragment for the same case.
		if(!list.feeState.equals("1")&&!list.feeState.equals("2")){
			mActivity.formDisplayCode = "WSFY01";
			addFragment(new DisplayFragment());
		}else {
			addFragment(new CostRegistFragment());
		}
	}

	class CaseListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when mList is null or empty.
			return mList == null || mList.size() == 0 ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row's position doubles as its ID, which onItemClick uses to index mList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;

			// A recycled row reuses the child views cached in its tag instead of looking them up
			// again.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(UIUtil.mContext, R.layout.item_costregist_list, null);
				holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
				holder.caseStateText = (TextView) convertView.findViewById(R.id.tv_action);
				holder.feeStateText = (TextView) convertView.findViewById(R.id.tv_detail);
				holder.caseName = (TextView) convertView.findViewById(R.id.tv_casename);
				holder.caseCode = (TextView) convertView.findViewById(R.id.tv_casenum);
				holder.createDate = (TextView) convertView.findViewById(R.id.tv_submittime);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			CostRegistList.Data.List list = mList.get(position);
			// A missing case state falls back to 8 and is written back into the item.
			if (TextUtils.isEmpty(list.caseState)) {
				list.caseState = "8";
			}
			// Indexes are valid for states 1 through 9 and 11; for example, 3 picks colors[2] and
			// textColors[2], while 11 picks the last entry of each.
			holder.bg.setBackgroundResource("11".equals(list.caseState) ? colors[8] : colors[Integer.parseInt(list.caseState) - 1]);
			holder.caseStateText.setTextColor("11".equals(list.caseState) ? textColors[8] : textColors[Integer.parseInt(list.caseState) - 1]);
			holder.caseStateText.setText(list.caseStateText);
			holder.feeStateText.setText(list.feeStateText);
			// Any other fee state leaves whatever text color the reused row already had.
			switch (list.feeState) {
				case "1":
					holder.feeStateText.setTextColor(Color.parseColor("#d3b75b"));
					break;
				case "2":
					holder.feeStateText.setTextColor(Color.parseColor("#2c2c2c"));
					break;
				case "3":
					holder.feeStateText.setTextColor(Color.parseColor("#a8a8a8"));
					break;
				case "4":
					holder.feeStateText.setTextColor(Color.parseColor("#a8a8a8"));
					break;
				default:
					break;
			}

			holder.caseName.setText(list.caseName);
			holder.caseCode.setText(list.caseCode);
			holder.createDate.setText(list.createDate);

			return convertView;
		}

		/**
		 * Caches one row's child views so getView can fill a recycled row without repeated
		 * findViewById calls.
		 */
		public class Holder {
			public LinearLayout bg;
			public TextView caseCode;
			public TextView caseName;
			public TextView caseStateText;
			public TextView createDate;
			public TextView feeStateText;
		}
	}

}
