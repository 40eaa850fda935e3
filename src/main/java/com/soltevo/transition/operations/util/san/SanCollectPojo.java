package com.soltevo.transition.operations.util.san;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;

import java.util.List;
import java.util.Map;

public class SanCollectPojo {
    /**
     * Every field is transient, so Java serialization skips them; Jackson in SanCtaUtil still
     * writes them through the public getters and setters.
     */
    private transient Map<String, InitiatorGroupInfo> iGroups;
    /**
     * Keyed by a string, each value lists the initiator groups tied to that entry.
     */
    private transient Map<String, List<InitiatorGroupInfo>> lunMap;
    private transient Map<String, LunInfo> lunSerial2LunInfo;
    private transient boolean iSCSIpresent;
    private transient boolean fcpPresent;

    /**
     * Needed by Jackson to build the object when reading the collect config back.
     */
    public SanCollectPojo() {
    }

    /**
     * @param iGroups        igroups
     * @param lunMap         lun map
     * @param lunPath2LunInfo serial to lun info
     */
	public SanCollectPojo(Map<String, InitiatorGroupInfo> iGroups, Map<String, List<InitiatorGroupInfo>> lunMap,
                          Map<String, LunInfo> lunPath2LunInfo) {
        this.iGroups = iGroups;
        this.lunMap = lunMap;
        // The third argument lands in the serial-keyed field, whatever its parameter name says.
        this.lunSerial2LunInfo = lunPath2LunInfo;
    }

    /**
     * @return igroups
     */
    public Map<String, InitiatorGroupInfo> getiGroups() {
        return iGroups;
    }

    /**
     * @param iGroups igroups
     */
    public void setiGroups(Map<String, InitiatorGroupInfo> iGroups) {
        this.iGroups = iGroups;
    }

    /**
     * @return lun map
     */
    public Map<String, List<InitiatorGroupInfo>> getLunMap() {
        return lunMap;
    }

    /**
     * @param lunMap lun map
     */
    public void setLunMap(Map<String, List<InitiatorGroupInfo>> lunMap) {
        this.lunMap = lunMap;
    }

    /**
     * @return iSCSI present
     */
    public boolean isiSCSIpresent() {
        return iSCSIpresent;
    }

    /**
     * @param iSCSIpresent iscsi+ve
     */
    public void setiSCSIpresent(boolean iSCSIpresent) {
        this.iSCSIpresent = iSCSIpresent;
    }

    /**
     * @return FCP present
     */
    public boolean isFCPpresent() {
        // Jackson derives the JSON property name from this accessor pair, not from the field, so
        // renaming it changes the stored file's keys.
        return fcpPresent;
    }

    /**
     * @param fCPpresent FCPpresent
     */
    public void setFCPpresent(boolean fCPpresent) {
        this.fcpPresent = fCPpresent;
    }

    /**
     * @param lunPath2LunInfo serial to lun info
     */
    public void setSerial2LunInfo(Map<String, LunInfo> lunPath2LunInfo) {
        // Same field the constructor's third argument fills; the last call wins.
        this.lunSerial2LunInfo = lunPath2LunInfo;
    }

    /**
     * @return serial to lun info
     */
    public Map<String, LunInfo> getSerial2LunInfo() {
        return lunSerial2LunInfo;
    }
}
