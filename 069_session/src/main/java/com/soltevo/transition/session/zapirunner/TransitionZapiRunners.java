/*
 * Holds the command runners a transition session needs and routes each request to the right one.
 * The constructor builds them from the session: a 7-mode runner from filer info, a C-mode runner
 * from cluster info, and, depending on the session type, either a map of per-primary runners
 * (SECONDARY) or a map of per-secondary-vserver runners (PRIMARY). The execute methods forward a
 * request to the chosen runner and return its typed response. A runner the session did not supply
 * leaves its field or map null, so callers must only use runners that match the session's data.
 */
package com.soltevo.transition.session.zapirunner;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Hashtable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionZapiRunners {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionZapiRunners.class);

	/**
	 * Null when the session has no filer info, and only set in the constructor.
	 */
	private transient ZapiRunner7Mode zapiRunner7Mode;

	/**
	 * Null when the session has no cluster info.
	 */
	private transient ZapiRunnerCMode zapiRunnerCMode;

	/**
	 * Keyed by secondary vserver name. It is built only for PRIMARY sessions that have a secondary
	 * storage map, and is null otherwise.
	 */
	private transient Map<String, ZapiRunnerCMode> targetSecondaryZapiRunners;

	/**
	 * Keyed by the primary's data copy IP address. It is built only for SECONDARY sessions that
	 * have a primary storage map, and is null otherwise.
	 */
	private transient Map<String, ZapiRunner7Mode> originPrimaryZapiRunners;

	/**
	 * Construction can contact storage systems: for a SECONDARY session it queries each primary,
	 * so credential and execution errors from that query propagate out of the constructor.
	 */
	public TransitionZapiRunners(final TransitionSession sessionObject)
			throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
		if (sessionObject.getFilerInfo() != null) {
			this.zapiRunner7Mode = new ZapiRunner7Mode(sessionObject.getFilerInfo().getHostName(),
					sessionObject.getFilerInfo().getVFilerName());
		}
		if (sessionObject.getClusterInfo() != null) {
			// The cluster info must carry vserver info here, because the runner is bound to that
			// vserver name.
			this.zapiRunnerCMode = new ZapiRunnerCMode(sessionObject.getClusterInfo().getHostName(),
					sessionObject.getClusterInfo().getVserverInfo().getVserverName());
		}
		if (sessionObject.getType() == TransitionSessionType.SECONDARY
				&& sessionObject.getSevenModePrimaryStorageInfoMap() != null) {
			originPrimaryZapiRunners = new Hashtable<String, ZapiRunner7Mode>();
			// Runners are keyed by data copy IP and bound to the vfiler that owns that IP
			for (SevenModePrimaryInfo primary7ModeFilerInfo : sessionObject.getSevenModePrimaryStorageInfoMap()
				.values()) {
				String managementIp = primary7ModeFilerInfo.getManagementIpaddress();
				// This first runner on the management IP has no vfiler and is used only to ask
				// which vfiler owns the data copy IP; the runner stored below is then bound to
				// that vfiler.
				OnTapScon7ModeOps onTapScon7ModeOps = new OnTapScon7ModeOps(new ZapiRunner7Mode(managementIp));
				String sourceVfiler = onTapScon7ModeOps
					.fetchIPaddressOwnedVFiler(primary7ModeFilerInfo.getDataCopyIpaddress());

				// Hashtable accepts no null keys, so each primary needs a data copy IP. If two
				// primaries share one IP, only the runner for the later one is kept.
				originPrimaryZapiRunners.put(primary7ModeFilerInfo.getDataCopyIpaddress(),
						new ZapiRunner7Mode(managementIp, sourceVfiler));
			}
		}
		if (sessionObject.getType() == TransitionSessionType.PRIMARY
				&& sessionObject.getCModeSecondaryStorageInfoMap() != null) {
			this.targetSecondaryZapiRunners = new Hashtable<String, ZapiRunnerCMode>();
			for (Map.Entry<String, ClusterInfo> secondaryEntry : sessionObject.getCModeSecondaryStorageInfoMap()
				.entrySet()) {
				// The map key is the vserver name, so each entry yields one runner under a unique
				// name. For example, entry "vs1" mapped to a cluster with host "c1" gives runner
				// (c1, vs1) stored under "vs1".
				String secVserver = secondaryEntry.getKey();
				String secHost = secondaryEntry.getValue().getHostName();

				this.targetSecondaryZapiRunners.put(secVserver, new ZapiRunnerCMode(secHost, secVserver));
			}
		}
	}

	public ZapiRunner7Mode getZapiRunner7Mode() {
		return this.zapiRunner7Mode;
	}

	public ZapiRunnerCMode getZapiRunnerCMode() {
		return this.zapiRunnerCMode;
	}

	/**
	 * Returns the live map, not a copy, and returns null unless this is a SECONDARY session.
	 */
	public Map<String, ZapiRunner7Mode> getOriginPrimaryZapirunners() {
		return this.originPrimaryZapiRunners;
	}

	public Map<String, ZapiRunnerCMode> getTargetSecondaryZapirunners() {
		return this.targetSecondaryZapiRunners;
	}

	/**
	 * Looks up by the primary's data copy IP, the same key the constructor used, and returns null
	 * for an unknown primary.
	 */
	public ZapiRunner7Mode getOriginPrimaryZapirunner(SevenModePrimaryInfo sevenModePrimaryInfo) {
		return this.originPrimaryZapiRunners.get(sevenModePrimaryInfo.getDataCopyIpaddress());
	}

	public ZapiRunner7Mode getOriginPrimaryZapirunner(String dataCopyIPAddress) {
		return this.originPrimaryZapiRunners.get(dataCopyIPAddress);
	}

	public ZapiRunnerCMode getTargetSecondaryZapirunner(String secondaryVserver) {
		return this.targetSecondaryZapiRunners.get(secondaryVserver);
	}

	/**
	 * Whatever the parameter name, the key must be a data copy IP address as stored by the
	 * constructor. S and T tie each request type to its response type, so the caller gets the
	 * matching typed response back.
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeOriginPrimaryZapi(final String hostname,
			final S zapiRequest) throws CredentialBankException, ZapiExecutionException {
		return this.originPrimaryZapiRunners.get(hostname).executeZapi(zapiRequest);
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeOriginPrimaryVfilerizedZapi(
			final String hostname, final S zapiRequest) throws CredentialBankException, ZapiExecutionException {
		// Uses the same lookup as above, but the runner applies its vfiler binding to the request.
		return this.originPrimaryZapiRunners.get(hostname).executeVfilerizedZapi(zapiRequest);
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeTargetSecondaryZapi(final String secondaryVserver,
			final S zapiRequest) throws CredentialBankException, ZapiExecutionException {
		return this.targetSecondaryZapiRunners.get(secondaryVserver).executeZapi(zapiRequest);
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeTargetSecondaryVserverizedZapi(
			final String secondaryVserver, final S zapiRequest) throws CredentialBankException, ZapiExecutionException {
		// The key is the secondary vserver name, and the runner applies its vserver binding.
		return this.targetSecondaryZapiRunners.get(secondaryVserver).executeVserverizedZapi(zapiRequest);
	}

	/**
	 * Requires that the session had filer info, since the 7-mode runner is only built in that
	 * case.
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T execute7ModeZapi(final S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunner7Mode.executeZapi(zapiRequest);
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T execute7ModeVfilerizedZapi(final S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunner7Mode.executeVfilerizedZapi(zapiRequest);
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeCModeZapi(final S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunnerCMode.executeZapi(zapiRequest);
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeCModeVserverizedZapi(final S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunnerCMode.executeVserverizedZapi(zapiRequest);
	}

	public SystemCliResponse execute7ModeSystemCli(final String cmd)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunner7Mode.executeSystemCli(cmd);
	}

	public SystemCliResponse execute7ModeSystemCli(final String cmd, final String privilege)
			throws CredentialBankException, ZapiExecutionException {
		// The privilege argument is passed through to the runner unchanged.
		return this.zapiRunner7Mode.executeSystemCli(cmd, privilege);
	}
	
	public SystemCliResponse execute7ModeVfilerizedSystemCli(final String cmd)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunner7Mode.executeVfilerizedSystemCli(cmd);
	}
	
	/**
	 * Requires cluster info on the session, since the C-mode runner is only built in that case.
	 */
	public SystemCliResponse executeCModeSystemCli(final String cmd)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunnerCMode.executeSystemCli(cmd);
	}

	public SystemCliResponse executeCModeSystemCli(final String cmd, final String privilege)
			throws CredentialBankException, ZapiExecutionException {
		return this.zapiRunnerCMode.executeSystemCli(cmd, privilege);
	}

}
