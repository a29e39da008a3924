/*
 * Plain holder filled from the reply; callers read hasNext to decide whether to request more.
 * Fields that are never set stay 0, false or null.
 */
package com.jy.t11.core.bean;

/**
 * Paging info of a list reply (the "page" object): position, size, totals and the id of the last
 * row, which the next pull sends back as lastId.
 */
public class PageInfoBean extends Bean {

    /**
     * pageNo and pageSize describe the returned page; nothing here checks them against totalPage.
     */
    private int pageNo;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * The getter is named isHasNext because bean naming builds boolean getters that way.
     */
    private boolean hasNext;
    /**
     * Kept as a String, so it is sent back as received with no number conversion.
     */
    private String lastId;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
