package com.soltevo.transition.wizard.framework.exception;

/**
 * Thrown when no more menu items are in a selectable state.
 */
public class WizardAllMenuItemsInactiveException extends WizardException
{
    /** Construct instance. */
    public WizardAllMenuItemsInactiveException()
    {
        // Leaves both message and cause null, so getMessage() returns null unless a subclass
        // overrides it.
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
    public WizardAllMenuItemsInactiveException(String s, Throwable t)
    {
        super(s, t);
    }

    /**
     * Construct instance.
     * 
     * @param s
     *            The error String.
     */
    public WizardAllMenuItemsInactiveException(String s)
    {
        // Cause stays unset here; initCause may still be called once afterwards.
        super(s);
    }

    /**
     * Construct instance.
     * 
     * @param t
     *            The Throwable instance that caused this Exception to be thrown.
     */
    public WizardAllMenuItemsInactiveException(Throwable t)
    {
        // Message becomes the cause's toString(), or null when the cause is null.
        super(t);
    }
}
