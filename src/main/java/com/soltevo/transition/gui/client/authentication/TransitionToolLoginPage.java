/*
 * Shows a full-window login dialog that authenticates a user and then builds the application.
 * performAuthentication first asks validateExistingCredentials to check credentials the user may
 * already hold, and only when that fails does it store the caller's callback, fire a
 * ShowLoginPageEvent and show the dialog. Rendering puts a splash-and-form view and a header row
 * into a table layout and re-centres the form whenever the browser window is resized. Clicking the
 * login button or pressing Enter in the password field runs onLoginButtonClick. That method checks
 * the form, disables the button and passes the typed credentials to the subclass's
 * validateCredentials; on success it registers the user name, hides the dialog, builds the
 * application and resumes the stored callback.
 */
package com.soltevo.transition.gui.client.authentication;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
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
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

import java.util.List;

/**
 * Subclasses must implement validateCredentials and may override validateExistingCredentials,
 * whose default always reports failure so that the dialog is shown.
 */
public abstract class TransitionToolLoginPage extends Dialog implements Authenticator {
    /**
     * Default width of input fields
     */
    private static final int DEFAULT_TEXT_FIELD_WIDTH = 240;
    /**
     * Shared by every input field built here, together with DEFAULT_TEXT_FIELD_WIDTH, so all
     * inputs have the same size.
     */
    private static final int DEFAULT_TEXT_FIELD_HEIGHT = 35;
    /**
     * Created through GWT deferred binding; supplies the username, password, login button and
     * separator texts.
     */
    protected final LoginPageMessages messages = (LoginPageMessages) GWT.create(LoginPageMessages.class);

    /**
     * The dialog title.
     */
    protected String title;

    protected String helpLink;

    protected TextField<String> serverField;

    protected NumberField portField;

    protected TextField<String> usernameField;

    protected TextField<String> passwordField;

    /**
     * The call back function.
     */
    protected AuthenticationCallback authenticationCallback;

    /**
     * Login button.
     */
    protected Button loginButton;

    /**
     * The root container for the page contents.
     */
    protected LayoutContainer loginView;

    protected LayoutContainer headerView;

    /**
     * Login FormView.
     */
    protected NwfFormPanel loginForm;

    /**
     * debug id suffix for those elements without a debug id.
     */
    protected String debugId = "-DEBUG-ID-NOT-SET";

    /**
     * Supplies the application-specific texts: the application name used in the default title, the
     * login information line, the Java version warning and the two header links.
     */
    private final TransitionMessages transitionMessages = (TransitionMessages) GWT.create(TransitionMessages.class);

    /**
     * default constructor
     */
    public TransitionToolLoginPage() {
        // Configure the dialog
        setResizable(false);
        setClosable(false);
        setFrame(false);
        setHeaderVisible(false);
        // Removes the dialog's default buttons, because the page adds its own login button inside
        // the form.
        getButtonBar().removeAll();
        setDraggable(false);
        setShadow(false);
        addStyleName("login-page");

        // The fields are built in the constructor rather than during rendering, so setUsername,
        // setPassword and the validator setters can be called before the dialog is first shown.
        serverField = createEngineHostnameIPField();
        portField = getEnginePortField();
        usernameField = createUsernameField();
        passwordField = createPasswordField();
        // Default title. createLoginForm reads this field only when the form is built during
        // rendering, so setTitle takes visible effect only if it is called before the first
        // render.
        title = transitionMessages.applicationName() + " " + ClientUtils.getVersion();
    }

    /**
     * Set the window title.
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set the feature list for this login page. No op in this implementation.
     *
     * @param featureList
     * @deprecated No Operation for this implementation.
     */
    @Deprecated
    public void setFeatureList(List<String> featureList) {
        // No op
    }

    /**
     * @param helpLink
     */
    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    /**
     * Get the entered username.
     *
     * @return
     */
    public String getUsername() {
        return usernameField.getValue();
    }

    /**
     * Set the default username for this page.
     *
     * @param userName
     */
    public void setUsername(String userName) {
        // Pre-fills the username field; it can be called before rendering because the field
        // already exists.
        usernameField.setValue(userName);
    }

    /**
     * @param validator to validate username.
     */
    public void setUsernameValidator(Validator validator) {
        usernameField.setValidator(validator);
    }

