/*
 * Shows one lawyer registration application for review and lets the reviewer approve or reject it.
 * initView wires the buttons, then initDatas posts the current case id, parses the reply into
 * mLawyerInfoCheck, and initViewData fills the screen. From then on that object is the shared
 * state that every later step edits in place. Two popup lists let the reviewer pick a company
 * (showOfficeWindow, with a search box) and then an office within that company (showLawyerWindow),
 * and each pick is written back into mLawyerInfoCheck.data. Approving or rejecting sets
 * data.state, serializes the whole data object with Gson and posts it through submitCheck, which
 * closes the fragment when the server answers with status 1.
 */
package hunan2046.spring.wqds2046.fragment.lawyerinfocheck;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.LawyerInfoCheck;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import okhttp3.Call;

public class LawyerInfoCheckFragment extends BaseFragment {


  /**
   * These fields are filled by ButterKnife.bind in initView and are null before that call.
   */
  @Bind(R.id.btn_back_creg) protected LinearLayout mBack;
  @Bind(R.id.tv_title_creg) protected TextView mTitle;
  @Bind(R.id.state) protected TextView state;
  @Bind(R.id.name) protected TextView name;
  @Bind(R.id.mobile) protected TextView mobile;
  @Bind(R.id.areaName) protected TextView areaName;
  @Bind(R.id.companyName) protected TextView companyName;
  @Bind(R.id.practisingCertificate) protected TextView practisingCertificate;
  @Bind(R.id.referees) protected TextView referees;
  @Bind(R.id.CooperationLawyerCompany) protected TextView CooperationLawyerCompany;
  @Bind(R.id.CooperationLawyerOffice) protected TextView CooperationLawyerOffice;
  @Bind(R.id.et_desc) protected EditText remarks;
  @Bind(R.id.btn_yes) protected Button btn_yes;
  @Bind(R.id.btn_no) protected Button btn_no;
  @Bind(R.id.pcImg) protected ImageView pcImg;
  @Bind(R.id.pcImg2) protected ImageView pcImg2;
  @Bind(R.id.pcImg2part) protected LinearLayout pcImg2part;
  @Bind(R.id.bigheadImg) protected ImageView bigheadImg;


  /**
   * Loading dialog shared by every request; each request replaces it, and the callbacks dismiss
   * whatever dialog the field holds at the moment they run.
   */
  private Dialog dialog;
  /**
   * Null until the first fetch parses; the approve and reject buttons test it before doing
   * anything else.
   */
  private LawyerInfoCheck mLawyerInfoCheck;
  /**
   * The single popup for both pickers; a new one is built only when none exists or the last one is
   * no longer showing.
   */
  private PopupWindow mWindow;
  /**
   * Offices of the chosen company, replaced on each office request and read by LawyerAdapter.
   */
  private List<LawyerHomeList.Data> mList;

  @Override protected int getLayoutId() {
    return R.layout.fragment_lawyerinfocheck;
  }

