/*
 * Abstract Circle that also implements CftTransitionStateExecutor, so subclasses must supply that
 * interface's methods. The constructors pass stateDescription, radios and margin to Circle
 * unchanged.
 */
package com.soltevo.transition.gui.client.widget;

import com.soltevo.transition.gui.client.custom.CftTransitionStateExecutor;

public abstract class TransitionCftCircle extends Circle implements CftTransitionStateExecutor {

    public TransitionCftCircle(String stateDescription, int radios) {
        super(stateDescription, radios);
    }
    
    public TransitionCftCircle(String stateDescription, int radios, int margin) {
        super(stateDescription, radios, margin);
    }
}
