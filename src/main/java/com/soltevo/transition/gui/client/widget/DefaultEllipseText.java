package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.Text;
import com.soltevo.transition.gui.client.helpers.ClientUtils;

public class DefaultEllipseText extends Text {

	private final int ellipsePosition;

	public DefaultEllipseText(){
		super();
		// Text is cut at 100 characters unless a position is given.
		this.ellipsePosition = 100;
	}

	public DefaultEllipseText(final int ellipsePosition){
		super();
		this.ellipsePosition = ellipsePosition;
	}
	
	public DefaultEllipseText(final int ellipsePosition, final String text){
		super();
		this.ellipsePosition = ellipsePosition;
		setText(text);
	}
	
	/**
	 * ellipse the common text using Format provided by EXT-GWT, showing the full text as tooltip
	 */
	@Override
	public void setText(String text){
		// The visible text is shortened, while the tooltip keeps the full text; a blank text adds
		// no tooltip, so any earlier tooltip stays.
		super.setText(Format.ellipse(text,ellipsePosition));
		if(!ClientUtils.isBlank(text)){
			super.setToolTip(ClientUtils.getToolTipConfig(text));
		}
	}

	/**
	 * Text cut at the given position, with the given padding (in pixels) above it.
	 */
	public DefaultEllipseText(final int ellipsePosition, final int paddingTop){
		this(ellipsePosition);
		setStyleAttribute("padding-top", paddingTop + "px");
	}
}
