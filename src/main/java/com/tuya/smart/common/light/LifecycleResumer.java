/*
 * Callback for DeferredLifecycleHelper. When bdpdqbp runs, it calls onResume on what
 * DeferredLifecycleHelper.pdqppqb returns for the held helper and ignores the passed delegate.
 * getState reports the fixed value 5.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class LifecycleResumer implements DeferredLifecycleHelper.zaa {
   public final DeferredLifecycleHelper helper;

   public LifecycleResumer(DeferredLifecycleHelper deferredLifecycleHelper) {
      this.helper = deferredLifecycleHelper;
   }

   @Override
   public final void bdpdqbp(LifecycleDelegate lifecycleDelegate) {
      DeferredLifecycleHelper.pdqppqb(this.helper).onResume();
   }

   @Override
   public final int getState() {
      return 5;
   }
}
