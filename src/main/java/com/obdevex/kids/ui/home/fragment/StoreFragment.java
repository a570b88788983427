/*
 * Hosts the store tab of the home screen, where three embedded web views share one header and one
 * progress bar: the Youzan browser mView, and the smtt views webView_pt and webView_jd. The header
 * holds three tab titles, a back icon and a middle title. Tab clicks choose which view is visible.
 * Each view's page callbacks swap the header between the tab row (on a home page) and the back
 * icon with a middle label (on any inner page). The back icon and onBackPressed walk the visible
 * view's history. initView wires the two smtt views, then initYouzan loads the Youzan home page
 * and starts LoginThread, which reports to handler with message 10 and a token, or message 20 on
 * failure.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.HomeViewDelegate;
import com.obdevex.kids.ui.youzan.YouzanActivity;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fields are filled in onAttach, initView and initYouzan, and every listener below reads them only
 * when its event fires, so all of them must be set before the user can interact.
 */
public class StoreFragment extends BaseFragment {
    private HomeViewDelegate viewDelegate;
    private HomeModel model;
    private YouzanBrowser mView;
    private WebView webView_jd;
    private WebView webView_pt;
    private ImageView icon_back;
    private TextView title_middle;
    private TextView title_youxuan;
    private TextView title_pdd;
    private TextView title_jd;
    /**
     * Youzan home-page address set in initYouzan; the youxuan tab reloads it, and the layout
     * listener compares the current page with it to decide whether the tab row shows.
     */
    private String url;
    /**
     * Shared by the pt and jd views; each chrome client shows it only while its own tab is
     * selected.
     */
    private ProgressBar progressBar;

    @Override
    public int getTabImageId() {
        return R.drawable.tab_store;
    }

    @Override
    public int getTabTextId() {
        return R.string.store;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts assume the host is a BaseActivity whose delegate and model are the home
        // types; any other host throws ClassCastException here.
        this.viewDelegate = (HomeViewDelegate) ((BaseActivity) context).getViewDelegate();
        this.model = (HomeModel) ((BaseActivity) context).getModel();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // initView runs before initYouzan, so mView is still null while the click listeners are
        // created; they read mView only when clicked, after initYouzan has assigned it.
        initView(view);
        initYouzan(view);
        return view;
    }

    private void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        webView_jd = view.findViewById(R.id.webView_jd);
        webView_pt = view.findViewById(R.id.webView_pt);
        icon_back = view.findViewById(R.id.icon_back);
        title_middle = view.findViewById(R.id.title_middle);
        title_youxuan = view.findViewById(R.id.title_youxuan);
        title_pdd = view.findViewById(R.id.title_pdd);
        title_jd = view.findViewById(R.id.title_jd);
        // The youxuan tab starts selected to match the Youzan view loaded at start, and selection
        // is what the onProgressChanged callbacks test before showing the bar.
        title_youxuan.setSelected(true);
        title_middle.setSelected(true);
        // The back icon is visible only while some view shows an inner page; it steps that view
        // back, or restores the tab row when it has no history.
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each page callback writes its own label into title_middle, and a branch that
                // restores the tab row hides title_middle, so at most one of the three label
                // branches acts per click.
                if(title_middle.isShown() && title_middle.getText().equals("拼团")){
                    if(webView_pt.canGoBack()){
                        webView_pt.goBack();
                    }else {
                        icon_back.setVisibility(View.GONE);
                        title_middle.setVisibility(View.GONE);
                        title_pdd.setVisibility(View.VISIBLE);
                        title_youxuan.setVisibility(View.VISIBLE);
                        title_jd.setVisibility(View.VISIBLE);
                    }
                }
                if(title_middle.isShown() && title_middle.getText().equals("优选")){
                    if(mView.pageCanGoBack()){
                        mView.pageGoBack();
                    }else {
                        icon_back.setVisibility(View.GONE);
                        title_middle.setVisibility(View.GONE);
                        title_pdd.setVisibility(View.VISIBLE);
                        title_youxuan.setVisibility(View.VISIBLE);
                        title_jd.setVisibility(View.VISIBLE);
                    }
                }
                if(title_middle.isShown() && title_middle.getText().equals("特供")){
                    if(webView_jd.canGoBack()){
                        webView_jd.goBack();
                    }else {
                        icon_back.setVisibility(View.GONE);
                        title_middle.setVisibility(View.GONE);
                        title_pdd.setVisibility(View.VISIBLE);
                        title_youxuan.setVisibility(View.VISIBLE);
                        title_jd.setVisibility(View.VISIBLE);
                    }
                }

