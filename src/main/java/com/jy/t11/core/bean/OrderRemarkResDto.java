/*
 * Carries eight order-remark and fee-tip settings, each held in its own nested holder type with
 * the same three members: an int state, a String code and a list of strings. The outer object only
 * stores and returns these holders through plain getters and setters. It does no checking,
 * defaulting or copying, so every field stays null until its setter runs, and callers share
 * whatever holder or list they pass in.
 */
package com.jy.t11.core.bean;

import java.util.List;

/**
 * The outer class extends Bean, but none of the nested holder types do.
 */
public class OrderRemarkResDto extends Bean {

    /**
     * Each of the eight fields has its own holder type even though all eight types have identical
     * members. A holder built for one field therefore cannot be passed to another field's setter,
     * and a new field of this shape needs its own nested class.
     */
    private BASEDELIVERYFEETIPBean BASE_DELIVERY_FEE_TIP;
    private ORDERCLOUDSUBMITREMARKBean ORDER_CLOUD_SUBMIT_REMARK;
    private ORDERREMARKBean ORDER_REMARK;
    private ORDERREMARKDEFAULTBean ORDER_REMARK_DEFAULT;
    private ORDERREMARKINPUTSWITCHBean ORDER_REMARK_INPUT_SWITCH;
    private ORDERREMARKTIP1Bean ORDER_REMARK_TIP1;
    private ORDERREMARKTIP2Bean ORDER_REMARK_TIP2;
    private SERVICEFEETIPBean SERVICE_FEE_TIP;

    /**
     * Getters return the stored reference unchanged, so on a new instance each one returns null.
     * For example, getORDER_REMARK().getState() on a fresh object throws NullPointerException, so
     * callers must check for null first.
     */
    public BASEDELIVERYFEETIPBean getBASE_DELIVERY_FEE_TIP() {
        return BASE_DELIVERY_FEE_TIP;
    }

    public ORDERCLOUDSUBMITREMARKBean getORDER_CLOUD_SUBMIT_REMARK() {
        return ORDER_CLOUD_SUBMIT_REMARK;
    }

    public ORDERREMARKBean getORDER_REMARK() {
        return ORDER_REMARK;
    }

    public ORDERREMARKDEFAULTBean getORDER_REMARK_DEFAULT() {
        return ORDER_REMARK_DEFAULT;
    }

    public ORDERREMARKINPUTSWITCHBean getORDER_REMARK_INPUT_SWITCH() {
        return ORDER_REMARK_INPUT_SWITCH;
    }

    public ORDERREMARKTIP1Bean getORDER_REMARK_TIP1() {
        return ORDER_REMARK_TIP1;
    }

    public ORDERREMARKTIP2Bean getORDER_REMARK_TIP2() {
        return ORDER_REMARK_TIP2;
    }

    public SERVICEFEETIPBean getSERVICE_FEE_TIP() {
        return SERVICE_FEE_TIP;
    }


    /**
     * Setters accept null and simply overwrite the field, so passing null clears that entry.
     */
    public void setBASE_DELIVERY_FEE_TIP(BASEDELIVERYFEETIPBean BASE_DELIVERY_FEE_TIP) {
        this.BASE_DELIVERY_FEE_TIP = BASE_DELIVERY_FEE_TIP;
    }

    public void setORDER_CLOUD_SUBMIT_REMARK(ORDERCLOUDSUBMITREMARKBean ORDER_CLOUD_SUBMIT_REMARK) {
        this.ORDER_CLOUD_SUBMIT_REMARK = ORDER_CLOUD_SUBMIT_REMARK;
    }

    public void setORDER_REMARK(ORDERREMARKBean ORDER_REMARK) {
        this.ORDER_REMARK = ORDER_REMARK;
    }

    public void setORDER_REMARK_DEFAULT(ORDERREMARKDEFAULTBean ORDER_REMARK_DEFAULT) {
        this.ORDER_REMARK_DEFAULT = ORDER_REMARK_DEFAULT;
    }

    public void setORDER_REMARK_INPUT_SWITCH(ORDERREMARKINPUTSWITCHBean ORDER_REMARK_INPUT_SWITCH) {
        this.ORDER_REMARK_INPUT_SWITCH = ORDER_REMARK_INPUT_SWITCH;
    }

    public void setORDER_REMARK_TIP1(ORDERREMARKTIP1Bean ORDER_REMARK_TIP1) {
        this.ORDER_REMARK_TIP1 = ORDER_REMARK_TIP1;
    }

    public void setORDER_REMARK_TIP2(ORDERREMARKTIP2Bean ORDER_REMARK_TIP2) {
        this.ORDER_REMARK_TIP2 = ORDER_REMARK_TIP2;
    }

    public void setSERVICE_FEE_TIP(SERVICEFEETIPBean SERVICE_FEE_TIP) {
        this.SERVICE_FEE_TIP = SERVICE_FEE_TIP;
    }


    /**
     * The class is static nested, so an instance is made without an outer object. Its state is a
     * primitive int and reads 0 until set, while code and contentList read null.
     */
    public static class ORDERREMARKBean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        /**
         * Returns the same list that was passed to setContentList, not a copy, so changes made
         * through either reference show up in the other.
         */
        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Stores the reference it is given; an empty list and null both pass through unchanged.
         */
        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }
    }

    /**
     * Has the same three members and the same pass-through accessors as ORDERREMARKBean. The two
     * types differ only so that each outer field keeps its own type.
     */
    public static class BASEDELIVERYFEETIPBean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }
    }

    /**
     * Identical in members and behaviour to ORDERREMARKBean; it is kept as its own type for
     * ORDER_CLOUD_SUBMIT_REMARK.
     */
    public static class ORDERCLOUDSUBMITREMARKBean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }
    }

    /**
     * Same shape again; the outer class returns it through getORDER_REMARK_INPUT_SWITCH.
     */
    public static class ORDERREMARKINPUTSWITCHBean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }

    }

    /**
     * One of two separate tip holders. TIP1 and TIP2 are distinct types, so one cannot be handed
     * to the other's setter.
     */
    public static class ORDERREMARKTIP1Bean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }

    }

    /**
     * The second tip holder has the same members as TIP1, but it is not assignable to or from
     * TIP1.
     */
    public static class ORDERREMARKTIP2Bean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }

    }

    /**
     * Same shape as the other holders; its state reads 0 until set, like theirs.
     */
    public static class SERVICEFEETIPBean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }

    }

    /**
     * Holder for ORDER_REMARK_DEFAULT. As with the others, nothing here supplies a default value
     * when the field is null or its list is empty.
     */
    public static class ORDERREMARKDEFAULTBean {
        private int state;
        private String code;
        private List<String> contentList;

        public int getState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }


    }
}
