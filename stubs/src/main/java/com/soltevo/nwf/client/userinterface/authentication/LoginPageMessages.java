/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.authentication;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts of the login page; GWT generates the implementation from LoginPageMessages.properties.
 */
public interface LoginPageMessages extends Messages {

	String username();

	String password();

	String loginButton();

	String separator();

	String helpLink();

	String netappLink();

	String loginInvalidCredentials();

	String unexpectError();

	String userIsGuest(String user);

	String userNotPartOfAdminGroup(String user);
}
