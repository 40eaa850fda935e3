package com.soltevo.transition.common.option;

/**
 * Option provider.
 */
public interface OptionProvider {
    
    /**
     * Get the options provided by the implementer of this interface.
     * 
     * @return Options provided
     */
    public Iterable<Option<?>> getOptions();
    
}
