// Event posted on the SDK bus when the QR scan screen has decoded a code (or given up).
package com.tuya.smart.common.light;

public class ScanDoneEvent {
}
