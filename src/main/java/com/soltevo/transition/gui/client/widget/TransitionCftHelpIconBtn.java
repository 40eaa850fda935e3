package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.google.gwt.core.client.GWT;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftCommonMessages;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;

/**
 * The help icon of the copy-free screens; its tool tip tells what a copy-free transition needs.
 */
public class TransitionCftHelpIconBtn extends ToolButton {

	/**
	 * Static, so the messages are created once for all icons.
	 */
	private static final TransitionCftCommonMessages MESSAGES = GWT.create(TransitionCftCommonMessages.class);

	public TransitionCftHelpIconBtn() {
		super(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
		setToolTip(ClientUtils.getToolTipConfigWithCloseBtn(MESSAGES.cftPreRequestMsg(), 500, true));
		// A fixed debug id lets the icon be found, e.g. by UI tests.
		ensureDebugId("cftHelpIcon");
	}
}