                // Runs after the label branches whichever of them matched, so the tab row also
                // returns when the label matched none but no view has history left.
                if (!webView_pt.canGoBack() && !mView.pageCanGoBack() && !webView_jd.canGoBack()) {
                    icon_back.setVisibility(View.GONE);
                    title_middle.setVisibility(View.GONE);
                    title_pdd.setVisibility(View.VISIBLE);
                    title_youxuan.setVisibility(View.VISIBLE);
                    title_jd.setVisibility(View.VISIBLE);
                }
            }
        });
        title_youxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets opaque white text and the other two the pale tint; the
                // other two tab listeners repeat this pattern.
                title_youxuan.setTextColor(0xffffffff);
                title_pdd.setTextColor(Color.parseColor("#B7E9E1"));
                title_jd.setTextColor(Color.parseColor("#B7E9E1"));

                title_youxuan.setSelected(true);
                title_pdd.setSelected(false);
                title_jd.setSelected(false);

                // Only the chosen view stays visible, which the isShown checks in onBackPressed
                // rely on; unlike the other two tabs, this one also reloads the home page on every
                // click.
                mView.setVisibility(View.VISIBLE);
                webView_pt.setVisibility(View.GONE);
                webView_jd.setVisibility(View.GONE);

                /**加载页面*/
                mView.loadUrl(url);
            }
        });
        title_pdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_youxuan.setTextColor(Color.parseColor("#B7E9E1"));
                title_pdd.setTextColor(0xffffffff);
                title_jd.setTextColor(Color.parseColor("#B7E9E1"));

                title_youxuan.setSelected(false);
                title_pdd.setSelected(true);
                title_jd.setSelected(false);

                // Switching to pt only changes visibility, so its current page and history are
                // kept.
                mView.setVisibility(View.GONE);
                webView_pt.setVisibility(View.VISIBLE);
                webView_jd.setVisibility(View.GONE);

            }
        });
        title_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_youxuan.setTextColor(Color.parseColor("#B7E9E1"));
                title_pdd.setTextColor(Color.parseColor("#B7E9E1"));
                title_jd.setTextColor(0xffffffff);

                title_youxuan.setSelected(false);
                title_pdd.setSelected(false);
                title_jd.setSelected(true);

                // As with pt, the jd view keeps its page and history; nothing is reloaded.
                mView.setVisibility(View.GONE);
                webView_pt.setVisibility(View.GONE);
                webView_jd.setVisibility(View.VISIBLE);

            }
        });


        /*拼团*/
        WebSettings settings_pt = webView_pt.getSettings();
        // Scripts, DOM storage and no-cache loading apply to every page in this view; the jd view
        // below gets the same settings.
        settings_pt.setJavaScriptEnabled(true);
        settings_pt.setLoadWithOverviewMode(true);
        settings_pt.setSupportZoom(true);
        settings_pt.setDomStorageEnabled(true);
        settings_pt.setCacheMode(WebSettings.LOAD_NO_CACHE);             //设置缓存
        settings_pt.setAllowFileAccess(true);
        settings_pt.setUseWideViewPort(true);
        settings_pt.setSupportMultipleWindows(true);
        settings_pt.setBlockNetworkImage(false);                         //显示网络图像

        webView_pt.setVerticalScrollBarEnabled(true);
        webView_pt.setHorizontalScrollBarEnabled(true);
        webView_pt.getSettings().setDomStorageEnabled(true);
        // A plain client is in place for the first load and is replaced by webViewClint_pt further
        // down.
        webView_pt.setWebViewClient(new WebViewClient());
        webView_pt.loadUrl("http://mobile.yangkeduo.com/mall_page.html?mall_id=451011");

        WebViewClient webViewClint_pt = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // weixin: links go to the system as a VIEW intent instead of loading here.
                // Returning true keeps the WebView from loading them even when startActivity
                // throws, for example ActivityNotFoundException when no app takes the scheme; that
                // case is only logged.
                if (url.startsWith("weixin:")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.i("open url ex");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.i(url);
            }
        };
        // Drives the header and the shared progress bar from webView_pt's page titles and load
        // progress.
        WebChromeClient chromeClient_pt = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.i(title);
                // the first two titles come from the initial page load and are ignored
                if(first == false){
                    first = true;
                }else{
                    if(second == false){
                        second = true;
                    }else {
                        // Past the first two titles, the fixed home-page title restores the tab
                        // row, and any other title shows the back icon with the label the back
                        // listener matches for webView_pt.
                        if (title.equals("西瓜皮拼团商城")) {
                            icon_back.setVisibility(View.GONE);
                            title_middle.setVisibility(View.GONE);
                            title_pdd.setVisibility(View.VISIBLE);
                            title_youxuan.setVisibility(View.VISIBLE);
                            title_jd.setVisibility(View.VISIBLE);
                        } else {
                            icon_back.setVisibility(View.VISIBLE);
                            title_middle.setText("拼团");
                            title_middle.setVisibility(View.VISIBLE);
                            title_pdd.setVisibility(View.GONE);
                            title_youxuan.setVisibility(View.GONE);
                            title_jd.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: with the pdd tab selected, progress 40 shows the bar at 40 and progress
                // 100 hides it; while another tab is selected, every update from this view hides
                // the bar.
                if(title_pdd.isSelected() && newProgress!=100){
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }else {
                    progressBar.setVisibility(View.GONE);
                }
            }

        };
        webView_pt.setWebChromeClient(chromeClient_pt);
        webView_pt.setWebViewClient(webViewClint_pt);

        /*京东*/
        WebSettings settings_jd = webView_jd.getSettings();
        settings_jd.setJavaScriptEnabled(true);
        settings_jd.setLoadWithOverviewMode(true);
        settings_jd.setSupportZoom(true);
        settings_jd.setDomStorageEnabled(true);
        settings_jd.setCacheMode(WebSettings.LOAD_NO_CACHE);             //设置缓存
        settings_jd.setAllowFileAccess(true);
        settings_jd.setUseWideViewPort(true);
        settings_jd.setSupportMultipleWindows(true);
        settings_jd.setBlockNetworkImage(false);                         //显示网络图像

        webView_jd.setVerticalScrollBarEnabled(true);
        webView_jd.setHorizontalScrollBarEnabled(true);
        webView_jd.getSettings().setDomStorageEnabled(true);
        // Same handoff to the system as the pt client, here for weixin: and the second listed app
        // scheme.
        WebViewClient webViewClint_jd = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin:")
                        || url.startsWith("openapp.jdmobile:")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.i("open url ex");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        WebChromeClient chromeClient_jd = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.i(title);
                // Unlike pt, no titles are skipped; either of the two fixed titles counts as the
                // jd home page, and any other title shows the back icon with the label the back
                // listener matches for webView_jd.
                if(title.equals("京东特供") || title.equals("京东网上商城")){
                    icon_back.setVisibility(View.GONE);
                    title_middle.setVisibility(View.GONE);
                    title_pdd.setVisibility(View.VISIBLE);
                    title_youxuan.setVisibility(View.VISIBLE);
                    title_jd.setVisibility(View.VISIBLE);
                }else {
                    icon_back.setVisibility(View.VISIBLE);
                    title_middle.setText("特供");
                    title_middle.setVisibility(View.VISIBLE);
                    title_pdd.setVisibility(View.GONE);
                    title_youxuan.setVisibility(View.GONE);
                    title_jd.setVisibility(View.GONE);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Same rule as the pt bar, keyed on the jd tab's selection.
                if(title_jd.isSelected() && newProgress!=100){
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        webView_jd.setWebChromeClient(chromeClient_jd);
        webView_jd.setWebViewClient(webViewClint_jd);
        // The jd view starts loading only after both of its clients are installed.
        webView_jd.loadUrl("https://coupon.m.jd.com/union?&mtm_source=kepler-m&mtm_subsource=05efba8fbf5b4283854b11efffd44a41&returl=http%3A%2F%2Funion-click.jd.com%2Fjdc%3Fe%3D%26p%3DAyIHVCtaJQMiQwpDBUoyS0IQWhkeHAxGFkVESR1JUkpJBUkcTlcIRkVFUFdfEk9FEAVMclAfAxZQZm4KXRp%252BQhUAD2wDUHQSWRx%252BAQtaTVIBUkRMR05aZXo8cnJVBTRLOEwFSFQIS19OZhcdDHtXGWwRBlUdRxUDDgddClsRCREPXhlSJQITB1EZWRADEgdlG1oUAxABXBNfEzIiB1ErEHsDIgZlG18UCxAPXBtdHAoRA2USUyVWUlU7WR9UQ0xEECtrJTI%253D%26t%3DW1dCFFlQCxxTRAsEBwpZRxgHRQcLXkJaCAULR0dKQAEFXhJcZwJRQ1hHdntYE1owVQUVXSJDHmMCTE4wQUVNXUdTHAQCUF5P");

    }

    /**
     * Returns true when a visible view consumed the press by going back, and false to let the host
     * handle it; views are tried in this order and only a shown one acts.
     */
    public boolean onBackPressed(){
        // The Youzan view is stepped back whenever it has a URL that differs from the home
        // address; a null URL means nothing has loaded yet.
        if(mView.isShown() && mView.getUrl()!=null && !mView.getUrl().equals("https://h5.youzan.com/v2/showcase/homepage?alias=p298iqs8")){
            mView.pageGoBack();
            return true;
        }
        if(webView_jd.isShown() && webView_jd.canGoBack()){
            webView_jd.goBack();
            return true;
        }
        if(webView_pt.isShown() && webView_pt.canGoBack()){
            webView_pt.goBack();
            return true;
        }
        return false;
    }

    /**
     * Title counters for chromeClient_pt: both start false and are only ever set to true, so only
     * the first two title callbacks in this fragment's life are skipped.
     */
    private boolean first;
    private boolean second;
    private void initYouzan(View view){
        mView = view.findViewById(R.id.view_hybrid);

        // Initializes the global ImageLoader singleton with a default configuration built from the
        // activity.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
        ImageLoader.getInstance().init(config);

        url = "https://h5.youzan.com/v2/showcase/homepage?alias=p298iqs8";
        mView.loadUrl(url);
        // Uses the platform android.webkit client, unlike the two smtt views above.
        mView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Every non-empty navigation opens YouzanActivity with the address in the url
                // extra instead of loading in place; an empty URL returns false and is left to the
                // view.
                if (!url.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), YouzanActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

        });
        // Layout changes serve as the page-change signal for mView: on the home URL the tab row
        // shows, and on any other URL the back icon shows with the label the back listener matches
        // for mView. Before a page loads getUrl is null and the header is left alone.
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(mView.getUrl()!=null) {
                    if (mView.getUrl().equals(url)) {
                        icon_back.setVisibility(View.GONE);
                        title_middle.setVisibility(View.GONE);
                        title_pdd.setVisibility(View.VISIBLE);
                        title_youxuan.setVisibility(View.VISIBLE);
                        title_jd.setVisibility(View.VISIBLE);
                    } else {
                        icon_back.setVisibility(View.VISIBLE);
                        title_middle.setText("优选");
                        title_middle.setVisibility(View.VISIBLE);
                        title_pdd.setVisibility(View.GONE);
                        title_youxuan.setVisibility(View.GONE);
                        title_jd.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Login runs on its own thread because OkHttp's execute blocks; its outcome comes back
        // only through handler.
        LoginThread loginThread = new LoginThread(handler);
        Thread thred = new Thread(loginThread);
        thred.start();

    }

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that constructed this fragment; message 10 carries a YouzanToken and 20 signals failure.
     */
    Handler handler = new Handler(){
        @Override

        public void handleMessage(Message msg) {
            // 更新UI操作
            switch (msg.what){
                case 10:
                    YouzanToken youzanToken = (YouzanToken) msg.obj;
                    // Hands the login token to the Youzan browser so the pages it shows use that
                    // login.
                    mView.sync(youzanToken);
                    break;
                case 20:
                    // A failure that arrives after the fragment has left its activity shows nothing.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Static, so the worker holds no reference to the fragment, only to the handler it reports to.
     */
    static class LoginThread implements Runnable{

        private Handler handler;

        public LoginThread(Handler handler){
            this.handler = handler;
        }

        @Override
        public void run() {
            /**模拟登录获取当前登录用户信息**/
            OkHttpClient okHttpClient = new OkHttpClient();

            // open_user_id is taken from the user id that AppDefault returns.
            AppDefault appDefault = new AppDefault();
            FormBody requestBody = new FormBody.Builder()
                    .add("client_id","YOUR_CLIENT_ID")
                    .add("client_secret","YOUR_CLIENT_SECRET")
                    .add("open_user_id",appDefault.getUserid())
                    .build();
            Request getRequest = new Request.Builder()
                    .url("https://uic.youzan.com/sso/open/login")
                    .post(requestBody)
                    .build();
            Call call = okHttpClient.newCall(getRequest);
            try{
                // Blocking call on this worker thread; network errors and every JSON error below
                // fall into the catch and send 20.
                Response response = call.execute();
                String result = response.body().string();
                System.out.println("youzan-login " + response.code());
                JSONObject jsonObject = new JSONObject(result);
                // Success only when msg equals the fixed success text; a missing msg key makes
                // getString throw, which also ends in 20.
                if(!TextUtils.isEmpty(jsonObject.getString("msg")) && jsonObject.getString("msg").equals("登录成功")){
                    // data arrives as a string-encoded object and is parsed a second time.
                    JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                    // Each re-put replaces the value with getString's string form and throws if
                    // the key is absent, so the token is built only from a data object holding all
                    // three keys.
                    jsonData.put("access_token",jsonData.getString("access_token"));
                    jsonData.put("cookie_key",jsonData.getString("cookie_key"));
                    jsonData.put("cookie_value",jsonData.getString("cookie_value"));
                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message msg = Message.obtain();
                    msg.what = 10;
                    msg.obj = new YouzanToken(jsonData);
                    handler.sendMessage(msg);
                }else{
                    handler.sendEmptyMessage(20);
                }

            }catch (Exception e){
                e.printStackTrace();
                handler.sendEmptyMessage(20);
            }
        }
    }
}
