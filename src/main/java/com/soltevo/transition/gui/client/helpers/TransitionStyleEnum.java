/*
 * Maps wizard-button and icon style constants to fixed style-name strings, which callers read back
 * through getStyleName.
 */
package com.soltevo.transition.gui.client.helpers;

public enum TransitionStyleEnum{
	
	PREVIOUS_PAGE_STYLE("wizard-button-previous"), 
	CURRENT_PAGE_STYLE("wizard-button-current"), 
	NEXT_PAGE_STYLE("wizard-button-next"),
	REFRESH_ICON_STYLE("refreshIconStyle"),
	MOVE_ICON_STYLE("moveIconStyle"),
	DELETE_ICON_STYLE("removeIconStyle"),
	EXPAND_ICON_STYLE("expand-icon"),
	FILTER_ICON_STYLE("filter-icon"),
	EDIT_ICON_STYLE("edit-icon"),
	COLLAPSE_ICON_STYLE("collapse-icon"),
	ERROR_ICON_STYLE("error-icon"),
	ADD_ICON_STYLE("addIconStyle"),
	HELP_ICON_STYLE("Help-icon"),
	DOWNLOAD_STYLE("downloadIcon"),
	LOADING_ICON_STYLE("loadingIconStyle"),
	INFO_ICON_STYLE("infoIconStyle"),
	DOWNLOAD_EXTENDED_ICON("downloadExtendedIcon");
	
	/**
	 * Set once in the constructor and has no setter, so each constant's string never changes.
	 */
	private String styleName;

	private TransitionStyleEnum(String styleName){
		this.styleName = styleName;
	}
	public String getStyleName(){
		return this.styleName;
	}
}
