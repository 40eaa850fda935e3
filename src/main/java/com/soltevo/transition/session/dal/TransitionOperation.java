/*
 * Lists the session operations, each pairing a lowercase label with a numeric id.
 */
package com.soltevo.transition.session.dal;

public enum TransitionOperation 
{
    /**
     * Ids run from 1 to 10 in declaration order, and each label is the constant's name in
     * lowercase.
     */
    PRECHECK("precheck", 1L),
    START("start", 2L),
    PAUSE("pause",3L),
    RESUME("resume",4L),
    ABORT("abort",5L),
    PRECUTOVER("precutover",6L),
    CUTOVER("cutover",7L),
    RESYNC("resync",8L),
    UPDATE("update",9L),
    COMPLETE("complete", 10L);

    private String operationString;
    private Long operationId;

    TransitionOperation(String operationString, Long operationId) 
    {
        this.setOperationString(operationString);
        this.setOperationId(operationId);
    }
    
    public String getOperationString()
    {
        return this.operationString;
    }

    public Long getOperationId()
    {
        return operationId;
    }

    /**
     * The setters are public, and enum constants are single shared instances, so a change here is
     * seen by every user of that constant.
     */
    public void setOperationString(String operationString)
    {
        this.operationString = operationString;
    }

    public void setOperationId(Long operationId)
    {
        this.operationId = operationId;
    } 
}
