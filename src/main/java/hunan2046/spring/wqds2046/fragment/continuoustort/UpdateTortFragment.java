/*
 * Loads the shops tied to the current case from a server, shows each shop as a checkable group
 * with its cases as children, and posts the names of the checked shops back. initView binds the
 * views, wires the back and submit buttons, then calls initData. initData's response fills mData
 * and installs the adapter. The adapter's checkboxes write into the selected flag of the shared
 * Data objects, and updateDatas reads those flags to build its request. Both requests show a
 * loading dialog that each callback dismisses.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.TortShopBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;

import okhttp3.Call;

public class UpdateTortFragment extends BaseFragment{

	@Bind(R.id.btn_back_creg)
	protected LinearLayout mBack;

	@Bind(R.id.tv_title_creg)
	protected TextView mTitle;

	@Bind(R.id.elv_evidencedirectorylist)
	protected ExpandableListView mExpandableListView;

	@Bind(R.id.submit)
	protected TextView submit;


	/**
	 * The adapter reads it to draw rows, and its checkboxes write the selected flags that
	 * updateDatas reads.
	 */
	private List<TortShopBean.Data> mData;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_updatetort;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// Binding has to come first, because the fields used below stay null until it runs.
		ButterKnife.bind(this, view);

		mTitle.setText("发案店铺");

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDatas();

			}
		});
		// Called last, so the title and listeners are ready before any response arrives.
		initData();
	}

	/**
	 * Joins the checked shop names, each followed by a comma: with A and C checked and B not, it
	 * sends "A,C," and keeps the trailing comma.
	 */
	private void updateDatas() {
		StringBuilder sb = new StringBuilder();

		// mData stays null when loading the shop list failed
		if(mData != null){
			for(final TortShopBean.Data data : mData){
				if(data.selected){
					sb.append(data.shopName+",");
				}
			}
		}

		// The builder is empty only when nothing is checked or mData is null, and then no request
		// is sent.
		if(TextUtils.isEmpty(sb.toString())){
			Toast.makeText(mActivity,"请选择发案店铺",Toast.LENGTH_SHORT).show();
		}else{
			final Dialog dialog = new Dialog(mActivity,R.style.ProgressDialog);
			dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
			dialog.setCancelable(true);
			// The back key can cancel the dialog, but a touch outside it cannot.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			HttpUtils.post().url(Constants.URL.UPDATE_TORT_CASE_URL).addParams("id", mActivity.mCurrentCaseId)
					.addParams("shopNames",sb.toString()).build().execute(new MyCallback(){

				@Override
				public void onError(Call call, Exception e, int id) {
					e.printStackTrace();
					dialog.dismiss();
					Toast.makeText(mActivity,"保存失败，请检查网络",Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String response, int id) {
					// The dialog is dismissed before parsing, so it closes even if parsing throws.
					dialog.dismiss();

					try{
						Log.e("123", response);

						Gson gson = new Gson();

						MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);

						Toast.makeText(mActivity,msgReturn.msg,Toast.LENGTH_SHORT).show();

						// Only status 1 closes the fragment; any other status shows the server's
						// message and leaves the selections in place for another try.
						if(msgReturn.status == 1){
							removeFragment();
						}

					}catch(Exception e){
						// A response that fails to parse shows no message, and the screen stays as
						// it was.
						e.printStackTrace();

					}

				}
			});
		}


	}

	/**
	 * Fetches the shop list for mActivity.mCurrentCaseId and builds the list from it.
	 */
	private void initData() {
		final Dialog dialog = new Dialog(mActivity,R.style.ProgressDialog);
		dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtils.post().url(Constants.URL.GET_TORTINFO_URL).addParams("id", mActivity.mCurrentCaseId).build().execute(new MyCallback(){

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				// On failure no adapter is set, so the list stays empty and mData stays null.
				dialog.dismiss();
			}

			@Override
			public void onResponse(String response, int id) {
				dialog.dismiss();

				try{
					Gson gson = new Gson();

					TortShopBean bean = gson.fromJson(response, TortShopBean.class);
					// A null bean gives null mData, which getGroupCount turns into zero groups.
					mData = bean != null ? bean.data : null;

					mTortShopAdapter = new TortShopAdapter();
					mExpandableListView.setAdapter(mTortShopAdapter);
					// Only the first group is expanded, so the first shop's cases are visible on
					// load.
					if(mData != null &&  mData.size() >= 1){
						mExpandableListView.expandGroup(0);
					}
				}catch(JsonSyntaxException e){
					e.printStackTrace();

				}

			}
		});
	}

	private TortShopAdapter mTortShopAdapter;
	/**
	 * Holds no copy of the data and reads mData on every call, so each redraw reflects the current
	 * selected flags.
	 */
	class TortShopAdapter extends BaseExpandableListAdapter{
		private LayoutInflater mLayoutInflater;
		public TortShopAdapter(){
			mLayoutInflater = mActivity.getLayoutInflater();
		}

		@Override
		public int getGroupCount() {
			return mData != null ? mData.size():0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The count comes from that shop's caseList, and a null shop entry counts as zero
			// children.
			return mData.get(groupPosition) != null ? mData.get(groupPosition).caseList.size():0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// The group and child objects and IDs go unused, because the row views read mData
			// directly.
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// convertView is ignored and a fresh row is inflated on every call, so each checkbox
			// gets its own listener bound to its own Data.
			convertView = mLayoutInflater.inflate(R.layout.groupview_evidencedirectorylist,null);
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb);
			TextView name = (TextView)convertView.findViewById(R.id.name);
			final TortShopBean.Data data = mData.get(groupPosition);
			name.setText(data.shopName);

			// A non-focusable checkbox lets a tap on the row itself still expand or collapse the
			// group, while a tap on the box toggles the box.
			cb.setFocusable(false);
			cb.setClickable(true);
			// The state is set before the listener is attached, so restoring it does not trigger a
			// write.
			cb.setChecked(data.selected);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Writing into the shared Data keeps a selection across scrolling and redraws,
					// and makes it visible to updateDatas.
					data.selected = isChecked;
				}
			});

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			convertView = mLayoutInflater.inflate(R.layout.item_case_list,null);

			TextView name = (TextView)convertView.findViewById(R.id.tv_casename);
			TextView time = (TextView)convertView.findViewById(R.id.tv_casetime);
			TextView code = (TextView)convertView.findViewById(R.id.tv_casecode);

			TortShopBean.Data.CaseList caseList = mData.get(groupPosition).caseList.get(childPosition);

			name.setText(caseList.caseName);
			code.setText(caseList.caseCode);
			time.setText(caseList.caseCreateDate);


			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child rows are selectable, though this class sets no child click listener.
			return true;
		}
	}
}
