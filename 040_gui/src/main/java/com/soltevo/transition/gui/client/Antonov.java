/*
 * Starts the GWT client. It marks the user as not timed out, asks the server for version
 * information and then shows a login page, whether or not that request succeeds. The login page
 * trims the user name, checks the credentials through the login service and completes
 * authentication only for administrators. Every other outcome shows an error and re-enables the
 * login button so the user can try again.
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

public class Antonov implements EntryPoint
{

	/**
	 * JSNI writes the status as a string onto the browser window object, so `getUsertimeOut` and
	 * any other script on the page can read the same global value.
	 */
	public static native void setUserTimeOut(String status)/*-{
														$wnd.userTimeOut = status; 
														}-*/;

	public static native String getUsertimeOut()
	/*-{											
									return $wnd.userTimeOut;
									}-*/;

	/**
	 * Deferred binding creates a single static message instance that the anonymous login callbacks
	 * share for their error texts.
	 */
	private static TransitionMessages messages = GWT.create(TransitionMessages.class);

	/**
	 * This is the entry point method.
	 */
	@Override
	public final void onModuleLoad()
	{

		// Setting users time out to false
		setUserTimeOut("false");

		// Get Transition Tool's version, then show the login page
		getTranstionToolVersion();
	}

	/**
	 * Calls the service to get the version of the transition tool. The result
	 * also indicates whether or not this is a development environment
	 */
	private void getTranstionToolVersion()
	{
		// A failed version call is deliberately ignored: the login page is shown either way, so
		// the version data is optional.
		Util.getVersionService().getVersion(new AsyncCallback<VersionInfo>()
		{

			@Override
			public void onFailure(final Throwable caught)
			{
				loginPage();
			}

			@Override
			public void onSuccess(final VersionInfo result)
			{
				if (result != null)
				{
					// `ClientUtils` values are updated only when both the result and its version
					// string are present; otherwise they keep their previous values, including the
					// development flag and Java version.
					if (result.getVersion() != null)
					{
						ClientUtils.setVersion(result.getVersion());
						ClientUtils.setDevelopmentEnv(result.isDevelopmentEnv());
						ClientUtils.setJavaVersion(result.getJavaVersion());

					}
				}

				// Runs after the `ClientUtils` setters, so the version data is already stored when
				// the login page is built.
				loginPage();
			}
		});
	}

	private void loginPage()
	{
		final TransitionToolLoginPage antonovLoginPage = new TransitionToolLoginPage()
		{

			@Override
			protected void validateCredentials(final String username, final String password, final AuthenticationCallback callback)
			{
				// Only the user name is trimmed, so " admin " is sent as "admin", while the
				// password is sent exactly as typed.
				Util.getAntonovProxy().login(username.trim(), password, new AsyncCallback<UserLoginStatus>()
				{
					@Override
					public void onFailure(final Throwable caught)
					{
						// We have received an exception. Inform the user
						MessageBoxUtil.showErrorDialog(messages.unexpectError());
						loginButton.setEnabled(true);
					}

					@Override
					public void onSuccess(final UserLoginStatus result)
					{
						// Only ADMINISTRATOR reaches `callback.onSuccess`. NON_ADMINISTRATOR and
						// GUEST get their own messages, and any other status falls into the
						// generic invalid-credentials message.
						switch (result)
						{
							case ADMINISTRATOR:
								// The login button is not re-enabled on this path, since
								// authentication has completed.
								callback.onSuccess();
								break;

							case NON_ADMINISTRATOR:
								MessageBoxUtil.showErrorDialog(messages.userNotPartOfAdminGroup(username));
								loginButton.setEnabled(true);
								break;

							case GUEST:
								MessageBoxUtil.showErrorDialog(messages.userIsGuest(username));
								loginButton.setEnabled(true);
								break;

							default:
								MessageBoxUtil.showErrorDialog(messages.loginInvalidCredentials());
								loginButton.setEnabled(true);
								break;
						}
					}
				});
			}
		};
		antonovLoginPage.show();
	}

}
