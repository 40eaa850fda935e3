/*
 * Prints the details table for the session named in the shared wizard context, fetched through the
 * context's server runner. The output starts with a blank line so the table stands apart from
 * earlier prompts.
 */
package com.soltevo.transition.wizard.sessionshow;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Question to show session
 */
public class QSessionShow extends AbstractDisplayItem {

	public static final Logger LOGGER = LoggerFactory.getLogger(QSessionShow.class);

    /** Wizard context */
    private static final WizardContext CONTEXT           = WizardContext.getContext();
    
    
    /**
     * Creates a display item that shows the session details.
     * 
     * @param parent
     *            Parent for this display item
     */
    public QSessionShow(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_SHOW_SESSION.getCode());
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public void execute() throws WizardException {
        
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append('\n');
        
        try {
            // A TransitionException from the lookup goes to the common handler. If that handler
            // returns, the print below still runs, with only the leading newline in the builder.
            sbuilder.append(SessionTableUtil.getSessionInfoData(CONTEXT.getTransitionZapiRunner(), CONTEXT.getSessionName()));
        }catch(TransitionException e){
            TransitionSetupWizardUtil.handleTCException(e);
        }
        
        ConsoleUtil.printMessage(sbuilder.toString());
    }
}
