/*
 * Summarises savings: a totalConsumeAmount, a totalPromotionAmount, a nullable promotionAmountType
 * code, and a list of benefit entries. Each entry has an id, two title strings and its own
 * promotionAmount. Values are stored as set. Nothing here sums the entries' promotionAmount into
 * totalPromotionAmount, so the two can disagree unless the code that fills them keeps them equal.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class SaveDetailBean extends Bean {

  private List<SaveItemBean> benefitList;

  /**
   * Declared as Integer rather than int, so it is null when never set, and unboxing it to an int
   * in that state throws NullPointerException.
   */
  private Integer promotionAmountType;

  private double totalConsumeAmount;

  private double totalPromotionAmount;

  public List<SaveItemBean> getBenefitList() {
    return benefitList;
  }

  public Integer getPromotionAmountType() {
    return promotionAmountType;
  }

  public double getTotalConsumeAmount() {
    return totalConsumeAmount;
  }

  public double getTotalPromotionAmount() {
    return totalPromotionAmount;
  }

  public void setBenefitList(List<SaveItemBean> benefitList) {
    this.benefitList = benefitList;
  }

  public void setPromotionAmountType(Integer promotionAmountType) {
    this.promotionAmountType = promotionAmountType;
  }

  public void setTotalConsumeAmount(double totalConsumeAmount) {
    this.totalConsumeAmount = totalConsumeAmount;
  }

  public void setTotalPromotionAmount(double totalPromotionAmount) {
    this.totalPromotionAmount = totalPromotionAmount;
  }

  /**
   * One benefit line. benefitId is a long that defaults to 0, and the two title strings default to
   * null.
   */
  public static class SaveItemBean extends Bean {

    private long benefitId;

    private String calculatorMainTitle;

    private String calculatorSubTitle;

    private double promotionAmount;

    public long getBenefitId() {
      return benefitId;
    }

    public String getCalculatorMainTitle() {
      return calculatorMainTitle;
    }

    public String getCalculatorSubTitle() {
      return calculatorSubTitle;
    }

    public double getPromotionAmount() {
      return promotionAmount;
    }

    public void setBenefitId(long benefitId) {
      this.benefitId = benefitId;
    }

    public void setCalculatorMainTitle(String calculatorMainTitle) {
      this.calculatorMainTitle = calculatorMainTitle;
    }

    public void setCalculatorSubTitle(String calculatorSubTitle) {
      this.calculatorSubTitle = calculatorSubTitle;
    }

    public void setPromotionAmount(double promotionAmount) {
      this.promotionAmount = promotionAmount;
    }
  }
}
