// An entry of SceneTaskCache (scene tasks kept by int key); callers read no member of it.
package com.tuya.smart.common.light;

public class SceneTaskEntry {
}
