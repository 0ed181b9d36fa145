/*
 * Shows a left-aligned, full-height panel whose tab strip swaps one WebView at a time into a
 * shared FrameLayout. The tabs are user center, gift, forum, help, real-name and recommend, and
 * most of their URLs are built from the app id, device id, token, SDK version and channel id read
 * through ResourceUtils. onCreate sizes the window, initData derives the otherLogin value, and
 * initView binds the views and then calls initEvent, which builds and shows the user-center
 * WebView. onClick switches tabs and uses the per-tab OneClick flags and OneInit counters to
 * decide whether to keep the current WebView or rebuild and reload it; onResume reloads the
 * selected tab when the stored user name or token changes. A JavaScript bridge records real-name
 * status sent by portal pages, and the lifecycle callbacks keep ResourceUtils' showing and
 * keep-show flags in step, moving the task to the back instead of finishing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.NetworkUtils;
import com.meltavio.sdk.library.utils.ResourceUtils;

import java.util.List;

/**
 * JavaScript is enabled on every WebView this activity creates. The activity is its own click
 * listener, so one onClick handles every tab row, the user-center icon and both back controls.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SettingActivity extends Activity implements View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * Log tag for the lifecycle and finish messages below.
     */
    private final static String TAG = SettingActivity.class.getSimpleName();
    TextView layoutTitle;
    private ImageView layoutBack;
    /**
     * Title-plus-WebView layout inflated by initLayoutView; layoutTitle, layoutBack and
     * contentWebview are looked up inside it, not in the activity's content view.
     */
    View layout_setting_title_webview;
    WebView contentWebview;

    /**
     * Holds at most one tab WebView at a time, because every place that adds a WebView first calls
     * removeAllViews.
     */
    FrameLayout id_setting_fl;
    private LinearLayout id_setting_ll_tuijian;
    private LinearLayout id_setting_ll_libao;
    private LinearLayout id_setting_ll_gongjv;
    private LinearLayout id_setting_ll_help;
    private LinearLayout id_setting_ll_shimingzhi;
    private LinearLayout id_setting_ll_mime;

    /**
     * Shared title text. The gift, forum, real-name and recommend progress callbacks overwrite it
     * while loading, and the back branch of onClick compares its text to decide whether to restore
     * the default titles.
     */
    TextView id_setting_title;

    private ImageView id_setting_iv_tuijian;
    private ImageView id_setting_iv_libao;
    private ImageView id_setting_iv_gongjv;
    private ImageView id_setting_iv_help;
    private ImageView id_setting_iv_shimingzhi;


    private TextView id_setting_tv_tuijian;
    private TextView id_setting_tv_libao;
    private TextView id_setting_tv_gongjv;
    private TextView id_setting_tv_help;
    private TextView id_setting_tv_shimingzhi;

    private ImageView id_setting_iv_usercenter;
    private TextView id_setting_tv_usercenter;
    /**
     * Title restored on the next user-center click. While it equals the default text the back
     * controls stay hidden; any other value makes them visible.
     */
    String usercenterTitle = "用户中心";
    private String helpTitle = "帮助";

    /**
     * The back icon and its row both lead into the same back branch of onClick. resetTabs hides
     * them, and so does any reload of the user-center or help top page.
     */
    ImageView id_setting_iv_back;
    LinearLayout id_setting_ll_back;

    /**
     * One field per tab, so a tab can be reattached without reloading. usercenterWeb is created
     * once in initUsercenterWebView; the gift, real-name, help and recommend fields stay null
     * until their first click and are replaced by a new instance whenever that tab rebuilds.
     */
    WebView usercenterWeb;
    WebView tuijianWeb;
    WebView libaoWeb;
    WebView shimingzhiWeb;
    WebView helpWebView;
    WebView errorWebView;

    /**
     * When a flag is true and its tab's OneInit counter is non-zero, the next click on that tab
     * keeps the existing page and clears the flag. Clicking a tab sets the flags of the other
     * tabs, so returning to a tab keeps its page and a second click on the selected tab reloads
     * it. Example: with the user center already loaded by a click (counter 1), a gift click sets
     * usercenterOneClickFlag; the next user-center click keeps the page and clears the flag, and
     * the click after that reloads.
     */
    private boolean usercenterOneClickFlag;
    private boolean tuijianOneClickFlag;
    private boolean libaoOneClickFlag;
    private boolean shimingzhiOneClickFlag;
    private boolean helpOneClickFlag;


    // 为去除第一次进去还要请求数据
    int isShimingzhiWebOneInit = 0;
    /**
     * A counter stays 0 until its tab's click handler has loaded the page, then becomes 1.
     * onResume sets the counters of the unselected tabs back to 0 after a user change, which
     * forces a rebuild on their next click.
     */
    int isLibaoWebOneInit = 0;
    int isUsercenterWebOneInit = 0;
    int isHelpWebOneInit = 0;
    int isTuijianWebOneInit = 0;

    /**
     * Every tab branch in onClick sets this except the forum branch. onResume reads it to choose
     * which WebView to reload.
     */
    int currentWeb = 1; // 1:usercenterweb 2:libaoweb 3:shimingzhiweb 4:helpweb 5:tuijianweb

    /**
     * Both start as the literal field names, so on the first onResume the comparison fails (unless
     * the stored value happens to equal that literal). The selected tab is then reloaded and the
     * real name and token are recorded.
     */
    private String lastUserName = "lastUserName";
    private String lastUserToken = "lastUserToken";

    boolean isHasJumpToBlankActivity;//是否已经跳转到了 这个空的撒花activtiy了


    /**
     * Set in onCreate and read in onPause to check whether the screen is still on.
     */
    private PowerManager powerManager;

    /**
     * Static, so it is shared by every instance and can be set before this activity exists.
     */
    public static SdkResultCallBack backToGameLoginCallBack;//返回游戏登录界面 回调

    /**
     * Replaces the shared callback; passing null clears it.
     */
    public static void setBackToGameLoginCallBack(SdkResultCallBack cb) {
        backToGameLoginCallBack = cb;
    }

    /** 记录页面的第几次点击 */
    private int sameUsercenterWeb2Click = 0;
    private int sameLibaoWeb2Click = 0;
    private int sameShimingzhiWeb2Click = 0;
    private int sameHelpWeb2Click = 0;

    /**
     * Only the first login-type entry decides the otherLogin value, because every branch ends with
     * break. An entry beginning "0#" and ending "&2" stores "Y". Any other entry stores "F", and
     * an empty list stores nothing, leaving the previous value. This must run before initView,
     * whose user-center URL reads the value.
     */
    public void initData() {
        List<String> loginTypes = ResourceUtils.getLoginTypeList(SettingActivity.this);
        for (String loginType : loginTypes) {
            // split always returns at least one element, so parts[0] exists even when the entry
            // has no "#".
            String[] parts = loginType.split("#");

            if (parts[0].equals("0")) {
                // The suffix test is on the whole entry, not on parts, so "0#x&2" matches while
                // "0#x&2#y" does not.
                if (loginType.endsWith("&2")) {
                    ResourceUtils.setOtherLogin(SettingActivity.this, "Y");
                    break;
                } else {
                    ResourceUtils.setOtherLogin(SettingActivity.this, "F");
                    break;
                }
            } else {
                ResourceUtils.setOtherLogin(SettingActivity.this, "F");
                break;
            }
        }

    }

    /**
     * Sends the tab rows and the user-center icon to onClick, then builds and shows the
     * user-center page. initUsercenterWebView writes to id_setting_title, the back controls and
     * id_setting_fl, so initView must bind them first.
     */
    public void initEvent() {
        id_setting_ll_tuijian.setOnClickListener(this);
        id_setting_ll_libao.setOnClickListener(this);
        id_setting_ll_gongjv.setOnClickListener(this);
        id_setting_ll_help.setOnClickListener(this);
        id_setting_ll_shimingzhi.setOnClickListener(this);

        id_setting_iv_usercenter.setOnClickListener(this);
        initUsercenterWebView();
    }

    /**
     * Binds every view by resource name, shows or hides the recommend row from a stored switch,
     * and registers the back controls. It ends by calling initEvent, so every binding must stay
     * above that call.
     */
    public void initView() {

        // Each id here and below is looked up by name through ResourceUtils.getResId with the
        // package of the activity returned by SdkInit.getSdkInitActivtiy(). Renaming an id in a
        // layout therefore means changing the matching string here as well.
        id_setting_fl = (FrameLayout) findViewById(ResourceUtils.getResId(
                "id_setting_fl", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_setting_ll_tuijian = (LinearLayout) findViewById(ResourceUtils
                .getResId("id_setting_ll_tuijian", "id", SdkInit
                                .getSdkInitActivtiy().getPackageName(),
                        SdkInit.getSdkInitActivtiy()));
        id_setting_tv_tuijian = (TextView) findViewById(ResourceUtils.getResId(
                "id_setting_tv_tuijian", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_iv_tuijian = (ImageView) findViewById(ResourceUtils.getResId(
                "id_setting_iv_tuijian", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        // Only the value 1 shows the recommend row. Any other value hides it with GONE, so the
        // remaining rows close the gap.
        if (ResourceUtils.getRecommendSwitch(this) == 1) {
            id_setting_ll_tuijian.setVisibility(View.VISIBLE);
        } else {
            id_setting_ll_tuijian.setVisibility(View.GONE);
        }

        id_setting_ll_libao = (LinearLayout) findViewById(ResourceUtils.getResId(
                "id_setting_ll_libao", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_tv_libao = (TextView) findViewById(ResourceUtils.getResId(
                "id_setting_tv_libao", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_iv_libao = (ImageView) findViewById(ResourceUtils.getResId(
                "id_setting_iv_libao", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_setting_ll_gongjv = (LinearLayout) findViewById(ResourceUtils.getResId(
                "id_setting_ll_gongjv", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_iv_gongjv = (ImageView) findViewById(ResourceUtils.getResId(
                "id_setting_iv_gongjv", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_tv_gongjv = (TextView) findViewById(ResourceUtils.getResId(
                "id_setting_tv_gongjv", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_setting_ll_help = (LinearLayout) findViewById(ResourceUtils.getResId(
                "id_setting_ll_help", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_tv_help = (TextView) findViewById(ResourceUtils.getResId(
                "id_setting_tv_help", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_iv_help = (ImageView) findViewById(ResourceUtils.getResId(
                "id_setting_iv_help", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_setting_ll_shimingzhi = (LinearLayout) findViewById(ResourceUtils
                .getResId("id_setting_ll_shimingzhi", "id", SdkInit
                                .getSdkInitActivtiy().getPackageName(),
                        SdkInit.getSdkInitActivtiy()));
        id_setting_tv_shimingzhi = (TextView) findViewById(ResourceUtils.getResId(
                "id_setting_tv_shimingzhi", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_iv_shimingzhi = (ImageView) findViewById(ResourceUtils.getResId(
                "id_setting_iv_shimingzhi", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        // The id_setting_title field is bound to the view named id_setting_tv_title.
        id_setting_title = (TextView) findViewById(ResourceUtils.getResId(
                "id_setting_tv_title", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_setting_ll_mime = (LinearLayout) findViewById(ResourceUtils.getResId(
                "id_setting_ll_mime", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));

        id_setting_tv_usercenter = (TextView) findViewById(ResourceUtils.getResId(
                "id_setting_tv_usercenter", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy()));
        id_setting_iv_usercenter = (ImageView) findViewById(ResourceUtils.getResId(
                "id_setting_iv_usercenter", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy()));

        // The icon and the row share one click branch, which steps the user-center and help
        // WebViews back.
        id_setting_iv_back = (ImageView) findViewById(ResourceUtils.getResId(
                "id_setting_iv_back", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_iv_back.setOnClickListener(this);

        id_setting_ll_back = (LinearLayout) findViewById(ResourceUtils.getResId(
                "id_setting_ll_back", "id", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_ll_back.setOnClickListener(this);

        errorWebView = new WebView(SettingActivity.this);

        // Must stay last, because initUsercenterWebView depends on the title, the back controls
        // and the container bound above.
        initEvent();

    }


    /**
     * Puts every tab icon and label back to its unselected image and grey colour. Each tab branch
     * in onClick calls this first and then highlights its own tab in orange, so only one tab looks
     * selected at a time.
     */
    private void resetTabs() {

        id_setting_iv_tuijian.setImageResource(ResourceUtils.getResId(
                "hand_setting_tuijian_default", "mipmap", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit
                        .getSdkInitActivtiy()));
        id_setting_tv_tuijian.setTextColor(Color.parseColor("#a9a8a7"));

        id_setting_iv_usercenter.setImageResource(ResourceUtils.getResId(
                "hand_home_icon", "mipmap", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_tv_usercenter.setTextColor(Color.parseColor("#a9a8a7"));

        id_setting_iv_libao.setImageResource(ResourceUtils.getResId("hand_libao1_tb",
                "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy()));
        id_setting_tv_libao.setTextColor(Color.parseColor("#a9a8a7"));

        id_setting_iv_gongjv.setImageResource(ResourceUtils.getResId(
                "hand_luntan1_tb", "mipmap", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_tv_gongjv.setTextColor(Color.parseColor("#a9a8a7"));

        id_setting_iv_shimingzhi.setImageResource(ResourceUtils.getResId(
                "hand_shiming1_tb", "mipmap", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_tv_shimingzhi.setTextColor(Color.parseColor("#a9a8a7"));

        id_setting_iv_help.setImageResource(ResourceUtils.getResId(
                "hand_bangzhu1_tb", "mipmap", SdkInit.getSdkInitActivtiy()
                        .getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_setting_tv_help.setTextColor(Color.parseColor("#a9a8a7"));

        // Because the back controls are hidden here, a tab that needs them must show them again
        // after calling this.
        id_setting_iv_back.setVisibility(View.INVISIBLE);
        id_setting_ll_back.setVisibility(View.INVISIBLE);

    }

    /**
     * Inflates a separate title-plus-WebView layout with a null parent, so it is not part of any
     * view tree until something adds layout_setting_title_webview to a container.
     */
    public void initLayoutView() {
        LayoutInflater inflater = LayoutInflater.from(SdkInit
                .getSdkInitActivtiy());

        layout_setting_title_webview = inflater.inflate(ResourceUtils.getResId(
                "hand_layout_setting_title_webview", "layout", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit
                        .getSdkInitActivtiy()), null);
        layoutBack = (ImageView) layout_setting_title_webview.findViewById(ResourceUtils
                .getResId("id_layoutsetting_iv_back", "id", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit
                        .getSdkInitActivtiy()));
        layoutBack.setOnClickListener(this);
        layoutTitle = (TextView) layout_setting_title_webview.findViewById(ResourceUtils
                .getResId("id_layoutsetting_tv_title", "id", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit
                        .getSdkInitActivtiy()));
        contentWebview = (WebView) layout_setting_title_webview.findViewById(ResourceUtils
                .getResId("id_layoutsetting_wv_content", "id", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit
                        .getSdkInitActivtiy()));

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        contentWebview.setWebViewClient(new WebViewClient());
        contentWebview.getSettings().setJavaScriptEnabled(true);

    }

    /**
     * Builds the user-center WebView with the "usercenter" JavaScript bridge, loads the start URL
     * and shows it with the default title. It leaves isUsercenterWebOneInit at 0, so the first
     * click on the user-center icon still reloads the start URL.
     */
    public void initUsercenterWebView() {
        usercenterWeb = new WebView(SettingActivity.this);

        usercenterWeb.setHorizontalScrollBarEnabled(false);
        usercenterWeb.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = usercenterWeb.getSettings();

        // Network state is read once, when the view is created. Online, pages follow normal HTTP
        // caching. Offline, cached copies are used even if stale, and the network is tried only
        // when nothing is cached.
        if (NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setJavaScriptEnabled(true);
        // Declared final so the WebViewClient below can update its pageUrl on each page start;
        // saveRealNameInfo checks that value before acting.
        final UserCenterJs usercenterJs = new UserCenterJs();
        usercenterWeb.addJavascriptInterface(usercenterJs, "usercenter");
        LogUtil2.log("用户中心", "appid=" + ResourceUtils.getAppId(SettingActivity.this));
        // The logged query leaves out the token that the loaded URL carries.
        LogUtil2.log("用户中心", "?appid=" + ResourceUtils.getAppId(SettingActivity.this)
                + "&deviceId=" + ResourceUtils.getDeviceId(SettingActivity.this)
                + "&sversion=" + SdkVersion.getVersion() + "&channelId="
                + ResourceUtils.getChannelId(SettingActivity.this));
        // The query values are appended as stored, in the order appid, deviceId, token, sversion,
        // channelId and otherLogin. otherLogin is "Y" only when the stored value equals "Y"; any
        // other value sends "F".
        usercenterWeb
                .loadUrl("https://api.gameportal.example/user/userCenter.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this)
                        + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this)
                        + "&token="
                        + ResourceUtils.getToken(SettingActivity.this)
                        + "&sversion="
                        + SdkVersion.getVersion()
                        + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this)
                        + "&otherLogin="
                        + (ResourceUtils.getOtherLogin(SettingActivity.this).equals("Y") ? "Y"
                        : "F"));

        // Each progress update posts a message with what set to 4 to titleHandler, whose switch
        // decides what that code does.
        usercenterWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    titleHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        // Records each page start for the bridge. The parameter checks below set
        // usercenterOneClickFlag when certain pages start with a user name, phone or phone code in
        // the URL, so the next user-center click keeps the page now showing instead of going back
        // to the start URL.
        usercenterWeb.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                usercenterJs.pageUrl = url;
                if (url.contains("safeCenter_check.action")) {
                    // split drops trailing empty strings. A URL without "user_name=", or that ends
                    // exactly at it, yields a single element and does not count.
                    String args[] = url.split("user_name=");
                    if (args.length > 1) {
                        usercenterOneClickFlag = true;
                    }
                }

                // Same split test for the device-code request: a URL ending
                // "getDeviceVerifyCode.action?phone=abc" splits into two parts and sets the flag,
                // while one ending "?phone=" gives one part and does not.
                if (url.contains("getDeviceVerifyCode.action")) {
                    String args[] = url.split("phone=");
                    if (args.length > 1) {
                        usercenterOneClickFlag = true;
                    }
                }
                // "phone_code=" does not contain "phone=", so the code check and the phone check
                // above never match on each other's parameter.
                if (url.contains("verifyDeviceVerifyCode.action")) {
                    String args[] = url.split("phone_code=");
                    if (args.length > 1) {
                        usercenterOneClickFlag = true;
                    }
                }
                if (url.contains("loginNormal.action")) {
                    String args[] = url.split("user_name=");
                    if (args.length > 1) {
                        usercenterOneClickFlag = true;
                    }
                }

            }
        });

        // Gives the first view the same title and back-control state that a fresh user-center
        // reload in onClick produces.
        id_setting_title.setText("用户中心");
        usercenterTitle = "用户中心";
        id_setting_iv_back.setVisibility(View.INVISIBLE);
        id_setting_ll_back.setVisibility(View.INVISIBLE);
        // removeAllViews comes before addView so that the container never holds two tab views.
        id_setting_fl.removeAllViews();
        id_setting_fl.addView(usercenterWeb);
    }

    /**
     * JavaScript bridge exposed to pages as "usercenter". The user-center and help WebViews each
     * get their own instance, and each instance's pageUrl follows only its own WebView's page
     * starts.
     */
    public class UserCenterJs {
        private volatile String pageUrl;

        /**
         * Accepts only an https URL whose host is exactly the portal host. null, any other scheme,
         * another host or a subdomain of the portal host all return false.
         */
        private boolean isPortalPage(String url) {
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            return "https".equals(uri.getScheme())
                    && "api.gameportal.example".equals(uri.getHost());
        }

        @JavascriptInterface
        public void finishfun() {
        }

        /**
         * h5回传实名信息，记录用户是否已实名
         */
        @JavascriptInterface
        public void saveRealNameInfo(String info) {
            // Ignores the call unless the owning WebView's latest page start was on the portal
            // host over https. Before any page has started, pageUrl is null and the call is
            // ignored.
            if (!isPortalPage(pageUrl)) {
                return;
            }

            //判断用户有没有实名制
            String[] args_real = info.split("#");

            // "Y" requires the part before the first "#" to be longer than 13 characters and start
            // with "1", and a non-empty second part to follow. Any other input stores "F",
            // including input with no "#". Example: fourteen characters beginning with "1", then
            // "#abc", gives "Y". "1234#abc" gives "F" because the first part is too short.
            // Fourteen such characters followed only by "#" also give "F", because split drops the
            // trailing empty part and leaves one element. The length check comes before the read
            // of args_real[1], so that read never goes out of bounds.
            if (!args_real[0].equals("")
                    && args_real[0].length() > 13
                    && args_real[0].startsWith("1")
                    && args_real.length > 1
                    && !args_real[1].equals("")) {

                //已实名制
                ResourceUtils.setRealNameStatus(SettingActivity.this, "Y");

            } else {
                //未实名制
                ResourceUtils.setRealNameStatus(SettingActivity.this, "F");

            }

        }
    }

    /**
     * 下载链接交给系统处理
     */
    class WebviewDownLoadListenerImpl implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Used by the gift and recommend WebViews. Instead of downloading, it passes the URL
            // to an app that handles ACTION_VIEW. startActivity throws ActivityNotFoundException
            // when no installed app handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * 根据用户中心当前页面更新标题
     */
    Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built with no explicit Looper during construction, so it runs on the main thread.
            // Only what set to 1 is handled: it maps the user-center WebView's current URL to a
            // title and stores that title. Any other code, or a null usercenterWeb, does nothing.
            if (usercenterWeb != null) {
                switch (msg.what) {
                    case 1:
                        // 用户中心

                        String title = null;
                        String url = null;
                        if (usercenterWeb != null) {
                            String hurl = usercenterWeb.getUrl();
                            if (hurl != null) {
                                url = hurl;
                            }
                        }
                        // The tests are substring matches checked in order, and the first match
                        // wins. A null URL, or one that matches none of the patterns, gets the
                        // unknown title. The pay.action pattern includes "?orderId", so a
                        // pay.action URL whose query starts with another parameter falls through
                        // to the later pay checks or to unknown.
                        if (url == null) {
                            title = "未知";
                        } else if (url.contains("https://api.gameportal.example/old_user/oldUser.action")) {
                            title = "旧用户";
                        } else if (url.contains("https://api.gameportal.example/user/userCenter.action")) {
                            title = "用户中心";
                        } else if (url.contains("https://api.gameportal.example/pay/pay.action?orderId")) {
                            title = "游戏充值";
                        } else if (url.contains("https://api.gameportal.example/pay/playPay.action")) {
                            title = "游戏充值";
                        } else if (url.contains("https://api.gameportal.example/pay/choosePayType.action")) {
                            title = "游戏充值";
                        } else if (url.contains("https://api.gameportal.example/lbtxrecord.action")) {
                            title = "币币交易记录";
                        } else if (url.contains("https://api.gameportal.example/tx_record/txrecord.action")) {
                            title = "币币交易记录";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_index.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenterbind.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_resetPwd.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_resetMobile.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_resetMobileSetP.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_real.action")) {
                            title = "实名制";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_resetCbMobile.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_check.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_info.action")) {
                            title = "用户中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_smrz.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/safeCenter_smrzPass.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/bindMobile.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/setMobile.action")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/user/realName.action?title")) {
                            title = "安全中心";
                        } else if (url.contains("https://api.gameportal.example/asset/assetsDetail.action")) {
                            title = "抵用券";
                        } else if (url.contains("https://api.gameportal.example/user/userInfor.action")) {
                            title = "个人资料";
                        } else if (url.contains("https://api.gameportal.example/rank/ranking.action")) {
                            title = "排行榜";
                        } else if (url.contains("https://api.gameportal.example/reg/login.action")) {
                            title = "登录";
                        } else if (url.contains("https://api.gameportal.example/reg/getBackPsdMB.action")) {
                            title = "找回密码";
                        } else if (url.contains("https://api.gameportal.example/reg/verTel.action")) {
                            title = "手机找回";
                        } else if (url.contains("https://api.gameportal.example/reg/newPsd.action")) {
                            title = "新密码";
                        } else if (url.contains("https://api.gameportal.example/reg/verTelMail.action")) {
                            title = "邮箱找回";
                        } else if (url.contains("https://api.gameportal.example/reg/registMBNew.action")) {
                            title = "注册";
                        } else if (url.contains("https://api.gameportal.example/reg/regFast.action")) {
                            title = "注册";
                        } else if (url.contains("https://api.gameportal.example/reg/heXieYi.action")) {
                            title = "注册";
                        } else if (url.contains("https://api.gameportal.example/reg/getBackPsd.action")) {
                            title = "找回密码";
                        } else if (url.contains("https://api.gameportal.example/reg/verEmail.action")) {
                            title = "邮箱找回";
                        } else if (url.contains("https://api.gameportal.example/user/findId.action")) {
                            title = "找回";
                        } else if (url.contains("https://api.gameportal.example/asset/coinRecord.action")) {
                            title = "币币转让记录";
                        } else if (url.contains("https://api.gameportal.example/asset/delVoucher.action")) {
                            title = "抵用券";
                        } else if (url.contains("https://api.gameportal.example/notice/guide.action")) {
                            title = "帮助";
                        } else if (url.contains("https://api.gameportal.example/notice/androidNotice.action")) {
                            title = "安卓公告";
                        } else if (url.contains("https://api.gameportal.example/notice/noticeShow.action")) {
                            title = "手机游戏公告";
                        } else if (url.contains("https://api.gameportal.example/user/loginNormal.action")) {
                            title = "登录";
                        } else if (url.contains("https://api.gameportal.example/notice/notice.action")) {
                            title = "游戏公告";
                        } else if (url.contains("https://api.gameportal.example/notice/gameUpInfo.action")) {
                            title = "游戏更新";
                        } else if (url.contains("https://api.gameportal.example/user/history.action")) {
                            title = "历史充值";
                        } else {
                            title = "未知";
                        }


                        // The title is stored through ResourceUtils and not set on
                        // id_setting_title, so this handler never changes the visible title.
                        ResourceUtils.setPageTitle(SettingActivity.this, title);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView; otherwise Android throws an
        // AndroidRuntimeException, and this order respects that.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_FULLSCREEN hides the status bar while this window has focus.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; // 全屏
        window.setAttributes(lp);
        // A touch outside the window calls finish(), which this class overrides to move the task
        // to the back.
        setFinishOnTouchOutside(true);
        setContentView(ResourceUtils
                .getResId("hand_activity_setting", "layout", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit
                        .getSdkInitActivtiy()));
        // 设置Window的大小

        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Height is always the full screen height. Width is 90% of the screen width in portrait
        // and 60% in landscape, truncated to an int. Example: a portrait screen 1080 pixels wide
        // gives 972, and a landscape screen 1920 pixels wide gives 1152. Any other orientation
        // value leaves the window size unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            p.height = d.getHeight() * 1; // 高度设置为屏幕的1.0
            p.width = (int) (d.getWidth() * 0.9);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            p.height = d.getHeight() * 1; // 高度设置为屏幕的1.0
            p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6

        }
        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.0f; // 设置黑暗
        getWindow().setAttributes(p); // 设置生效

        // Left gravity pins the narrowed window to the left edge. With dimAmount at 0, whatever
        // lies behind it stays fully visible.
        getWindow().setGravity(Gravity.LEFT);    //设置靠左对齐

        // Marks the panel as showing. onResume sets this again, and finish, onDestroy and
        // onBackPressed clear it.
        ResourceUtils.setSettingShowing(SettingActivity.this, true);
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        // initData must run first, because the last step of initView builds the user-center URL
        // from the otherLogin value that initData stores.
        initData();
        initView();
    }

    @Override
    public void onBackPressed() {
        // Clears the showing flag after the default back handling, without checking the keep-show
        // flag that finish() and onDestroy consult.
        super.onBackPressed();
        ResourceUtils.setSettingShowing(SettingActivity.this, false);
    }

    @Override
    public void onClick(View v) {
        // Each check is a separate if that compares the clicked view's id with an id resolved by
        // name. A tab branch resets all tabs, highlights its own tab, sets the other tabs'
        // OneClick flags, then keeps or rebuilds its WebView and swaps it into id_setting_fl.
        if (v.getId() == ResourceUtils.getResId("id_setting_iv_usercenter", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())) {
            // 用户中心
            resetTabs();

            id_setting_iv_usercenter.setImageResource(ResourceUtils.getResId(
                    "hand_home_icon_click", "mipmap",
                    SdkInit.getSdkInitActivtiy().getPackageName(),
                    SdkInit.getSdkInitActivtiy()));
            id_setting_tv_usercenter.setTextColor(Color.parseColor("#FA8A0C"));
            // Setting these makes the next click on each other tab show its kept WebView instead
            // of rebuilding it.
            tuijianOneClickFlag = true;
            libaoOneClickFlag = true;
            shimingzhiOneClickFlag = true;
            helpOneClickFlag = true;

            currentWeb = 1;
            // Shows whatever title the user center last had. The back controls appear only if that
            // title is not the default one.
            id_setting_title.setText(usercenterTitle);
            if (usercenterTitle.equals("用户中心")) {
                id_setting_iv_back.setVisibility(View.INVISIBLE);
                id_setting_ll_back.setVisibility(View.INVISIBLE);
            } else {
                id_setting_iv_back.setVisibility(View.VISIBLE);
                id_setting_ll_back.setVisibility(View.VISIBLE);
            }

            // The page is kept only when the flag is set and the page was loaded by an earlier
            // click. The first click (counter 0) and a repeat click on the already selected tab
            // (flag false) both reload the start URL and reset the title and back controls. A page
            // start caught by the WebViewClient can set the flag while this tab is showing, and
            // then the next click keeps that page.
            if (usercenterOneClickFlag && isUsercenterWebOneInit != 0) {
                usercenterOneClickFlag = false;
            } else {
                // Reloads into the same instance rather than a new WebView, so its back history is
                // kept and the back branch can still step through it.
                usercenterWeb
                        .loadUrl("https://api.gameportal.example/user/userCenter.action?appid="
                                + ResourceUtils.getAppId(SettingActivity.this)
                                + "&deviceId="
                                + ResourceUtils.getDeviceId(SettingActivity.this)
                                + "&token="
                                + ResourceUtils.getToken(SettingActivity.this)
                                + "&sversion="
                                + SdkVersion.getVersion()
                                + "&channelId="
                                + ResourceUtils.getChannelId(SettingActivity.this)
                                + "&otherLogin="
                                + (ResourceUtils.getOtherLogin(SettingActivity.this)
                                .equals("Y") ? "Y" : "F") + "");



                usercenterOneClickFlag = false;
                id_setting_title.setText("用户中心");
                id_setting_iv_back.setVisibility(View.INVISIBLE);
                id_setting_ll_back.setVisibility(View.INVISIBLE);
                usercenterTitle = "用户中心";
                isUsercenterWebOneInit = 1;
            }

            // The same usercenterWeb instance is reattached each time; it is created once and
            // never replaced.
            id_setting_fl.removeAllViews();
            id_setting_fl.addView(usercenterWeb);
        }
        // Gift tab: a set flag plus a non-zero counter keeps libaoWeb. Otherwise a new WebView
        // replaces it, dropping the previous instance and its history.
        if (v.getId() == ResourceUtils.getResId("id_setting_ll_libao", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())) {
            // 礼包
            resetTabs();
            tuijianOneClickFlag = true;
            // Unlike the user-center branch, this branch sets usercenterOneClickFlag, so returning
            // to the user center shows its kept page.
            usercenterOneClickFlag = true;
            shimingzhiOneClickFlag = true;
            helpOneClickFlag = true;
            currentWeb = 2;
            id_setting_iv_libao.setImageResource(ResourceUtils.getResId(
                    "hand_libao_tb", "mipmap",
                    SdkInit.getSdkInitActivtiy().getPackageName(),
                    SdkInit.getSdkInitActivtiy()));

            id_setting_tv_libao.setTextColor(Color.parseColor("#FA8A0C"));
            id_setting_title.setText("礼包");
            if (libaoOneClickFlag && isLibaoWebOneInit != 0) {
                libaoOneClickFlag = false;
            } else {
                libaoWeb = new WebView(SettingActivity.this);
                libaoWeb.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                        try {
                            // Progress runs from 0 to 100: any value up to 99 shows the loading
                            // text, and 100 restores the tab title.
                            if (newProgress <= 99 && id_setting_title != null) {
                                id_setting_title.setText("Loading...");
                            } else {
                                id_setting_title.setText("礼包");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SettingActivity.this, "Loading error. Please try again later!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Download links in this tab go to another app through
                // WebviewDownLoadListenerImpl.
                libaoWeb.setDownloadListener(new WebviewDownLoadListenerImpl());
                // When this view starts a safe-center check or normal-login page carrying a user
                // name, it sets usercenterOneClickFlag; this WebView's own flag is unaffected.
                libaoWeb.setWebViewClient(new WebViewClient() {
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        // 用户中心开启的界面不用重新加载
                        if (url.contains("safeCenter_check.action")) {

                            String args[] = url.split("user_name=");
                            if (args.length > 1) {
                                usercenterOneClickFlag = true;
                            }
                        }
                        if (url.contains("loginNormal.action")) {
                            String args[] = url.split("user_name=");
                            if (args.length > 1) {
                                usercenterOneClickFlag = true;
                            }
                        }
                    }
                });
                // Cache mode follows the same online/offline rule as the user-center view, read at
                // creation time.
                WebSettings webSettings = libaoWeb.getSettings();
                if (NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }

                webSettings.setJavaScriptEnabled(true);
                // The gift URL has the same parameters as the user-center URL except otherLogin.
                libaoWeb.loadUrl("https://api.gameportal.example/gift/gift.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this) + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this) + "&token="
                        + ResourceUtils.getToken(SettingActivity.this) + "&sversion="
                        + SdkVersion.getVersion() + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this));
                libaoOneClickFlag = false;
                // Together with libaoOneClickFlag being false, this makes the next click on the
                // gift tab reload unless another tab is clicked first.
                isLibaoWebOneInit = 1;

            }
            id_setting_fl.removeAllViews();
            id_setting_fl.addView(libaoWeb);


        }

        // The forum branch builds a new WebView on each click, keeps no field for it, changes no
        // OneClick flag and leaves currentWeb unchanged. onResume's user-change reload therefore
        // still targets the tab that was selected before.
        if (v.getId() == ResourceUtils.getResId("id_setting_ll_gongjv", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())) {
            // 论坛
            resetTabs();
            id_setting_iv_gongjv.setImageResource(ResourceUtils.getResId(
                    "hand_luntan_tb", "mipmap", SdkInit.getSdkInitActivtiy()
                            .getPackageName(), SdkInit.getSdkInitActivtiy()));
            id_setting_tv_gongjv.setTextColor(Color.parseColor("#FA8A0C"));
            id_setting_title.setText("论坛");

            WebView forumWeb = new WebView(SettingActivity.this);
            forumWeb.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    try {
                        if (newProgress <= 99 && id_setting_title != null) {
                            id_setting_title.setText("Loading...");
                        } else {
                            id_setting_title.setText("论坛");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // 在当前WebView内打开链接
            forumWeb.setWebViewClient(new WebViewClient() {
            });
            forumWeb.setHorizontalScrollBarEnabled(false);
            forumWeb.setVerticalScrollBarEnabled(false);
            forumWeb.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = forumWeb.getSettings();
            if (NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            webSettings.setJavaScriptEnabled(true);
            // Loads a fixed forum address that carries none of the app, device or token
            // parameters.
            forumWeb.loadUrl("http://tieba.baidu.com/f?kw=%E6%9B%BC%E8%81%94&fr=index&red_tag=w2534877532&qq-pf-to=pcqq.c2c");
            id_setting_fl.removeAllViews();
            id_setting_fl.addView(forumWeb);
        }

        if (v.getId() == ResourceUtils.getResId("id_setting_ll_help", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())) {
            resetTabs();
            tuijianOneClickFlag = true;
            usercenterOneClickFlag = true;
            libaoOneClickFlag = true;
            shimingzhiOneClickFlag = true;
            currentWeb = 4;
            id_setting_title.setText("帮助");
            id_setting_iv_back.setVisibility(View.INVISIBLE);
            id_setting_ll_back.setVisibility(View.INVISIBLE);
            id_setting_iv_help.setImageResource(ResourceUtils.getResId(
                    "hand_bangzhu_tb", "mipmap",
                    SdkInit.getSdkInitActivtiy().getPackageName(),
                    SdkInit.getSdkInitActivtiy()));
            id_setting_tv_help.setTextColor(Color.parseColor("#FA8A0C"));
            // With the counter set to 0 here, the condition below is false on every click. Each
            // help click therefore builds a new helpWebView and reloads the help URL.
            isHelpWebOneInit = 0;
            if (helpOneClickFlag && isHelpWebOneInit != 0) {
                helpOneClickFlag = false;
            } else {
                helpTitle = "帮助";
                helpWebView = new WebView(SettingActivity.this);
                // This bridge instance tracks the help view's own page starts, so saveRealNameInfo
                // calls from help pages are checked against help URLs.
                final UserCenterJs helpJs = new UserCenterJs();

                helpWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                    }

                });
                // Page starts here update the help bridge. A login.action URL carrying a user name
                // also sets usercenterOneClickFlag.
                helpWebView.setWebViewClient(new WebViewClient() {

                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        helpJs.pageUrl = url;
                        //用户中心开启的界面不用重新加载
                        if (url.contains("login.action")) {
                            String args[] = url.split("user_name=");
                            if (args.length > 1) {
                                usercenterOneClickFlag = true;
                            }
                        }

                    }
                });
                // Uses the same bridge name as the user-center view, so page script calls
                // window.usercenter the same way in both.
                helpWebView.addJavascriptInterface(helpJs, "usercenter");

                helpWebView.setHorizontalScrollBarEnabled(false);
                helpWebView.setVerticalScrollBarEnabled(false);
                WebSettings webSettings = helpWebView.getSettings();
                if (NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                webSettings.setJavaScriptEnabled(true);
                helpWebView.loadUrl("https://api.gameportal.example/help/help.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this) + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this) + "&token="
                        + ResourceUtils.getToken(SettingActivity.this) + "&sversion="
                        + SdkVersion.getVersion() + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this));
                // Inside-overlay scrollbars are drawn over the content without taking layout
                // space.
                helpWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                helpOneClickFlag = false;
                isHelpWebOneInit = 1;
            }
            id_setting_fl.removeAllViews();
            id_setting_fl.addView(helpWebView);
        }

        if (v.getId() == ResourceUtils.getResId("id_setting_ll_shimingzhi", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())) {

            resetTabs();
            tuijianOneClickFlag = true;
            usercenterOneClickFlag = true;
            libaoOneClickFlag = true;
            helpOneClickFlag = true;
            currentWeb = 3;
            id_setting_iv_shimingzhi.setImageResource(ResourceUtils.getResId(
                    "hand_shiming_tb", "mipmap",
                    SdkInit.getSdkInitActivtiy().getPackageName(),
                    SdkInit.getSdkInitActivtiy()));
            id_setting_tv_shimingzhi.setTextColor(Color.parseColor("#FA8A0C"));
            id_setting_title.setText("实名制");
            // Real-name tab, same keep-or-rebuild rule as the gift tab, keyed on
            // shimingzhiOneClickFlag and isShimingzhiWebOneInit.
            if (shimingzhiOneClickFlag && isShimingzhiWebOneInit != 0) {
                shimingzhiOneClickFlag = false;
            } else {
                shimingzhiWeb = new WebView(SettingActivity.this);

                shimingzhiWeb.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                        try {
                            if (newProgress <= 99 && id_setting_title != null) {
                                id_setting_title.setText("Loading...");
                            } else {
                                id_setting_title.setText("实名制");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SettingActivity.this, "Loading error. Please try again later!", Toast.LENGTH_LONG).show();
                        }
                    }

                });

                shimingzhiWeb.setWebViewClient(new WebViewClient() {
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        //用户中心开启的界面不用重新加载
                        if (url.contains("safcenter_check.action")) {
                            String args[] = url.split("user_name=");
                            if (args.length > 1) {
                                usercenterOneClickFlag = true;
                            }
                        }
                        if (url.contains("loginNormal.action")) {
                            String args[] = url.split("user_name=");
                            if (args.length > 1) {
                                usercenterOneClickFlag = true;
                            }
                        }
                    }
                });

                shimingzhiWeb.setHorizontalScrollBarEnabled(false);
                shimingzhiWeb.setVerticalScrollBarEnabled(false);
                WebSettings webSettings = shimingzhiWeb.getSettings();
                if (NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                webSettings.setJavaScriptEnabled(true);
                // Unlike the other tabs, this page gets multiple-window support, a narrow-column
                // layout and a wide viewport, so it lays out against its own viewport width.
                webSettings.setSupportMultipleWindows(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setUseWideViewPort(true);
                // The real-name URL carries the same parameters as the gift URL.
                shimingzhiWeb.loadUrl("https://api.gameportal.example/user/safeCenter_realname.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this)
                        + "&deviceId=" + ResourceUtils.getDeviceId(SettingActivity.this)
                        + "&token=" + ResourceUtils.getToken(SettingActivity.this)
                        + "&sversion=" + SdkVersion.getVersion()
                        + "&channelId=" + ResourceUtils.getChannelId(SettingActivity.this)
                        );
                shimingzhiWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                shimingzhiOneClickFlag = false;
                isShimingzhiWebOneInit = 1;
            }

            id_setting_fl.removeAllViews();
            id_setting_fl.addView(shimingzhiWeb);
        }
        // Whichever tab is showing, the back controls first step usercenterWeb back and then
        // helpWebView, each only when it has history, so one click can move both back a page.
        if (v.getId() == ResourceUtils.getResId("id_setting_iv_back", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())
                || v.getId() == ResourceUtils.getResId("id_setting_ll_back", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())) {

            if (usercenterWeb != null && usercenterWeb.canGoBack()) {
                usercenterWeb.goBack(); // goBack()表示返回WebView的上一页面
                // If the title shows one of the two safe-center sub-page titles, going back
                // restores the default user-center title and hides the back controls.
                if (id_setting_title.getText().equals("账户安全")
                        || id_setting_title.getText()
                        .equals("验证身份")) {
                    id_setting_title.setText("用户中心");
                    usercenterTitle = "用户中心";
                    id_setting_iv_back.setVisibility(View.INVISIBLE);
                    id_setting_ll_back.setVisibility(View.INVISIBLE);
                }
            }
            if (helpWebView != null) {
                if (helpWebView.canGoBack()) {
                    helpWebView.goBack(); // goBack()表示返回WebView的上一页面
                    // Going back from the password-recovery title restores the help title and
                    // hides the back controls.
                    if (id_setting_title.getText().equals("找回密码")) {
                        id_setting_title.setText("帮助");
                        id_setting_iv_back.setVisibility(View.INVISIBLE);
                        id_setting_ll_back.setVisibility(View.INVISIBLE);
                        helpTitle = "帮助";
                    }

                }
            }

        }
        // Recommend tab, same keep-or-rebuild rule as the gift tab, keyed on tuijianOneClickFlag
        // and isTuijianWebOneInit.
        if (v.getId() == ResourceUtils.getResId("id_setting_ll_tuijian", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(),
                SdkInit.getSdkInitActivtiy())) {

            resetTabs();
            libaoOneClickFlag = true;
            usercenterOneClickFlag = true;
            shimingzhiOneClickFlag = true;
            helpOneClickFlag = true;
            currentWeb = 5;
            id_setting_iv_tuijian.setImageResource(ResourceUtils.getResId(
                    "hand_setting_tuijian_click", "mipmap",
                    SdkInit.getSdkInitActivtiy().getPackageName(),
                    SdkInit.getSdkInitActivtiy()));
            id_setting_tv_tuijian.setTextColor(Color.parseColor("#FA8A0C"));
            id_setting_title.setText("推荐");

            if (tuijianOneClickFlag && isTuijianWebOneInit != 0) {
                tuijianOneClickFlag = false;
            } else {
                tuijianWeb = new WebView(SettingActivity.this);

                tuijianWeb.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                        try {
                            if (newProgress <= 99 && id_setting_title != null) {
                                id_setting_title.setText("Loading...");
                            } else {
                                id_setting_title.setText("推荐");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SettingActivity.this, "Loading error. Please try again later!", Toast.LENGTH_LONG).show();
                        }
                    }

                });
                // Download links in this tab go to another app, as in the gift tab.
                tuijianWeb.setDownloadListener(new WebviewDownLoadListenerImpl());
                // The same user-center flag rule as the gift view's client, applied to pages
                // opened in the recommend view.
                tuijianWeb.setWebViewClient(new WebViewClient() {
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        // 用户中心开启的界面不用重新加载
                        if (url.contains("safeCenter_check.action")) {

                            String args[] = url.split("user_name=");
                            if (args.length > 1) {
                                usercenterOneClickFlag = true;
                            }
                        }
                        if (url.contains("loginNormal.action")) {
                            String args[] = url.split("user_name=");
                            if (args.length > 1) {
                                usercenterOneClickFlag = true;
                            }
                        }

                    }
                });
                WebSettings webSettings = tuijianWeb.getSettings();

                if (NetworkUtils.isNetworkAvailable(SettingActivity.this)) {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }

                webSettings.setJavaScriptEnabled(true);

                // Same parameter set as the gift URL, pointing at the recommend page.
                tuijianWeb.loadUrl("https://api.gameportal.example/recommend/recommend.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this)
                        + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this)
                        + "&token="
                        + ResourceUtils.getToken(SettingActivity.this)
                        + "&sversion="
                        + SdkVersion.getVersion()
                        + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this)
                        + "");
                tuijianOneClickFlag = false;
                isTuijianWebOneInit = 1;
            }

            id_setting_fl.removeAllViews();
            id_setting_fl.addView(tuijianWeb);
        }
    }

    /**
     * activity被销毁的方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil2.log("SettingActivity", "onDestroy: " + ResourceUtils.getActivityState(SettingActivity.this));
        // A non-zero keep-show flag skips clearing the showing state once. The flag is reset to 0
        // either way, so it affects a single finish or destroy. Example: with the flag at 1,
        // finish leaves showing true and resets the flag, so a later onDestroy sees 0 and clears
        // showing.
        if (ResourceUtils.getKeepShowFlag(this) == 0) {
            ResourceUtils.setSettingShowing(SettingActivity.this, false);
        }
        ResourceUtils.setKeepShowFlag(this, 0);
    }

    /**
     * activity停止
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Logs only; no state changes on stop.
        LogUtil2.log(TAG, "onStop: ");
    }

    /**
     * 用户离开界面时关闭
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogUtil2.log(TAG, "onUserLeaveHint: ");
        // Leaving through Home or a similar user action calls the overridden finish(), which moves
        // the task to the back.
        finish();

    }

    /**
     * 复用已有实例启动时调用
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; the new intent is not stored with setIntent, so getIntent() still returns the
        // one that started the activity.
        LogUtil2.log(TAG, "onNewIntent: ");

    }

    /**
     * 焦点变化
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil2.log(TAG, "======onFocusChange=========");
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Pauses the tracking agent to pair with the resume in onResume. If the screen is already
        // off, the panel is sent away through finish().
        DCTrackingAgent.pause(SettingActivity.this);
        if (!powerManager.isScreenOn()) {
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Launches BlankActivity on each start unless ResourceUtils reports that the jump already
        // happened, then clears that record. Example: with the record set, this start skips the
        // launch and clears it, so the next start launches again.
        if (!ResourceUtils.hasJumpedToBlankActivity(this)) {
            startActivity(new Intent(this, BlankActivity.class));
        }

        ResourceUtils.setJumpedToBlankActivity(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the tracking agent paired with the pause in onPause, and marks the panel as
        // showing again.
        DCTrackingAgent.resume(SettingActivity.this);
        ResourceUtils.setSettingShowing(SettingActivity.this, true);
        LogUtil2.log(TAG, "onResume: ");

        // A user-center refresh requested through ResourceUtils is done only while the user-center
        // tab is selected, and the flag is cleared only after that reload. On another tab the
        // request stays pending until the user center is selected at a later resume.
        if (currentWeb == 1 && ResourceUtils.getUserCenterRefreshFlag(this) == 1) {
            usercenterWeb.loadUrl("https://api.gameportal.example/user/userCenter.action?appid="
                    + ResourceUtils.getAppId(SettingActivity.this)
                    + "&deviceId="
                    + ResourceUtils.getDeviceId(SettingActivity.this)
                    + "&token="
                    + ResourceUtils.getToken(SettingActivity.this)
                    + "&sversion="
                    + SdkVersion.getVersion()
                    + "&channelId="
                    + ResourceUtils.getChannelId(SettingActivity.this)
                    + "&otherLogin="
                    + (ResourceUtils.getOtherLogin(SettingActivity.this).equals("Y") ? "Y"
                    : "F") + "");

            ResourceUtils.setUserCenterRefreshFlag(this, 0);
        }


        // 如果用户在点击返回后，又登录，需要刷新界面。
        String name = ResourceUtils.getUserName(SettingActivity.this);
        String token = ResourceUtils.getToken(SettingActivity.this);
        // A changed user name or token reloads the selected tab with the new token and zeroes the
        // other tabs' OneInit counters, so each of them rebuilds on its next click. On the first
        // resume after onCreate, this reloads the user center even though initView has just loaded
        // it.
        if (!lastUserName.equals(name) || !lastUserToken.equals(token)) {
            lastUserName = name;
            lastUserToken = token;
            if (currentWeb == 1) {
                usercenterWeb
                        .loadUrl("https://api.gameportal.example/user/userCenter.action?appid="
                                + ResourceUtils.getAppId(SettingActivity.this)
                                + "&deviceId="
                                + ResourceUtils.getDeviceId(SettingActivity.this)
                                + "&token="
                                + ResourceUtils.getToken(SettingActivity.this)
                                + "&sversion="
                                + SdkVersion.getVersion()
                                + "&channelId="
                                + ResourceUtils.getChannelId(SettingActivity.this)
                                + "&otherLogin="
                                + (ResourceUtils.getOtherLogin(SettingActivity.this)
                                .equals("Y") ? "Y" : "F") + "");

                // The user-center counter is left alone here because the user-center view was just
                // reloaded.
                isShimingzhiWebOneInit = 0;
                isHelpWebOneInit = 0;
                isLibaoWebOneInit = 0;
                isTuijianWebOneInit = 0;

            }
            if (currentWeb == 2) {
                // libaoWeb is non-null here, because currentWeb becomes 2 only in the gift branch
                // of onClick, which either creates it or keeps one it created earlier. The same
                // holds for the real-name, help and recommend fields in the branches below.
                libaoWeb.loadUrl("https://api.gameportal.example/gift/gift.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this) + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this) + "&token="
                        + ResourceUtils.getToken(SettingActivity.this) + "&sversion="
                        + SdkVersion.getVersion() + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this) + "");

                isShimingzhiWebOneInit = 0;
                isHelpWebOneInit = 0;
                isUsercenterWebOneInit = 0;
                isTuijianWebOneInit = 0;

            }
            if (currentWeb == 3) {
                // Reloads the real-name page with the new token; the other four counters are
                // zeroed below.
                shimingzhiWeb
                         .loadUrl("https://api.gameportal.example/user/safeCenter_realname.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this)
                        + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this)
                        + "&token="
                        + ResourceUtils.getToken(SettingActivity.this)
                        + "&sversion="
                        + SdkVersion.getVersion()
                        + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this)
                        + "");

                isLibaoWebOneInit = 0;
                isHelpWebOneInit = 0;
                isUsercenterWebOneInit = 0;
                isTuijianWebOneInit = 0;

            }
            if (currentWeb == 4) {

                // Reloads in the existing help instance, unlike a help-tab click, which always
                // builds a new one.
                helpWebView.loadUrl("https://api.gameportal.example/help/help.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this) + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this) + "&token="
                        + ResourceUtils.getToken(SettingActivity.this) + "&sversion="
                        + SdkVersion.getVersion() + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this) + "");

                isShimingzhiWebOneInit = 0;
                isLibaoWebOneInit = 0;
                isUsercenterWebOneInit = 0;
                isTuijianWebOneInit = 0;

            }
            if (currentWeb == 5) {

                // Reloads the recommend page in place and zeroes the other four counters.
                tuijianWeb.loadUrl("https://api.gameportal.example/recommend/recommend.action?appid="
                        + ResourceUtils.getAppId(SettingActivity.this) + "&deviceId="
                        + ResourceUtils.getDeviceId(SettingActivity.this) + "&token="
                        + ResourceUtils.getToken(SettingActivity.this) + "&sversion="
                        + SdkVersion.getVersion() + "&channelId="
                        + ResourceUtils.getChannelId(SettingActivity.this) + "");

                isShimingzhiWebOneInit = 0;
                isLibaoWebOneInit = 0;
                isUsercenterWebOneInit = 0;
                isHelpWebOneInit = 0;

            }
        }
    }


    @Override
    public void finish() {
        // Overrides finish without calling super.finish(), so the activity stays alive; it only
        // clears the showing flag when keep-show is 0, resets keep-show, and moves the task to the
        // back. onUserLeaveHint, onPause with the screen off, and a touch outside the window all
        // arrive here.
        LogUtil2.log(TAG, "finish: " + ResourceUtils.getActivityState(SettingActivity.this));
        if (ResourceUtils.getKeepShowFlag(SettingActivity.this) == 0) {
            ResourceUtils.setSettingShowing(SettingActivity.this, false);
        }
        ResourceUtils.setKeepShowFlag(this, 0);

        // Passing true moves the whole task to the back even when this activity is not the task's
        // root.
        moveTaskToBack(true);
    }

}
