// Stand-in for the payment SDK's order (com.caldario.mobilepay), a billing service that is not
// rebuilt: what the app hands the pay screen.
package com.caldario.mobilepay.bean;

import com.caldario.libs.utils.volley.BaseRequest;

import java.io.Serializable;
import java.util.List;

public class PayDetail implements Serializable {
    private BaseRequest.VerifyInfo verifyInfo;
    private long userId;
    private String username;
    private String name;
    private String icon;
    private float price;
    private String desc;
    private int number;
    private String notifyUrl;
    private List<String> buyMsgs;
    private int typeId;

    public void setVerifyInfo(BaseRequest.VerifyInfo verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public List<String> getBuyMsgs() {
        return buyMsgs;
    }

    public void setBuyMsgs(List<String> buyMsgs) {
        this.buyMsgs = buyMsgs;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
