/*
 * Shows an editable list of fee rows for the activity's current case, with a payment date, payer
 * name, chosen payer, description and amount in each row, and submits them. initView wires the
 * header buttons and then loads the rows over HTTP into mList. CostFormAdapter draws one row per
 * entry, and text watchers write every edit straight back into that row's object in mList. The
 * date picker callback and the payer popup also write into mList, through the fields
 * mCurrentPosition, mCurrentDateView and mData. Submit checks that each row is complete,
 * serialises mList with Gson, posts it, and on success opens the backlog detail fragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.CostForm;
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.DecimalInputFilter;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Acts as its own date-set listener, so one onDateSet serves every row, and the date goes to the
 * row recorded before the picker opened.
 */
public class CostFormFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{
	@Bind(R.id.tv_title_creg)protected TextView mTitle;
	@Bind(R.id.btn_addmore)protected TextView addMore;
	@Bind(R.id.iv_more)protected LinearLayout mSelector;
	@Bind(R.id.tv_1)protected TextView btn1;
	@Bind(R.id.btn_back_creg)protected LinearLayout mBack;
	@Bind(R.id.lv_costform)protected NoScrollListView mCostFormContainer;
	/**
	 * Created only once the load request answers, so the add button does nothing until then.
	 */
	private CostFormAdapter mAdapter;
	private boolean firstEnter;
	private Dialog dialog;
	private List<CostForm.Data> mList;
	/**
	 * Set by a row's date click just before the picker opens, and read back in onDateSet.
	 */
	private TextView mCurrentDateView;
	private int mCurrentPosition;
	private PopupWindow mWindow1;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_costform;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// A committed backlog removes this fragment, and the setup below is skipped.
		if(mActivity.backLogIsCommit){
			removeFragment();
			return;
		}
		ButterKnife.bind(this, view);
		addMore.setText("新增表格");
		mTitle.setText("费用登记表");
		btn1.setText("下一步");
		mSelector.setVisibility(View.VISIBLE);
		mSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectorWindow();
			}

		});
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});
		addMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mList and mAdapter stay null until getCostFormInfo's response arrives, so an
				// early click is ignored.
				if(mList==null||mAdapter==null){
					return;
				}
				CostForm.Data costFormBean = new CostForm.Data();
				// New rows are tied to the current case id, as the rows the server returns are.
				costFormBean.busCase.id = mActivity.mCurrentBusCaseId;
				mList.add(costFormBean);
				mAdapter.notifyDataSetChanged();
			}
		});
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// JudgeEmpty returns true only when every row is filled in, so this branch submits
				// complete data.
				if(JudgeEmpty()){
					String s= new Gson().toJson(mList);
					Log.e("123",s);
					updateDatas(s);
				}else{
					Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		getCostFormInfo();
	}

	/**
	 * Returns true when every row has a payer name, a description, a payer id, a pay date and a
	 * non-zero amount, and false when mList is null or any row misses one of these. An empty list
	 * passes, because the loop never runs.
	 */
	private boolean JudgeEmpty() {
		boolean flag = true;
		if(mList==null){
			return false;
		}
		for (CostForm.Data costFormBean : mList) {
			if(TextUtils.isEmpty(costFormBean.payerName)||
					TextUtils.isEmpty(costFormBean.description)||
					TextUtils.isEmpty(costFormBean.payer.id)||
					TextUtils.isEmpty(costFormBean.payDate)||
					costFormBean.amount==0){
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * Loads the saved fee rows for the current case behind a loading dialog that can be cancelled
	 * but not dismissed by touching outside it.
	 */
	private void getCostFormInfo() {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils
		.post()
		.url(Constants.URL.BACKLOG_COSTFORM_GETINFO_URL)
		.addParams("busCase.id", mActivity.mCurrentBusCaseId)
		.build()
		.execute(new MyCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				dialog.dismiss();
			}
			@Override
			public void onResponse(String response, int id) {
				Log.e("123", response);
				try {
					// The adapter built next reads mList each time it draws, so putting in the
					// placeholder row after creating it still shows that row.
					mList = new Gson().fromJson(response, CostForm.class).data;
					mAdapter=  new CostFormAdapter();
					// A null or empty answer still leaves one blank row tied to the case, so there
					// is always a row to fill in.
					if(mList==null||mList.size()==0){
						CostForm.Data costFormBean = new CostForm.Data();
						costFormBean.busCase.id = mActivity.mCurrentBusCaseId;
						mList = new ArrayList<CostForm.Data>();
						mList.add(costFormBean);
					}
					mCostFormContainer.setAdapter(mAdapter);
				} catch (Exception e) {
					e.printStackTrace();
					// An answer that cannot be read also leaves one blank row, so the form can be
					// filled in.
					CostForm.Data costFormBean = new CostForm.Data();
					costFormBean.busCase.id = mActivity.mCurrentBusCaseId;
					mList = new ArrayList<CostForm.Data>();
					mList.add(costFormBean);
					mAdapter = new CostFormAdapter();
					mCostFormContainer.setAdapter(mAdapter);
				}finally{
					// The dialog is dismissed on success and on a failed parse; onError dismisses
					// it on its own path.
					dialog.dismiss();
				}

			}
		});
	}

	/**
	 * Posts the rows as one JSON string in the caseFeeJsonStr parameter.
	 */
	private void updateDatas(String caseFeeJsonStr) {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils
		.post()
		.url(Constants.URL.BACKLOG_COSTFORM_SUBMIT_URL)
		.addParams("caseFeeJsonStr", caseFeeJsonStr)
		.build()
		.execute(new MyCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				dialog.dismiss();
				Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onResponse(String response, int id) {
				Log.e("123", response);
				dialog.dismiss();
				MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
				// The server reports success with status 1, and any other status shows the
				// server's own message and stays on the form.
				if (msgReturn.status != 1) {
					Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();

				addFragment(new BacklogDetailFragment());
			}
		});
	}

	/**
	 * Reads mList directly, so any change to that list shows only after notifyDataSetChanged.
	 */
	class CostFormAdapter extends BaseAdapter {

		private PopupWindow mPop;
		private ListView personList;
		private LeaderBean mPersonData;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused, so each call
			// attaches a fresh set of listeners to the new views.
			View view = mActivity.getLayoutInflater().inflate(R.layout.item_costform, null);
			TextView delete = (TextView) view.findViewById(R.id.btn_delete);
			delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the one captured when this row was drawn; the redraw that
					// follows gives every row its current index again.
					mList.remove(position);
					CostFormAdapter.this.notifyDataSetChanged();
				}
			});
			final TextView payDate = (TextView) view.findViewById(R.id.tv_date);
			EditText payerName = (EditText) view.findViewById(R.id.payername);
			final TextView payer = (TextView) view.findViewById(R.id.et_userid);
			final EditText description = (EditText) view.findViewById(R.id.et_costdesc);
			EditText payAccount = (EditText) view.findViewById(R.id.et_money);
			// Raw input type opens the numeric keypad with a decimal point but keeps the field's
			// usual text handling.
			payAccount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			payAccount.setFilters(new InputFilter[] {new DecimalInputFilter(7, 2)});
			payDate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mCurrentDateView = payDate;
					mCurrentPosition = position;
					setTime();
				}

			});
			// The fields are filled only after their watchers are attached, so each setText runs
			// the watcher and writes the value back into the row; a null payer name or description
			// is stored as "" after binding.
			final CostForm.Data costFormBean = mList.get(position);
			payDate.setText(costFormBean.payDate);
			payerName.addTextChangedListener(new Watcher(position) {
				@Override
				public void setInfo(CostForm.Data costFormBean, CharSequence s) {
					costFormBean.payerName = s.toString().trim();
				}
			});
			payerName.setText(costFormBean.payerName);
			payer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPersonIdList(payer,costFormBean);
				}
			});
			payer.setText(costFormBean.payer.name);
			description.addTextChangedListener(new Watcher(position) {

				@Override
				public void setInfo(CostForm.Data costFormBean, CharSequence s) {
					costFormBean.description = s.toString().trim();
				}
			});
			description.setText(costFormBean.description);
			payAccount.addTextChangedListener(new Watcher(position) {

				@Override
				public void setInfo(CostForm.Data costFormBean, CharSequence s) {
					// Empty, blank or unparseable input (a lone ".") is stored as 0. For example,
					// "12.5" stores 12.5 and "" stores 0.0.
					try {
						costFormBean.amount = 
								Double.parseDouble(TextUtils.isEmpty(s.toString().trim())?"0":s.toString().trim());
					} catch (NumberFormatException e) {
						costFormBean.amount = 0d;
					}
				}
			});
			// A stored amount of 0 is shown as "0.0", and the watcher parses it back to 0.0.
			payAccount.setText(""+costFormBean.amount);
			return view;
		}

		/**
		 * Acts as a toggle: if the popup is already showing, a tap closes it; otherwise it builds
		 * a new list popup and requests the people for the case.
		 */
		private void showPersonIdList(final TextView payerId , final CostForm.Data costFormBean) {
			if(mPop!=null&&mPop.isShowing()){
				mPop.dismiss();
				return;
			}else{
				personList = new ListView(mActivity);
				// The popup covers 80% of the screen in each dimension; adding 0.5 before the int
				// cast rounds the size, so a width of 1080 gives 864.5 and then 864.
				mPop = new PopupWindow(
						personList, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * .8 + 0.5),
						(int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * .8 + 0.5), true);
				mPop.setAnimationStyle(R.style.popwin_anim_style);
				mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
				mPop.showAtLocation(payerId, Gravity.CENTER,0,0);
				// The window is dimmed while the popup is open, and the dismiss listener brightens
				// it again on every way of closing.
				UIUtil.windowDark(mActivity);
				mPop.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						UIUtil.windowLight(mActivity);
					}
				});
				personList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads the fragment-level mData filled by the response below, and stores
						// both the id and the display text, since JudgeEmpty checks the id and the
						// row shows the name.
						costFormBean.payer.id = mData.get(position).id;
						costFormBean.payer.name = mData.get(position).text;
						payerId.setText(mData.get(position).text);
						mPop.dismiss();
					}
				});
				HttpUtils.post().url(Constants.URL.GET_CASE_ABOVE_USERID)
				.addParams("caseId", mActivity.mCurrentBusCaseId)
				.build().execute(new MyCallback() {
					@Override
					public void onResponse(String response, int id) {
						Log.e("123", response);
						//由于需要用到Person的id属性和name属性，所以使用的这个bean
						mData = new Gson().fromJson(response, BankBean.class).data;
						personList.setAdapter(new BankListAdapter(mData));
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
					}
				});
			}
		}
	}

	/**
	 * Toggles a drop-down under the header's more button, with a single entry that opens the case
	 * viewer for the current case id.
	 */
	private void setSelectorWindow() {
		if (mWindow1 != null && mWindow1.isShowing()) {
			mWindow1.dismiss();
		} else {
			ListView mContentView = new ListView(mActivity);
			mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1,new String[]{"查看案件"} ));
			mContentView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:
						String caseId=mActivity.mCurrentBusCaseId;
						Intent intent  = new Intent(mActivity, LookCaseActivity.class);
						intent.putExtra("caseId", caseId);
						startActivity(intent);
						break;

					}
					mWindow1.dismiss();
				}
			});
			mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
			int[] location = new int[2];
			mSelector.getLocationOnScreen(location);
			// Places the popup at the button's left edge on screen, just below its bottom, which
			// is its top y plus its measured height.
			mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0],
					location[1] + mSelector.getMeasuredHeight());
			UIUtil.windowDark(mActivity);
			mWindow1.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					UIUtil.windowLight(mActivity);
				}
			});
		}

	}
	/**
	 * The people list last loaded for the payer popup, shared between its adapter and its click
	 * handler.
	 */
	private List<BankBean.Data> mData;
	/**
	 * Fixes the row index when created and, on each text change, passes the current text and the
	 * row found at that index to setInfo, so every field writes into its own row.
	 */
	abstract class Watcher implements TextWatcher {
		int position ;
		public Watcher(int position) {
			this.position = position;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The row is looked up again on each keystroke instead of being held, so an edit
			// always goes to whatever entry is at this index in mList now.
			CostForm.Data costFormBean = mList.get(position);
			setInfo(costFormBean, s);
		}
		@Override
		public void afterTextChanged(Editable s) {

		}
		public abstract void setInfo(CostForm.Data costFormBean, CharSequence s) ;
	}
	class BankListAdapter extends BaseAdapter{
		List<BankBean.Data> mDatas ;
		public BankListAdapter(List<BankBean.Data> mData) {
			mDatas=mData;
		}
		@Override
		public int getCount() {
			// A null or empty list gives zero rows, so the popup stays empty until the response
			// arrives.
			return mDatas==null||mDatas.size()==0?0:mDatas.size();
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
			View view  = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
			TextView tv  = (TextView) view.findViewById(R.id.tv);
			BankBean.Data data = mDatas.get(position);
			tv.setText(data.text);
			return view;
		}

	}
	/**
	 * Opens the picker at today's date; the chosen date arrives in onDateSet.
	 */
	private void setTime() {

		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(getActivity(),this, year, month, day);
		dlg.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		// monthOfYear counts from 0, as Calendar does, so passing it straight to set keeps the
		// month right: month 2 and day 5 format as "-03-05".
		c.set(year, monthOfYear, dayOfMonth);
		String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		mCurrentDateView.setText(format);
		// Writes the date both to the row view that was tapped and to its row in mList, because no
		// watcher is attached to the date view.
		mList.get(mCurrentPosition).payDate = format;
	}
}
