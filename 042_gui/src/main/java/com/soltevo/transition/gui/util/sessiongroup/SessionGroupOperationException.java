/*
 * Carries its text in its own field for getExceptionMessage; nothing reaches the superclass, so
 * getMessage() returns null.
 */
package com.soltevo.transition.gui.util.sessiongroup;

public class SessionGroupOperationException extends Exception{

    private final String exceptionMessage ; 
    public SessionGroupOperationException(final String exceptionMessage) {
         this.exceptionMessage = exceptionMessage;
    }
    
    public String getExceptionMessage(){
        return this.exceptionMessage;
        
    }
}
