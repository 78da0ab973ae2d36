// The name some callers give kotlin.Unit (the result of their click lambdas).
package com.tuya.smart.common.light

typealias UnitMarker = Unit
