/*
 * Gathers Unix users and groups and CIFS local users and groups through the operation's C-Mode API
 * runner, using its vserver-scoped call, and keeps each set in its own list for later reading.
 * Each fetch method is independent, starts its list afresh and reads every page of an iterating
 * get call, so calling it again replaces earlier results. A getter returns null until its fetch
 * method has run and returns the fetched list itself, not a copy. If a call throws part way, the
 * list keeps the records gathered so far.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cifs.CifsLocalGroup;
import com.soltevo.ontap.api.cifs.CifsLocalGroupGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsLocalGroupGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsLocalUser;
import com.soltevo.ontap.api.cifs.CifsLocalUserGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsLocalUserGetIterResponse;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupGetIterRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupGetIterResponse;
import com.soltevo.ontap.api.namemapping.NameMappingUnixUserGetIterRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixUserGetIterResponse;
import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.ontap.api.namemapping.UnixUserInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserConfigCloudCMode {

	public static final Logger LOGGER = LoggerFactory.getLogger(UserConfigCloudCMode.class);
	private final transient AbstractOp transOp;
	private transient List<UnixGroupInfo> unixGroups;
	private transient List<UnixUserInfo> unixUsers;
	private transient List<CifsLocalUser> cifsUsers;
	private transient List<CifsLocalGroup> cifsGroups;
	

	/**
	 * Only stores the operation; no API call is made here.
	 */
	public UserConfigCloudCMode(AbstractOp transOp) throws CredentialBankException, TransitionOperationException {
		this.transOp = transOp;
	}

	/**
	 * Collect Unix Group Information
	 *
	 * This method stores the Unix group data into variables of this class for later
	 * data collection
	 */
	public void fetchUnixGroups() throws CredentialBankException, ZapiExecutionException {
		final ZapiRunnerCMode zrCmode = this.transOp.getZapiRunners().getZapiRunnerCMode();
		// A new list is made before the first call, so a repeated fetch never mixes old and new
		// records.
		this.unixGroups = new ArrayList<>();
		final NameMappingUnixGroupGetIterRequest uGrpIterReq = new NameMappingUnixGroupGetIterRequest();
		// The first request asks for at most 1024 records per page; later requests reuse the same
		// request object with only the tag changed.
		NameMappingUnixGroupGetIterResponse uGrpIterResponse = zrCmode
				.executeVserverizedZapi(uGrpIterReq.withMaxRecords(1024));
		String nextTag = null;
		// Each pass appends the current page, copies its next tag into the request and fetches
		// again; the loop ends once the tag read is null. If the server returns full pages of
		// 1024, 2500 groups arrive as 1024, 1024 and 452 records, and the third page has no tag.
		do {
			final List<UnixGroupInfo> ugi = uGrpIterResponse.getAttributesList();
			// A null attribute list is skipped, so a page without records adds nothing.
			if (ugi != null) {
				this.unixGroups.addAll(ugi);
			}
			nextTag = uGrpIterResponse.getNextTag();
			uGrpIterReq.setTag(nextTag);
			uGrpIterResponse = zrCmode.executeVserverizedZapi(uGrpIterReq);
		} while (nextTag != null);
	}

	/**
	 * Collect Unix User Information
	 *
	 * This method stores the Unix user data into variables of this class for later
	 * data collection
	 */
	public void fetchUnixUsers() throws CredentialBankException, ZapiExecutionException {
		final ZapiRunnerCMode zrCmode = this.transOp.getZapiRunners().getZapiRunnerCMode();
		// Same paging as fetchUnixGroups: up to 1024 records per page, following next tags until
		// one is null.
		this.unixUsers = new ArrayList<>();
		final NameMappingUnixUserGetIterRequest userIterReq = new NameMappingUnixUserGetIterRequest();
		NameMappingUnixUserGetIterResponse userIterResponse = zrCmode
				.executeVserverizedZapi(userIterReq.withMaxRecords(1024));
		String nextTag = null;
		do {
			final List<UnixUserInfo> uui = userIterResponse.getAttributesList();
			if (uui != null) {
				this.unixUsers.addAll(uui);
			}
			nextTag = userIterResponse.getNextTag();
			userIterReq.setTag(nextTag);
			userIterResponse = zrCmode.executeVserverizedZapi(userIterReq);
		} while (nextTag != null);
	}

	/**
	 * Collect cifs local group info
	 *
	 * This method stores the cifs local group data into variables of this class for
	 * later data collection
	 */
	public void fetchCifsUserGroups() throws CredentialBankException, ZapiExecutionException {
		final ZapiRunnerCMode zrCmode = this.transOp.getZapiRunners().getZapiRunnerCMode();
		// Same paging as fetchUnixGroups; the next tag is read twice from the same response,
		// giving the same value both times.
		this.cifsGroups = new ArrayList<>();
		final CifsLocalGroupGetIterRequest cGrpIterReq = new CifsLocalGroupGetIterRequest();
		CifsLocalGroupGetIterResponse cGrpIterResponse = zrCmode
				.executeVserverizedZapi(cGrpIterReq.withMaxRecords(1024));
		String nextTag = null;
		do {
			final List<CifsLocalGroup> clg = cGrpIterResponse.getAttributesList();
			if (clg != null) {
				this.cifsGroups.addAll(clg);
			}
			nextTag = cGrpIterResponse.getNextTag();
			cGrpIterReq.setTag(cGrpIterResponse.getNextTag());
			cGrpIterResponse = zrCmode.executeVserverizedZapi(cGrpIterReq);
		} while (nextTag != null);
	}

	/**
	 * Collect cifs local user info
	 *
	 * This method stores the cifs local user data into variables of this class for
	 * later data collection
	 */
	public void fetchCifsUsers() throws CredentialBankException, ZapiExecutionException {
		final ZapiRunnerCMode zrCmode = this.transOp.getZapiRunners().getZapiRunnerCMode();
		// Same paging as fetchCifsUserGroups, collecting CIFS local users into a fresh list.
		this.cifsUsers = new ArrayList<>();
		final CifsLocalUserGetIterRequest cUsrIterReq = new CifsLocalUserGetIterRequest();
		CifsLocalUserGetIterResponse cUsrIterResponse = zrCmode
				.executeVserverizedZapi(cUsrIterReq.withMaxRecords(1024));
		String nextTag = null;
		do {
			final List<CifsLocalUser> clu = cUsrIterResponse.getAttributesList();
			if (clu != null) {
				this.cifsUsers.addAll(clu);
			}
			nextTag = cUsrIterResponse.getNextTag();
			cUsrIterReq.setTag(cUsrIterResponse.getNextTag());
			cUsrIterResponse = zrCmode.executeVserverizedZapi(cUsrIterReq);
		} while (nextTag != null);
	}

	/**
	 * Get Unix Group data
	 */
	public List<UnixGroupInfo> getUnixGroups() {
		return unixGroups;
	}

	/**
	 * Get Unix User data
	 */
	public List<UnixUserInfo> getUnixUsers() {
		return unixUsers;
	}

	/**
	 * Get cifs user data
	 */
	public List<CifsLocalUser> getCifsUsers() {
		return cifsUsers;
	}

	/**
	 * Get cifs group data
	 */
	public List<CifsLocalGroup> getCifsGroups() {
		return cifsGroups;
	}
}
