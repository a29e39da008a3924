/*
 * Receives the outcome of an image load: a Drawable on success, or an error description on
 * failure.
 */
package com.jy.t11.core.listener;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback2 {
  void onSuccess(Drawable drawable);
  void onFailure(String errorDesc);
}
