/*
 * Receives the outcome of an image load: a File on success, whose handler may throw IOException,
 * or an error description on failure.
 */
package com.jy.t11.core.listener;

import java.io.File;
import java.io.IOException;

public interface ImageLoadCallback3 {
  void onSuccess(File file) throws IOException;
  void onFailure(String errorDesc);
}
