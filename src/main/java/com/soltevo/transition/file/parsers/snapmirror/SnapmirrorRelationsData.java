package com.soltevo.transition.file.parsers.snapmirror;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map view of relationship entries keyed by destination volume; every call delegates to an internal
 * HashMap, so null keys and values are allowed and iteration order is not defined.
 */
public class SnapmirrorRelationsData implements Map<String, SnapmirrorConfDataRecord> {

    /**
     * The returned keySet, values and entrySet are live views of this map, so removing through
     * them changes the stored relationships.
     */
    private Map<String, SnapmirrorConfDataRecord> snapmirrorConfDataRecordMap = new HashMap<>();

    /**
     * Every method delegates to the HashMap, so its rules for null keys, replacement and order
     * apply unchanged.
     */
    @Override
    public int size() {
        return snapmirrorConfDataRecordMap.size();
    }

    @Override
    public boolean isEmpty() {
        return snapmirrorConfDataRecordMap.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        // Keys are typed Object here: a non-String key gives false or null, not an exception.
        return snapmirrorConfDataRecordMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return snapmirrorConfDataRecordMap.containsValue(value);
    }

    @Override
    public SnapmirrorConfDataRecord get(Object key) {
        return snapmirrorConfDataRecordMap.get(key);
    }

    @Override
    public SnapmirrorConfDataRecord put(String key, SnapmirrorConfDataRecord value) {
        // One record per destination volume: a second put for the same key replaces the first and
        // returns it.
        return snapmirrorConfDataRecordMap.put(key, value);
    }

    @Override
    public SnapmirrorConfDataRecord remove(Object key) {
        return snapmirrorConfDataRecordMap.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ? extends SnapmirrorConfDataRecord> m) {
        // Copies the entries, so later changes to the argument map do not reach this one.
        snapmirrorConfDataRecordMap.putAll(m);
    }

    @Override
    public void clear() {
        snapmirrorConfDataRecordMap.clear();
    }

    @Override
    public Set<String> keySet() {
        return snapmirrorConfDataRecordMap.keySet();
    }

    @Override
    public Collection<SnapmirrorConfDataRecord> values() {
        return snapmirrorConfDataRecordMap.values();
    }

    @Override
    public Set<Entry<String, SnapmirrorConfDataRecord>> entrySet() {
        return snapmirrorConfDataRecordMap.entrySet();
    }
}
