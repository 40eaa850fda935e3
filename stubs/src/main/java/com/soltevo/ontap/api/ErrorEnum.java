/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api;

import com.soltevo.common.zapi.annotation.ErrorCode;

/**
 * ONTAPI error numbers (errno of a failed ZAPI) that the program tests for.
 * <p>
 * EONTAPI_ENOREGKEY is 150, the errno the ZAPI replay answers registry-get with for a missing key;
 * the other numbers were chosen here (13150 and up, one for each name), as the program only
 * compares them with each other through {@link #getCode()}.
 */
public enum ErrorEnum implements ErrorCode {

    EANOTHER_OP_ACTIVE(13150),
    EAPIERROR(13151),
    EAPILICENSE(13152),
    EAPINOTFOUND(13153),
    ECIFSNOTCONFIGURED(13154),
    EDEST_ISNOT_DP_VOLUME(13155),
    EDUPLICATEENTRY(13156),
    EHOSTNOTFOUND(13157),
    EINVALIDINPUTERROR(13158),
    ENOTRANSFER_IN_PROGRESS(13159),
    EOBJECTNOTFOUND(13160),
    EONTAPI_EEXIST(13161),
    EONTAPI_EHOSTDOWN(13162),
    EONTAPI_ENOENT(13163),
    EONTAPI_ENOREGKEY(150),
    EONTAPI_EROFS(13164),
    EONTAPI_ETIMEDOUT(13165),
    ESNAPSHOTDOESNOTEXIST(13166),
    EVDISK_ERROR_CLONE_NOT_SPLITTING(13167),
    EVDISK_ERROR_INITGROUP_EXISTS(13168),
    EVDISK_ERROR_INITGROUP_HAS_LUN(13169),
    EVDISK_ERROR_INITGROUP_HAS_VDISK(13170),
    EVDISK_ERROR_NO_SUCH_CLONE(13171),
    EVFILERNOTFOUND(13172),
    EVOLUMEDOESNOTEXIST(13173),
    EVOLUMEOFFLINE(13174),
    EVOLUME_RELSTATUS_UNKNOWN(13175),
    EVOL_ONLINE(13176),
    EVSERVERNOTFOUND(13177);

    private final int code;

    ErrorEnum(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean isCode(int code) {
        return this.code == code;
    }
}
