/*
 * Shows or hides up to three views in a list item according to a numeric state. Subclasses supply
 * the view ids and the layout. setState chooses the state and applyState pushes it onto a holder,
 * so a new state only takes effect at the next applyState. A third view id of 0 means there is no
 * third view.
 */
package com.tuya.smart.common.light;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.tuya.smart.homearmed.base.widget.adapter.BaseViewHolder;

public abstract class ViewVisibilityController {

   /**
    * Defaults to 1, so every view is shown until another state is set.
    */
   public int state = 1;

   public boolean forceShow = false;

   public void setState(int newState){
      this.state = newState;
   }

   public int getState() {
      return state;
   }

   public final void setForceShow(boolean forceShow) {
      this.forceShow = forceShow;
   }

   // 1: all views shown; 2, 3, 4: the first, second or third view is gone
   public void applyState(BaseViewHolder holder) {
      // States outside 1 to 4 leave all views as they are.
      switch (state) {
         case 1:
            setFirstViewGone(holder, false);
            setSecondViewGone(holder, false);
            setThirdViewGone(holder, false);
            break;
         case 2:
            setFirstViewGone(holder, true);
            setSecondViewGone(holder, false);
            setThirdViewGone(holder, false);
            break;
         case 3:
            setFirstViewGone(holder, false);
            setSecondViewGone(holder, true);
            setThirdViewGone(holder, false);
            break;
         case 4:
            setFirstViewGone(holder, false);
            setSecondViewGone(holder, false);
            setThirdViewGone(holder, true);
            break;
      }
   }

   public final void setFirstViewGone(BaseViewHolder holder, boolean gone) {
      holder.setGone(getFirstViewId(), gone);
   }

   public final void setSecondViewGone(BaseViewHolder holder, boolean gone) {
      holder.setGone(getSecondViewId(), gone);
   }

   public final boolean isVisibilityForced() {
      // True when there is no third view or when forceShow is set. applyState itself does not read
      // forceShow.
      return getThirdViewId() == 0 || forceShow;
   }

   public final void setThirdViewGone(BaseViewHolder holder, boolean gone){
      int thirdViewId = getThirdViewId();

      // An id of 0 is skipped, so subclasses without a third view never touch the holder here.
      if (thirdViewId != 0) {
         holder.setGone(thirdViewId, gone);
      }
   }

   @IdRes
   public abstract int getFirstViewId();

   @IdRes
   public abstract int getSecondViewId();

   @IdRes
   public abstract int getThirdViewId();

   @LayoutRes
   public abstract int getLayoutRes();

}
