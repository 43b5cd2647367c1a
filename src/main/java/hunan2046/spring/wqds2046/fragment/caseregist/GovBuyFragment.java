/*
 * Collects notarization details for a case, keeps them in the case bean held by the host activity,
 * and posts that bean to the server. initView binds the views and wires the back and next buttons.
 * It then fills the fields from the bean before attaching text watchers that copy every edit back
 * into it; the date is set only through a picker. Pressing next checks the bean's fields in a
 * fixed order. If all are filled, it serializes the whole bean to JSON and uploads it, closing the
 * activity when the server reports a nonzero status.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * 公证信息
 */
public class GovBuyFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{



	@Bind(R.id.tv_title_creg)
	protected TextView mTitle;
	@Bind(R.id.btn_back_creg)
	protected LinearLayout mBack;
	@Bind(R.id.btn_next)
	protected TextView mNext;


	/**
	 * Form fields, each mirrored into a same-named field of the activity's case bean.
	 * notarizationDate is a plain TextView filled only by the date picker; the rest are edited
	 * directly.
	 */
	@Bind(R.id.notarizationDate)
	protected TextView notarizationDate;
	@Bind(R.id.notarizationAddress)
	protected EditText notarizationAddress;
	@Bind(R.id.commissionPerson)
	protected EditText commissionPerson;
	@Bind(R.id.notarizationOrgnization)
	protected EditText notarizationOrgnization;
	@Bind(R.id.notarizationSite)
	protected EditText notarizationSite;
	@Bind(R.id.firstNotary)
	protected EditText firstNotary;
	@Bind(R.id.sesondNotary)
	protected EditText sesondNotary;
	@Bind(R.id.depositoryKeeper)
	protected EditText depositoryKeeper;
	@Bind(R.id.depositoryOwner)
	protected EditText depositoryOwner;
	@Bind(R.id.depositoryQuantity)
	protected EditText depositoryQuantity;
	@Bind(R.id.notarizationDesc)
	protected EditText notarizationDesc;




	@Override
	protected int getLayoutId() {
		return R.layout.fragment_govbuy;
	}

