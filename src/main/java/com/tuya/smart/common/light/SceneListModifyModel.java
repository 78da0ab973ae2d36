// Event posted on the SDK bus when the scene list was modified; it carries no data.
package com.tuya.smart.common.light;

public class SceneListModifyModel {
}
