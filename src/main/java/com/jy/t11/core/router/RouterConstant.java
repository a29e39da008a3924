package com.jy.t11.core.router;

/**
 * core 模块的 ARouter 路径。
 */
public class RouterConstant {
    /** JSON 序列化服务（SerializationService），ARouter 按接口查找 */
    public static final String SERVICE_JSON = "/service/json";
}
