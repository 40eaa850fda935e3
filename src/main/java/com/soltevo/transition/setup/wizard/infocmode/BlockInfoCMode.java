/*
 * Wraps BlockCredentialCMode as its only child, navigated by NCredentialCMode, so the credential
 * questions repeat until authentication passes. Afterwards it copies the resulting admin name and
 * host name into the InfoCMode it was given. Site type changes are forwarded to the credential
 * block.
 */
package com.soltevo.transition.setup.wizard.infocmode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.InfoCMode;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * Block that asks for cluster credentials and copies them into the given InfoCMode.
 */
public class BlockInfoCMode extends AbstractBlock {

    private BlockCredentialCMode credCModeBlock;
    private InfoCMode infoCMode;
    private SiteType siteType;

    public BlockInfoCMode(AbstractDisplayItemList screen, InfoCMode infoCMode) {
        super(screen, DisplayItemId.BLOCK_INFO_CMODE_ID.getCode());
        credCModeBlock = new BlockCredentialCMode(this);
        // NCredentialCMode is registered as the navigator that follows the credential block and
        // decides whether it runs again.
        this.addDisplayItem(credCModeBlock, new NCredentialCMode(
                credCModeBlock));
        this.setHomeNavigator(new SimpleNavigator(
                DisplayItemId.BLOCK_CREDENTIALS_CMODE_ID.getCode()));
        this.infoCMode = infoCMode;
        // STANDALONE is only the default; ScreenInfoCMode switches it for primary and secondary
        // sessions.
        setSiteType(SiteType.STANDALONE);
    }

    public final void setSiteType(SiteType siteType) {
        this.siteType = siteType;
        credCModeBlock.setSiteType(siteType);
    }

    public final SiteType getSiteType() {
        return siteType;
    }

    @Override
    public void afterExecute() {
        infoCMode.setAdminName(credCModeBlock.getCredInfo().getAdminName());
        // The host name may be a cluster management interface address that BlockCredentialCMode
        // put in place of the one typed.
        infoCMode.setHostName(credCModeBlock.getCredInfo().getHostName());
    }

    public void setInfoCMode(InfoCMode currentInfoCMode) {
        this.infoCMode = currentInfoCMode;
        // Presets the credential block's host name, so the questions can skip asking for it.
        credCModeBlock.getCredInfo().setHostName(infoCMode.getHostName());
    }

    public InfoCMode getInfoCMode() {
        return infoCMode;
    }

    public void setCredCModeBlock(BlockCredentialCMode credCModeBlock) {
        this.credCModeBlock = credCModeBlock;
    }

    public BlockCredentialCMode getCredCModeBlock() {
        return credCModeBlock;
    }
}
