package com.tuya.smart.common.light

// Names used in the toString of the coroutine copies: the simple class name and the identity hash in hex.

val Any.classSimpleName: String get() = this::class.java.simpleName

val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))
