/*
 * Adds shimmer placeholder show and hide, either overall or for an int id.
 */
package com.jy.t11.core.view;

public interface ShimmerBaseView extends BaseView {
  void showShimmer();

  void showShimmer(int id);

  void hideShimmer();

  void hideShimmer(int id);

}
