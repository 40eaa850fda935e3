/*
 * A map from connection name to connection info that hands every Map call to one private HashMap.
 * It therefore behaves as a HashMap: put replaces and returns the previous value, a null key is
 * allowed, and iteration order is not defined. keySet, values and entrySet return the backing
 * map's views, so removing through them changes this map.
 */
package com.soltevo.transition.file.parsers.snapmirror;

import com.soltevo.ontap.api.snapmirror.SnapmirrorConnectionInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SnapmirrorConnectionsData implements Map<String, SnapmirrorConnectionInfo> {

    /**
     * The only storage; every override reads or writes this map.
     */
    private Map<String, SnapmirrorConnectionInfo> snapmirrorConnectionInfoMap = new HashMap<>();

    @Override
    public int size() {
        return snapmirrorConnectionInfoMap.size();
    }

    @Override
    public boolean isEmpty() {
        return snapmirrorConnectionInfoMap.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return snapmirrorConnectionInfoMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return snapmirrorConnectionInfoMap.containsValue(value);
    }

    @Override
    public SnapmirrorConnectionInfo get(Object key) {
        return snapmirrorConnectionInfoMap.get(key);
    }

    @Override
    public SnapmirrorConnectionInfo put(String key, SnapmirrorConnectionInfo value) {
        return snapmirrorConnectionInfoMap.put(key, value);
    }

    @Override
    public SnapmirrorConnectionInfo remove(Object key) {
        return snapmirrorConnectionInfoMap.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ? extends SnapmirrorConnectionInfo> m) {
        snapmirrorConnectionInfoMap.putAll(m);
    }

    @Override
    public void clear() {
        snapmirrorConnectionInfoMap.clear();
    }

    @Override
    public Set<String> keySet() {
        return snapmirrorConnectionInfoMap.keySet();
    }

    @Override
    public Collection<SnapmirrorConnectionInfo> values() {
        return snapmirrorConnectionInfoMap.values();
    }

    @Override
    public Set<Entry<String, SnapmirrorConnectionInfo>> entrySet() {
        return snapmirrorConnectionInfoMap.entrySet();
    }
}