    /**
     *
     * @return
     */
    public String getPassword() {
        return passwordField.getValue();
    }

    /**
     *
     * @param password
     */
    public void setPassword(String password) {
        passwordField.setValue(password);
    }

    /**
     * @param validator to validate password.
     */
    public void setPasswordValidator(Validator validator) {
        passwordField.setValidator(validator);
    }

    @Override
    public void performAuthentication(final AuthenticationCallback callback) {
        // First, try to validate any existing credentials the user may have. If the
        // credentials are valid, we're done. If not, show the login dialog.
        AuthenticationCallback existingCredentialsCallback = new AuthenticationCallback() {
            // Credentials already held are valid, so the caller continues without the dialog ever
            // being shown.
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            // The Throwable is ignored here, and the default validateExistingCredentials passes
            // null. Storing the callback lets onLoginButtonClick resume the caller after a later
            // successful login.
            @Override
            public void onFailure(Throwable caught) {
                // Show the login dialog
                authenticationCallback = callback;
                AppEventBus.get().fireEvent(new ShowLoginPageEvent());
                show();
            }
        };

        validateExistingCredentials(existingCredentialsCallback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRender(Element parent, int index) {
        super.onRender(parent, index);

        // The dialog's outer table; updateLayout adds loginView and then headerView as its cells.
        TableLayout tableLayout = new TableLayout(3);
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        tableLayout.setCellVerticalAlign(Style.VerticalAlignment.TOP);
        setLayout(tableLayout);

        // default Top padding used for main content panel.
        this.setStyleAttribute("padding-top", "15px");
        // default left padding added to maintain a left margin.
        this.setStyleAttribute("padding-left", "5px");

        createLoginView();
        createHeaderView();


        // Sizes the dialog to the whole browser client area before the first layout, and the
        // resize handler below keeps it that way.
        setSize(Window.getClientWidth(), Window.getClientHeight());
        updateLayout();

        Window.addResizeHandler(new ResizeHandler() {
            @Override
            public void onResize(ResizeEvent event) {
                setSize(event.getWidth(), event.getHeight());
                updateLayout();
            }
        });
    }

    /**
     * Shared by the first render and every resize. If the two views are already children they are
     * removed first, so adding them again does not duplicate them, and loginView always stays
     * ahead of headerView.
     */
    void updateLayout() {
        if (loginView.getParent() == this) {
            remove(loginView);
            remove(headerView);
        }

        int topStyleAttribute = 192;
        // Centres a block assumed to be 450 pixels wide. For example, a client width of 1450 gives
        // 0.5 * (1450 - 450) = 500px of left padding. A window narrower than 450 gives a negative
        // value.
        int leftStyleAttribute = (int) (0.5 * (Window.getClientWidth() - 450));

        loginView.setStyleAttribute("padding-top", topStyleAttribute + "px");
        loginView.setStyleAttribute("padding-left", leftStyleAttribute + "px");
        add(loginView);
        add(headerView);

        layout();
    }

    /**
     * @return
     */
    protected Widget createLoginView() {
        // Three cells in a row: the cropped splash image, the separator image and the login form.
        loginView = new LayoutContainer();
        TableLayout tableLayout = new TableLayout(3);
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        loginView.setLayout(tableLayout);

        loginView.add(new Image(VendorBundle.INSTANCE.splashCropped()));
        loginView.add(new Image(VendorBundle.INSTANCE.splashSeparator()));
        loginView.add(createLoginForm());
        return loginView;
    }

    /**
     * Create the login UI.
     */
    protected Widget createLoginForm() {

        LayoutContainer loginFormContainer = new LayoutContainer();
        // Two columns, 320px wide. The labels get a 1% width, so the field column takes the
        // remaining space, and the title and button span both columns.
        TableLayout tl = new TableLayout(2);
        tl.setWidth("320px");
        tl.setCellPadding(0);
        tl.setCellSpacing(0);
        loginFormContainer.setLayout(tl);

        Html titleWidget = new Html(title);
        titleWidget.setStyleName("login-page-title");
        // The id is built from debugId as it stands when the form is created, so the prefix must
        // be set before rendering for it to apply here.
        titleWidget.ensureDebugId(debugId + "-title");
        TableData tblDataTitle = new TableData();
        tblDataTitle.setColspan(2);
        loginFormContainer.add(titleWidget, tblDataTitle);

        Html lbl = new Html(messages.username());
        TableData tblData = new TableData();
        tblData.setStyleName("login-page-username");
        tblData.setWidth("1%");
        tblData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        loginFormContainer.add(lbl, tblData);
        usernameField.focus();
        tblData = new TableData();
        tblData.setStyleName("login-page-username");
        tblData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        loginFormContainer.add(usernameField, tblData);

        lbl = new Html(messages.password());
        tblData = new TableData();
        tblData.setStyleName("login-page-password");
        tblData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        tblData.setWidth("1%");
        loginFormContainer.add(lbl, tblData);

        tblData = new TableData();
        tblData.setStyleName("login-page-password");
        tblData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        loginFormContainer.add(passwordField, tblData);

        // Login button
        loginButton = new Button(messages.loginButton());
        loginButton.setWidth("145px");
        loginButton.setHeight("32px");
        loginButton.ensureDebugId("login");
        loginButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onLoginButtonClick();
            }
        });
        tblData = new TableData();
        tblData.setColspan(2);
        tblData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        loginFormContainer.add(loginButton, tblData);
        Html loginPagePlaceHolder = new Html(transitionMessages.loginInformation());
        loginPagePlaceHolder.setStyleAttribute("margin-top", "10px");
        // The form panel wraps the field table. onLoginButtonClick calls its isValid to check the
        // fields it contains.
        loginForm = new NwfFormPanel();
        loginForm.setPadding(0);
        loginForm.setBodyBorder(false);
        loginForm.add(loginFormContainer);
        loginForm.add(loginPagePlaceHolder);

