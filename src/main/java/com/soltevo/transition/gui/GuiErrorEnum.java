/*
 * Numeric error codes for session, project, cluster and controller failures, grouped by leading
 * digits: 6401xx to 6403xx sessions, 6501xx to 6503xx projects and transfers, 6601xx to 6603xx
 * clusters, 6701xx to 6706xx controllers. isCode tests a raw int against a constant's code, e.g.
 * E_CLUSTER_SM_INVALID.isCode(660300) is true.
 */
package com.soltevo.transition.gui;

public enum GuiErrorEnum {
    E_SESSION_ALREADY_EXISTS (640100),
    E_SESSION_RENAME (640200),
    E_SESSION_CREATION_FAILED (640300),
    
    E_SUBPROJECT_ALREADY_EXISTS (650100),
    E_PROJECT_ALREADY_EXISTS (650200),
    E_TRANSFER_INVALID (650300)
    ,
    
    E_CLUSTER_NAME_EMPTY (660100),
    E_CLUSTER_ALREADY_EXISTS (660200),
    E_CLUSTER_SM_INVALID (660300)
    ,
    
    E_CONTROLLER_SM_INVALID (670100),
    E_CONTROLLERALREADY_EXISTS (670200),
    E_CONTROLLER_ADDED_SM_INVALID (670300),
    E_CONTROLLER_NAME_INVALID (670400),
    E_CONTROLLER_SM_INVALID_RELATION (670500),    
    E_CONTROLLER_SM_VALIDATION_FAILED (670600);
    
    
    private final int code;

    private GuiErrorEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    
    public boolean isCode(int code) {
        return this.code == code;
    }
}
