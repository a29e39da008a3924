package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 季节热卖
 *
 */
public class SeasonHotBean extends Bean {
}
