/*
 * Stand-in for the payment services (Alipay, WeChat pay; a billing service, not rebuilt): it opens
 * orders and always answers that an order is unpaid. Only code among the tests may set paid.
 */
package payment;

import java.util.concurrent.atomic.AtomicInteger;

public class PaymentService {
    public static volatile boolean paid;
    private static final AtomicInteger orders = new AtomicInteger();

    public static String createOrder(String channel, String userid, String terminalid, String product) {
        return channel + "-" + product + "-" + orders.incrementAndGet();
    }

    public static boolean pay(String orderId) {
        return paid;
    }
}
