package com.soltevo.transition.wizard.framework.exception;

/**
 * Thrown when no Wizard navigator is found.
 */
public class WizardNavigatorNotFoundException extends WizardException
{
    /** Construct instance. */
    public WizardNavigatorNotFoundException()
    {
        // No message or cause is set; getMessage() and getCause() both return null.
        super();
    }

    /**
     * Construct instance.
     * 
     * @param s
     *            The error String.
     * @param t
     *            The Throwable instance that caused this Exception to be thrown.
     */
    public WizardNavigatorNotFoundException(String s, Throwable t)
    {
        super(s, t);
    }

    /**
     * Construct instance.
     * 
     * @param s
     *            The error String.
     */
    public WizardNavigatorNotFoundException(String s)
    {
        // Only a message is stored; the cause can still be added once with initCause.
        super(s);
    }

    /**
     * Construct instance.
     * 
     * @param t
     *            The Throwable instance that caused this Exception to be thrown.
     */
    public WizardNavigatorNotFoundException(Throwable t)
    {
        // The message comes from the cause's toString(), or is null when the cause is null.
        super(t);
    }
}
