/*
 * Saves SAN collect and translate results as indented JSON files in a session's CTA directory and
 * reads them back into the same types, using one fixed file name per result type. Each store
 * method writes one object with the shared Jackson mapper, and the matching retrieve method reads
 * that file back into its class. Every read and write locks on the mapper, so within this JVM only
 * one of these file operations runs at a time. Any IOException is rethrown wrapped in
 * TransitionOperationInternalException. Only storeSanSvmCollectConfig creates the directory, so
 * the other store methods expect it to exist already.
 */
package com.soltevo.transition.operations.util.san;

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

/**
 * Holds only static methods; the private constructor prevents instances.
 */
public final class SanCtaUtil {
    public final static Logger LOGGER = LoggerFactory.getLogger(SanCtaUtil.class);
    /**
     * Shared by every method and also used as their lock; output is pretty-printed, and input
     * files may contain comments and still parse.
     */
    private static final ObjectMapper    MAPPER                  = new ObjectMapper()
    .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
    .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * Each name is fixed, so storing a result replaces the earlier file of that kind, and the
     * matching retrieve reads back the latest one.
     */
    private static final String SAN_SVM_COLLECT_POJO ="san-svm-collect-config.json";
    private static final String SAN_VOL_COLLECT_POJO ="san-volume-collect-config.json";
    private static final String SAN_SVM_TRANSLATE_POJO ="san-svm-translate-config.json";
    private static final String SAN_VOL_TRANSLATE_POJO ="san-volume-translate-config.json";
    private static final String SAN_COLLECT_POJO ="san-collect-config.json";
    private static final String SAN_TRANSLATE_POJO ="san-translate-config.json";

    private SanCtaUtil(){

    }

    /**
     * mkdir creates only the last directory level and its result is not checked, so a missing
     * parent surfaces as a wrapped IOException from writeValue.
     */
    public static void storeSanSvmCollectConfig(SessionInfoCache sessionInfoCache, SanSvmCollectPojo response) throws TransitionSessionException,TransitionOperationException {
        try {
            // The lock also covers the exists check and mkdir, so two callers of this class cannot
            // both try to create the directory at once.
            synchronized (MAPPER) {
                File ctaDir = CommonProjectPathUtils.getCtaDir(sessionInfoCache);
                if (!ctaDir.exists()) {
                    ctaDir.mkdir();
                }
                MAPPER.writeValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), SAN_SVM_COLLECT_POJO),
                        response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static void storeSanVolumeCollectConfig(SessionInfoCache sessionInfoCache, SanVolumeCollectPojo response) throws  TransitionSessionException,TransitionOperationException {
        try{
            synchronized (MAPPER) {
                // Does not create the CTA directory; a missing directory makes writeValue throw an
                // IOException, which is wrapped.
                MAPPER.writeValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), SAN_VOL_COLLECT_POJO), response);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }


    public static SanSvmCollectPojo retriveSanSvmCollectConfig(SessionInfoCache sessionInfoCache)
            throws TransitionSessionException,TransitionOperationException {
        try{
            synchronized (MAPPER) {
                // A missing file, or JSON that does not fit SanSvmCollectPojo, raises an
                // IOException that is rethrown wrapped.
                return MAPPER.readValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache),SAN_SVM_COLLECT_POJO), SanSvmCollectPojo .class);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static SanVolumeCollectPojo retriveSanVolumeCollectConfig(SessionInfoCache sessionInfoCache)
            throws TransitionSessionException,TransitionOperationException {
        try{
            synchronized (MAPPER) {
                return MAPPER.readValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache),SAN_VOL_COLLECT_POJO), SanVolumeCollectPojo .class);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static void storeSanSvmTranslateConfig(SessionInfoCache sessionInfoCache, SanSvmTranslatePojo response) throws TransitionSessionException, TransitionOperationException{
        try{
            synchronized (MAPPER) {
                MAPPER.writeValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), SAN_SVM_TRANSLATE_POJO), response);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static SanSvmTranslatePojo retriveSanSvmTranslateConfig(SessionInfoCache sessionInfoCache)
            throws TransitionSessionException,TransitionOperationException {
        try{
            synchronized (MAPPER) {
                return MAPPER.readValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache),SAN_SVM_TRANSLATE_POJO), SanSvmTranslatePojo .class);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static void storeSanVolumeTranslateConfig(SessionInfoCache sessionInfoCache, SanVolumeTranslatePojo response) throws TransitionSessionException, TransitionOperationException{
        try{
            synchronized (MAPPER) {
                MAPPER.writeValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), SAN_VOL_TRANSLATE_POJO), response);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }


    public static SanVolumeTranslatePojo retriveSanVolumeTranslateConfig(SessionInfoCache sessionInfoCache)
            throws TransitionSessionException,TransitionOperationException {
        try{
            synchronized (MAPPER) {
                return MAPPER.readValue(new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache),SAN_VOL_TRANSLATE_POJO), SanVolumeTranslatePojo .class);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Persists the whole-session SAN collect config in the session's CTA directory, overwriting an
     * earlier one.
     */
    public static void storeSanCollectConfig(TransitionSession sh, SanCollectPojo response)
            throws TransitionSessionException, TransitionOperationException {
        // Takes the directory from the session object rather than from CommonProjectPathUtils, and
        // does not create it.
        try{
            synchronized (MAPPER) {
                MAPPER.writeValue(new File(sh.getCtaDir(), SAN_COLLECT_POJO), response);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Fails with the wrapped IOException if no SAN translate config was stored for this session.
     */
    public static SanTranslatePojo retriveSanTranslateConfig(TransitionSession sh)
            throws TransitionSessionException,TransitionOperationException {
        try{
            synchronized (MAPPER) {
                return MAPPER.readValue(new File(sh.getCtaDir(), SAN_TRANSLATE_POJO), SanTranslatePojo .class);
            }
        }catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }
}
