/*
 * Receives the outcome of an image load: a Bitmap on success, or an error description on failure.
 */
package com.jy.t11.core.listener;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
  void onSuccess(Bitmap bitmap);
  void onFailure(String errorDesc);
}
