/*
 * Shows one case-process node, lets the user attach pictures and fill in the node's configured
 * fields, and submits the result. initView starts updateInfos, whose response fills the title, the
 * evidence thumbnails in mList, the parsed view configuration mConfig, the submission object
 * backlogDetailReturnBean and the action buttons, then fetches document pictures for the pager.
 * Checkbox rows, text rows, the comment box and the buttons all write into backlogDetailReturnBean
 * by property name, and commitData posts it as JSON. Pictures from the camera or album come back
 * through onActivityResult, are uploaded by upLoadOtherFile and join mList; a long press deletes
 * one on the server. Flags and ids on mActivity are shared with the activity and other fragments.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import android.widget.CompoundButton;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.ComplaintDesActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BacklogDetailBean;
import hunan2046.spring.wqds2046.bean.BacklogDetailReturnBean;
import hunan2046.spring.wqds2046.bean.BacklogDetailViewConfigBean;
import hunan2046.spring.wqds2046.bean.DocPicUrl;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.OtherEvidence;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.ThreadManager;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.PicUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.AutoHeightViewPager;
import hunan2046.spring.wqds2046.view.DecimalInputFilter;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.ScalePageTransformer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import okhttp3.Call;

/**
 * mConfig, backlogDetailBean and backlogDetailReturnBean stay null until the first successful
 * detail response, and most code that reads them does not check for null. Adapters, initButton and
 * initAcceptView must therefore only run after that response has been handled.
 */
public class BacklogDetailFragment extends BaseFragment
{

    @Bind(R.id.tv_annex)
    protected TextView mAnnex;


    @Bind(R.id.attachmentTips)
    protected TextView attachmentTips;


    @Bind(R.id.tv_title_lookcase)
    protected TextView mLookCase;

    @Bind(R.id.iv_title_lookcase)
    protected ImageView more;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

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
     * Function menu list, created on the first opening and placed into each new titleWindow
     * afterwards.
     */
    private ListView mContentView;

    /**
     * Picture-source popup; showAddAnnexWindow toggles it and onDestroy dismisses it if it is
     * still showing.
     */
    private PopupWindow mWindow;

    /**
     * Function menu shown under the more icon; a new instance is built on every opening.
     */
    private PopupWindow titleWindow;

    /**
     * Absolute path the camera was told to write to. takePicture sets it and the capture result
     * uploads this path, not anything carried in the result Intent.
     */
    private String mFileName;

    @Bind(R.id.preComment)
    protected TextView preComment;

    /**
     * Parsed detail response; its node fields decide which widgets show and which page layout
     * initAcceptView picks.
     */
    private BacklogDetailBean backlogDetailBean;

