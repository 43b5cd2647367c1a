/*
 * Lets the user pick the person a backlog item is handed over to, then submit the handover.
 * Tapping the selector toggles a hidden tree list. The first opening fetches the people list,
 * caches it in mPersonData and builds the tree; later openings rebuild the tree from the cache.
 * Picking a leaf whose id starts with "u_" shows its name and stores the rest of the id as
 * nextOperator in the activity's backlogDetailReturnBean. Commit serializes that whole bean and
 * posts it, then reports the outcome through the activity's backLogIsCommit and BACK_FROM_TRANSMIT
 * flags or by leaving the fragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.util.List;

import okhttp3.Call;

/**
 * 转办人
 */

public class BacklogTransmitFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_next)
    protected TextView commit;
    @Bind(R.id.tv_lawyerhome)
    protected TextView transmitPerson;
    @Bind(R.id.iv_select)
    protected LinearLayout select;
    @Bind(R.id.lv_lawyer)
    protected NoScrollListView personList;

    /**
     * Cached people list from the first successful fetch. It stays null until then, and while it
     * is null the selector fetches instead of rebuilding the tree.
     */
    private LeaderBean mPersonData;
    /**
     * Read from the host activity's intent extra "Key"; it is 0 when the extra is absent.
     */
    private int mKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_backlog_transmit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binds the @Bind fields through the generated ViewBinder, and every listener below relies
        // on them being set.
        ButterKnife.bind(this, view);
        mKey = getActivity().getIntent().getIntExtra("Key", 0);
        mTitle.setText("转办人");
        // The list starts hidden, and only the selector toggles it.
        personList.setVisibility(View.GONE);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request is sent; a failed request clears it again.
                // CaseFinishFragment removes itself on entry while this flag is set.
                mActivity.backLogIsCommit = true;
                commitData();
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden list is shown and filled; a shown list is only hidden, and its adapter
                // is kept.
                if (personList.getVisibility() == View.GONE) {
                    personList.setVisibility(View.VISIBLE);
                    if (mPersonData == null) {
                        uploadTransmitInfo();
                    } else {
                        initPersonList();
                    }
                } else {
                    personList.setVisibility(View.GONE);
                }
            }
        });

    }


    private void initPersonList() {

        try {
            // Rebuilt on every opening from mPersonData.data with default expand level 0. The
            // items carry the numeric ids derived in uploadTransmitInfo.
            TreeAdapter<LeaderBean.Data> adapter = new TreeAdapter<LeaderBean.Data>(personList, mActivity, mPersonData.data, 0);
            personList.setAdapter(adapter);
            adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Only leaves whose id carries the "u_" prefix are taken, and other taps
                    // change nothing here. For example, "u_42" shows the node name, sets
                    // nextOperator to "42" and hides the list.
                    if (node.isLeaf()) {
                        LeaderBean.Data data = (LeaderBean.Data) node.getT();
                        if (data.id.startsWith("u_")) {
                            transmitPerson.setText(node.getName());
                            mActivity.backlogDetailReturnBean.nextOperator = data.id.substring(2);
                            personList.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (IllegalAccessException e) {
            // Reached when the TreeListViewAdapter constructor throws. The list then keeps its
            // previous adapter, or has none.
            e.printStackTrace();
        }
    }

    private void uploadTransmitInfo() {
        // The progress dialog covers the fetch. Back can cancel it, and both callbacks dismiss it.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(new ProgressBar(mActivity));
        dialog.setCancelable(true);
        dialog.show();

        HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL)
                .addParams("type", "u")
                .addParams("plain", "true")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);

                Gson gson = new Gson();
                mPersonData = gson.fromJson(response, LeaderBean.class);
                // The string ids are turned into int _id and _pId values with hashCode. Equal
                // strings give equal hashes, so a child's parent id still matches its parent's id.
                for (LeaderBean.Data data : mPersonData.data) {
                    String idStr = data.id;
                    String pIdStr = data.pId;
                    data.set_id(idStr.hashCode());
                    data.set_pId(pIdStr.hashCode());
                }
                // Built here because the list was made visible before the fetch started.
                initPersonList();

                dialog.dismiss();
            }
        });
    }


    /**
     * Posts the whole backlogDetailReturnBean as processJsonStr, including any nextOperator chosen
     * in the tree.
     */
    private void commitData() {
        final Gson gson = new Gson();
        String json = gson.toJson(mActivity.backlogDetailReturnBean);
        Log.e("123", json);

        HttpUtils.post().url(Constants.URL.BACKLOG_DETAIL_COMMIT_URL)
                .addParams("processJsonStr", json)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                mActivity.backLogIsCommit = false;
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                // With status 0, the flag is cleared, the server's msg is toasted and the fragment
                // stays. Any other status, or a body that parses to null, sets BACK_FROM_TRANSMIT
                // and removes the fragment.
                if (msgBean != null && msgBean.status == 0) {
                    mActivity.backLogIsCommit = false;
                    Toast.makeText(getActivity(), msgBean.msg, Toast.LENGTH_SHORT).show();
                } else {
                    mActivity.BACK_FROM_TRANSMIT = true;
                    removeFragment();
                }
            }
        });

    }

    /**
     * Tree adapter that draws each node as an icon and a label from R.layout.list_item, recycling
     * rows through a ViewHolder tag.
     */
    private class TreeAdapter<T> extends TreeListViewAdapter<T> {

        public TreeAdapter(ListView mTree, Context context,
                           List<T> datas, int defaultExpandLevel)
                throws IllegalArgumentException, IllegalAccessException {
            super(mTree, context, datas, defaultExpandLevel);
        }

        @Override
        public View getConvertView(Node node, int position, View convertView,
                                   ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A fresh row is inflated and tagged with its holder only when the list offers no
            // recycled view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item, parent,
                        false);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView
                        .findViewById(R.id.id_treenode_icon);
                viewHolder.label = (TextView) convertView
                        .findViewById(R.id.id_treenode_label);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // An icon of -1 hides the image but keeps its space (INVISIBLE), so labels stay
            // aligned across levels.
            if (node.getIcon() == -1) {
                viewHolder.icon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(node.getIcon());
            }

            viewHolder.label.setText(node.getName());

            return convertView;
        }

        private final class ViewHolder {
            ImageView icon;
            TextView label;
        }
    }
}
