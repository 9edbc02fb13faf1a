// Stand-in for the ZBar barcode decoder (a native library that no registry serves): decodes the
// cropped part of a luminance frame with the served zxing core instead.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ZBarDecoder {

	/**
	 * Decodes the barcode in the rectangle (x, y, cropWidth, cropHeight) of a frame whose first
	 * width * height bytes are luminance (the Y plane of a camera preview frame).
	 *
	 * @return the barcode's text, or null when the rectangle holds none
	 */
	public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, x, y,
				cropWidth, cropHeight, false);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		MultiFormatReader reader = new MultiFormatReader();
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}
}
