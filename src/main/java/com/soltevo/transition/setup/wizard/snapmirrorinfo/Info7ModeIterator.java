/*
 * Walks a list of 7-Mode primary storage entries one at a time and loads each entry into an
 * attached BlockInfo7Mode. init builds the list in one of two ways. From the wizard context it can
 * optionally keep only the first entry per management IP address. From the session it asks for the
 * required primaries and drops those whose source host the session already stores. next advances
 * and fills the block, hasNext reports whether entries remain, reset rebuilds the list, and the
 * dontDoNext flag lets a navigator show the current entry again without advancing.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest;
import com.soltevo.transition.api.transition.TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.setup.wizard.info7mode.BlockInfo7Mode;
import com.soltevo.transition.setup.wizard.util.Info7Mode;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class Info7ModeIterator {

    private static final WizardContext CONTEXT = WizardContext.getContext();

    /**
     * The list is rebuilt in place by init, and getInfo7ModesList returns this same list. Changing
     * it after init makes the next next() call throw ConcurrentModificationException until reset
     * creates a new iterator.
     */
    private final List<SevenModePrimaryInfo> info7ModesList = new ArrayList<>();

    private Iterator<SevenModePrimaryInfo> info7ModeIterator;

    private SevenModePrimaryInfo currentSevenModePrimaryInfo;

    private BlockInfo7Mode blockSevenModePrimaryInfo;

    private boolean initFromWizardContext;

    /**
     * Set by callers and consumed by the navigator to show the same entry again; init clears it.
     */
    private boolean dontDoNext;

    /**
     * Only the wizard-context path reads this; the session path never deduplicates.
     */
    private final boolean ignoreDulicates;

    public Info7ModeIterator() throws WizardException {
        this(false, false);
    }

    public Info7ModeIterator(boolean initFromWizardContext, boolean ignoreDuplicates) throws WizardException {
        super();
        this.initFromWizardContext = initFromWizardContext;
        ignoreDulicates = ignoreDuplicates;
        init();
    }

    private void init() throws WizardException {
        // The current entry is cleared first, so getCurrent returns null after a reset until next
        // succeeds.
        currentSevenModePrimaryInfo = null;
        info7ModesList.clear();
        if (initFromWizardContext) {
            initPrimarySourcesListFromWizardContext();
        } else {
            initPrimarySourcesListFromSession();
        }
        // The iterator is created only after the list is complete, so it walks exactly the entries
        // gathered here.
        info7ModeIterator = info7ModesList.iterator();
        dontDoNext = false;
    }

    public void reset() throws WizardException {
        init();
    }

    private void initPrimarySourcesListFromWizardContext() {
        // Example with duplicates ignored: entries with management IPs A, A, B give the list A, B
        // and keep the first A. With duplicates not ignored, all three are kept in context order.
        Set<String> visitedSet = new HashSet<String>();
        for (SevenModePrimaryInfo sevenModePrimaryInfo : CONTEXT.getSevenModePrimaryStorageInfo()) {
            if (ignoreDulicates) {
                if (!visitedSet.contains(sevenModePrimaryInfo.getManagementIpaddress())) {
                    visitedSet.add(sevenModePrimaryInfo.getManagementIpaddress());
                    info7ModesList.add(sevenModePrimaryInfo);
                }
            } else {
                info7ModesList.add(sevenModePrimaryInfo);
            }
        }
    }

    private void initPrimarySourcesListFromSession() throws WizardException {
        try {
            // Asks the transition API for the 7-Mode primaries the session requires. A
            // TransitionException from this call is passed to
            // TransitionSetupWizardUtil.handleTCException.
            TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse infostorageInfo7Modes = CONTEXT
                    .getTransitionZapiRunner().executeZapi(
                            new TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest()
                                    .withSessionName(CONTEXT.getSessionName()));
            List<SevenModePrimaryInfo> storageInfo7Modes = infostorageInfo7Modes.getPrimaryFilerInfoList();
            addNotAddedPrimarySources(storageInfo7Modes);
        } catch (TransitionException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

    /**
     * Keeps a discovered primary only when its source host is not already among the session's
     * stored primaries. When the session stores none, every discovered primary is kept, in
     * discovery order.
     */
    private void addNotAddedPrimarySources(List<SevenModePrimaryInfo> discoveredPrimarySources)
            throws WizardException {
        try {
            List<SevenModePrimaryInfo> sessionPrimarySources = SessionTableUtil.getPrimary7ModeInfo(
                    CONTEXT.getTransitionZapiRunner(), CONTEXT.getSessionName());
            for (SevenModePrimaryInfo sevenModePrimaryInfo : discoveredPrimarySources) {
                if (CollectionUtils.isEmpty(sessionPrimarySources)
                        || !doesListContainsThisSourceHost(sessionPrimarySources, sevenModePrimaryInfo.getSourceHost())) {
                    info7ModesList.add(sevenModePrimaryInfo);
                }
            }
        } catch (TransitionException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

    /**
     * Linear scan that compares source host names exactly with equals and stops at the first
     * match.
     */
    private boolean doesListContainsThisSourceHost(List<SevenModePrimaryInfo> sessionPrimarySources, String sourceHost) {
        boolean contains = false;
        for (SevenModePrimaryInfo sevenModePrimaryInfo : sessionPrimarySources) {
            if (sevenModePrimaryInfo.getSourceHost().equals(sourceHost)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Returns null once the list is exhausted and leaves the current entry unchanged.
     */
    public SevenModePrimaryInfo next() {
        SevenModePrimaryInfo info7Mode = null;
        if (getInfo7ModeIterator().hasNext()) {
            info7Mode = getInfo7ModeIterator().next();
            currentSevenModePrimaryInfo = info7Mode;
            // Without an attached block, the entry is only recorded as current. With a block, the
            // block receives the entry's addresses, the data copy address field receives the
            // source host and the context's 7-Mode runner, and the credentials block receives a
            // new SnapmirrorSourceValidator bound to this entry. Each step therefore replaces the
            // previous entry's validator.
            if (getBlockSevenModePrimaryInfo() != null) {
                getBlockSevenModePrimaryInfo().setInfo7Mode(getInfo7Mode(currentSevenModePrimaryInfo));
                getBlockSevenModePrimaryInfo().getDataCopyIpaddress().setSourceHost(
                        currentSevenModePrimaryInfo.getSourceHost());
                getBlockSevenModePrimaryInfo().getDataCopyIpaddress().setZapiRunner7Mode(CONTEXT.get7ModeZapiRunner());
                getBlockSevenModePrimaryInfo().getCred7ModeBlock().setHostNameValidator(
                        new SnapmirrorSourceValidator(currentSevenModePrimaryInfo, getBlockSevenModePrimaryInfo()
                                .getCred7ModeBlock(), CONTEXT.getOutBound7ModeOps()));
            }
        }
        return info7Mode;
    }

    /**
     * The management IP becomes the host name and the multipathing IP becomes the alternate IP;
     * the data copy IP is passed through under the same role.
     */
    private Info7Mode getInfo7Mode(SevenModePrimaryInfo currentSevenModePrimaryInfo) {
        Info7Mode info7Mode = new Info7Mode();
        info7Mode.setHostName(currentSevenModePrimaryInfo.getManagementIpaddress());
        info7Mode.setDataCopyIp(currentSevenModePrimaryInfo.getDataCopyIpaddress());
        info7Mode.setAlternateIp(currentSevenModePrimaryInfo.getMultipathingIpaddress());
        return info7Mode;
    }

    /**
     * Does not advance. Counts only entries not yet returned by next, so it is false after the
     * last next even when the list is not empty.
     */
    public boolean hasNext() {
        return getInfo7ModeIterator().hasNext();
    }

    public SevenModePrimaryInfo getCurrent() {
        return currentSevenModePrimaryInfo;
    }

    public void setBlockSevenModePrimaryInfo(BlockInfo7Mode blockSevenModePrimaryInfo) {
        this.blockSevenModePrimaryInfo = blockSevenModePrimaryInfo;
    }

    public BlockInfo7Mode getBlockSevenModePrimaryInfo() {
        return blockSevenModePrimaryInfo;
    }

    public void setDontDoNext(boolean dontDoNext) {
        this.dontDoNext = dontDoNext;
    }

    public boolean isDontDoNext() {
        return dontDoNext;
    }

    public Iterator<SevenModePrimaryInfo> getInfo7ModeIterator() {
        return info7ModeIterator;
    }

    public List<SevenModePrimaryInfo> getInfo7ModesList() {
        return info7ModesList;
    }
}
