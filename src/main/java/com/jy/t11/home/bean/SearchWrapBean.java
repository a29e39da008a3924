/*
 * Top-level holder of a search response that combines a list of SearchCategoryProp entries, the
 * paged result as a SearchResultWrapBean and a SearchPopularBrand block. Product and shop lists
 * are reached through getPage, which returns null until setPage is called, since no field is
 * initialised.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class SearchWrapBean extends Bean {
    private List<SearchCategoryProp> categoryProps;
    private SearchResultWrapBean page;
    private SearchPopularBrand popularBrand;

    public List<SearchCategoryProp> getCategoryProps() {
        return categoryProps;
    }

    public SearchResultWrapBean getPage() {
        return page;
    }

    public SearchPopularBrand getPopularBrand() {
        return popularBrand;
    }


    public void setCategoryProps(List<SearchCategoryProp> categoryProps) {
        this.categoryProps = categoryProps;
    }


    public void setPage(SearchResultWrapBean page) {
        this.page = page;
    }


    public void setPopularBrand(SearchPopularBrand popularBrand) {
        this.popularBrand = popularBrand;
    }
}
