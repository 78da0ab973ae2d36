// Where the app's fonts come from; DefaultFontConfigGetter keeps what the interface gives (no caller asks it anything).
package com.tuya.smart.theme.core.font;

public interface IFontConfigGetter {
}
