/*
 * Picks which volume screen follows the volume option of the setup menu: with no SVM name recorded
 * in the shared wizard context it returns the 7-Mode volume screen id, otherwise the clustered
 * volume screen id.
 */
package com.soltevo.transition.setup.wizard.setupmenu;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NVolumeFlow implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NVolumeFlow.class);

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextQuestion = -1;
        // Blank covers null, empty and whitespace-only names, so an SVM name of only spaces still
        // leads to the 7-Mode screen.
        if (StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver())) {
            nextQuestion = DisplayItemId.SCREEN_7MODE_VOLUME_ID.getCode();
        }
        else {
            nextQuestion = DisplayItemId.SCREEN_CMODE_VOLUME_ID.getCode();
        }
        return nextQuestion;
    }
}
