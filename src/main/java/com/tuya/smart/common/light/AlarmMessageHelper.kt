/*
 * Reduces a list of alarm messages to the newest alarm per known type, and turns alarms into
 * two-level display items. groupAlarms passes every alarm through putLatestAlarm into a map keyed
 * by type. It then reads the map back in a fixed group order, sorting the first two groups by
 * creation time, and may append raw DEFAULT alarms depending on the environment config.
 * buildAlarmItems works on its own input and looks up device and room names in the home SDK's data
 * cache.
 */
package com.tuya.smart.common.light

import android.text.format.DateFormat
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.base.widget.adapter.entity.MultiItemEntity
import com.tuya.smart.homearmed.protection.bean.AlarmContentBean
import com.tuya.smart.homearmed.protection.bean.AlarmTitleBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean
import com.syteno.stencil.app.ApiConfig
import java.util.Date

/**
 * description  : groups alarm messages and builds the list items for display
 */
object AlarmMessageHelper {
    /**
     * Stores newBean under alarmType unless the stored alarm is at least as new. Ties keep the
     * stored one: with 100 stored, an arriving 100 changes nothing while 120 replaces it. The same
     * map is mutated and returned.
     */
    fun putLatestAlarm(
        hashMap: MutableMap<String, AlarmMessageBean>,
        alarmType: String,
        newBean: AlarmMessageBean
    ): MutableMap<String, AlarmMessageBean> {
        if (hashMap.containsKey(alarmType)) {
            val originBean = hashMap.get(alarmType)!!
            if (originBean.gmtCreate < newBean.gmtCreate)
                hashMap.set(alarmType, newBean)
        } else
            hashMap.put(alarmType, newBean)

        return hashMap
    }

    /**
     * Result order is the smoke, CO and gas group, then the burglary, emergency, fire, panic and
     * SOS group, then water leak, then any DEFAULT alarms. Each grouped type appears at most once,
     * and an empty input gives an empty list.
     */
    fun groupAlarms(originAlarmList: ArrayList<AlarmMessageBean>): ArrayList<AlarmMessageBean?> {
        val resultList = ArrayList<AlarmMessageBean?>()
        //keep the newest alarm of each type
        val hashMap = hashMapOf<String, AlarmMessageBean>()
        for (i in originAlarmList.indices) {
            // Types outside these nine cases, DEFAULT included, never enter the map, so they never
            // reach the grouped part of the result.
            when (originAlarmList[i].type) {
                "FIRE" ->
                    putLatestAlarm(hashMap, "FIRE", originAlarmList[i])
                "GAS" ->
                    putLatestAlarm(hashMap, "GAS", originAlarmList[i])
                "FIRE_CO" ->
                    putLatestAlarm(hashMap, "FIRE_CO", originAlarmList[i])
                "PANIC" ->
                    putLatestAlarm(hashMap, "PANIC", originAlarmList[i])
                "SOS" ->
                    putLatestAlarm(hashMap, "SOS", originAlarmList[i])
                "BURGLARY" ->
                    putLatestAlarm(hashMap, "BURGLARY", originAlarmList[i])
                "WATER_LEAK" ->
                    putLatestAlarm(hashMap, "WATER_LEAK", originAlarmList[i])
                "EMERGENCY" ->
                    putLatestAlarm(hashMap, "EMERGENCY", originAlarmList[i])
                "FIRE_SMOKE" ->
                    putLatestAlarm(hashMap, "FIRE_SMOKE", originAlarmList[i])
            }
        }

        var tempList = arrayListOf<AlarmMessageBean?>()
        if (hashMap.containsKey("FIRE_SMOKE"))
            tempList.add(hashMap.get("FIRE_SMOKE"))
        if (hashMap.containsKey("FIRE_CO"))
            tempList.add(hashMap.get("FIRE_CO"))
        if (hashMap.containsKey("GAS"))
            tempList.add(hashMap.get("GAS"))
        // The comparator puts the larger gmtCreate first: for 200 against 150 it returns -1, for
        // equal times 0, and otherwise 1. A null m0 counts as time 0.
        if (tempList.size > 1) {
            // newer in front
            CameraListSorter.sort(tempList, Comparator<AlarmMessageBean?> { m0, m1 ->
                val t0 = m0?.gmtCreate ?: 0L
                val t1 = m1?.gmtCreate ?: 0L
                if (t0 > t1) {
                    -1
                } else {
                    if (t0 == m1?.gmtCreate) 0 else 1
                }
            })
        }
        resultList.addAll(tempList)
        // A fresh list, so the second group is sorted only among itself and never mixed with the
        // first group already copied into resultList.
        tempList = arrayListOf()
        if (hashMap.containsKey("BURGLARY"))
            tempList.add(hashMap.get("BURGLARY"))
        if (hashMap.containsKey("EMERGENCY"))
            tempList.add(hashMap.get("EMERGENCY"))
        if (hashMap.containsKey("FIRE"))
            tempList.add(hashMap.get("FIRE"))
        if (hashMap.containsKey("PANIC"))
            tempList.add(hashMap.get("PANIC"))
        if (hashMap.containsKey("SOS"))
            tempList.add(hashMap.get("SOS"))
        if (tempList.size > 1) {
            // newer in front
            CameraListSorter.sort(tempList, Comparator<AlarmMessageBean?> { m0, m1 ->
                val t0 = m0?.gmtCreate ?: 0L
                val t1 = m1?.gmtCreate ?: 0L
                if (t0 > t1) {
                    -1
                } else {
                    if (t0 == m1?.gmtCreate) 0 else 1
                }
            })
        }
        resultList.addAll(tempList)
        if (hashMap.containsKey("WATER_LEAK"))
            resultList.add(hashMap.get("WATER_LEAK"))

        if (TuyaSdkConfig.getEnvConfig() == ApiConfig.EnvConfig.PREVIEW) { // 预览环境才显示 DEFAULT 类型的告警消息
            // DEFAULT alarms are copied straight from the input, so all of them are kept in input
            // order rather than only the newest one.
            for (i in originAlarmList.indices) {
                if (originAlarmList[i].type == "DEFAULT") {
                    resultList.add(originAlarmList[i])
                }
            }
        }
        return resultList
    }

