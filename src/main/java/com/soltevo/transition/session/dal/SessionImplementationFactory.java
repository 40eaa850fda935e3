package com.soltevo.transition.session.dal;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.session.dal.json.JsonTransitionSessionImpl;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Session Implementation Factory class.
 * 
 */
public final class SessionImplementationFactory {

    /**
     * Private Default constructor.
     */
    // hide this by making constructor as private.
    private SessionImplementationFactory() {
    }

    /**
     * Various types of session implementation.
     */
    public enum SessionImplType {
        /**
         * Only JSON can be created. DATABASE and XML are rejected by createTransitionSessionImpl.
         */
        JSON, DATABASE, XML;
    }

    /**
     * This is never reassigned in this class, so getConfiguredDalType always returns JSON.
     */
    private static SessionImplType configuredDalType = SessionImplType.JSON;

    /**
     * Creates the transitionSession implementation.
     * Currently it only supports JSON transition session.
     * 
     * @param sessionName the name of session
     * @param sessionType the session implementation type
     * 
     * @return the session created
     * @throws TransitionSessionException if the implementation type is not supported
     */
    public static ITransitionSession createTransitionSessionImpl(
            final SessionImplType sessionType,
            String sessionName) throws TransitionSessionException {

        // currently only JSON session implementation is supported.
        if (SessionImplType.JSON == sessionType) {
            // The session name is passed through unchecked.
            return createJsonTransitionSessionImpl(sessionName);
        }

        // Any other type, including null, ends here with an internal-error code.
        throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                "Only JSON Session implementation is supported!");
    }

    /**
     * This skips the type check and always builds a JSON session.
     */
    public static JsonTransitionSessionImpl createJsonTransitionSessionImpl(String sessionName) {
        return new JsonTransitionSessionImpl(sessionName);
    }

    /**
     * Returns the configured DAL.
     * 
     * @return the configuredDalType the type of configuredDal.
     */
    public static SessionImplType getConfiguredDalType() {
        return configuredDalType;
    }
}
