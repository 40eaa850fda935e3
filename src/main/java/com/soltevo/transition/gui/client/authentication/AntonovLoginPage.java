/*
 * Full-window login dialog: the constructor creates the input fields, and rendering lays out a
 * login view (splash image plus form) beside a header with links. performAuthentication first asks
 * validateExistingCredentials whether a session already exists; on failure it stores the caller's
 * callback and shows the dialog. The login button or Enter in the password field checks the form,
 * then hands the username and password to the subclass's validateCredentials. On success the
 * username goes into the Registry, the application's controllers and home page are built, the
 * dialog hides and the stored callback is notified. createLoginView and createHeaderView must run
 * before updateLayout, which re-adds both views on every window resize.
 */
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
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.HomeViewImpl;

import java.util.List;

/**
 * Subclasses supply the credential check through validateCredentials and may override
 * validateExistingCredentials and the field factories.
 */
public abstract class AntonovLoginPage extends Dialog implements Authenticator {

    /**
     * Pixel size applied to every text and number field built by the factory methods below.
     */
    private static final int DEFAULT_TEXT_FIELD_WIDTH = 240;
    private static final int DEFAULT_TEXT_FIELD_HEIGHT = 35;    
    
    protected final LoginPageMessages messages = GWT.create(LoginPageMessages.class);
    private Dispatcher dispatcher;
    protected String title;
    protected String helpLink;
    protected TextField<String> serverField;
    protected NumberField portField;
    protected TextField<String> usernameField;
    protected TextField<String> passwordField;
    protected AuthenticationCallback authenticationCallback;
    protected Button loginButton;
    protected LayoutContainer loginView;
    protected LayoutContainer headerView;
    protected NwfFormPanel loginForm;
    /**
     * Prefix for the debug ids of the title, login button and header links, read when those
     * widgets are built at render time. Calling ensureDebugId before render therefore replaces
     * this placeholder in their ids as well.
     */
    protected String debugId = "-DEBUG-ID-NOT-SET";
    
    private final TransitionMessages transitionMessages = GWT.create(TransitionMessages.class);

    /**
     * Default constructor.
     */
    public AntonovLoginPage() {
        // Strips the dialog chrome (header, buttons, shadow, dragging, closing) so it acts as a
        // plain full-page panel.
        setResizable(false);
        setClosable(false);
        setFrame(false);
        setHeaderVisible(false);
        getButtonBar().removeAll();
        setDraggable(false);
        setShadow(false);
        addStyleName("login-page");
                
        // Fields are created here rather than at render so that setUsername, setPassword and the
        // validator setters work before the dialog is shown. Because the overridable factories run
        // inside this constructor, a subclass override executes before that subclass's own field
        // initialisers.
        serverField = createEngineHostnameIPField();
        portField = getEnginePortField();
        usernameField = createUsernameField();
        passwordField = createPasswordField();
        // Default title; setTitle only takes effect if called before render, since createLoginForm
        // copies the title into an Html widget then.
        title = transitionMessages.applicationName() + " " + transitionMessages.versionNumber();
    }
    
    /**
     * Sets the title of the application login.
     * @param title the title
     */
    public void setTitle(final String title) {
        this.title = title;
    }    

    /**
     * Intentionally does nothing.
     * @param featureList the feature list
     */
    @Deprecated
    public void setFeatureList(final List<String> featureList) {
        
    }
    
    /**
     * Sets the help-link.
     * @param helpLink the help-link
     */
    public void setHelpLink(final String helpLink) {
        this.helpLink = helpLink;
    }

    public String getUsername() {
        return usernameField.getValue();
    }

    public void setUsername(final String userName) {
        usernameField.setValue(userName);
    }

    public void setUsernameValidator(final Validator validator) {
        usernameField.setValidator(validator);
    }

    public String getPassword() {
        return passwordField.getValue();
    }

    public void setPassword(final String password) {
        passwordField.setValue(password);
    }

    public void setPasswordValidator(final Validator validator) {
        passwordField.setValidator(validator);
    }

    /**
     * Wraps the caller's callback so that an existing session skips the dialog entirely, while any
     * failure shows the login page instead of reporting an error.
     */
    public void performAuthentication(final AuthenticationCallback callback) {
        AuthenticationCallback existingCredentialsCallback = new AuthenticationCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(final Throwable throwable) {
                // Saved so that a later successful interactive login in onLoginButtonClick can
                // complete this request.
                authenticationCallback = callback;
                AppEventBus.get().fireEvent(new ShowLoginPageEvent());
                // The throwable is ignored: every failure, including the null passed by the
                // default validateExistingCredentials, is treated as "no valid session".
                show();
            }
        };

