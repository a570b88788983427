/*
 * Shows one AR card product for a terminal: its cover, price or purchase state, download count,
 * card count, size, and a four-column grid of its pictures fetched from the server. The download
 * button either opens the pay popup or, once the product is free or bought, sends a request to
 * push the cards to the watch. One pay method returns its result directly. The other reports back
 * through an EventBus Event. Both end in refresh, which switches the screen to the bought state.
 * The terminal and product extras must be set before afterViews runs, since nearly every method
 * reads them.
 */
package com.obdevex.kids.ui.oscardshowactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.PayUtil;
import com.obdevex.kids.network.NetworkModel;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.network.request.OscardPictureDownParams;
import com.obdevex.kids.network.request.OscardPicturesParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.OscardPicturesResult;
import com.obdevex.kids.network.response.OscardProductsResult;
import com.obdevex.kids.ui.browser.HelpActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PlatformUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.PayPopupWindow;
import com.obdevex.kids.view.Title;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/*
商店AR，奥思卡
 */
@EActivity(R.layout.activity_oscard_show)
public class OscardShowActivity extends ThemedActivity {
    @ViewById(R.id.cover_simpleDraweeView)
    SimpleDraweeView cover_simpleDraweeView;
    @ViewById(R.id.name_tv)
    TextView name_tv;
    @ViewById(R.id.state_tv)
    TextView state_tv;
    @ViewById(R.id.download_count_tv)
    TextView download_count_tv;
    @ViewById(R.id.size_tv)
    TextView size_tv;
    @ViewById(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewById(R.id.download_btn)
    Button download_btn;
    @ViewById(R.id.activity_oscard_show_title)
    Title activity_oscard_show_title;
    @ViewById(R.id.cardnum_tv)
    TextView cardnum_tv;
    /**
     * Supplies the terminal name for the title and the terminalid sent with every request.
     */
    @Extra("terminal")
    Terminal terminal;

    /**
     * Drives the whole screen; refresh changes its orderid and ifbuy in place before posting it.
     */
    @Extra("product")
    OscardProductsResult.Product product;

    /**
     * Created in initView; fillData relies on that having happened first.
     */
    PicturesAdapter adapter;

    private String titlename;

    AppDefault appDefault;

    NetworkModel networkModel;


    /**
     * 8dp converted to pixels, used as the gap between grid cells.
     */
    int itemOffset;

    @AfterViews
    void afterViews() {
        MobclickAgent.onEvent(this, "AoshikaDetailView");
        itemOffset = DensityUtil.dip2px(this, 8);
        appDefault = new AppDefault();
        networkModel = new NetworkModel();
        initTitle();
        // initView must run before initData, because the picture response is handed to the adapter
        // that initView creates.
        initView();
        initData();

        // Registering is what lets onEvent receive pay results; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        // The title template from resources gets the terminal name formatted into it.
        titlename = String.format(getResources().getString(R.string.ar_title), terminal.name);
        activity_oscard_show_title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activity_oscard_show_title.setTitle(titlename);
        activity_oscard_show_title.setRightText(R.string.help,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(OscardShowActivity.this, HelpActivity_.class);
                        // The help page gets the user id and key appended as query parameters, and
                        // HttpH5Params then adds its own suffix.
                        AppDefault appDefault = new AppDefault();
                        //帮助中心：奥思卡
                        String url = "https://h5.example/eqchtml/GrowupHtml/enchanted_help.html?userid=" + appDefault.getUserid()
                                + "&userkey=" + appDefault.getUserkey();
                        intent.putExtra("url", HttpH5Params.getH5SuffixUrl(url));
                        intent.putExtra("title", getString(R.string.help));
                        startActivity(intent);
                    }
                });
        activity_oscard_show_title.setRightTextColor(getResources().getColor(R.color.black));
        activity_oscard_show_title.setRightTextSize(16);
    }

    private void initData() {
        // Pictures are requested per user, terminal and product payment id.
        OscardPicturesParams params = new OscardPicturesParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid, product.productpayid);
        networkModel.loadDataFromServer(new NetworkModel.SocketRequest<>(params, new NetworkModel.NetworkListener<OscardPicturesResult>() {
            @Override
            public void onSuccess(OscardPicturesResult data) {
                // Only a zero code with a non-empty list updates the grid; any other code, an
                // empty list or a network error leaves it empty.
                if (data.code == 0) {
                    if (data.result != null && !data.result.isEmpty()) {
                        fillData(data.result);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, OscardPicturesResult.class));
    }

    /**
     * Splits the pictures into two parallel lists of URI and name, in the server's order, so index
     * i in both refers to the same picture.
     */
    private void fillData(List<OscardPicturesResult.Pic> data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (OscardPicturesResult.Pic p : data) {
            uris.add(Uri.parse(p.picurl));
            names.add(p.picname);
        }
        adapter.setData(uris, names);
    }

    private void initView() {
        cover_simpleDraweeView.setImageURI(Uri.parse(product.producturl));
        // The tag and button follow three cases checked in order: free ("1" iffree), already
        // bought ("1" ifbuy), otherwise paid. Only the last sets needPay, so the button opens the
        // pay popup.
        if ("1".equals(product.iffree)) {
            state_tv.setText("免费");
            state_tv.setBackground(getResources().getDrawable(R.drawable.oscard_for_free));
            download_btn.setText("下载AR卡片到手表");
        } else {
            if ("1".equals(product.ifbuy)) {
                state_tv.setText("已购");
                state_tv.setBackground(getResources().getDrawable(R.drawable.oscard_have_brought));
                //根据ifBuy的值与按钮的文字对应
                download_btn.setText("下载AR卡片到手表");
            } else {
                state_tv.setText(product.money + "￥");
                state_tv.setBackground(getResources().getDrawable(R.drawable.oscard_need_pay));
                download_btn.setText(getResources().getText(R.string.pay_study));
                needPay = true;
            }
        }
        download_btn.setTextColor(Color.WHITE);
        name_tv.setText(product.productname);
        // Counts under 10000 show as they are, e.g. "9999" gives "9999次下载". Larger ones are shown
        // in units of ten thousand with two decimals rounded half up: 123456 gives 12.3456, then
        // 12.35, shown as "12.35万次下载". The string must parse as an integer.
        if (Integer.valueOf(product.productdownnum) < 10000) {
            download_count_tv.setText(product.productdownnum + "次下载");
        } else {
            double tenThousands = Integer.valueOf(product.productdownnum) / 10000.0;
            BigDecimal decimal = new BigDecimal(tenThousands);
            double rounded = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            download_count_tv.setText(rounded + "万次下载");
        }
        cardnum_tv.setText(product.productpicnum + "张");
        size_tv.setText("共" + product.productsize + "K");
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // The column is the position modulo 4. Outer columns get the gap only on their
                // inner side, middle columns on both sides, and every cell gets it on top. For
                // example, position 5 is column 1, a middle column.
                int position = itemPosition % 4;
                if (position == 0) {
                    outRect.set(0, itemOffset, itemOffset, 0);
                } else if (position == 3) {
                    outRect.set(itemOffset, itemOffset, 0, 0);
                } else {
                    outRect.set(itemOffset, itemOffset, itemOffset, 0);
                }
            }
        });
        adapter = new PicturesAdapter(getLayoutInflater());
        recyclerview.setAdapter(adapter);
    }

    /**
     * 详细界面   购买付款状态
     */
    boolean needPay;

    @Click(R.id.download_btn)
    void download() {
        // While payment is still needed, nothing is sent and the popup takes over.
        if (needPay) {
            showPayDialog(product.money);
        } else {
            // Disabled while the request is in flight so repeated taps send no duplicates; both
            // success and error re-enable it.
            download_btn.setEnabled(false);
            // orderid is the one stored by refresh after a purchase, or whatever the product
            // carried in.
            OscardPictureDownParams params = new OscardPictureDownParams(appDefault.getUserkey(), appDefault.getUserid(),
                    terminal.terminalid,product.productpayid, product.orderid);
            networkModel.loadDataFromServer(new NetworkModel.SocketRequest<BasicResult>(params, new NetworkModel.NetworkListener<BasicResult>() {
                @Override
                public void onSuccess(BasicResult data) {
                    download_btn.setEnabled(true);
                    // A non-zero code shows no message but is still counted in the analytics
                    // event.
                    if (data.code == 0) {
                        PromptUtil.longToast(getApplicationContext(), "手表下载AR卡片进行中，请注意查看...");
                    }
                    MobclickAgent.onEvent(OscardShowActivity.this, "OscardShowAct_download");
                }

                @Override
                public void onError(Throwable e) {
                    download_btn.setEnabled(true);
                }
            }, BasicResult.class));
        }
    }

    private PayPopupWindow popupWindow;

    private void showPayDialog(String price) {
        // The popup and its listener are built once and reused, so the price text is set only on
        // the first call.
        if (popupWindow == null) {
            popupWindow = PayPopupWindow.create(this);
            popupWindow.setListener(new PayPopupWindow.Listener() {
                @Override
                public void onAlipay() {
                    alipay();
                }

                @Override
                public void onWxpay() {
                    // This option first checks that the app with that package is installed; if
                    // not, it only shows a toast.
                    if (!PlatformUtil.isAvilible(OscardShowActivity.this, "com.tencent.mm")) {
                        Toast.makeText(OscardShowActivity.this, "未安装微信！", Toast.LENGTH_SHORT).show();
                    } else {
                        wxpay();
                    }
                }
            });
            popupWindow.setPrice(String.format("￥%s元", price));
        }
        popupWindow.show(this);
    }

    /**
     * 支付宝支付
     */
    private void alipay() {
        // The result string is used as the order id for refresh.
        PayUtil.alipay(this, appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid,product.productpayid, "")
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull String s) {
                        Toast.makeText(OscardShowActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        refresh(s);
                        Logger.i("alipay_onSuccess = " + s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(OscardShowActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private String wxOrderId;

    /**
     * 微信支付
     */
    private void wxpay() {
        // Success here only means the order was started. Its id is kept in wxOrderId, and the
        // screen waits for a pay Event in onEvent.
        PayUtil.wxpay(this, appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid,product.productpayid,"")
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull String s) {
                        //保存OrderId为刷新做准备
                        wxOrderId = s;
                        Logger.i("wxOrderId = " + wxOrderId);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(OscardShowActivity.this, "微信支付失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 刷新价格界面 功能
     */
    private void refresh(String orderid) {
        // Shows the tag and button of the bought state, as initView does.
        state_tv.setText("已购");
        state_tv.setBackground(getResources().getDrawable(R.drawable.oscard_have_brought));
        download_btn.setText("下载AR卡片到手表");
        needPay = false;
        // Writing orderid and ifbuy back into the product means the next download sends this
        // order.
        product.orderid = orderid;
        product.ifbuy = "1";
        // Posts the updated product on the default bus for any subscriber of that type.
        EventBus.getDefault().post(product);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkModel.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付结果返回
     */
    public void onEvent(Event e) {
        // Events are ignored unless an order from wxpay is pending. Both outcomes clear wxOrderId,
        // so a later Event is not applied twice.
        if (wxOrderId != null) {
            if (Event.PAY_ERROR.equals(e)) {
                download_btn.setEnabled(true);
                wxOrderId = null;
            } else if (Event.PAY_SUCCESS.equals(e)) {
                refresh(wxOrderId);
                download_btn.setEnabled(true);
                wxOrderId = null;
            }
        }
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
