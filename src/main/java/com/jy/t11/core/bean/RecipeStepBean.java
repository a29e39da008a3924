/*
 * Holds one recipe step's content and image together with currStep and totalPage, all as Strings,
 * through plain accessors.
 */
package com.jy.t11.core.bean;

public class RecipeStepBean extends Bean {
    /**
     * currStep and totalPage are Strings, not numbers, so comparing or computing with them needs
     * parsing first, and a missing value stays null.
     */
    private String currStep;
    private String stepContent;
    private String stepImg;
    private String totalPage;

    public String getCurrStep() {
        return currStep;
    }

    public String getStepContent() {
        return stepContent;
    }

    public String getStepImg() {
        return stepImg;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCurrStep(String currStep) {
        this.currStep = currStep;
    }

    public void setStepContent(String stepContent) {
        this.stepContent = stepContent;
    }

    public void setStepImg(String stepImg) {
        this.stepImg = stepImg;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
