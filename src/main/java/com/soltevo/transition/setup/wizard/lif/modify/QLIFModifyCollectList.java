/*
 * Asks for a comma-separated list of LIF IPs to modify and hands that list to the block. Before
 * asking, it rebuilds the valid answers from the auto-placement entries. After the answer, it
 * refills the block's IP list and resets the index to -1, so the block's navigator starts at the
 * first IP.
 */
package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.CModeLIF;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QLIFModifyCollectList extends AbstractQuestion {

    /**
     * Valid answers: IPs of the LIFs that do not exist at the cluster
     * and can be modified.
     */

    private final transient List<String> validAnswers =
            new ArrayList<String>();


    /**
     * transient instance for parent block.
     *
     */
    private final transient BlockLIFModify lifModifyBlock;

    /**
     * constructor.
     * @param parent : displayItem to which this display item belongs to
     */
    public QLIFModifyCollectList(final BlockLIFModify parent) {
        super(parent, DisplayItemId.QUESTION_LIF_MODIFY_LIST.getCode());
        lifModifyBlock = parent;
        setShowValidAnswers(false);
        this.setMultipleAnswersAllowed(true);
    }

    public String getQuestion() {
        // The list is cleared and refilled on every call, so the choices follow the current
        // auto-placement entries. Only LIFs not yet on the cluster are offered.
        validAnswers.clear();
        for (Map.Entry<String, CModeLIF> lifEntry :
                LifUtil.getAutoPlacementEntries().entrySet()) {
            if (!lifEntry.getValue().isExistAtCluster()) {
                validAnswers.add(lifEntry.getKey());
            }
        }
        setValidAnswers(validAnswers);


        return MsgKey.QUESTION_MODIFY_COMMA_SEPARATED_LIST.localize();
    }

    public String getHelp() {
        return MsgKey.HELP_MODIFY_COMMA_SEPARATED_LIST.localize();
    }

    public void afterExecute() {
        lifModifyBlock.getModifyForIPList().clear();
        lifModifyBlock.setModifyIpsIndex(-1);
        // Each comma-separated part is added as given and in order; for example, "a,b" gives the
        // list [a, b], and the navigator visits a first.
        final String[] ips = getAnswer().split(",");

        for (String ip : ips) {
            lifModifyBlock.getModifyForIPList().add(ip);
        }
    }

}
