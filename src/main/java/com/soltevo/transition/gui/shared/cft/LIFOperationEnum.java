package com.soltevo.transition.gui.shared.cft;

/**
 * enum Class used for enabling different type of LIF operation on interface
 *
 *
 */
public enum LIFOperationEnum {

    ADD_NEW_LIF, MODIFY_LIF, ADD_7MODE_LIF;

}
