package com.tuya.smart.commonbiz.shortcut.api;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service for launcher shortcuts (see IShortcutService).
 */
public abstract class AbsShortcutService extends BaseFragment2 implements IShortcutService {
}