        // Show a warning when the client Java version differs from the supported one.
        String javaVer = ClientUtils.getJavaVersion();
        // Any version string other than this exact value, ignoring case, shows the warning. A null
        // version shows nothing.
        if (javaVer != null && !javaVer.equalsIgnoreCase("1.8.0_331")) {
            // Splits on either "_" or ".". For example, "1.7.0_80" gives ["1","7","0","80"], which
            // has four parts and is treated as the legacy format, so "7" and "80" are passed.
            // "11.0.2" gives three parts, so "11" and an empty string are passed.
            String[] javaVerSplit = javaVer.split("_|\\.");
            boolean legacyFormat = javaVerSplit.length > 3;
            Html loginPagePlaceHolder2 = new Html(transitionMessages.unsupportedJavaVersion(
                    legacyFormat ? javaVerSplit[1] : javaVerSplit[0], legacyFormat ? javaVerSplit[3] : ""));
            loginPagePlaceHolder2.setStyleAttribute("marginTop", "20px");
            loginPagePlaceHolder2.setStyleAttribute("font-weight", "bold");
            loginPagePlaceHolder2.setStyleAttribute("color", "red");
            loginForm.add(loginPagePlaceHolder2);
        }
        return loginForm;
    }

    /**
     * @return
     */
    protected Widget createHeaderView() {
        // Header strip 38px tall with three cells: the first link, a separator and the help link.
        headerView = new LayoutContainer(new TableLayout(3));
        headerView.setStyleName("login-page-header");
        headerView.setHeight(38);

        Html dataLabel = new Html(transitionMessages.netappLink());
        // Like the title, this id uses the debugId value current at build time.
        dataLabel.ensureDebugId(debugId + "-nowLink");
        headerView.add(dataLabel);
        dataLabel = new Html(messages.separator());
        dataLabel.setStyleName("login-page-header-separator");
        headerView.add(dataLabel);
        dataLabel = new Html(transitionMessages.helplink());
        dataLabel.ensureDebugId(debugId + "-helpLink");
        headerView.add(dataLabel);

        return headerView;
    }

    /**
     * Create the username field
     *
     * @return
     */
    private TextField<String> createUsernameField() {
        TextField<String> textField = new TextField<String>();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        textField.ensureDebugId("username");
        // A blank username makes loginForm.isValid fail, so onLoginButtonClick returns before
        // sending any request.
        textField.setAllowBlank(false);
        return textField;
    }

    /**
     * Create the Engine host name/ IP field
     *
     * @return
     */
    private TextField<String> createEngineHostnameIPField() {
        TextField<String> textField = new TextField<String>();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        // Blank is allowed; the empty text is only a placeholder shown in the field and is not
        // supplied as a value.
        textField.setAllowBlank(true);
        textField.setEmptyText("localhost");
        return textField;
    }

    /**
     * get the Engine Port field
     *
     * @return
     */
    private NumberField getEnginePortField() {
        NumberField numberField = new NumberField();
        numberField.setStyleName("login-page-text-field");
        numberField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        numberField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        numberField.setAllowBlank(true);
        numberField.setEmptyText("8080");
        // Only non-negative whole numbers pass this field's validation.
        numberField.setAllowDecimals(false);
        numberField.setAllowNegative(false);
        return numberField;
    }

    private TextField<String> createPasswordField() {
        TextField<String> psdField = new TextField<String>();
        psdField.setStyleName("login-page-text-field");
        psdField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        psdField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        psdField.ensureDebugId("password");
        // Unlike the username, an empty password passes form validation and is sent as is.
        psdField.setAllowBlank(true);
        psdField.setPassword(true);
        psdField.addKeyListener(new KeyListener() {

            @Override
            public void componentKeyPress(ComponentEvent event) {
                // Enter goes through the same path as a click, so form validation and button
                // disabling apply to it too.
                if (event.getKeyCode() == KeyCodes.KEY_ENTER) {
                    // Enter key pressed, do the same thing as if Login was clicked.
                    onLoginButtonClick();
                }
            }
        });
        return psdField;
    }

    /**
     * Called from the login button and from Enter in the password field. The actual check is
     * delegated to the subclass, and both outcomes arrive through the anonymous callback below.
     */
    protected void onLoginButtonClick() {
        if (!loginForm.isValid(false)) {
            // Don't allow the login button to be clicked if the form isn't completed
            return;
        }

        // Disable the button so we don't send multiple requests to the server
        loginButton.setEnabled(false);

        validateCredentials(usernameField.getValue(), passwordField.getValue(), new AuthenticationCallback() {

            @Override
            public void onSuccess() {

                // Re-enabled before hiding, so the button is usable if the dialog is shown again.
                loginButton.setEnabled(true);
                // Make the user name available to the rest of the application
                Registry.register("USERID", usernameField.getValue());
                hide();

                // Build the application.
                ClientUtils.buildSevenModeTransitionApplication();
                // Null when the dialog was shown without going through the failure path of
                // performAuthentication.
                if (authenticationCallback != null) {
                    authenticationCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                loginButton.setEnabled(true);
                ErrorDetails details = null;
                // ErrorDetails failures are shown as they are. Other non-response failures are
                // wrapped in DefaultErrorDetails; both paths end in the ErrorDialog.
                if (caught instanceof ErrorDetails) {
                    details = (ErrorDetails) caught;
                } else if (caught instanceof ResponseException) {
                    int statusCode = ((ResponseException) caught).getStatusCode();
                    // A status outside 100 to 599, such as 0, shows the raw message in a browser
                    // alert. A status inside that range returns without any dialog.
                    if (statusCode < 100 || statusCode >= 600) {
                        // Problem attempting to connect
                        Window.alert(caught.getMessage());
                        return;
                    }
                    else{
                        return;
                    }
                } else {
                    details = new DefaultErrorDetails(caught, null);
                }
                new ErrorDialog(details).show();
            }
        });
    }

    /**
     * Attempt to validate the current credentials.
     *
     * @param callback
     */
    protected void validateExistingCredentials(AuthenticationCallback callback) {
        // Override this method and validate the current credentials.
        callback.onFailure(null);
    }

    /**
     * Attempt to validate the user credentials.
     *
     * @param username
     * @param password
     * @param callback
     */
    protected abstract void validateCredentials(String username, String password, AuthenticationCallback callback);

    /**
     * Sets the prefix used by the title and header link ids and renames both input fields at once.
     * The title and link ids built during rendering use this prefix only if this method runs
     * before the first render.
     */
    @Override
    protected void onEnsureDebugId(String baseID) {
        super.onEnsureDebugId(baseID);
        debugId = baseID;
        usernameField.ensureDebugId(baseID + "-username");
        passwordField.ensureDebugId(baseID + "-passoword");
    }
}
