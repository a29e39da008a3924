package com.jy.t11.home;

/**
 * Route paths of the bulk-purchase (大宗采购) entry screens.
 */
public class RouterConstants {
    /** 大宗采购引导页 */
    public static final String BIG_GROUP_BUYING_GUIDE = "/home/biggroupbuyingguide";
    /** 大宗采购选品页 */
    public static final String BIG_GROUP_BUYING = "/home/biggroupbuying";
}
