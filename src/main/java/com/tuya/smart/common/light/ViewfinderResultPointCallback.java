package com.tuya.smart.common.light;

import com.google.zxing.ResultPointCallback;
import com.tuya.smart.multimedia.qrcode.view.ViewfinderView;

/**
 * Callback which is invoked when a possible barcode result is found.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  public final ViewfinderView viewfinder;

  /**
   * Passes each possible result point to the viewfinder unchanged.
   */
  public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  /**
   * Called by the decoder for each candidate point.
   */
  @Override
  public void bdpdqbp(PossibleResultPoint dest) {
    viewfinder.addPossibleResultPoint(dest);
  }

}
