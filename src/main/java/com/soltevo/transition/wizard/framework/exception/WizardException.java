package com.soltevo.transition.wizard.framework.exception;

/**
 * Root Exception for Wizard-related Exceptions.
 */
public class WizardException extends Exception
{
    /** Construct instance. */
    public WizardException()
    {
        // All wizard exceptions extend this checked type, so one catch of WizardException handles
        // every flow signal shown here.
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
    public WizardException(String s, Throwable t)
    {
        // Message and cause are passed to Exception unchanged, so stack traces show the cause
        // chain.
        super(s, t);
    }

    /**
     * Construct instance.
     * 
     * @param s
     *            The error String.
     */
    public WizardException(String s)
    {
        super(s);
    }

    /**
     * Construct instance.
     * 
     * @param t
     *            The Throwable instance that caused this Exception to be thrown.
     */
    public WizardException(Throwable t)
    {
        // The message is derived from the cause's toString(), or null if the cause is null.
        super(t);
    }
}
