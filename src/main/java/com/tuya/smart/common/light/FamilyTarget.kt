/*
 * A closed set of family selections: none, by name only, by id and name, or by id and name with a
 * boolean flag.
 */
package com.tuya.smart.common.light

sealed class FamilyTarget {
    object FamilyNoneTarget : FamilyTarget()
    class FamilyNameTarget(val familyName: String) : FamilyTarget()
    class FamilyIdFlagTarget(val familyId: Long, val familyName: String, val flag: Boolean) : FamilyTarget()
    class FamilyIdTarget(val familyId: Long, val familyName: String) : FamilyTarget()
}
