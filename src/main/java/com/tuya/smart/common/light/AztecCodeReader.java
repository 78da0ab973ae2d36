/*
 * Decodes an Aztec symbol from a binarized image into a result with text, raw bytes, corner points
 * and optional metadata. decode builds one detector over the image's black matrix and tries
 * detection and decoding with detect(false), then with detect(true) only when the first try gave
 * no result. The found points go to an optional hint callback and into the result. reset keeps no
 * state.
 */
package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

public final class AztecCodeReader implements Reader {

	@Override
	public Result2 decode(BinaryBitmapWrapper image, Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {

		DecoderResult decoderResult = null;
		ResultPoint[] points = null;
		// The first try's exceptions are kept so that, if the second try also fails, the caller
		// sees the earlier error.
		FormatException formatException = null;
		NotFoundException notFoundException = null;
		AztecDetector detector = new AztecDetector(image.getBlackMatrix());
		try {
			DecodeResult detectorResult = detector.detect(false);
			points = detectorResult.getPoints();
			decoderResult = new Decoder().decode(detectorResult);
		} catch (NotFoundException e) {
			notFoundException = e;
		} catch (FormatException e) {
			formatException = e;
		}

		if (decoderResult == null) {
			try {
				DecodeResult detectorResult = detector.detect(true);
				points = detectorResult.getPoints();
				decoderResult = new Decoder().decode(detectorResult);
			} catch (NotFoundException | FormatException e) {
				// On a double failure, a NotFoundException from the first try wins, then its
				// FormatException, and only otherwise is the second try's exception rethrown.
				if (notFoundException != null) {
					throw notFoundException;
				}
				if (formatException != null) {
					throw formatException;
				}
				throw e;
			}
		}
		
		if (hints != null) {
			ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
			if (rpcb != null) {
				for (ResultPoint point : points) {
					rpcb.foundPossibleResultPoint(point);
				}
			}
		}
		
		Result2 result = new Result2(decoderResult.getText(), decoderResult.getRawBytes(), points,
				BarcodeFormat.AZTEC);
		
		// Metadata entries are added only for values the decoder supplied, so an absent byte
		// segment list or EC level adds no entry.
		List<byte[]> byteSegments = decoderResult.getByteSegments();
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}

		return result;
	}

	/**
	 * Resets any internal state the implementation has after a decode, to prepare it
	 * for reuse.
	 */
	@Override
	public void reset() {
		// do nothing
	}

}
