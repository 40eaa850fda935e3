package com.soltevo.transition.operations.util;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;
import com.soltevo.ontap.api.useradmin.UseradminGroupListRequest;
import com.soltevo.ontap.api.useradmin.UseradminGroupListResponse;
import com.soltevo.ontap.api.useradmin.UseradminUserInfo;
import com.soltevo.ontap.api.useradmin.UseradminUserListRequest;
import com.soltevo.ontap.api.useradmin.UseradminUserListResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.groups.GroupFileData;
import com.soltevo.transition.file.parsers.passwds.PasswdConfigFileParser;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the 7-Mode UNIX users and groups read from the passwd and group files, and the CIFS local
 * users and groups returned by useradmin calls. Each field stays null until its fetch method has
 * run.
 */
public class UserConfigCloud7Mode {

	public static final Logger LOGGER = LoggerFactory.getLogger(UserConfigCloud7Mode.class);
	private final transient AbstractOp transOp;

	private transient List<UserAttributes> unixUsersData;
	private transient GroupFileData unixGroupsData;
	private transient List<UseradminUserInfo> cifsUsers;
	private transient List<UseradminGroupInfo> cifsGroups;

	public UserConfigCloud7Mode(AbstractOp transOp) {
		this.transOp = transOp;
	}

	/**
	 * Reads and Parses the /etc/passwd file of 7mode system Stores the Parsed data
	 * in a private object unixUsersData of type List<UserAttributes>
	 * 
	 * If the file is not found on the 7-Mode system, this is logged and the data
	 * is left unchanged.
	 *
	 * @throws IOException
	 *             - for an Input / Output Exception
	 */
	public void fetchUnixUsers() throws TransitionOperationException, ZapiExecutionException, CredentialBankException,
			TransitionSessionException, IOException {
		try {

			// The cast assumes the factory returns a PasswdConfigFileParser for ETC_PASSWD. Any
			// other parser type causes a ClassCastException.
			final PasswdConfigFileParser fileParser = (PasswdConfigFileParser) ConfigFileParserFactory
					.readAndParseFile(ConfigFileType.ETC_PASSWD, transOp.getOnTapGeneric7ModeOps(), transOp.getVfiler());

			this.unixUsersData = fileParser.getConfigData();
		} catch (FileNotFoundException e) {
			LOGGER.info(ConfigFileType.ETC_PASSWD.getFilePath() + " file not found on the 7-Mode system", e);
		}
	}

	/**
	 * Reads and Parses the /etc/group file of 7mode system Stores the Parsed data in
	 * a private object unixGroupsData of type GroupFileData
	 * 
	 * If the file is not found on the 7-Mode system, this is logged and the data
	 * is left unchanged.
	 *
	 * @throws IOException
	 *             - for an Input / Output Exception
	 */
	public void fetchUnixGroups() throws TransitionOperationException, ZapiExecutionException, CredentialBankException,
			TransitionSessionException, IOException {
		try {

			// The result of getConfigData is cast to GroupFileData. This assumes the factory
			// returns a group parser for ETC_GROUP.
			final IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_GROUP,
					transOp.getOnTapGeneric7ModeOps(), transOp.getVfiler());

			this.unixGroupsData = (GroupFileData) fileParser.getConfigData();
		} catch (FileNotFoundException e) {
			LOGGER.info(ConfigFileType.ETC_GROUP.getFilePath() + " file not found on the 7-Mode system", e);
		}
	}

	/**
	 * Collect CIFS Local Group Information from 7-Mode
	 * 
	 * This method stores the CIFS data into variables of this class for later data
	 * collection
	 */

	public void fetchCifsLocalGroups() throws CredentialBankException, ZapiExecutionException {
		// The call runs in vFiler context. Verbose mode asks for full details rather than names
		// only.
		final ZapiRunner7Mode zr7mode = this.transOp.getZapiRunners().getZapiRunner7Mode();
		final UseradminGroupListRequest grpLstReq = new UseradminGroupListRequest();
		final UseradminGroupListResponse grpLstResponse = zr7mode
				.executeVfilerizedZapi(grpLstReq.withVerbose(true));
		// The list is stored as returned, with no copy and no null check.
		this.cifsGroups = grpLstResponse.getUseradminGroups();
	}

	/**
	 * Same pattern as fetchCifsLocalGroups, applied to local users.
	 */
	public void fetchCifsLocalUsers() throws CredentialBankException, ZapiExecutionException {
		final ZapiRunner7Mode zr7mode = this.transOp.getZapiRunners().getZapiRunner7Mode();
		final UseradminUserListRequest usrLstReq = new UseradminUserListRequest();
		final UseradminUserListResponse usrLstResponse = zr7mode
				.executeVfilerizedZapi(usrLstReq.withVerbose(true));
		this.cifsUsers = usrLstResponse.getUseradminUsers();
	}

	public List<UserAttributes> getUnixUsersData() {
		return unixUsersData;
	}

	public GroupFileData getUnixGroupsData() {
		return unixGroupsData;
	}

	public List<UseradminUserInfo> getCifsUsers() {
		return cifsUsers;
	}

	public List<UseradminGroupInfo> getCifsGroups() {
		return cifsGroups;
	}

}
