/*
 * Extension functions copy APM startup, page and method-cost records field by field into their
 * Health counterparts, reading nothing else and computing nothing. App startup info converts its
 * two optional method-cost records only when they are present and leaves null otherwise. Each
 * method-cost record maps its stack item by item in order, so an empty stack yields an empty list.
 */
package com.tuya.smart.common.light

import com.tuya.smart.apm.app.AppStartupInfo
import com.tuya.smart.apm.health.HealthActivityStartupInfo
import com.tuya.smart.apm.health.HealthAppStartupInfo
import com.tuya.smart.apm.health.HealthFragmentStartupInfo
import com.tuya.smart.apm.health.HealthMethodCostInfo
import com.tuya.smart.apm.health.HealthMethodItem
import com.tuya.smart.apm.health.HealthPagePerformanceInfo
import com.tuya.smart.apm.method.MethodCostInfo
import com.tuya.smart.apm.method.MethodItem
import com.tuya.smart.apm.page.ActivityStartupInfo
import com.tuya.smart.apm.page.FragmentStartupInfo
import com.tuya.smart.apm.performance.PagePerformanceInfo

fun ActivityStartupInfo.toHealthActivityInfo(): HealthActivityStartupInfo {
    return HealthActivityStartupInfo(
        totalCost = totalCost,
        pauseCost = pauseCost,
        launchCost = launchCost,
        renderCost = renderCost,
        otherCost = otherCost,
        previousActivity = previousActivity,
        currentActivity = currentActivity
    )
}

fun FragmentStartupInfo.toHealthFragmentInfo(): HealthFragmentStartupInfo {
    return HealthFragmentStartupInfo(
        createCost = createCost,
        renderCost = renderCost,
        totalCost = totalCost,
        currentFragment = currentFragment,
        fragmentTag = fragmentTag,
        attachedActivity = attachedActivity
    )
}

/**
 * Either method record may be null on its own, so the result can carry one record, both or
 * neither.
 */
fun AppStartupInfo.toHealthAppInfo(): HealthAppStartupInfo {
    return HealthAppStartupInfo(
        onCreateMethod = onCreateMethod?.toHealthMethodCostInfo(),
        attachBaseContextMethod = attachBaseContextMethod?.toHealthMethodCostInfo()
    )
}

fun PagePerformanceInfo.toHealthPageInfo(): HealthPagePerformanceInfo {
    return HealthPagePerformanceInfo(
        page = page,
        parent = parent,
        tag = tag,
        time = time,
        timeMillis = timeMillis,
        frameSum = frameSum,
        dropFrameSum = dropFrameSum,
        averageFrameRate = averageFrameRate,
        averageCpuRate = averageCpuRate,
        averageMemoryRate = averageMemoryRate,
        averageTotalPssKb = averageTotalPssKb
    )
}

/**
 * map builds a new list, so later changes to the source stack do not reach the result.
 */
fun MethodCostInfo.toHealthMethodCostInfo(): HealthMethodCostInfo {
    return HealthMethodCostInfo(
        time = time,
        cost = cost,
        stack = stack.map { it.toHealthMethodItem() })
}

fun MethodItem.toHealthMethodItem(): HealthMethodItem {
    return HealthMethodItem(
        method = method,
        depth = depth,
        cost = cost
    )
}
