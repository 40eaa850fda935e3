package com.soltevo.transition.wizard.framework.exception;

/**
 * Thrown to exit the Wizard.
 */
public class WizardExitException extends WizardException
{
    /** Construct instance. */
    public WizardExitException()
    {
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
    public WizardExitException(String s, Throwable t)
    {
        // Both arguments go to WizardException unchanged, so the exit reason and its cause stay
        // readable by the catcher.
        super(s, t);
    }

    /**
     * Construct instance.
     * 
     * @param s
     *            The error String.
     */
    public WizardExitException(String s)
    {
        super(s);
    }

    /**
     * Construct instance.
     * 
     * @param t
     *            The Throwable instance that caused this Exception to be thrown.
     */
    private WizardExitException(Throwable t)
    {
        // Private, so callers cannot use it; a null cause would throw NullPointerException on
        // getMessage() before super runs.
        super(t.getMessage(), t);
    }
}
