/*
 * Attaches the second throwable to the first as a suppressed exception.
 */
package com.tuya.smart.common.light;

public final class SuppressingThrowableHandler extends AbstractSuppressor {

  @Override
  public final void suppress(final Throwable thrown, final Throwable suppressed) {
    thrown.addSuppressed(suppressed);
  }
}
