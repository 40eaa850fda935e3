/*
 * Navigator used after the precheck block that always returns the C-Mode information screen's
 * code, whatever the precheck did and whatever the wizard context holds.
 */
package com.soltevo.transition.setup.wizard.volume.sevenmode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Navigates to {@link DisplayItemId#SCREEN_INFO_CMODE_ID} after the precheck block.
 */
public class NBlockPrecheck implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NBlockPrecheck.class);

    @Override
    public int suggestNextDisplayItem() {
        return DisplayItemId.SCREEN_INFO_CMODE_ID.getCode();
    }

}
