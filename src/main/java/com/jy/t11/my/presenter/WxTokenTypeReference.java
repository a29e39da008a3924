/*
 * Named fastjson type token that captures ObjBean<WxTokenBean> for parsing token responses.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.my.bean.WxTokenBean;

public class WxTokenTypeReference extends TypeReference<ObjBean<WxTokenBean>> {
}
