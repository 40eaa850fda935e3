/*
 * Drives the wizard screen that collects 7-Mode storage system details, then makes sure a
 * transition session exists and a 7-Mode ZAPI runner is set up for it. The constructor wires one
 * BlockInfo7Mode to a local Info7Mode model and makes that block the screen's home item. Before
 * the block runs, the screen sets the block's site type from the shared context's session type and
 * decides whether the host name is asked for or prefilled from an existing session. After the
 * screen runs, afterExecute creates a session when the context has none, copies the entered values
 * into the shared context and builds the runner. suggestNextDisplayItem then routes on the
 * sessionCreated flag that afterExecute sets.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ScreenInfo7Mode extends AbstractScreen {

    /**
     * Prefix of generated session names; the rest is the current time in DATE_FORMAT_NOW, giving
     * names such as Session_ followed by an eight-digit date, an underscore and a six-digit time.
     */
    private static final transient String WIZARD_SESSION_BASE_NAME = "Session_";
    public static final String DATE_FORMAT_NOW = "yyyyMMdd_HHmmss";

    /** Wizard Context. */
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /** Block for user input. */
    private final transient BlockInfo7Mode blockInfo7Mode;

    /** Model object. */
    private final transient Info7Mode info7Mode;

    /**
     * Set only when this screen's own create request succeeds; a session that already existed in
     * the context leaves it false, which changes where suggestNextDisplayItem goes.
     */
    private transient boolean sessionCreated;

    /**
     * Constructor.
     */
    public ScreenInfo7Mode(final AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_INFO_7MODE_ID.getCode());
        this.setHomeNavigator(new SimpleNavigator(DisplayItemId.BLOCK_INFO_7MODE_ID.getCode()));

        info7Mode = new Info7Mode();

        // The block shares info7Mode with this screen; afterExecute later reads host, admin,
        // vfiler and alternate IP from that same object.
        blockInfo7Mode = new BlockInfo7Mode(this, info7Mode, false, true);

        addDisplayItem(blockInfo7Mode);
    }

    @Override
    public void beforeExecute() {
    	// Any session type other than primary or secondary leaves the block's site type unchanged.
    	if (CONTEXT.getSessionType().equals("primary")) {
    		blockInfo7Mode.setSiteType(SiteType.PRIMARY);
    	} else if (CONTEXT.getSessionType().equals("secondary")) {
    		blockInfo7Mode.setSiteType(SiteType.SECONDARY);
    	}
    }

    @Override
    public void beforeDisplayItemExecute(AbstractDisplayItem abstractDisplayItem) {
        if (abstractDisplayItem.getDisplayItemId() == blockInfo7Mode.getDisplayItemId()) {
            // With an existing session the host is already known, so it is prefilled from the
            // context and the host-name question is switched off; with no session the user is
            // asked for it.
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
        /*
         * Create a new session if not already available.
         */
        if (StringUtils.isBlank(CONTEXT.getSessionName())) {
            TransitionSessionCreateRequest createRequest = new TransitionSessionCreateRequest();
            String tempSessionName = "";
            // A blank user-provided name falls back to a generated, timestamped temporary name;
            // otherwise the user's name is used unchanged.
            if(StringUtils.isBlank(CONTEXT.getuserProvidedSessionName())) {
            	Calendar cal = Calendar.getInstance();
    			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.ENGLISH);
    			tempSessionName = WIZARD_SESSION_BASE_NAME + sdf.format(cal.getTime());
    			tempSessionName = tempSessionName.replaceAll("-", "");

            } else {
            	tempSessionName = CONTEXT.getuserProvidedSessionName();
            }
            createRequest.setSessionName(tempSessionName);
            createRequest.setSessionType(CONTEXT.getSessionType());
            // The request carries the host, vfiler and alternate IP collected by the block; the
            // admin name is not sent but is stored in the context after success.
            createRequest.setFilerInfo7Mode(new StorageSystemInfo7Mode().
            		withStorageSystemName(info7Mode.getHostName()).withVfilerName(info7Mode.getVfilerName())
            		.withAlternateIp(info7Mode.getAlternateIp()));

            try {
                // The context updates come after this call, so when it throws they are skipped,
                // leaving the session name blank and sessionCreated false; suggestNextDisplayItem
                // then shows this screen again unless the setup menu is active.
                CONTEXT.getTransitionZapiRunner().executeZapi(createRequest);
                sessionCreated = true;
                CONTEXT.setSessionName(tempSessionName);
                CONTEXT.getInfo7Mode().setHostName(info7Mode.getHostName());
                CONTEXT.getInfo7Mode().setAdminName(info7Mode.getAdminName());
                CONTEXT.getInfo7Mode().setVfilerName(info7Mode.getVfilerName());
                CONTEXT.getInfo7Mode().setAlternateIp(info7Mode.getAlternateIp());
                // The temporary flag records whether the name was generated; only generated names
                // get the renaming hint, and only in verbose mode.
                if(StringUtils.isBlank(CONTEXT.getuserProvidedSessionName())) {
                	CONTEXT.setTemporarySession(true);
                	ConsoleUtil.printMessage(true, MessageType.INFO, MsgKey.SESSION_CREATED_TEMP_MESSAGE.
                			localize(tempSessionName), false);
                	if(isVerbose()) {
                		ConsoleUtil.printMessage(MsgKey.YOU_CAN_GIVE_NEW_NAME_TO_SESSION.localize());
                	}
                	LOGGER.debug("wizard.info7mode.ScreenInfo7Mode.afterExecute: Temp session \"" + tempSessionName
                                + "\" created.");
                } else {
                	ConsoleUtil.printMessage(true, MessageType.INFO, MsgKey.SESSION_CREATED_MESSAGE.
                			localize(tempSessionName), false);
                	LOGGER.debug("wizard.info7mode.ScreenInfo7Mode.afterExecute: User provided session \""
                            + tempSessionName + "\" created.");
                	CONTEXT.setTemporarySession(false);
                }
            } catch (TransitionException e) {
                TransitionSetupWizardUtil.handleTCException(e);
            }
        }
        /*
         * Setup the zapi runner
         */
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
    public int suggestNextDisplayItem() {
        // Setup-menu mode returns to the main menu first; otherwise a session created here moves
        // on to volume selection, and any other outcome, including a session that existed before
        // this screen, shows this screen again.
        int nextDisplayItem = -1;
        if (CONTEXT.isSetupMenuActivated()) {
            nextDisplayItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        } else if (sessionCreated) {
            nextDisplayItem = DisplayItemId.SCREEN_7MODE_VOLUME_ID.getCode();
        } else {
            nextDisplayItem = DisplayItemId.SCREEN_INFO_7MODE_ID.getCode();
        }
        return nextDisplayItem;
    }
}
