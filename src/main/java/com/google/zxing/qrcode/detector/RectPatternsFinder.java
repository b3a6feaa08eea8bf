package com.google.zxing.qrcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Finds the three finder patterns of a QR code by their shape: of all candidate patterns zxing's
 * scan found, it takes the three of like module size that come closest to the corner of a square
 * (two equal sides at a right angle). zxing's own choice goes by module size only, and fails when
 * stray marks look like patterns.
 */
public class RectPatternsFinder {
    /** At most this many candidates (the most often seen) are paired up. */
    private static final int MAX_CANDIDATES = 12;
    /** Module sizes of the three patterns may differ by at most this factor. */
    private static final float MAX_MODULE_RATIO = 1.5f;

    private final FinderPatternFinder finder;

    public RectPatternsFinder(BitMatrix image) {
        this.finder = new FinderPatternFinder(image);
    }

    public FinderPatternInfo find(Map<DecodeHintType, ?> hints) throws NotFoundException {
        try {
            finder.find(hints);
        } catch (NotFoundException e) {
            // zxing could not choose three; its candidates are still collected
        }
        List<FinderPattern> candidates = new ArrayList<>(finder.getPossibleCenters());
        Collections.sort(candidates, new Comparator<FinderPattern>() {
            @Override
            public int compare(FinderPattern a, FinderPattern b) {
                return b.getCount() - a.getCount();
            }
        });
        if (candidates.size() > MAX_CANDIDATES) {
            candidates = candidates.subList(0, MAX_CANDIDATES);
        }

        FinderPattern[] best = null;
        double bestScore = Double.MAX_VALUE;
        int n = candidates.size();
        for (int i = 0; i < n - 2; i++) {
            for (int j = i + 1; j < n - 1; j++) {
                for (int k = j + 1; k < n; k++) {
                    FinderPattern[] triple = {candidates.get(i), candidates.get(j), candidates.get(k)};
                    double score = squareCornerScore(triple);
                    if (score < bestScore) {
                        bestScore = score;
                        best = triple;
                    }
                }
            }
        }
        if (best == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint.orderBestPatterns(best);
        return new FinderPatternInfo(best);
    }

    /**
     * How far the three patterns are from the corner of a square: the difference of the two sides
     * at the corner plus the cosine of the corner's angle. Patterns of unlike module size give
     * MAX_VALUE.
     */
    private static double squareCornerScore(FinderPattern[] triple) {
        float min = Float.MAX_VALUE;
        float max = 0;
        for (FinderPattern p : triple) {
            min = Math.min(min, p.getEstimatedModuleSize());
            max = Math.max(max, p.getEstimatedModuleSize());
        }
        if (min <= 0 || max / min > MAX_MODULE_RATIO) {
            return Double.MAX_VALUE;
        }
        // the corner is the point facing the longest side
        double d01 = ResultPoint.distance(triple[0], triple[1]);
        double d12 = ResultPoint.distance(triple[1], triple[2]);
        double d02 = ResultPoint.distance(triple[0], triple[2]);
        ResultPoint corner;
        ResultPoint a;
        ResultPoint b;
        if (d12 >= d01 && d12 >= d02) {
            corner = triple[0];
            a = triple[1];
            b = triple[2];
        } else if (d02 >= d01 && d02 >= d12) {
            corner = triple[1];
            a = triple[0];
            b = triple[2];
        } else {
            corner = triple[2];
            a = triple[0];
            b = triple[1];
        }
        double ax = a.getX() - corner.getX();
        double ay = a.getY() - corner.getY();
        double bx = b.getX() - corner.getX();
        double by = b.getY() - corner.getY();
        double la = Math.hypot(ax, ay);
        double lb = Math.hypot(bx, by);
        // the patterns sit at least 7 modules apart
        if (la < 7 * min || lb < 7 * min) {
            return Double.MAX_VALUE;
        }
        double cos = Math.abs((ax * bx + ay * by) / (la * lb));
        return Math.abs(la - lb) / Math.max(la, lb) + cos;
    }
}
