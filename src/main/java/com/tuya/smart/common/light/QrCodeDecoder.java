package com.tuya.smart.common.light;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

import java.util.Map;

public final class QrCodeDecoder {

  public final ReedSolomonDecoder reedSolomon = new ReedSolomonDecoder(GaloisField.QR_CODE_FIELD);

  /**
   * <p>Decodes a QR code represented as a {@link BitMatrix}, retrying with a mirrored reading
   * if the first attempt fails.</p>
   *
   * @param bits booleans representing white/black QR Code modules
   * @param hints decoding hints that should be used to influence decoding
   * @return text and bytes encoded within the QR Code
   * @throws FormatException if the QR Code cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException {

    // Construct a parser
    BitMatrixParser parser = new BitMatrixParser(bits);
    // Only the first attempt's exception is kept; it is rethrown if the mirrored attempt also
    // fails.
    FormatException fe = null;
    ChecksumException ce = null;
    try {
      return decodeMatrix(parser, hints);

    } catch (FormatException e) {
      fe = e;
    } catch (ChecksumException e) {
      ce = e;
    }

    // Any failure here, including reading the mirrored version or format info, lands in the catch
    // below.
    try {

      // Revert the bit matrix
      parser.remask();

      // Will be attempting a mirrored reading of the version and format info.
      parser.setMirror(true);

      // Preemptively read the version.
      parser.readVersion();

      // Preemptively read the format information.
      parser.readFormatInformation();

      /*
       * Since we're here, this means we have successfully detected some kind
       * of version and format information when mirrored. This is a good sign,
       * that the QR code may be mirrored, and we should try once more with a
       * mirrored content.
       */
      // Prepare for a mirrored reading.
      parser.mirrorMatrix();

      DecoderResult result = decodeMatrix(parser, hints);

      // Success! Notify the caller that the code was mirrored.
      result.putMetadata(new MirrorMetadata(true));

      return result;

    } catch (FormatException | ChecksumException e) {
      // Throw the exception from the original reading
      if (fe != null) {
        throw fe;
      }
      if (ce != null) {
        throw ce;
      }
      throw e;

    }
  }

  public final DecoderResult decodeMatrix(BitMatrixParser parser, Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException {

    // Version and format info are read before the codewords because splitting into blocks uses
    // both.
    Version version = parser.readVersion();
    ErrorCorrectionLevel ecLevel = parser.readFormatInformation().getErrorCorrectionLevel();

    // Read codewords
    byte[] codewords = parser.readCodewords();
    // Separate into data blocks
    QrDataBlock[] dataBlocks = QrDataBlock.getDataBlocks(codewords, version, ecLevel);

    // Count total number of data bytes
    int totalBytes = 0;
    // Only data codewords count; error-correction codewords are dropped after correction. Example:
    // two blocks with 15 data codewords each give 30 bytes.
    for (QrDataBlock dataBlock : dataBlocks) {
      totalBytes += dataBlock.getNumDataCodewords();
    }
    byte[] resultBytes = new byte[totalBytes];
    int resultOffset = 0;

    // Error-correct and copy data blocks together into a stream of bytes
    for (QrDataBlock dataBlock : dataBlocks) {
      byte[] codewordBytes = dataBlock.getCodewords();
      int numDataCodewords = dataBlock.getNumDataCodewords();
      correctErrors(codewordBytes, numDataCodewords);
      for (int i = 0; i < numDataCodewords; i++) {
        resultBytes[resultOffset++] = codewordBytes[i];
      }
    }

    // Decode the contents of that stream of bytes
    return BitStreamDecoder.decodeBytes(resultBytes, version, ecLevel, hints);
  }

  /**
   * <p>Given data and error-correction codewords received, possibly corrupted by errors, attempts to
   * correct the errors in-place using Reed-Solomon error correction.</p>
   */
  public final void correctErrors(byte[] codewordBytes, int numDataCodewords) throws ChecksumException {

    // Modifies codewordBytes: on return its first numDataCodewords entries hold corrected data.
    int numCodewords = codewordBytes.length;
    // First read into an array of ints
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // Masks to 0..255 because Java bytes are signed; byte -1 becomes 255.
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }
    // Example: 26 codewords with 19 data codewords leave 7 for error correction.
    int numECCodewords = codewordBytes.length - numDataCodewords;

    try {
      // A decoding failure becomes a ChecksumException, so callers see one error type.
      reedSolomon.decode(codewordsInts, numECCodewords);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }

    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < numDataCodewords; i++) {
      codewordBytes[i] = (byte) codewordsInts[i];
    }

  }

}
