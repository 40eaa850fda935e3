package com.soltevo.transition.common.shared;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kind of a system in the inventory (storage, host or switch), shared by the GUI client and server.
 */
public enum SystemType {

    ONTAP("ontap", "Data ONTAP storage system"),
    WINDOWS("windows", "Windows host"),
    LINUX("linux", "Linux host"),
    VMWARE("vmware", "VMware ESX host"),
    AIX("aix", "AIX host"),
    POWERVM("powervm", "PowerVM host"),
    BROCADE("brocade", "Brocade switch"),
    CISCO("cisco", "Cisco switch"),
    OTHERS("others", "Other");

    private String systemType;
    private String guiReadableString;

    private SystemType(String systemType, String guiReadableString) {
        this.systemType = systemType;
        this.guiReadableString = guiReadableString;
    }

    public String getSystemTypeString() {
        return systemType;
    }

    public String getGuiReadableString() {
        return guiReadableString;
    }

    /**
     * @param value the type string (e.g. "linux") or the description the GUI shows
     */
    public static SystemType getSystemType(String value) {
        for (SystemType type : SystemType.values()) {
            // Type strings compare ignoring case, but descriptions must match exactly: "LINUX" and
            // "Linux host" give LINUX, while "linux host" gives OTHERS.
            if (type.getSystemTypeString().equalsIgnoreCase(value) || type.getGuiReadableString().equals(value)) {
                return type;
            }
        }
        // Null or an unknown value falls back to OTHERS, never null.
        return OTHERS;
    }

    /**
     * @return every type but OTHERS with its description, in declaration order
     */
    public static Map<SystemType, String> getSystemTypesWithDescription() {
        // LinkedHashMap keeps declaration order for whoever lists these types.
        Map<SystemType, String> types = new LinkedHashMap<SystemType, String>();
        for (SystemType type : SystemType.values()) {
            if (type != OTHERS) {
                types.put(type, type.getGuiReadableString());
            }
        }
        return types;
    }
}
