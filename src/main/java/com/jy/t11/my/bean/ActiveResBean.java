/*
 * Groups three parts of one response: a list of CommunityUserBean, a list of ActiveBean and one
 * CommunityBean. Each getter returns the stored reference as is, so callers share the list and can
 * see null when nothing was set.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class ActiveResBean extends Bean {

    private List<CommunityUserBean> communityUserResDtoList;
    private List<ActiveBean> adPlaceResDtos;
    private CommunityBean communityUserDto;

    public List<ActiveBean> getAdPlaceResDtos() {
        return adPlaceResDtos;
    }

    public void setAdPlaceResDtos(List<ActiveBean> adPlaceResDtos) {
        this.adPlaceResDtos = adPlaceResDtos;
    }

    public List<CommunityUserBean> getCommunityUserResDtoList() {
        return communityUserResDtoList;
    }

    public void setCommunityUserResDtoList(List<CommunityUserBean> communityUserResDtoList) {
        this.communityUserResDtoList = communityUserResDtoList;
    }

    public CommunityBean getCommunityUserDto() {
        return communityUserDto;
    }

    public void setCommunityUserDto(CommunityBean communityUserDto) {
        this.communityUserDto = communityUserDto;
    }
}
