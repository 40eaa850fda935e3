/*
 * Handles a credentials-modify API request with the same steps as the add request. The system type
 * is validated first. The host's entry is then written through the CredentialBank's validating add
 * call, or, when validation is off, through the non-validating one with a Credentials object. No
 * separate update method of the bank is used; a modify is carried out by these add calls.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsModifyRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.session.util.ValidationUtil;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class TransitionCredentialsModifyHandler
        implements APIHandler<TransitionCredentialsModifyRequest, TransitionCredentialsModifyResponse> {

        @Inject
        private transient CredentialBank credBank;

        @Override
        public TransitionCredentialsModifyResponse handleRequest(
                        TransitionCredentialsModifyRequest request) {

                // Read before the try block; a null flag defaults to true, so the validating path
                // is taken unless the request sets validate to false.
                boolean validate = request.isValidate() == null ? true : request
                                .isValidate();
                String systemType = request.getType();
                try {

                        // VALIDATE cred-modify COMMAND PARAMETER
                        ValidationUtil.validateCredentialsCliSystemType(systemType,
                                        validate);

                        // PERFORM MODIFY AFTER VALIDATE
                        if (validate) {
                                credBank.addOntapSystemWithValidation(request.getHostName(),
                                                request.getUsername(), request.getPassword());
                        } else {

                                Credentials credentials = new Credentials(request.getUsername(),
                                                request.getPassword());

                                if (!validate) {
                                        // The sub-type is set only on an exact match with the
                                        // 7-Mode or C-Mode CLI value; any other type leaves it
                                        // unset before storing.
                                        if (StringUtils.equals(systemType,
                                                        OnTapSystemType.SEVEN_MODE.getOntapCliValue())) {
                                                credentials.setSystemSubType(OnTapSystemType.SEVEN_MODE);
                                        } else if (StringUtils.equals(systemType,
                                                        OnTapSystemType.C_MODE.getOntapCliValue())) {
                                                credentials.setSystemSubType(OnTapSystemType.C_MODE);
                                        }

                                }

                                credBank.addOntapSystemWithNoValidation(request.getHostName(),
                                                credentials);
                        }
                } catch (TransitionException e) {
                        // Only TransitionException is caught here; other runtime failures
                        // propagate to the caller.
                        ApiTransitionExceptionHandler.handleTransitionException(e);
                }

                // The response carries no data; success is signalled by returning without an
                // error.
                return new TransitionCredentialsModifyResponse();
        }
}
