/*
 * Abstract OutputStream that adds no members; subclasses must still implement write(int).
 */
package com.tuya.smart.common.light;

import java.io.OutputStream;

public abstract class StreamBase extends OutputStream {
}