	@Override
	protected void initView(View root , Bundle savedInstanceState) {
		// Binding must come first, since the listeners and the prefill below all dereference these
		// fields.
		ButterKnife.bind(this,root);
		mTitle.setText("公证信息");
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});
		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation reads only the bean, so it sees what the watchers and the date picker
				// have copied there, not the current view text.
				if (judgeNullMethod()){
					uploadCase();
				}
			}
		});
		initViewData();
	}

	/**
	 * Returns true only when every required bean field is filled. Otherwise it shows a toast for
	 * the first missing field, in the order below, and returns false, so one press reports one
	 * problem. Text fields count as missing when null or empty, the date only when null.
	 */
	private boolean judgeNullMethod() {
		if (mActivity.casebean.notarizationDate ==null){
			Toast.makeText(mActivity, "请填写公证保全时间.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.notarizationAddress)){
			Toast.makeText(mActivity, "请填写公证保全地点.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.commissionPerson)){
			Toast.makeText(mActivity, "请填写代办公证人.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.notarizationOrgnization)){
			Toast.makeText(mActivity, "请填写公证机关.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.notarizationSite)){
			Toast.makeText(mActivity, "请填写公证网页网址.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.firstNotary)){
			Toast.makeText(mActivity, "请填写第一公证人.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.sesondNotary)){
			Toast.makeText(mActivity, "请填写第二公证人.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.depositoryKeeper)){
			Toast.makeText(mActivity, "请填写查封物保管人.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.depositoryOwner)){
			Toast.makeText(mActivity, "请填写查封物持有人.", Toast.LENGTH_SHORT).show();
		}else if (mActivity.casebean.depositoryQuantity ==0){
			Toast.makeText(mActivity, "请填写被查封物数量.", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mActivity.casebean.notarizationDesc)){
			Toast.makeText(mActivity, "请填写公证保全过程描述.", Toast.LENGTH_SHORT).show();
		}else {
			return true;
		}
		return false;
	}

	/*上传*/
	private void uploadCase() {
		Gson gson = new Gson();
		// The entire bean is sent, not just this screen's fields, as the single form parameter
		// caseJsonStr.
		String json = gson.toJson(mActivity.casebean);
		Log.e("123",json);
		// The progress dialog is cancelable, so the user can close it while the request continues.
		// Each callback also dismisses it.
		final Dialog dialog  = new Dialog(mActivity, R.style.ProgressDialog);
		dialog.setContentView(new ProgressBar(mActivity));
		dialog.setCancelable(true);
		dialog.show();
		HttpUtils.post()
				.url(Constants.URL.SAVE_CASE_URL)
				.addParams("caseJsonStr",json)
				.build()
				.execute(new MyCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						Toast.makeText(mActivity, "提交失败,无法连接服务器...", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}

					@Override
					public void onResponse(String response, int id) {
						dialog.dismiss();
						Log.e("123",response);
						MsgBean message = new Gson().fromJson(response, MsgBean.class);
						Toast.makeText(mActivity, message.msg, Toast.LENGTH_SHORT).show();
						// Any nonzero status closes the host activity; on status 0 the user stays
						// here with the server's message. The null check skips finishing once the
						// fragment is no longer attached.
						if (message.status !=0 && getActivity() != null){
							getActivity().finish();
						}
					}
				});
	}


	/*初始化数据*/
	private void initViewData() {
		// Prefill happens before any watcher is attached. A watcher present during setText would
		// write the text back into the bean, turning a null field into "".
		notarizationDate.setText(mActivity.casebean.notarizationDate);
		notarizationDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTime();
			}
		});
		notarizationAddress.setText(mActivity.casebean.notarizationAddress);
		commissionPerson.setText(mActivity.casebean.commissionPerson);
		notarizationOrgnization.setText(mActivity.casebean.notarizationOrgnization);
		notarizationSite.setText(mActivity.casebean.notarizationSite);
		firstNotary.setText(mActivity.casebean.firstNotary);
		sesondNotary.setText(mActivity.casebean.sesondNotary);
		depositoryKeeper.setText(mActivity.casebean.depositoryKeeper);
		depositoryOwner.setText(mActivity.casebean.depositoryOwner);
		// An int always produces text, so a zero quantity shows as "0" rather than an empty box.
		depositoryQuantity.setText(""+mActivity.casebean.depositoryQuantity);
		notarizationDesc.setText(mActivity.casebean.notarizationDesc);


		// Each watcher writes the trimmed text into its bean field on every change, so the bean
		// tracks what the user typed, minus surrounding spaces.
		notarizationAddress.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(CaseBean defendantInfo, CharSequence s) {
                defendantInfo.notarizationAddress = s.toString().trim();
            }
        });
		commissionPerson.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.commissionPerson = s.toString().trim();
			}
		});
		notarizationOrgnization.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.notarizationOrgnization = s.toString().trim();
			}
		});
		notarizationSite.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.notarizationSite = s.toString().trim();
			}
		});
		firstNotary.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.firstNotary = s.toString().trim();
			}
		});
		sesondNotary.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.sesondNotary = s.toString().trim();
			}
		});
		depositoryKeeper.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.depositoryKeeper = s.toString().trim();
			}
		});
		depositoryOwner.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.depositoryOwner = s.toString().trim();
			}
		});
		depositoryQuantity.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				// Blank text and text that is not a valid int both store 0, which validation then
				// treats as missing. That includes values past the int range, such as
				// "99999999999", which make parseInt throw.
				if (TextUtils.isEmpty(s.toString().trim()))
					defendantInfo.depositoryQuantity = 0;
				else {
					try {
						defendantInfo.depositoryQuantity = Integer.parseInt(s.toString().trim());
					} catch (NumberFormatException e) {
						defendantInfo.depositoryQuantity = 0;
					}
				}
			}
		});
		notarizationDesc.addTextChangedListener(new Watcher() {
			@Override
			public void setInfo(CaseBean defendantInfo, CharSequence s) {
				defendantInfo.notarizationDesc = s.toString().trim();
			}
		});
	}
	/**
	 * Base for the field watchers. onTextChanged fetches mActivity.casebean at each change and
	 * passes it, with the new text, to setInfo; the other two callbacks do nothing.
	 */
	abstract class Watcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			CaseBean defendantInfo = mActivity.casebean;
			setInfo(defendantInfo,s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable edt) {
		}
		public abstract void setInfo(CaseBean defendantInfo, CharSequence edt);
	}


	/*时间设置*/
	private void setTime() {
		// The picker opens on today's date. Calendar.MONTH is zero-based, which is the form
		// DatePickerDialog expects, so month goes in unchanged.
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
		dlg.show();
	}

	/**
	 * monthOfYear arrives zero-based, as Calendar.set expects, and the yyyy-MM-dd pattern prints
	 * it one-based and zero-padded. For example, monthOfYear 0 with dayOfMonth 5 ends the string
	 * in "01-05". The date TextView has no watcher, so the bean must be written here as well as
	 * the view.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.set(year, monthOfYear, dayOfMonth);
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		String time = format1.format(c.getTime());
		notarizationDate.setText(time);
		mActivity.casebean.notarizationDate = time;
	}
}
