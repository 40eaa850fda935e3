/*
 * Reopens a saved transition session as a wizard screen. Before the screen runs, it fetches the
 * session named by the user, resets the shared WizardContext and refills it with the session's
 * type, status, apply-config flag, host details, volume pairs, schedule and the 7-Mode primary and
 * cluster-mode secondary storage system lists. It then asks the server for stored usernames of the
 * 7-Mode and cluster-mode hosts and sends the screen's home navigator to the 7-Mode credential
 * block. The display-item hooks prefill each credential block from the context and copy
 * cluster-mode answers back. Afterwards LIF info is loaded from the session, and one of two main
 * menus is suggested next.
 */
package com.soltevo.transition.setup.wizard.oldsession;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameResponse;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.info7mode.BlockCredential7Mode;
import com.soltevo.transition.setup.wizard.infocmode.BlockCredentialCMode;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.snapmirrorinfo.BlockMainCModeCredentials;
import com.soltevo.transition.setup.wizard.snapmirrorinfo.BlockMainSevenModeCredentials;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.InfoCMode;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.apache.commons.lang.StringUtils;

public class ScreenExistingSession extends AbstractScreen {

	/**
	 * Shared wizard state that the lifecycle methods here read and write; it is captured once,
	 * when the class is loaded.
	 */
	private static final transient WizardContext CONTEXT = WizardContext.getContext();

	/**
	 * Kept as fields so that beforeExecute can set their site type and the display-item hooks can
	 * recognise them by display item id.
	 */
	private final transient BlockCredential7Mode	cred7ModeBlock;
	private final transient BlockCredentialCMode	credCModeBlock;

	public ScreenExistingSession(AbstractWizard wizard) {
		super(wizard, DisplayItemId.SCREEN_EXISTING_SESSION_ID.getCode());

		cred7ModeBlock = new BlockCredential7Mode(this);
		addDisplayItem(cred7ModeBlock, new NCredential7Mode(cred7ModeBlock));

		credCModeBlock = new BlockCredentialCMode(this);
		// On this screen the cluster-mode credential block does not require a cluster management
		// LIF.
		credCModeBlock.setRequiredClusterMgmtLif(false);
		addDisplayItem(credCModeBlock, new NCredentialCMode(credCModeBlock));

		addDisplayItem(new BlockMainSevenModeCredentials(this));

		addDisplayItem(new BlockMainCModeCredentials(this));
	}

