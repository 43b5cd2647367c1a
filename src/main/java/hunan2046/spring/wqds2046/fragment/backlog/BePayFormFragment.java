/*
 * Lets the user edit a list of payment records for the current case, save them, and then move the
 * case on. initView wires the header buttons and calls getPayFormInfo, which fills mList from the
 * server (or seeds one blank record) and attaches CostFormAdapter. Row fields write back into
 * mList through Watcher, the date picker and the popup pickers. That makes mList what judgeEmpty
 * validates and what btn1 serializes for updateDatas. commitData separately posts a process step,
 * and the fragment closes itself when that step is accepted.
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
import hunan2046.spring.wqds2046.bean.BacklogDetailReturnBean;
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.PayForm;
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

public class BePayFormFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{

	@Bind(R.id.iv_more)
	protected LinearLayout mSelector;
	@Bind(R.id.tv_title_creg)
	protected TextView mTitle;
	@Bind(R.id.btn_addmore)
	protected TextView addMore;
	@Bind(R.id.btn_back_creg)
	protected LinearLayout mBack;
	@Bind(R.id.lv_costform)
	protected NoScrollListView mCostFormContainer;
	@Bind(R.id.tv_1)
	protected TextView btn1;
	/**
	 * Created in getPayFormInfo only after a parse succeeds; until then it stays null, and the add
	 * and bank-picker paths call it.
	 */
	private CostFormAdapter mAdapter;
	/**
	 * Rows being edited; null until the first fetch succeeds, which is why the add button and
	 * judgeEmpty return early on null. Rows, watchers and the date callback all address entries by
	 * index.
	 */
	private List<PayForm.Data> mList;
	/**
	 * Kept so that a second tap on the selector dismisses the menu instead of opening another one.
	 */
	private PopupWindow mWindow1;
	/**
	 * Set by a row's date click just before the picker opens; onDateSet reads this and
	 * mCurrentPosition to know which view and which record receive the chosen date.
	 */
	private TextView mCurrentDateView;
	private int mCurrentPosition;
	/**
	 * Bank options cached after the first fetch in showBankList, so later pickers reuse them
	 * without another request.
	 */
	private List<BankBean.Data> mDatas;
	/**
	 * Each request method replaces this before showing it, so a callback dismisses whichever
	 * dialog was created most recently.
	 */
	private Dialog dialog;
	@Bind(R.id.tv_2)
	protected TextView btn2;
	/**
	 * Bank picker popup shared by all rows; the person picker uses CostFormAdapter's own mPop, so
	 * the two do not toggle each other.
	 */
	private PopupWindow mPop;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_costform;
	}

	@Override
	protected void initView(View mContentView, Bundle savedInstanceState) {
		// Leaves the form when the backlog has already been committed; the rest of the setup below
		// is skipped.
		if (mActivity.backLogIsCommit) {
			removeFragment();
			return;
		}
		ButterKnife.bind(this, mContentView);
		// Labels read "add table", "receipt registration form" and "next step".
		addMore.setText("新增表格");
		mTitle.setText("收款登记表");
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
				// 新增
				if (mList == null) {
					return;
				}
				// A new row gets the current case id and type "1", the same pair used when
				// fetching, so it is saved under the same case and type.
				PayForm.Data object = new PayForm.Data();
				object.busCase.id = mActivity.mCurrentBusCaseId;
				object.type = "1";
				mList.add(object);
				mAdapter.notifyDataSetChanged();
			}
		});
		
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submits only when every row passes judgeEmpty; the whole list, including rows
				// left unchanged, is serialized in one JSON array.
				if (judgeEmpty()) {
					Gson gson = new Gson();
					String jsonStr = gson.toJson(mList);
					Log.e("123", jsonStr);
					updateDatas(jsonStr);
				}else {
					Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btn2.setVisibility(View.VISIBLE);
		// Commits the case step directly, without validating or saving the rows first.
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitData();
			}
		});
		
		// Called after every listener is set; the list stays empty until the response arrives.
		getPayFormInfo();
	}
	
	/**
	 * Posts a process-step request for the current case as processJsonStr, with fixed
	 * nextNodeCode, clickedButton and nextOperator values. The server's msg is shown whatever the
	 * outcome, and only status 1 closes the fragment. A network error keeps the fragment open so
	 * the user can retry.
	 */
	private void commitData() {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
		View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
		dialog.setContentView(view);// 设置布局
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
		dialog.show();
		
		Gson gson = new Gson();
		BacklogDetailReturnBean src = new BacklogDetailReturnBean();
		src.nextNodeCode = "aliasName:propertyVerification";
		src.clickedButton = "notExecute";
		src.nextOperator = "co";
		src.id = mActivity.mCurrentCaseId;
		
		String jsonStr = gson.toJson(src);
		Log.e("123", jsonStr);
		HttpUtils.post()
			.url(Constants.URL.BACKLOG_DETAIL_COMMIT_URL)
			.addParams("processJsonStr", jsonStr)
			.build()
			.execute(new MyCallback() {
				
				@Override
				public void onError(Call call, Exception e, int id) {
					e.printStackTrace();
					Toast.makeText(mActivity, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
				
				@Override
				public void onResponse(String response, int id) {
					dialog.dismiss();
					Log.e("123", response);
					MsgReturn object = gson.fromJson(response, MsgReturn.class);
					Toast.makeText(mActivity, object.msg, Toast.LENGTH_SHORT).show();
					if (1 == object.status) {
						removeFragment();
					}
				}
			});
	}

	/**
	 * Returns true only if mList is non-null and every row has all eleven listed text fields
	 * non-empty. Each side also needs its account unless its bank text is "现金" (cash). For
	 * example, a row with payerBankNameText "现金" and an empty payerAccount passes, while any other
	 * bank with an empty account fails. A non-null empty list returns true.
	 */
	private boolean judgeEmpty() {
		if (mList == null) {
			return false;
		}
		for (PayForm.Data bean : mList) {
			if (TextUtils.isEmpty(bean.amount) ||
					TextUtils.isEmpty(bean.receiver.name) ||
					TextUtils.isEmpty(bean.payer.name) ||
					TextUtils.isEmpty(bean.receiverName) ||
					TextUtils.isEmpty(bean.tradeDate) ||
					TextUtils.isEmpty(bean.itemDesc) ||
					TextUtils.isEmpty(bean.receiverBankNameText) ||
					TextUtils.isEmpty(bean.payerBankNameText) ||
					TextUtils.isEmpty(bean.serviceCharge) ||
					TextUtils.isEmpty(bean.payerName) ||
					TextUtils.isEmpty(bean.entryNumber)) {
				return false;
			}
			// Safe to call equals here because the check above already rejected an empty or null
			// bank text.
			if(!bean.receiverBankNameText.equals("现金") && TextUtils.isEmpty(bean.receiverAccount)) {
				return false;
			}
			if (!bean.payerBankNameText.equals("现金") && TextUtils.isEmpty(bean.payerAccount)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Requests the records of the current case with type "1". On success, a null or empty data
	 * list is replaced by one blank record carrying the same case id and type, so the form never
	 * shows zero rows. A parse failure shows a toast and leaves the adapter unset. The finally
	 * block dismisses the dialog on both paths, while onError dismisses it without any message.
	 */
	private void getPayFormInfo() {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);// 设置布局
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();
        
		HttpUtils.post()
			.url(Constants.URL.BACKLOG_PAYFORM_GETINFO_URL)
			.addParams("busCase.id", mActivity.mCurrentBusCaseId)
			.addParams("type", "1")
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
						Gson gson = new Gson();
						PayForm bean = gson.fromJson(response, PayForm.class);
						mList = bean.data;
						// CostFormAdapter reads the mList field on every call, so creating it
						// before the seed list is assigned still shows the seeded row.
						mAdapter = new CostFormAdapter();
						if (mList == null || mList.size() == 0) {
							PayForm.Data object = new PayForm.Data();
							object.type = "1";
							object.busCase.id = mActivity.mCurrentBusCaseId;
							mList = new ArrayList<PayForm.Data>();
							mList.add(object);
						}
						mCostFormContainer.setAdapter(mAdapter);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mActivity, "加载失败!", Toast.LENGTH_SHORT).show();
					}finally{
						dialog.dismiss();
					}
				}
			});
		
	}
	
	/**
	 * Posts the serialized rows as receivedPaidJsonStr. Any status other than 1 shows the server's
	 * msg and stays on this form. Status 1 shows a success toast and adds BacklogDetailFragment on
	 * top.
	 */
	private void updateDatas(String caseFeeJsonStr) {
		dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);// 设置布局
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();
        
		HttpUtils.post()
		.url(Constants.URL.BACKLOG_PAYFORM_SUBMIT_URL)
		.addParams("receivedPaidJsonStr", caseFeeJsonStr)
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
	 * Toggles a one-item menu ("查看案件", view case) under the selector. Picking that item opens
	 * LookCaseActivity with the current business case id under the key "caseId". The window is
	 * dimmed when the menu opens, and the dismiss listener restores it, so every way of closing
	 * the menu undims the window.
	 */
	private void setSelectorWindow() {
		if (mWindow1 != null && mWindow1.isShowing()) {
			mWindow1.dismiss();
		}else {
			ListView contentView = new ListView(mActivity);
			contentView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
			contentView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:
						String caseId = mActivity.mCurrentBusCaseId;
						Intent intent = new Intent(mActivity, LookCaseActivity.class);
						intent.putExtra("caseId", caseId);
						startActivity(intent);
						break;
					default:
						break;
					}
					// Runs for every position, so the menu closes after any pick.
					mWindow1.dismiss();
				}
			});
			mWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// 设置背景
			mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

			// 设置位置
			int[] location = new int[2];
			// The popup's x is the selector's left edge and its y is the selector's top plus its
			// measured height. For example, a selector at y 120 that is 96 px tall puts the menu
			// at y 216.
			mSelector.getLocationOnScreen(location);
			// 显示在mSelector的正下方
			mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0],location[1]+mSelector.getMeasuredHeight());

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
	 * Builds one form row per mList entry. getCount reads mList directly, so the adapter must only
	 * be attached once mList is non-null, as getPayFormInfo ensures.
	 */
	class CostFormAdapter extends BaseAdapter{
		
		/**
		 * Person options from the latest fetch in showPersonIdList; item clicks index into this
		 * list.
		 */
		private List<BankBean.Data> mData;
		private PopupWindow mPop;
		private LeaderBean mPersonData;
		private ListView personList;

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
				// Inflates a fresh view on every call and ignores convertView, so each row gets
				// new listeners and watchers bound to its current position.
				View view = mActivity.getLayoutInflater().inflate(R.layout.item_payform, null);
            final TextView delete = (TextView) view.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this row was built.
                    // notifyDataSetChanged then rebuilds every row, so the remaining rows are
                    // rebound to their new positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

            final TextView tradeDate = (TextView) view.findViewById(R.id.tv_date);
            tradeDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the target view and index for onDateSet before the picker opens.
                    mCurrentDateView = tradeDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });

            final PayForm.Data payFormBean = mList.get(position);
            tradeDate.setText(payFormBean.tradeDate);

            final EditText receiverName = (EditText) view.findViewById(R.id.et_bepayperson);
            final TextView receiver = (TextView) view.findViewById(R.id.et_bepaypersonid);


            final EditText receiverAccount = (EditText) view.findViewById(R.id.et_bepayuserid);
            final LinearLayout receiverAccountPart = (LinearLayout) view.findViewById(R.id.ll_bepayuserid);

            final TextView receiverBankName = (TextView) view.findViewById(R.id.et_bepaybank);

            final EditText payerName = (EditText) view.findViewById(R.id.et_payperson);
            final TextView payer = (TextView) view.findViewById(R.id.et_paypersonid);


            final EditText payerAccount = (EditText) view.findViewById(R.id.et_payuserid);
            final LinearLayout payerAccountPart = (LinearLayout) view.findViewById(R.id.ll_payuserid);

            final TextView payerBankName = (TextView) view.findViewById(R.id.et_paybank);

            final EditText amount = (EditText) view.findViewById(R.id.et_money);
            amount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            amount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});


            final EditText serviceCharge = (EditText) view.findViewById(R.id.et_shouxumoney);
            serviceCharge.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            serviceCharge.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

            final EditText itemDesc = (EditText) view.findViewById(R.id.et_backlog);

            final EditText entryNumber = (EditText) view.findViewById(R.id.et_flownum);
            entryNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);

            // Each watcher is attached before setText, so filling the field also runs setInfo
            // once, writing the trimmed text back into the same record.
            receiverName.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.receiverName = s.toString().trim();
                }
            });
            receiverName.setText(payFormBean.receiverName);


            //收款方
            receiver.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked TextView's id tells showPersonIdList which side, receiver or
                    // payer, to fill.
                    showPersonIdList(receiver, payFormBean);
                }
            });
            receiver.setText(payFormBean.receiver.name);
            //付款方
            payer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonIdList(payer, payFormBean);
                }
            });
            payer.setText(payFormBean.payer.name);


            receiverAccount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.receiverAccount = s.toString().trim();
                }
            });
            receiverAccount.setText(payFormBean.receiverAccount);

            receiverBankName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 selects the receiver's bank fields in showBankList; any other value
                    // selects the payer's.
                    showBankList(receiverBankName, payFormBean, 1);
                }
            });
            receiverBankName.setText(payFormBean.receiverBankNameText);
            // Hides the account input when the bank is "现金", matching judgeEmpty, which then does
            // not require the account.
            if (!TextUtils.isEmpty(payFormBean.receiverBankNameText) && payFormBean.receiverBankNameText.equals("现金")) {
                receiverAccountPart.setVisibility(View.GONE);
            } else {
                receiverAccountPart.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(payFormBean.payerBankNameText) && payFormBean.payerBankNameText.equals("现金")) {
                payerAccountPart.setVisibility(View.GONE);
            } else {
                payerAccountPart.setVisibility(View.VISIBLE);
            }

            payerName.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.payerName = s.toString().trim();
                }
            });
            payerName.setText(payFormBean.payerName);

            payerAccount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.payerAccount = s.toString().trim();
                }
            });
            payerAccount.setText(payFormBean.payerAccount);

            payerBankName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBankList(payerBankName, payFormBean, 2);
                }
            });
            payerBankName.setText(payFormBean.payerBankNameText);

            amount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.amount = s.toString().trim();

                }
            });
            amount.setText(payFormBean.amount);

            serviceCharge.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.serviceCharge = s.toString().trim();
                }
            });
            serviceCharge.setText(payFormBean.serviceCharge);

            itemDesc.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.itemDesc = s.toString().trim();
                }
            });
            itemDesc.setText(payFormBean.itemDesc);

            entryNumber.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PayForm.Data payFormBean, CharSequence s) {
                    payFormBean.entryNumber = s.toString().trim();
                }
            });
            entryNumber.setText(payFormBean.entryNumber);
			return view;
		}

		/**
		 * Toggles a centered popup sized to 80% of the display. For example, on a 1080×1920
		 * display, (int)(1080*0.8+0.5) gives 864 and the height gives 1536. The person list is
		 * fetched again on every open and only shows once the response sets the adapter. A pick
		 * equal to the other side's id is refused and the popup stays open, which keeps the payer
		 * and receiver distinct.
		 */
		private void showPersonIdList(final TextView payerId, final PayForm.Data costFormBean) {
			if (mPop != null && mPop.isShowing()) {
				mPop.dismiss();
			}else {
				personList = new ListView(mActivity);
				mPop = new PopupWindow(personList, (int)(mActivity.getWindowManager().getDefaultDisplay().getWidth()*0.8+0.5), (int)(mActivity.getWindowManager().getDefaultDisplay().getHeight()*0.8+0.5), true);
				mPop.setAnimationStyle(R.style.popwin_anim_style);
				// 设置背景
				mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
				
				
				// 居中显示
				mPop.showAtLocation(payerId, Gravity.CENTER, 0,0);
				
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
						switch (payerId.getId()) {
							case R.id.et_bepaypersonid:
								// 收款方
								if (costFormBean.payer.id != null && costFormBean.payer.id.equals(mData.get(position).id)) {
									Toast.makeText(mActivity, "收付款方不能相同", Toast.LENGTH_SHORT).show();
									return;
								}
								costFormBean.receiver.id = mData.get(position).id;
								costFormBean.receiver.name = mData.get(position).text;
								break;
							case R.id.et_paypersonid:
								// 付款方
								if (costFormBean.receiver.id != null && costFormBean.receiver.id.equals(mData.get(position).id)) {
									Toast.makeText(mActivity, "收付款方不能相同", Toast.LENGTH_SHORT).show();
									return;
								}
								costFormBean.payer.id = mData.get(position).id;
								costFormBean.payer.name = mData.get(position).text;
								break;
							default:
								break;
						}
						// Also reached through the default branch, so an unexpected view still
						// gets the text and closes the popup.
						payerId.setText(mData.get(position).text);
						mPop.dismiss();
					}
				});
				HttpUtils.post()
					.url(Constants.URL.GET_CASE_ABOVE_USERID)
					.addParams("caseId", mActivity.mCurrentBusCaseId)
					.build()
					.execute(new MyCallback() {
						
						// Only logs the error; the popup stays open with an empty list.
						@Override
						public void onError(Call call, Exception e, int id) {
							e.printStackTrace();
						}
						
						@Override
						public void onResponse(String response, int id) {
							Log.e("123", response);
							Gson gson = new Gson();
							BankBean bean = gson.fromJson(response, BankBean.class);
							// Replaced on each open, so clicks always index the list that is
							// currently shown.
							mData = bean.data;
							personList.setAdapter(new BankListAdapter(mData));
						}
					});
			}
		}
	}

	/**
	 * Bound to a row index, not to a record object. onTextChanged looks up mList.get(position) on
	 * each change and passes the current text to setInfo, so whatever record sits at that index
	 * receives the edit.
	 */
	abstract class Watcher implements TextWatcher {
		int position;
		public Watcher(int position) {
			this.position = position;
		}
		@Override
		public void beforeTextChanged(
				CharSequence s, int start,
				int count, int after) {
			
		}

		@Override
		public void onTextChanged(
				CharSequence s, int start,
				int before, int count) {
            PayForm.Data payFormBean = mList.get(position);
            setInfo(payFormBean, s);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}

        public abstract void setInfo(PayForm.Data payFormBean, CharSequence s);
    }
	/**
	 * Opens a date picker on today's date, with this fragment as the listener, so the chosen date
	 * arrives in onDateSet. Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
	 */
	private void setTime(){
		Calendar mDate = Calendar.getInstance(Locale.CHINA);//获取日历对象
		Date myDate = new Date();
		mDate.setTime(myDate);      //myDate是要设置的日期
		int year=mDate.get(Calendar.YEAR);
		int month=mDate.get(Calendar.MONTH);
		int day=mDate.get(Calendar.DAY_OF_MONTH);
		//设置日期对话框，在用户选择日期之后需要做出相应的响应
		DatePickerDialog dlg = new DatePickerDialog(getActivity(),this, year, month, day);//后面三个参数分别是年，月份，日
		dlg.show();//显示对话框
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.set(year, monthOfYear, dayOfMonth);
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		String str=format.format(c.getTime()); //转换为字符串
		mCurrentDateView.setText(str);
		mList.get(mCurrentPosition).tradeDate = str;
	}

    /**
     * Toggles a centered popup sized to 60% of the display, for example 648 px wide on a 1080 px
     * display. Options are fetched once with type "bus_bank_type" and then served from mDatas. A
     * pick stores the option id in the side's BankName field and its text in the side's
     * BankNameText field.
     */
    private void showBankList(final TextView bankName, final PayForm.Data payFormBean, final int i) {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}else {
			final ListView view = new ListView(mActivity);
			//添加listView的itemOnClick事件
			view.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String text = mDatas.get(position).text;
					String type = mDatas.get(position).id;
					bankName.setText(text);
					if (i == 1) {
						payFormBean.receiverBankName = type;
						payFormBean.receiverBankNameText = text;
					}else {
						payFormBean.payerBankName = type;
						payFormBean.payerBankNameText = text;
					}
					// Rebuilding the rows is what hides or shows the account input when the choice
					// is or is not "现金".
					mAdapter.notifyDataSetChanged();
					mPop.dismiss();
				}
			});
			mPop = new PopupWindow(view, (int)(mActivity.getWindowManager().getDefaultDisplay().getWidth()*0.6+0.5), (int)(mActivity.getWindowManager().getDefaultDisplay().getHeight()*0.6+0.5),true);
			// 设置动画
			mPop.setAnimationStyle(R.style.popwin_anim_style);
			// 设置背景
			mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
			mPop.showAtLocation(bankName, Gravity.CENTER, 0,0);
			
			UIUtil.windowDark(mActivity);
			mPop.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					UIUtil.windowLight(mActivity);
				}
			});
			// With the cache filled, the list shows immediately; otherwise it stays empty until
			// the response arrives, and on error it stays empty.
			if (mDatas != null) {
				view.setAdapter(new BankListAdapter(mDatas));
			}else {
				HttpUtils.post()
				.url(Constants.URL.DATAURL)
				.addParams("type", "bus_bank_type")
				.build()
				.execute(new MyCallback() {
					
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
					}
					
					@Override
					public void onResponse(String response, int id) {
						Gson gson = new Gson();
						BankBean bean = gson.fromJson(response, BankBean.class);
						mDatas = bean.data;
						view.setAdapter(new BankListAdapter(mDatas));
					}
				});
			}
		}
	}
	
	/**
	 * Shows the text of each option from the list passed in, with one freshly inflated row per
	 * item.
	 */
	class BankListAdapter extends BaseAdapter {
		
		List<BankBean.Data> mDatas;

		public BankListAdapter(List<BankBean.Data> data) {
			mDatas = data;
		}
		
		@Override
		public int getCount() {
			// Returns 0 for a null list as well as an empty one, so the popup can be attached to
			// an adapter before any data exists.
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
			View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
			TextView textView = (TextView) view.findViewById(R.id.tv);
			BankBean.Data bean = mDatas.get(position);
			textView.setText(bean.text);
			return view;
		}
		
	}
}
