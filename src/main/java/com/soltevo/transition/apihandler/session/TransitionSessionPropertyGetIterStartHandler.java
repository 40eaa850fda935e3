/*
 * Returns one named session property, or all set and non-hidden properties, as
 * TransitionApiProperty records for an iter-start API. The session is looked up and a given
 * property name is verified before the session's property map is read. Each record is built by
 * TransitionApihandlerSessionUtil from the stored property and its SessionPropertyNameEnums
 * constant.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.TransitionApiProperty;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.VerificationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class is the APIHandler for getting session properties.
 * This API retrieves the given session property, or all non-hidden session
 * properties, for the given session.
 * 
 */
public class TransitionSessionPropertyGetIterStartHandler extends IterStartAPIHandler<TransitionSessionPropertyGetIterStartRequest, TransitionSessionPropertyGetIterStartResponse, TransitionApiProperty> {

	@Override
	protected List<TransitionApiProperty> getRecordList(TransitionSessionPropertyGetIterStartRequest request) {

		TransitionSession sessionObj;
		// The list starts empty, so an unset property gives an empty list rather than null.
		List<TransitionApiProperty> sessionPropertyInformationList = new ArrayList<TransitionApiProperty>();

		try {
			sessionObj = TransitionSession.getTransitionSession(request.getSessionName());
			// The session lookup comes first, so an unknown session fails before the property name
			// is checked.
			verifyRequest(request);
			String propertyName = request.getPropertyName();
			Map<String, TransitionSessionProperty> sessionPropertyMap = sessionObj.getPropertyMap();

			// A null, empty or whitespace-only name selects the all-properties branch.
			if (StringUtils.isNotBlank(propertyName)) {
				TransitionSessionProperty propertyInfo = sessionPropertyMap.get(propertyName);
				// An unset named property adds nothing. The hidden flag is not checked in this
				// branch.
				if (propertyInfo != null) {
					// The enum constant is resolved from the name stored in the property itself.
					SessionPropertyNameEnums propertyEnum = SessionPropertyNameEnums.getEnumConstant(propertyInfo.getPropertyName());
					TransitionApiProperty apiProperty = TransitionApihandlerSessionUtil.getApiPropertyFromSessionProperty(
							propertyInfo, propertyEnum);
					sessionPropertyInformationList.add(apiProperty);
				}
			} else {
				// Going through the enum values makes the output follow the declaration order of
				// SessionPropertyNameEnums. Map entries with no matching constant are not listed.
				for (SessionPropertyNameEnums propertyEnum : SessionPropertyNameEnums.values()) {
					TransitionSessionProperty propertyInfo = sessionPropertyMap.get(propertyEnum
							.getPropertyName());

					// A property is skipped when it is unset in the map or when its constant is
					// marked hidden.
					if (propertyInfo != null && !propertyEnum.isHidden()) {
						// Add only the set, non-hidden property values
						TransitionApiProperty apiProperty = TransitionApihandlerSessionUtil
								.getApiPropertyFromSessionProperty(propertyInfo, propertyEnum);
						sessionPropertyInformationList.add(apiProperty);
					}
				}
			}

		} catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		return sessionPropertyInformationList;
	}

	/**
	 * Verification runs only when a property name is given, and it can throw
	 * TransitionSessionException.
	 */
	private void verifyRequest(TransitionSessionPropertyGetIterStartRequest request) throws TransitionSessionException {

		if (StringUtils.isNotBlank(request.getPropertyName())) {

			VerificationUtil.verifyPropertyName(request.getPropertyName());
		}

	}
}
