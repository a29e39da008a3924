/*
 * Pairs an int type code with an untyped payload. Readers check mDateType before casting mObject
 * to its concrete type.
 */
package com.jy.t11.core.bean;

/*
    用于数据刷新的传递的对象
 */
public class AppGlobalWrapBean{

    public int mDateType;      //数据类型

    public Object mObject;      //携带的数据内容

    public AppGlobalWrapBean(int dateType, Object object) {
        this.mDateType = dateType;
        this.mObject = object;
    }
}
