package com.tuya.smart.apm.page

/** Costs (ms) of one fragment start: create, render and total, with the fragment and its activity. */
data class FragmentStartupInfo(
    val createCost: Long,
    val renderCost: Long,
    val totalCost: Long,
    val currentFragment: String?,
    val fragmentTag: String?,
    val attachedActivity: String?
)
