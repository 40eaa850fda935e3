/*
 * Persists and reloads CIFS collect and translate results as indented JSON files in a CTA
 * directory, through one shared Jackson ObjectMapper. Each store method writes an object to a
 * fixed file name, and its retrieve method maps that file back to its class, so a retrieve only
 * works after the matching store has run for the same directory. Methods taking a
 * TransitionSession use session.getCtaDir(); those taking a SessionInfoCache resolve the directory
 * through CommonProjectPathUtils and create it before storing. Every mapper call holds the
 * mapper's lock, and each IOException is rethrown as TransitionOperationInternalException.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CifsCtaUtil {

    public static final Logger LOGGER = LoggerFactory
            .getLogger(CifsCtaUtil.class);
    
    /**
     * Shared by all methods here and used only inside synchronized(MAPPER). INDENT_OUTPUT writes
     * pretty-printed JSON, and ALLOW_COMMENTS lets the parser accept comments inside a stored
     * file.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
        .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * These are fixed file names inside the CTA directory; each store overwrites the earlier file
     * of its kind, so only the latest result is kept per directory.
     */
    private static final String CIFS_COLLECT_POJO = "cifs-collect-config.json";
    private static final String CIFS_TRANSLATE_POJO = "cifs-translate-config.json";
    private static final String CIFS_SVM_COLLECT_POJO = "cifs-svm-collect-config.json";
    private static final String CIFS_VOLUME_TRANSLATE_POJO = "cifs-volume-translate-config.json";
    private static final String CIFS_SVM_TRANSLATE_POJO = "cifs-svm-translate-config.json";
    private static final String CIFS_VOLUME_COLLECT_POJO = "cifs-volume-collect-config.json";
    
    private CifsCtaUtil() {

    }

    /**
     * Writes into session.getCtaDir() without creating it, unlike the SessionInfoCache stores
     * below; if the directory is missing, the write fails with the wrapped exception.
     */
    public static void storeCifsCollectConfig(TransitionSession session, CifsCollectPojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                MAPPER.writeValue(new File(session.getCtaDir(), CIFS_COLLECT_POJO), response);
            }
        } catch (IOException e) {
            // Jackson reports both I/O and JSON mapping failures as IOException, so this one catch
            // turns either into the operation layer's internal error.
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Reads back what storeCifsCollectConfig wrote; a missing or malformed file ends in
     * TransitionOperationInternalException.
     */
    public static CifsCollectPojo retriveCifsCollectConfig(TransitionSession session) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                return MAPPER.readValue(new File(session.getCtaDir(), CIFS_COLLECT_POJO), CifsCollectPojo.class);
            } 
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }
    
    /**
     * Same pattern as the collect pair, for the translate result file.
     */
    public static void storeCifsTranslateConfig(TransitionSession session, CifsTranslatePojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                MAPPER.writeValue(new File(session.getCtaDir(), CIFS_TRANSLATE_POJO), response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static CifsTranslatePojo retriveCifsTranslateConfig(TransitionSession session) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                return MAPPER.readValue(new File(session.getCtaDir(), CIFS_TRANSLATE_POJO), CifsTranslatePojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Resolves the directory from the cache and creates it and any parents when absent, so the
     * first store for a project does not fail on a missing directory.
     */
    public static void storeCifsSvmCollectConfig(SessionInfoCache sessionInfoCache, CifsSvmCollectPojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                File ctaDir = CommonProjectPathUtils.getCtaDir(sessionInfoCache);
                // If the directory cannot be created, the write below fails and is reported as
                // TransitionOperationInternalException.
                if (!ctaDir.exists()) {
                    ctaDir.mkdirs();
                }
                MAPPER.writeValue(new File(ctaDir, CIFS_SVM_COLLECT_POJO), response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static CifsSvmCollectPojo retriveCifsSvmCollectConfig(SessionInfoCache sessionInfoCache) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                // Fails with an internal operation error if the SVM collect configuration was
                // never stored for this session.
                return MAPPER.readValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), CIFS_SVM_COLLECT_POJO),
                        CifsSvmCollectPojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Reads the SVM collect configuration stored in the given CTA directory; returns null when
     * none was stored there.
     */
    public static CifsSvmCollectPojo retriveCifsSvmCollectConfig(File ctaDir) throws TransitionSessionException, TransitionOperationException {
        // The isFile test runs before taking the lock and also returns null when the path is a
        // directory; a file that exists but cannot be parsed still throws.
        File collectFile = new File(ctaDir, CIFS_SVM_COLLECT_POJO);
        if (!collectFile.isFile()) {
            return null;
        }
        try {
            synchronized(MAPPER) {
                return MAPPER.readValue(collectFile, CifsSvmCollectPojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Stores the per-volume translate result, creating the cache's CTA directory first when
     * needed.
     */
    public static void storeCifsVolumeTranslateConfig(SessionInfoCache sessionInfoCache, CifsVolumeTranslatePojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                File ctaDir = CommonProjectPathUtils.getCtaDir(sessionInfoCache);
                if (!ctaDir.exists()) {
                    ctaDir.mkdirs();
                }
                MAPPER.writeValue(new File(ctaDir, CIFS_VOLUME_TRANSLATE_POJO), response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Loads the per-volume translate result; like the other cache-based reads, a file that was
     * never stored makes it fail rather than return null.
     */
    public static CifsVolumeTranslatePojo retrieveCifsVolumeTranslateConfig(SessionInfoCache sessionInfoCache) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                return MAPPER.readValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), CIFS_VOLUME_TRANSLATE_POJO),
                        CifsVolumeTranslatePojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Stores the SVM translate result in the cache's CTA directory, creating the directory when
     * needed.
     */
    public static void storeCifsSvmTranslateConfig(SessionInfoCache sessionInfoCache, CifsSvmTranslatePojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                File ctaDir = CommonProjectPathUtils.getCtaDir(sessionInfoCache);
                if (!ctaDir.exists()) {
                    ctaDir.mkdirs();
                }
                MAPPER.writeValue(new File(ctaDir, CIFS_SVM_TRANSLATE_POJO), response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Stores the per-volume collect result the same way, creating the directory first when needed.
     */
    public static void storeCifsVolumeCollectConfig(SessionInfoCache sessionInfoCache, CifsVolumeCollectPojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                File ctaDir = CommonProjectPathUtils.getCtaDir(sessionInfoCache);
                if (!ctaDir.exists()) {
                    ctaDir.mkdirs();
                }
                MAPPER.writeValue(new File(ctaDir, CIFS_VOLUME_COLLECT_POJO), response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static CifsVolumeCollectPojo retriveCifsVolumeCollectConfig(SessionInfoCache sessionInfoCache) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                // Fails with an internal operation error if the volume collect configuration was
                // never stored for this session.
                return MAPPER.readValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), CIFS_VOLUME_COLLECT_POJO),
                        CifsVolumeCollectPojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }
}
