/*
 * Stores VfilerInformation records keyed by vfiler name in a private HashMap and exposes them
 * through the full Map interface, with every Map method delegating directly to that map. The added
 * helpers insert, remove and look up records by name, and hand back a record's IP or volume list.
 * Those lists are the record's own mutable lists, so anything a caller appends to them changes the
 * stored record.
 */
package com.soltevo.transition.common.util.ontap;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VfilerInformationMap implements Map<String, VfilerInformation> {

    private final HashMap<String, VfilerInformation> vfilerInfoMap;

    public VfilerInformationMap() {
        vfilerInfoMap = new HashMap<String, VfilerInformation>();
    }

    /**
     * Behaves exactly like put: it replaces any record already stored under that name and returns
     * the previous record, or null if there was none.
     */
    public VfilerInformation addVfilerInformation(String vfiler, VfilerInformation vfilerInformation) {
        return vfilerInfoMap.put(vfiler, vfilerInformation);
    }

    public VfilerInformation removeVfilerInformation(String vfiler) {
        return vfilerInfoMap.remove(vfiler);
    }

    /**
     * Returns null rather than an empty list when the vfiler is unknown, so callers must check for
     * null before iterating.
     */
    public List<String> getIpList(String vfiler) {
        List<String> ipList = null;
        if (vfilerInfoMap.containsKey(vfiler)) {
            ipList = vfilerInfoMap.get(vfiler).getIpAddressesList();
        }
        return ipList;
    }

    /**
     * Follows the same rule as getIpList: null for an unknown vfiler, otherwise the record's own
     * volume list, which later additions will change.
     */
    public List<String> getVolumeList(String vfiler) {
        List<String> volList = null;
        if (vfilerInfoMap.containsKey(vfiler)) {
            volList = vfilerInfoMap.get(vfiler).getVolumesList();
        }
        return volList;
    }

    /**
     * Equivalent to get, returning null both when the name is absent and when null was stored
     * under it.
     */
    public VfilerInformation getVfilerInfo(String vfiler) {
        return vfilerInfoMap.get(vfiler);
    }

    /* (non-Javadoc)
     * @see java.util.Map#size()
     */
    @Override
    public int size() {
        return vfilerInfoMap.size();
    }

    /* (non-Javadoc)
     * @see java.util.Map#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        return vfilerInfoMap.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    @Override
    public boolean containsKey(Object key) {
        return vfilerInfoMap.containsKey(key);
    }

    /* (non-Javadoc)
     * @see java.util.Map#containsValue(java.lang.Object)
     */
    @Override
    public boolean containsValue(Object value) {
        return vfilerInfoMap.containsValue(value);
    }

    /* (non-Javadoc)
     * @see java.util.Map#get(java.lang.Object)
     */
    @Override
    public VfilerInformation get(Object key) {
        return vfilerInfoMap.get(key);
    }

    /* (non-Javadoc)
     * @see java.util.Map#put(java.lang.Object, java.lang.Object)
     */
    @Override
    public VfilerInformation put(String key, VfilerInformation value) {
        return vfilerInfoMap.put(key, value);
    }

    /* (non-Javadoc)
     * @see java.util.Map#remove(java.lang.Object)
     */
    @Override
    public VfilerInformation remove(Object key) {
        return vfilerInfoMap.remove(key);
    }

    /* (non-Javadoc)
     * @see java.util.Map#putAll(java.util.Map)
     */
    @Override
    public void putAll(Map<? extends String, ? extends VfilerInformation> m) {
        vfilerInfoMap.putAll(m);
    }

    /* (non-Javadoc)
     * @see java.util.Map#clear()
     */
    @Override
    public void clear() {
        vfilerInfoMap.clear();
    }

    /* (non-Javadoc)
     * @see java.util.Map#keySet()
     */
    @Override
    @Deprecated
    public Set<String> keySet() {
        // The returned set is backed by the HashMap, so removing a name from it also removes that
        // vfiler's record.
        return vfilerInfoMap.keySet();
    }

    /* (non-Javadoc)
     * @see java.util.Map#values()
     */
    @Override
    public Collection<VfilerInformation> values() {
        return vfilerInfoMap.values();
    }

    /* (non-Javadoc)
     * @see java.util.Map#entrySet()
     */
    @Override
    public Set<java.util.Map.Entry<String, VfilerInformation>> entrySet() {
        return vfilerInfoMap.entrySet();
    }
}
