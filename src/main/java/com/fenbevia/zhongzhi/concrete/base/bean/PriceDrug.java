/*
 * Value holding a drug's name, store name, double price, specification and amount. All five are
 * set once through the constructor, in that argument order, and the class has no setters.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class PriceDrug {
    private String name;
    private String storeName;
    private double price;
    private String spec;
    private int amount;

    public PriceDrug(String name, String storeName, double price, String spec, int amount) {
        this.name = name;
        this.storeName = storeName;
        this.price = price;
        this.spec = spec;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public int getAmount() {
        return amount;
    }
}
