/*
 * A price option with getters only. Prices are floats, which the price list prints without a
 * decimal point when they are whole.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One price of a service: its name, the price paid, the list price and the months it buys.
 */
public class ServicePriceInfo extends BaseBean {
    private String name;
    private float price;
    private float originalPrice;
    private int monthcount;

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public int getMonthcount() {
        return monthcount;
    }
}
