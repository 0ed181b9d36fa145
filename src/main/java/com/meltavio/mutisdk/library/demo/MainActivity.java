/*
 * Demo activity showing how a game drives the SdkHandler singleton. In onCreate it starts the SDK
 * with gameInit and registers logout and switch-account listeners. It forwards onStart through
 * onDestroy, plus onActivityResult and onNewIntent, to the SDK. Buttons are mapped to login,
 * account change, payment, role submission and the exit dialog. Every call reports back through an
 * SdkResultCallBack: onSuccess receives a Bundle and onFailture receives a code and message, and
 * the demo shows each as a toast. The back key starts a share request on a new thread.
 */
package com.meltavio.mutisdk.library.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.quavivex.gzxy.R;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

      /**
       * Passed unchanged to gameInit in onCreate together with the activity.
       */
      private static final String APP_ID = "YOUR_APP_ID";
      private static final String APP_KEY = "YOUR_APP_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_demo_main);

        // All seven views share this activity as their click listener, and onClick dispatches on
        // the view id.
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.changeAccountBtn).setOnClickListener(this);
        findViewById(R.id.payBtn).setOnClickListener(this);
        findViewById(R.id.subRoleBtn).setOnClickListener(this);
        findViewById(R.id.showExit).setOnClickListener(this);
        findViewById(R.id.shareByWxBtn).setOnClickListener(this);
        findViewById(R.id.othertest).setOnClickListener(this);
        // gameInit runs after the click listeners are set but before the logout and switch-account
        // listeners are registered. Its success toast shows the whole Bundle through toString.
        SdkHandler.getInstance().gameInit(this, APP_ID, APP_KEY, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                Toast.makeText(MainActivity.this, bundle.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailture(int code, String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
        // Both listeners are registered with this activity as context; their callbacks only show
        // fixed toasts, so any real return-to-login or account-reset logic goes inside them.
        SdkHandler.getInstance().setBackToGameLoginListener(this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                //--------------------添加注销成功返回游戏登录界面的代码块------------//
                Toast.makeText(MainActivity.this, "注销成功", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailture(int code, String msg) {
                Toast.makeText(MainActivity.this, "注销失败", Toast.LENGTH_LONG).show();
            }
        });
        SdkHandler.getInstance().setSwitchAccountListener(this, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                //--------------------添加切换成功的代码块------------//
                Toast.makeText(MainActivity.this, "成功切换账号，做切换账号后的处理", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailture(int code, String msg) {
                //----------------------添加切换失败的代码块---------------//
                Toast.makeText(MainActivity.this, "切换账号失败", Toast.LENGTH_LONG).show();
            }
        });
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then passes this activity to the
        // singleton, so the SDK sees events in the same order the activity does.
        SdkHandler.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHandler.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHandler.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The log line is written before the SDK is told, so it appears even if SDK cleanup fails.
        LogUtil.i(TAG, "mainActivty的onDestroy执行");
        SdkHandler.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data Intent are passed through unchanged after the
        // framework's own handling.
        SdkHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHandler.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.loginBtn:
                // The 0 argument goes to gameLogin as is. On success, Bundle.getString returns
                // null for any missing key among token, userid and userName, and the concatenation
                // then prints "null".
                SdkHandler.getInstance().gameLogin(this, 0, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        String token = bundle.getString("token");
                        String userid = bundle.getString("userid");
                        String userName = bundle.getString("userName");
                        String msgString = "登录成功:\n token:" + token + "\n userid：" + userid+ "\n userName:" + userName;
                        Toast.makeText(MainActivity.this, msgString, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.changeAccountBtn:
                SdkHandler.getInstance().changeAcount(this, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle data) {
                        String token = data.getString("token");
                        String userid = data.getString("userid");
                        // String.format fills the two %s in order, token first and then userid,
                        // giving for example "token: abc" then "userid: 42" on separate lines.
                        String msgFormat = "主动切换账号成功:\n token: %s\n userid: %s";
                        String msgString = String.format(msgFormat, token, userid);
                        Toast.makeText(MainActivity.this, msgString, Toast.LENGTH_LONG).show();
                        // Also prints the whole Bundle to standard output, so the result can be
                        // checked in logcat.
                        System.out.println("主动切换账号成功：" + data.toString());
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            case R.id.payBtn:
                // Every argument is a literal passed by position: the double 0.01 and the two
                // trailing ints must line up with gamePay's parameter order.
                SdkHandler.getInstance().gamePay(this,
                        "123",
                        "100钻石",
                        0.01,
                        "test",
                        "1",
                        "测试服",
                        0,
                        0,
                        new SdkResultCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                Toast.makeText(MainActivity.this, "成功发起充值请求(充值结果以服务端为准)", Toast.LENGTH_LONG)
                                        .show();
                            }

                            @Override
                            public void onFailture(int code, String msg) {
                                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        });
                break;



            case R.id.shareByWxBtn:
                HashMap<String, String> roleData = new HashMap<>();
                roleData.put("type", "enterServer");
                roleData.put("roleId", "888");
                roleData.put("roleName", "角色名称不好听");
                roleData.put("roleLevel", "80");
                roleData.put("roleCTime", "0");
                roleData.put("zoneId", "S1");
                roleData.put("zoneName", "热火朝天");

                // submitRoleInfo takes no activity and no callback, so this click gives no visible
                // result; it receives empty strings and the long 1L values directly.
                SdkHandler.getInstance().submitRoleInfo("", "", 1L, 1L, "", "");
                break;
            case R.id.othertest: //退出按钮的点击事件
                // Only onSuccess ends the activity, by calling finish after its toast; onFailture
                // leaves the game running.
                SdkHandler.getInstance().showExitDialog(this, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Toast.makeText(MainActivity.this, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Toast.makeText(MainActivity.this, "取消登出，则不做退出处理，继续游戏", Toast.LENGTH_LONG).show();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * gameShare 分享功能的方法调用
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so pressing back never closes the activity and
        // instead starts a share request on a fresh thread each time.
        new Thread(new Runnable() {

            @Override
            public void run() {
                    int isShareBySdk = 1;
                    int shareScene = 0;
                    int shareType = 0;
                    String shareTitle = "分享的标题";
                    String shareDesc = "分享的描述";
                    String webPageUrl = "webPageUrl";
                    String shareIconName = "";
                    String shareIconPath = "";
                     // isShareBySdk 1 (the SDK's share screen), scene and type 0, empty icon name and path;
                     // the result text is read from the "share" key.
                     SdkHandler.getInstance().gameShare(isShareBySdk,
                             shareScene,
                             shareType,
                             MainActivity.this,
                             shareTitle,
                             shareDesc,
                             webPageUrl,
                             shareIconName,
                             shareIconPath,
                             new SdkResultCallBack() {
                                 // The callbacks use MainActivity.this as the toast context,
                                 // because plain this inside the Runnable and callback refers to
                                 // the anonymous objects.
                                 @Override
                                 public void onSuccess(Bundle bundle) {
                                      Toast.makeText(MainActivity.this,
                                      bundle.getString("share"),Toast.LENGTH_LONG).show();
                                 }
      
                                 @Override
                                 public void onFailture(int code, String msg) {
                                      Toast.makeText(MainActivity.this,msg,Toast.LENGTH_LONG).show();
                                 }
                              });

            }
        }).start();
    }
}
