package com.soltevo.transition.wizard.framework.exception;

/**
 * Thrown to jump blindly to a display item.
 */
public class WizardBlindJumpToDisplayItemException extends WizardException
{
    /** The display ID to jump to. */
    private final transient int displayItemId;
    
    /**
     * Construct instance.
     * 
     * @param displayItemId
     *            The display ID to jump to.
     */
    public WizardBlindJumpToDisplayItemException(int displayItemId)
    {
        super();
        // The field is transient, so a serialized copy of this exception comes back with the
        // target ID as zero.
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
    public WizardBlindJumpToDisplayItemException(String s, int displayItemId, Throwable t)
    {
        super(s, t);
        // The ID is kept apart from the message and cause, so catch blocks read it through the
        // getter, never by parsing the message.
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
    public WizardBlindJumpToDisplayItemException(String s, int displayItemId)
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
    public WizardBlindJumpToDisplayItemException(int displayItemId, Throwable t)
    {
        super(t);
        // Any int is accepted, including negative values; nothing here checks that the ID names an
        // existing display item.
        this.displayItemId = displayItemId;
    }
    
    /**
     * Returns the display ID to jump to.
     * 
     * @return See above.
     */
    public int getDispalyItemId()
    {
        // Returns the value fixed at construction; the field is final, so it cannot change between
        // throw and catch.
        return this.displayItemId;
    }
}
