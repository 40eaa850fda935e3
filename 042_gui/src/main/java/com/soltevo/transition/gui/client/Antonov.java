/*
 * GWT entry point that clears a page-level timeout flag and then shows a login dialog whose
 * credential check calls the remote login service. The anonymous AntonovLoginPage subclass
 * supplies validateCredentials. A true reply passes control to the page's callback. A false reply
 * or a transport failure shows an error box and re-enables the login button, which the page
 * disabled before the call.
 */
package com.soltevo.transition.gui.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nwf.client.authentication.AuthenticationCallback;
import com.soltevo.transition.gui.client.authentication.AntonovLoginPage;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;

/**
 * Added the user defined login module
 */
public class Antonov implements EntryPoint {
	
	@Override
    public final void onModuleLoad() {
        // Stores the string "false", not a boolean, on the window object before the dialog
        // appears. getUsertimeOut reads back whatever string was last stored.
        setUserTimeOut("false");
        AntonovLoginPage antonovLoginPage = new AntonovLoginPage() {
            @Override
            protected void validateCredentials(String username, String password, final AuthenticationCallback callback) {

                // Only the username is trimmed; the password is sent exactly as typed.
                Util.getAntonovProxy().login(username.trim(), password, new AsyncCallback<Boolean>() {
                        @Override
                        public void onFailure(Throwable caught) {
                            // Failure does not reach the page's callback, so the page's own error
                            // dialog is bypassed and this message box is used instead.
                            showErrorDialogDemo("Unexpected Error occurred");
                            // The page disabled the button before calling validateCredentials, so
                            // every path that does not log in must enable it again or the user
                            // cannot retry.
                            loginButton.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(Boolean result) { 
                            if (result) {
                                // Goes through the page's success handling, which registers the
                                // user, builds the app and hides the dialog.
                                callback.onSuccess();
                            } else {
                                showErrorDialogDemo("Invalid Credentials");
                                loginButton.setEnabled(true);
                            }
                        }
                    });
            }
        };
        
        antonovLoginPage.show();
    }
    
    public void showErrorDialogDemo(String errorDescription) {
        final DefaultMessageBox alertMessageBox = new DefaultMessageBox("Error", errorDescription, true);
        alertMessageBox.show();
    }
    
    /**
     * added javascript method to disable time out.
     * @param flag
     */
    public static native void setUserTimeOut(String flag) /*-{
                                                          $wnd.timeout = flag;
                                                          
                                                          }-*/;
    
    /**
     * Returns the raw window property, which is the string most recently passed to setUserTimeOut.
     */
    public static native String getUsertimeOut() /*-{
                                                 return $wnd.timeout;
                                                 
                                                 
                                                 }-*/;
    
}
