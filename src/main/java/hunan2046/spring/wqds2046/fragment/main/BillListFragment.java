/*
 * Shows the result list of a query set up in BillFragment, in bill or points mode chosen by the
 * intent extra KEY. initView sets the title and, for points, renames the column headers; then one
 * of two request methods shows a loading dialog and posts mActivity.params to that mode's URL.
 * Each response is parsed with Gson. A nonzero status stores the rows in mData or mPointData and
 * installs a new adapter, while a zero status shows the returned msg as a toast. Both adapters
 * fill rows of item_bill_list through the shared Holder class.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BillList;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.PointList;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;

import okhttp3.Call;

public class BillListFragment extends BaseFragment{

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.tv_change)
    protected TextView mChange;
    @Bind(R.id.tv_leave)
    protected TextView mLeave;
    @Bind(R.id.tv_last)
    protected TextView mLast;
    @Bind(R.id.lv_bill_list)
    protected ListView mList;

    /**
     * Bill rows, set only by the response to updateDatas; null until then, which BillAdapter
     * counts as no rows.
     */
    private List<BillList.Data> mData;
    /**
     * Points rows, set only from bl.data.list in the response to updatePointsDatas; null counts as
     * no rows.
     */
    private List<PointList.Data.List> mPointData;
    /**
     * Loading dialog of the current request, dismissed in both its error and response callbacks.
     */
    private Dialog dialog;
    /**
     * Current user, compared with each row's payer in BillAdapter to pick the sign and the
     * counterpart shown.
     */
    private LoginBean.Data.User mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Loaded before any request starts, so BillAdapter can use it once rows arrive.
        mUserInfo = (LoginBean.Data.User) SpUtil.readObj(Config.USERINFO);
        String key = getActivity().getIntent().getStringExtra("KEY");
        if (Constants.KEY_BILL.equals(key)) {
            mTitle.setText("账户明细(单位:元)");
            updateDatas();
        } else {
            mTitle.setText("积分明细");
            mChange.setText("积分变动");
            mLeave.setText("余数");
            mLast.setText("积分有效期");
            updatePointsDatas();
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    private void updatePointsDatas() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        // Back can dismiss the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Both callbacks dismiss the dialog as their first step, so it closes whether the request
        // fails or returns.
        HttpUtils.post().url(Constants.URL.POINTS_LIST_URL).params(mActivity.params).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("123", response);
                // Parsing and field access share one try, so malformed JSON or a missing data
                // object is printed and leaves the list as it was.
                try {
                    PointList bl = (new Gson()).fromJson(response, PointList.class);
                    // A nonzero status counts as success here and zero as failure, with msg shown
                    // to the user.
                    if (bl.status != 0) {
                        mPointData = bl.data.list;
                        mList.setAdapter(new PointAdapter());
                    } else {
                        Toast.makeText(mActivity, bl.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request flow as updatePointsDatas, posted to BILL_LIST_URL and parsed as BillList,
     * whose data is the row list itself.
     */
    private void updateDatas() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BILL_LIST_URL).params(mActivity.params).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                try {
                    Log.e("123", response);
                    BillList bl = (new Gson()).fromJson(response, BillList.class);
                    if (bl.status != 0) {
                        mData = bl.data;
                        mList.setAdapter(new BillAdapter());
                    } else {
                        Toast.makeText(mActivity, bl.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Points rows show time, reason, change and expiry date; rows reuse convertView through the
     * Holder kept in its tag.
     */
    private class PointAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mPointData == null?0:mPointData.size();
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
            Holder holder = null;
            if(convertView == null){
                convertView = mActivity.getLayoutInflater().inflate(R.layout.item_bill_list,null);
                // Clears the background the inflated row layout brings.
                convertView.setBackgroundDrawable(null);
                holder = new Holder();
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.tvChange = (TextView) convertView.findViewById(R.id.tv_change);
                holder.tvLeave = (TextView) convertView.findViewById(R.id.tv_leave);
                holder.tvLast = (TextView) convertView.findViewById(R.id.tv_last);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            PointList.Data.List list = mPointData.get(position);
            holder.tvTime.setText(list.generateDate);
            holder.tvDesc.setText(list.reasonDesc);
            // typeText is written directly before pointsCount with no separator, so the pair reads
            // as one value.
            holder.tvChange.setText(list.typeText+list.pointsCount);
            holder.tvLast.setText(list.expireDate);
            return convertView;
        }
    }
    /**
     * Caches a row's five TextViews in its tag, so a recycled row skips the findViewById lookups;
     * both adapters use it with the same item layout.
     */
    class Holder {
        public TextView tvTime;
        public TextView tvDesc;
        public TextView tvChange;
        public TextView tvLeave;
        public TextView tvLast;
    }

    /**
     * Bill rows show trade date, description, signed amount and the other party's name.
     */
    class BillAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mData == null ? 0 :mData.size();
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
            Holder holder = null;
            if(convertView == null){
                convertView = mActivity.getLayoutInflater().inflate(R.layout.item_bill_list,null);
                convertView.setBackgroundDrawable(null);
                holder = new Holder();
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.tvChange = (TextView) convertView.findViewById(R.id.tv_change);
                holder.tvLeave = (TextView) convertView.findViewById(R.id.tv_leave);
                holder.tvLast = (TextView) convertView.findViewById(R.id.tv_last);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            BillList.Data data = mData.get(position);
            holder.tvTime.setText(data.tradeDate);
            holder.tvDesc.setText(data.itemDesc);
            // When the user is the payer, the amount gets a leading minus and the last column
            // shows the receiver. Otherwise the amount is shown as is, with the payer's name. For
            // example, an amount of 50 paid by the user shows "-50" beside the receiver's name.
            holder.tvChange.setText(mUserInfo.id.equals(data.payer.id)?"-"+data.amount:""+data.amount);
            holder.tvLast.setText(mUserInfo.id.equals(data.payer.id)?data.receiver.name:data.payer.name);
            return convertView;
        }
    }
}
