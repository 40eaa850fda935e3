/*
 * Keeps one process-wide OSCache cache behind static methods and, on top of it, a map from system
 * address to SystemDetails for the systems in the credential bank. The cache is created when the
 * class loads, through the private singleton's constructor, and every static call then goes to
 * that single Cache. getAllSystems walks the credential bank and reuses the details held in the
 * map. Where needed it builds new entries or reads them from an ONTAP system, storing each new
 * entry before returning the list.
 */
package com.soltevo.transition.gui.server.cache;

import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.common.shared.SystemStatus;
import com.soltevo.transition.common.shared.SystemType;
import com.soltevo.transition.gui.bo.apt.TransitionOntapSystemInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TransitionCache {
    private static TransitionCache       instance         = new TransitionCache();
    private final static Logger          logger           = LoggerFactory.getLogger(TransitionCache.class);
    // set by the constructor of the singleton instance above
    private static Cache                 applicationCache;
    private static final String          SYSTEM_DETAILS_KEY = "SystemDetailsKey";

    private TransitionCache() {
        super();
        applicationCache = new GeneralCacheAdministrator().getCache();
    }

    public static Object getFromCache(String key) {
        Object content = null;
        try {
            // OSCache throws NeedsRefreshException for a missing or stale key, so a key never
            // stored lands in the catch block rather than returning null directly.
            content = applicationCache.getFromCache(key);
        }
        catch (NeedsRefreshException nre) {
            logger.error(nre.getMessage());
            try {
                // After NeedsRefreshException, OSCache expects either a put or a cancelUpdate for
                // the key, otherwise other reads of it wait on the pending update; content is
                // still null here, so null is stored and returned.
                applicationCache.putInCache(key, content);
            }
            catch (Exception ex) {
                applicationCache.cancelUpdate(key);
            }
        }
        return content;
    }

    public static void putInCache(String key, Object content) {
        applicationCache.putInCache(key, content);
    }

    public static void flushEntry(String key) {
        applicationCache.flushEntry(key);
    }

    public static void removeEntry(String key) {
        applicationCache.removeEntry(key);
    }

    public static int getCapacity() {
        return applicationCache.getCapacity();
    }

    public static int getSize() {
        return applicationCache.getSize();
    }

    /**
     * The systems of the credential bank, each with the details read when it was added. An ONTAP system added
     * with credentials whose details are not held yet, or every one with refreshSystems, is read again from
     * the system; one that can't be read is shown in error with the reason.
     */
    public static List<SystemDetails> getAllSystems(boolean refreshSystems) {
        List<SystemDetails> systems = new ArrayList<SystemDetails>();
        Map<String, SystemDetails> systemDetailsMap = getSystemDetailsMap();
        // The credential bank decides which systems are listed; map entries for addresses no
        // longer in the bank are kept but not returned.
        for (Map.Entry<String, Credentials> entry : CredentialBankFactory.getCredentialBank().getBank().entrySet()) {
            SystemDetails systemDetails = systemDetailsMap.get(entry.getKey());
            Credentials credentials = entry.getValue();
            SystemType systemType = SystemType.getSystemType(credentials.getSystemType().getSystemTypeString());
            boolean readable = systemType == SystemType.ONTAP && !credentials.isImportInventory();
            // && binds tighter than ||, so a system with no held details is always rebuilt, and a
            // held one only when refreshSystems is true and it is a readable ONTAP system.
            // Example: a cached non-ONTAP system with refreshSystems true is returned as held.
            if (systemDetails == null || refreshSystems && readable) {
                systemDetails = new SystemDetails();
                systemDetails.setSystemAddress(entry.getKey());
                systemDetails.setSystemType(systemType);
                systemDetails.setOnTapSystemType(credentials.getSystemSubType());
                systemDetails.setImportInventory(credentials.isImportInventory());
                systemDetails.setSystemStatus(credentials.isImportInventory() ? SystemStatus.IMPORTED : SystemStatus.READY);
                // On success the read result replaces the object built above; on failure that
                // object is kept with status ERROR and the exception's message, so a failed read
                // still yields an entry.
                if (readable) {
                    try {
                        systemDetails = TransitionOntapSystemInfo.readSystemDetails(entry.getKey(),
                                credentials.getUserName(), credentials.getPasswd());
                    } catch (TransitionGUIException exception) {
                        systemDetails.setSystemStatus(SystemStatus.ERROR);
                        systemDetails.setErrorDescription(exception.getMessage());
                    }
                }
                // The new entry replaces any older one for the same address, so the next call
                // without refresh reuses it, including an entry in ERROR.
                putSystemDetails(systemDetails);
            }
            systems.add(systemDetails);
        }
        return systems;
    }

    public static void putSystemDetails(SystemDetails systemDetails) {
        getSystemDetailsMap().put(systemDetails.getSystemAddress(), systemDetails);
    }

    public static void removeSystemDetails(String systemAddress) {
        getSystemDetailsMap().remove(systemAddress);
    }

    /**
     * Synchronized so that two first callers cannot each create and store a separate map; since
     * getFromCache gives null for a missing key, the first call creates the ConcurrentHashMap
     * here, and later puts and removes go to it outside this lock.
     */
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, SystemDetails> getSystemDetailsMap() {
        Map<String, SystemDetails> systemDetailsMap = (Map<String, SystemDetails>) getFromCache(SYSTEM_DETAILS_KEY);
        if (systemDetailsMap == null) {
            systemDetailsMap = new ConcurrentHashMap<String, SystemDetails>();
            putInCache(SYSTEM_DETAILS_KEY, systemDetailsMap);
        }
        return systemDetailsMap;
    }
}
