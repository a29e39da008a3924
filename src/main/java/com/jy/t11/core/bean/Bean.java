package com.jy.t11.core.bean;

import java.io.Serializable;

/**
 * 所有实体父类
 */

public class Bean implements Serializable {
}