    /**
     * The submission. It is created once per fragment from the first response, holding the case id
     * and the server's comment. Buttons, checkbox rows, text rows and the comment box then fill
     * it, and commitData serializes it whole. The handover button also hands it to other screens
     * through mActivity.backlogDetailReturnBean.
     */
    private BacklogDetailReturnBean backlogDetailReturnBean;
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_backlog_detail;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A null mWindow means the picture-source popup was never opened, so there is nothing to
        // dismiss.
        if (mWindow==null)
            return;
        if (mWindow.isShowing())
            mWindow.dismiss();
    }

    /**
     * Evidence shown in the thumbnail grid, in display order. Grid positions index straight into
     * it. Server items are tagged FROM_NET and uploaded ones FROM_LOCAL.
     */
    private ArrayList<OtherEvidence> mList = new ArrayList<>();

    /**
     * Type tags for OtherEvidence. FROM_NET paths are relative and get BASEURL prepended before
     * loading; FROM_LOCAL paths are files on the device. An item with any other type is neither
     * drawn nor opened.
     */
    private String FROM_NET = "fromnet";
    private String FROM_LOCAL = "fromlocal";

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        ButterKnife.bind(this,view);
        // Returning here after a transmit or a commit pops this page, and the setup below is
        // skipped.
        if (mActivity.BACK_FROM_TRANSMIT||mActivity.backLogIsCommit)
        {
            removeFragment();
            return;
        }
        // The request runs asynchronously, so the listeners below are in place before any data
        // arrives and grid taps only do something once mList is filled.
        updateInfos(Constants.URL.BACKLOG_DETAIL_URL);
        // The look-case title text always stays hidden; viewing the case goes through the menu's
        // vc entry instead.
        mLookCase.setVisibility(View.GONE);
        more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                initTitleWindow();
            }
        });

        // Long press first asks for confirmation. The pressed position is captured, and the item
        // is read from mList by that index only when the user confirms.
        mGvAnnex.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                new AlertDialog.Builder(mActivity).setTitle("提示:").setMessage("确认删除您所选中的图片吗?").setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        OtherEvidence otherEvidence = mList.get(position);
                        deleteEvidence(otherEvidence);
                    }
                }).show();
                // Returning true consumes the long press, so the item-click handler does not also
                // open the picture.
                return true;
            }
        });
        mGvAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                OtherEvidence otherEvidence = mList.get(position);
                // A net item opens the viewer with the full server URL and isUrl true; a local
                // item passes its file path with isUrl false.
                if (otherEvidence.type.equals(FROM_NET))
                {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName",Constants.URL.BASEURL+otherEvidence.path);
                    intent.putExtra("isUrl",true);
                    startActivity(intent);
                }else if (otherEvidence.type.equals(FROM_LOCAL))
                {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName",otherEvidence.path);
                    intent.putExtra("isUrl",false);
                    startActivity(intent);
                }
            }
        });


        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back only pops this page, without posting anything.
                removeFragment();
            }
        });

        mAnnex.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showAddAnnexWindow();
            }
        });
    }

    /**
     * Requests the document page images for the current template and case. paramStr is built by
     * hand as a JSON object, e.g. bus case id 42 gives {"case_id":"42"}. On success the loading
     * dialog is not closed here: it travels through initViewPager to each page's image callback,
     * and the first page load to finish or fail closes it. A null, data-less, empty or unparseable
     * response just closes it and leaves the pager unchanged.
     */
    private void getDocPicUrl()
    {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.GET_DOCPIC_URL).addParams("templateCode", mActivity.mCurrenttemplateCode).addParams("paramStr", "{\"case_id\":\"" + mActivity.mCurrentBusCaseId + "\"}").addParams("docType", "image").build().execute(new MyCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                dialog.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id)
            {
                try
                {
                    Log.e("123", response);
                    Gson gson = new Gson();
                    DocPicUrl docPicUrl = gson.fromJson(response, DocPicUrl.class);
                    if (docPicUrl == null || docPicUrl.data == null)
                    {
                        dialog.dismiss();
                        return;
                    }
                    final List<String> data = docPicUrl.data;
                    if (data.size() == 0)
                    {
                        dialog.dismiss();
                        return;
                    }
                    initViewPager(data, dialog);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    private void initViewPager(List<String> data, Dialog dialog)
    {
        // All pages are built up front, one per returned URL, before the adapter is set.
        ArrayList<View> mViews = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
        {
            mViews.add(initAcceptView(i, data, dialog));
        }
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // The offscreen limit equals the page count, so the pager keeps every page attached
        // instead of destroying them during swipes; e.g. 3 images give a limit of 3.
        mViewPager.setOffscreenPageLimit(data.size());
        mViewPager.setAdapter(new ComplaintViewAdapter(mViews));
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Bind(R.id.viewpager)
    protected AutoHeightViewPager mViewPager;

    /**
     * View configuration parsed from node.viewConfig: buttons, checkbox rows, text rows, the
     * comment hint and attachment tips. It is null until the first successful detail response.
     */
    private BacklogDetailViewConfigBean mConfig;


    /**
     * Builds one pager page for data[i], choosing layout and image size from two conditions. When
     * attachments are allowed and a comment hint exists, it uses viewpager_docpic at 240x320 dp.
     * When exactly one of them holds, it uses viewpager_docpic_1 at 300x400 dp. When neither
     * holds, it uses viewpager_docpic_2 at 360x480 dp.
     */
    private View initAcceptView(int i, List<String> data, final Dialog dialog)
    {
        View inflate;
        if ("1".equals(backlogDetailBean.data.node.hasAttachment)||!TextUtils.isEmpty(mConfig.commentTips))
        {
            if ("1".equals(backlogDetailBean.data.node.hasAttachment)&&!TextUtils.isEmpty(mConfig.commentTips))
            {
                inflate = mActivity.getLayoutInflater().inflate(R.layout.viewpager_docpic, null);
            }else
            {
                inflate = mActivity.getLayoutInflater().inflate(R.layout.viewpager_docpic_1, null);
            }
        }else
        {
            inflate = mActivity.getLayoutInflater().inflate(R.layout.viewpager_docpic_2, null);
        }

        TextView currentnum = (TextView) inflate.findViewById(R.id.currentnum);
        // The page label is one-based: i = 0 of 3 pages shows 1 and 3.
        currentnum.setText((i + 1) + "");
        TextView totalpagenum = (TextView) inflate.findViewById(R.id.totalpagenum);
        totalpagenum.setText(data.size() + "");

        final String path = data.get(i);
        ImageView iv = (ImageView) inflate.findViewById(R.id.iv_docpic);
        if ("1".equals(backlogDetailBean.data.node.hasAttachment)||!TextUtils.isEmpty(mConfig.commentTips))
        {
            if ("1".equals(backlogDetailBean.data.node.hasAttachment)&&!TextUtils.isEmpty(mConfig.commentTips))
            {
                // The current time is appended as a query string, so every load uses a fresh URL
                // and Picasso fetches the page again instead of reusing a copy cached under an
                // earlier URL.
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + path+"?"+System.currentTimeMillis())
                        .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 320))

                        .centerInside()
                        .into(iv, new Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                // Every page shares the same loading dialog; the isShowing check
                                // turns all callbacks after the first into no-ops.
                                if (dialog != null && dialog.isShowing())
                                {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError()
                            {
                                // A failed page still closes the dialog so the screen is not left
                                // blocked, and the toast reports the load failure.
                                Toast.makeText(mActivity, "网络超时,图片加载失败", Toast.LENGTH_SHORT).show();
                                if (dialog != null && dialog.isShowing())
                                {
                                    dialog.dismiss();
                                }
                            }
                        });
            }else
            {
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + path+"?"+System.currentTimeMillis())
                        .resize(DpUtil.dip2px(mActivity, 300), DpUtil.dip2px(mActivity, 400))

                        .centerInside()
                        .into(iv, new Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                if (dialog != null && dialog.isShowing())
                                {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError()
                            {
                                Toast.makeText(mActivity, "网络超时,图片加载失败", Toast.LENGTH_SHORT).show();
                                if (dialog != null && dialog.isShowing())
                                {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        }else
        {
            Picasso.with(mActivity)
                    .load(Constants.URL.BASEURL + path+"?"+System.currentTimeMillis())
                    .resize(DpUtil.dip2px(mActivity, 360), DpUtil.dip2px(mActivity, 480))

                    .centerInside()
                    .into(iv, new Callback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            if (dialog != null && dialog.isShowing())
                            {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError()
                        {
                            Toast.makeText(mActivity, "网络超时,图片加载失败", Toast.LENGTH_SHORT).show();
                            if (dialog != null && dialog.isShowing())
                            {
                                dialog.dismiss();
                            }
                        }
                    });
        }

        iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                // The full-screen viewer gets the same path with view=1 as its query in place of
                // the time stamp.
                intent.putExtra("fileName", Constants.URL.BASEURL+path+"?view=1");
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        return inflate;
    }

    /**
     * Serves the views built in initViewPager. instantiateItem adds the stored view itself and
     * returns it as the page key, and isViewFromObject compares by identity. A destroyed page is
     * later re-added as the same View, with its loaded image intact.
     */
    class ComplaintViewAdapter extends PagerAdapter
    {
        ArrayList<View> mViews;

        public ComplaintViewAdapter(ArrayList<View> views)
        {
            mViews = views;
        }

        @Override
        public int getCount()
        {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }


    }

    /**
     * Deletes one evidence item on the server by its id. On any HTTP response it removes that same
     * object from mList and refreshes the grid without inspecting the body. On a network error
     * only the dialog closes and the item stays listed.
     */
    private void deleteEvidence(final OtherEvidence otherEvidence)
    {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.DELETE_EVIDENCE_URL).addParams("id", otherEvidence.id).build().execute(new MyCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id)
            {
                dialog.dismiss();
                Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                mList.remove(otherEvidence);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitleWindow()
    {
        // A tap while the menu shows dismisses it. Otherwise a new PopupWindow is built around the
        // reused mContentView, shown below the more icon, and the activity is dimmed until the
        // dismiss listener lightens it.
        if (titleWindow !=null&& titleWindow.isShowing())
        {
            titleWindow.dismiss();
        }else
        {
            if (mContentView==null)
            {
                mContentView = new ListView(mActivity);
                mContentView.setAdapter(new SelectorAdapter());
                mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Entries are matched by position against the same mFuncConfig array
                        // SelectorAdapter labels from, so each label and action agree. vc opens
                        // the complaint description or the case viewer depending on
                        // mActivity.isComplaint; ra opens the reassignment fragment; dt, es, pr
                        // and ed only show a toast. An unknown code just closes the menu.
                        switch (mActivity.mFuncConfig[position])
                        {
                            case "vc":
                                String caseId = backlogDetailBean.data.busCase.id;
                                Intent intent;

                                if ("1".equals(mActivity.isComplaint)){
                                    intent = new Intent(mActivity, ComplaintDesActivity.class);
                                }else{
                                    intent = new Intent(mActivity, LookCaseActivity.class);
                                }

                                intent.putExtra("caseId",caseId);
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
                            case "ra":
                                addFragment(new ReDistributeCaseFragment());
                                break;
                        }
                        titleWindow.dismiss();
                    }
                });
            }
            // The previous window has been dismissed by this point, which detaches mContentView so
            // it can be placed in the new one.
            titleWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            titleWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            more.getLocationOnScreen(location);
            // The icon's screen coordinates are used with NO_GRAVITY, putting the menu's top-left
            // at the icon's left edge, one icon height lower; e.g. an icon at (900, 60) with
            // height 48 places it at (900, 108).
            titleWindow.showAtLocation(more, Gravity.NO_GRAVITY, location[0], location[1] + more.getMeasuredHeight());

            titleWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    UIUtil.windowLight(mActivity);
                }
            });
            UIUtil.windowDark(mActivity);
        }
    }

    /**
     * Labels for the mFuncConfig codes; an unknown code leaves the row's text as the layout
     * defines it. Rows are inflated fresh on every call.
     */
    class SelectorAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // mFuncConfig is null until the detail response sets it, which gives an empty menu.
            return mActivity.mFuncConfig != null ? mActivity.mFuncConfig.length : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            switch (mActivity.mFuncConfig[position])
            {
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
                case "ra":
                    tv.setText("重新分配");
                    break;
            }
            return view;
        }
    }

    /**
     * Loads the case detail for mActivity.mCurrentCaseId and sets the whole screen up from it. The
     * finally block closes the loading dialog on every path of onResponse, including the early
     * return on status 0 and any exception, which is only printed. In those cases the widgets keep
     * their layout state. getDocPicUrl, started at the end, opens its own dialog.
     */
    private void updateInfos(String backlogIsdoneDetailUrl)
    {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(backlogIsdoneDetailUrl).addParams("id", mActivity.mCurrentCaseId).build().execute(new MyCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {

                Toast.makeText(mActivity, "数据加载失败,网络不给力.", Toast.LENGTH_SHORT).show();
                // On a network error the grid still gets an adapter, so it shows the current
                // mList, which is empty on the first load.
                mAdapter = new AnnexAdapter();
                mGvAnnex.setAdapter(mAdapter);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.e("123", response);
                try
                {
                    Gson gson = new Gson();
                    backlogDetailBean = gson.fromJson(response, BacklogDetailBean.class);
                    // Status 0 means the server refused the request; its msg is shown and nothing
                    // else is set up.
                    if (backlogDetailBean.status == 0)
                    {
                        Toast.makeText(mActivity, backlogDetailBean.msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The title joins three node fields with " > ", e.g. A > B > C.
                    mTitle.setText(backlogDetailBean.data.node.correspondingNodeText + " > " + backlogDetailBean.data.node.nodeName + " > " + backlogDetailBean.data.node.nodeState);
                    String viewConfig = backlogDetailBean.data.node.viewConfig;
                    String funcConfig = backlogDetailBean.data.node.funcConfig;
                    List<BacklogDetailBean.Data.EvidenceList> evidenceList = backlogDetailBean.data.evidenceList;
                    // Server evidence replaces the list's contents. updateInfos is called only from
                    // initView.
                    mList.clear();
                    if (evidenceList != null)
                    {
                        for (BacklogDetailBean.Data.EvidenceList list : evidenceList)
                        {
                            // Each server item keeps its server id, which deleteEvidence later
                            // sends to remove it.
                            OtherEvidence otherEvidence = new OtherEvidence();
                            otherEvidence.id = list.id;
                            otherEvidence.path = list.filePath;
                            otherEvidence.type = FROM_NET;
                            mList.add(otherEvidence);
                        }
                    }

                    mAdapter = new AnnexAdapter();
                    mGvAnnex.setAdapter(mAdapter);

                    if (TextUtils.isEmpty(funcConfig))
                    {
                        more.setVisibility(View.GONE);
                    }else
                    {

                        more.setVisibility(View.VISIBLE);
                    }

                    // Stored on the activity for the title menu. "vc,ra" becomes two entries, and
                    // a null config gives an empty array.
                    mActivity.mFuncConfig = funcConfig == null ? new String[0] : funcConfig.split(",");

                    // Attachment controls show only when node.hasAttachment is exactly "1"; any
                    // other value, null included, hides them.
                    mAnnex.setVisibility("1".equals(backlogDetailBean.data.node.hasAttachment) ? View.VISIBLE : View.GONE);
                    attachmentTips.setVisibility("1".equals(backlogDetailBean.data.node.hasAttachment) ? View.VISIBLE : View.GONE);
                    Log.e("config", viewConfig);

                    // viewConfig is a JSON string nested inside the response and is parsed a
                    // second time here. Everything below reads the result.
                    mConfig = gson.fromJson(viewConfig, BacklogDetailViewConfigBean.class);
                    attachmentTips.setText(mConfig.attachmentTips);
                    // The previous stage's remark shows only when present, though its text is set
                    // either way.
                    preComment.setVisibility(TextUtils.isEmpty(backlogDetailBean.data.preComment) ? View.GONE : View.VISIBLE);
                    preComment.setText("上一阶段处理意见:  "+backlogDetailBean.data.preComment);


                    // Only the first response creates the submission, so values already entered
                    // survive if this runs again on the same fragment instance.
                    if (backlogDetailReturnBean==null)
                    {
                        backlogDetailReturnBean = new BacklogDetailReturnBean();
                        backlogDetailReturnBean.id = mActivity.mCurrentCaseId;
                        backlogDetailReturnBean.comment = backlogDetailBean.data.comment;
                    }


                    // Adapters are created once and re-attached. They read mConfig and
                    // backlogDetailReturnBean at draw time, so rows always show current values.
                    if (mCbAdapter ==null)
                    {
                        mCbAdapter = new CbAdapter();
                    }

                    mCbList.setAdapter(mCbAdapter);
                    if (mTextInputsAdapter==null)
                    {
                        mTextInputsAdapter = new TextInputsAdapter();
                    }
                    mTextinputs.setAdapter(mTextInputsAdapter);

                    initButton();
                    // With no template code there are no document pictures to fetch, so the pager
                    // stays hidden.
                    if (TextUtils.isEmpty(mActivity.mCurrenttemplateCode))
                    {
                        mViewPager.setVisibility(View.GONE);
                    }else
                    {
                        getDocPicUrl();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally
                {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Binds configured buttons to the five fixed button views by position: button i uses btn(i+1),
     * so the config may list at most five. Views past the configured count keep the visibility the
     * layout gives them. The comment box is set up only when buttons is non-null.
     */
    private void initButton()
    {
        if (mConfig.buttons!=null)
        {
            ArrayList<TextView> btnList = new ArrayList<>();
            btnList.add(btn1);
            btnList.add(btn2);
            btnList.add(btn3);
            btnList.add(btn4);
            btnList.add(btn5);
            Log.e("123",btnList.size()+"                "+mConfig.buttons.size());

            for (int i = 0;i<mConfig.buttons.size();i++)
            {
                TextView view = btnList.get(i);
                final BacklogDetailViewConfigBean.Buttons buttons = mConfig.buttons.get(i);
                view.setText(buttons.label);
                view.setVisibility(View.VISIBLE);
                // handover copies the button's node code, name and next executor into the
                // submission, publishes it on mActivity and opens the transmit screen without
                // posting anything here.
                if ("handover".equals(buttons.name))
                {
                    view.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            backlogDetailReturnBean.nextNodeCode=buttons.nodeCode;
                            backlogDetailReturnBean.clickedButton=buttons.name;
                            backlogDetailReturnBean.nextOperator=buttons.nextExecutor;
                            mActivity.backlogDetailReturnBean=backlogDetailReturnBean;
                            addFragment(new BacklogTransmitFragment());
                        }
                    });
                }else if ("evidenceList".equals(buttons.name))
                {
                    view.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            addFragment(new NewEvidenceDirectoryFragment());
                        }
                    });
                } else
                {
                    // Any other button commits directly; when popTips is set, a yes/no dialog
                    // comes first and only yes commits. backLogIsCommit is raised before the post
                    // so that initView pops this page if it is shown again, and commitData lowers
                    // the flag on the failure paths.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (TextUtils.isEmpty(mConfig.buttons.get(finalI).popTips))
                            {
                                backlogDetailReturnBean.nextNodeCode=buttons.nodeCode;
                                backlogDetailReturnBean.clickedButton=buttons.name;
                                backlogDetailReturnBean.nextOperator=buttons.nextExecutor;
                                mActivity.backLogIsCommit=true;
                                commitData();
                            }else
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setMessage(mConfig.buttons.get(finalI).popTips)
                                        .setPositiveButton("是", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                backlogDetailReturnBean.nextNodeCode=buttons.nodeCode;
                                                backlogDetailReturnBean.clickedButton=buttons.name;
                                                backlogDetailReturnBean.nextOperator=buttons.nextExecutor;
                                                mActivity.backLogIsCommit=true;
                                                commitData();
                                            }
                                        })
                                        .setNegativeButton("否", new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        })
                                        .setCancelable(true)
                                        .show();
                            }
                        }
                    });
                }
            }

            if (TextUtils.isEmpty(mConfig.commentTips))
            {
                mComment.setVisibility(View.GONE);
            }else
            {
                mComment.setVisibility(View.VISIBLE);
                mComment.setHint(mConfig.commentTips);
            }
            // The watcher is attached before setText, so restoring the stored comment also writes
            // it back, and every later edit keeps backlogDetailReturnBean.comment current. Its
            // first value is the server's comment from the first response.
            mComment.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    backlogDetailReturnBean.comment=s.toString();
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
            mComment.setText(backlogDetailReturnBean.comment);
        }
    }
    //确认提交
    private void commitData()
    {
        // Posts the whole submission as one JSON form field, processJsonStr. The commit flag on
        // mActivity stays raised only when the server answers with a non-zero status, and in that
        // case this page is removed. A network error, a response that parses to null, or status 0
        // resets the flag and leaves the page open for another try.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Gson gson = new Gson();
        String json = gson.toJson(backlogDetailReturnBean);
        Log.e("123", json);
        HttpUtils.post().url(Constants.URL.BACKLOG_DETAIL_COMMIT_URL).addParams("processJsonStr",json).build().execute(new MyCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                e.printStackTrace();
                Toast.makeText(mActivity, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                mActivity.backLogIsCommit=false;
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id)
            {
                dialog.dismiss();
                Log.e("123", response);
                MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                if (msgBean == null)
                {
                    mActivity.backLogIsCommit=false;
                    Toast.makeText(getActivity(), "提交失败,请重试!", Toast.LENGTH_SHORT).show();
                } else if (msgBean.status == 0)
                {
                    mActivity.backLogIsCommit=false;
                    Toast.makeText(getActivity(), msgBean.msg, Toast.LENGTH_SHORT).show();
                } else
                {
                    Toast.makeText(getActivity(), msgBean.msg, Toast.LENGTH_SHORT).show();
                    removeFragment();
                }
            }
        });
    }

    /**
     * One checkbox per mConfig.checkboxs entry, each bound to the submission property named by
     * that entry. A box is checked when the property holds a non-empty string. Checking writes the
     * entry's value and unchecking writes "", e.g. name remark with value 1 toggles getRemark()
     * between "1" and "".
     */
    class CbAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mConfig.checkboxs!=null?mConfig.checkboxs.size():0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are inflated fresh on every call and convertView is never reused, so each
            // redraw attaches a new listener to a new box.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_checkbox, null);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            final BacklogDetailViewConfigBean.Checkboxs checkboxs = mConfig.checkboxs.get(position);
            final String name = checkboxs.name;
            // The cast requires the named property's getter to return String.
            String fieldValueByName = (String) getFieldValueByName(name, backlogDetailReturnBean);
            // An unset (null) property is filled with the configured value before the check state is
            // read, so the configured value acts as the default.
            if (fieldValueByName == null)
            {
                try
                {
                    invoke(backlogDetailReturnBean,name, checkboxs.value);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The listener is set before setChecked, so a box that starts checked writes its value
            // once more through it. A box that starts unchecked fires nothing, since its state
            // does not change.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    try
                    {
                        if (isChecked)
                        {
                            invoke(backlogDetailReturnBean, name, checkboxs.value);
                        }else
                        {
                            invoke(backlogDetailReturnBean,name,"");
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            checkbox.setText(checkboxs.label);
            checkbox.setChecked(!TextUtils.isEmpty((String) getFieldValueByName(name, backlogDetailReturnBean)));
            return view;
        }
    }

    //自定义调用方法

    private Object invoke(Object obj, String ColumnName, Object value) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {

        // Builds the setter name by upper-casing the property's first character, e.g. comment
        // gives setComment. It then finds a public setter whose parameter type is exactly the
        // runtime class of value, so a String value needs a setter taking String. A null value, an
        // empty name or a missing setter throws, and every caller catches and prints the
        // exception.
        String firstWord = ColumnName.substring(0, 1).toUpperCase();
        String methodName = String.format("set%s%s", firstWord, ColumnName.substring(1));
        Method m = obj.getClass().getMethod(methodName, value.getClass());
        m.invoke(obj, value);
        return obj;
    }

    private Object getFieldValueByName(String fieldName, Object o)
    {
        // Reads a property through its public no-argument getter, named the same way, e.g. comment
        // gives getComment. Any failure, such as a missing getter or an empty name, is swallowed
        // and returns null. The adapters treat that null like an unset property and try to fill it
        // with the configured value.
        Object value = null;
        try
        {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            value = method.invoke(o);
        } catch (Exception e)
        {

        }
        return value;
    }

    /** 声明相机拍照的请求码 */
    public static final int CAPTURE_REQUEST_CODE = 100;

    /** 声明从相册去选择的请求码 */
    public static final int PICK_REQUEST_CODE = 200;
    /** 文件选择的请求码 */
    public static final int FILE_SELECT_CODE = 300;

    private void showAddAnnexWindow()
    {
        // Toggles the picture-source sheet, shown at the bottom of the window that holds mAnnex;
        // each opening builds a fresh view and PopupWindow. Every choice closes the sheet, and its
        // dismiss listener lightens the dimmed window again.
        if (mWindow!=null&& mWindow.isShowing())
        {
            mWindow.dismiss();
        }else
        {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_annexselector, null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(mAnnex, Gravity.BOTTOM, 0, 0);
            UIUtil.windowDark(getActivity());

            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    UIUtil.windowLight(getActivity());
                }
            });

            TextView takePic = (TextView) view.findViewById(R.id.tv_takepic);
            TextView selectPic = (TextView) view.findViewById(R.id.tv_selectpic);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

            takePic.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The camera path is kept in mFileName because the capture result is uploaded
                    // from that field.
                    mFileName = takePicture();

                    mWindow.dismiss();
                }
            });

            selectPic.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openAlbum();
                    mWindow.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mWindow.dismiss();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by request code; any result other than RESULT_OK is ignored. Album
        // results resolve the returned content Uri to a file path before uploading. File-chooser
        // results are resolved and logged only.
        if (requestCode == CAPTURE_REQUEST_CODE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                upLoadOtherFile(mFileName);
            }
        } else if (requestCode == PICK_REQUEST_CODE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                //从相册得到的数据
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String realPath = getRealPathFromURI(uri);
                Log.e("uri", realPath);
                upLoadOtherFile(realPath);
            }
        } else if (requestCode == FILE_SELECT_CODE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                String realPath = getRealPathFromURI(uri);
                Log.e("uri", realPath);
            }
        }

    }


    /**
     * Compresses the picture off the main thread into the app's external Pictures folder as <case
     * id>.jpg. It then posts the copy as multipart part o0001 under a timestamped file name,
     * together with both case ids and category qita. The compressed copy is deleted once any
     * response arrives, while a network error leaves it in place.
     */
    private void upLoadOtherFile(final String fileName)
    {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ThreadManager.getSmalllPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                final File file = PicUtil.compressImage(fileName, UIUtil.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), mActivity.mCurrentCaseId + ".jpg", false);
                HttpUtils.post()
                        .addFile("o0001", System.currentTimeMillis() + ".jpg", file)
                        .url(Constants.URL.UPLOAD_CASEFILE_URL)
                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .addParams("processId", mActivity.mCurrentCaseId)
                        .addParams("category", "qita")
                        .build()
                        .execute(new MyCallback()
                        {
                            @Override
                            public void onError(Call call, Exception e, int id)
                            {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(mActivity, "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id)
                            {
                                dialog.dismiss();
                                file.delete();
                                Log.e("123", response);
                                Gson gson = new Gson();
                                MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                                // A null body, missing data or empty data counts as failure. The
                                // server's msg is shown when it has one, otherwise a generic retry
                                // message.
                                if (msgBean == null || msgBean.data == null || msgBean.data.isEmpty())
                                {
                                    Toast.makeText(mActivity, msgBean != null && !TextUtils.isEmpty(msgBean.msg) ? msgBean.msg : "上传失败,请重试!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(mActivity, "上传成功!", Toast.LENGTH_SHORT).show();
                                // The new item records the original picture path, not the deleted
                                // compressed copy, and the id from the first entry of
                                // msgBean.data, which deletion needs.
                                OtherEvidence otherEvidence = new OtherEvidence();
                                otherEvidence.type = FROM_LOCAL;
                                otherEvidence.path = fileName;
                                otherEvidence.id = msgBean.data.get(0).id;
                                mList.add(otherEvidence);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    /**
     * updateInfos sets this on both success and error. Deletions and uploads only notify it, so
     * they rely on updateInfos having run.
     */
    private AnnexAdapter mAdapter;
    private CbAdapter mCbAdapter;
    private TextInputsAdapter mTextInputsAdapter;


    /**
     * Thumbnail grid over mList, where position maps directly to the mList index. It must be
     * attached to a MyGridView, because getView casts its parent to one.
     */
    class AnnexAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View inflate;

            // While the parent reports isOnMeasure, the row is inflated without loading an image,
            // so measuring starts no Picasso requests. Only the real layout pass loads pictures.
            if (((MyGridView) parent).isOnMeasure)
            {
                inflate = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
            } else
            {
                inflate = mActivity.getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageview = (ImageView) inflate.findViewById(R.id.iv_pic);
                OtherEvidence otherEvidence = mList.get(position);
                if (otherEvidence.type.equals(FROM_LOCAL))
                {
                    // Both sources get the same 100 dp square crop with 5 dp rounded corners.
                    // Local items load from the file, net items from BASEURL plus the relative
                    // path.
                    Picasso.with(mActivity)
                            .load(new File(otherEvidence.path))
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside()
                            .into(imageview);

                }else if (otherEvidence.type.equals(FROM_NET))
                {
                    Picasso.with(mActivity)
                            .load(Constants.URL.BASEURL + otherEvidence.path)
                            .transform(new CropSquareTransformation())
                            .transform(new RoundedCornersTransformation(DpUtil.dip2px(mActivity, 5), 0))
                            .resize(DpUtil.dip2px(mActivity, 100), DpUtil.dip2px(mActivity, 100))
                            .centerInside()
                            .into(imageview);

                }
                Log.e("123", "调用了");
            }
            return inflate;
        }
    }

    /**
     * One labelled edit row per mConfig.textInputs entry, bound by name to a String property of
     * the submission in the same way as the checkbox rows. A row whose type is num gets a decimal
     * keyboard and a DecimalInputFilter.
     */
    class TextInputsAdapter extends BaseAdapter{

        @Override
        public int getCount()
        {
            return mConfig!=null&&mConfig.textInputs!=null?mConfig.textInputs.size():0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_textinputs, null);
            EditText editText = (EditText) inflate.findViewById(R.id.et_textinputs);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_textinputsname);
            BacklogDetailViewConfigBean.TextInputs textInputs = mConfig.textInputs.get(position);
            final String name = textInputs.name;
            textView.setText(textInputs.label);
            editText.setHint(textInputs.inputTips);
            if (textInputs.type!=null&&textInputs.type.equals("num"))
            {
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new DecimalInputFilter(7,2)});

            }
            String fieldValueByName = (String) getFieldValueByName(name, backlogDetailReturnBean);
            // The configured value is only a starting value: a field the user has cleared holds
            // "" and keeps it when the list is drawn again.
            if (fieldValueByName == null)
            {
                try
                {
                    invoke(backlogDetailReturnBean, name, textInputs.value);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    try
                    {
                        // Stored text is trimmed. Typing " 12 " saves "12", while the field keeps
                        // showing the spaces until the row is redrawn.
                        invoke(backlogDetailReturnBean,name,s.toString().trim());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
            // Set after the watcher is attached, so the restored value passes through it and is
            // stored trimmed.
            editText.setText((String) getFieldValueByName(name, backlogDetailReturnBean));
            return inflate;
        }
    }
    /**
     * 打开相机进行拍照
     */
    public String takePicture()
    {
        // Returns null when external storage is not mounted, and then nothing starts. Otherwise it
        // returns the planned path even when only a permission request went out. In that case the
        // camera is not launched and the user has to tap again after granting.
        String picFileFullName = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            //通过安卓相机应用，进行拍照【打开系统的相机应用】
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //创建一个输出路径
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            //当文件夹在SD卡中不存在时，创建该文件夹
            if (!file.exists())
            {
                file.mkdirs();
            }
            //创建一个文件
            File outFile = new File(file, System.currentTimeMillis() + ".jpg");

            // The path is fixed before the camera runs because the image is written to it through
            // EXTRA_OUTPUT.
            picFileFullName = outFile.getAbsolutePath();
            //把文件保存然后发送给系统/相机app
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            int permissionCheck= ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            if(permissionCheck!= PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.CAMERA},123);
            } else
            {
                startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }
        }
        return picFileFullName;
    }

    /**
     * 从相册中选择相片
     */
    public void openAlbum()
    {
        //从本地相册中选择获取图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //设置类型为图片类型
        intent.setType("image/*");
        // Album access is gated on WRITE_EXTERNAL_STORAGE. When that permission is missing, only
        // the permission request goes out and the picker does not open on this tap.
        int permissionCheck= ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionCheck!= PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
        } else
        {
            startActivityForResult(intent, PICK_REQUEST_CODE);

        }

    }

    /**
     * 打开手机系统中的文件夹进行选择文件
     */
    public void OpenSystemFile()
    {
        // Lets the user pick any openable file; the result arrives under FILE_SELECT_CODE. If no
        // app can handle the chooser, the ActivityNotFoundException is swallowed and nothing
        // happens.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try
        {
            //Pass now to intent selector to create a chooser title
            startActivityForResult(Intent.createChooser(intent, "请选择文件!"), FILE_SELECT_CODE);

        } catch (ActivityNotFoundException ex)
        {
        }
    }

    /**
     * 根据uri,获取真实的路径地址【uri转uri路径】
     */
    public String getRealPathFromURI(Uri contentUri)
    {
        String res = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e)
        {
            //针对从文件管理器内部，拿到的uri与Intent给的不同
            res = contentUri.getPath();
        }
        return res;
    }

}
