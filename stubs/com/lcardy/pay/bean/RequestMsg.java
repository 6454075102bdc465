// Stand-in for the lcardy payment SDK (a billing service), which is not served. No payment can be
// made through it: a pay request answers unpaid.
package com.lcardy.pay.bean;

/**
 * One payment to make: the prepay token, the amount, the order numbers and the trade type.
 */
public class RequestMsg {
    private String tokenId;
    private double money;
    private String myOrderno;
    private String orderno;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setmyOrderno(String myOrderno) {
        this.myOrderno = myOrderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
