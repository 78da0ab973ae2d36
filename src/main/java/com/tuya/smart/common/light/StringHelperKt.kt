package com.tuya.smart.common.light
