/*
 * Handles a credentials-add API request by storing a host's username and password in the injected
 * CredentialBank. When validation is on, the bank's validating add call receives the raw host
 * name, user and password. Validation is on by default when the request leaves the flag unset.
 * When validation is off, a Credentials object is built instead and tagged with a 7-Mode or C-Mode
 * sub-type if the request type matches that mode's CLI value. That object is then stored without
 * validation. A TransitionException is logged and passed to the shared API exception handler.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.session.util.ValidationUtil;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCredentialsAddHandler implements
                APIHandler<TransitionCredentialsAddRequest, TransitionCredentialsAddResponse> {

        private static final Logger LOGGER = LoggerFactory
                        .getLogger(TransitionCredentialsAddHandler.class);

        @Inject
        private transient CredentialBank credBank;

        @Override
        public TransitionCredentialsAddResponse handleRequest(
                        TransitionCredentialsAddRequest request) {

                try {
                        // A null validate flag counts as true, so a request that omits it goes
                        // through addOntapSystemWithValidation.
                        boolean validate = request.isValidate() == null ? true : request
                                        .isValidate();
                        String systemType = request.getType();

                        // VALIDATE SYSTEM TYPE PARAMETER
                        ValidationUtil.validateCredentialsCliSystemType(systemType,
                                        validate);

                        if (validate) {
                                credBank.addOntapSystemWithValidation(request.getHostName(),
                                                request.getUsername(), request.getPassword());
                        } else {

                                Credentials credentials = new Credentials(request.getUsername(),
                                                request.getPassword());
                                // A type that matches neither mode's CLI value leaves the sub-type
                                // unset; StringUtils.equals treats a null type as a non-match
                                // rather than failing.
                                if (StringUtils.equals(systemType,
                                                OnTapSystemType.SEVEN_MODE.getOntapCliValue())) {
                                        credentials.setSystemSubType(OnTapSystemType.SEVEN_MODE);
                                } else if (StringUtils.equals(systemType,
                                                OnTapSystemType.C_MODE.getOntapCliValue())) {
                                        credentials.setSystemSubType(OnTapSystemType.C_MODE);
                                }

                                credBank.addOntapSystemWithNoValidation(request.getHostName(),
                                                credentials);
                        }
                        // Reached only when the add call above returned without throwing.
                        LOGGER.info("Credentials add succeeded with hostname ='"
                                        + request.getHostName() + "' and user='" + request.getUsername());
                } catch (TransitionException e) {
                        LOGGER.error("Credentials add failed: ", e);
                        ApiTransitionExceptionHandler.handleTransitionException(e);

                }
                // If handleTransitionException returns normally, the caller still gets an empty
                // response; the response carries no data on success either.
                return new TransitionCredentialsAddResponse();
        }
}
