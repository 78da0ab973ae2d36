/*
 * Holds an index from IndexHolder, a label and an optional count. The two-argument constructor
 * marks the count absent and sets it to 0, so callers check hasCount before treating getCount as
 * real.
 */
package com.tuya.smart.common.light;

public final class ValueResult extends IndexHolder {

  public final boolean hasCount;
  public final int count;
  public final String label;

  public ValueResult(int index, String label) {
    super(index);
    this.label = label;
    hasCount = false;
    count = 0;
  }

  public int getCount() {
    return count;
  }

  public String getLabel() {
    return label;
  }

  public boolean hasCount() {
    return hasCount;
  }

  public ValueResult(int index, String label, int count) {
    super(index);
    hasCount = true;
    this.count = count;
    this.label = label;
  }
}
