/*
 * Empty interface that HomeV2Model and HomeV3Model implement alongside their contracts.
 */
package com.jy.t11.home.model;

public interface NoticeInfoNetModel {
}
