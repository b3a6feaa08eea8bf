/*
 * Orders items by first letter for an alphabetic index. Symbols are mapped to ']', which sorts
 * after uppercase 'Z', so the '@' and '#' groups land at the end.
 */
package app.util;

import android.text.TextUtils;

import com.jalverix.quarolor.bean.SortItem;

import java.util.Comparator;

import app.util2.PinyinUtils;

public class SortItemComparator implements Comparator<SortItem> {

    @Override
    public int compare(SortItem lhs, SortItem rhs) {
        // contains also matches the empty string and "@#" itself, so an empty first letter sorts
        // as ']' too.
        String left = "@#".contains(lhs.getFirstlatter()) ? "]" : lhs.getFirstlatter();
        String right = "@#".contains(rhs.getFirstlatter()) ? "]" : rhs.getFirstlatter();
        return left.compareTo(right);
    }

    public static char firstLetter(String key, String fallback) {
        if (!TextUtils.isEmpty(key)) {
            char first = key.charAt(0);
            // Only uppercase A to Z is kept; lowercase and other first characters become ']', so
            // "beta" sorts with the symbols.
            return (first < 'A' || first > 'Z') ? ']' : first;
        } else {
            return PinyinUtils.getInitialOrDefault(fallback, ']');
        }
    }

    public static int compareSortKeys(String lhsKey, String lhsFallback, String rhsKey, String rhsFallback) {
        char lhsFirst = firstLetter(lhsKey, lhsFallback);
        char rhsFirst = firstLetter(rhsKey, rhsFallback);
        // Equal letters fall back to comparing the full fallback strings; if either fallback is
        // null, the two keys tie.
        int delta = lhsFirst - rhsFirst;
        if (delta == 0) {
            if (lhsFallback != null && rhsFallback != null) {
                return lhsFallback.compareTo(rhsFallback);
            }
            return 0;
        }
        return delta > 0 ? 1 : -1;
    }
}
