/*
 * Builds the wizard block that walks the distinct cluster-mode entries held in the wizard context
 * and shows a BlockInfoCMode for each one. beforeExecute connects an InfoCModeIterator, the block
 * and an NBlockInfoCModePrimary navigator, registers the block under that navigator, and makes it
 * the home navigator.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.setup.wizard.infocmode.BlockInfoCMode;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;

/*
 * All Credential Blocks are called from here
 */
public class BlockMainCModeCredentials extends AbstractBlock {

    private InfoCModeIterator infoCModeIterator;

    private BlockInfoCMode blockInfoCMode;

    private NBlockInfoCModePrimary navBlockInfoCModePrimary;

    public BlockMainCModeCredentials(AbstractScreen parent) {
        super(parent, DisplayItemId.BLOCK_MAIN_PRIMARY_CMODE_CREDENTIALS.getCode());
    }

    @Override
    public void beforeExecute() {
        // primary secondary source iterator
        infoCModeIterator = new InfoCModeIterator(true);

        blockInfoCMode = new BlockInfoCMode(this, null);
        blockInfoCMode.setSiteType(SiteType.SECONDARY);

        blockInfoCMode.getCredCModeBlock().setRequiredClusterMgmtLif(false);

        // The block must be attached before navigation starts so that each next() call loads the
        // current entry into it; otherwise the block gets no entry data.
        infoCModeIterator.setBlockInfoCMode(blockInfoCMode);
        navBlockInfoCModePrimary = new NBlockInfoCModePrimary(infoCModeIterator, DisplayItemId.BLOCK_INFO_CMODE_ID);

        addDisplayItem(blockInfoCMode, navBlockInfoCModePrimary);

        setHomeNavigator(navBlockInfoCModePrimary);
    }
}
