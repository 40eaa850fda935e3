/*
 * Picks the screen that follows the vFiler question: the data copy IP question when the block
 * needs a data copy IP, otherwise the alternate IP question. The flag is fixed when the navigator
 * is built by BlockInfo7Mode.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NVfilerNavigator implements AbstractNavigator {

    private final boolean needDataCopyIp;

    public NVfilerNavigator(boolean needDataCopyIp) {
        this.needDataCopyIp = needDataCopyIp;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextQuestion;
        if (needDataCopyIp) {
            nextQuestion = DisplayItemId.QUESTION_PRIMARY_DATA_COPY_IPADDRESS.getCode();
        } else {
            nextQuestion = DisplayItemId.QUESTION_ALTERNATE_IP_ID.getCode();
        }
        return nextQuestion;
    }

    /**
     * @return the needDataCopyIp
     */
    public boolean isNeedDataCopyIp() {
        return needDataCopyIp;

    }

}
