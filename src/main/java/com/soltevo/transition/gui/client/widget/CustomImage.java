package com.soltevo.transition.gui.client.widget;

import com.google.gwt.user.client.ui.Image;

/**
 * This class will create an image
 */
public class CustomImage extends Image {

	/**
	 * Constructor
	 * 
	 */
	public CustomImage() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param url
	 * 
	 */
	public CustomImage(String url) {
		setUrl(url);
		// The image is always drawn at 15x15 pixels, whatever its real size.
		setPixelSize(15, 15);
	}
}
