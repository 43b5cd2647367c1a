/*
 * Edits one record of a case in a form. initView wires the back, menu and next buttons, then
 * getTrustTestBook posts the case id and ensures mList holds at least one Data, seeding a blank
 * record when the load fails or returns none. initViewData then copies the first record into the
 * views and attaches watchers, a date picker and a source picker that write edits back into that
 * same record. Next checks every record in mList, serializes the list with Gson and posts it; a
 * response that reaches onResponse leads to BacklogDetailFragment. The watchers and the date
 * callback read mList.get(0), so they rely on initViewData having run first.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import hunan2046.spring.wqds2046.bean.TestBook;
import hunan2046.spring.wqds2046.bean.TestBook.Data;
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

/**
 * TestBookFragment.java 类说明 鉴定书Fragment
 */
public class TestBookFragment extends BaseFragment implements
		OnDateSetListener {
	/**
	 * Each field is filled by the binder through its id, so a renamed field or id must be changed
	 * in both places.
	 */
	@Bind(R.id.tv_title_creg)
	protected TextView mTitle;

	@Bind(R.id.btn_back_creg)
	protected LinearLayout mBack;

	@Bind(R.id.iv_more)
	protected LinearLayout mSelector;

	@Bind(R.id.tv_1)
	protected TextView btn1;

	@Bind(R.id.entrustDate)
	protected TextView entrustDate;

	@Bind(R.id.entrustUnit)
	protected EditText entrustUnit;

	@Bind(R.id.sendFrom)
	protected EditText sendFrom;

	@Bind(R.id.identificationCardNum)
	protected EditText identificationCardNum;

	@Bind(R.id.mobile)
	protected EditText mobile;

	@Bind(R.id.itemDesc)
	protected EditText itemDesc;

	@Bind(R.id.testimonialSources)
	protected TextView testimonialSources;

	@Bind(R.id.testimonialUnit)
	protected EditText testimonialUnit;

	@Bind(R.id.testimonialPerson)
	protected EditText testimonialPerson;

	@Bind(R.id.testimonialAttendant)
	protected EditText testimonialAttendant;

	/**
	 * mPop holds the source-choice popup and mWindow1 the top-right menu popup; each is toggled by
	 * its own trigger.
	 */
	private PopupWindow mPop;
	private PopupWindow mWindow1;
	/**
	 * Records loaded for the case. Only index 0 is shown and edited, but every record is checked
	 * and submitted.
	 */
	private List<TestBook.Data> mList;
	/**
	 * Cached source options. It stays null until a fetch parses, so each opening of the picker
	 * fetches again until one succeeds.
	 */
	private List<BankBean.Data> mData;
	private boolean firstEnter;
	/**
	 * Progress dialog shared by the load and submit requests; each request makes a new one and its
	 * callbacks dismiss it.
	 */
	private Dialog dialog;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_testbook;
	}

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		// Removal is requested here; the setup below is skipped, including the network load.
		if (mActivity.backLogIsCommit) {
			removeFragment();
			return;
		}
		// Binding happens only after the removal check, so on the early return every view field
		// stays null.
		ButterKnife.bind(this, v);
		mTitle.setText("鉴定书");
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});
		btn1.setText("下一步");
		mSelector.setVisibility(View.VISIBLE);
		mSelector.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectorWindow();
			}
		});

		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// mList stays null until the load callback runs, so tapping next before then shows
				// the toast instead of submitting.
				if (mList != null && JudgeEmpty()) {
					// The whole list goes into the request, not just the record shown on screen.
					String caseFeeJsonStr = new Gson().toJson(mList);
					Log.e("123", caseFeeJsonStr);
					updateDatas(caseFeeJsonStr);
				} else {
					Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT)
							.show();
				}

			}

		});
		getTrustTestBook();
	}

	/**
	 * Returns false at the first record with any of the eleven fields null or empty, and true for
	 * an empty list. Because the watchers trim input, a field holding only spaces is stored as an
	 * empty string and fails here.
	 */
	private boolean JudgeEmpty() {
		boolean result = true;
		for (TestBook.Data data : mList) {
			// testimonialSources and testimonialSourcesText are set only by the source picker, so
			// a record in which nothing was picked always fails this check.
			if (TextUtils.isEmpty(data.entrustUnit)
					|| TextUtils.isEmpty(data.testimonialUnit)
					|| TextUtils.isEmpty(data.sendFrom)
					|| TextUtils.isEmpty(data.testimonialAttendant)
					|| TextUtils.isEmpty(data.entrustDate)

					|| TextUtils.isEmpty(data.mobile)
					|| TextUtils.isEmpty(data.testimonialSources)
					|| TextUtils.isEmpty(data.testimonialSourcesText)

					|| TextUtils.isEmpty(data.itemDesc)
					|| TextUtils.isEmpty(data.testimonialPerson)
					|| TextUtils.isEmpty(data.identificationCardNum)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Posts the JSON under testimonialJsonStr. The body of the response is logged but not parsed,
	 * so any response delivered to onResponse is treated as success.
	 */
	private void updateDatas(String caseFeeJsonStr) {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity,
				R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils.post().url(Constants.URL.BACKLOG_TESTBOOK_SUBMIT_URL)
				.addParams("testimonialJsonStr", caseFeeJsonStr).build()
				.execute(new MyCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						dialog.dismiss();
						Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("123", response);
						dialog.dismiss();
						Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT)
								.show();
						addFragment(new BacklogDetailFragment());
					}
				});
	}

	/**
	 * A tap while the menu is showing only dismisses it; otherwise a new list and popup are built
	 * each time.
	 */
	private void setSelectorWindow() {
		if (mWindow1 != null && mWindow1.isShowing()) {
			mWindow1.dismiss();
		} else {
			final ListView mContentView = new ListView(mActivity);
			mContentView
					.setAdapter(new ArrayAdapter<String>(mActivity,
							android.R.layout.simple_list_item_1, new String[] {
									"查看案件"
							}));
			mContentView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The list has one entry, so only position 0 does anything: it opens
					// LookCaseActivity for the current case id.
					switch (position) {
					case 0:
						String caseId = mActivity.mCurrentBusCaseId;
						Intent intent = new Intent(mActivity,
								LookCaseActivity.class);
						intent.putExtra("caseId", caseId);
						startActivity(intent);
						break;

					}
					mWindow1.dismiss();
				}
			});
			mWindow1 = new PopupWindow(mContentView,LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);

			// 设置背景
			mWindow1.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.bg_popup));
			// The popup is placed in screen coordinates just below mSelector. For example, a top
			// of 100 and a measured height of 48 put its top edge at y 148.
			int[] location = new int[2];
			mSelector.getLocationOnScreen(location);

			// 显示popupwindow
			mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0],
					location[1] + mSelector.getMeasuredHeight());
			// Dims the window while the popup shows; the dismiss listener restores it however the
			// popup closes.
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
	 * Loads the records for mActivity.mCurrentBusCaseId; both callbacks end in initViewData unless
	 * parsing fails after mList was already set.
	 */
	private void getTrustTestBook() {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity,
				R.layout.view_tips_loading2, null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils.post().url(Constants.URL.BACKLOG_TESTBOOK_GETINFO_URL)
				.addParams("caseId", mActivity.mCurrentBusCaseId).build()
				.execute(new MyCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						dialog.dismiss();
						// A failed load still leaves one blank record carrying the case id, so the
						// form can be filled and the watchers' get(0) succeeds.
						if (mList == null || mList.size() == 0) {
							Data object = new Data();
							object.caseId = mActivity.mCurrentBusCaseId;
							mList = new ArrayList<Data>();
							mList.add(object);
						}
						initViewData();
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							Log.e("123", response);
							// If parsing throws, the catch block seeds the form as a failed load
							// does, and the finally block still closes the dialog.
							TestBook mTestBook = new Gson().fromJson(response,
									TestBook.class);
							// mList takes the server list as is; an absent or empty list is
							// replaced by one blank record below.
							mList = mTestBook.data;
							if (mList == null || mList.size() == 0) {
								Data object = new Data();
								object.caseId = mActivity.mCurrentBusCaseId;
								mList = new ArrayList<Data>();
								mList.add(object);
							}
							initViewData();
						} catch (Exception e) {
							e.printStackTrace();
							// The failure path is reused only while no list exists yet; a list
							// that is already present is kept and the views are left as they were.
							if (mList == null) {
								onError(null, e, id);
							}
						} finally {
							dialog.dismiss();
						}
					}
				});
	}

	private void initViewData() {
		// Precondition: mList has at least one element, which both load paths above ensure.
		final Data data = mList.get(0);
		entrustDate.setText(data.entrustDate);
		entrustUnit.setText(data.entrustUnit);
		sendFrom.setText(data.sendFrom);
		identificationCardNum.setText(data.identificationCardNum);
		// Switches the card number field to a numeric keyboard after its text has been set.
		identificationCardNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		mobile.setText(data.mobile);
		itemDesc.setText(data.itemDesc);
		testimonialSources.setText(data.testimonialSourcesText);
		testimonialUnit.setText(data.testimonialUnit);
		testimonialPerson.setText(data.testimonialPerson);
		testimonialAttendant.setText(data.testimonialAttendant);

		// The date is entered through the picker, and onDateSet writes the result back.
		entrustDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTime();
			}
		});

		testimonialSources.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the same record captured here, so the picker writes into the record that
				// is shown.
				showSourcesList(data);
			}
		});

		// The watchers are attached after the fields are filled, so filling does not call them.
		// From here on, every text change writes the trimmed text into the first record.
		entrustUnit.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.entrustUnit = s.toString().trim();
			}
		});

		sendFrom.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.sendFrom = s.toString().trim();
			}
		});

		identificationCardNum.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.identificationCardNum = s.toString().trim();
			}
		});

		mobile.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.mobile = s.toString().trim();
			}
		});

		itemDesc.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.itemDesc = s.toString().trim();
			}
		});

		testimonialUnit.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.testimonialUnit = s.toString().trim();
			}
		});

		testimonialPerson.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.testimonialPerson = s.toString().trim();
			}
		});

		testimonialAttendant.addTextChangedListener(new Watcher() {

			@Override
			public void setInfo(Data costFormBean, CharSequence s) {
				costFormBean.testimonialAttendant = s.toString().trim();
			}
		});

	}

	/**
	 * Base for the form watchers: on each change onTextChanged fetches the first record and passes
	 * it to setInfo, where a subclass picks the field to write. The before and after hooks do
	 * nothing.
	 */
	abstract class Watcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The record is read at change time rather than captured, so it follows whatever mList
			// holds at that moment.
			Data costFormBean = mList.get(0);
			setInfo(costFormBean, s);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		abstract public void setInfo(Data costFormBean, CharSequence s);
	}

	/**
	 * Toggles the picker. The popup takes 60% of each screen dimension, rounded to the nearest
	 * pixel: a width of 1080 gives 1080 × 0.6 + 0.5 = 648.5, which becomes 648.
	 */
	private void showSourcesList(final Data data) {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		} else {
			final ListView view = new ListView(mActivity);
			view.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// The positions match mData because the adapter is built from the same list.
					String text = mData.get(position).text;
					String type = mData.get(position).id;
					testimonialSources.setText(text);
					// The option's id goes into testimonialSources and its label into
					// testimonialSourcesText; the check before submit needs both.
					data.testimonialSources = type;
					data.testimonialSourcesText = text;
					mPop.dismiss();
				}
			});

			mPop = new PopupWindow(view,
					(int) (mActivity.getWindowManager().getDefaultDisplay()
							.getWidth()
							* 0.6 + 0.5),
					(int) (mActivity.getWindowManager().getDefaultDisplay()
							.getHeight()
							* 0.6 + 0.5), true);
			mPop.setAnimationStyle(R.style.popwin_anim_style);
			mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(
					R.drawable.bg_popup));
			mPop.showAtLocation(testimonialSources, Gravity.CENTER, 0, 0);
			UIUtil.windowDark(mActivity);
			mPop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					UIUtil.windowLight(mActivity);
				}
			});

			// Cached options are reused. Otherwise the popup shows empty until the fetch sets the
			// adapter, and a failed fetch is only logged.
			if (mData != null) {
				view.setAdapter(new BankListAdapter(mData));
			} else {
				HttpUtils.post().url(Constants.URL.DATAURL)
						.addParams("type", "bus_testimonial_sources").build()
						.execute(new MyCallback() {

							@Override
							public void onError(Call call, Exception e, int id) {
								e.printStackTrace();
							}

							@Override
							public void onResponse(String response, int id) {
								try {
									BankBean mBank = new Gson().fromJson(response,
											BankBean.class);
									mData = mBank.data;
									view.setAdapter(new BankListAdapter(mData));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		}
	}

	/**
	 * Shows the text of each source option; getItem and getItemId are not used by the click
	 * handler, which reads mData directly.
	 */
	class BankListAdapter extends BaseAdapter {
		List<BankBean.Data> mDatas;

		public BankListAdapter(List<BankBean.Data> data) {
			this.mDatas = data;
		}

		@Override
		public int getCount() {
			// A null or empty list gives a count of 0, so getView is never asked for a row.
			return (null == mDatas || mDatas.size() == 0) ? 0 : mDatas.size();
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
			View v = mActivity.getLayoutInflater().inflate(
					R.layout.item_tv_selector, null);
			TextView tv = (TextView) v.findViewById(R.id.tv);
			BankBean.Data data = mDatas.get(position);
			tv.setText(data.text);
			return v;
		}
	}

	/**
	 * Opens a picker preset to today's date, with this fragment receiving the chosen date.
	 */
	private void setTime() {
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		final int year = d.get(Calendar.YEAR);
		final int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year,
				month, day);
		dlg.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, like Calendar's month, so index 2 is formatted by MM as 03.
		Calendar c = Calendar.getInstance();
		c.set(year, monthOfYear, dayOfMonth);
		String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		entrustDate.setText(format);
		// The date is written into the first record, the same record the other fields edit.
		mList.get(0).entrustDate = format;
	}
}
