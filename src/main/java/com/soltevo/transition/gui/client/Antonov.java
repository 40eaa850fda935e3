/*
 * Client entry point that clears a page-level timeout flag, asks the server for version
 * information and then shows a login page. The login page checks credentials through a login RPC.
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
import com.soltevo.transition.gui.shared.VersionInfo;

/**
 * Entry point of the client side application. On module load it fetches the
 * version information from the server and then shows the login page.
 */
public class Antonov implements EntryPoint {

	/**
	 * Shared by the nested callbacks below for error dialog text.
	 */
	private static TransitionMessages messages = GWT
			.create(TransitionMessages.class);

	/**
	 * The login page is never shown from here directly; only the version callback opens it, once
	 * the request finishes.
	 */
	public final void onModuleLoad() {
		setUserTimeOut("false");
		getTranstionToolVersion();
	}

	/**
	 * Calls setUsertimeout on an Antonov object held by the host page window, which must exist
	 * before module load.
	 */
	public static native void setUserTimeOut(String value)/*-{
		$wnd.Antonov.setUsertimeout(value);
	}-*/;

	public static native String getUsertimeOut()/*-{
		return $wnd.Antonov.gettimeout();
	}-*/;

	private void getTranstionToolVersion() {
		Util.getVersionService().getVersion(new AsyncCallback<VersionInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				// On failure nothing is stored, so the login title uses whatever version
				// ClientUtils already holds.
				loginPage();
			}

			@Override
			public void onSuccess(VersionInfo result) {
				if (result != null && result.getVersion() != null) {
					ClientUtils.setVersion(result.getVersion());
					ClientUtils.setDevelopmentEnv(result.isDevelopmentEnv());
				}
				// The page is created only after the version is stored, because the
				// TransitionToolLoginPage constructor builds its title from
				// ClientUtils.getVersion().
				loginPage();
			}
		});
	}

	private void loginPage() {

		TransitionToolLoginPage antonovLoginPage = new TransitionToolLoginPage() {

			@Override
			protected void validateCredentials(String username,
					String password, final AuthenticationCallback callback) {
				// The username is trimmed before sending, but the password is sent unchanged.
				Util.getAntonovProxy().login(username.trim(), password,
						new AsyncCallback<Boolean>() {
							// callback.onFailure is not called here, so the base class's
							// ErrorDialog path is skipped. The button is re-enabled here instead.
							public void onFailure(Throwable caught) {
								MessageBoxUtil.showErrorDialog(messages
										.unexpectError());
								loginButton.setEnabled(true);
							}

							@Override
							public void onSuccess(Boolean result) {
								// Only true calls callback.onSuccess. The base class then
								// registers USERID, builds the app and hides the page.
								if (result.booleanValue()) {
									callback.onSuccess();
								} else {
									MessageBoxUtil
											.showErrorDialog(messages
													.loginInvalidCredentials());
									loginButton.setEnabled(true);
								}
							}
						});

			}
		};
		antonovLoginPage.show();
	}
}
