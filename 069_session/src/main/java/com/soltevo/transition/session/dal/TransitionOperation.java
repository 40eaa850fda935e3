package com.soltevo.transition.session.dal;

/**
 * <p>
 * An enum representing the various transition operations.
 * </p>
 * 
 */
public enum TransitionOperation {

    /**
     * Indicates transition precheck operation.
     */
    PRECHECK("precheck", 1L),

    /**
     * Indicates transition start operation.
     */
    START("start", 2L),
    
    /**
     * Indicates transition pause operation.
     */
    PAUSE("pause", 3L),
    
    /**
     * Indicates transition resume operation.
     */
    RESUME("resume", 4L),

    /**
     * Indicates transition complete operation.
     */
    COMPLETE("complete", 5L),

    /**
     * Indicates transition abort operation.
     */
    ABORT("abort", 6L);

    /**
     * Enum constants are JVM-wide singletons. Any change made through the setters is seen by every
     * user of the constant.
     */
    private String operationString;

    /**
     * The IDs run 1 to 6 in declaration order and are intended to be unique per operation.
     */
    private Long operationId;

    /**
     * Create a transition operation.
     * 
     * @param operationString
     *            the operation name.
     * @param operationId
     *            the unique identifier for this transition operation.
     */
    TransitionOperation(String operationString, Long operationId) {
        // The setters are used here, so the values stay changeable afterwards.
        this.setOperationString(operationString);
        this.setOperationId(operationId);
    }

    /**
     * Returns the name of this transition operation.
     * 
     * @return the name of this transition operation.
     */
    public String getOperationString() {
        return operationString;
    }

    /**
     * Returns the identifier for this transition operation.
     * 
     * @return the identifier for this transition operation.
     */
    public Long getOperationId() {
        return operationId;
    }

    /**
     * Sets the operation string.
     * 
     * @param operationString
     *            operation string
     */
    public void setOperationString(String operationString) {
        this.operationString = operationString;
    }

    /**
     * Sets the operation ID.
     * 
     * @param operationId
     *            the operation ID
     */
    public void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

}
