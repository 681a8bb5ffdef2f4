/*
 * Immutable order a game passes to pay: the role's id, name and level as strings, and the price as
 * a long.
 */
package com.tortatix.sdk.core.param;

/** What a game gives to pay; the price is in fen. */
public class OrderParams {
    private final String mRoleId;
    private final String mRoleName;
    private final String mLv;
    /**
     * The test expects a price of 1234 to reach UC as amount 12.34.
     */
    private final long mPrice;

    public OrderParams(String roleId, String roleName, String lv, long price) {
        mRoleId = roleId;
        mRoleName = roleName;
        mLv = lv;
        mPrice = price;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getLv() {
        return mLv;
    }

    public long getPrice() {
        return mPrice;
    }
}