    /**
     * Returns one AlarmTitleBean per alarm, in input order. Each title carries one
     * AlarmContentBean sub-item per device id, and only the titles sit in the returned list.
     */
    fun buildAlarmItems(alarmList: ArrayList<AlarmMessageBean>): List<MultiItemEntity> {
        val entityList: MutableList<MultiItemEntity> = ArrayList()
        for (i in alarmList.indices) {
            val alarmTitleBean = AlarmTitleBean()
            alarmTitleBean.title = alarmList[i].typeDesc
            val deviceIds = alarmList[i].deviceIds
            // A null or empty device list still yields one child with blank names in the else
            // branch, so every title has at least one sub-item.
            if (deviceIds != null && deviceIds.size > 0) {
                for (j in deviceIds.indices) {
                    val deviceId = deviceIds[j]
                    val alarmContentBean = AlarmContentBean()
                    alarmContentBean.deviceId = deviceId
                    // Without the SDK data instance, both names fall back to empty strings. roomId
                    // is left unset whenever no room is found.
                    if (TuyaHomeSdk.getDataInstance() != null) {
                        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId)
                        if (deviceBean != null) {
                            alarmContentBean.deviceName = deviceBean.name
                        } else {
                            alarmContentBean.deviceName = ""
                        }
                        val roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceId)
                        if (roomBean != null) {
                            alarmContentBean.roomName = roomBean.name
                            alarmContentBean.roomId = roomBean.roomId.toString()
                        } else {
                            alarmContentBean.roomName = ""
                        }
                    } else {
                        alarmContentBean.deviceName = ""
                        alarmContentBean.roomName = ""
                    }
                    // Set again for each device, but always from the same alarm's gmtCreate, so
                    // the value is identical every time.
                    alarmTitleBean.createDate =
                        DateFormat.format("yyyy-MM-dd HH:mm:ss", Date(alarmList[i].gmtCreate)).toString()
                    alarmTitleBean.addSubItem(alarmContentBean)
                }
            } else {
                val alarmContentBean = AlarmContentBean()
                alarmContentBean.roomName = ""
                alarmContentBean.deviceName = ""
                alarmTitleBean.createDate =
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", Date(alarmList[i].gmtCreate)).toString()
                alarmTitleBean.addSubItem(alarmContentBean)
            }
            entityList.add(alarmTitleBean)
        }
        return entityList
    }
}
