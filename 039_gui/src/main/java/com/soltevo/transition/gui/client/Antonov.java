/*
 * GWT entry point that sets the window's timeout flag to "false" and asks the server for the tool
 * version. It shows the login page whether or not that call succeeds. The login page sends the
 * username, trimmed, and the password to the server's login call. Only an ADMINISTRATOR result
 * completes authentication; every other result shows an error and re-enables the login button.
 */
package com.soltevo.transition.gui.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nwf.client.authentication.AuthenticationCallback;
import com.soltevo.transition.gui.client.authentication.TransitionToolLoginPage;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.UserLoginStatus;
import com.soltevo.transition.gui.shared.VersionInfo;

/**
 * This class is the entry point of the application 
 *  
 */
public class Antonov implements EntryPoint {
	
	private static TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
	
	public final void onModuleLoad() {
		// The flag is kept as the string "false" on the browser window object and read back
		// through getUsertimeOut.
		setUserTimeOut("false");
		getTranstionToolVersion();
	}
	public static native void setUserTimeOut(String timeOut) /*-{
		$wnd.userTimeOut = timeOut;
	}-*/;

	public static native String getUsertimeOut() /*-{
		return $wnd.userTimeOut;
	}-*/;

	
	private void getTranstionToolVersion(){
		AntonovVersionServiceAsync versionService = Util.getVersionService();	
		AsyncCallback<VersionInfo> callback = new AsyncCallback<VersionInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				loginPage();
			}
			@Override
			public void onSuccess(VersionInfo result) {
				// Version details are stored only when a version string arrives; both callbacks
				// still open the login page, so a failed version call does not block login.
				if(result != null && result.getVersion() != null) {
					ClientUtils.setVersion(result.getVersion());
					ClientUtils.setDevelopmentEnv(result.isDevelopmentEnv());
					ClientUtils.setJavaVersion(result.getJavaVersion());
				}
				loginPage();
			}
		};
		versionService.getVersion(callback);
	}
	private void loginPage(){
		TransitionToolLoginPage antonovLoginPage = new TransitionToolLoginPage() {

			@Override
			protected void validateCredentials(final String username, final String password,final AuthenticationCallback callback) {
				AntonovProxyAsync antonovProxy = Util.getAntonovProxy();
				AsyncCallback<UserLoginStatus> callback1 = new AsyncCallback<UserLoginStatus>() {
					@Override
					public void onFailure(Throwable caught) {
						MessageBoxUtil.showErrorDialog(messages.unexpectError());
						loginButton.setEnabled(true);
					}
					@Override
					public void onSuccess(UserLoginStatus result) {
						// Only ADMINISTRATOR completes the authentication callback. The default
						// branch covers INVALID_CREDENTIALS and any other status, re-enabling the
						// button so the user can retry.
						switch (result) {
						case ADMINISTRATOR:{
							callback.onSuccess();
							break;
						}
						case GUEST:{
							MessageBoxUtil.showErrorDialog(messages.userIsGuest(username));
							loginButton.setEnabled(true);
							break;
						}
						case NON_ADMINISTRATOR:{
							MessageBoxUtil.showErrorDialog(messages.userNotPartOfAdminGroup(username));
							loginButton.setEnabled(true);
							break;
						}
						default: {
							MessageBoxUtil.showErrorDialog(messages.loginInvalidCredentials());
							loginButton.setEnabled(true);
							break;
						}
						}						
					}
				};
				// The username is trimmed before sending, but the password is sent exactly as
				// typed.
				antonovProxy.login(username.trim(), password, callback1);			
			}
		};
		antonovLoginPage.show();		
	}
}