        validateExistingCredentials(existingCredentialsCallback);
    }

    @Override
    public void onRender(final Element parent, final int index) {
        super.onRender(parent, index);

        // Three-column outer table; updateLayout places the login view and header view into its
        // cells.
        TableLayout tableLayout = new TableLayout(3);
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        tableLayout.setCellVerticalAlign(Style.VerticalAlignment.TOP);

        setLayout(tableLayout);
        setStyleAttribute("white-space", "nowrap");

        createLoginView();
        createHeaderView();

        // Initial size leaves 10 px horizontally and 30 px vertically; later resizes use the
        // event's width and height without these offsets.
        setSize(Window.getClientWidth() - 10, Window.getClientHeight() - 30);
        updateLayout();

        // Registered on every render, so each render adds another handler that resizes and re-lays
        // out this dialog.
        Window.addResizeHandler(new ResizeHandler() {
            @Override
            public void onResize(final ResizeEvent event) {
                setSize(event.getWidth(), event.getHeight());
                updateLayout();
            }
        });
    }

    /**
     * Called after render and on each window resize; loginView and headerView must already exist.
     */
    void updateLayout() {
        // Remove the views before adding them again, so they are not added twice on resize.
        if (loginView.getParent() == this) {
            // Both views are removed together, relying on them always being added as a pair below.
            remove(loginView);
            remove(headerView);
        }
        final int rightSidePanelWidth = 450;
        final int paddingTop = 192;
        // Centres a 450 px wide block horizontally, e.g. a client width of 1450 gives (1450 - 450)
        // / 2 = 500 px of left padding. A window narrower than 450 px gives a negative value.
        int paddingLeft = (int) (0.5f * (Window.getClientWidth() - rightSidePanelWidth));

        loginView.setStyleAttribute("padding-top", paddingTop + "px");
        loginView.setStyleAttribute("padding-left", paddingLeft + "px");

        add(loginView);
        add(headerView);
        layout();
    }

    protected Widget createLoginView() {
        loginView = new LayoutContainer();

        // The splash image and the login form share one row of this table.
        TableLayout loginViewTableLayout = new TableLayout(3);
        loginViewTableLayout.setCellPadding(0);
        loginViewTableLayout.setCellSpacing(0);
        loginView.setLayout(loginViewTableLayout);
        loginView.add(new Image(VendorBundle.INSTANCE.splashCropped()));
        loginView.add(createLoginForm());

        return loginView;
    }
    
    protected Widget createLoginForm() {
        // Create the container for the login form controls.
        LayoutContainer container = new LayoutContainer();
        // Fixed width of the two-column form table: labels on the left, fields on the right.
        final int loginViewWidth = 320;
        TableLayout loginViewTableLayout = new TableLayout(2);
        loginViewTableLayout.setWidth("" + loginViewWidth + "px");
        loginViewTableLayout.setCellPadding(0);
        loginViewTableLayout.setCellSpacing(0);
        container.setLayout(loginViewTableLayout);

        // Create Title
        Html html = new Html(title);
        html.setStyleName("login-page-title");
        html.ensureDebugId(debugId + "-title");

        // The title spans both columns so it sits above the label and field pairs.
        TableData tableData = new TableData();
        tableData.setColspan(2);
        container.add(html, tableData);

        // Create label for the username field.
        html = new Html(messages.username());

        tableData = new TableData();
        tableData.setStyleName("login-page-username");
        // A 1% cell width shrinks the label column to its content, leaving the rest for the field
        // column.
        tableData.setWidth("1%");
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        container.add(html, tableData);

        // Create the username field.
        usernameField.focus();
        tableData = new TableData();
        tableData.setStyleName("login-page-username");
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        container.add(usernameField, tableData);

        // Create label for the password field.
        html = new Html(messages.password());

        tableData = new TableData();
        tableData.setStyleName("login-page-password");
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        tableData.setWidth("1%");
        container.add(html, tableData);

        // Create the password field.
        tableData = new TableData();
        tableData.setStyleName("login-page-password");
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        container.add(passwordField, tableData);
        
        // Create the login button.
        loginButton = new Button(messages.loginButton());
        loginButton.setWidth("145px");
        loginButton.setHeight("32px");
        loginButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                onLoginButtonClick();
            }
        });
        loginButton.ensureDebugId(debugId + "-loginButton");

        tableData = new TableData();
        // Spans both columns and aligns right so the button sits under the fields.
        tableData.setColspan(2);
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        container.add(loginButton, tableData);
        Html loginPagePlaceHolder = new Html("<b>Please provide the username and password of the Windows " +
        		"<br />" +
        		"machine on which the 7-Mode Transition Tool is installed.</b>");
        loginPagePlaceHolder.setStyleAttribute("margin-top", "10px");
        
        // onLoginButtonClick validates through this panel, so the username and password fields are
        // placed inside it via the container.
        loginForm = new NwfFormPanel();
        loginForm.setPadding(0);
        loginForm.setBodyBorder(false);
        loginForm.add(container);
        loginForm.add(loginPagePlaceHolder);

        return loginForm;
    }

    protected Widget createHeaderView() {

        // Five-column header table; the three items added below fill the first three cells.
        headerView = new LayoutContainer(new TableLayout(5));

        headerView.setStyleName("login-page-header");
        headerView.setHeight(38);

        Html html = new Html(messages.netappLink());
        html.ensureDebugId(debugId + "-nowLink");
        headerView.add((Widget) html);

        html = new Html(messages.separator());
        html.setStyleName("login-page-header-separator");
        headerView.add((Widget) html);
        
        // Use the help link from the transition messages.
        helpLink = transitionMessages.helplink(); 
        html = new Html((helpLink == null) ? messages.helpLink() : helpLink);
        html.ensureDebugId(debugId + "-helpLink");
        headerView.add((Widget) html);

        return headerView;
    }

    protected TextField<String> createUsernameField() {
        TextField<String> textField = new TextField();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        // Username is mandatory, so the form-validity check in onLoginButtonClick stops a login
        // with an empty username, while the password field below allows blank.
        textField.setAllowBlank(false);
        return textField;
    }
    
    private TextField<String> createEngineHostnameIPField() {
        TextField<String> textField = new TextField();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        // Optional host field; the "localhost" empty text is only a visual hint, and getValue
        // stays empty when nothing is typed.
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
        
        // Restricts the optional port to non-negative whole numbers, with "8080" shown as a hint
        // only.
        numberField.setAllowDecimals(false);
        numberField.setAllowNegative(false);
        
        return numberField;
    }

    protected TextField<String> createPasswordField() {

        TextField<String> textField = new TextField();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        textField.setAllowBlank(true);
        textField.setPassword(true);

        // Enter in the password field follows the same path as clicking the login button,
        // including its validity check.
        textField.addKeyListener(new KeyListener() {
            @Override
            public void componentKeyPress(final ComponentEvent event) {
                if (event.getKeyCode() == KeyCodes.KEY_ENTER) {
                    onLoginButtonClick();
                }
            }
        });

        return textField;
    }

    protected void onLoginButtonClick() {
        // Any invalid field aborts the login before the button is disabled, so no request is made.
        if (!loginForm.isValid(false)) { // We don't want errors to show yet.
            return;
        }

        // The button stays disabled while the asynchronous check runs, which blocks repeated
        // submissions; both callback branches turn it back on.
        loginButton.setEnabled(false);
        validateCredentials(usernameField.getValue(), passwordField.getValue(), new AuthenticationCallback() {
            @Override
            public void onFailure(final Throwable throwable) {
                loginButton.setEnabled(true);

                // Three cases: an ErrorDetails throwable is shown as is; a ResponseException is
                // never shown in the dialog; anything else is wrapped in DefaultErrorDetails. For
                // a ResponseException only a status outside 100-599 (e.g. 0) raises a browser
                // alert, while a status such as 401 returns silently.
                ErrorDetails errorDetails = null;
                if (throwable instanceof ErrorDetails) {
                    errorDetails = (ErrorDetails) throwable;
                }
                else if (throwable instanceof ResponseException) {
                    // Alert the exception message only when the status code is outside the HTTP range.
                    final ResponseException rex = (ResponseException) throwable;
                    final int statusCode = rex.getStatusCode();
                    if (statusCode < 100 || statusCode >= 600) {
                        Window.alert(throwable.getMessage());
                    }
                    return;
                }
                else {
                    errorDetails = new DefaultErrorDetails(throwable, null);
                }

                new ErrorDialog(errorDetails).show();
            }

            @Override
            public void onSuccess() {
                loginButton.setEnabled(true);

                // Save the user name in the Registry.
                Registry.register("USERID", usernameField.getValue());
                // The application is built before the dialog hides, and the stored callback runs
                // last. It is null when the dialog was shown without performAuthentication, in
                // which case nothing further is notified.
                buildApp();
                hide();
                if (authenticationCallback != null) {
                    authenticationCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Adds the application and content controllers to the shared Dispatcher, dispatches Init so
     * they build the application, and then navigates to the home page. The controllers must be
     * registered before Init is dispatched for them to receive it.
     */
    private void buildApp() {
        // Create dispatcher and set up controllers for it.
        dispatcher = Dispatcher.get();
        dispatcher.addController(new ApplicationController());
        dispatcher.addController(new ContentController());

        // Fire an initial navigation event to build the application.
        dispatcher.dispatch(ApplicationEvents.Init);

        Window.Location.getHash();

        // The home entry is created with a fresh HomeViewImpl each time a login succeeds.
        EntryModel entry = new EntryModel("Home", "HomeViewImpl", new HomeViewImpl(), false);
        ApplicationEvents.showPage(entry);
    }
    /**
     * Implementations must eventually call exactly one of callback.onSuccess or
     * callback.onFailure, or the login button stays disabled.
     */
    protected abstract void validateCredentials(String username, String password, AuthenticationCallback callback);

    /**
     * Will be called when the login page is activated. If there is existing credentials, call the callback.onSuccess(). Otherwise, call the
     * callback.onFailure().
     *
     * @param callback the callback to be called once the credentials are validated.
     */
    protected void validateExistingCredentials(final AuthenticationCallback callback) {
        // The default reports no existing session, so performAuthentication always shows the login
        // page unless a subclass overrides this.
        callback.onFailure(null);
    }

    @Override
    protected void onEnsureDebugId(final String baseID) {
        super.onEnsureDebugId(baseID);

        // Stored for the widgets built later at render; the username and password fields already
        // exist, so they get their ids here directly.
        debugId = baseID;
        usernameField.ensureDebugId(baseID + "-username");
        passwordField.ensureDebugId(baseID + "-passoword");
    }
}
