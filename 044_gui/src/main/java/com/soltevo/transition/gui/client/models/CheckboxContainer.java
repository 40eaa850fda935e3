package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

import java.util.List;

/**
 * This object represents a container with a {@code CheckBox}.
 * 
 * This object is necessary in order to display a tooltip with all the reasons why a {@code CheckBox}
 * is disabled.
 * 
 */
public class CheckboxContainer extends HorizontalPanel  {
	/**
	 * Not final because setCheckBox can replace it; a replacement is not added to the panel, so
	 * only the constructor's checkbox is displayed.
	 */
	private CheckBox checkBox ;
	private final Component toolTipIcon;
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);

	private static final String STANDALONE_DEBUG_ID = "standalone-tooltip:";
	private static final String STAGGERED_DEBUG_ID = "staggered-tooltip:";

	public CheckboxContainer(){
		this.checkBox = new CheckBox();
		checkBox.ensureDebugId("checkbox");
		
		// The icon starts hidden and is shown only once setToolTip receives a non-empty reason
		// text.
		this.toolTipIcon = getToolTipIcon();
		toolTipIcon.hide();
		// space out the checkbox to separate it from the volume name column
		checkBox.setStyleAttribute("margin-left", "27px");
		
		// Order of adds fixes the layout: checkbox first, then the info icon to its right.
		this.add(checkBox);
		this.add(toolTipIcon);
		// the alignment of the HorizontalPanel
		this.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		this.setBorders(false);
	}
	
	/**
	 * This method returns a component that 
	 * will display an 'i' followed by a tooltip.
	 * 
	 * This component is a combination of the text and 
	 * style of a {@code Html} widget.
	 * 
	 * @return - Some widget to display a tooltip that
	 * 	 works with our requirements.
	 */
	private Component getToolTipIcon(){
		Html html = new Html();
		html.setHtml(messages.volumeSelectionToolTipIcon());
		html.ensureDebugId("tooltip");
		return html;
	}
	
	/**
	 * @return - the {@code Checkbox} associated with the 
	 * 	{@code CheckboxContainer}.
	 */
	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(final CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	/**
	 * This method will set the tooltip for this object.
	 * This will also display the 'i' icon behind the {@code Checkbox}
	 * for this object.
	 * 
	 * This published method should be used instead 
	 * of {@link #setToolTip(String)}.
	 * 
	 * @param messages
	 * 		the reasons to show in the tooltip.
	 * @param isStandAloneVolume
	 * 		whether the tooltip belongs to the standalone or the staggered checkbox.
	 */
	public void setToolTip(final List<String> messages, final boolean isStandAloneVolume){
		// Empty or null reason text leaves the icon and tooltip untouched, so an earlier tooltip
		// stays in place.
		final String text = ClientUtils.getText(messages);
		if(text == null || text.isEmpty()){
			return;
		}
		
		toolTipIcon.show();
		this.setToolTip(text);
		
		// The id prefix tells the standalone and staggered tooltips apart when both show the same
		// reason text.
		if (isStandAloneVolume) {
			setId(STANDALONE_DEBUG_ID + text);
		} else {
			setId(STAGGERED_DEBUG_ID + text);
		}
	}
	
	/**
	 * Override removeToolTip from its super class.
	 * This will hide the 'i' icon behind the {@code Checkbox}
	 * of this object. 
	 */
	@Override
	public void removeToolTip () {
		// The icon is hidden together with the tooltip so it never appears without a tooltip
		// behind it.
		super.removeToolTip();
		toolTipIcon.hide();
	}

}
