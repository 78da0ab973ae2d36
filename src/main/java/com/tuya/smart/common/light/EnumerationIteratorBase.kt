package com.tuya.smart.common.light

// EnumerationIterator: the open base that the Enumeration-iterator helpers (EnumerationIterators) extend.

open class EnumerationIterator
