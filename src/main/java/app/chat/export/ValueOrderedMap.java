/*
 * A HashMap that also keeps its values in a list whose order callers control. put appends, and
 * putOrdered can insert at the front. Both first drop the key's old value and any equal value from
 * the list. remove and clear keep the list in step with the map.
 */
package app.chat.export;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ValueOrderedMap<K, V> extends HashMap<K, V> {

    public List<V> orderedValues = new LinkedList<>();

    public List<V> getOrderedValues() {
        // Returns a copy, so changes to the result never reorder the map.
        return new ArrayList<>(orderedValues);
    }

    @Override
    public void clear() {
        orderedValues.clear();
        super.clear();
    }

    @Override
    public V put(K key, V value) {
        return putOrdered(key, value, false);
    }

    @Override
    public V remove(Object key) {
        V v = super.remove(key);
        orderedValues.remove(v);
        return v;
    }

    public List<V> getValuesWithout(V val) {
        LinkedList<V> linkedList = new LinkedList<>(orderedValues);
        linkedList.remove(val);
        return linkedList;
    }

    public V putOrdered(K key, V value, boolean atTop) {
        // Because equal values are removed first, a value stored under two keys appears once:
        // put(a,x) then put(b,x) leaves the list as [x].
        orderedValues.remove(get(key));
        orderedValues.remove(value);
        if (atTop) {
            orderedValues.add(0, value);
        } else {
            orderedValues.add(value);
        }
        return super.put(key, value);
    }
}
