/*
 * Converts between JSON arrays, boxed arrays and primitive int or long arrays, and searches or
 * filters int arrays. For null input, the converters and removeValue return null and contains
 * returns false.
 */
package app.util2;

import org.json.JSONArray;

public class ArrayUtils {

    /**
     * optInt gives 0 for entries that are not numbers, so [1,"x",3] becomes {1, 0, 3}.
     */
    public static int[] jsonToIntArray(JSONArray arr) {
        if (arr != null) {
            int[] is = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                is[i] = arr.optInt(i);
            }
            return is;
        }
        return null;
    }

    /**
     * A null element throws NullPointerException when unboxed; the same holds in toLongArray.
     */
    public static int[] toIntArray(Integer[] values) {
        if (values != null) {
            int[] is = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                is[i] = values[i];
            }
            return is;
        }
        return null;
    }

    public static long[] toLongArray(Long[] values) {
        if (values != null) {
            long[] ls = new long[values.length];
            for (int i = 0; i < values.length; i++) {
                ls[i] = values[i];
            }
            return ls;
        }
        return null;
    }

    public static boolean contains(int[] data, int value) {
        if (data != null && data.length > 0) {
            for (int j : data) {
                if (j == value) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Non-empty input always gets a new array, even when nothing matched. For example, {1, 2, 1,
     * 3} without 1 gives {2, 3}. Null or empty input is returned as is.
     */
    public static int[] removeValue(int[] array, long value) {
        if (array != null && array.length > 0) {
            int[] dst = new int[array.length];
            int j = 0;
            for (int v : array) {
                if (v != value) {
                    dst[j++] = v;
                }
            }
            if (j == dst.length) {
                return dst;
            } else {
                int[] result = new int[j];
                System.arraycopy(dst, 0, result, 0, j);
                return result;
            }
        } else {
            return array;
        }
    }

}
