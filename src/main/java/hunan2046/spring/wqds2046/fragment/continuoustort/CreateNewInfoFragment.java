/*
 * A form that saves a continuous-infringement record: the user types a minimum count into minCnt,
 * picks an entry from a searchable popup list, and submit posts both to the server. Tapping
 * qinquanchangjia runs searchCompany, which shows a loading dialog and a popup, fetches the list
 * and hands it to initCompanyOfficeInfo. GoodsAdapter's item click writes the chosen name and id
 * into qqcjText and qqcjId, which submitInfos reads later. On a successful save the returned id is
 * stored on the activity as mCurrentCaseId, and TortDisplayFragment is added to show the result.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.GoodsTypeBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CreateNewInfoFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.qinquanchangjia)
    protected TextView qinquanchangjia;
    @Bind(R.id.submit)
    protected TextView submit;
    @Bind(R.id.min_cnt)
    protected EditText minCnt;

    /**
     * Checks backLogIsCommit, which TortDisplayFragment sets to true once it shows a saved record,
     * and calls removeFragment when it is set. The layout id is still returned in either case.
     */
    @Override
    protected int getLayoutId() {
        if (mActivity.backLogIsCommit) {
            removeFragment();
        }
        return R.layout.fragment_createnewinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Fields annotated with Bind stay null until this call, so the listeners below must be
        // attached after it.
        ButterKnife.bind(this, view);
        mTitle.setText("创建连续侵权信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        qinquanchangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped TextView is passed so that the popup can be sized from its measured
                // height and placed directly below it.
                searchCompany(qinquanchangjia);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfos();
            }
        });
    }

    /**
     * Validates both inputs before anything else. If the trimmed minCnt is empty, or qqcjText is
     * null or empty because no list item has been picked, it stops with a toast and creates no
     * dialog or request.
     */
    private void submitInfos() {
        String mincnt = minCnt.getText().toString().trim();
        if (TextUtils.isEmpty(mincnt)) {
            Toast.makeText(mActivity, "请输入最小连续侵权数", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(qqcjText)) {
            Toast.makeText(mActivity, "请选择连续侵权数", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog can be cancelled with back but not by touching outside it. Both callbacks
        // dismiss it, so it stays up until the request ends or the user backs out.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // mincnt is sent as the trimmed text, and this method does no numeric parsing; qqcjId and
        // qqcjText carry the last list selection.
        HttpUtils.post().url(Constants.URL.SAVE_CONTINUOUS_TORT_URL)
                .addParams("queryCount", mincnt)
                .addParams("companyId", qqcjId)
                .addParams("companyName", qqcjText)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("123", response);
                // Only status 1 counts as success; any other status just shows the server's msg
                // and leaves the form open for another try. On success data.id becomes
                // mCurrentCaseId, which TortDisplayFragment reads in initView, so it must be set
                // before that fragment is added.
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                if (msgReturn.status == 1) {
                    mActivity.mCurrentCaseId = msgReturn.data.id;
                    addFragment(new TortDisplayFragment());
                }
            }
        });
    }

    /**
     * Builds the popup before the list arrives: a search EditText stacked above an empty ListView
     * in a vertical LinearLayout. The popup is eight times the anchor's measured height, so a 120
     * px row gives a 960 px popup. It is shown at the anchor's screen x, just below the anchor's
     * bottom edge.
     */
    private void searchCompany(TextView textView) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final ListView listView = new ListView(mActivity);

        //创建EditText
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setLayoutParams(layoutParams);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setHint("输入查询");
        editText.setGravity(4);

        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(editText);
        linearLayout.addView(listView);

        int h = textView.getMeasuredHeight();
        // The final true makes the popup focusable, which the search field needs in order to take
        // keyboard input.
        final PopupWindow mWindow = new PopupWindow(linearLayout, LinearLayout.LayoutParams.MATCH_PARENT, h * 8, true);
        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
        int[] mLocation = new int[2];
        textView.getLocationOnScreen(mLocation);
        mWindow.showAtLocation(textView, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + textView.getMeasuredHeight());
        // windowDark dims the activity while the popup is shown. The dismiss listener undoes it,
        // so every dismissal (the error callback, item selection or a tap outside) restores the
        // window.
        UIUtil.windowDark(mActivity);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });

        // Every tap starts a fresh request and builds a new popup; the list is not cached between
        // taps.
        HttpUtils.post().url(Constants.URL.GOODS_TYPE_URL)
                .addParams("level", "2")
                .addParams("plain", "1")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                mWindow.dismiss();
                Toast.makeText(mActivity, "获取列表失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                Gson gson = new Gson();
                // The parsed list goes straight into initCompanyOfficeInfo, and the loading dialog
                // is dismissed only after the list is wired up.
                GoodsTypeBean goodsTypeBean = gson.fromJson(response, GoodsTypeBean.class);
                initCompanyOfficeInfo(goodsTypeBean, listView, editText, mWindow);
                dialog.dismiss();
            }
        });
    }

    /**
     * Selection state that GoodsAdapter's item click writes and submitInfos reads. Both stay null
     * until a list item is picked, and picking again overwrites them.
     */
    private String qqcjId;
    private String qqcjText;

    /**
     * Filters on the client over the list fetched once. Each text change builds a new
     * GoodsAdapter: over all entries when the trimmed key is empty, otherwise over entries whose
     * name contains the key as a case-sensitive substring. For example, "ab" keeps "cab" but not
     * "AB".
     */
    private void initCompanyOfficeInfo(final GoodsTypeBean goodsTypeBean, final ListView listView, final EditText editText, final PopupWindow mWindow) {
        listView.setAdapter(new GoodsAdapter(goodsTypeBean.data, listView, mWindow));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    // Each new adapter also registers a new item click listener on the ListView.
                    // The listener therefore indexes into the list currently shown, and a filtered
                    // position maps to the filtered entry rather than the full list.
                    listView.setAdapter(new GoodsAdapter(goodsTypeBean.data, listView, mWindow));
                } else {
                    ArrayList<GoodsTypeBean.DataEntity> list = new ArrayList<>();
                    for (GoodsTypeBean.DataEntity data : goodsTypeBean.data) {
                        if (data.name.contains(key)) {
                            list.add(data);
                        }
                    }
                    listView.setAdapter(new GoodsAdapter(list, listView, mWindow));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Handles the ListView's item clicks as well as its rows. The constructor installs the click
     * listener so that clicked positions are resolved against this adapter's own mDatas.
     */
    class GoodsAdapter extends BaseAdapter {
        List<GoodsTypeBean.DataEntity> mDatas;

        public GoodsAdapter(List<GoodsTypeBean.DataEntity> data, ListView listView, final PopupWindow mWindow) {
            mDatas = data;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GoodsTypeBean.DataEntity dataEntity = mDatas.get(position);
                    qinquanchangjia.setText(dataEntity.name);
                    qqcjId = dataEntity.id;
                    qqcjText = dataEntity.name;
                    mWindow.dismiss();
                }
            });
        }

        @Override
        public int getCount() {
            return mDatas.size();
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
            // convertView is ignored, so every call builds a new centred TextView row with 5 dp of
            // vertical padding.
            TextView view = new TextView(mActivity);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, DpUtil.dip2px(mActivity, 5), 0, DpUtil.dip2px(mActivity, 5));
            view.setText(mDatas.get(position).name);
            return view;
        }
    }
}
