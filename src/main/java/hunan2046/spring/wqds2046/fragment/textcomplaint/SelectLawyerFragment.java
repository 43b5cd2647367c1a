/*
 * Lets the user pick a cooperating law office and a lawyer for a text complaint, then submits the
 * complaint. initView binds views, wires click handlers and may prefill the office from the
 * launching intent. The office list, the lawyer tree and the nearby-office lookup each come from
 * an HTTP call whose callback fills a list or the labels. Every selection path writes into the
 * activity's shared casebean (office id and name, lawyer id), and uploadCase serializes that whole
 * object to JSON and posts it. Both lists are fetched once and cached in fields, so later toggles
 * only rebuild their adapters.
 */
package hunan2046.spring.wqds2046.fragment.textcomplaint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LawyerHome;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.LawyerHomeLocation;
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.util.List;

import okhttp3.Call;

/**
 * 选择律师事务所及律师
 */
public class SelectLawyerFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_next)
    protected TextView mNext;
    @Bind(R.id.tv_lawyerhome)
    protected TextView lawyerHome;
    @Bind(R.id.tv_autoselect)
    protected TextView autoSelect;
    @Bind(R.id.tv_lawyer)
    protected TextView lawyer;
    @Bind(R.id.ll_lawyerlist)
    protected LinearLayout lawyerPart;
    @Bind(R.id.ll_select)
    protected LinearLayout lawyerHomePart;
    @Bind(R.id.lv_lawyerhome)
    protected NoScrollListView homeList;
    @Bind(R.id.lv_lawyer)
    protected NoScrollListView lawyerList;
    @Bind(R.id.ll_lawyerhomeinfo)
    protected LinearLayout lawyerHomeInfo;
    @Bind(R.id.rl_lawyerinfo)
    protected RelativeLayout lawyerInfo;
    @Bind(R.id.address)
    protected TextView address;
    @Bind(R.id.phone)
    protected TextView phone;
    @Bind(R.id.lawyerphone)
    protected TextView lawyerPhone;
    /**
     * Loading dialog for the current request; each request method replaces it with a new one, and
     * that request's callback dismisses it.
     */
    private Dialog dialog;
    /**
     * Cached lawyer tree response; it is null until uploadLawyerInfo succeeds, and the lawyer-part
     * click uses that null to choose between fetching and rebuilding the tree.
     */
    private LeaderBean mLawyerList;
    /**
     * Cached office list response; it is null until uploadLawyerHomeInfo succeeds, and the
     * office-part click uses that null to choose between fetching and rebuilding the list.
     */
    private LawyerHomeList mLawyerHomeList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selectlawyer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every statement below dereferences the bound fields.
        ButterKnife.bind(this, view);
        mTitle.setText("律师事务所");
        // Both lists and the office detail block start hidden; the toggle clicks or a completed
        // office choice reveal them.
        homeList.setVisibility(View.GONE);
        lawyerList.setVisibility(View.GONE);
        lawyerHomeInfo.setVisibility(View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        lawyerHomePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the office list: opening it fetches the list on first use and otherwise
                // rebuilds the adapter from the cached response, while closing only hides it.
                if (homeList.getVisibility() == View.GONE) {
                    homeList.setVisibility(View.VISIBLE);
                    if (mLawyerHomeList == null)
                        uploadLawyerHomeInfo();
                    else
                        initLawyerHome();
                } else {
                    homeList.setVisibility(View.GONE);
                }
            }
        });
        lawyerPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the lawyer tree, checked from the visible side: hiding is
                // immediate, and showing either fetches the tree or rebuilds it from mLawyerList.
                if (lawyerList.getVisibility() == View.VISIBLE) {
                    lawyerList.setVisibility(View.GONE);
                } else {
                    lawyerList.setVisibility(View.VISIBLE);
                    if (mLawyerList == null)
                        uploadLawyerInfo();
                    else
                        initLawyer();
                }
            }
        });
        autoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoSelectInfo();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCase();
            }
        });
        // Optional prefill: when the activity was started with a "lawyerhome" extra, that office
        // becomes the selection and the lawyer part is revealed. A null bundle or an extra of
        // another type throws inside the try and is only logged, which leaves the screen with no
        // office chosen.
        Bundle bundle = getActivity().getIntent().getExtras();
        try {
            LawyerHomeLocation.Data data = (LawyerHomeLocation.Data) bundle.getSerializable("lawyerhome");
            if (data != null) {
                lawyerHome.setText(data.office_name);
                mActivity.casebean.cooperationLawyerOffice.id = data.office_id;
                mActivity.casebean.cooperationLawyerOffice.name = data.office_name;
                lawyerPart.setVisibility(View.VISIBLE);
                lawyerHomeInfo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*提交案件信息*/
    private void uploadCase() {
        // Sends the whole casebean as one JSON string in the complaintJsonStr form field, so
        // everything stored on it by earlier screens and by this fragment goes out in a single
        // request.
        Gson gson = new Gson();
        String json = gson.toJson(mActivity.casebean);
        Log.e("123", json);
        //弹出加载框
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        // Back can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.TEXTCOMPLAINT_COMMIT_URL).addParams("complaintJsonStr", json).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "提交失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("123", response);
                Gson gson = new Gson();
                MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                Toast.makeText(mActivity, msgBean.msg, Toast.LENGTH_SHORT).show();
                // A status other than 0 ends the activity after the server's message is shown;
                // with status 0 the message is shown and the user stays on this screen.
                if(msgBean.status != 0){
                    getActivity().finish();
                }
            }
        });
    }

    /*根据区域和经纬度自动选择附近的律师事务所*/
    private void autoSelectInfo() {
        // The area comes from the first complainant only, and both it and the stored coordinates
        // must be present; otherwise a toast says which one is missing and no request is made.
        String areaId = mActivity.casebean.complainantList.get(0).contactAddressArea;
        if (areaId == null) {
            Toast.makeText(mActivity, "选择失败!您的区域信息未填写.", Toast.LENGTH_SHORT).show();
            return;
        }
        String longitude = mActivity.casebean.complaintLongitude;
        String latitude = mActivity.casebean.complaintLatitude;
        if (latitude == null || longitude == null) {
            Toast.makeText(mActivity, "选择失败!无法获取您的经纬度信息.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends area, longitude and latitude as query parameters; the reply is parsed as a single
        // LawyerHome and applied by updateAutoInfo.
        HttpUtils.get().url(Constants.URL.NEARBY_LAWYER_URL).addParams("areaId", areaId).addParams("longitude", longitude).addParams("latitude", latitude).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "选择失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                Gson gson = new Gson();
                LawyerHome bean = gson.fromJson(response, LawyerHome.class);
                updateAutoInfo(bean);
            }
        });
    }

    /*更新自动加载的信息*/
    private void updateAutoInfo(LawyerHome bean) {
        // Applies an automatically found office the same way a list click does: it stores the id
        // and name on casebean, fills the name, phone and address labels, and reveals the office
        // details and the lawyer part.
        mActivity.casebean.cooperationLawyerOffice.id = bean.data.id;
        mActivity.casebean.cooperationLawyerOffice.name = bean.data.name;
        lawyerHome.setText(bean.data.name);
        phone.setText(bean.data.phone);
        address.setText(bean.data.address);
        lawyerHomeInfo.setVisibility(View.VISIBLE);
        lawyerPart.setVisibility(View.VISIBLE);
    }

    /*获取律师列表*/
    private void uploadLawyerInfo() {
        //弹出加载框
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // On error the dialog is only dismissed and mLawyerList stays null, so the next click on
        // the lawyer part requests the tree again.
        HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "u").addParams("plain", "true").build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                Gson gson = new Gson();
                mLawyerList = gson.fromJson(response, LeaderBean.class);
                // Gives each entry integer ids derived from its string id and parent id with
                // String.hashCode. Equal strings always give equal ints, so a child's parent value
                // still matches its parent's id value; for example, id "a" and a child's pId "a"
                // both become 97.
                for (LeaderBean.Data d : mLawyerList.data) {
                    String _id = d.id;
                    String _pid = d.pId;
                    d.set_id(_id.hashCode());
                    d.set_pId(_pid.hashCode());
                }
                initLawyer();
                dialog.dismiss();
            }
        });
    }

    /*初始化律师列表*/
    private void initLawyer() {
        try {
            // The adapter constructor can throw IllegalArgumentException or
            // IllegalAccessException, which the catch below only logs, leaving the list without a
            // new adapter. The argument 1 is passed as defaultExpandLevel.
            TreeAdapter<LeaderBean.Data> adapter = new TreeAdapter<>(lawyerList, mActivity, mLawyerList.data, 1);
            lawyerList.setAdapter(adapter);
            adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Only leaves whose id starts with "u_" are selectable, and taps on other
                    // nodes do nothing here. The two-character prefix is cut before storing, so
                    // "u_15" is saved as lawyer id "15", and the choice closes the tree and shows
                    // the lawyer details.
                    if (node.isLeaf()) {
                        LeaderBean.Data data = (LeaderBean.Data) node.getT();
                        if (data.id.startsWith("u_")) {
                            lawyer.setText(node.getName());
                            mActivity.casebean.cooperationLawyer.id = data.id.substring(2);
                            lawyerList.setVisibility(View.GONE);
                            lawyerInfo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*获取律师事务所列表*/
    private void uploadLawyerHomeInfo() {
        //弹出加载框
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Uses the same list endpoint as the lawyer tree, but with type "2,6"; the response is
        // cached as mLawyerHomeList and rendered by initLawyerHome.
        HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "2,6").addParams("plain", "true").build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                Gson gson = new Gson();
                mLawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
                initLawyerHome();
                dialog.dismiss();
            }
        });
    }

    /*初始化律师事务所列表*/
    private void initLawyerHome() {
        // Sets the list visible itself, so this works both from the toggle and straight after a
        // fetch. A new adapter is attached on each call, and the click handler reads
        // mLawyerHomeList by position, so row order must match data order.
        homeList.setVisibility(View.VISIBLE);
        homeList.setAdapter(new LawyerHomeAdapter());
        homeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lawyerHome.setText(mLawyerHomeList.data.get(position).name);
                phone.setText(mLawyerHomeList.data.get(position).phone);
                address.setText(mLawyerHomeList.data.get(position).address);
                // These two casebean fields carry the chosen office when uploadCase later sends
                // the case.
                mActivity.casebean.cooperationLawyerOffice.id = mLawyerHomeList.data.get(position).id;
                mActivity.casebean.cooperationLawyerOffice.name = mLawyerHomeList.data.get(position).name;
                homeList.setVisibility(View.GONE);
                lawyerHomeInfo.setVisibility(View.VISIBLE);
                lawyerPart.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Renders each tree Node as an icon and a label; the node structure and expansion state come
     * from TreeListViewAdapter.
     */
    private class TreeAdapter<T> extends TreeListViewAdapter<T> {
        public TreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
            super(mTree, context, datas, defaultExpandLevel);
        }

        @Override
        public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Holder reuse: a new row is inflated, and its two child views are cached in its tag,
            // only when no recycled view is given.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
                viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // An icon value of -1 hides the icon with INVISIBLE rather than GONE, so the label
            // keeps the same indent as rows that have an icon.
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

    /**
     * Flat list of office names read directly from mLawyerHomeList. getCount returns 0 while the
     * list or its data is null, so attaching the adapter before data arrives shows an empty list.
     */
    private class LawyerHomeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mLawyerHomeList != null && mLawyerHomeList.data != null ?
                    mLawyerHomeList.data.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View re, ViewGroup viewGroup) {
            // Builds each row from item_tv_selector and shows the office name at index i.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mLawyerHomeList.data.get(i).name);
            return view;
        }
    }
}
