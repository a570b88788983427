/*
 * Opens the AR card product page for watch "t1" with a product built in the test. It checks how
 * free, bought and unpaid products are shown, and how downloading and paying work against a local
 * WatchServer and PaymentService. setUp gives the server product p1 with two pictures, and open
 * waits for both to appear in the picture list. The static PaymentService.paid flag decides
 * whether a payment goes through, and unpaid resets it after each test. pay clicks the download
 * button, picks a method in the popup that opens, and waits for a toast or a change of the state
 * label.
 */
package com.obdevex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obdevex.kids.Await;
import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.OscardProductsResult;
import com.obdevex.kids.ui.browser.HelpActivity_;
import com.obdevex.kids.ui.oscardshowactivity.OscardShowActivity_;
import com.obdevex.kids.view.Title;

import example.watchservice.WatchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import payment.PaymentService;

@RunWith(RobolectricTestRunner.class)
public class OscardShowTest {
    private WatchServer server;
    private OscardShowActivity_ activity;

    @Before
    public void setUp() throws Exception {
        server = WatchServer.start();
        // Clears downloads recorded by earlier tests, so the size and first-entry checks see only
        // this test's.
        server.downloads.clear();
        // The server's copy of p1 is unpaid (iffree '0') and has two pictures; a test changes
        // iffree on this same object.
        server.products.put("p1", JsonParser.parseString("{iffree:'0',pictures:[{picurl:'https://img.example/1.png',picname:'Lion'},"
                + "{picurl:'https://img.example/2.png',picname:'Tiger'}]}").getAsJsonObject());
    }

    @After
    public void unpaid() {
        PaymentService.paid = false;
    }

    private void open(String iffree, String ifbuy, String downloads) {
        OscardProductsResult.Product product = new OscardProductsResult.Product();
        product.productpayid = "p1";
        product.producturl = "https://img.example/cover.png";
        product.iffree = iffree;
        product.ifbuy = ifbuy;
        product.money = "6";
        product.productname = "Zoo";
        product.productdownnum = downloads;
        product.productpicnum = "12";
        product.productsize = "300";
        Terminal terminal = new Terminal();
        terminal.terminalid = "t1";
        terminal.name = "Lily";
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(OscardShowActivity_.class,
                OscardShowActivity_.intent(app).terminal(terminal).product(product).get()).setup().get();
        // The picture list fills from the server after the page opens; a count of two matches p1's
        // two pictures.
        Await.until(() -> ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void pay(int method) {
        // Clearing the last toast lets the wait below react only to a toast from this payment.
        ShadowToast.reset();
        activity.findViewById(R.id.download_btn).performClick();
        // The payment choice appears as the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The label is read before paying, so a purchase can be detected as a change in it.
        String state = text(R.id.state_tv);
        popup.getContentView().findViewById(method).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null || !state.equals(text(R.id.state_tv)));
    }

    @Test
    public void showsFreeBoughtAndPaidProducts() {
        open("1", "0", "9999");
        assertEquals("免费", text(R.id.state_tv));
        assertEquals("下载AR卡片到手表", text(R.id.download_btn));
        // A count below ten thousand is shown unchanged.
        assertEquals("9999次下载", text(R.id.download_count_tv));
        assertEquals("12张", text(R.id.cardnum_tv));
        assertEquals("共300K", text(R.id.size_tv));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Title title = activity.findViewById(R.id.activity_oscard_show_title);
        assertEquals("Lily的AR卡片", ((TextView) title.getChildAt(1)).getText().toString());
        // The title's third child opens the help page; the started activity's url ends with the
        // platform and the language.
        title.getChildAt(2).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity_.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").endsWith("&platform=android&lang=en"));

        open("0", "1", "123456");
        assertEquals("已购", text(R.id.state_tv));
        // Large counts are shown in units of ten thousand: 123456 shows as 12.35, and 10000 below
        // as 1.0.
        assertEquals("12.35万次下载", text(R.id.download_count_tv));

        open("0", "0", "10000");
        assertEquals("6￥", text(R.id.state_tv));
        assertEquals("购买", text(R.id.download_btn));
        assertEquals("1.0万次下载", text(R.id.download_count_tv));
    }

    @Test
    public void freeProductDownloadsToTheWatch() {
        // Marks the server's copy free as well, so the download goes straight to the watch.
        server.products.get("p1").addProperty("iffree", "1");
        open("1", "0", "1");
        activity.findViewById(R.id.download_btn).performClick();
        // The button is disabled while the request runs and enabled again when it ends; the wait
        // below relies on this.
        assertFalse(activity.findViewById(R.id.download_btn).isEnabled());
        Await.until(() -> activity.findViewById(R.id.download_btn).isEnabled());
        assertTrue(activity.findViewById(R.id.download_btn).isEnabled());
        assertEquals("手表下载AR卡片进行中，请注意查看...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.downloads.size());
    }

    @Test
    public void paidProductIsBoughtOnlyWhenThePaymentGoesThrough() {
        open("0", "0", "1");
        // With paid false, the alipay attempt fails and the price stays on the label.
        pay(R.id.pay_alipay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("6￥", text(R.id.state_tv));
        pay(R.id.pay_wxpay);
        // With no package named com.tencent.mm installed, wxpay ends with this toast.
        assertEquals("未安装微信！", ShadowToast.getTextOfLatestToast());

        PaymentService.paid = true;
        pay(R.id.pay_alipay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已购", text(R.id.state_tv));
        activity.findViewById(R.id.download_btn).performClick();
        Await.until(() -> !server.downloads.isEmpty());
        // The download after a purchase sends an order id that starts with the pay method and the
        // product id.
        assertTrue(server.downloads.get(0).get("orderid").getAsString().startsWith("alipay-p1-"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Once that package is installed, the wxpay attempt goes through, and the page shows the
        // product as bought.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        open("0", "0", "1");
        pay(R.id.pay_wxpay);
        assertEquals("已购", text(R.id.state_tv));
    }
}
