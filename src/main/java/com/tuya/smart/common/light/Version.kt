/*
 * Holds a three-part version and packs it into one Int. Equality, hashing and ordering all use
 * that packed value rather than the separate parts.
 */
package com.tuya.smart.common.light

class Version : Comparable<Version> {

    val major: Int
    val minor: Int
    val patch: Int
    private val encoded: Int

    constructor(major: Int, minor: Int, patch: Int) {
        this.major = major
        this.minor = minor
        this.patch = patch
        this.encoded = encode(major, minor, patch)
    }

    //将三段版本号编码为一个整数，每段占8位
    private fun encode(major: Int, minor: Int, patch: Int): Int {
        require(
            major in 0..0xff && minor in 0..0xff && patch in 0..0xff
        ) { "Version components are out of range: $major.$minor.$patch" }
        // For example, 1.3.71 becomes 0x010347, which is 65536 + 768 + 71 = 66375.
        return major shl 16 or (minor shl 8) or patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? Version ?: return false
        return encoded == otherVersion.encoded
    }

    override fun hashCode(): Int {
        return encoded
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    override fun compareTo(other: Version): Int {
        // Packed values stay below 2^24, so the subtraction cannot overflow. Its sign orders by
        // major, then minor, then patch.
        return encoded - other.encoded
    }


    companion object {
        //当前版本号
        @JvmField
        val CURRENT: Version = Version(1, 3, 71)
    }

}
