/*
 * Pays for an AR card product through the payment service. alipay answers the order id once the
 * order is paid, and fails otherwise. wxpay answers the order id as soon as the payment is asked
 * for; WeChat's verdict follows on EventBus as Event.PAY_SUCCESS or PAY_ERROR, on the main thread.
 */
package com.obdevex.kids.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obdevex.kids.base.Event;

import de.greenrobot.event.EventBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import payment.PaymentService;

public class PayUtil {

    public static Single<String> alipay(Activity activity, final String userkey, final String userid, final String terminalid,
                                        final String productpayid, final String extra) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String orderId = PaymentService.createOrder("alipay", userid, terminalid, productpayid);
                if (!PaymentService.pay(orderId)) {
                    throw new IllegalStateException("order " + orderId + " not paid");
                }
                return orderId;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<String> wxpay(Activity activity, final String userkey, final String userid, final String terminalid,
                                       final String productpayid, final String extra) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return PaymentService.createOrder("wxpay", userid, terminalid, productpayid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(final String orderId) {
                // posted behind the caller's own handling of the order id
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(PaymentService.pay(orderId) ? Event.PAY_SUCCESS : Event.PAY_ERROR);
                    }
                });
            }
        });
    }
}
