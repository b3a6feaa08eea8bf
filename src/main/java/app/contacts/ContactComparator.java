/*
 * Orders contact entries by pinyin, placing "@" entries at the top and "#" entries at the bottom.
 */
package app.contacts;

import java.util.Comparator;

public final class ContactComparator implements Comparator<ContactEntry> {

    // "@" entries sort first, "#" entries last, the rest by pinyin
    @Override
    public int compare(ContactEntry lhs, ContactEntry rhs) {
        // Equality is tested first, so two "@" or two "#" entries compare as 0 instead of reaching
        // the -1 branch.
        if (lhs.getPinyin().equals(rhs.getPinyin())) {
            return 0;
        } else if (lhs.getPinyin().equals("@")  || rhs.getPinyin().equals("#")) {
            return -1;
        } else if (lhs.getPinyin().equals("#") ||  rhs.getPinyin().equals("@")) {
            return 1;
        } else {
            return lhs.getPinyin().compareTo(rhs.getPinyin());
        }

    }
}
