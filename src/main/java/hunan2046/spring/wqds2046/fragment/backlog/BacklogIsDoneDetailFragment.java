/*
 * Shows a backlog item that has already been handled, in read-only form. initView posts the
 * current case id to the detail URL, and the response is parsed into BacklogDetailBean. That data
 * fills the title, the evidence image grid, the checkbox and text-input lists, the comment box and
 * up to five action buttons, all described by a nested viewConfig JSON. The function codes from
 * funcConfig are stored on the activity as mFuncConfig, and the "more" popup's adapter and click
 * handler both read them by position. While rows are built, prefilled values are copied into
 * backlogDetailReturnBean by reflective setters, and an action button either passes that bean to a
 * transmit fragment or posts it to the commit URL.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.ComplaintDesActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BacklogDetailBean;
import hunan2046.spring.wqds2046.bean.BacklogDetailReturnBean;
import hunan2046.spring.wqds2046.bean.BacklogDetailViewConfigBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.OtherEvidence;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.MyGridView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import okhttp3.Call;

public class BacklogIsDoneDetailFragment extends BaseFragment {

    @Bind(R.id.tv_annex)
    protected TextView mAnnex;//附件
    @Bind(R.id.tv_title_lookcase)
    protected TextView mLookCase;//更多
    @Bind(R.id.iv_title_lookcase)
    protected ImageView more;//更多logo
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;//标题
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;//返回

    @Bind(R.id.gv_annex)
    protected MyGridView mGvAnnex;
    @Bind(R.id.gv_checkbox)
    protected ListView mCbList;
    @Bind(R.id.lv_textinputs)
    protected ListView mTextinputs;

    @Bind(R.id.et_comment)
    protected EditText mComment;

    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.tv_2)
    protected TextView btn2;
    @Bind(R.id.tv_3)
    protected TextView btn3;
    @Bind(R.id.tv_4)
    protected TextView btn4;
    @Bind(R.id.tv_5)
    protected TextView btn5;

    /**
     * The popup is rebuilt on every opening, but mContentView is created once and reused. dialog
     * is shared by the loading request and the commit request.
     */
    private PopupWindow titleWindow;
    private ListView mContentView;
    private Dialog dialog;
    /**
     * backlogDetailBean and mConfig are assigned by the load response. The adapters and initButton
     * read them, so they stay null until a load succeeds.
     */
    private BacklogDetailBean backlogDetailBean;
    /**
     * Created once per fragment instance, on the first successful load. A later load keeps the
     * earlier object and its values. The adapters, the comment watcher and the button handlers all
     * write into it.
     */
    private BacklogDetailReturnBean backlogDetailReturnBean;
    private BacklogDetailViewConfigBean mConfig;
    /**
     * Filled from the response's evidence list. AnnexAdapter sizes the grid from it, and the
     * grid's click handler indexes it by position.
     */
    private ArrayList<OtherEvidence> mList = new ArrayList<>();
    private AnnexAdapter mAdapter;
    private CbAdapter mCbAdapter;
    private TextInputsAdapter mTextInputsAdapter;


    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_backlog_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        updateInfos(Constants.URL.BACKLOG_ISDONE_DETAIL_URL);
        mLookCase.setVisibility(View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitleWindow();
            }
        });

        mGvAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mList directly, because AnnexAdapter shows exactly
                // mList.size() items in the same order.
                OtherEvidence otherEvidence = mList.get(position);
                Intent intent = new Intent(mActivity, PictureActivity.class);
                // The stored path is relative; BASEURL is prefixed to it, and the viewer is told
                // with isUrl true that it receives a URL.
                intent.putExtra("fileName", Constants.URL.BASEURL + otherEvidence.path);
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    /**
     * Acts as a toggle. A tap while the popup is showing only dismisses it; otherwise a new
     * PopupWindow wraps the reused list and is shown under the icon.
     */
    private void initTitleWindow() {
        if (titleWindow != null && titleWindow.isShowing()) {
            titleWindow.dismiss();
        } else {
            // The list and its click handler are built once. Later openings reuse them, and since
            // SelectorAdapter reads mFuncConfig on each layout, a new config is picked up.
            if (mContentView == null) {
                mContentView = new ListView(mActivity);
                mContentView.setAdapter(new SelectorAdapter());
                mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // SelectorAdapter labels row i from mFuncConfig[i], so the code looked up
                        // here matches the label the user tapped. A code outside these five does
                        // nothing except close the popup.
                        switch (mActivity.mFuncConfig[position]) {
                            case "vc":
                                // This needs backlogDetailBean, which is set before the response
                                // makes the icon visible. The icon is only shown when funcConfig
                                // is non-empty.
                                String caseId = backlogDetailBean.data.busCase.id;
                                Intent intent;
                                // When the activity's isComplaint is "1", the complaint
                                // description screen opens instead of the case viewer; both
                                // receive the case id.
                                if ("1".equals(mActivity.isComplaint)) {
                                    intent = new Intent(mActivity, ComplaintDesActivity.class);
                                } else {
                                    intent = new Intent(mActivity, LookCaseActivity.class);
                                }
                                intent.putExtra("caseId", caseId);
                                startActivity(intent);
                                break;
                            case "dt":
                                Toast.makeText(mActivity, "点击了下载模版", Toast.LENGTH_SHORT).show();
                                break;
                            case "es":
                                Toast.makeText(mActivity, "点击了电子签章", Toast.LENGTH_SHORT).show();
                                break;
                            case "pr":
                                Toast.makeText(mActivity, "点击了打印", Toast.LENGTH_SHORT).show();
                                break;
                            case "ed":
                                Toast.makeText(mActivity, "点击了编辑", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        titleWindow.dismiss();
                    }
                });
            }
            // The last argument makes the popup focusable. With the background set below, the
            // platform then lets back or an outside touch dismiss it.
            titleWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            titleWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int location[] = new int[2];
            more.getLocationOnScreen(location);
            // NO_GRAVITY places the popup at raw screen coordinates, just below the icon: the
            // icon's top y plus its measured height.
            titleWindow.showAtLocation(more, Gravity.NO_GRAVITY, location[0], location[1] + more.getMeasuredHeight());
            titleWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            // The screen is dimmed after showing. The dismiss listener undoes this, whether
            // dismissal comes from the toggle, a menu row or an outside touch.
            UIUtil.windowDark(mActivity);
        }
    }

    /**
     * Menu rows for the "more" popup, one per code in mFuncConfig; a null array gives no rows.
     * Each row is inflated fresh, and an unknown code keeps the layout's own text.
     */
    class SelectorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mActivity.mFuncConfig != null ? mActivity.mFuncConfig.length : 0;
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
            TextView tv = (TextView) view.findViewById(R.id.tv);
            switch (mActivity.mFuncConfig[position]) {
                case "vc":
                    tv.setText("查看案件");
                    break;
                case "dt":
                    tv.setText("下载模版");
                    break;
                case "es":
                    tv.setText("电子签章");
                    break;
                case "pr":
                    tv.setText("打印");
                    break;
                case "ed":
                    tv.setText("编辑");
                    break;
            }
            return view;
        }
    }

    /**
     * Shows a loading dialog that back can cancel but an outside touch cannot, then posts the case
     * id as "id".
     */
    private void updateInfos(String backlogIsdoneDetailUrl) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(backlogIsdoneDetailUrl).addParams("id", mActivity.mCurrentCaseId).build().execute(new MyCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "数据加载失败,网络不给力.", Toast.LENGTH_SHORT).show();
                // On network failure the grid still gets an adapter over mList, which is empty on
                // a first load or keeps the previous evidence.
                mAdapter = new AnnexAdapter();
                mGvAnnex.setAdapter(mAdapter);
                dialog.dismiss();
            }

            @Override
            public void onResponse(final String response, int id) {
                Log.e("123", response);
                try {
                    Gson gson = new Gson();
                    // A missing data or node object throws inside this try. The catch shows a
                    // failure toast, and finally dismisses the dialog on every path.
                    backlogDetailBean = gson.fromJson(response, BacklogDetailBean.class);
                    // Joins three node fields, so corresponding text "A", node "B" and state "C"
                    // give the title "A > B > C".
                    mTitle.setText(backlogDetailBean.data.node.correspondingNodeText + " > " + backlogDetailBean.data.node.nodeName + " > " + backlogDetailBean.data.node.nodeState);
                    final String viewConfig = backlogDetailBean.data.node.viewConfig;
                    final String funcConfig = backlogDetailBean.data.node.funcConfig;
                    List<BacklogDetailBean.Data.EvidenceList> evidenceList = backlogDetailBean.data.evidenceList;
                    // Each evidence entry is copied into the grid's list, replacing its contents. A
                    // null list leaves the grid empty.
                    mList.clear();
                    if (evidenceList != null) {
                        for (BacklogDetailBean.Data.EvidenceList list : evidenceList) {
                            OtherEvidence otherEvidence = new OtherEvidence();
                            otherEvidence.id = list.id;
                            otherEvidence.path = list.filePath;
                            mList.add(otherEvidence);
                        }
                    }
                    // A new adapter is set on every load, so the grid redraws from the refilled
                    // list.
                    mAdapter = new AnnexAdapter();
                    mGvAnnex.setAdapter(mAdapter);
                    if (TextUtils.isEmpty(funcConfig)) {
                        more.setVisibility(View.GONE);
                    } else {
                        more.setVisibility(View.VISIBLE);
                    }
                    // Splits the comma list into the menu codes, so "vc,pr" gives two rows, "查看案件"
                    // and "打印". A null funcConfig gives a null array and an empty menu.
                    mActivity.mFuncConfig = funcConfig != null ? funcConfig.split(",") : null;
                    // The attachment label shows only when hasAttachment is exactly "1".
                    mAnnex.setVisibility("1".equals(backlogDetailBean.data.node.hasAttachment) ? View.VISIBLE : View.GONE);
                    Log.e("config", viewConfig);
                    // viewConfig is a JSON string inside the response. It is parsed a second time
                    // into the checkbox, text-input, button and comment-hint config.
                    mConfig = gson.fromJson(viewConfig, BacklogDetailViewConfigBean.class);
                    // The id and the server's comment are seeded only when the bean is first
                    // created. Checkbox and text-input values are added later, as those rows are
                    // built.
                    if (backlogDetailReturnBean == null) {
                        backlogDetailReturnBean = new BacklogDetailReturnBean();
                        backlogDetailReturnBean.id = mActivity.mCurrentCaseId;
                        backlogDetailReturnBean.comment = backlogDetailBean.data.comment;
                    }
                    // The adapters are created once but set again, so the lists rebuild from the
                    // new mConfig.
                    if (mCbAdapter == null) {
                        mCbAdapter = new CbAdapter();
                    }
                    mCbList.setAdapter(mCbAdapter);
                    if (mTextInputsAdapter == null) {
                        mTextInputsAdapter = new TextInputsAdapter();
                    }

                    mTextinputs.setAdapter(mTextInputsAdapter);


                    // Called last, because it reads mConfig and backlogDetailReturnBean, which are
                    // set just above.
                    initButton();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "数据加载失败..", Toast.LENGTH_SHORT).show();
                } finally {
                    dialog.dismiss();
                }
            }
        });
    }

    class AnnexAdapter extends BaseAdapter {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if (((MyGridView) parent).isOnMeasure) {
                // measuring pass only: skip loading the image
                itemView = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            } else {
                itemView = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) itemView.findViewById(R.id.iv_pic);
                final OtherEvidence otherEvidence = mList.get(position);
                // Loads BASEURL plus the relative path, crops it square, rounds the corners by 5dp
                // and fits it into a 100dp by 100dp box. DpUtil converts both sizes to pixels.
                Picasso.with(mActivity).load(Constants.URL.BASEURL + otherEvidence.path).transform(new CropSquareTransformation()).transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0)).resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100)).centerInside().into(imageview);
            }
            return itemView;
        }
    }

    /**
     * Reads mConfig without a null check. onResponse assigns it before attaching this adapter.
     */
    class CbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mConfig.checkboxs != null ? mConfig.checkboxs.size() : 0;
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
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_checkbox, null);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            final BacklogDetailViewConfigBean.Checkboxs checkboxs = mConfig.checkboxs.get(position);
            final String name = checkboxs.name;
            // Any non-empty checked string counts as checked. The checkbox's value is then written
            // into the return bean through the setter named after it. A missing setter or a null
            // value throws, and the exception is only printed.
            if (!TextUtils.isEmpty(checkboxs.checked)) {
                checkbox.setChecked(true);
                try {
                    invoke(backlogDetailReturnBean, name, checkboxs.value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            checkbox.setText(checkboxs.label);
            // Disabled, because a handled item is shown read-only. Unchecked boxes write nothing
            // to the return bean.
            checkbox.setEnabled(false);

            return view;
        }
    }

    class TextInputsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mConfig != null && mConfig.textInputs != null ? mConfig.textInputs.size() : 0;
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
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_textinputs, null);
            EditText editText = (EditText) view.findViewById(R.id.et_textinputs);
            TextView textView = (TextView) view.findViewById(R.id.tv_textinputsname);
            final BacklogDetailViewConfigBean.TextInputs textInputs = mConfig.textInputs.get(position);
            final String name = textInputs.name;
            textView.setText(textInputs.label);
            // The value is shown and also copied into the return bean by name. This happens every
            // time the row is built, so the same value is written again when the row is rebuilt.
            editText.setText(textInputs.value);
            try {
                invoke(backlogDetailReturnBean, name, textInputs.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editText.setEnabled(false);
            return view;
        }
    }

    // calls the bean's setter for the given field name via reflection
    private Object invoke(Object obj, String fieldName, Object value) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Builds the setter name by upper-casing the first letter, so "comment" becomes
        // "setComment". An empty name throws here, and the callers only print the exception.
        String firstWord = fieldName.substring(0, 1).toUpperCase();
        String methodName = String.format("set%s%s", firstWord, fieldName.substring(1));
        // getMethod finds only public methods whose parameter type exactly matches the value's
        // runtime class. A String value therefore needs a setter taking String, and a null value
        // throws before any lookup.
        Method method = obj.getClass().getMethod(methodName, value.getClass());
        method.invoke(obj, value);
        return obj;
    }

    /**
     * Does nothing when the config has no buttons; the comment box setup below is skipped as well.
     * Button i fills slot btn(i+1) and becomes visible, and the remaining slots keep their layout
     * visibility.
     */
    private void initButton() {
        if (mConfig.buttons != null) {
            ArrayList<TextView> btnList = new ArrayList<>();
            btnList.add(btn1);
            btnList.add(btn2);
            btnList.add(btn3);
            btnList.add(btn4);
            btnList.add(btn5);
            Log.e("123", btnList.size() + "                " + mConfig.buttons.size() + "");
            for (int i = 0; i < mConfig.buttons.size(); i++) {
                TextView view = btnList.get(i);
                final BacklogDetailViewConfigBean.Buttons buttons = mConfig.buttons.get(i);
                view.setText(buttons.label);
                view.setVisibility(View.VISIBLE);
                // A "handover" button records the routing fields, publishes the bean on the
                // activity and opens the transmit fragment. Any other button records the same
                // fields, flags backLogIsCommit on the activity and commits directly.
                if ("handover".equals(buttons.name)) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backlogDetailReturnBean.nextNodeCode = buttons.nodeCode;
                            backlogDetailReturnBean.clickedButton = buttons.name;
                            backlogDetailReturnBean.nextOperator = buttons.nextExecutor;
                            mActivity.backlogDetailReturnBean = backlogDetailReturnBean;
                            addFragment(new BacklogTransmitFragment());
                        }
                    });
                } else {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backlogDetailReturnBean.nextNodeCode = buttons.nodeCode;
                            backlogDetailReturnBean.clickedButton = buttons.name;
                            backlogDetailReturnBean.nextOperator = buttons.nextExecutor;
                            mActivity.backLogIsCommit = true;
                            commitData();
                        }
                    });
                }
            }
            // Uses the config's commentTips as the hint, or the default prompt when it is null or
            // empty.
            mComment.setHint(TextUtils.isEmpty(mConfig.commentTips) ? "说点什么吧..." : mConfig.commentTips);

            // Keeps the bean's comment in step with the box. The watcher is added before the
            // setText below, so that call writes the same text back into the bean.
            mComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    backlogDetailReturnBean.comment = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            Log.e("comment", String.valueOf(backlogDetailReturnBean.comment));
            mComment.setText(backlogDetailReturnBean.comment);
            // Disabled after it is filled, so the comment stays as the server sent it.
            mComment.setEnabled(false);

        }
    }

    /**
     * Serializes the whole return bean to JSON and posts it as processJsonStr, reusing the loading
     * dialog.
     */
    private void commitData() {

        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Gson gson = new Gson();
        String json = gson.toJson(backlogDetailReturnBean);
        Log.e("123", json);
        HttpUtils.post().url(Constants.URL.BACKLOG_ISDONE_DETAIL_COMMIT_URL).addParams("processJsonStr", json).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog closes but the fragment stays open, so the same button can
                // be pressed again.
                e.printStackTrace();
                Toast.makeText(mActivity, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("123", response);
                MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                // A parsed reply with status 0 shows its message and keeps the fragment open. A
                // null result or any other status removes the fragment.
                if (msgBean != null && msgBean.status == 0) {
                    Toast.makeText(getActivity(), msgBean.msg, Toast.LENGTH_SHORT).show();

                } else {
                    removeFragment();
                }

            }
        });
    }
}
