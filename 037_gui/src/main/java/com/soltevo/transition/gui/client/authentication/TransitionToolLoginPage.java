package com.soltevo.transition.gui.client.authentication;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.mvc.Dispatcher;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.authentication.AuthenticationCallback;
import com.soltevo.nwf.client.authentication.Authenticator;
import com.soltevo.nwf.client.communication.ResponseException;
import com.soltevo.nwf.client.eventbus.AppEventBus;
import com.soltevo.nwf.client.userinterface.application.vendor.VendorBundle;
import com.soltevo.nwf.client.userinterface.authentication.LoginPageMessages;
import com.soltevo.nwf.client.userinterface.authentication.ShowLoginPageEvent;
import com.soltevo.nwf.client.userinterface.error.ErrorDialog;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.nwf.shared.error.DefaultErrorDetails;
import com.soltevo.nwf.shared.error.ErrorDetails;
import com.soltevo.transition.gui.client.controller.ApplicationController;
import com.soltevo.transition.gui.client.controller.ContentController;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.HomeViewImpl;
import com.soltevo.transition.gui.client.views.HomeViewImplDevEnv;

import java.util.List;

/**
 * Simple, no frills implementation of a login page.
 * 
 * If your application uses an authentication mechanism that is not a simple
 * username/password lookup you or would like to have a more custom login page,
 * you can override this page to override the default functionality or
 * implement a completely new {@link Authenticator}
 */
