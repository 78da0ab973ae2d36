/*
 * An IFontConfigGetter with no members of its own, so calls use the interface's implementations.
 */
package com.tuya.smart.common.light

import com.tuya.smart.theme.core.font.IFontConfigGetter

class DefaultFontConfigGetter : IFontConfigGetter