	/**
	 * This screen supplies no title and no help text.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getGenericHelp() {
		return null;
	}

	@Override
	public String getHelp() {
		return null;
	}

	@Override
	public void beforeExecute() throws WizardException {
		ConsoleUtil.printNewLine();

		// READ DETAILS FROM THE SESSION
		try {
			// The lookup reads the ZAPI runner and the user-provided session name from the
			// context, so it runs before the context is reset and refilled from the returned
			// session.
			TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil.getSessionInfo(
					CONTEXT.getTransitionZapiRunner(), CONTEXT.getuserProvidedSessionName());
			CONTEXT.resetContext();
			readDetailsFromSession(sessionInfo);
			// Change SiteType of blocks to match the session type
			if (CONTEXT.getSessionType().equals("primary")) {
				cred7ModeBlock.setSiteType(SiteType.PRIMARY);
				credCModeBlock.setSiteType(SiteType.PRIMARY);
			} else if (CONTEXT.getSessionType().equals("secondary")) {
				cred7ModeBlock.setSiteType(SiteType.SECONDARY);
				credCModeBlock.setSiteType(SiteType.SECONDARY);
			}
			try {
				// If no username is stored for the 7-Mode host, E_NO_ENTRY skips the cluster-mode
				// lookup below, and the outer catch sets the same home navigator, so either way
				// the screen starts at the 7-Mode credential block.
				read7ModeCredentialsFromServer();
				setHomeNavigator(new SimpleNavigator(
						DisplayItemId.BLOCK_CREDENTIALS_7MODE_ID.getCode()));
				// The cluster-mode username is looked up only when the session supplied a
				// non-blank cluster host name.
				if (!StringUtils.isBlank(CONTEXT.getInfoCMode().getHostName())) {
					TransitionCredentialsGetUsernameRequest adminNameReq = new TransitionCredentialsGetUsernameRequest()
							.withHostName(CONTEXT.getInfoCMode().getHostName());
					try {
						TransitionCredentialsGetUsernameResponse adminNameResponse = CONTEXT
								.getTransitionZapiRunner().executeZapi(adminNameReq);

						CONTEXT.getInfoCMode().setAdminName(adminNameResponse.getUsername());

					} catch (ZapiExecutionException e) {
						// A missing entry leaves the admin name as loaded from the session. Any
						// other error code is rethrown to the outer catch, which rethrows it
						// again, and it ends in WizardExitException.
						if (e.getErrorCode() != ErrorEnum.E_NO_ENTRY.getCode()) {
							throw e;
						}
					}
				}
			} catch (ZapiExecutionException e) {
				if (e.getErrorCode() != ErrorEnum.E_NO_ENTRY.getCode()) {
					throw e;

				} else {
					/*
					 * If credentials are not available on server side, ask for
					 * 7-mode credentials
					 */
					setHomeNavigator(new SimpleNavigator(
							DisplayItemId.BLOCK_CREDENTIALS_7MODE_ID.getCode()));
				}
			}
		} catch (CredentialBankException e) {
			// Credential bank and ZAPI failures both end the wizard, keeping the original message
			// and cause.
			throw new WizardExitException(e.getMessage(), e);
		} catch (ZapiExecutionException e) {
			throw new WizardExitException(e.getMessage(), e);
		}

	}

	@Override
	public void beforeDisplayItemExecute(AbstractDisplayItem displayItem) {
		// The host name prompt is turned off and the block is prefilled with the host and admin
		// name that beforeExecute loaded into the context.
		if (displayItem.getDisplayItemId() == cred7ModeBlock.getDisplayItemId()) {
			cred7ModeBlock.setAskHostname(false);
			cred7ModeBlock.getCredInfo().setHostName(
					WizardContext.getContext().getInfo7Mode().getHostName());
			cred7ModeBlock.getCredInfo().setAdminName(
					WizardContext.getContext().getInfo7Mode().getAdminName());

		} else if (displayItem.getDisplayItemId() == credCModeBlock.getDisplayItemId()) {
			credCModeBlock.setAskHostname(false);
			credCModeBlock.getCredInfo().setHostName(
					WizardContext.getContext().getInfoCMode().getHostName());
			credCModeBlock.getCredInfo().setAdminName(
					WizardContext.getContext().getInfoCMode().getAdminName());

		}
	}

	@Override
	public void afterDisplayItemExecute(AbstractDisplayItem displayItem) {
		// Only the cluster-mode block's answers are copied back into the context. The
		// saved-in-session flag is false only when the context reports an empty session.
		if (displayItem.getDisplayItemId() == credCModeBlock.getDisplayItemId()) {
			CONTEXT.getInfoCMode().setHostName(credCModeBlock.getCredInfo().getHostName());
			CONTEXT.getInfoCMode().setAdminName(credCModeBlock.getCredInfo().getAdminName());
			if (CONTEXT.isSessionEmpty()) {
				CONTEXT.getInfoCMode().setInfoSavedInSession(false);
			} else {
				CONTEXT.getInfoCMode().setInfoSavedInSession(true);
			}
		}
	}

	@Override
	public void afterExecute() throws WizardException {
		/* Read LIF info from Session */
		if (!StringUtils.isBlank(CONTEXT.getSessionName())) {
			LifUtil.readLifInfoFromSession();
		}

	}

	/**
	 * This method will read the following info from session in CONTEXT 1.
	 * SessionType 2. ApplyConfig 3. 7-mode credentials 4. cmode credentials 5.
	 * volpairs 6. ScheduleName 7. 7-mode primary storage systems 8. cmode
	 * secondary storage systems
	 * 
	 * @param sessionInfo
	 * @throws WizardException
	 */
	private void readDetailsFromSession(TransitionSessionInfo sessionInfo)
			throws CredentialBankException, ZapiExecutionException, WizardException {

		CONTEXT.setSessionName(sessionInfo.getSessionName());

		CONTEXT.setSessionType(sessionInfo.getSessionType());
		CONTEXT.setSessionStatus(sessionInfo.getSessionStatus());
		CONTEXT.setApplyConfig(sessionInfo.isApplyConfig());

		// 7-Mode info is filled unconditionally. Cluster-mode info is filled and marked as saved
		// in the session only when the session carries it.
		CONTEXT.fill7ModeInfo(sessionInfo.getFilerInfo7Mode());
		if (sessionInfo.getClusterInfoCMode() != null) {
			CONTEXT.fillCModeInfo(sessionInfo.getClusterInfoCMode());
			CONTEXT.getInfoCMode().setInfoSavedInSession(true);
		}

		CONTEXT.getVolStore().readVolPairInfoFromSession();

		CONTEXT.setScheduleName(sessionInfo.getScheduleName());

		// The storage system lists are paged with a start/next/end protocol: start returns a tag,
		// each next call asks for at most 100 records under that tag, and end releases the tag.
		TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest startRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest()
				.withSessionName(CONTEXT.getSessionName());

		TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest nextRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest()
				.withMaximum(100);

		TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest endRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest();

		String tag;
		TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse startResponse = CONTEXT
				.getTransitionZapiRunner().executeZapi(startRequest);

		tag = startResponse.getTag();

		TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse nextResponse;

		// The loop stops only when a next call returns zero records. For example, 230 systems
		// would take next calls returning 100, 100, 30 and then 0 records.
		do {
			nextResponse = CONTEXT.getTransitionZapiRunner().executeZapi(nextRequest.withTag(tag));
			// Records are appended to the context's list rather than replacing it.
			CONTEXT.getSevenModePrimaryStorageInfo().addAll(nextResponse.getRecordList());
		} while (nextResponse.getRecords().intValue() > 0);

		// The iteration is ended only after the loop completes. An exception inside the loop
		// propagates before this call is made.
		CONTEXT.getTransitionZapiRunner().executeZapi(endRequest.withTag(tag));

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest cmodeStartRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest()
				.withSessionName(CONTEXT.getSessionName());

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest cmodeNextRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest()
				.withMaximum(100);

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest cmodeEndRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest();

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse cmodeStartResponse = CONTEXT
				.getTransitionZapiRunner().executeZapi(cmodeStartRequest);

		// The tag variable is reused for the second, independent iteration over cluster-mode
		// secondary systems.
		tag = cmodeStartResponse.getTag();
		InfoCMode infoCmode = null;
		TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse cmodeNextResponse;

		do {
			cmodeNextResponse = CONTEXT.getTransitionZapiRunner()
					.executeZapi(cmodeNextRequest.withTag(tag));
			for (ClusterModeStorageSystemInfo clusterModeStorageSystemInfo : cmodeNextResponse
					.getClusterInfoRecords()) {
				// Each record becomes a fresh InfoCMode carrying only the host name and the
				// vserver name.
				infoCmode = new InfoCMode();
				infoCmode.setHostName(clusterModeStorageSystemInfo.getHostName());
				infoCmode.setVserver(clusterModeStorageSystemInfo.getVserverInfo().getName());
				CONTEXT.getCmodeSecondaryStorageInfo().add(infoCmode);
			}
		} while (cmodeNextResponse.getRecords().intValue() > 0);

		CONTEXT.getTransitionZapiRunner().executeZapi(cmodeEndRequest.withTag(tag));
	}

	/**
	 * Stores the username that the server holds for the 7-Mode host into the context. Errors such
	 * as E_NO_ENTRY propagate to beforeExecute, which decides how to proceed.
	 */
	private void read7ModeCredentialsFromServer() throws CredentialBankException,
			ZapiExecutionException {

		TransitionCredentialsGetUsernameRequest adminNameReq = new TransitionCredentialsGetUsernameRequest()
				.withHostName(CONTEXT.getInfo7Mode().getHostName());

		TransitionCredentialsGetUsernameResponse adminNameResponse = CONTEXT
				.getTransitionZapiRunner().executeZapi(adminNameReq);

		CONTEXT.getInfo7Mode().setAdminName(adminNameResponse.getUsername());

	}

	@Override
	public int suggestNextDisplayItem() {
		// Both branches overwrite the initial -1, so the result is always the wizard main menu
		// when that menu is active, otherwise the setup main menu.
		int nextItem = -1;

		if (CONTEXT.isWizardMenuActivated()) {
			nextItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
		} else {
			nextItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
		}

		return nextItem;
	}

}
