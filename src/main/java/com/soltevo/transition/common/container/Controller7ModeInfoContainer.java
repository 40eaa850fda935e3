package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;

/**
 * The Class Controller7ModeInfoContainer. Container class for storing the info of a pair of source 7-Mode controllers.
 *
 */
public class Controller7ModeInfoContainer {

    /** The controller7 mode1 info. 7-Mode source pair info */
    private Controller7ModeInfo controller7Mode1Info;

    /** The controller7 mode2 info. */
    private Controller7ModeInfo controller7Mode2Info;

    /**
     * Gets the controller7 mode1 info.
     * @return the controller7 mode1 info
     */
    public Controller7ModeInfo getController7Mode1Info() {
        // Either source controller may be null when only one is set.
        return controller7Mode1Info;
    }

    /**
     * Sets the controller7 mode1 info.
     * @param controller7Mode1Info the controller7 mode1 info
     */
    public void setController7Mode1Info(Controller7ModeInfo controller7Mode1Info) {
        this.controller7Mode1Info = controller7Mode1Info;
    }

    /**
     * Gets the controller7 mode2 info.
     * @return the controller7 mode2 info
     */
    public Controller7ModeInfo getController7Mode2Info() {
        return controller7Mode2Info;
    }

    /**
     * Sets the controller7 mode2 info.
     * @param controller7Mode2Info the controller7 mode2 info
     */
    public void setController7Mode2Info(Controller7ModeInfo controller7Mode2Info) {
        this.controller7Mode2Info = controller7Mode2Info;
    }
}
