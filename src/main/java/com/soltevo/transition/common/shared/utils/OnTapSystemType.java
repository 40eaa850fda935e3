package com.soltevo.transition.common.shared.utils;

import java.util.Arrays;
import java.util.List;

public enum OnTapSystemType{

    /**
     * The first value is a display name; the second is the string the credential CLI accepts.
     */
    SEVEN_MODE("7-Mode", "ontap-7mode"), C_MODE("cluster", "ontap-cluster");

    private String onTapSystemType;
    private String ontapCliValue;

    private OnTapSystemType(final String onTapSystemType,final String ontapCliValue) {

        this.onTapSystemType = onTapSystemType;
        this.ontapCliValue=ontapCliValue;
    }

    /**
     * @return onTapSystemType as String
     */
    public String getonTapSystemTypeString() {

        return onTapSystemType;
    }

    /**
     * @return ontapCliValue as String
     */
    public String getOntapCliValue() {

        return ontapCliValue;
    }

    /**
     * @return the name the GUI shows, e.g. "ONTAP 7-Mode"
     */
    public String getGuiReadableString() {
        return "ONTAP " + onTapSystemType;
    }


    /**
     * Retrieves the credbank-cli String representations of {@link OnTapSystemType}
     * @return  List<String> [ontap-7mode, ontap-cluster]
     */
    public static List<String> getValidSystemsForCredBankCli(){

        // Fixed order: 7-Mode first, then cluster. Arrays.asList gives a fixed-size list, so
        // adding or removing throws.
        return Arrays.asList(SEVEN_MODE.getOntapCliValue(), C_MODE.getOntapCliValue());
    }
}
