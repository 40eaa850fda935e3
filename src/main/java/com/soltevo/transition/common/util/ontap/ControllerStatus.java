/*
 * Enum of two controller states, each paired with a display string read through its getter.
 */
package com.soltevo.transition.common.util.ontap;

/**
 * This enum means the cluster status.
 */
public enum ControllerStatus {
        /**
         * The display strings differ in case: "UP" is all capitals while DOWN maps to "Down".
         */
        UP("UP"), DOWN("Down");

        private String controllerStatusString;

        ControllerStatus(String controllerStatusString) {
                this.controllerStatusString = controllerStatusString;
        }

        public String getControllerStatusString() {
                return controllerStatusString;
        }

}
