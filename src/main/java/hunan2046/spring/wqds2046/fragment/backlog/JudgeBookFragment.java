/*
 * Shows an editable list of verdict rows for the activity's current case, loads them from the
 * server, and posts them back as one JSON array. initView wires the header buttons and starts
 * getCostFormInfo, which fills mList and attaches CostFormAdapter. Each row is edited in place in
 * mList: a date picker, a payer popup backed by a lazily fetched list, and an amount watcher. The
 * shared fields mCurrentDateView and mCurrentPosition must be set before setTime opens the picker,
 * because onDateSet uses them to decide which value to write. The submit button copies the header
 * date into every row, checks the required fields, serializes mList and moves to
 * BacklogDetailFragment once a response arrives.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.JudgeBook;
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

public class JudgeBookFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

	@Bind(R.id.tv_title_creg) protected TextView mTitle;
	@Bind(R.id.btn_addmore) protected TextView addMore;
	@Bind(R.id.iv_more) protected LinearLayout mSelector;
	@Bind(R.id.tv_1) protected TextView btn1;
	@Bind(R.id.btn_back_creg) protected LinearLayout mBack;
	@Bind(R.id.lv_costform) protected NoScrollListView mCostFormContainer;
	@Bind(R.id.verdictDate) protected TextView verdictDate;

	/**
	 * Shared by the load and submit requests; each call replaces it with a new dialog, and the
	 * callbacks dismiss whichever one is current.
	 */
	private Dialog dialog;
	private List<JudgeBook.Data> mList;
	private CostFormAdapter mAdapter;
	private PopupWindow mWindow1;
	/**
	 * Set by a click listener just before setTime; onDateSet writes into this view and uses its id
	 * to choose the target.
	 */
	private TextView mCurrentDateView;
	/**
	 * Row index used by onDateSet when the picked date belongs to a row rather than the header.
	 */
	private int mCurrentPosition;
	private PopupWindow mPop;
	/**
	 * Payer choices for the popup, fetched on the first opening and reused while non-null.
	 */
	private List<BankBean.Data> mData;
	/**
	 * The header verdict date, either loaded from the first row or picked, in the yyyy-MM-dd form
	 * onDateSet produces.
	 */
	private String date;
	private String unit;

	private boolean firstEnter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_judgebook;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// Removal is requested, and setup below is skipped.
		if (mActivity.backLogIsCommit) {
			removeFragment();
			return;
		}
		ButterKnife.bind(this, view);
		addMore.setText("新增表格");
		mTitle.setText("判决结果");
		btn1.setText("下一步");
		mSelector.setVisibility(View.VISIBLE);
		mSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectorWindow();
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});
		addMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mList is null until the load callback runs, so taps before then are ignored.
				if (mList == null) {
					return;
				}
				JudgeBook.Data costFormBean = new JudgeBook.Data();
				costFormBean.caseId = mActivity.mCurrentBusCaseId;
				mList.add(costFormBean);
				mAdapter.notifyDataSetChanged();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mList == null) {
					return;
				}
				// The header verdict date (loaded or picked) overwrites each row's own value.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).verdictDate=date;
				}
				// JudgeEmpty returns true when the form is complete, so only complete forms are
				// serialized and posted.
				if (JudgeEmpty()) {
					String s = new Gson().toJson(mList);
					Log.e("123", s);
					updateDatas(s);
				} else {
					Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
				}
			}
		});
		verdictDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentDateView=verdictDate;
				setTime();
			}
		});
		getCostFormInfo();
	}

	/**
	 * Returns false as soon as any row lacks an accrual date, a verdict date or a payer, or has an
	 * empty string form of payAmount. A single incomplete row therefore blocks the whole submit.
	 */
	private boolean JudgeEmpty() {
		for (JudgeBook.Data data : mList) {
			if (TextUtils.isEmpty(data.accrualDate)||TextUtils.isEmpty(data.verdictDate)||TextUtils.isEmpty(data.payAmount+"")||TextUtils.isEmpty(data.payer)) {
				return false;
			}
		}
		return true;
	}

	private void getCostFormInfo() {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils.post().url(Constants.URL.BACKLOG_JUDGEBOOK_GETINFO_URL)
				.addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				showOneBlankRow();
				dialog.dismiss();
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("123", response);
				try {
					// A malformed body throws here and falls into the catch, which replaces the
					// list with one blank row.
					mList = new Gson().fromJson(response, JudgeBook.class).data;
					// The adapter reads the mList field on every call, so creating it before mList
					// is replaced below still shows the final list.
					mAdapter = new CostFormAdapter();
					// An empty or missing result becomes one blank row tied to the case, so the
					// form always has a row to fill in.
					if (mList == null||mList.size()==0) {
						JudgeBook.Data object = new JudgeBook.Data();
						object.caseId=mActivity.mCurrentBusCaseId;
						mList = new ArrayList<>();
						mList.add(object);
					}
					mCostFormContainer.setAdapter(mAdapter);
				} catch (Exception e) {
					e.printStackTrace();
					showOneBlankRow();
				} finally {
					// Runs even when parsing failed, showing and keeping the first row's verdict
					// date when a list exists.
					if (mList != null && mList.size() > 0) {
						verdictDate.setText(mList.get(0).verdictDate);
						date = mList.get(0).verdictDate;
					}
					dialog.dismiss();
				}
			}
		});
	}

	/** After a failed load the form shows one blank row tied to the case, as for an empty result. */
	private void showOneBlankRow() {
		JudgeBook.Data object = new JudgeBook.Data();
		object.caseId=mActivity.mCurrentBusCaseId;
		mList = new ArrayList<>();
		mList.add(object);
		mAdapter = new CostFormAdapter();
		mCostFormContainer.setAdapter(mAdapter);
	}

	/**
	 * Sends every row in a single request under the courtVerdictJsonStr parameter.
	 */
	private void updateDatas(String caseFeeJsonStr) {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils.post().url(Constants.URL.BACKLOG_JUDGEBOOK_SUBMIT_URL).addParams("courtVerdictJsonStr", caseFeeJsonStr).build().execute(new MyCallback() {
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
				Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
				// The response body is only logged, so any response leads to the success toast and
				// the detail screen.
				addFragment(new BacklogDetailFragment());
			}
		});
	}

	/**
	 * Acts as a toggle: a tap while the menu is showing closes it, and otherwise a fresh one-item
	 * menu is built.
	 */
	private void setSelectorWindow() {
		if (mWindow1 != null && mWindow1.isShowing()) {
			mWindow1.dismiss();
		} else {
			ListView mContentView = new ListView(mActivity);
			mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
			mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
						case 0:
							String caseId = mActivity.mCurrentBusCaseId;
							Intent intent = new Intent(mActivity, LookCaseActivity.class);
							intent.putExtra("caseId", caseId);
							startActivity(intent);
							break;
					}
					// Runs after any item click, so the menu closes even for positions the switch
					// does not handle.
					mWindow1.dismiss();
				}
			});
			// 创建PopupWindow
			mWindow1 = new PopupWindow(mContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
			mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
			int[] location = new int[2];
			mSelector.getLocationOnScreen(location);
			// Places the menu directly under mSelector. For example, a selector at screen position
			// (0, 120) with a measured height of 96 puts the menu's top-left corner at (0, 216).
			mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());
			// The window stays dimmed while the popup is up; the dismiss listener below restores
			// it whichever way the popup closes.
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
	 * Opens the picker preset to today's date. Calendar months are 0-based, which matches what
	 * DatePickerDialog expects.
	 */
	private void setTime() {
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
		dlg.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.set(year, monthOfYear, dayOfMonth);
		String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		mCurrentDateView.setText(format);
		// The header view only updates date. Any other view is treated as a row's accrual date at
		// mCurrentPosition, so both shared fields must have been set by the same click.
		switch(mCurrentDateView.getId()){
			case R.id.verdictDate:
				date=format;
				break;
			default:
				mList.get(mCurrentPosition).accrualDate=format;
				break;
		}
	}

	/**
	 * Builds a new row view on every call instead of reusing convertView. Each listener captures
	 * its position, which stays correct because every data change calls notifyDataSetChanged and
	 * rebuilds all rows.
	 */
	class CostFormAdapter extends BaseAdapter{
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
			View view = mActivity.getLayoutInflater().inflate(R.layout.item_reconcile, null);
			TextView delete = (TextView) view.findViewById(R.id.btn_delete);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the row by the position captured when this view was built; the
					// rebuild that follows re-indexes the remaining rows.
					mList.remove(position);
					notifyDataSetChanged();
				}
			});
			final TextView accrualDate = (TextView) view.findViewById(R.id.accrualDate);
			final TextView payer = (TextView) view.findViewById(R.id.payer);
			final EditText payAmount = (EditText) view.findViewById(R.id.payAmount);
			payAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			payAmount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
			accrualDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCurrentDateView=accrualDate;
					mCurrentPosition =position;
					setTime();
				}
			});
			final JudgeBook.Data costFormBean = mList.get(position);
			accrualDate.setText(costFormBean.accrualDate);
			payer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSelectPersonWindow(payer, costFormBean);
				}
			});
			payer.setText(costFormBean.payer);
			// The watcher is attached before setText below, so setting the initial text fires it
			// once and writes the parsed value back into the same row.
			payAmount.addTextChangedListener(new Watcher(position) {
				@Override
				public void setInfo(JudgeBook.Data costFormBean, CharSequence s) {
					// Blank text keeps the row's previous amount rather than resetting it.
					if (!TextUtils.isEmpty(s.toString().trim())) {
						costFormBean.payAmount =Double.parseDouble(s.toString().trim());
					}
				}
			});
			payAmount.setText(costFormBean.payAmount + "");
			return view;
		}
	}

	/**
	 * On each text change, looks up the row at the captured position in mList and passes it to
	 * setInfo, so edits go straight into the list that submit serializes.
	 */
	abstract class Watcher implements TextWatcher {
		int position;

		public Watcher(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			JudgeBook.Data costFormBean = mList.get(position);
			setInfo(costFormBean, s);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		public abstract void setInfo(JudgeBook.Data costFormBean, CharSequence s);

	}

	/**
	 * Toggles a centred payer chooser for one row, sized to 60% of the screen in each direction
	 * and rounded by adding 0.5 before truncating. For example, a width of 1080 gives 648.5, which
	 * becomes 648. Picking an entry updates both the row's text and its bean.
	 */
	private void showSelectPersonWindow(final TextView payer, final JudgeBook.Data costFormBean) {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		} else {
			final ListView view = new ListView(mActivity);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String text = mData.get(position).text;
					payer.setText(text);
					costFormBean.payer=text;
					mPop.dismiss();
				}
			});
			// 创建PopupWindow
			mPop = new PopupWindow(view, (int)(mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5), (int)(mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
			mPop.setAnimationStyle(R.style.popwin_anim_style);
			mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
			mPop.showAtLocation(payer, Gravity.CENTER, 0, 0);
			UIUtil.windowDark(mActivity);
			mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					UIUtil.windowLight(mActivity);
				}
			});
			// On a failed fetch only the stack trace is printed, so the popup stays empty and
			// mData stays null, which makes the next opening try the request again.
			if (mData!=null) {
				view.setAdapter(new BankListAdapter(mData));
			}else{
				HttpUtils.post().url(Constants.URL.FIND_DEFANDANT_LIST_URL)
						.addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("123", response);
						// The adapter is set inside the callback because the ListView is already
						// showing by the time the data arrives.
						mData = new Gson().fromJson(response, BankBean.class).data;
						view.setAdapter(new BankListAdapter(mData));
					}
				});
			}
		}
	}

	class BankListAdapter extends BaseAdapter{
		List<BankBean.Data> mDatas;

		public BankListAdapter(List<BankBean.Data> data) {
			mDatas=data;
		}

		@Override
		public int getCount() {
			// Treats a null list and an empty list the same way, reporting zero rows.
			return mDatas!=null&&mDatas.size()!=0?mDatas.size():0;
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
			View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			BankBean.Data data = mDatas.get(position);
			tv.setText(data.text);
			return view;
		}
	}

}
