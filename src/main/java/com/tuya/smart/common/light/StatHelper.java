/*
 * Registers a temporary callback with the StatService taken from the service registry. Whenever
 * the callback runs, it merges the "data" lists of all incoming stat entries into a single entry.
 * reportStats does the registration, and wrapData together with mergeDataLists does the merging.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statapi.TemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatHelper {

  public static List wrapData(List list) {

    // A raw List is handed to the generic method without a check, so each entry must be a map
    // whose "data" value, when present, is a list of maps.
    List list2 = mergeDataLists(list);

    return list2;
  }

  // merges the "data" lists of all entries into a single entry; null when there is no data
  public static List<Map<String,Object>> mergeDataLists(List<Map<String,Object>> list) {
    final List<Map<String, Object>> mergedData = new ArrayList<Map<String, Object>>();

    // Example: entries whose data is [a,b], missing, and [c] give one map with data [a,b,c]; any
    // other keys in the entries are dropped.
    for (Map<String,Object> statInfo : list) {
      List<Map<String,Object>> statInfoList = (List<Map<String,Object>>)statInfo.get("data");
      if (statInfoList != null) {
        mergedData.addAll(statInfoList);

      }
    }
    List<Map<String,Object>> result = null;

    if (!mergedData.isEmpty()) {
      Map<String,Object> mergedMap = new HashMap<String,Object>();
      mergedMap.put("data", mergedData);
      result = new ArrayList<Map<String,Object>>();
      result.add(mergedMap);
    }

    return result;
  }

  public static void reportStats() {
      StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
      if (statService != null) {
        // The same fixed string is passed as both of the first two arguments; if the service is
        // not registered, nothing is registered.
        statService.registerTemporaryCallBack("c07fd4cf7b4790aac531f45f3cd7cc6f", "c07fd4cf7b4790aac531f45f3cd7cc6f", new TemporaryCallBack() {
            @Override
            public List<Map<String, Object>> onHandler(String eventId, String id, List<Map<String, Object>> list) {
                return StatHelper.wrapData(list);
            }
        });
      }
  }
}
