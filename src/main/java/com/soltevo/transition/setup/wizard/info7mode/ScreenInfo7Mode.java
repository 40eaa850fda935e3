/*
 * Wizard screen that collects 7-Mode storage system details through a credential block, creates a
 * transition session from them and then opens a 7-Mode ZAPI runner. The block is followed by
 * NBlockInfo7Mode, which may route to the LUG CIFS access question; a yes there makes afterExecute
 * return early and suggestNextDisplayItem leave for the wizard menu or exit. Session name, type
 * and 7-Mode details live in the static WizardContext, so a later pass reuses the stored host name
 * instead of asking again. The sessionCreated flag set in afterExecute decides which screen comes
 * next.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.Info7Mode;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ScreenInfo7Mode extends AbstractScreen {

	/**
	 * Prefix of generated names: a temporary session is called Session_ followed by the time in
	 * DATE_FORMAT_NOW, that is eight date digits, an underscore and six time digits.
	 */
	private static final transient String	WIZARD_SESSION_BASE_NAME	= "Session_";
	public static final String DATE_FORMAT_NOW = "yyyyMMdd_HHmmss";
	/** Holds the current state of the currently running wizard. */
	private static final transient WizardContext	CONTEXT = WizardContext.getContext();

	/**
	 * Set only after the create request succeeds in afterExecute, and read by
	 * suggestNextDisplayItem to move on to volume selection.
	 */
	private transient boolean sessionCreated;
	private final transient BlockInfo7Mode blockInfo7Mode;
	private final transient Info7Mode info7Mode;
	private QLugCifsAccess7Mode lugCifsAccess7ModeQuestion;

	public ScreenInfo7Mode(AbstractWizard wizard) {
		super(wizard, DisplayItemId.SCREEN_INFO_7MODE_ID.getCode());
		this.setHomeNavigator(new SimpleNavigator(DisplayItemId.BLOCK_INFO_7MODE_ID.getCode()));

		this.info7Mode = new Info7Mode();
		// info7Mode is shared with the block and read back in afterExecute for the create request
		// and for the context.
		this.blockInfo7Mode = new BlockInfo7Mode(this, this.info7Mode, false, true);

		addDisplayItem(blockInfo7Mode, new NBlockInfo7Mode(blockInfo7Mode));

		// The question is created with the block as parent because it reads host and vFiler from
		// it.
		lugCifsAccess7ModeQuestion = new QLugCifsAccess7Mode(blockInfo7Mode);
		addDisplayItem(lugCifsAccess7ModeQuestion);
	}

	@Override
	public void beforeExecute() {
		// Only the exact values primary and secondary set a site type; any other value leaves the
		// block's site type as it was.
		if (CONTEXT.getSessionType().equals("primary")) {
			blockInfo7Mode.setSiteType(SiteType.PRIMARY);
		} else if (CONTEXT.getSessionType().equals("secondary")) {
			blockInfo7Mode.setSiteType(SiteType.SECONDARY);
		}
	}

	// This method is used to pre-populate the question for hostname for
	// multiple sessions
	@Override
	public void beforeDisplayItemExecute(AbstractDisplayItem abstractDisplayItem) {
		if (abstractDisplayItem.getDisplayItemId() == blockInfo7Mode.getDisplayItemId()) {
			// Once the context holds a session, the host name stored there is copied into the
			// block and the hostname prompt is turned off; with no session the prompt stays on.
			if (!CONTEXT.isSessionEmpty()) {
				blockInfo7Mode.getCred7ModeBlock().getCredInfo().setHostName(CONTEXT.getInfo7Mode().getHostName());
			}
			blockInfo7Mode.getCred7ModeBlock().setAskHostname(CONTEXT.isSessionEmpty());
		}
	}

	@Override
	public String getTitle() {
		return MsgKey.SCREEN_7MODE_INFO_HEADER.localize();
	}

	@Override
	public void afterExecute() throws WizardException {
		// A yes to the LUG CIFS question means no session is created and no runner is opened.
		if (!lugCifsAccess7ModeQuestion.canContinueWithSession()) {
			return;
		}
		// A session is created only when the context does not yet name one; otherwise the existing
		// session is kept and only the runner below is rebuilt.
		if (StringUtils.isBlank(CONTEXT.getSessionName())) {
			final TransitionSessionCreateRequest createRequest = new TransitionSessionCreateRequest();
			String tempSessionName = "";
			if (StringUtils.isBlank(CONTEXT.getuserProvidedSessionName()))
			{
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.ENGLISH);
				tempSessionName = WIZARD_SESSION_BASE_NAME + sdf.format(cal.getTime());
				tempSessionName = tempSessionName.replaceAll("-", "");
			}
			else {
				tempSessionName = CONTEXT.getuserProvidedSessionName();
			}
			createRequest.setSessionName(tempSessionName);
			createRequest.setSessionType(CONTEXT.getSessionType());
			createRequest.setFilerInfo7Mode(new StorageSystemInfo7Mode()
			.withStorageSystemName(info7Mode.getHostName())
			.withVfilerName(info7Mode.getVfilerName())
			.withAlternateIp(info7Mode.getAlternateIp()));

			try
			{
				// The context's transition ZAPI runner sends the request; the flag, session name
				// and context 7-Mode details are updated only when it returns without throwing.
				CONTEXT.getTransitionZapiRunner().executeZapi(createRequest);
				sessionCreated = true;
				CONTEXT.setSessionName(tempSessionName);

				// Updating context 7mode info
				CONTEXT.getInfo7Mode().setHostName(info7Mode.getHostName());
				CONTEXT.getInfo7Mode().setAdminName(info7Mode.getAdminName());
				CONTEXT.getInfo7Mode().setVfilerName(info7Mode.getVfilerName());
				CONTEXT.getInfo7Mode().setAlternateIp(info7Mode.getAlternateIp());
				// The temporary flag records whether the name was generated, and verbose mode adds
				// a hint that the session can be renamed.
				if (StringUtils.isBlank(CONTEXT.getuserProvidedSessionName())) {
					CONTEXT.setTemporarySession(true);
					/* The first arg is set to true to print a new line before the information message. */
					ConsoleUtil.printMessage(true, MessageType.INFO, MsgKey.SESSION_CREATED_TEMP_MESSAGE.localize(tempSessionName), false);
					if (isVerbose())
					{
						ConsoleUtil.printMessage(MsgKey.YOU_CAN_GIVE_NEW_NAME_TO_SESSION.localize());
					}
					LOGGER.debug("wizard.info7mode.ScreenInfo7Mode.afterExecute: Temp session \"" + tempSessionName + "\" created.");
				}
				else {
					/* The first arg is set to true to print a new line before the information message. */
					ConsoleUtil.printMessage(true, MessageType.INFO, MsgKey.SESSION_CREATED_MESSAGE.localize(tempSessionName), false);
					LOGGER.debug("wizard.info7mode.ScreenInfo7Mode.afterExecute: User provided session \"" + tempSessionName + "\" created.");
					CONTEXT.setTemporarySession(false);
				}
			}
			catch (TransitionException e)
			{
				// If the handler returns, sessionCreated stays false and the context keeps a blank
				// name, so the runner below is not created.
				TransitionSetupWizardUtil.handleTCException(e);
			}
		}

		// The runner uses the context's host and vFiler, which hold either the values just stored
		// or those of the earlier session.
		if (sessionCreated || !StringUtils.isBlank(CONTEXT.getSessionName())) {
			try {
				CONTEXT.create7ModeZapiRunner(CONTEXT.getInfo7Mode().getHostName(), CONTEXT.getInfo7Mode().getVfilerName());
				LOGGER.debug("wizard.info7mode.ScreenInfo7Mode.afterExecute: 7-Mode ZAPI runner created");
			} catch (CredentialBankException e) {
				TransitionSetupWizardUtil.handle7ModeCredException(CONTEXT.getInfo7Mode().getHostName(), e);
			} catch (ZapiExecutionException e) {
				TransitionSetupWizardUtil.handle7ModeException(CONTEXT.getInfo7Mode().getHostName(), e);
			}
		}
	}

	@Override
	public int suggestNextDisplayItem() throws WizardExitException {
		int nextDisplayItem = -1;

		if (lugCifsAccess7ModeQuestion.canContinueWithSession())
		{
			// When continuing, an active setup menu comes first, then volume selection after a new
			// session; otherwise this same screen is shown again, for instance when a session
			// already existed or creation failed.
			if (CONTEXT.isSetupMenuActivated())
			{
				nextDisplayItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
			}
			else if (sessionCreated)
			{
				nextDisplayItem = DisplayItemId.SCREEN_7MODE_VOLUME_ID.getCode();
			}
			else
			{
				nextDisplayItem = DisplayItemId.SCREEN_INFO_7MODE_ID.getCode();
			}
		}
		else
		{
			// After a yes to the LUG CIFS question the wizard returns to its main menu if that is
			// active, or exits by throwing WizardExitException.
			if (CONTEXT.isWizardMenuActivated())
			{
				nextDisplayItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
			}
			else
			{
				throw new WizardExitException();
			}
		}

		return nextDisplayItem;
	}
}
