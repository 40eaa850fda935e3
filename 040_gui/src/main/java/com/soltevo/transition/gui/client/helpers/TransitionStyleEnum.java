/*
 * Pairs each constant with the stylesheet class name it stands for, and getStyleName returns that
 * string for callers to apply to widgets.
 */
package com.soltevo.transition.gui.client.helpers;

/**
 * Stores the String representation of the stylesheet classes defined in the custom stylesheet file.
 */
public enum TransitionStyleEnum {
    PREVIOUS_PAGE_STYLE         ("wizard-button-previous"),
    CURRENT_PAGE_STYLE          ("wizard-button-current"),
    NEXT_PAGE_STYLE             ("wizard-button-next"),
    REFRESH_ICON_STYLE          ("refreshIconStyle"),
    MOVE_ICON_STYLE             ("moveIconStyle"),
    /**
     * The constant name and its class name differ here, so search the stylesheet for
     * removeIconStyle.
     */
    DELETE_ICON_STYLE           ("removeIconStyle"),
    EXPAND_ICON_STYLE           ("expand-icon"),
    FILTER_ICON_STYLE           ("filter-icon"),
    EDIT_ICON_STYLE             ("edit-icon"),
    COLLAPSE_ICON_STYLE         ("collapse-icon"),  
    ERROR_ICON_STYLE            ("error-icon"),
    ADD_ICON_STYLE              ("addIconStyle"),
    /**
     * Keep this capitalisation, because CSS class selectors match case-sensitively.
     */
    HELP_ICON_STYLE             ("Help-icon"),
    DOWNLOAD_STYLE              ("downloadIcon"),
    LOADING_ICON_STYLE          ("loadingIconStyle"),
    INFORMATION_ICON_STYLE      ("Information-icon");
    
    /**
     * Set once by the constructor for each constant.
     */
    private String styleName;
    
    private TransitionStyleEnum(String styleName)
    {
        this.styleName = styleName;
    }
    
    public String getStyleName()
    {
        return this.styleName;
    }
}
