/* Stand-in for UC's game SDK (not to be had here): a placed order. */
package cn.uc.gamesdk.info;

public class OrderInfo {
    private final String mOrderId;
    private final float mAmount;

    public OrderInfo(String orderId, float amount) {
        mOrderId = orderId;
        mAmount = amount;
    }
}
