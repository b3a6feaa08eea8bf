package com.google.zxing.qrcode.detector;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.multi.qrcode.detector.MultiDetector;
import com.google.zxing.qrcode.decoder.Decoder;

import java.util.EnumMap;
import java.util.Map;

/**
 * A QR detector for the codes zxing's reader gives up on: it exposes zxing's sampling of a given
 * set of finder patterns, and tries every set of three patterns zxing's multi-code detector finds,
 * decoding each until one reads.
 */
public class CustomDetector extends Detector {

    public CustomDetector(BitMatrix image) {
        super(image);
    }

    /** Samples the code grid bounded by the given finder patterns. */
    public DetectorResult processFPI(FinderPatternInfo info) throws NotFoundException, FormatException {
        return processFinderPatternInfo(info);
    }

    /**
     * Decodes the first pattern set that reads. With tryHarder the image is scanned more closely
     * (every row), which finds smaller codes and costs more time.
     */
    public DecoderResult detectCustom(Map<DecodeHintType, ?> hints, Decoder decoder, boolean tryHarder)
            throws ReaderException {
        Map<DecodeHintType, Object> customHints = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            customHints.putAll(hints);
        }
        if (tryHarder) {
            customHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        DetectorResult[] results = new MultiDetector(getImage()).detectMulti(customHints);
        ReaderException failure = NotFoundException.getNotFoundInstance();
        for (DetectorResult result : results) {
            try {
                return decoder.decode(result.getBits(), customHints);
            } catch (ChecksumException | FormatException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