  @Override protected void initView(View view, Bundle savedInstanceState) {
    // Binding must come first, because every line below dereferences bound views.
    ButterKnife.bind(this, view);
    mTitle.setText("注册审核");
    mBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        removeFragment();
      }
    });
    // Approval needs loaded data and a chosen office; without an office id the reviewer only gets
    // a toast.
    btn_yes.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mLawyerInfoCheck == null) {
          Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
        } else if (mLawyerInfoCheck.data.office.id == null) {
          Toast.makeText(mActivity, "请选择所属部门", Toast.LENGTH_SHORT).show();
        } else {

          new AlertDialog.Builder(mActivity).setCancelable(true)
              .setTitle("提示")
              .setMessage("您确定要审核通过该申请吗?")
              .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                }
              })
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  // "1" marks the application as approved. The state is written into the shared
                  // object before serializing, so the posted JSON also carries the edited remarks,
                  // company and office.
                  mLawyerInfoCheck.data.state = "1";
                  String s = new Gson().toJson(mLawyerInfoCheck.data);
                  submitCheck(s);
                }
              })
              .show();
        }
      }
    });
    // Rejection only needs loaded data; no office has to be chosen.
    btn_no.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mLawyerInfoCheck == null) {
          Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
          return;
        }
        new AlertDialog.Builder(mActivity).setCancelable(true)
            .setTitle("提示")
            .setMessage("您确定要拒绝该申请吗?")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
              }
            })
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // "0" marks a rejection and is sent through the same submit path as approval.
                mLawyerInfoCheck.data.state = "0";
                String s = new Gson().toJson(mLawyerInfoCheck.data);
                submitCheck(s);
              }
            })
            .show();
      }
    });
    initDatas();
  }

  private void submitCheck(String s) {
    // The dialog can be closed with Back but not by touching outside it, so stray taps do not hide
    // it while the request runs.
    dialog = new Dialog(mActivity, R.style.ProgressDialog);
    dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Log.e("123",s);
    // The decision travels as a single JSON string in the approvalJsonStr form parameter.
    HttpUtils.post()
        .url(Constants.URL.LAWYER_CHECKINFO_SUBMIT_URL)
        .addParams("approvalJsonStr", s)
        .build()
        .execute(new MyCallback() {
          @Override public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
          }

          @Override public void onResponse(String response, int id) {
            dialog.dismiss();
            // The server message is toasted whatever the status, and the screen closes only when
            // status is 1; on any other status the reviewer stays here and can retry.
            MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
            if (msgReturn.status == 1) {
              removeFragment();
            }
          }
        });
  }

  private void initDatas() {
    dialog = new Dialog(mActivity, R.style.ProgressDialog);
    dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // The application to load is chosen by the activity's mCurrentCaseId.
    HttpUtils.post()
        .url(Constants.URL.LAWYER_CHECKINFO_GETINFO_URL)
        .addParams("id", mActivity.mCurrentCaseId)
        .build()
        .execute(new MyCallback() {
          @Override public void onError(Call call, Exception e, int id) {
            dialog.dismiss();
            e.printStackTrace();
            Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
          }

          @Override public void onResponse(String response, int id) {
            dialog.dismiss();
            // Parse or display errors are caught and printed. If Gson throws, mLawyerInfoCheck
            // keeps its previous value; if initViewData throws, the screen stays partly filled.
            try {
              Log.e("123", response);

              mLawyerInfoCheck = new Gson().fromJson(response, LawyerInfoCheck.class);

              if (mLawyerInfoCheck != null) {
                initViewData(mLawyerInfoCheck);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Fills the views from the loaded data and installs the click and text listeners that edit it.
   * All listeners close over data, which is the same object as mLawyerInfoCheck.data.
   */
  private void initViewData(LawyerInfoCheck lawyerInfoCheck) {
    final LawyerInfoCheck.Data data = lawyerInfoCheck.data;



    // Rejected ("0") and approved ("1") applications are locked: remarks and both pickers are
    // disabled and both buttons are hidden. Pending ("9") only sets the label. An empty or unknown
    // state leaves the label unset and every control enabled.
    if (!TextUtils.isEmpty(data.state)) {
    switch (data.state) {
      case "0":
        state.setText("未通过");
        remarks.setEnabled(false);
        btn_yes.setVisibility(View.GONE);
        btn_no.setVisibility(View.GONE);
        CooperationLawyerCompany.setEnabled(false);
        CooperationLawyerOffice.setEnabled(false);
        state.setTextColor(Color.parseColor("#892e3f"));
        break;
      case "1":
        remarks.setEnabled(false);
        btn_yes.setVisibility(View.GONE);
        btn_no.setVisibility(View.GONE);
        CooperationLawyerCompany.setEnabled(false);
        CooperationLawyerOffice.setEnabled(false);
        state.setText("已审核");
        state.setTextColor(Color.parseColor("#14cca6"));
        break;
      case "9":
        state.setText("待审核");
        state.setTextColor(Color.parseColor("#ffc600"));
        break;
    }
  }
    // Set before the remarks watcher is added further down, so filling the field does not write
    // the text back.
    remarks.setText(mLawyerInfoCheck.data.remarks);
    name.setText(data.name);
    mobile.setText(data.mobile);
    // The area is read through data.area, so a reply without an area object stops the fill at this
    // point.
    areaName.setText(data.area.name);
    companyName.setText(data.companyName);
    practisingCertificate.setText(data.practisingCertificate);
    referees.setText(data.referees);

    // Image paths are relative and are prefixed with BASEURL. Each image is cropped square and
    // then fit inside 240 by 136 dp, converted to pixels for this device.
    Picasso.with(mActivity)
        .load(Constants.URL.BASEURL + data.pcImg)
        .transform(new CropSquareTransformation())
        .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
        .centerInside()
        .into(pcImg);
    Picasso.with(mActivity)
        .load(Constants.URL.BASEURL + data.bigheadImg)
        .transform(new CropSquareTransformation())
        .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
        .centerInside()
        .into(bigheadImg);

    // Tapping an image opens PictureActivity with the full URL; isUrl true tells it the name is a
    // web address.
    pcImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(mActivity, PictureActivity.class);
        intent.putExtra("fileName", Constants.URL.BASEURL + data.pcImg);
        intent.putExtra("isUrl", true);
        startActivity(intent);
      }
    });
    // The second certificate image is optional; when its path is empty the whole container is
    // hidden and no click handler is set.
    if (data.pcImg2 == null || TextUtils.isEmpty(data.pcImg2)) {
      pcImg2part.setVisibility(View.GONE);
    } else {
      Picasso.with(mActivity)
          .load(Constants.URL.BASEURL + data.pcImg2)
          .transform(new CropSquareTransformation())
          .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
          .centerInside()
          .into(pcImg2);
      pcImg2.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(mActivity, PictureActivity.class);
          intent.putExtra("fileName", Constants.URL.BASEURL + data.pcImg2);
          intent.putExtra("isUrl", true);
          startActivity(intent);
        }
      });
    }
    bigheadImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(mActivity, PictureActivity.class);
        intent.putExtra("fileName", Constants.URL.BASEURL + data.bigheadImg);
        intent.putExtra("isUrl", true);
        startActivity(intent);
      }
    });
    // The company picker requests list type "2,6".
    CooperationLawyerCompany.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showOfficeWindow(CooperationLawyerCompany, "2,6");
      }
    });
    CooperationLawyerOffice.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // An office can only be picked after a company id exists, because the office request is
        // filtered by that id.
        if (TextUtils.isEmpty(mLawyerInfoCheck.data.company.id)) {
          Toast.makeText(mActivity, "请先选择所属单位", Toast.LENGTH_SHORT).show();
        } else {
          showLawyerWindow(mLawyerInfoCheck.data.company.id, CooperationLawyerOffice);
        }
      }
    });
    remarks.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps data.remarks in step with the box (trimmed), so the text the reviewer types goes
        // out with the JSON on submit.
        mLawyerInfoCheck.data.remarks = s.toString().trim();
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Screen position of the anchor view, refilled each time a popup opens.
   */
  private int[] mLocation; // 位置信息
  /**
   * Full company list from the last company request; search filters always restart from this list,
   * not from the previous filtered result.
   */
  private LawyerHomeList mLawyerOfficeList;

  /**
   * Opens a popup listing the offices that belong to the company id. The guard ignores taps while
   * a popup is already showing.
   */
  private void showLawyerWindow(String id, final TextView tv) {
    if (mWindow == null || !mWindow.isShowing()) {
      dialog = new Dialog(mActivity, R.style.ProgressDialog);
      dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      final ListView listView = new ListView(mActivity);
      // The popup height is four times the anchor's measured height; for example, a 48 px field
      // gives a 192 px list. Passing true makes the popup focusable, so outside touches dismiss
      // it.
      mWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, tv.getMeasuredHeight() * 4, true);
      mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
      mLocation = new int[2];
      tv.getLocationOnScreen(mLocation);
      // Placed at the anchor's left edge, directly below it.
      mWindow.showAtLocation(tv, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + tv.getMeasuredHeight());
      UIUtil.windowDark(mActivity);
      // The window is dimmed while the popup is open, and the dismiss listener restores it however
      // the popup closes.
      mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

        @Override public void onDismiss() {
          UIUtil.windowLight(mActivity);
        }
      });

      // Type "8" with containId limits the list to offices of the chosen company.
      HttpUtils.post()
          .url(Constants.URL.PEOPLE_LIST_URL)
          .addParams("type", "8")
          .addParams("plain", "true")
          .addParams("containId", id)
          .build()
          .execute(new MyCallback() {
            // On error only the loading dialog closes, so the popup stays open with an empty list.
            @Override public void onError(Call call, Exception e, int id) {
              e.printStackTrace();
              dialog.dismiss();
            }

            @Override public void onResponse(String response, int id) {
              Log.e("123", response);
              Gson gson = new Gson();
              // The adapter is installed only after the data arrives, so the list stays empty
              // until then.
              mList = gson.fromJson(response, LawyerHomeList.class).data;

              initCooperationLawyer(listView);
              dialog.dismiss();
            }
          });
    }
  }

  /**
   * Choosing a row stores that office's id and name in the shared data, shows the name, and closes
   * the popup, which also restores brightness.
   */
  private void initCooperationLawyer(ListView listView) {
    listView.setAdapter(new LawyerAdapter());

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mLawyerInfoCheck.data.office.id = mList.get(position).id;
        mLawyerInfoCheck.data.office.name = mList.get(position).name;
        CooperationLawyerOffice.setText(mList.get(position).name);

        mWindow.dismiss();
      }
    });
  }

  /**
   * Reads mList on every call, so it always shows the latest office request; each row is inflated
   * fresh rather than reusing convertView.
   */
  private class LawyerAdapter extends BaseAdapter {

    @Override public int getCount() {
      // Returns 0 for both a null and an empty list, so getView is never asked for a row.
      return mList == null || mList.size() == 0 ? 0 : mList.size();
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
      tv.setText(mList.get(position).name);
      return view;
    }
  }

  /**
   * Same popup pattern as showLawyerWindow, with a search box above the list; the popup height
   * covers both the box and the list.
   */
  private void showOfficeWindow(final TextView tv, String type) {
    if (mWindow == null || !mWindow.isShowing()) {
      dialog = new Dialog(mActivity, R.style.ProgressDialog);
      dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      final ListView listView = new ListView(mActivity);
      final EditText editText = new EditText(mActivity);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
          DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
      editText.setLayoutParams(params);
      editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
          getResources().getDrawable(R.drawable.head_search), null);
      editText.setBackgroundResource(R.drawable.bg_gv_title);
      editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5),
          DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
      editText.setHint("输入查询");
      // Gravity of the search box text.
      editText.setGravity(4);
      LinearLayout ll = new LinearLayout(mActivity);
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.addView(editText);
      ll.addView(listView);
      mWindow = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, tv.getMeasuredHeight() * 4, true);
      mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
      mLocation = new int[2];
      tv.getLocationOnScreen(mLocation);
      mWindow.showAtLocation(tv, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + tv.getMeasuredHeight());
      UIUtil.windowDark(mActivity);
      mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

        @Override public void onDismiss() {
          UIUtil.windowLight(mActivity);
        }
      });

      // isAll true asks for the whole list of the given type, so the search box can filter it
      // locally.
      HttpUtils.post()
          .url(Constants.URL.PEOPLE_LIST_URL)
          .addParams("type", type)
          .addParams("plain", "true")
          .addParams("isAll", "true")
          .build()
          .execute(new MyCallback() {
            @Override public void onError(Call call, Exception e, int id) {
              dialog.dismiss();
            }

            @Override public void onResponse(String response, int id) {
              Log.e("123", response);
              Gson gson = new Gson();
              mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
              initCooperationLawyerOffice(listView, editText);
              dialog.dismiss();
            }
          });
    }
  }

  /**
   * Shows the full company list, then rebuilds the adapter on every keystroke. An empty trimmed
   * key restores the full list; otherwise only names containing the key are kept, matched
   * case-sensitively. For example, the key "Law" keeps "City Law Office" and drops "City Court".
   */
  private void initCooperationLawyerOffice(final ListView listView, EditText editText) {
    // Each new LawyerHomeAdapter also reinstalls the list's click listener, so a tapped position
    // always indexes the list currently shown.
    listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 2));

    editText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString().trim();
        if (TextUtils.isEmpty(key)) {
          listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 2));
        } else {
          List<LawyerHomeList.Data> list = new ArrayList<>();
          for (LawyerHomeList.Data data : mLawyerOfficeList.data) {
            if (data.name.contains(key)) {
              list.add(data);
            }
          }
          listView.setAdapter(new LawyerHomeAdapter(list, listView, 2));
        }
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Adapter over one company list, either full or filtered, that also owns the list's click
   * handling.
   */
  private class LawyerHomeAdapter extends BaseAdapter {

    public LawyerHomeAdapter(List<LawyerHomeList.Data> data, ListView listView, int adapterTag) {
      this.mLawyerOfficeList = data;
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Choosing a different company than the current one clears the office id, name and text,
          // so an office from another company cannot be submitted. Choosing the same company keeps
          // the office.
          if (!TextUtils.equals(mLawyerOfficeList.get(position).id, mLawyerInfoCheck.data.company.id)) {
            mLawyerInfoCheck.data.office.id = null;
            mLawyerInfoCheck.data.office.name = null;
            CooperationLawyerOffice.setText("");
          }
          mLawyerInfoCheck.data.company.id = mLawyerOfficeList.get(position).id;
          mLawyerInfoCheck.data.companyName = mLawyerOfficeList.get(position).name;
          CooperationLawyerCompany.setText(mLawyerOfficeList.get(position).name);
          mWindow.dismiss();

        }
      });
    }

    /**
     * This list hides the fragment's own mLawyerOfficeList field, so inside this class the name
     * means the list being shown.
     */
    List<LawyerHomeList.Data> mLawyerOfficeList;

    @Override public int getCount() {
      return mLawyerOfficeList != null ? mLawyerOfficeList.size() : 0;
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
      tv.setText(mLawyerOfficeList.get(position).name);
      return view;
    }
  }
}
