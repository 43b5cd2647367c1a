/*
 * Receives the WeChat authorization result and, on success, posts the returned code to the login
 * URL while a progress dialog is shown. A response with status 1 stores login flags and user
 * fields in the "config" preferences and opens HomeActivity. Any other status passes the code on
 * to BindingMobileActivity. Denial, cancellation, other error codes and network errors just close
 * the activity.
 */
package hunan2046.spring.wqds2046.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.BindingMobileActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * @Description 微信登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash);
		// The true argument turns on the SDK's signature check, and handleIntent delivers the
		// result to onResp on this instance.
		IWXAPI api = WXAPIFactory.createWXAPI(this, Config.WX_APP_ID, true);
		api.handleIntent(getIntent(),this);
	}

	//微信发送请求到第三方应用时,会回调到该方法
	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
			//用户拒绝授权
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				finish();
				break;
			//用户取消
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				finish();
				break;
			//用户点击授权
			case BaseResp.ErrCode.ERR_OK:
				// The cast requires a successful response here to be a SendAuth.Resp, because only
				// that type carries the code.
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
				//用户换取access_token的code，仅在ErrCode为0时有效
				String code = sendAuthResp.code;
				sendCode(code);
				break;

			default:
				finish();
				break;
		}
	}


	/**
	 * 通过code登录
	 * @param code 微信授权返回的code
	 */
	private void sendCode(String code) {
		// 显示圆形进度条
		final Dialog dialog = new Dialog(this, R.style.ProgressDialog);
		ProgressBar bar = new ProgressBar(this);
		dialog.setContentView(bar);
		// The dialog cannot be cancelled, so it stays up until a callback dismisses it.
		dialog.setCancelable(false);
		dialog.show();

		HttpUtils.post().url(Constants.URL.LOGINURL)

				.addParams("weixinUserCode", code)
				.addParams("mobileLogin", "yes")//是否为手机APP端登录
				.addParams("weixinState", "wxAndroid")
				.build()
				.execute(new MyCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						Toast.makeText(WXEntryActivity.this,"登录失败,网络不给力...",Toast.LENGTH_SHORT).show();
						// The dialog is dismissed before finish so that it does not outlive the
						// activity.
						dialog.dismiss();
						finish();
					}

					@Override
					public void onResponse(String response, int id) {
						// The dialog is dismissed first so that both branches below leave no
						// dialog open.
						dialog.dismiss();

						Gson gson = new Gson();
						final LoginBean loginBean = gson.fromJson(response, LoginBean.class);
						if (loginBean.status==1) {
							//登录成功
							Toast.makeText(UIUtil.mContext,"登录成功!",Toast.LENGTH_SHORT).show();
							// These two flags mark the login as done through WeChat rather than by
							// password.
							SpUtil.putBoolean("config","islogin",true);
							SpUtil.putBoolean("config",Config.IS_PWD_LOGIN,false);
							if (loginBean.data!=null){
								// Name, id, session id and the user object are stored only when
								// both data and data.id are present. The flags above are written
								// either way.
								if (loginBean.data.id!=null){//暂时用ID来判断!!!
									SpUtil.putString("config","name",loginBean.data.name);
									SpUtil.putString("config","id",loginBean.data.id);
									SpUtil.putString("config","sessionid",loginBean.data.sessionid);
									LoginBean.Data.User userBean = loginBean.data.user;//用户
									if (userBean!=null){
										//对象存入
										SpUtil.saveObj("userInfoObj",loginBean.data.user);
									}
								}
							}
							autoJump();
						} else {
							//登录不成功
							Toast.makeText(UIUtil.mContext,loginBean.msg,Toast.LENGTH_SHORT).show();
							// The same code and the state value sent to the server are handed to
							// the phone-binding screen.
							Intent intent = new Intent(WXEntryActivity.this,BindingMobileActivity.class);//绑定手机
							intent.putExtra("code",code);
							intent.putExtra("state","wxAndroid");
							startActivity(intent);
							finish();
						}
					}
				});
	}

	/**
	 * 加载首页
	 */
	private void autoJump() {
		// Finishing removes this callback screen from the back stack.
		startActivity(new Intent(WXEntryActivity.this, HomeActivity.class));
		finish();
	}
}
