/*
 * Keeps a list of area-complete listeners and fans each addRoom call out to all of them with the
 * home and room ids. Listeners can be registered and unregistered at any time.
 */
package com.tuya.smart.family.area;

import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.family.area.api.listener.OnAreaCompleteListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbsFamilyAreaBusinessServiceImpl extends AbsFamilyAreaBusinessService {

  /**
   * The copy-on-write list lets addRoom iterate over a snapshot, so a listener may unregister
   * itself during dispatch.
   */
  public List<OnAreaCompleteListener> areaListeners = new CopyOnWriteArrayList<OnAreaCompleteListener>();

  @Override
  public void registerCompleteListener(OnAreaCompleteListener listener) {
    // The contains check keeps each listener in the list once, so it is notified once per addRoom.
    if (!areaListeners.contains(listener)) {
      areaListeners.add(listener);
    }
  }

  @Override
  public void unregisterCompleteListener(OnAreaCompleteListener listener) {
    if (areaListeners.contains(listener)) {
      areaListeners.remove(listener);
    }
  }

  @Override
  public void addRoom(long homeId, long roomId) {
    for (OnAreaCompleteListener listener : areaListeners) {
      listener.onAreaComplete(homeId, roomId);
    }
  }
}
