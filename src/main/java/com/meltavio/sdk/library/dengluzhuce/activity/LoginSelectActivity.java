/*
 * Shares login state with LoginActivity through static fields. setCurrentLoginContext and
 * setSdkResultCallBack are called before this screen starts, and onCreate then fills sdkInit and
 * loginCallBack. Every login started here or in LoginActivity ends in loginCallBack: success
 * finishes this screen and forwards to the game, while failure forwards without closing. Pages 1
 * and 3 share one layout and are swapped by visibility.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * 登录选择界面，SdkInit.gameLogin 没有可自动登录的账号时打开。
 * 第一页选择登录方式：游客登录、手机登录（打开 LoginActivity）、账号登录（第三页输入账号和密码）。
 * 登录成功后关闭登录界面，再把结果交给游戏的回调。
 */
public class LoginSelectActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "LoginSelectActivity";

	/* 手动登录时是否不弹出切换账号popwindow，切换账号时由 SdkInit.changeAcount 置回 false */
	public static boolean isDoNotShowChangeAccountPopWhenManualLogin;

	/* 调用登录的界面和游戏的登录回调，由 SdkInit.gameLogin 在打开本界面前设置 */
	static Context currentLoginContext;
	/**
	 * Read on every login result, so it must be set before any login can finish.
	 */
	static SdkResultCallBack sdkResultCallBack;

	/* 登录界面用来发登录请求的 SdkInit，LoginActivity 也用它 */
	static SdkInit sdkInit;
	/* 登录成功时关闭本界面再回调游戏，LoginActivity 也用它 */
	static SdkResultCallBack loginCallBack;

	private View id_loginselect_login_page_1;
	private View id_loginselect_login_page_3;
	private EditText id_loginselect_page3_et_username;
	private EditText id_loginselect_page3_et_psw;

	public static void setCurrentLoginContext(Context context) {
		currentLoginContext = context;
	}

	public static void setSdkResultCallBack(SdkResultCallBack callBack) {
		sdkResultCallBack = callBack;
	}

	private int getId(String name) {
		return ResourceUtils.getResourceId(name, "id", this.getPackageName(), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getResourceId("hand_activity_login_select", "layout", this.getPackageName(), this));

		// Taken from SdkHandler's singleton, so this screen and LoginActivity send requests
		// through the same SdkInit.
		sdkInit = SdkHandler.getInstance().getSdkInit();
		sdkInit.setLoginSelectActivity(this);
		// Rebuilt on each onCreate, so it always finishes the newest instance of this screen.
		loginCallBack = new SdkResultCallBack() {
			public void onSuccess(Bundle bundle) {
				LogUtil2.log(TAG, "登录成功，关闭登录界面");
				finish();
				sdkResultCallBack.onSuccess(bundle);
			}

			public void onFailture(int code, String message) {
				LogUtil2.log(TAG, "登录失败: " + message);
				sdkResultCallBack.onFailture(code, message);
			}
		};

		id_loginselect_login_page_1 = findViewById(getId("id_loginselect_login_page_1"));
		id_loginselect_login_page_3 = findViewById(getId("id_loginselect_login_page_3"));
		id_loginselect_page3_et_username = (EditText) findViewById(getId("id_loginselect_page3_et_username"));
		id_loginselect_page3_et_psw = (EditText) findViewById(getId("id_loginselect_page3_et_psw"));

		findViewById(getId("id_loginSelect_page1_quick_ll")).setOnClickListener(this);
		findViewById(getId("id_loginSelect_page1_phone_ll")).setOnClickListener(this);
		findViewById(getId("id_loginSelect_page1_more_ll")).setOnClickListener(this);
		findViewById(getId("id_loginselect_page3_iv_back")).setOnClickListener(this);
		findViewById(getId("id_loginselect_page3_btn_login")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The change-account flag is raised before each manual request started here, including
		// this tourist login.
		if (id == getId("id_loginSelect_page1_quick_ll")) {
			// 游客登录
			isDoNotShowChangeAccountPopWhenManualLogin = true;
			sdkInit.doOtherSdkNeedTouristLogin(this, loginCallBack);
		} else if (id == getId("id_loginSelect_page1_phone_ll")) {
			// 手机登录
			sdkInit.showAnim(this);
		} else if (id == getId("id_loginSelect_page1_more_ll")) {
			// 账号登录
			id_loginselect_login_page_1.setVisibility(View.GONE);
			// Page 3 replaces page 1 in place. The back button swaps them again without clearing
			// the typed fields.
			id_loginselect_login_page_3.setVisibility(View.VISIBLE);
		} else if (id == getId("id_loginselect_page3_iv_back")) {
			id_loginselect_login_page_3.setVisibility(View.GONE);
			id_loginselect_login_page_1.setVisibility(View.VISIBLE);
		} else if (id == getId("id_loginselect_page3_btn_login")) {
			isDoNotShowChangeAccountPopWhenManualLogin = true;
			// Account login goes through doIsAutoLogin with the trimmed name and the password as
			// typed, and reports to loginCallBack.
			sdkInit.doIsAutoLogin(this, id_loginselect_page3_et_username.getText().toString().trim(), id_loginselect_page3_et_psw.getText().toString(), loginCallBack);
		}
	}
}
