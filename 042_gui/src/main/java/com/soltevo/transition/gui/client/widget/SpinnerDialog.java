/*
 * Shows a modal, borderless loading dialog with a spinner image and a line of text. All three
 * constructors run defineDefaultProperties first. The single-message constructor may add a style
 * class to the image, and the title constructor turns the header back on.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.Dialog;
import com.google.gwt.user.client.ui.Image;

public class SpinnerDialog extends Dialog {

	/**
	 * A single static image is shared by every SpinnerDialog, so style changes made for one dialog
	 * carry over to the next.
	 */
	private static final Image image = new Image("images/spinning-loader.gif");

	public SpinnerDialog() {
		super();
		defineDefaultProperties();
		add(image);
		addText("Loading....");
	}
	
	public SpinnerDialog(String message) {
		super();
		defineDefaultProperties();
		add(image);
		// For example, "Please wait" contains a space and gets the loading-img style, while
		// "Saving" does not. A null message would throw here.
		if(message.contains(" ")) {
			image.setStyleName("loading-img");
		}
		addText(message);
	}
	
	public SpinnerDialog(String title, String description) {
		super();
		defineDefaultProperties();
		setHeaderVisible(true);
		setHeading(title);
		add(image);
		addText(description);
	}

	private void defineDefaultProperties() {
		setModal(true);
		setBodyBorder(false);
		setHeaderVisible(false);
		setFooter(false);
		setBorders(false);
		setAutoHeight(true);
		setAutoWidth(true);
		setClosable(false);
		setFrame(true);
		image.setTitle("Loading...");
		// Resets the shared image, so a style added by an earlier dialog does not stay on the next
		// one.
		image.removeStyleName("loading-img"); 
		setButtons("");
		setBodyStyle("dilsplay:inline;padding-top:25px;margin-left:55px;margin-right:50px;");

	}
}