public abstract class TransitionToolLoginPage extends Dialog implements
		Authenticator {

	private static final int DEFAULT_TEXT_FIELD_WIDTH = 240;

	private static final int DEFAULT_TEXT_FIELD_HEIGHT = 35;

	protected final LoginPageMessages messages = (LoginPageMessages) GWT
			.create(LoginPageMessages.class);

	private Dispatcher dispatcher;

	protected String title;

	protected String helpLink;

	/** Input field for engine hostname/IP */
	protected TextField<String> serverField;

	/** Input field for engine port */
	protected NumberField portField;

	/** Input field for username */
	protected TextField<String> usernameField;

	/** Input field for password */
	protected TextField<String> passwordField;

	/** Used to inform of authentication results */
	protected AuthenticationCallback authenticationCallback;

	/** Invokes the log in process */
	protected Button loginButton;

	/** The login view */
	protected LayoutContainer loginView;

	/** Header view, NetApp link, <separator>, help link */
	protected LayoutContainer headerView;

	/** The login form panel. */
	protected NwfFormPanel loginForm;

	/** Base debuggable ID for this window */
	protected String debugId = "-DEBUG-ID-NOT-SET";

	/**
	 * Messages for the Transition Product.
	 */

	private final TransitionMessages transitionMessages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	/**
	 * Constructor
	 */
	public TransitionToolLoginPage() {

		// The dialog is turned into a fixed, borderless, full-window page with no buttons of its
		// own. Its own login button takes their place.
		this.setResizable(false);
		this.setClosable(false);
		this.setFrame(false);
		this.setHeaderVisible(false);
		this.getButtonBar().removeAll();
		this.setDraggable(false);
		this.setShadow(false);
		addStyleName("login-page");

		// The server and port fields are created here but never placed in the layout, so only the
		// username and password fields are shown.
		serverField = createEngineHostnameIPField();
		portField = getEnginePortField();
		usernameField = createUsernameField();
		passwordField = createPasswordField();
		// The title is fixed at construction time. A version set later in ClientUtils will not
		// appear unless setTitle is called before rendering.
		title = transitionMessages.applicationName() + " "
				+ ClientUtils.getVersion();
	}

	/**
	 * Constructs title with simply plain text
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Deprecated
	public void setFeatureList(List<String> featureList) {
	}

	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}

	/**
	 * Returns the current value of the username text field.
	 */
	public String getUsername() {
		return (String) usernameField.getValue();
	}

	/**
	 * Sets the value of the username text field.
	 */
	public void setUsername(String userName) {
		usernameField.setValue(userName);
	}

	/**
	 * Sets the username field validator.
	 * 
	 * @param validator
	 *            the username field validator to use
	 */
	public void setUsernameValidator(Validator validator) {
		usernameField.setValidator(validator);
	}

	/**
	 * Returns the current value of the password text field.
	 */
	public String getPassword() {
		return (String) passwordField.getValue();
	}

	/**
	 * Sets the value of the password text field.
	 */
	public void setPassword(String password) {
		passwordField.setValue(password);
	}

	/**
	 * Sets the password field validator.
	 * 
	 * @param validator
	 *            the password field validator to use
	 */
	public void setPasswordValidator(Validator validator) {
		passwordField.setValidator(validator);
	}

	public void performAuthentication(final AuthenticationCallback callback) {

		// Adapts the result of the existing-session check. On failure, the outer callback is
		// stored for later and the login page is shown.
		final AuthenticationCallback existingCredentialsCallback = new AuthenticationCallback() {
			@Override
			public void onSuccess() {
				callback.onSuccess();
			}

			@Override
			public void onFailure(final Throwable throwable) {
				authenticationCallback = callback;
				AppEventBus.get().fireEvent(new ShowLoginPageEvent());
				show();
			}
		};

		// With the default implementation this always fails at once, so the login page is always
		// displayed.
		validateExistingCredentials(existingCredentialsCallback);
	}

	/**
	 * Performs authentication against the username and password once the
	 * 'Log in' button is clicked. This method <b>MUST</b> call callback.
	 * onSuccess() on success or callback.onFailure() on failure, one of which
	 * will restore the window back to a state where it is possible to attempt
	 * credentials again.
	 * 
	 */
	protected abstract void validateCredentials(String userName,
			String password, AuthenticationCallback callback);

	/**
	 * Override the validateExistingCredentials method to attempt to validate
	 * them against an existing session, like from a cookie or other appropriate
	 * technique. The default implementation immediately fails and falls back to
	 * the log in page.
	 * 
	 * NOTE: It is not necessary to override this method if your validator
	 * examines the session for the validity of the stored username and
	 * password. In that case, you can simply place your logic in the
	 * validateCredentials method.
	 */
	protected void validateExistingCredentials(
			AuthenticationCallback callback) {

		// Just immediately fail.
		callback.onFailure(null);
	}

	/**
	 * Builds the user interface.
	 */
	public void onRender(Element target, int index) {

		super.onRender(target, index);

		TableLayout tableLayout = new TableLayout(3);
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		tableLayout.setCellVerticalAlign(Style.VerticalAlignment.TOP);
		setLayout(tableLayout);
		setStyleAttribute("white-space", "nowrap");

		createLoginView();
		createHeaderView();

		// The margins of 10 and 30 pixels keep the initial size inside the browser window. Later
		// resizes use the full window size instead.
		setSize(Window.getClientWidth() - 10, Window.getClientHeight() - 30);
		updateLayout();

		// Be sure to add the handler only after the view has been
		// completely rendered.
		Window.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(ResizeEvent event) {
				setSize(event.getWidth(), event.getHeight());
				updateLayout();
			}
		});
	}

	/**
	 * Removes and re-adds both views so the new padding takes effect in the table layout. The
	 * first call has nothing to remove.
	 */
	void updateLayout() {

		// Determine the screen dimensions and calculate the proper boundaries
		if (loginView.getParent() == this) {
			remove(loginView);
			remove(headerView);
		}

		// center the login form
		int left = (int) (0.5f * (Window.getClientWidth() - 450));
		int top = 192;
		loginView.setStyleAttribute("padding-top", top + "px");
		loginView.setStyleAttribute("padding-left", left + "px");

		add(loginView);
		add(headerView);

		layout();
	}

	protected Widget createLoginView() {

		loginView = new LayoutContainer();
		TableLayout tableLayout = new TableLayout(3);
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		loginView.setLayout(tableLayout);

		loginView.add(new Image(VendorBundle.INSTANCE.splashCropped()));
		loginView.add(createLoginForm());

		return loginView;
	}

	protected Widget createLoginForm() {

		// Layout container and table
		LayoutContainer container = new LayoutContainer();
		TableLayout tableLayout = new TableLayout(2);
		tableLayout.setWidth("320px");
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		container.setLayout(tableLayout);

		// Add title
		Html html = new Html(title);
		html.setStyleName("login-page-title");
		html.ensureDebugId(debugId + "-title");
		TableData tableData = new TableData();
		tableData.setColspan(2);
		container.add(html, tableData);

		// Add username label
		html = new Html(messages.username());
		tableData = new TableData();
		tableData.setStyleName("login-page-username");
		tableData.setWidth("1%");
		tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		container.add(html, tableData);

		// Focus is requested while the form is still being built. The field may not be attached
		// yet at this point.
		usernameField.focus();

		// Add username field
		tableData = new TableData();
		tableData.setStyleName("login-page-username");
		tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		container.add(usernameField, tableData);

		// Add password label
		html = new Html(messages.password());
		tableData = new TableData();
		tableData.setStyleName("login-page-password");
		tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		tableData.setWidth("1%");
		container.add(html, tableData);

		// Add password field
		tableData = new TableData();
		tableData.setStyleName("login-page-password");
		tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		container.add(passwordField, tableData);

		// Add login button
		loginButton = new Button(messages.loginButton());
		loginButton.setWidth("145px");
		loginButton.setHeight("32px");
		loginButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onLoginButtonClick();
			}
		});
		loginButton.ensureDebugId(debugId + "-loginButton");

		tableData = new TableData();
		tableData.setColspan(2);
		tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		container.add(loginButton, tableData);

		// Add Login Information
		Html loginPagePlaceHolder;
		loginPagePlaceHolder = new Html(
				transitionMessages.loginInformation());
		loginPagePlaceHolder.setStyleAttribute("margin-top", "10px");

		// Form panel
		loginForm = new NwfFormPanel();
		loginForm.setPadding(0);
		loginForm.setBodyBorder(false);
		loginForm.add(container);
		loginForm.add(loginPagePlaceHolder);

		return loginForm;
	}

	protected Widget createHeaderView() {
		headerView = new LayoutContainer(new TableLayout(5));
		headerView.setStyleName("login-page-header");
		headerView.setHeight(38);

		Html html = new Html(messages.netappLink());
		html.ensureDebugId(debugId + "-nowLink");
		headerView.add(html);

		html = new Html(messages.separator());
		html.setStyleName("login-page-header-separator");
		headerView.add(html);

		// A null message falls back to the library's default help link. A non-null message always
		// overrides it.
		helpLink = transitionMessages.helplink();
		if (helpLink == null) {
			html = new Html(messages.helpLink());
		} else {
			html = new Html(helpLink);
		}

		html.ensureDebugId(debugId + "-helpLink");
		headerView.add(html);

		return headerView;
	}

	private TextField<String> createUsernameField() {
		TextField<String> textField = new TextField<String>();
		textField.setStyleName("login-page-text-field");
		textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
		textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
		// Only the username must be non-blank. The password is allowed to be empty.
		textField.setAllowBlank(false);
		return textField;
	}

	private TextField<String> createEngineHostnameIPField() {
		TextField<String> textField = new TextField<String>();
		textField.setStyleName("login-page-text-field");
		textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
		textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
		textField.setAllowBlank(true);
		textField.setEmptyText("localhost");
		return textField;
	}

	private NumberField getEnginePortField() {
		NumberField numberField = new NumberField();
		numberField.setStyleName("login-page-text-field");
		numberField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
		numberField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
		numberField.setAllowBlank(true);
		numberField.setEmptyText("8080");
		numberField.setAllowDecimals(false);
		numberField.setAllowNegative(false);
		return numberField;
	}

	private TextField<String> createPasswordField() {
		TextField<String> textField = new TextField<String>();
		textField.setStyleName("login-page-text-field");
		textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
		textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
		textField.setAllowBlank(true);
		textField.setPassword(true);
		textField.addKeyListener(new KeyListener() {

			public void componentKeyPress(ComponentEvent event) {
				// Pressing Enter in the password field follows the same path as clicking the
				// button, including the validation check.
				if (event.getKeyCode() == KeyCodes.KEY_ENTER) {
					onLoginButtonClick();
				}
			}
		});

		return textField;
	}

	/**
	 * Handles the log in button click event. It only calls
	 * validateCredentials() if the username and password fields are valid.
	 */
	protected void onLoginButtonClick() {

		// The whole form is validated, which covers the username's non-blank rule and any
		// validators that were set.
		if (!loginForm.isValid(false)) {
			return;
		}

		// Disabled to prevent a second submission while the check is running. Each callback path
		// re-enables it.
		loginButton.setEnabled(false);
		validateCredentials((String) usernameField.getValue(),
				(String) passwordField.getValue(), new AuthenticationCallback() {

					@Override
					public void onFailure(final Throwable throwable) {

						loginButton.setEnabled(true);

						ErrorDetails errorDetails;

						if (throwable instanceof ErrorDetails) {
							errorDetails = (ErrorDetails) throwable;

						} else if (throwable instanceof ResponseException) {
							final ResponseException exception = (ResponseException) throwable;

							// Only status codes outside the range 100 to 599 show an alert. Codes
							// inside that range return silently, with no dialog.
							if (exception.getStatusCode() < 100
									|| exception.getStatusCode() >= 600) {
								Window.alert(throwable.getMessage());
							}
							return;

						} else {
							errorDetails = new DefaultErrorDetails(throwable,
									null);
						}
						new ErrorDialog(errorDetails).show();
					}

					@Override
					public void onSuccess() {
						loginButton.setEnabled(true);
						// The username is stored under USERID before the application is built, so
						// the controllers can read it.
						Registry.register("USERID", usernameField.getValue());
						buildApp();
						// The dialog is hidden only after the main application has been built.
						hide();
						if (authenticationCallback != null) {
							authenticationCallback.onSuccess();
						}
					}
				});
	}

	private void buildApp() {
		dispatcher = Dispatcher.get();
		// Controllers must be registered before Init is dispatched, or they will not receive the
		// event.
		dispatcher.addController(new ApplicationController());
		dispatcher.addController(new ContentController());
		dispatcher.dispatch(ApplicationEvents.Init);
		EntryModel entry = null;
		// Which home view is used depends on the flag stored from the version response. It is
		// false if that call failed.
		if (ClientUtils.isDevelopmentEnv()) {
			entry = new EntryModel("Home", new HomeViewImplDevEnv(), false);
		} else {
			entry = new EntryModel("Home", new HomeViewImpl(), false);
		}
		TabPanelController.goTo(entry);
	}

	@Override
	protected void onEnsureDebugId(String baseID) {
		super.onEnsureDebugId(baseID);

		// Saved so that widgets created later during rendering can build their own IDs from it.
		// Until this runs, they use the default placeholder.
		debugId = baseID; // save this for later
		usernameField.ensureDebugId(baseID + "-username");
		passwordField.ensureDebugId(baseID + "-passoword");
	}
}
