// Event posted on the SDK bus asking scene lists to reload their scenes; it carries no data.
package com.tuya.smart.common.light;

public class SceneRefreshModel {
}
