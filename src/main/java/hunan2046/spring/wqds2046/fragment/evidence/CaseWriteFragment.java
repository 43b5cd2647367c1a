/*
 * Shows the documents of the activity's current case as a list and opens a document on tap.
 * initView binds the views, then either fetches the list from the server or, when mList survives
 * from an earlier view, just reattaches the adapter. The response callback stores the parsed rows
 * in mList and calls initUi. MessageAdapter and the click listener read that same field, and
 * nothing is loaded when the activity has no current case id.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookDocActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseDocList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.MyListView;

import java.util.List;

import okhttp3.Call;

public class CaseWriteFragment extends BaseFragment {

    @Bind(R.id.lv_casedoclist)
    protected MyListView caseDocList;


    /**
     * Null until the first successful response, and kept across view recreation, so returning to
     * the fragment reuses it instead of fetching again.
     */
    private List<CaseDocList.Data.List> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casewrite;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Without a current case id nothing is fetched, no adapter is set and taps are not
        // handled.
        if (mActivity.mCurrentCaseId != null) {
            if (mList == null) {
                updateProcessInfos();
            }else {
                initUi();
            }
            caseDocList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity,LookDocActivity.class);
                    // The position indexes mList directly, which holds because the adapter shows
                    // mList in order; the document's filePath goes to LookDocActivity under the
                    // key path.
                    intent.putExtra("path",mList.get(position).filePath);
                    startActivity(intent);
                }
            });
        }
    }


    private void initUi() {
        caseDocList.setAdapter(new MessageAdapter());
    }

    /**
     * Posts the current case id to the case document list URL. On failure the error is only
     * printed, so mList stays null and the list stays empty.
     */
    private void updateProcessInfos() {
        HttpUtils.post()
                .url(Constants.URL.CASE_DOC_LIST_URL)
                .addParams("caseId",mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("456",response);
                        Gson gson = new Gson();
                        // This local shadows the caseDocList field, so initUi below still uses the
                        // bound list view.
                        CaseDocList caseDocList = gson.fromJson(response, CaseDocList.class);
                        mList = caseDocList.data.list;
                        initUi();

                    }
                });
    }
    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private class Holder {
        ImageView ivState;
        public TextView tvTitle;
        public TextView tvBody;
        public TextView tvTime;
    }
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows while mList is still null, so getView is never asked for a row before data
            // arrives.
            return mList == null ? 0 : mList.size();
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
            Holder holder;
            // A new row is inflated only when the list has no view to recycle; otherwise its
            // holder comes from the tag set here.
            if(convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_casedoclist, null);
                holder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_message);
                holder.tvBody = (TextView) convertView.findViewById(R.id.tv_body_message);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_message);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            CaseDocList.Data.List bean = mList.get(position);
            holder.tvTime.setText(bean.createDate);
            holder.tvTitle.setText(bean.docTypeText);
            holder.tvBody.setText(bean.docName);
            return convertView;
        }
    }
}
