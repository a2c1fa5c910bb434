// Stand-in for UC's game SDK, written from this plug-in's calls: not UC's code.
package cn.gundam.sdk.shell.open;

/**
 * An order the player made. The stand-in has no pay ways: payWay is 0 and payWayName null.
 */
public class OrderInfo {
    private final String orderId;
    private final String orderAmount;
    private int payWay;
    private String payWayName;

    public OrderInfo(String orderId, String orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
