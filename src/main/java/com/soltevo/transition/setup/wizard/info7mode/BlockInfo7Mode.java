/*
 * Groups the screens that gather 7-Mode details: the credential block, an optional vFiler
 * question, an optional data copy IP question, and the alternate IP question. It then copies the
 * answers into an Info7Mode in afterExecute. The constructor wires the order. NCredential7Mode
 * follows the credential block, NVfilerNavigator follows the vFiler question, and the data copy IP
 * question always leads to the alternate IP question. afterDisplayItemExecute passes the
 * authenticated CredentialInfo to the vFiler question so it can query the same host.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.Info7Mode;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

/**
 * Block containing the display items for getting the required 7-Mode inputs
 */
public class BlockInfo7Mode extends AbstractBlock {

    /**
     * Child block whose CredentialInfo is the source of host name and admin name for afterExecute
     * and the vFiler question.
     */
    private transient BlockCredential7Mode cred7ModeBlock;
    private final QVfiler7Mode vfilerQuestion;
    private QAlternateIp alternateIpQuestion;
    private QDataCopyIpaddress dataCopyIpaddress;
    /**
     * Target object filled by afterExecute; it must be non-null by then, either from the
     * constructor or from setInfo7Mode.
     */
    private Info7Mode info7Mode;
    private transient SiteType siteType;

    private final boolean needDataCopyIp;
    private final boolean needVfiler;

    /**
     * Constructor
     * 
     * @param parent
     *            AbstractDisplayItemList
     */
    public BlockInfo7Mode(final AbstractDisplayItemList parent, Info7Mode info7Mode,
            boolean needDataCopyIp, boolean needVfilerQuestion) {
        super(parent, DisplayItemId.BLOCK_INFO_7MODE_ID.getCode());
        this.needDataCopyIp = needDataCopyIp;
        this.needVfiler = needVfilerQuestion;

        cred7ModeBlock = new BlockCredential7Mode(this);
        // When a separate data copy IP is asked for, the management host itself is not checked for
        // data copy.
        cred7ModeBlock.setHostUsedForDataCopy(!needDataCopyIp);
        // Called only after cred7ModeBlock is assigned, because setSiteType forwards to it.
        setSiteType(SiteType.STANDALONE);
        // NCredential7Mode decides what follows the credential block, based on its authentication
        // result.
        addDisplayItem(cred7ModeBlock, new NCredential7Mode(this));

        vfilerQuestion = new QVfiler7Mode(this);

        // A supplied Info7Mode only presets the host name here; setInfo7Mode also presets the
        // alternate and data copy IP defaults.
        if (info7Mode != null) {
            this.info7Mode = info7Mode;
            cred7ModeBlock.getCredInfo().setHostName(info7Mode.getHostName());
        }

        addDisplayItem(vfilerQuestion, new NVfilerNavigator(this.needDataCopyIp));

        dataCopyIpaddress = new QDataCopyIpaddress(this);
        // The data copy IP question always moves on to the alternate IP question.
        addDisplayItem(dataCopyIpaddress, DisplayItemId.QUESTION_ALTERNATE_IP_ID.getCode());

        alternateIpQuestion = new QAlternateIp(this);

        addDisplayItem(alternateIpQuestion);

        setHomeNavigator(new SimpleNavigator(DisplayItemId.BLOCK_CREDENTIALS_7MODE_ID.getCode()));
    }

    /**
     * Reset the answer of vfiler question
     * 
     * @throws WizardException
     */
    public void beforeExecute() throws WizardException {
        // Clears the previous vFiler answer each time the block runs, so a stale vFiler name is
        // not reused for a different host.
        getVfilerQuestion().resetAnswer();
    }

