/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.application.vendor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Images of the login splash.
 */
public interface VendorBundle extends ClientBundle {

	VendorBundle INSTANCE = GWT.create(VendorBundle.class);

	@Source("splash-cropped.png")
	ImageResource splashCropped();

	@Source("splash-separator.png")
	ImageResource splashSeparator();
}
