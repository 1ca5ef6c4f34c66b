// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.entity;

public class OrderInfo {
    private String goodsID;
    private String goodsName;
    private int count;
    private double amount;
    private String cpOrderID;
    private String callBackInfo;

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    @Override
    public String toString() {
        return "order " + cpOrderID + " goods " + goodsID + " " + goodsName + " x" + count + " amount " + amount
                + " callback " + callBackInfo;
    }
}
