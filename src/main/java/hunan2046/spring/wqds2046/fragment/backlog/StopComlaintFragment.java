/*
 * Shows a form for a civil withdrawal application, loads its entries for the activity's current
 * case, and submits them back to the server. initView binds the views and wires the title bar,
 * then calls getStopComplaintBook. Whether that request succeeds or fails, seedBlankEntry makes
 * sure mList holds at least one entry before initViewData fills the views from its first entry.
 * The date pickers, the person picker and the text watchers then write user input straight into
 * that entry. The next button validates every entry in mList and posts the whole list as JSON.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import hunan2046.spring.wqds2046.bean.StopComplaintBook;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**撤诉
 */
public class StopComlaintFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

	/**
	 * These fields are assigned directly by the generated binder in the same package, so they
	 * cannot be private.
	 */
	@Bind(R.id.applicationDate)
	protected TextView applicationDate;
	@Bind(R.id.applicationPerson)
	protected TextView applicationPerson;
	@Bind(R.id.sueDate)
	protected TextView sueDate;
	@Bind(R.id.caseCode)
	protected EditText caseCode;
	@Bind(R.id.receivedCourt)
	protected EditText receivedCourt;

	@Bind(R.id.btn_back_creg)
	protected LinearLayout mBack;
	@Bind(R.id.tv_title_creg)
	protected TextView mTitle;
	@Bind(R.id.iv_more)
	protected LinearLayout mSelector;
	@Bind(R.id.tv_1)
	protected TextView btn1;
	/**
	 * This is the person-picker popup; keeping it lets a second tap close the popup instead of
	 * opening another.
	 */
	private PopupWindow mPop;
	/**
	 * This caches the person list from the server; once it is loaded, later pickers reuse it
	 * without a new request.
	 */
	private List<BankBean.Data> mData;
	/**
	 * Set by the two date fields just before the picker opens, so that onDateSet knows which view
	 * and which entry field to update.
	 */
	private TextView mCurrentView;
	private PopupWindow mWindow1;
	/**
	 * Stays null until the load request returns or fails. Only index 0 is shown and edited, but
	 * every entry is validated and submitted.
	 */
	private List<StopComplaintBook.Data> mList;
	/**
	 * Each request replaces this with a new loading dialog, and that request's callbacks dismiss
	 * it.
	 */
	private Dialog dialog;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_stopcomplaint;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		ButterKnife.bind(this, view);
		// A fragment for an already committed backlog removes itself before any wiring or request
		// runs.
		if (mActivity.backLogIsCommit) {
			removeFragment();
			return;
		}
		ButterKnife.bind(this, view);
		mTitle.setText("民事撤诉申请书");
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeFragment();
			}
		});
		btn1.setText("下一步");
		mSelector.setVisibility(View.VISIBLE);
		mSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectorWindow();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (JudgeEmpty()) {
					Gson gson = new Gson();
					// The serialized list includes the caseId that seedBlankEntry puts in a blank
					// entry.
					String requestJsonStr = gson.toJson(mList);
					Log.e("123", requestJsonStr);
					updateDatas(requestJsonStr);
				} else {
					Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
				}
			}
		});
		getStopComplaintBook();
	}

	/**
	 * Returns false while mList is still null, and also at the first entry that has any of its
	 * five fields empty. For example, an entry whose caseCode is "" makes it return false, and the
	 * click handler then shows the incomplete-information toast.
	 */
	private boolean JudgeEmpty() {
		// data not loaded yet
		if (mList == null) {
			return false;
		}
		boolean isAllFinished = true;
		for (StopComplaintBook.Data data : mList) {
			if (TextUtils.isEmpty(data.caseCode) || TextUtils.isEmpty(data.applicationPerson)
					|| TextUtils.isEmpty(data.sueDate) || TextUtils.isEmpty(data.receivedCourt)
					|| TextUtils.isEmpty(data.applicationDate)) {
				isAllFinished = false;
				break;
			}
		}
		return isAllFinished;
	}

	/**
	 * Posts the JSON under the key rescindApplicationJsonStr. Both callbacks dismiss the loading
	 * dialog, and only a response moves on to BacklogDetailFragment.
	 */
	private void updateDatas(String caseFeeJsonStr) {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);// 可以用“返回键”取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils.post().url(Constants.URL.BACKLOG_STOPCOMPLAINT_SUBMIT_URL)
				.addParams("rescindApplicationJsonStr", caseFeeJsonStr).build().execute(new MyCallback() {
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
						addFragment(new BacklogDetailFragment());
					}
				});
	}

	/**
	 * Toggles the overflow menu: tapping while it is showing closes it, and otherwise a one-item
	 * menu is built and shown.
	 */
	private void setSelectorWindow() {
		if (mWindow1 != null && mWindow1.isShowing()) {
			mWindow1.dismiss();
		} else {
			ListView mContentView = new ListView(mActivity);
			mContentView.setAdapter(
					new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
			mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:
						// Opens the case viewer for the same case id that was used to load this
						// form.
						String caseId = mActivity.mCurrentBusCaseId;
						Intent intent = new Intent(mActivity, LookCaseActivity.class);
						intent.putExtra("caseId", caseId);
						startActivity(intent);
						break;
					}
					// 关闭弹出框
					mWindow1.dismiss();
				}
			});
			mWindow1 = new PopupWindow(mContentView,
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
			// 设置弹出框的位置
			int[] location = new int[2];
			// Places the popup just under the selector button. For example, a button at (600, 80)
			// with a measured height of 48 puts the popup's top-left corner at (600, 128).
			mSelector.getLocationOnScreen(location);
			mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0],
					location[1] + mSelector.getMeasuredHeight());
			// Dims the activity while the popup is open; the dismiss listener restores the
			// brightness, whichever way the popup closes.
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
	 * Loads the form entries for the current case. Both callbacks end by calling initViewData, so
	 * the form is wired even when the request fails.
	 */
	private void getStopComplaintBook() {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);// 可以用“返回键”取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils.post().url(Constants.URL.BACKLOG_STOPCOMPLAINT_GETINFO_URL)
				.addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						dialog.dismiss();
						seedBlankEntry();
						initViewData();
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							Log.e("123", response);
							Gson gson = new Gson();
							// The parsed data may be null or empty; seedBlankEntry covers both
							// cases.
							mList = gson.fromJson(response, StopComplaintBook.class).data;
							seedBlankEntry();
							initViewData();
						} catch (Exception e) {
							e.printStackTrace();
							// If parsing threw, mList is still unset, so a blank entry is added
							// and the views are filled. If initViewData itself threw after mList
							// was set, seedBlankEntry returns false and initViewData is not run a
							// second time.
							if (seedBlankEntry()) {
								initViewData();
							}
						} finally {
							// The finally block dismisses the dialog whatever happens inside
							// onResponse.
							dialog.dismiss();
						}

					}
				});
	}

	/**
	 * With nothing loaded, the form starts from one blank entry tied to the case. True when one
	 * was added.
	 */
	private boolean seedBlankEntry() {
		if (mList == null || mList.size() == 0) {
			StopComplaintBook.Data object = new StopComplaintBook.Data();
			object.caseId = mActivity.mCurrentBusCaseId;
			mList = new ArrayList<>();
			mList.add(object);
			return true;
		}
		return false;
	}

	private void initViewData() {
		// The views show only the first entry. The text watchers are added after setText, so this
		// initial fill does not write back into the entry.
		final StopComplaintBook.Data data = mList.get(0);
		applicationDate.setText(data.applicationDate);
		applicationPerson.setText(data.applicationPerson);
		sueDate.setText(data.sueDate);
		caseCode.setText(data.caseCode);
		receivedCourt.setText(data.receivedCourt);
		applicationDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentView = applicationDate;
				setTime();
			}
		});
		applicationPerson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is passed along so that a selection updates the data as well as the
				// label.
				showSelectPersonWindow(applicationPerson, data);
			}
		});
		sueDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentView = sueDate;
				setTime();
			}
		});
		caseCode.addTextChangedListener(new Watcher(0) {
			@Override
			public void setInfo(StopComplaintBook.Data costFormBean, CharSequence s) {
				// The value is trimmed before it is stored, so input made only of spaces becomes
				// "" and still counts as empty in JudgeEmpty.
				costFormBean.caseCode = s.toString().trim();
			}
		});
		receivedCourt.addTextChangedListener(new Watcher(0) {
			@Override
			public void setInfo(StopComplaintBook.Data costFormBean, CharSequence s) {
				costFormBean.receivedCourt = s.toString().trim();
			}
		});
	}

	/**
	 * Toggles the person picker. The popup is centred and sized to 60% of the screen in each
	 * direction.
	 */
	private void showSelectPersonWindow(final TextView applicationPerson, final StopComplaintBook.Data data) {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		} else {
			final ListView view = new ListView(mActivity);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String text = mData.get(position).text;
					applicationPerson.setText(text);
					data.applicationPerson = text;
					mPop.dismiss();
				}
			});
			// Adding 0.5 rounds to the nearest pixel; for example, a 1080×1920 screen gives a
			// 648×1152 popup.
			int width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5);
			int height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5);
			mPop = new PopupWindow(view, width, height, true);
			mPop.setAnimationStyle(R.style.popwin_anim_style);
			mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
			mPop.showAtLocation(applicationPerson, Gravity.CENTER, 0, 0);
			UIUtil.windowDark(mActivity);
			mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					UIUtil.windowLight(mActivity);
				}
			});
			// The popup is shown before the list arrives, so on a first open it stays empty until
			// the response sets its adapter. On an error mData stays null, and the next open
			// requests the list again.
			if (mData != null) {
				view.setAdapter(new BankListAdapter(mData));
			} else {
				HttpUtils.post().url(Constants.URL.FIND_COMPLAINT_LIST_URL)
						.addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								e.printStackTrace();
							}

							@Override
							public void onResponse(String response, int id) {
								Log.e("123", response);
								Gson g = new Gson();
								mData = g.fromJson(response, BankBean.class).data;
								view.setAdapter(new BankListAdapter(mData));
							}
						});
			}
		}
	}

	/**
	 * Opens a date picker preset to today. This fragment is the listener, so the chosen date
	 * arrives in onDateSet.
	 */
	private void setTime() {
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);// 直接加入日期监听器

		dlg.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		Calendar c = Calendar.getInstance();

		c.set(year, monthOfYear, dayOfMonth);

		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

		final String startDate = format1.format(c.getTime());
		mCurrentView.setText(startDate);
		// The view's id decides which field of the first entry receives the string; mCurrentView
		// is set only by the two date click listeners.
		switch (mCurrentView.getId()) {
		case R.id.applicationDate:
			mList.get(0).applicationDate = startDate;
			break;
		case R.id.sueDate:
			mList.get(0).sueDate = startDate;
			break;
		}
	}

	/**
	 * On every text change, writes the new text into the entry at position in mList. It relies on
	 * initViewData, which adds these watchers, having run after mList was filled.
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
			StopComplaintBook.Data costFormBean = mList.get(position);
			setInfo(costFormBean, s);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		public abstract void setInfo(StopComplaintBook.Data costFormBean, CharSequence s);
	}

	class BankListAdapter extends BaseAdapter {
		List<BankBean.Data> mDatas;

		public BankListAdapter(List<BankBean.Data> data) {
			mDatas = data;
		}

		@Override
		public int getCount() {
			// A null or empty list gives a count of 0, so the picker shows no rows rather than
			// failing.
			return ((mDatas != null && mDatas.size() != 0) ? mDatas.size() : 0);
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
			// Each row shows the text of the person entry at that position.
			View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			BankBean.Data data = mDatas.get(position);
			tv.setText(data.text);
			return view;
		}
	}
}
