package com.jy.t11.home;

/**
 * Route paths of the bulk-purchase (大宗采购) search screens.
 */
public class AppRouterPath {
    /** 大宗采购搜索 */
    public static final String BIG_GROUP_BUYING_SEARCH = "/home/biggroupbuyingsearch";
    /** 大宗采购搜索结果 */
    public static final String BIG_GROUP_BUYING_SEARCH_RESULT = "/home/biggroupbuyingsearchresult";
}
