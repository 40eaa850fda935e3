/*
 * Full-window GXT login dialog that collects a username and password, passes them to the
 * subclass's validateCredentials, and on success builds the main application through the MVC
 * dispatcher. performAuthentication first asks validateExistingCredentials, which fails by
 * default; the caller's callback is then kept and the dialog shown. Rendering builds a
 * logo-and-form view plus a header of links, and updateLayout centers the form again on each
 * browser resize. Clicking the button or pressing Enter in the password field validates the form,
 * disables the button and calls validateCredentials. The result callback re-enables the button and
 * then either reports the error or registers the user and starts the app.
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

public abstract class AntonovLoginPage extends Dialog implements Authenticator {

    /**
     * GWT-generated message bundle supplying the field labels, button text and header links.
     */
    protected final LoginPageMessages messages = GWT.create(LoginPageMessages.class);
    private Dispatcher dispatcher;

    /**
     * Text for the form's title row. It is read only when createLoginForm runs during render, so
     * setTitle changes what is shown only if called before rendering.
     */
    protected String title;
    
    /**
     * createHeaderView overwrites this from transitionMessages at render time, so a value given to
     * setHelpLink beforehand is replaced.
     */
    protected String helpLink;

    protected TextField<String> serverField;
    
    protected NumberField portField;
    
    protected TextField<String> usernameField;

    protected TextField<String> passwordField;

    /**
     * Callback kept by performAuthentication's failure path. It stays null when the dialog is
     * shown directly, and it is invoked after a successful login.
     */
    protected AuthenticationCallback authenticationCallback;

    /**
     * Created in createLoginForm, so it is null until the dialog renders. Subclasses may re-enable
     * it from their own credential callbacks.
     */
    protected Button loginButton;

    protected LayoutContainer loginView;

    protected LayoutContainer headerView;

    protected NwfFormPanel loginForm;

    /**
     * Prefix for the debug ids of the title, login button and help link. Those widgets read it
     * when they are built, so ensureDebugId must run before rendering for the ids to reach them.
     */
    protected String debugId = "-DEBUG-ID-NOT-SET";
	private final TransitionMessages transitionMessages = GWT.create(TransitionMessages.class);

    /**
     * Strips all dialog chrome and creates the input fields eagerly, so setUsername, validators
     * and onEnsureDebugId work before the dialog is rendered.
     */
    public AntonovLoginPage() {
        setResizable(false);
        setClosable(false);
        setFrame(false);
        setHeaderVisible(false);
        getButtonBar().removeAll();
        setDraggable(false);
        setShadow(false);
        addStyleName("login-page");

        serverField = createEngineHostnameIPField();
        portField = getEnginePortField();
        usernameField = createUsernameField();
        passwordField = createPasswordField();
        
        // application name and version
        title = transitionMessages.applicationName()+" "+transitionMessages.versionNumber();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts and ignores the list; nothing on the page shows features.
     */
    @Deprecated
    public void setFeatureList(List<String> featureList) {}

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    @Override
    public String getUsername() {
        return usernameField.getValue();
    }

    public void setUsername(String userName) {
        usernameField.setValue(userName);
    }

    public void setUsernameValidator(Validator validator) {
        usernameField.setValidator(validator);
    }

    @Override
    public String getPassword() {
        return passwordField.getValue();
    }

    public void setPassword(String password) {
        passwordField.setValue(password);
    }

    public void setPasswordValidator(Validator validator) {
        passwordField.setValidator(validator);
    }

    @Override
    public void performAuthentication(final AuthenticationCallback callback) {
        // Wraps the caller's callback. If the existing credentials are accepted, success passes
        // straight through. Otherwise the caller's callback is stored for onLoginButtonClick's
        // success path, the login page is announced on the app event bus, and the dialog is shown.
        AuthenticationCallback existingCredentialsCallback = new AuthenticationCallback() {

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {

                authenticationCallback = callback;
                AppEventBus.get().fireEvent(new ShowLoginPageEvent());
                show();
            }
        };

        validateExistingCredentials(existingCredentialsCallback);
    }

    /**
     * Runs when the dialog renders. It builds both views, sizes the dialog to the window minus
     * 10px in width and 30px in height, and lets updateLayout place the views.
     */
    @Override
    public void onRender(Element parent, int index) {
        super.onRender(parent, index);

        TableLayout tableLayout = new TableLayout(3);
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        tableLayout.setCellVerticalAlign(Style.VerticalAlignment.TOP);
        setLayout(tableLayout);

        setStyleAttribute("white-space", "nowrap");

        createLoginView();
        createHeaderView();

        setSize(Window.getClientWidth() - 10, Window.getClientHeight() - 30);
        updateLayout();
        // Listen for Window resize
        Window.addResizeHandler(new ResizeHandler() {

            @Override
            public void onResize(ResizeEvent event) {
                // On resize the dialog takes the full new window size, without the 10px and 30px
                // margins used at first render, and the form is then re-centered.
                setSize(event.getWidth(), event.getHeight());
                updateLayout();
            }
        });
       
    }

    /**
     * Detaches both views when they are already children of this dialog, so that after the padding
     * is recalculated each is added back once, login view first and header second.
     */
    void updateLayout() {
        if (loginView.getParent() == this) {
            remove(loginView);
            remove(headerView);
        }

        // Left padding centers a 450px-wide block. For example, a 1250px-wide window gives 0.5 *
        // (1250 - 450) = 400px.
        int left = (int) ((0.5f) * (Window.getClientWidth() - 450));
         int top = 192;
        loginView.setStyleAttribute("padding-top", top + "px");
        loginView.setStyleAttribute("padding-left", left + "px");

        add(loginView);
        add(headerView);
        layout();
    }

    /**
     * Three-column table holding the vendor logo followed by the login form.
     */
    protected Widget createLoginView() {
        loginView = new LayoutContainer();
        TableLayout tableLayout = new TableLayout(3);
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        loginView.setLayout(tableLayout);

        // Add the logo
        loginView.add(new Image(VendorBundle.INSTANCE.splashCropped()));

        // add the login form
        loginView.add(createLoginForm());

        return loginView;
    }

    protected Widget createLoginForm() {

        LayoutContainer container = new LayoutContainer();
        // Two-column 320px table. The title spans both columns, and each label cell gets 1% width
        // so the label column shrinks to its text while the field takes the rest.
        TableLayout tableLayout = new TableLayout(2);
        tableLayout.setWidth("320px");
       
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        container.setLayout(tableLayout);

        // Add the 'title'
        Html html = new Html(title);
        html.setStyleName("login-page-title");
        html.ensureDebugId(debugId + "-title");

        TableData tableData = new TableData();
        tableData.setColspan(2);
        container.add(html, tableData);

        // Add the Username:
        html = new Html(messages.username());

        tableData = new TableData();

        tableData.setStyleName("login-page-username");
        tableData.setWidth("1%");
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        container.add(html, tableData);

        usernameField.focus();

        // Username field
        tableData = new TableData();
        tableData.setStyleName("login-page-username");
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        
        container.add(usernameField, tableData);

        // Add the 'Password:'
        html = new Html(messages.password());
        tableData = new TableData();

        tableData.setStyleName("login-page-password");

        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        tableData.setWidth("1%");
        container.add(html, tableData);

        // Password field
        tableData = new TableData();
        tableData.setStyleName("login-page-password");
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        container.add(passwordField, tableData);

        // Button text comes from the message bundle. The click handler runs the same path as
        // pressing Enter in the password field.
        loginButton = new Button(messages.loginButton());
        loginButton.setWidth("145px");
        loginButton.setHeight("32px");

        loginButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent e) {
                onLoginButtonClick();
            }
        });
        loginButton.ensureDebugId(debugId + "-loginButton");

        tableData = new TableData();
        tableData.setColspan(2);
        tableData.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);

        container.add(loginButton, tableData);
    
         Html loginPagePlaceHolder = new Html("<b>Please provide the username and password of the Windows <br />machine on which the 7-Mode Transition Tool is installed.</b>");
         loginPagePlaceHolder.setStyleAttribute("margin-top", "10px");
         // onLoginButtonClick validates through this panel, so the fields placed in the container
         // are what stop or allow a login attempt.
         loginForm = new NwfFormPanel();
         loginForm.setPadding(0);
         loginForm.setBodyBorder(false);
         loginForm.add(container);
         loginForm.add(loginPagePlaceHolder);
         

        return loginForm;
    }

    protected Widget createHeaderView() {

        // Five-column header, 38px high, holding the vendor link, a separator and the help link in
        // that order.
        headerView = new LayoutContainer(new TableLayout(5));
        headerView.setStyleName("login-page-header");
        headerView.setHeight(38);

        Html html = new Html(messages.netappLink());
        html.ensureDebugId(debugId + "-nowLink");
        headerView.add(html);

        html = new Html(messages.separator());
        html.setStyleName("login-page-header-separator");
        headerView.add(html);

        // Do we have any help link?
        helpLink = transitionMessages.helplink();
        // add help link 
        
        html = new Html(helpLink == null ? messages.helpLink() : helpLink);
        html.ensureDebugId(debugId + "-helpLink");
        headerView.add(html);
        
        return headerView;
    }

    protected TextField<String> createUsernameField() {

        TextField<String> textField = new TextField<String>();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        // The username is the only field created here that rejects blank input, so an empty
        // username stops onLoginButtonClick at validation.
        textField.setAllowBlank(false);

        return textField;
    }

    
    /**
     * Blank is allowed; "localhost" is placeholder text only, not a value.
     */
    private TextField<String> createEngineHostnameIPField() {
		TextField<String> textField = new TextField<String>();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        textField.setAllowBlank(true);
        textField.setEmptyText("localhost");

        return textField;
	}

	/**
	 * Accepts only non-negative whole numbers. Blank is allowed, and "8080" is placeholder text
	 * only.
	 */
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

	protected TextField<String> createPasswordField() {
        TextField<String> textField = new TextField<String>();
        textField.setStyleName("login-page-text-field");
        textField.setWidth(DEFAULT_TEXT_FIELD_WIDTH);
        textField.setHeight(DEFAULT_TEXT_FIELD_HEIGHT);
        textField.setAllowBlank(true);
        textField.setPassword(true);
        // Key code 13 (Enter) submits through the same path as the login button, including form
        // validation.
        textField.addKeyListener(new KeyListener() {

            @Override
            public void componentKeyPress(ComponentEvent event) {
                if (event.getKeyCode() == 13) {
                    onLoginButtonClick();
                }
            }
        });
        return textField;
    }

    /**
     * Pixel sizes shared by every text field on the page.
     */
    private static final int DEFAULT_TEXT_FIELD_WIDTH = 240;
    private static final int DEFAULT_TEXT_FIELD_HEIGHT = 35;

    protected void onLoginButtonClick() {
        // Passing false lets invalid fields be marked. Any invalid field ends the attempt here
        // with the button still enabled.
        if (!loginForm.isValid(false)) {
            return;
        }
        // Stays disabled until a callback answers, so a second submission cannot start while one
        // is in flight.
        loginButton.setEnabled(false);

        validateCredentials(usernameField.getValue(), passwordField.getValue(), new AuthenticationCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                loginButton.setEnabled(true);

                // ErrorDetails throwables are shown as they are. A ResponseException with a status
                // outside 100 to 599 (e.g. 0) gets only a browser alert, and one with a status
                // inside that range returns without any message. Anything else is wrapped in
                // DefaultErrorDetails for the error dialog.
                ErrorDetails errorDetails = null;
                if (throwable instanceof ErrorDetails) {
                    errorDetails = (ErrorDetails) throwable;
                } else if (throwable instanceof ResponseException) {
                    int statusCode = ((ResponseException) throwable).getStatusCode();
                    if (statusCode < 100 || statusCode >= 600) {
                        Window.alert(throwable.getMessage());
                    }
                    return;
                } else {
                    errorDetails = new DefaultErrorDetails(throwable, null);
                }

                new ErrorDialog(errorDetails).show();
            }

            @Override
            public void onSuccess() {
                loginButton.setEnabled(true);
                
                // Stores the entered username in the GXT registry under "USERID" before the
                // application is built.
                Registry.register("USERID",usernameField.getValue());
                // Order matters: the app is built, then the dialog hides, and only then does the
                // stored performAuthentication callback fire, if there is one.
                buildApp();
                hide();
                if (authenticationCallback != null) {
                    authenticationCallback.onSuccess();
                }
            }
        });
    }

	private void buildApp() {

		// Registers both controllers with the shared dispatcher before dispatching Init, so they
		// can receive it. The Home entry is then shown.
		dispatcher = Dispatcher.get();
		dispatcher.addController(new ApplicationController());
		dispatcher.addController(new ContentController());
		
		dispatcher.dispatch(ApplicationEvents.Init);
		
        Window.Location.getHash();
       
       EntryModel entry;
 	  entry = new EntryModel("Home", "HomeViewImpl", new HomeViewImpl(), false);
	
       ApplicationEvents.showPage(entry);
      
    
	}

    /**
     * Override this method with any applicable credential check.
     * 
     * @param callback
     */
    protected void validateExistingCredentials(AuthenticationCallback callback) {
        callback.onFailure(null);
    }

    /**
     * The button stays disabled after this call until some path re-enables it, either through the
     * supplied callback or directly from the subclass.
     */
    protected abstract void validateCredentials(String userName, String password, AuthenticationCallback callback);

    @Override
    protected void onEnsureDebugId(String baseID) {
        super.onEnsureDebugId(baseID);
        // Stores the base id for widgets built later during render, and tags the two fields now,
        // since they already exist.
        debugId = baseID;
        usernameField.ensureDebugId(baseID + "-username");
        passwordField.ensureDebugId(baseID + "-passoword");
    }
}
