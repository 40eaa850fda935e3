/*
 * Holds the two results of a snapmirror configuration parse, connection definitions and
 * relationship records, both created empty here and filled by the parser through the getters.
 */
package com.soltevo.transition.file.parsers.snapmirror;

public class EtcSnapmirrorConfData {
    private final SnapmirrorConnectionsData connectionsData;
    private final SnapmirrorRelationsData relationsData;

    public EtcSnapmirrorConfData(){
        connectionsData = new SnapmirrorConnectionsData();
        relationsData = new SnapmirrorRelationsData();
    }

    public SnapmirrorConnectionsData getConnectionsData() {
        return connectionsData;
    }

    public SnapmirrorRelationsData getRelationsData() {
        return relationsData;
    }
}
