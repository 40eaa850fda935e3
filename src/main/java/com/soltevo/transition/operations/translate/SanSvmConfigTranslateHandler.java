/*
 * Derives the SAN translate settings for an SVM from the SAN settings collected earlier. execute
 * reads the collect record from the session cache and copies its FCP, iSCSI, LUN-presence and
 * fetch-success flags into a new translate record. It then stores that record back into the same
 * cache.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanSvmCollectPojo;
import com.soltevo.transition.operations.util.san.SanSvmTranslatePojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SanSvmConfigTranslateHandler extends AbstractOp {
	public static final Logger LOGGER = LoggerFactory.getLogger(SanSvmConfigTranslateHandler.class);

	public SanSvmConfigTranslateHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		super(operationsInfoCache);
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {

		// The collect step must have stored its record in the session cache before this runs,
		// because the result is used without a null check.
		SanSvmCollectPojo sanCollectInfo = SanCtaUtil.retriveSanSvmCollectConfig(getSessionInfoCache());
		SanSvmTranslatePojo sanTranslateInfo = new SanSvmTranslatePojo();

		sanTranslateInfo.setFCPpresent(sanCollectInfo.isFCPpresent());
		sanTranslateInfo.setiSCSIpresent(sanCollectInfo.isiSCSIpresent());
		sanTranslateInfo.setLunsPresent(sanCollectInfo.isLunsPresent());
		sanTranslateInfo.setInfoFetchSuccessful(sanCollectInfo.isInfoFetchSuccessful());

		// Only these four flags are carried over, so nothing else from the collect record reaches
		// the stored translate record.
		SanCtaUtil.storeSanSvmTranslateConfig(getSessionInfoCache(), sanTranslateInfo);
	}

}
