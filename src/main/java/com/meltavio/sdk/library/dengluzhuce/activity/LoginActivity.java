/*
 * Phone-and-password login screen stacked on LoginSelectActivity. It borrows that activity's
 * static sdkInit and loginCallBack, so LoginSelectActivity must have been created first. Clicks
 * are routed by comparing the view id with ids looked up by name.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * 手机号和密码登录，由登录选择界面经 SdkInit.showAnim 打开；帮助和忘记密码打开 HelpActivity。
 * 登录成功后关闭本界面和登录选择界面，再回调游戏。
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText id_login_etName;
	private EditText id_login_etPassword;

	private int getId(String name) {
		// Ids come from ResourceUtils by name. Every name used in onCreate and onClick must exist
		// in hand_activity_login.
		return ResourceUtils.getResourceId(name, "id", this.getPackageName(), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getResourceId("hand_activity_login", "layout", this.getPackageName(), this));

		id_login_etName = (EditText) findViewById(getId("id_login_etName"));
		id_login_etPassword = (EditText) findViewById(getId("id_login_etPassword"));
		findViewById(getId("btn_login")).setOnClickListener(this);
		findViewById(getId("id_login_iv_help")).setOnClickListener(this);
		findViewById(getId("id_login_forgetPassword")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getId("btn_login")) {
			// Raised before the request so that, per that field's rule, no change-account popup
			// appears for this manual login.
			LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = true;
			// The name is trimmed, but the password is sent exactly as typed.
			LoginSelectActivity.sdkInit.doPhoneLoginByPsw(this, id_login_etName.getText().toString().trim(), id_login_etPassword.getText().toString(), "1", new SdkResultCallBack() {
				public void onSuccess(Bundle bundle) {
					// Finishing here and then calling loginCallBack closes both screens, because
					// loginCallBack finishes LoginSelectActivity before reporting to the game.
					finish();
					LoginSelectActivity.loginCallBack.onSuccess(bundle);
				}

				public void onFailture(int code, String message) {
					// On failure this screen stays open, so the user can correct the input and
					// retry.
					LoginSelectActivity.loginCallBack.onFailture(code, message);
				}
			});
		} else if (id == getId("id_login_iv_help")) {
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("intent", "help");
			startActivity(intent);
		} else if (id == getId("id_login_forgetPassword")) {
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("intent", "forgetpassword");
			startActivity(intent);
		}
	}
}
