package com.tuya.smart.common.light

// A byte read as unsigned (0..255), the element of UnsignedByteArray; equal when the bytes are equal.

@JvmInline
value class UnsignedByte(val data: Byte)
