/*
 * Collects a cluster admin user name, password and, optionally, host name through three questions
 * that all write into one CredentialInfo. Once they are answered, it registers the credentials
 * with the transition server and the local credential bank, then checks that the host is a
 * supported clustered storage system. If the check fails, both entries are removed again and
 * authPassed stays false, so NCredentialCMode sends the wizard back into this block. When a
 * cluster management interface is required and the host is not one, the credentials are moved to
 * the address of an up cluster_mgmt interface. beforeExecute must run before the questions, and
 * afterExecute reads what they wrote.
 */
package com.soltevo.transition.setup.wizard.infocmode;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.ontap.api.net.NetInterfaceGetIterRequest;
import com.soltevo.ontap.api.net.NetInterfaceGetIterResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.questions.QAdminPassword;
import com.soltevo.transition.setup.wizard.questions.QAdminUserName;
import com.soltevo.transition.setup.wizard.questions.QHostName;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class BlockCredentialCMode extends AbstractBlock {
    private static final transient WizardContext CONTEXT = WizardContext
            .getContext();

    /**
     * Shared answer holder passed to all three questions in beforeExecute. BlockInfoCMode reads it
     * after this block, and ScreenInfoCMode may preset its host name.
     */
    private transient CredentialInfo credInfo = new CredentialInfo();

    private final transient QAdminUserName usernameQuestion;
    private final transient QAdminPassword passwordQuestion;
    private final transient QHostName hostNameQuestion = new QHostName(this);
    private transient SiteType siteType;
    /**
     * Reset at the start of each afterExecute and set true only after the host proves to be a
     * supported clustered system. NCredentialCMode reads it to decide whether this block runs
     * again.
     */
    private transient boolean authPassed;
    /**
     * When true the block starts at the host name question; otherwise it starts at the user name
     * question and keeps whatever host name credInfo already holds.
     */
    private transient boolean askHostname;

    /**
     * When true, afterExecute verifies that the host is a cluster management interface and may
     * replace it. ScreenInfoCMode turns this on.
     */
    private boolean requiredClusterMgmtLif;

    public BlockCredentialCMode(AbstractDisplayItemList block) {
        // This id is the one NCredentialCMode returns and BlockInfoCMode navigates to, so the
        // block can be re-entered.
        super(block, DisplayItemId.BLOCK_CREDENTIALS_CMODE_ID.getCode());
        this.hostNameQuestion.setHostType(HostType.CLUSTERMODE);
        usernameQuestion = new QAdminUserName(this);
        usernameQuestion.setHostType(HostType.CLUSTERMODE);
        passwordQuestion = new QAdminPassword(this);
        // Must come after both questions exist, because setSiteType forwards the value to the host
        // name and user name questions.
        setSiteType(SiteType.STANDALONE);
        this.addDisplayItem(usernameQuestion);
        this.addDisplayItem(passwordQuestion);
        addDisplayItem(hostNameQuestion);
        this.authPassed = false;
        this.askHostname = false;
    }

    public CredentialInfo getCredInfo() {
        return credInfo;
    }

    public boolean isAuthPassed() {
        return authPassed;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public final void setAskHostname(boolean askHostname) {
        this.askHostname = askHostname;
    }

    public final boolean isAskHostname() {
        return askHostname;
    }

    /**
     * @param requiredClusterMgmtLif the requiredClusterMgmtLif to set
     */
    public void setRequiredClusterMgmtLif(boolean requiredClusterMgmtLif) {
        this.requiredClusterMgmtLif = requiredClusterMgmtLif;
    }

    /**
     * @return the requiredClusterMgmtLif
     */
    public boolean isRequiredClusterMgmtLif() {
        return requiredClusterMgmtLif;
    }

    /**
     * The password question does not receive the site type; only the host name and user name
     * questions do.
     */
    public final void setSiteType(SiteType siteType) {
        this.siteType = siteType;
        this.hostNameQuestion.setSiteType(siteType);
        this.usernameQuestion.setSiteType(siteType);
    }

    public final SiteType getSiteType() {
        return siteType;
    }

    @Override
    public void beforeExecute() {
        if (askHostname) {
            // The home navigator decides which question comes first: the host name question, or
            // the user name question when the host is already known.
            setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_HOST_NAME_ID
                    .getCode()));
            // Clears any earlier default so the host name question is not prefilled from a
            // previous pass.
            hostNameQuestion.setDefaultAnswer(null);
        } else {
            setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_ADMIN_USERNAME_ID
                    .getCode()));
        }
        // Done on every execution so all three questions write into the same credInfo that
        // afterExecute reads.
        hostNameQuestion.setCredentialInfo(credInfo);
        usernameQuestion.setCredentialInfo(credInfo);
        passwordQuestion.setCredentialInfo(credInfo);
    }

    @Override
    public void afterExecute() throws WizardException {
        // Prevents a success from an earlier pass through this block carrying over to this
        // attempt.
        authPassed = false;
        ZapiRunnerTransitionServer tsZapiRunner = WizardContext.getContext()
                .getTransitionZapiRunner();
        try {
            // Credentials are stored on the transition server and in the local bank before the
            // cluster is contacted. Every failure path below removes them again.
            TransitionCredentialsAddRequest credHandler = new TransitionCredentialsAddRequest().withHostName(
                    credInfo.getHostName()).withUsername(credInfo.getAdminName()).withPassword(
                    credInfo.getPassword());
            tsZapiRunner.executeZapi(credHandler);

            // create credentials on local server also.
            CredentialBankFactory.getCredentialBank().addCredentials(
                    credInfo.getHostName(), credInfo.getAdminName(),
                    credInfo.getPassword());
            ZapiRunnerCMode localZapiRunner =
                    new ZapiRunnerCMode(credInfo.getHostName());
            OnTapGenericCModeOps genericCModeOps = new OnTapGenericCModeOps(localZapiRunner);
            // Two checks in order. A host that is not clustered reports its host name, and a
            // clustered but unsupported one reports its version; only passing both sets
            // authPassed.
            if (genericCModeOps.isClusteredDataOntap()) {
                if (genericCModeOps.isSupportedClusteredDataOntap()) {
                    authPassed = true;
                    String clusterName = localZapiRunner.executeZapi(
                            new ClusterIdentityGetRequest()).getAttributes().getClusterName();
                    ConsoleUtil.printMessage(MessageType.INFO, MsgKey.LOGIN_SUCCESSFULL.localize(credInfo
                            .getHostName(), credInfo
                            .getAdminName()));
                    // Saved because isClusterManagementLIf may overwrite credInfo's host name with
                    // an interface address. Comparing afterwards shows whether a replacement
                    // happened.
                    String oldHostname = credInfo.getHostName();
                    if (isRequiredClusterMgmtLif() && !isClusterManagementLIf(credInfo, localZapiRunner, clusterName)) {
                        // An unchanged name means no up cluster_mgmt interface was found, so the
                        // original host is kept.
                        if (oldHostname.equals(credInfo.getHostName())) {
                            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.USING_HOSTNAME.localize(credInfo.getHostName(), clusterName));
                        } else {
                            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.USING_CLUSTER_MGMT_LIF.localize(credInfo.getHostName()));
                        }
                        // Moves the credentials: the old host's entry is removed from both stores
                        // and re-added under credInfo's current host name. credHandler is reused,
                        // so the user name and password stay the same. If the name did not change,
                        // the same entry is removed and added back.
                        tsZapiRunner.executeZapi(new TransitionCredentialsRemoveRequest().withHostName(oldHostname));
                        CredentialBankFactory.getCredentialBank().removeCredentials(oldHostname);
                        tsZapiRunner.executeZapi(credHandler.withHostName(credInfo.getHostName()));
                        CredentialBankFactory.getCredentialBank().addCredentials(
                                credInfo.getHostName(), credInfo.getAdminName(),
                                credInfo.getPassword());
                    }
                } else {
                    ConsoleUtil.printMessage(false, MessageType.ERROR,
                            com.soltevo.transition.session.util.MsgKey.NOT_SUPPORTED_CMODE_STORAGE_SYSTEM
                                    .localize(genericCModeOps.getStorageSystemVersion().getVersion()),
                            true);
                }
            } else {
                ConsoleUtil.printMessage(false, MessageType.ERROR,
                        com.soltevo.transition.session.util.MsgKey.NOT_CMODE_STORAGE_SYSTEM
                                .localize(this.credInfo.getHostName()), true);
            }
            // Reached after either error message above; the entries added at the start are
            // withdrawn from both stores.
            if (!authPassed) {
                // remove credentials from local and Transition sessions servers
                tsZapiRunner.executeZapi(new TransitionCredentialsRemoveRequest().withHostName(
                        credInfo.getHostName()));
                CredentialBankFactory.getCredentialBank().removeCredentials(
                        credInfo.getHostName());
            }
        } catch (ZapiExecutionException e) {
            ConsoleUtil.printMessage(false, MessageType.ERROR, e.getMessage(),
                    true);
            authPassed = false;
            // remove credentials from local and Transition sessions servers, best effort
            try {
                tsZapiRunner.executeZapi(new TransitionCredentialsRemoveRequest().withHostName(
                        credInfo.getHostName()));
            } catch (Exception ignored) {
                // the original error has already been reported
            }
            try {
                CredentialBankFactory.getCredentialBank().removeCredentials(
                        credInfo.getHostName());
            } catch (Exception ignored) {
                // the original error has already been reported
            }
        } catch (CredentialBankException e) {
            // Unlike a call failure, a credential bank failure ends the wizard instead of
            // retrying.
            throw new WizardExitException(e.getMessage(), e);
        }
    }

    /**
     * Returns true if any address the host name resolves to belongs to an interface whose role is
     * cluster_mgmt. For example, if the name resolves to A and B, and A is a data interface, the
     * loop moves on to B; a cluster_mgmt role on B returns true. Otherwise it looks for up
     * cluster_mgmt interfaces and writes the first one's address into credentials, still returning
     * false. If none exists, it only warns.
     */
    private boolean isClusterManagementLIf(CredentialInfo credentials,
            ZapiRunnerCMode localZapiRunner, String clusterName) throws WizardException {
        boolean clusterMgmtLif = false;
        try {
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.CLUSTER_NAME.localize(clusterName));
            // A name may map to several addresses, so all are checked; an unresolvable name ends
            // the wizard.
            InetAddress[] inetAddresses = InetAddress.getAllByName(credentials.getHostName());
            // The request limits the returned fields to role and address; each lookup below gives
            // it a different query.
            NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest().withDesiredAttributes(
                    new NetInterfaceInfo().withRole("").withAddress(""));
            for (InetAddress address : inetAddresses) {
                // Takes the first match; addresses not on any interface of this cluster are
                // skipped.
                List<NetInterfaceInfo> matches =
                        localZapiRunner.executeZapi(
                                netInterfaceGetIterRequest.withQuery(
                                        new NetInterfaceInfo().withAddress(address.getHostAddress()))
                        ).getAttributesList();
                if (CollectionUtils.isEmpty(matches)) {
                    continue;
                }
                NetInterfaceInfo interfaceInfo = matches.get(0);
                // Only the first interface matching the address is inspected, and its role is
                // compared ignoring case.
                if ("cluster_mgmt".equalsIgnoreCase(interfaceInfo.getRole())) { //$NON-NLS-1$
                    clusterMgmtLif = true;
                    break;
                }
            }
            if (!clusterMgmtLif) {
                List<NetInterfaceInfo> interfaceInfos = localZapiRunner.executeZapi(
                        netInterfaceGetIterRequest.withQuery(
                                new NetInterfaceInfo().withRole("cluster_mgmt").withAdministrativeStatus("up"))
                ).getAttributesList();
                if (CollectionUtils.isEmpty(interfaceInfos)) {
                    ConsoleUtil.printMessage(MessageType.WARNING, MsgKey.CLUSTER_MGMT_LIF_NOT_FOUND.localize(clusterName));
                    return clusterMgmtLif;
                }
                // The method still returns false, which makes afterExecute move the stored
                // credentials to this address.
                credentials.setHostName(interfaceInfos.get(0).getAddress());
            }
            return clusterMgmtLif;
        } catch (UnknownHostException e) {
            ConsoleUtil.printMessage(false, MessageType.ERROR,
                    e.getMessage(), true);
            throw new WizardExitException(e.getMessage(), e);
        } catch (CredentialBankException cbe) {
            // If this handler returns instead of throwing, control falls through and the flag is
            // returned as it stood.
            TransitionSetupWizardUtil
                    .handleClusterModeCredException(
                            credentials.getHostName(), cbe);
        } catch (ZapiExecutionException e) {
            ConsoleUtil.printMessage(false, MessageType.ERROR,
                    e.getMessage(), true);
            throw new WizardExitException(e.getMessage(), e);
        }
        return clusterMgmtLif;
    }
}
