/*
 * Orders folder names by their rank in InBoxActivity.FolderNames.sortOrders, with ties broken
 * alphabetically by name.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;

import java.util.Comparator;

/**
 * 规定排序顺序的比较器
 */
public final class SortOrderComparator implements Comparator<String> {

    @Override
    public int compare(String f1, String f2) {

        Integer i1 = InBoxActivity.FolderNames.sortOrders.get(f1);
        Integer i2 = InBoxActivity.FolderNames.sortOrders.get(f2);

        // Names without a rank get Integer.MAX_VALUE, so they sort after ranked ones and compare
        // by name among themselves.
        int int1 = i1 == null ? Integer.MAX_VALUE : i1;
        int int2 = i2 == null ? Integer.MAX_VALUE : i2;

        int result = int1 - int2;

        if (result == 0) {
            return f1.compareTo(f2);
        }

        // The difference is reduced to 1 or -1; for example, ranks 1 and 3 give -2, returned as
        // -1.
        return result > 0 ? 1 : -1;
    }
}
