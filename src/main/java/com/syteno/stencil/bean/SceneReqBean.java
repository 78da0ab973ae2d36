// Scene list request entry posted with scene-list events; carried as a whole.
package com.syteno.stencil.bean;

import java.io.Serializable;

public class SceneReqBean implements Serializable {
}
