/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.authentication;

/**
 * A login page: it asks the user for a name and password and checks them.
 */
public interface Authenticator {

	String getUsername();

	String getPassword();

	void performAuthentication(AuthenticationCallback callback);
}
