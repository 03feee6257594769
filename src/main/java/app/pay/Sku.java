/*
 * Describes one purchasable product. Each private field carries a FieldAlias with the same key as
 * its name, and the getters only read the fields back. isSubscription derives the kind from
 * priceType, and toString prints every field.
 */
package app.pay;

import json.FieldAlias;

public final class Sku {
    @FieldAlias("canTrial")
    private boolean canTrial;

    @FieldAlias("days")
    private int days;

    @FieldAlias("descThrough")
    private boolean descThrough;

    @FieldAlias("priceType")
    private int priceType;

    @FieldAlias("subPrice")
    private long subPrice;

    /**
     * String fields start as empty strings and price starts at zero, so an instance whose fields
     * are never set returns these values instead of null.
     */
    @FieldAlias("name")
    private String name = "";

    @FieldAlias("productId")
    private String productId = "";

    @FieldAlias("price")
    private long price = 0;

    @FieldAlias("badge")
    private String badge = "";

    @FieldAlias("desc")
    private String desc = "";

    @FieldAlias("periodName")
    private String periodName = "";

    public final String getBadge() {
        return this.badge;
    }

    public final boolean getCanTrial() {
        return this.canTrial;
    }

    public final int getDays() {
        return this.days;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final boolean getDescThrough() {
        return this.descThrough;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPeriodName() {
        return this.periodName;
    }

    public final long getPrice() {
        return this.price;
    }

    public final int getPriceType() {
        return this.priceType;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final long getSubPrice() {
        return this.subPrice;
    }

    /**
     * Only priceType 2 counts as a subscription: a Sku with priceType 2 returns true, while 0, 1
     * or any other value returns false.
     */
    public final boolean isSubscription() {
        return this.priceType == 2;
    }

    @Override
    public final String toString() {
        return "Sku(productId='" + this.productId + "', name='" + this.name + "', price=" + this.price + ", subPrice=" + this.subPrice + ", badge='" + this.badge + "', desc='" + this.desc + "', descThrough=" + this.descThrough + ", periodName='" + this.periodName + "', priceType=" + this.priceType + ", days=" + this.days + ", canTrial=" + this.canTrial + ")";
    }
}
