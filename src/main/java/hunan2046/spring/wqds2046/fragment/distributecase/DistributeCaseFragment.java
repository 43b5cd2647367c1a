/*
 * Lets the user choose an authorized law office, a lawyer in it, a cooperating office and a
 * cooperating lawyer for the current case, then posts the four ids with the typed comment. Each
 * selector field opens a PopupWindow under itself, shows a loading dialog and fetches a list over
 * HTTP. LawyerHomeAdapter (offices) or LawyerAdapter (lawyers) fills the list, and tapping a row
 * writes the chosen id into one of four String fields and fills the matching text views. Those id
 * fields are the state everything shares: the guards in initListener and the checks in submit read
 * them, and choosing an authorized office clears the lawyer and both cooperation ids. Office
 * replies are kept in mLawyerOfficeList and lawyer replies in mList, and each popup's search box
 * filters those fields by substring.
 */
package hunan2046.spring.wqds2046.fragment.distributecase;

import android.app.Dialog;
import android.content.Intent;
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
import hunan2046.spring.wqds2046.activity.ComplaintDesActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

/**
 * 分配案件
 */
public class DistributeCaseFragment extends BaseFragment {

    /**
     * Filled by the ViewBinder when initView calls ButterKnife.bind. They are null before that, so
     * nothing may touch them earlier.
     */
    @Bind(R.id.btn_back_creg) protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg) protected TextView mTitle;
    @Bind(R.id.tv_submit) protected TextView submit;
    @Bind(R.id.tv_title_goodslist) protected TextView lookCase;

    /**
     * These text views show the chosen authorized office's name, address and phone. Tapping the
     * name field opens the office picker.
     */
    @Bind(R.id.authorizedLawyerOffice) protected TextView authorizedLawyerOffice;
    @Bind(R.id.authorizedLawyerOfficeaddress) protected TextView authorizedLawyerOfficeaddress;
    @Bind(R.id.authorizedLawyerOfficemobile) protected TextView authorizedLawyerOfficemobile;

    @Bind(R.id.authorizedLawyer) protected TextView authorizedLawyer;
    @Bind(R.id.authorizedLawyermobile) protected TextView authorizedLawyermobile;

    @Bind(R.id.CooperationLawyerOffice) protected TextView CooperationLawyerOffice;
    @Bind(R.id.CooperationLawyerOfficeaddress) protected TextView CooperationLawyerOfficeaddress;
    @Bind(R.id.CooperationLawyerOfficemobile) protected TextView CooperationLawyerOfficemobile;

    @Bind(R.id.CooperationLawyer) protected TextView CooperationLawyer;
    @Bind(R.id.CooperationLawyermobile) protected TextView CooperationLawyermobile;

    @Bind(R.id.et_desc) protected TextView et_desc;

    /**
     * Containers that become visible once a pick fills their fields. Choosing a new authorized
     * office hides both cooperation containers again.
     */
    @Bind(R.id.authorizedLawyerOfficePart) protected LinearLayout authorizedLawyerOfficePart;
    @Bind(R.id.authorizedLawyerPart) protected LinearLayout authorizedLawyerPart;

    @Bind(R.id.CooperationLawyerOfficePart) protected LinearLayout CooperationLawyerOfficePart;
    @Bind(R.id.CooperationLawyerPart) protected LinearLayout CooperationLawyerPart;

    /**
     * Loading dialog of the most recent request. Every request builds a new one and overwrites
     * this field, and the callbacks dismiss whatever the field holds when they run.
     */
    private Dialog dialog;
    /**
     * Ids of the four picks. They start as null and are reset to an empty string when an earlier
     * pick changes; TextUtils.isEmpty treats both the same in every guard.
     */
    private String authorizedLawyerOfficeId;
    private String authorizedLawyerId;
    private String cooperationLawyerOfficeId;
    private String cooperationLawyerId;
    /**
     * Trimmed text of et_desc, kept current by its watcher. It starts empty, so an untouched box
     * posts an empty comment rather than null.
     */
    private String comment="";

    /**
     * 展示的数据
     */
    private List<LawyerHomeList.Data> mList;
    /**
     * 律师所列表
     */
    private LawyerHomeList mLawyerOfficeList;

    /*** 位置信息*/
    private int[] mLocation;


    /**
     * The layout whose views the ViewBinder looks up during initView.
     */
    @Override protected int getLayoutId() {
        return R.layout.fragment_distributecase;
    }

    /**
     * Binds the views first, because every later line uses them. It then sets the titles, wires
     * the back, submit and view-case buttons, tracks the comment text and attaches the picker
     * listeners.
     */
    @Override protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mTitle.setText("选择律师所");
        // Comparing with "1".equals keeps a null isComplaint from throwing. Null or any other
        // value gets the case label, which is the same test the click handler below uses.
        lookCase.setText("1".equals(mActivity.isComplaint)?"查看投诉":"查看案件");
        lookCase.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Leaves without posting, so the picks made so far are not sent.
                removeFragment();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                submit();
            }
        });


        lookCase.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = null;
                // Uses the same test as the label, so the label and the screen opened always
                // agree. Both screens receive the current case id under the extra key caseId.
                if ("1".equals(mActivity.isComplaint)) {
                    intent = new Intent(mActivity, ComplaintDesActivity.class);
                }else{
                    intent = new Intent(mActivity, LookCaseActivity.class);
                }
                intent.putExtra("caseId",mActivity.mCurrentCaseId);
                startActivity(intent);
            }
        });

        et_desc.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved on every change so submit reads the latest text without querying the view.
                // Leading and trailing spaces are dropped.
                comment = s.toString().trim();
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        // Must follow ButterKnife.bind, since it attaches listeners to bound fields.
        initListener();
    }

    /**
     * Checks the four ids in picking order and shows a toast only for the first one missing, so
     * one tap gives one message. For example, with both offices set but no authorized lawyer, it
     * stops at the second check. The request goes out only when all four are set.
     */
    private void submit() {
        if (TextUtils.isEmpty(authorizedLawyerOfficeId)) {
            Toast.makeText(mActivity, "请选择授权律师所", Toast.LENGTH_SHORT).show();
        }  else if (TextUtils.isEmpty(authorizedLawyerId)) {
            Toast.makeText(mActivity, "请选择授权律师", Toast.LENGTH_SHORT).show();
        }  else if (TextUtils.isEmpty(cooperationLawyerOfficeId)) {
            Toast.makeText(mActivity, "请选择协作律师所", Toast.LENGTH_SHORT).show();
        }  else if (TextUtils.isEmpty(cooperationLawyerId)) {
            Toast.makeText(mActivity, "请选择协作律师", Toast.LENGTH_SHORT).show();
        } else {
            // The button stays disabled while the request runs, so a second tap cannot post the
            // case twice. It is enabled again on a network error, on an unreadable reply or on a
            // status other than 1. Status 1 closes the fragment instead.
            submit.setEnabled(false);
            // The back key can cancel this dialog but touches outside cannot. Cancelling only
            // hides the spinner; nothing here stops the request.
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Each chosen id goes under a key ending in .id. The case itself goes under the plain
            // key id, and the trimmed comment goes along even when empty.
            HttpUtils.post().url(Constants.URL.DISTRIBUTE_CASE_URL)
                    .addParams("cooperationLawyerOffice.id", cooperationLawyerOfficeId)
                    .addParams("authorizedLawyerOffice.id", authorizedLawyerOfficeId)
                    .addParams("cooperationLawyer.id", cooperationLawyerId)
                    .addParams("authorizedLawyer.id", authorizedLawyerId)
                    .addParams("comment", comment)
                    .addParams("id", mActivity.mCurrentCaseId)
                    .build()
                    .execute(new MyCallback() {
                        @Override public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                            submit.setEnabled(true);
                        }

                        @Override public void onResponse(String response, int id) {
                            Log.e("123", response);
                            // A reply that fails to parse, or parses to null, ends in the catch,
                            // which enables the button again. The finally dismisses the dialog on
                            // every path out of onResponse, success included.
                            try {
                                MsgReturn msgReturn =
                                        new Gson().fromJson(response, MsgReturn.class);
                                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                                // 1 is the only status treated as success. The server's msg is
                                // shown as a toast before this check in every case.
                                if (msgReturn.status == 1) {
                                    removeFragment();
                                }else{
                                    submit.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                submit.setEnabled(true);
                            } finally {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * The authorized office picker always opens. Each of the other pickers refuses to open until
     * an office it depends on is set.
     */
    private void initListener() {
        authorizedLawyerOffice.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //  获取所有律师所
                showAuthorizedLawyerOfficeWindow(authorizedLawyerOffice, "1");
            }
        });
        authorizedLawyer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //  获取选中所有律师所下的所有律师
                if (TextUtils.isEmpty(authorizedLawyerOfficeId)) {
                    Toast.makeText(mActivity, "请先选择授权律师所", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes only the chosen office id, so the popup lists people of that office
                    // alone.
                    showAuthorizedLawyerWindow(authorizedLawyerOfficeId, authorizedLawyer);
                }
            }
        });
        CooperationLawyerOffice.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //  获取协作律师所列表
                if (TextUtils.isEmpty(cooperationLawyerOfficeId) &&
                        TextUtils.isEmpty(authorizedLawyerOfficeId)) {
                    Toast.makeText(mActivity, "请先选择授权律师所", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens when either office is set. The request sends authorizedLawyerOfficeId
                    // along as containId.
                    showCooperationLawyerOfficeWindow(CooperationLawyerOffice, "2,6");
                }
            }
        });
        CooperationLawyer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //  获取选中协作律师所的所有律师
                if (TextUtils.isEmpty(cooperationLawyerOfficeId) &&
                        TextUtils.isEmpty(authorizedLawyerOfficeId)) {
                    Toast.makeText(mActivity, "请先选择授权/协作律师所", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(cooperationLawyerOfficeId)) {
                    // Without a cooperating office, the cooperating lawyer is searched in the
                    // authorized office. LawyerAdapter then copies the picked lawyer's company
                    // into the cooperation office fields.
                    showCooperationLawyerWindow(authorizedLawyerOfficeId, CooperationLawyer);
                } else {
                    showCooperationLawyerWindow(cooperationLawyerOfficeId, CooperationLawyer);
                }
            }
        });
    }

    //  获取选中所有律师所下的所有律师
    private void showAuthorizedLawyerWindow(String officeId, final TextView authorizedLawyer) {
        // Shows the spinner and the still empty popup at once, then fills the list when the reply
        // arrives. Unlike the other three pickers, this popup has no search box.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final ListView listView = new ListView(mActivity);

        // The height is eight times the anchor field's measured height, so a 110 px field gives an
        // 880 px popup. The last argument makes the popup focusable.
        final PopupWindow mWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                authorizedLawyer.getMeasuredHeight() * 8, true);
        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

        // Places the popup just under the field. x is the field's left edge on screen and y is its
        // top plus its measured height, so a field at (0, 400) that is 110 px high puts the popup
        // at (0, 510).
        mLocation = new int[2];
        authorizedLawyer.getLocationOnScreen(mLocation);
        mWindow.showAtLocation(authorizedLawyer, Gravity.NO_GRAVITY, mLocation[0],
                mLocation[1] + authorizedLawyer.getMeasuredHeight());
        // Only the dismiss listener below lightens the window again, so the popup has to close
        // through dismiss for the screen to return to normal.
        UIUtil.windowDark(mActivity);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });

        // Asks the same endpoint as the cooperating-lawyer picker, but with its own user type and
        // no containChild parameter.
        HttpUtils.post()
                .url(Constants.URL.PEOPLE_LIST_FROM_OFFIC_URL)
                .addParams("company.id", officeId)
                .addParams("userType", "a05")
                .build()
                .execute(new MyCallback() {
                    // On failure only the spinner closes. The popup stays open with an empty list.
                    @Override public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        LawyerHomeList lawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
                        // Overwrites the shared mList, which the cooperating-lawyer popup also
                        // fills, so the field always holds the latest lawyer reply.
                        mList = lawyerHomeList.data;
                        initAuthorizedLawyer(listView, mWindow);
                        dialog.dismiss();
                    }
                });
    }

    //  获取选中律师所下的协作律师
    private void showCooperationLawyerWindow(String officeId, final TextView authorizedLawyer) {
        // Same spinner and popup flow as the authorized-lawyer picker, but with a search box
        // stacked above the list in a vertical LinearLayout.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final ListView listView = new ListView(mActivity);
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are 10 dp at the sides and 5 dp at the top and bottom, converted to
        // pixels for the screen's density.
        layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
                DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setLayoutParams(layoutParams);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
                DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setHint("输入查询");
        editText.setGravity(4);

        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(editText);
        linearLayout.addView(listView);

        final PopupWindow mWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                authorizedLawyer.getMeasuredHeight() * 8, true);
        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
        mLocation = new int[2];
        authorizedLawyer.getLocationOnScreen(mLocation);
        mWindow.showAtLocation(authorizedLawyer, Gravity.NO_GRAVITY, mLocation[0],
                mLocation[1] + authorizedLawyer.getMeasuredHeight());
        UIUtil.windowDark(mActivity);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });
        // Adds containChild and a different user type to the office id, unlike the
        // authorized-lawyer request.
        HttpUtils.post()
                .url(Constants.URL.PEOPLE_LIST_FROM_OFFIC_URL)
                .addParams("company.id", officeId)
                .addParams("containChild", "1")
                .addParams("userType", "c02")
                .build()
                .execute(new MyCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        LawyerHomeList lawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
                        mList = lawyerHomeList.data;
                        // The search watcher is attached only here, after the data arrives, so
                        // typing before the reply changes nothing.
                        initCooperationLawyer(listView, editText, mWindow);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows the full mList, then builds a new adapter on every change of the search text. An empty
     * key restores all of mList. Otherwise only entries whose userName contains the key remain, in
     * their original order, and the match is case-sensitive: the key "ab" keeps "xaby" but drops
     * "ABx".
     */
    private void initCooperationLawyer(final ListView listView, EditText editText,
                                       final PopupWindow mWindow) {
        // Each new LawyerAdapter also replaces the list's click listener. A tapped position
        // therefore always indexes the list being shown, whether filtered or full.
        final LawyerAdapter mLawyerAdapter = new LawyerAdapter(mList, listView, 2, mWindow);
        listView.setAdapter(mLawyerAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(new LawyerAdapter(mList, listView, 2, mWindow));
                } else {
                    LinkedList<LawyerHomeList.Data> data = new LinkedList<>();
                    for (LawyerHomeList.Data bean : mList) {
                        if (bean.userName.contains(key)) {
                            data.add(bean);
                        }
                    }
                    listView.setAdapter(new LawyerAdapter(data, listView, 2, mWindow));
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Type 1 sends taps to the authorized-lawyer fields.
     */
    private void initAuthorizedLawyer(ListView listView, final PopupWindow mWindow) {
        final LawyerAdapter mLawyerAdapter = new LawyerAdapter(mList, listView, 1, mWindow);
        listView.setAdapter(mLawyerAdapter);
    }

    //  获取授权律师所列表
    private void showAuthorizedLawyerOfficeWindow(final TextView authorizedLawyerOffice,
                                                  String type) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final ListView listView = new ListView(mActivity);
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
                DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setLayoutParams(layoutParams);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
                DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setHint("输入查询");
        editText.setGravity(4);

        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(editText);
        linearLayout.addView(listView);

        // This popup is four anchor heights tall, half the height of the other pickers.
        final PopupWindow mWindow =
                new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                        authorizedLawyerOffice.getMeasuredHeight() * 4, true);
        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

        mLocation = new int[2];
        authorizedLawyerOffice.getLocationOnScreen(mLocation);
        mWindow.showAtLocation(authorizedLawyerOffice, Gravity.NO_GRAVITY, mLocation[0],
                mLocation[1] + authorizedLawyerOffice.getMeasuredHeight());
        UIUtil.windowDark(mActivity);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });

        // Lists offices of the type string that initListener passes in.
        HttpUtils.post()
                .url(Constants.URL.PEOPLE_LIST_URL)
                .addParams("type", type)
                .addParams("plain", "true")
                .build()
                .execute(new MyCallback() {
                    // Only the spinner closes on failure. The popup stays open and empty.
                    @Override public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                    }

                    @Override public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        // Replaces mLawyerOfficeList, which both office pickers and their search
                        // boxes read.
                        mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                        initAuthorizedLawyerOffice(listView, editText, mWindow);
                        dialog.dismiss();
                    }
                });
    }

    //  获取协作律师所列表
    private void showCooperationLawyerOfficeWindow(final TextView cooperationLawyerOffice,
                                                   String type) {
        // Builds the same searchable popup as the authorized office picker, but eight anchor
        // heights tall.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final ListView listView = new ListView(mActivity);
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
                DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setLayoutParams(layoutParams);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
                DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setHint("输入查询");
        editText.setGravity(4);

        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(editText);
        linearLayout.addView(listView);

        final PopupWindow mWindow =
                new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                        cooperationLawyerOffice.getMeasuredHeight() * 8, true);
        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

        mLocation = new int[2];
        cooperationLawyerOffice.getLocationOnScreen(mLocation);
        mWindow.showAtLocation(cooperationLawyerOffice, Gravity.NO_GRAVITY, mLocation[0],
                mLocation[1] + cooperationLawyerOffice.getMeasuredHeight());
        UIUtil.windowDark(mActivity);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });

        // Sends the authorized office id as containId together with the type string that
        // initListener passes in.
        HttpUtils.post()
                .url(Constants.URL.PEOPLE_LIST_URL)
                .addParams("type", type)
                .addParams("containId", authorizedLawyerOfficeId)
                .addParams("plain", "true")
                .build()
                .execute(new MyCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                    }

                    @Override public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                        initCooperationLawyerOffice(listView, editText, mWindow);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Filters on the office name rather than userName, using the same full-or-filtered adapter
     * swap as the lawyer search. Type 2 sends taps to the cooperation side.
     */
    private void initCooperationLawyerOffice(final ListView listView, EditText editText,
                                             final PopupWindow mWindow) {
        final LawyerHomeAdapter mLawyerHomeAdapter =
                new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 2, mWindow);
        listView.setAdapter(mLawyerHomeAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(
                            new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 2, mWindow));
                } else {
                    ArrayList<LawyerHomeList.Data> data = new ArrayList<>();
                    for (LawyerHomeList.Data bean : mLawyerOfficeList.data) {
                        if (bean.name.contains(key)) {
                            data.add(bean);
                        }
                    }
                    listView.setAdapter(new LawyerHomeAdapter(data, listView, 2, mWindow));
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same filtering as the cooperation office picker, but with type 1, so a tap sets the
     * authorized office and clears everything chosen after it.
     */
    private void initAuthorizedLawyerOffice(ListView listView, EditText editText,
                                            final PopupWindow mWindow) {
        final LawyerHomeAdapter mLawyerHomeAdapter =
                new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 1, mWindow);
        listView.setAdapter(mLawyerHomeAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(
                            new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 1, mWindow));
                } else {
                    ArrayList<LawyerHomeList.Data> data = new ArrayList<>();
                    for (LawyerHomeList.Data bean : mLawyerOfficeList.data) {
                        if (bean.name.contains(key)) {
                            data.add(bean);
                        }
                    }
                    listView.setAdapter(new LawyerHomeAdapter(data, listView, 1, mWindow));
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 展示律师所的 adapter
     */
    private class LawyerHomeAdapter extends BaseAdapter {
        /**
         * The rows currently shown. The click handler reads positions from this same list.
         */
        List<LawyerHomeList.Data> mLawyerOfficeList;

        /**
         * Creating the adapter also installs the ListView's item click listener. Each new adapter
         * therefore takes over taps from the one before it.
         */
        public LawyerHomeAdapter(List<LawyerHomeList.Data> lawyerOfficeList, ListView listView,
                                 int type, final PopupWindow mWindow) {
            this.mLawyerOfficeList = lawyerOfficeList;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                                                  long id) {

                    // Type 2 changes only the cooperation side and empties the cooperating lawyer,
                    // which was chosen under the old office. Any other type sets the authorized
                    // office.
                    if (type == 2) {
                        cooperationLawyerOfficeId = mLawyerOfficeList.get(position).id;
                        CooperationLawyerOffice.setText(mLawyerOfficeList.get(position).name);
                        CooperationLawyerOfficemobile.setText(mLawyerOfficeList.get(position).phone);
                        CooperationLawyerOfficeaddress.setText(mLawyerOfficeList.get(position).address);
                        CooperationLawyerOfficePart.setVisibility(View.VISIBLE);
                        cooperationLawyerId="";
                        CooperationLawyer.setText("");
                        CooperationLawyermobile.setText("");
                        mWindow.dismiss();
                    } else {
                        authorizedLawyerOfficeId = mLawyerOfficeList.get(position).id;
                        authorizedLawyerOffice.setText(mLawyerOfficeList.get(position).name);
                        authorizedLawyerOfficemobile.setText(mLawyerOfficeList.get(position).phone);
                        authorizedLawyerOfficeaddress.setText(mLawyerOfficeList.get(position).address);
                        authorizedLawyerOfficePart.setVisibility(View.VISIBLE);
                        // A new authorized office resets every pick made after it: the authorized
                        // lawyer and both cooperation ids are emptied and the cooperation
                        // containers hidden. submit then stops at the authorized-lawyer check
                        // until the user picks again.
                        authorizedLawyerId="";
                        authorizedLawyer.setText("");
                        authorizedLawyermobile.setText("");
                        cooperationLawyerOfficeId = "";
                        cooperationLawyerId="";
                        CooperationLawyerOfficePart.setVisibility(View.GONE);
                        CooperationLawyerPart.setVisibility(View.GONE);
                        CooperationLawyerOffice.setText("");
                        CooperationLawyer.setText("");
                        mWindow.dismiss();
                    }
                }
            });
        }

        /**
         * A null list counts as empty and shows no rows.
         */
        @Override public int getCount() {
            return mLawyerOfficeList != null ? mLawyerOfficeList.size() : 0;
        }

        /**
         * getItem and getItemId return fixed values. Rows and taps read entries by position from
         * the list directly.
         */
        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on every call, with the office name above its areaText line.
         */
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(mLawyerOfficeList.get(position).areaText);
            tv.setText(mLawyerOfficeList.get(position).name);
            return view;
        }
    }

    /**
     * 展示的律师列表
     */
    private class LawyerAdapter extends BaseAdapter {

        /**
         * Hides the fragment's mList inside this adapter. The click handler therefore reads the
         * list this adapter was built with, filtered or full.
         */
        List<LawyerHomeList.Data> mList;

        public LawyerAdapter(final List<LawyerHomeList.Data> list, ListView listView, final int type,
                             final PopupWindow mWindow) {
            this.mList = list;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                                                  long id) {
                    // Type 2 fills the cooperating lawyer and also takes that entry's companyId,
                    // companyName, phone and address as the cooperation office. Picking a lawyer
                    // through the fallback to the authorized office therefore makes that office
                    // the cooperating one. Type 1 fills only the authorized lawyer, and any other
                    // value just closes the popup.
                    switch (type) {
                        case 2:
                            cooperationLawyerId = mList.get(position).userId;
                            CooperationLawyer.setText(mList.get(position).userName);
                            CooperationLawyermobile.setText(mList.get(position).mobile);

                            CooperationLawyerOffice.setText(mList.get(position).companyName);
                            cooperationLawyerOfficeId = mList.get(position).companyId;
                            CooperationLawyerOfficemobile.setText(mList.get(position).phone);
                            CooperationLawyerOfficeaddress.setText(mList.get(position).address);
                            CooperationLawyerOfficePart.setVisibility(View.VISIBLE);
                            CooperationLawyerPart.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            authorizedLawyerId = mList.get(position).userId;
                            authorizedLawyer.setText(mList.get(position).userName);
                            authorizedLawyermobile.setText(mList.get(position).mobile);
                            authorizedLawyerPart.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Dismissing here also runs the popup's dismiss listener, which lightens the
                    // window again.
                    mWindow.dismiss();
                }
            });
        }

        @Override public int getCount() {
            // A null or empty list gives zero rows.
            return mList != null && mList.size() != 0 ? mList.size() : 0;
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv.setText(mList.get(position).userName);
            // The second line shows the lawyer's open case count. A caseCount of 3 reads "当前在办案件数:
            // 3 起".
            tv_address.setText("当前在办案件数: " + mList.get(position).caseCount + " 起");
            tv_address.setVisibility(View.VISIBLE);
            return view;
        }
    }
}
