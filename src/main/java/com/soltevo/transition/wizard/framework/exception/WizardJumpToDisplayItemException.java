package com.soltevo.transition.wizard.framework.exception;

/**
 * Thrown to jump to a display item.
 */
public class WizardJumpToDisplayItemException extends WizardException
{
    /** The display ID to jump to. */
    private final transient int displayItemId;
    
    /**
     * Construct instance.
     * 
     * @param displayItemId
     *            The display ID to jump to.
     */
    public WizardJumpToDisplayItemException(int displayItemId)
    {
        super();
        // Transient field: a deserialized instance reports zero, not the ID it was thrown with.
        this.displayItemId = displayItemId;
    }
    
    /**
     * Construct instance.
     * 
     * @param s
     *            The error message.
     * @param displayItemId
     *            The display ID to jump to.
     * @param t
     *            The {@link Throwable} instance that caused this error.
     */
    public WizardJumpToDisplayItemException(String s, int displayItemId, Throwable t)
    {
        super(s, t);
        // The target ID travels separately from the message, so callers must use the getter to
        // find where to jump.
        this.displayItemId = displayItemId;
    }
    
    /**
     * Construct instance.
     * 
     * @param s
     *            The error message.
     * @param displayItemId
     *            The display ID to jump to.
     */
    public WizardJumpToDisplayItemException(String s, int displayItemId)
    {
        super(s);
        this.displayItemId = displayItemId;
    }
    
    /**
     * Construct instance.
     * 
     * @param displayItemId
     *            The display ID to jump to.
     * @param t
     *            The {@link Throwable} instance that caused this error.
     */
    public WizardJumpToDisplayItemException(int displayItemId, Throwable t)
    {
        super(t);
        // No range check is made; an ID with no matching display item passes through unchanged.
        this.displayItemId = displayItemId;
    }
    
    /**
     * Returns the display ID to jump to.
     * 
     * @return See above.
     */
    public int getDispalyItemId()
    {
        // Final field, so the value cannot change after the exception is thrown.
        return this.displayItemId;
    }
}
