/*
 * Mutable holder for one phone contact. ContactHelper fills in the name, pinyin and phone, and
 * ContactComparator orders entries by the pinyin value alone.
 */
package app.contacts;

public class ContactEntry {

    public String name;
    /**
     * Sort field: ContactHelper sets it from the display name via AppUtils.stripHashSuffix, and
     * the comparator gives the values "@" and "#" special placement.
     */
    public String pinyin;
    public String phone;
    public String sortKey;
    public String initial;
    public int type;

    public String getSortKey() {
        return sortKey;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getInitial() {
        return initial;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setType(int type) {
        this.type = type;
    }
}