    /**
     * Transfers the credential information to vfiler question
     * 
     * @throws WizardException
     */
    @Override
    public void afterDisplayItemExecute(final AbstractDisplayItem displayItem)
            throws WizardException {
        // The vFiler question is handed the credentials only after the credential block finishes,
        // so it queries the host that was just entered.
        if (displayItem.equals(cred7ModeBlock)) {
            getVfilerQuestion().setCredInfo(cred7ModeBlock.getCredInfo());
        }
    }

    /**
     * Fills the info7Mode object
     * 
     * @throws WizardExitException
     */
    public void afterExecute() throws WizardExitException {
        info7Mode.setHostName(cred7ModeBlock.getCredInfo().getHostName());
        // A blank or whitespace-only vFiler answer becomes "vfiler0"; otherwise the trimmed answer
        // is stored, e.g. " vf1 " becomes "vf1".
        info7Mode.setVfilerName((getVfilerQuestion().getAnswer().trim().isEmpty() ? "vfiler0"
                : getVfilerQuestion().getAnswer().trim()));
        info7Mode.setAdminName(cred7ModeBlock.getCredInfo().getAdminName());
        // The data copy IP is stored untrimmed, unlike the alternate IP below.
        info7Mode.setDataCopyIp(dataCopyIpaddress.getAnswer());
        info7Mode.setAlternateIp(alternateIpQuestion.getAnswer().trim());
    }

    /**
     * @param cred7ModeBlock
     *            the cred7ModeBlock to set
     */
    public void setCred7ModeBlock(BlockCredential7Mode cred7ModeBlock) {
        this.cred7ModeBlock = cred7ModeBlock;
    }

    /**
     * @return the cred7ModeBlock
     */
    public BlockCredential7Mode getCred7ModeBlock() {
        return this.cred7ModeBlock;
    }

    /**
     * @param info7Mode
     *            the info7Mode to set
     */
    public void setInfo7Mode(Info7Mode info7Mode) {
        // Besides storing the object, pushes its host name into the credentials and uses its
        // stored IPs as default answers for the two IP questions.
        this.info7Mode = info7Mode;
        cred7ModeBlock.getCredInfo().setHostName(info7Mode.getHostName());
        alternateIpQuestion.setDefaultAnswer(info7Mode.getAlternateIp());
        dataCopyIpaddress.setDefaultAnswer(info7Mode.getDataCopyIp());
    }

    /**
     * @return the info7Mode
     */
    public Info7Mode getInfo7Mode() {
        return this.info7Mode;
    }

    /**
     * Sets type of site whether source or target in HA case
     * 
     * @param siteType
     *            SiteType
     */
    public final void setSiteType(final SiteType siteType) {
        this.siteType = siteType;
        this.cred7ModeBlock.setSiteType(siteType);
    }

    /**
     * Returns type of site
     * 
     * @return SiteType
     */
    public final SiteType getSiteType() {
        return siteType;
    }

    /**
     * @return the needDataCopyIp
     */
    public boolean isNeedDataCopyIp() {
        return needDataCopyIp;
    }

    /**
     * @return the needVfiler
     */
    public boolean isNeedVfiler() {
        return needVfiler;
    }

    /**
     * @param dataCopyIpaddress
     *            the dataCopyIpaddress to set
     */
    public void setDataCopyIpaddress(QDataCopyIpaddress dataCopyIpaddress) {
        this.dataCopyIpaddress = dataCopyIpaddress;
    }

    /**
     * @return the dataCopyIpaddress
     */
    public QDataCopyIpaddress getDataCopyIpaddress() {
        return this.dataCopyIpaddress;
    }

    /**
     * @param alternateIpQuestion
     *            the alternateIpQuestion to set
     */
    public void setAlternateIpQuestion(QAlternateIp alternateIpQuestion) {
        this.alternateIpQuestion = alternateIpQuestion;
    }

    /**
     * @return the alternateIpQuestion
     */
    public QAlternateIp getAlternateIpQuestion() {
        return this.alternateIpQuestion;
    }

    public QVfiler7Mode getVfilerQuestion() {
        return vfilerQuestion;
    }
}
