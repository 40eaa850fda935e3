/*
 * Walks a list of cluster-mode destination entries one at a time and hands each entry to an
 * attached BlockInfoCMode. init builds the list either from the wizard context, keeping the first
 * entry per host name, or from the session. On the session path the required cluster-mode
 * relations are fetched, kept whole as the diagonal relations, and reduced to one entry per
 * destination vserver. next advances and fills the block, reset rebuilds everything, and
 * dontDoNext is a flag a navigator can set to show the current entry again.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.api.transition.ClusterModeSecondaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest;
import com.soltevo.transition.api.transition.TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.infocmode.BlockInfoCMode;
import com.soltevo.transition.setup.wizard.util.InfoCMode;
import com.soltevo.transition.setup.wizard.util.WizardContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class to iterate over the clustered mode storage infos.
 * 
 */
public class InfoCModeIterator {

    private static final Logger LOGGER = LoggerFactory.getLogger(InfoCModeIterator.class);

    private static final WizardContext CONTEXT = WizardContext.getContext();

    private transient List<InfoCMode> infoCModesList;

    private transient Iterator<InfoCMode> infoCModeIterator;

    /**
     * Set only on the session path. The context path leaves the previous value in place, which is
     * null for a new instance.
     */
    private List<ClusterModeSecondaryInfo> diagonalRelations;

    private InfoCMode currentInfoCMode;

    private BlockInfoCMode blockInfoCMode;

    private boolean initFromWizardContext;

    private boolean dontDoNext;

    /**
     * Instantiates a new info c mode iterator.
     * 
     * @param initFromWizardContext
     *            the init from wizard context
     */
    public InfoCModeIterator(boolean initFromWizardContext) {
        super();
        this.initFromWizardContext = initFromWizardContext;
        init();
    }

    private void init() {
        currentInfoCMode = null;
        // A fresh list is created before the source is chosen so the session path can add to it;
        // the iterator is taken only after the list is filled.
        infoCModesList = new ArrayList<>();
        if (initFromWizardContext) {
            initSecondaryDestinationsListFromContext();
        } else {
            initSecondaryDestinationsListFromSession();
        }
        infoCModeIterator = infoCModesList.iterator();
        dontDoNext = false;
    }

    private void initSecondaryDestinationsListFromContext() {
        // Example: entries with host names h1, h1, h2 give the list h1, h2, keeping the first h1
        // object as returned by the context.
        Set<String> hosts = new HashSet<>();
        infoCModesList = new ArrayList<>();
        for (InfoCMode cmodeSecondaryStorageInfoEntry : CONTEXT.getCmodeSecondaryStorageInfo()) {
            if (!hosts.contains(cmodeSecondaryStorageInfoEntry.getHostName())) {
                hosts.add(cmodeSecondaryStorageInfoEntry.getHostName());
                infoCModesList.add(cmodeSecondaryStorageInfoEntry);
            }
        }
    }

    public InfoCModeIterator() {
        this(false);
    }

    private void initSecondaryDestinationsListFromSession() {
        try {
            // Asks the transition API for the cluster-mode systems the session requires.
            TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse infoClusterModeStorageSystemInfos = CONTEXT
                    .getTransitionZapiRunner()
                    .executeZapi(
                            new TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest()
                                    .withSessionName(CONTEXT.getSessionName()));
            List<ClusterModeSecondaryInfo> clusterModeStorageSystemInfos = infoClusterModeStorageSystemInfos
                    .getRequiredClusterModeSystems();
            // The full relation list, duplicates included, is stored for the relations display
            // before it is reduced below.
            setDiagonalRelations(clusterModeStorageSystemInfos);
            if (!CollectionUtils.isEmpty(clusterModeStorageSystemInfos)) {
                // add only vservers to the list
                Set<String> vservers = new HashSet<>();
                // Example: relations to vservers vs1, vs1, vs2 produce two new entries holding
                // only the vserver names vs1 and vs2, in first-seen order, while the diagonal
                // relations keep all three.
                for (ClusterModeSecondaryInfo clusterModeStorageSystemInfo : clusterModeStorageSystemInfos) {
                    if (!vservers.contains(clusterModeStorageSystemInfo.getDestinationVserver())) {
                        InfoCMode infoCMode = new InfoCMode();
                        infoCMode.setVserver(clusterModeStorageSystemInfo.getDestinationVserver());
                        infoCModesList.add(infoCMode);
                        vservers.add(clusterModeStorageSystemInfo.getDestinationVserver());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged, printed as a console error, and ends the process with
            // status 1, so this path never hands back a partly built list.
            LOGGER.error(e.getMessage(), e);
            ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Returns null once the list is exhausted and keeps the current entry. Otherwise the list's
     * own object is recorded and passed to the block.
     */
    public InfoCMode next() {
        InfoCMode infoCMode = null;
        if (infoCModeIterator.hasNext()) {
            infoCMode = infoCModeIterator.next();
            currentInfoCMode = infoCMode;
            if (getBlockInfoCMode() != null) {
                getBlockInfoCMode().setInfoCMode(currentInfoCMode);
            }
        }
        return infoCMode;
    }

    /**
     * Reset.
     */
    public void reset() {
        init();
    }

    /**
     * Checks for next.
     * 
     * @return true, if successful
     */
    public boolean hasNext() {
        // Counts only entries still to be walked, so it is false after the last next even when the
        // list was not empty.
        return infoCModeIterator.hasNext();
    }

    /**
     * Gets the current.
     * 
     * @return the current
     */
    public InfoCMode getCurrent() {
        return currentInfoCMode;
    }

    /**
     * Sets the block info c mode.
     * 
     * @param blockInfoCMode
     *            the new block info c mode
     */
    public void setBlockInfoCMode(BlockInfoCMode blockInfoCMode) {
        this.blockInfoCMode = blockInfoCMode;
    }

    /**
     * Gets the block info c mode.
     * 
     * @return the block info c mode
     */
    public BlockInfoCMode getBlockInfoCMode() {
        return blockInfoCMode;
    }

    /**
     * Sets the dont do next.
     * 
     * @param dontDoNext
     *            the new dont do next
     */
    public void setDontDoNext(boolean dontDoNext) {
        this.dontDoNext = dontDoNext;
    }

    /**
     * Checks if is dont do next.
     * 
     * @return true, if is dont do next
     */
    public boolean isDontDoNext() {
        return dontDoNext;
    }

    public List<ClusterModeSecondaryInfo> getDiagonalRelations() {
        return diagonalRelations;
    }

    public void setDiagonalRelations(List<ClusterModeSecondaryInfo> diagonalRelations) {
        this.diagonalRelations = diagonalRelations;
    }
}
