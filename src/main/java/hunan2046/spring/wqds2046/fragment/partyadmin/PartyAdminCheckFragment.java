/*
 * Shows one admin application for review and lets the reviewer approve or reject it. initView
 * binds the views and then calls updateDatas, which asks the server for the record by the
 * activity's mCurrentCaseId, or by its mobile when that id is empty. initData then fills the text
 * fields, loads the two certificate images, and shows or hides the decision buttons according to
 * the record's state. Each button first confirms in a dialog, and submitCheck then posts state "1"
 * or "0" with the case id and the typed remarks. Both requests show a loading dialog that is
 * dismissed on success, error and parse failure.
 */
package hunan2046.spring.wqds2046.fragment.partyadmin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.HashMap;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import okhttp3.Call;

public class PartyAdminCheckFragment extends BaseFragment {

	@Bind(R.id.btn_back_creg)
	protected LinearLayout mBack;
	@Bind(R.id.tv_title_creg)
	protected TextView mTitle;
	@Bind(R.id.state)
	protected TextView state;
	@Bind(R.id.name)
	protected TextView name;
	@Bind(R.id.mobile)
	protected TextView mobile;
	@Bind(R.id.companyName)
	protected TextView companyName;
	@Bind(R.id.officeName)
	protected TextView officeName;
	@Bind(R.id.practisingCertificate)
	protected TextView practisingCertificate;
	@Bind(R.id.et_desc)
	protected EditText remarks;
	@Bind(R.id.pcImg)
	protected ImageView pcImg;
	@Bind(R.id.pcImg2)
	protected ImageView pcImg2;
	@Bind(R.id.btn_yes)
	protected Button btn_yes;
	@Bind(R.id.btn_no)
	protected Button btn_no;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_partyadmin_check;
	}

	@Override
	protected void initView(View mRootView, Bundle savedInstanceState) {
		// Binding must come first, because the listeners and updateDatas below all use the bound
		// fields.
		ButterKnife.bind(this, mRootView);

		mTitle.setText("管理员审核");
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});

		// The load runs asynchronously, and its result is applied later through initData in the
		// callback.
		updateDatas();
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until the positive button is pressed; the negative button only
				// closes the dialog.
				new AlertDialog.Builder(mActivity).setCancelable(true).setTitle("提示").setMessage("您确定要审核通过该申请吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "1" is the state sent for approval, while btn_no sends "0".
						submitCheck("1");
					}
				}).show();
			}
		});

		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mActivity).setCancelable(true).setTitle("提示").setMessage("您确定要拒绝该申请吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitCheck("0");
					}
				}).show();
			}
		});
	}

	/**
	 * s is the state to store: "1" comes from btn_yes and "0" from btn_no.
	 */
	private void submitCheck(String s) {
		final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
		final View contentView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
		dialog.setContentView(contentView);
		// Back can cancel the loading dialog but a touch outside cannot; cancelling it does not
		// stop the request.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		CheckParams entity = new CheckParams();
		entity.state = s;
		entity.id = mActivity.mCurrentCaseId;
		// initData prefills this box with the stored remarks, so an unchanged box resubmits them;
		// leading and trailing whitespace is trimmed.
		entity.remarks = remarks.getText().toString().trim();

		HttpUtils
				.post()
				.url(Constants.URL.PARTY_ADMIN_SUBMITCHECK_URL)
				.addParams("approvelAccountJsonStr", new Gson().toJson(entity))
				.build()
				.execute(new MyCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						dialog.dismiss();
						Toast.makeText(mActivity, "提交失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							MsgReturn msg = new Gson().fromJson(response, MsgReturn.class);
							// The server's message is shown whatever the status, and only status 1
							// closes the fragment, so a refused submit leaves the form open for
							// another try. A null or unparsable body throws and is reported in the
							// catch block as an unknown result.
							Toast.makeText(mActivity, msg.msg, Toast.LENGTH_SHORT).show();
							if (msg.status == 1) removeFragment();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(mActivity, "提交结果未知,请刷新后确认", Toast.LENGTH_SHORT).show();
						} finally {
							// Dismissing in finally closes the loading dialog on every parsed or
							// failed response.
							dialog.dismiss();
						}
					}
				});


	}

	private void updateDatas() {
		final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
		final View contentView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
		dialog.setContentView(contentView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		HashMap<String, String> params = new HashMap<>();
		// Only one of the two keys is sent: id when a case id exists, and mobile otherwise.
		if (TextUtils.isEmpty(mActivity.mCurrentCaseId)) {
			params.put("mobile", mActivity.mobile);
		} else {
			params.put("id", mActivity.mCurrentCaseId);
		}


		PostFormBuilder builder = HttpUtils.post().url(Constants.URL.PARTY_ADMIN_CHECK_URL);

		builder.params(params)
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
							MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);

							// A null body, or a reply without data, counts as a failed load, and
							// the form keeps its layout defaults.
							if (msgReturn != null && msgReturn.data != null) {
								initData(msgReturn.data);
							} else {
								Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
						} finally {
							dialog.dismiss();
						}
					}
				});

	}

	/**
	 * Reads data.company.name and data.office.name directly; if either object is null, that
	 * throws, and the catch in the updateDatas callback reports it as a failed load.
	 */
	private void initData(final MsgReturn.Data data) {
		name.setText(data.name);
		companyName.setText(data.company.name);
		officeName.setText(data.office.name);
		practisingCertificate.setText(data.practisingCertificate);
		mobile.setText(data.mobile);
		remarks.setText(data.remarks);

		// Image paths are appended to BASEURL. Each image is resized to fit within 240 by 136 dp,
		// converted to pixels, and cropped square.
		Picasso
				.with(mActivity)
				.load(Constants.URL.BASEURL + data.pcImg)
				.transform(new CropSquareTransformation())
				.resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
				.centerInside()
				.into((pcImg));

		Picasso
				.with(mActivity)
				.load(Constants.URL.BASEURL + data.pcImg2)
				.transform(new CropSquareTransformation())
				.resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
				.centerInside()
				.into((pcImg2));

		// Tapping an image opens PictureActivity with the same joined URL and isUrl set to true.
		pcImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PictureActivity.class);
				intent.putExtra("fileName", Constants.URL.BASEURL + data.pcImg);
				intent.putExtra("isUrl", true);
				startActivity(intent);
			}
		});

		pcImg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PictureActivity.class);
				intent.putExtra("fileName", Constants.URL.BASEURL + data.pcImg2);
				intent.putExtra("isUrl", true);
				startActivity(intent);
			}
		});


		// States "1" and "2" lock the remarks and hide both buttons, so only "0" and "9" can still
		// be decided here. An empty or unlisted state leaves the label and the buttons as laid
		// out.
		if (!TextUtils.isEmpty(data.state)) {
			switch (data.state) {
				case "0":
					state.setText("未通过");
					state.setTextColor(Color.parseColor("#892e3f"));
					break;
				case "1":
					remarks.setEnabled(false);
					btn_yes.setVisibility(View.GONE);
					btn_no.setVisibility(View.GONE);
					state.setText("已审核");
					state.setTextColor(Color.parseColor("#14cca6"));
					break;
				case "2":
					remarks.setEnabled(false);
					btn_yes.setVisibility(View.GONE);
					btn_no.setVisibility(View.GONE);
					state.setText("待激活");
					state.setTextColor(Color.parseColor("#36dcb6"));
					break;
				case "9":
					state.setText("待审核");
					state.setTextColor(Color.parseColor("#ffc600"));
					break;
			}
		}

	}

	/**
	 * Request body for submitCheck, which Gson serializes by field name, so renaming a field
	 * changes the JSON key the server receives.
	 */
	class CheckParams {
		public String state;
		public String id;
		public String remarks;
	}
}
