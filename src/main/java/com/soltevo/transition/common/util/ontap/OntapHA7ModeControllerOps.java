package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.cf.CfServiceDisableRequest;
import com.soltevo.ontap.api.cf.CfStatusRequest;
import com.soltevo.ontap.api.cf.CfStatusResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

/**
 * Ontap HA 7-mode Controller operations, providing functionality that is HA
 * enabled.
 * 
 *
 */
public class OntapHA7ModeControllerOps {

	private final transient ZapiRunner7Mode zapiRunner;

	/**
	 * Caches the first status reply; it is not invalidated until refreshAndFetchCFStatus() is
	 * called.
	 */
	private transient CfStatusResponse cfStatusResponse;

	public OntapHA7ModeControllerOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	/**
	 * This method returns cfStatusResponse which snapshots the HA state of
	 * partner
	 * or partner(s).
	 * 
	 * @return CfStatusResponse
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public CfStatusResponse fetchCFStatus() throws CredentialBankException,
			ZapiExecutionException {

		if (cfStatusResponse == null) {
			CfStatusRequest cfStatusRequest = new CfStatusRequest();
			// A null reply is stored as is, so the next call queries again.
			cfStatusResponse = zapiRunner.executeZapi(cfStatusRequest);
		}
		return this.cfStatusResponse;
	}

	/**
	 * Refreshes after clearing the existing one.
	 * 
	 * @return CfStatusResponse
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public CfStatusResponse refreshAndFetchCFStatus()
			throws CredentialBankException, ZapiExecutionException {
		// Setting the cache to null forces the next fetch to query the controller again.
		cfStatusResponse = null;
		return fetchCFStatus();
	}

	/**
	 * disables HA service on the 7-mode controller. Caller of this method
	 * should make sure that this HA enabled
	 * controller is indeed part of HA pair. Otherwise it will result in error.
	 * 
	 * @Throws ZapiExecutionException
	 */
	public void disableCFService() throws CredentialBankException,
			ZapiExecutionException {
		CfServiceDisableRequest cfServiceDisableRequest = new CfServiceDisableRequest();
		// The cached CF status is not cleared here, so fetchCFStatus() keeps returning the state
		// from before the disable until refreshAndFetchCFStatus() is called.
		zapiRunner.executeZapi(cfServiceDisableRequest);
	}

	public SystemCliResponse executeSystemCli(String cliCommand)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunner.executeSystemCli(cliCommand);
	}

}
