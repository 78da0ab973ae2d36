/*
 * Computes Reed-Solomon error-correction codewords over a GaloisField. Generator polynomials are
 * built on demand and cached by degree in cachedGenerators, starting from the constant 1. encode
 * uses the generator whose degree equals ecBytes to fill the tail of the caller's array in place.
 */
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Implements Reed-Solomon encoding.</p>
 */
public final class ReedSolomonEncoder {

  public final GaloisField field;
  public final List<GenericPolynomial> cachedGenerators;

  public ReedSolomonEncoder(GaloisField field) {
    this.field = field;
    this.cachedGenerators = new ArrayList<>();
    cachedGenerators.add(new GenericPolynomial(field, new int[] { 1 }));
  }

  /**
   * Each degree d is the previous generator times (x + exp(d - 1 + generator base)). With base 0,
   * degree 3 is (x + exp(0))(x + exp(1))(x + exp(2)), and every degree up to the requested one is
   * cached along the way.
   */
  public final GenericPolynomial getGenerator(int degree) {
    if (degree >= cachedGenerators.size()) {
      GenericPolynomial lastGenerator = cachedGenerators.get(cachedGenerators.size() - 1);
      for (int d = cachedGenerators.size(); d <= degree; d++) {
        GenericPolynomial nextGenerator = lastGenerator.multiply(
            new GenericPolynomial(field, new int[] { 1, field.exp(d - 1 + field.getGeneratorBase()) }));
        cachedGenerators.add(nextGenerator);
        lastGenerator = nextGenerator;
      }
    }
    return cachedGenerators.get(degree);
  }

  /**
   * <p>Encodes data and writes the error correction codewords at the end.</p>
   *
   * @param toEncode the data bytes to encode; its last {@code ecBytes} entries are
   *                 overwritten with the error correction codewords.
   * @param ecBytes the number of error-correction codewords to append
   */
  public void encode(int[] toEncode, int ecBytes) {
    if (ecBytes == 0) {
      throw new IllegalArgumentException("No error correction bytes");
    }
    int dataBytes = toEncode.length - ecBytes;
    if (dataBytes <= 0) {
      throw new IllegalArgumentException("No data bytes provided");
    }
    GenericPolynomial generator = getGenerator(ecBytes);
    int[] infoCoefficients = new int[dataBytes];
    System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
    GenericPolynomial info = new GenericPolynomial(field, infoCoefficients);
    // Shifting by x^ecBytes leaves room for the check symbols, so the remainder after dividing by
    // the generator gives them.
    info = info.multiplyByMonomial(ecBytes, 1);
    GenericPolynomial remainder = info.divide(generator)[1];
    int[] coefficients = remainder.getCoefficients();
    // When the remainder has fewer coefficients than ecBytes, zeros fill the gap first: with
    // ecBytes 10 and 8 coefficients, two zeros come before them.
    int numZeroCoefficients = ecBytes - coefficients.length;
    for (int i = 0; i < numZeroCoefficients; i++) {
      toEncode[dataBytes + i] = 0;
    }
    System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
  }

}
