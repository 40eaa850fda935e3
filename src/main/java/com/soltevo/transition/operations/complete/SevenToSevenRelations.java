/*
 * Keeps 7-Mode snapmirror relations keyed by destination volume name and exposes them as a Map by
 * forwarding every Map method to a private HashMap. addRelation is the usual way to add an entry,
 * and the source accessors read back the host and volume for a given destination.
 */
package com.soltevo.transition.operations.complete;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SevenToSevenRelations implements Map<String, SevenToSevenRelationInfo> {

    /**
     * Holds one relation per destination volume; as a HashMap it keeps keys unordered and allows a
     * null key.
     */
    private Map<String, SevenToSevenRelationInfo> sevenToSevenSnapmirrorTouplesMap =
            new HashMap<String, SevenToSevenRelationInfo>();

    // Stores all the relevant details associated with the snapmirror
    public SevenToSevenRelationInfo addRelation(final String dest7ModeHost, final String dest7ModeVolume,
            final String src7ModeHost,
            final List<String> src7ModeResolvedIpList, final String src7ModeVolume) {
        // Goes through put, so adding a second relation for the same destination volume replaces
        // the first and returns it; for a new volume it returns null.
        return put(dest7ModeVolume, new SevenToSevenRelationInfo(
                dest7ModeHost,
                dest7ModeVolume,
                src7ModeHost,
                src7ModeResolvedIpList,
                src7ModeVolume));
    }

    // Accessor function for getting the host name associated with the secondary
    // volume
    public String getSnapmirrorSourceHost(final String destVol7Mode) {
        // Precondition: a relation for destVol7Mode must exist, because the result of get is
        // dereferenced directly. Check with isDestinationExists first.
        return this.sevenToSevenSnapmirrorTouplesMap.get(destVol7Mode).getSrc7ModeHost();
    }

    // Accessor function for getting the primary volume associated with the
    // secondary volume
    public String getSnapmirrorSourceVolume(final String destVol7Mode) {
        return this.sevenToSevenSnapmirrorTouplesMap.get(destVol7Mode).getSrc7ModeVolume();
    }

    // Accessor function for getting the primary volume location
    public String getSnapmirrorSourceLocation(final String destVol7Mode) {
        // Example: source host 'p1' and volume 'v1' give 'p1:v1'. Both lookups share the
        // precondition above.
        return getSnapmirrorSourceHost(destVol7Mode) + ":" + getSnapmirrorSourceVolume(destVol7Mode);
    }

    public boolean isDestinationExists(final String destVol7Mode) {
        return this.sevenToSevenSnapmirrorTouplesMap.containsKey(destVol7Mode);
    }

    @Override
    public int size() {
        return this.sevenToSevenSnapmirrorTouplesMap.size();
    }

    @Override
    public boolean isEmpty() {
        return this.sevenToSevenSnapmirrorTouplesMap.isEmpty();
    }

    @Override
    public boolean containsKey(final Object key) {
        return this.sevenToSevenSnapmirrorTouplesMap.containsKey(key);
    }

    @Override
    public boolean containsValue(final Object value) {
        return this.sevenToSevenSnapmirrorTouplesMap.containsValue(value);
    }

    @Override
    public SevenToSevenRelationInfo get(final Object key) {
        return this.sevenToSevenSnapmirrorTouplesMap.get(key);
    }

    @Override
    public SevenToSevenRelationInfo put(final String key, final SevenToSevenRelationInfo value) {
        return this.sevenToSevenSnapmirrorTouplesMap.put(key, value);
    }

    @Override
    public SevenToSevenRelationInfo remove(final Object key) {
        return this.sevenToSevenSnapmirrorTouplesMap.remove(key);
    }

    @Override
    public void putAll(final Map<? extends String, ? extends SevenToSevenRelationInfo> map) {
        this.sevenToSevenSnapmirrorTouplesMap.putAll(map);
    }

    @Override
    public void clear() {
        this.sevenToSevenSnapmirrorTouplesMap.clear();
    }

    @Override
    public Set<String> keySet() {
        // keySet, values and entrySet return views of the backing map, so removing through them
        // also removes relations here.
        return this.sevenToSevenSnapmirrorTouplesMap.keySet();
    }

    @Override
    public Collection<SevenToSevenRelationInfo> values() {
        return this.sevenToSevenSnapmirrorTouplesMap.values();
    }

    @Override
    public Set<Map.Entry<String, SevenToSevenRelationInfo>> entrySet() {
        return this.sevenToSevenSnapmirrorTouplesMap.entrySet();
    }
}
