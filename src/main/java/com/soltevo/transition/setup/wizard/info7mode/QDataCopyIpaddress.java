/*
 * Asks for the IP address to use for data copy and checks the answer against the 7-Mode host named
 * in the parent BlockInfo7Mode's credentials. setSourceHost has to be called before the help text
 * or validation are used, since both read sourceHost; setZapiRunner7Mode optionally supplies the
 * runner used to resolve that host. Validation resolves the source host to an address, finds the
 * vfiler owning that address, and passes the answer and that vfiler to CommonVerificationUtils for
 * the actual check.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public final class QDataCopyIpaddress extends AbstractQuestion {
	/**
	 * Host whose resolved address decides which vfiler the data copy IP is checked against; also
	 * shown in the help text.
	 */
	private String sourceHost;
	/** Block for 7-Mode details. */
	private final BlockInfo7Mode blockInfo7Mode;
	/**
	 * When set, used only for resolving sourceHost; the ownership lookup and the address check go
	 * through a runner on vfiler0 of the block's host.
	 */
	private ZapiRunner7Mode zapiRunner7Mode;
	/**
	 * Constructor.
	 *
	 * @param parent container to which this display item belongs.
	 */
	public QDataCopyIpaddress(final BlockInfo7Mode parent) {
		super(parent, DisplayItemId.QUESTION_PRIMARY_DATA_COPY_IPADDRESS.getCode());
		this.blockInfo7Mode = parent;
		this.setEmptyAnswerAllowed(false);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#getQuestion()
	 */
	@Override
	public String getQuestion() throws WizardException {
		return com.soltevo.transition.setup.wizard.snapmirror.MsgKey.DATA_COPY_IPADDRESS_QUESTION.localize();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.wizard.framework.AbstractQuestion#getHelp()
	 */
	@Override
	public String getHelp() throws WizardException {
		String question = null;
		try {
			// The help names the source host and the cluster name from the context's outbound
			// cluster-mode ops; if fetching the name fails, the handler is called and null is
			// returned when it does not throw.
			question=com.soltevo.transition.setup.wizard.snapmirror.MsgKey.DATA_COPY_IPADDRESS_QUESTION_HELP.localize(sourceHost, (WizardContext.getContext().
					getOutBoundCModeOps().getClusterName()));
		} catch (TransitionException e) {
			TransitionSetupWizardUtil.handleClusterModeException(WizardContext.getContext().getInfoCMode().getHostName(), e);
		}
		return question;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem #validateAnswer(java.lang.String)
	 */
	@Override
	public boolean validateAnswer(final String ans) throws WizardException {
		 boolean passed = false;
	        // Empty answers fail without any ZAPI call being made.
	        if (!ans.isEmpty()) {
	            passed = vfilerChecks();
	        }
		return passed;
	}
	private boolean vfilerChecks() throws WizardException {
        String filer = blockInfo7Mode.getCred7ModeBlock().getCredInfo().getHostName();
        boolean passed = false;
        try {
            // The runner is bound to vfiler0 on the host entered in the parent block's
            // credentials.
            ZapiRunner7Mode runner7Mode = new ZapiRunner7Mode(filer, "vfiler0");
            OnTapScon7ModeOps onTapScon7ModeOps = new OnTapScon7ModeOps(runner7Mode);
            OnTapGeneric7ModeOps onTap7ModeOutBoundOps = new OnTapGeneric7ModeOps(runner7Mode);
            if(zapiRunner7Mode!=null ) {
            	onTap7ModeOutBoundOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            }
            // Only the first address returned for sourceHost is used; the vfiler owning that
            // address becomes the reference for verifying the answer.
            String sourceVfiler = onTapScon7ModeOps.fetchIPaddressOwnedVFiler(onTap7ModeOutBoundOps.resolveHostname(sourceHost).get(0));
            CommonVerificationUtils.verifyDataCopyIpAddress(onTapScon7ModeOps, getAnswer(), sourceVfiler);
            // Reached only when nothing above throws; each failure path below either calls a
            // handler or prints the exception message, and leaves the result false.
            passed = true;
        } catch (CredentialBankException e) {
            TransitionSetupWizardUtil.handle7ModeCredException(filer, e);
        } catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handle7ModeException(filer, e);
        } catch (TransitionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
        }
        return passed;
    }

	/**
	 * @param sourceHost the sourceHost to set
	 */
	public void setSourceHost(String sourceHost) {
		this.sourceHost = sourceHost;
	}

	/**
	 * @return the sourceHost
	 */
	public String getSourceHost() {
		return sourceHost;
	}


	/**
	 * @return the blockInfo7Mode
	 */
	public BlockInfo7Mode getBlockInfo7Mode() {
		return blockInfo7Mode;
	}
	/**
	 * Set 7Mode zapi runner
	 *
	 * @param zapiRunner
	 */
	public void setZapiRunner7Mode(final ZapiRunner7Mode zapiRunner) {
		this.zapiRunner7Mode = zapiRunner;
	}

	/**
	 * Get 7Mode zapi runner
	 *
	 * @return runner zapi runner
	 */
	public ZapiRunner7Mode getZapiRunner7Mode() {
		return zapiRunner7Mode;
	}
}
