package com.soltevo.transition.wizard.framework.exception;

/**
 * Thrown when a menu item matching the search criteria is found.
 */
public class WizardMenuItemFoundException extends WizardException
{
    /** Construct instance. */
    public WizardMenuItemFoundException()
    {
        // Used as a found signal, so a message is optional; getMessage() returns null here.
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
    public WizardMenuItemFoundException(String s, Throwable t)
    {
        super(s, t);
    }

    /**
     * Construct instance.
     * 
     * @param s
     *            The error String.
     */
    public WizardMenuItemFoundException(String s)
    {
        // No cause is set, so getCause() returns null unless initCause is called once later.
        super(s);
    }

    /**
     * Construct instance.
     * 
     * @param t
     *            The Throwable instance that caused this Exception to be thrown.
     */
    public WizardMenuItemFoundException(Throwable t)
    {
        // When built from a cause alone, the message is the cause's toString(), or null for a null
        // cause.
        super(t);
    }
}
