/*
 * Builds a management page with an add-device form on top and, below it, two grids side by side:
 * one for controllers and one for clusters. Each grid is fed by a chain of RpcProxy,
 * BaseListLoader with a BeanModelReader, and ListStore, and the proxy calls the device login
 * service for the full list on every load. Adding a device sends a login request and then reloads
 * both grids. Each grid row gets a remove button that asks for confirmation, shows the shared
 * spinner, calls deleteController with TRUE for a controller or FALSE for a cluster, and then
 * reloads that grid. The fields, stores and list panels are only created inside onRender, so
 * refreshGrid and loadOnTabSelection depend on onRender having run first.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.TabPanelEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Record;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nwf.client.userinterface.list.ListPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link SystemManagementView} is used to manage the 7 mode devices and Cluster
 * mode clusters.
 * 
 */
public class SystemManagementView extends LayoutContainer implements
    TabItemSelection {
  /** The messages. */
  private TransitionMessages messages = (TransitionMessages) GWT
      .create(TransitionMessages.class);
  
  /** The field set. */
  private FieldSet fieldSet = new FieldSet();

  /** The controller grid content panel. */
  private ContentPanel controllerGridContentPanel = new ContentPanel();
  
  /** The cluster grid content panel. */
  private ContentPanel clusterGridContentPanel = new ContentPanel();
  
  /** The content panel. */
  private ContentPanel contentPanel = new ContentPanel();

  /** The controller store. */
  private ListStore<BeanModel> controllerStore;
  
  /** The cluster store. */
  private ListStore<BeanModel> clusterStore;

  /** The controller list panel. */
  private ListPanel<BeanModel> controllerListPanel;
  
  /** The cluster list panel. */
  private ListPanel<BeanModel> clusterListPanel;
  
  /** The controller grid. */
  private Grid<BeanModel> controllerGrid;
  
  /** The cluster grid. */
  private Grid<BeanModel> clusterGrid;

  /** The Constant COL_WIDTH. */
  private static final int COL_WIDTH = 120;
  
  /** The Constant ALT_COL_WIDTH. */
  private static final int ALT_COL_WIDTH = 80;
  
  /** The Constant YES. */
  private static final String YES = "yes";

  /** The spinner dialog. */
  final SpinnerDialog spinnerDialog = new SpinnerDialog("Deleting");

  /** The add device form. */
  private FormPanel addDeviceForm = new FormPanel();
  
  /** The add device field set. */
  private FieldSet addDeviceFieldSet = new FieldSet();
  
  /** The add device panel. */
  private HorizontalPanel addDevicePanel = new HorizontalPanel();
  
  /** The add button. */
  private Button addButton;
  
  /** The host name field. */
  private TextField<String> hostNameField;

  /** The user name field. */
  private TextField<String> userNameField;

  /** The pass word field. */
  private TextField<String> passwordField;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.extjs.gxt.ui.client.widget.LayoutContainer#onRender(com.google.gwt
   * .user.client.Element, int)
   */
  @Override
  protected void onRender(Element parent, int index) {
    // The container's own element must exist before children are added; the form is added first so
    // it sits above the two grids inside contentPanel.
    super.onRender(parent, index);
    contentPanel.setBodyBorder(false);
    contentPanel.setHeaderVisible(false);
    // This call assigns hostNameField, userNameField, passwordField and addButton, and the next
    // one creates the stores, list panels and grids that refreshGrid and the callbacks use later.
    contentPanel.add(createDeviceAdditionFormPanel());
    contentPanel.add(addControllerClusterGrid());
    add(contentPanel);
  }

  /**
   * Load data on tab selection.
   */
  private void loadDataOnTabSelection() {
    // The tab panel is looked up under the key "TABID"; if nothing is registered there, no
    // listener is attached and the grids reload only through direct calls to refreshGrid.
    final TabPanel tabPanel = (TabPanel) Registry.get("TABID");
    if (null != tabPanel) {
      // The listener fires for every tab selected on the shared panel, so it reads the EntryModel
      // stored under the "entry" data key and reloads only when the selected tab belongs to this
      // page.
      tabPanel.addListener(Events.Select, new Listener<TabPanelEvent>() {
        public void handleEvent(TabPanelEvent be) {
          EntryModel entryModel = be.getItem().getData("entry");
          if (null != entryModel) {
            // Tabs that carry no entry model, or whose page name differs, are ignored.
            if ("SystemManagementView".equals(entryModel.getPageName())) {
              refreshGrid();
            }
          }
        }
      });
    }
  }

  /** Updates the table with latest data. */
  private void refreshGrid() {
    // Each ListPanel wraps the same store as its grid, so this reaches the same loader; each load
    // runs the matching RpcProxy and replaces the store's rows with the new list.
    controllerListPanel.getStore().getLoader().load();
    clusterListPanel.getStore().getLoader().load();
  }

  /**
   * Clear up text field.
   */
  private void clearUpTextField() {
    // Used after a successful add; it also disables addButton, which the login success handlers
    // enable again right after calling it.
    hostNameField.clear();
    userNameField.clear();
    passwordField.clear();
    addButton.setEnabled(false);
  }

  /**
   * Enable add button.
   */
  private void enableAddButton() {
    // Both host name and user name must be non-null and non-empty, while the password may be
    // blank; for example, host "a" with an empty user name leaves the button disabled.
    if ((null != hostNameField.getValue())
        && (!hostNameField.getValue().isEmpty())
        && (null != userNameField.getValue())
        && (!userNameField.getValue().isEmpty())) {
      addButton.setEnabled(true);
    } else {
      addButton.setEnabled(false);
    }
  }

  /**
   * Creates the device addition form panel.
   * 
   * @return the horizontal panel
   */
  private HorizontalPanel createDeviceAdditionFormPanel() {
    // The form is 350 by 180 pixels and sits inside addDevicePanel, which is set to 200 pixels
    // high further down.
    addDeviceForm.setWidth(350);
    addDeviceForm.setHeight(180);
    addDeviceForm.setHeading(messages.deviceAdditionFormHeader());
    addDeviceFieldSet.setBorders(false);
    addDeviceForm.setLayout(new FlowLayout());
    final FormLayout layout = new FormLayout();
    // Gives the field labels a fixed 75-pixel column.
    layout.setLabelWidth(75);
    addDeviceFieldSet.setLayout(layout);
    hostNameField = new TextField<String>();
    // Blank is disallowed on host and user names, so addDeviceForm.isValid() fails when either is
    // empty; the password has no such rule, so a blank password passes validation.
    hostNameField.setAllowBlank(false);
    hostNameField.setFieldLabel(messages.hostName());
    userNameField = new TextField<String>();
    userNameField.setAllowBlank(false);
    userNameField.setFieldLabel(messages.userName());
    passwordField = new TextField<String>();
    passwordField.setFieldLabel(messages.passWord());
    // Masks the typed characters in the password input.
    passwordField.setPassword(true);
    addDeviceFieldSet.add(hostNameField);
    addDeviceFieldSet.add(userNameField);
    addDeviceFieldSet.add(passwordField);
    addButton = new Button();
    addButton.setText(messages.addButton());
    addButton.setHeight(30);
    addButton.setWidth(70);

    // The click and Enter handlers mark an empty field invalid and focus it; clearing on blur
    // removes that marker once the user leaves the field.
    hostNameField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
      public void handleEvent(BaseEvent be) {
        hostNameField.clearInvalid();
      }
    });

    userNameField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
      public void handleEvent(BaseEvent be) {
        userNameField.clearInvalid();
      }
    });

    // On click the form is validated; a valid form disables the button, shows the wait cursor,
    // masks the form and sends the login request, and an invalid form marks the first missing
    // field.
    addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
      @Override
      public void handleEvent(ButtonEvent be) {
        // form values are valid
        if (addDeviceForm.isValid()) {
          // Disabling first means that further clicks while the request is pending cannot send a
          // second login.
          addButton.setEnabled(false);
          ClientUtils.showWaitCursor();
          try {
            addDeviceForm.mask();
            // Only the host name is trimmed; the user name and password are sent exactly as
            // entered, followed by two empty strings for the remaining parameters.
            Util.getDeviceLoginProxy().login(hostNameField.getValue().trim(),
                userNameField.getValue(), passwordField.getValue(), "", "",
                new AsyncCallback<Void>() {
                  @Override
                  public void onFailure(Throwable caught) {
                    // In this click path the boolean from handleFailure is not used, so the error
                    // dialog, unmask, focus and re-enable all run for every failure.
                    TransitionSessionTimeOutUtil.handleFailure(caught);
                    showErrorDialogDemo(caught.getMessage());
                    addDeviceForm.unmask();
                    hostNameField.focus();
                    addButton.setEnabled(true);
                    ClientUtils.showDefaultCursor();
                  }

                  @Override
                  public void onSuccess(Void result) {
                    // A newly added device can appear in either list, so both grids are reloaded.
                    controllerGrid.getStore().getLoader().load();
                    clusterGrid.getStore().getLoader().load();
                    // clearUpTextField disables the button, and it is enabled again three lines
                    // later, so the form ends empty with an active button.
                    clearUpTextField();
                    addDeviceForm.unmask();
                    hostNameField.focus();
                    addButton.setEnabled(true);
                    ClientUtils.showDefaultCursor();
                  }
                });
          } catch (Exception e) {
            // This catch only sees exceptions raised while the request is being issued; failures
            // from the server arrive in onFailure instead.
            showErrorDialogDemo(e.getMessage());
          }
        } else {
          // A null host name takes precedence: it is marked, focused, and the user name is
          // cleared; only when the host is present is a null user name marked.
          if (null == hostNameField.getValue()) {
            hostNameField.markInvalid(messages.validationMessage());
            hostNameField.focus();
            userNameField.clear();
          } else if (null == userNameField.getValue()) {
            userNameField.markInvalid(messages.validationMessage());
          }
          // The wait cursor is set only on the valid path, so here this just resets the cursor to
          // its default.
          ClientUtils.showDefaultCursor();
        }
      }
    });
    // KeyNav on the form sends the Enter key through the same validate, mask and login steps as
    // the click handler.
    new KeyNav(addDeviceForm) {
      @Override
      public void onEnter(ComponentEvent ce) {
        if (addDeviceForm.isValid()) {
          addButton.setEnabled(false);
          ClientUtils.showWaitCursor();
          try {
            addDeviceForm.mask();
            Util.getDeviceLoginProxy().login(hostNameField.getValue().trim(),
                userNameField.getValue(), passwordField.getValue(), "", "",
                new AsyncCallback<Void>() {
                  @Override
                  public void onFailure(Throwable caught) {
                    // When handleFailure returns true the handler stops at once; only otherwise
                    // does it show the error dialog and restore the form, focus and button.
                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                      return;
                    } else {
                      showErrorDialogDemo(caught.getMessage());
                      addDeviceForm.unmask();
                      hostNameField.focus();
                      addButton.setEnabled(true);
                      ClientUtils.showDefaultCursor();
                    }
                  }

                  @Override
                  public void onSuccess(Void result) {
                    controllerGrid.getStore().getLoader().load();
                    clusterGrid.getStore().getLoader().load();
                    clearUpTextField();
                    // Same restoration as the click path, but the button is enabled before the
                    // form is unmasked.
                    addButton.setEnabled(true);
                    addDeviceForm.unmask();
                    hostNameField.focus();
                    ClientUtils.showDefaultCursor();
                  }
                });
          } catch (Exception e) {
            showErrorDialogDemo(e.getMessage());
          }
        } else {
          if (null == hostNameField.getValue()) {
            hostNameField.markInvalid(messages.validationMessage());
            hostNameField.focus();
            userNameField.clear();
          } else if (null == userNameField.getValue()) {
            userNameField.markInvalid(messages.validationMessage());
          }
          ClientUtils.showDefaultCursor();
        }
      }
    };
    // The add button goes into the form's footer, aligned to the right.
    addDeviceForm.setButtonAlign(Style.HorizontalAlignment.RIGHT);
    addDeviceForm.addButton(addButton);
    addDeviceForm.add(addDeviceFieldSet);
    addDevicePanel.add(addDeviceForm);
    addDevicePanel.setBorders(false);
    addDevicePanel.setHeight(200);
    // The info text is added after the form, so it appears to the right of it in the horizontal
    // panel.
    addDevicePanel.addText(messages.systemManagementInfoText());
    addDevicePanel.setStyleAttribute("marginLeft", "10px");
    addDevicePanel.setStyleAttribute("marginTop", "10px");
    return addDevicePanel;
  }

  /**
   * Creates the field set.
   * 
   * @return the field set
   */
  private FieldSet createFieldSet() {
    // The field set wraps a fresh call to addControllerClusterGrid, which builds both grids again
    // and reassigns the store, list panel and grid fields to the new instances.
    fieldSet.setHeight(400);
    fieldSet.setWidth(1250);
    fieldSet.setBorders(true);
    fieldSet.setLayout(new FitLayout());
    fieldSet.setHeading(messages.removeControllerClusterHeader());
    fieldSet.add(addControllerClusterGrid());
    fieldSet.setStyleAttribute("marginLeft", "10px");
    return fieldSet;
  }

  /**
   * Adds the controller and cluster grids.
   * 
   * @return the horizontal panel
   */
  private HorizontalPanel addControllerClusterGrid() {
    // The two 600-pixel grid panels sit side by side within 1200 pixels, with 10 pixels of
    // spacing.
    HorizontalPanel horizontalPanel = new HorizontalPanel();
    horizontalPanel.setHeight(400);
    horizontalPanel.setWidth(1200);
    horizontalPanel.setSpacing(10);
    horizontalPanel.setBorders(false);
    // The controller grid is added first, so it is on the left, and the cluster grid is on the
    // right; each create method also assigns its view fields.
    horizontalPanel.add(createControllerGrid());
    horizontalPanel.add(createClusterGrid());
    return horizontalPanel;
  }

  /**
   * Creates the controller grid.
   * 
   * @return the content panel
   */
  private ContentPanel createControllerGrid() {
    // FitLayout stretches the single grid over the 600 by 350 panel, and auto scrolling covers any
    // overflow.
    controllerGridContentPanel.setHeight(350);
    controllerGridContentPanel.setWidth(600);
    controllerGridContentPanel.setLayout(new FitLayout());
    controllerGridContentPanel.setScrollMode(Style.Scroll.AUTO);
    // The proxy fetches Controller beans, and the BeanModelReader turns each into a BeanModel row
    // that the store can hold.
    RpcProxy<List<Controller>> proxy = getControllerRpcProxy();
    final BeanModelReader controllerReader = new BeanModelReader();
    ListLoader<ListLoadResult<Controller>> gridLoader = getControllerGrid(
        proxy, controllerReader);
    controllerStore = new ListStore<BeanModel>(gridLoader);
    // The list panel shares controllerStore, which is how refreshGrid reaches this grid's loader.
    controllerListPanel = new ListPanel<BeanModel>(controllerStore);
    controllerGrid = new Grid<BeanModel>(controllerStore,
        createControllerColumnModel());
    controllerGrid.show();
    // Grid events are disabled, but the remove buttons rendered in the cells have their own click
    // listeners and keep working.
    controllerGrid.disableEvents(true);
    // Auto fill stretches the columns to the grid's width.
    controllerGrid.getView().setAutoFill(true);
    controllerGridContentPanel.setStyleAttribute("background-color", "white");
    controllerGridContentPanel.add(controllerGrid);
    controllerGridContentPanel.setHeading(messages.controllerGridHeader());
    controllerGridContentPanel.setHeaderVisible(true);
    return controllerGridContentPanel;
  }

  /**
   * Gets the controller rpc proxy.
   * 
   * @return the controller rpc proxy
   */
  private RpcProxy<List<Controller>> getControllerRpcProxy() {
    // load ignores loadConfig and always asks the service for the complete controller list.
    RpcProxy<List<Controller>> proxy = new RpcProxy<List<Controller>>() {
      @Override
      protected void load(Object loadConfig,
          final AsyncCallback<List<Controller>> callback) {
        Util.getDeviceLoginProxy().getSevenModeControllerListStore(
            new AsyncCallback<List<Controller>>() {
              @Override
              public void onSuccess(List<Controller> result) {
                // The loader receives the raw list and converts it into BeanModel rows with the
                // reader.
                callback.onSuccess(result);
              }

              @Override
              public void onFailure(Throwable caught) {
                // The loader is told of every failure, and non-timeout errors are also shown in a
                // message.
                callback.onFailure(caught);
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                  return;
                }
                showErrorDialogDemo(caught.getMessage());
              }
            });
      }
    };
    return proxy;
  }

  /**
   * Gets the data controller grid.
   * 
   * @param proxy
   *          the proxy
   * @param controllerReader
   *          the controller reader
   * @return the data controller grid
   */
  private ListLoader<ListLoadResult<Controller>> getControllerGrid(
      RpcProxy<List<Controller>> proxy,
      final BeanModelReader controllerReader) {
    // Ties the proxy and reader together; the store built on this loader refills whenever load()
    // is called.
    ListLoader<ListLoadResult<Controller>> loader = new BaseListLoader<ListLoadResult<Controller>>(
        proxy, controllerReader);
    return loader;
  }

  /**
   * Creates the controller column model.
   * 
   * @return the column model
   */
  private ColumnModel createControllerColumnModel() {
    // Columns in order: host name 120, model 80, OS 120, IP addresses 120, and the remove button
    // 100 pixels wide.
    List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
    columnConfigList.add(new DefaultColumnConfig("hostName", "Host Name",
        COL_WIDTH, true));
    columnConfigList.add(new DefaultColumnConfig("model", "Model",
        ALT_COL_WIDTH, false));
    columnConfigList.add(new DefaultColumnConfig("os", messages.os(), COL_WIDTH,
        false));
    ColumnConfig ipColumnConfig = new DefaultColumnConfig("ips", "IP Address",
        COL_WIDTH, false);
    // The "ips" property holds a list of strings, so a custom renderer is needed; a null or empty
    // list gives an empty cell, and any other list goes through parseIP.
    ipColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
      @Override
      public Object render(ModelData model, String property,
          ColumnData config, int rowIndex, int colIndex,
          ListStore<ModelData> store, Grid<ModelData> grid) {
        Object object = model.get("ips");
        @SuppressWarnings("unchecked")
        List<String> stringList = (List<String>) object;
        if (null != stringList) {
          if ((!stringList.isEmpty())) {
            return parseIP(stringList);
          }
          return "";
        }
        return "";
      }
    });
    columnConfigList.add(ipColumnConfig);
    // The remove column binds no data property; its renderer returns a new button for each row.
    ColumnConfig deleteController = new ColumnConfig();
    deleteController.setHeader(messages.removeController());
    deleteController.setWidth(100);
    deleteController.setRenderer(new GridCellRenderer<BeanModel>() {
      @Override
      public Object render(final BeanModel model, String property,
          ColumnData config, int rowIndex, int colIndex,
          final ListStore<BeanModel> store, Grid<BeanModel> grid) {
        Button deleteControllerButton = new Button();
        deleteControllerButton.setText(messages.removeController());
        deleteControllerButton.addListener(Events.OnClick,
            new Listener<BaseEvent>() {
              public void handleEvent(BaseEvent be) {
                // The host name is read from the row's store record when the button is clicked,
                // not when the cell is rendered.
                Record record = controllerGrid.getStore().getRecord(model);
                final String hostName = (String) record.get("hostName");
                // With more than one row the plain warning is shown and the project tab is left
                // alone; with a single row, deleting it may also close the project tab.
                if (store.getCount() > 1) {
                  // not the last controller
                  DefaultMessageBox messageBox = new DefaultMessageBox(messages.warningId(), messages.controllerDeleteWarning());
                  
                 
                  messageBox.addCallback(new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                      // Only a button whose item id equals "yes" starts the deletion; any other
                      // button just closes the box.
                      if (SystemManagementView.YES.equals(be
                          .getButtonClicked().getItemId())) {
                        spinnerDialog.show();
                        deleteController(hostName, false);
                      }
                    }

                  });
                } else {
                  // For a single row "a" with the project tab open, the box shows
                  // projectTabCloseWarning("a", "Untitled Project"); if the tab is not open it
                  // shows the plain controller warning.
                  DefaultMessageBox messageBox = null;
                  // last controller; warn if the project tab is open
                  if (!isProjectTabOpened()) {
                    // not opened
                    messageBox = new DefaultMessageBox(messages.warningId(),
                        messages.controllerDeleteWarning());
                  }

                  else {
                    // opened
                    messageBox = new DefaultMessageBox(messages.warningId(),
                        messages.projectTabCloseWarning(hostName, "Untitled Project"));
                  }

                  messageBox.addCallback(new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                      if (SystemManagementView.YES.equals(be
                          .getButtonClicked().getItemId())) {
                        spinnerDialog.show();
                        // Passing true makes the success handler close the project tab if it still
                        // shows SevenModeTransitionView.
                        deleteController(hostName, true);
                      }
                    }
                  });
                }
              }

            });
        return deleteControllerButton;
      }

    });
    // Disables the header menu on the remove column.
    deleteController.setMenuDisabled(true);
    columnConfigList.add(deleteController);
    ColumnModel columnModel = new ColumnModel(columnConfigList);
    return columnModel;
  }

  /**
   * Parses the ip.
   * 
   * @param ips
   *          the ips
   * @return the object
   */
  private Object parseIP(List<String> ips) {
    // Every non-null, non-empty address is followed by "<br>", so one address per line; for
    // example ["a", "", null, "b"] becomes "a<br>b<br>".
    Html html = new Html();
    StringBuffer stringBuffer = new StringBuffer();
    for (String ip : ips) {
      if ((null != ip) && (!ip.isEmpty())) {
        stringBuffer.append(ip + "<br>");
      }
    }
    html.setHtml(stringBuffer.toString());
    // The tooltip gets the same string as the cell, "<br>" tags included.
    html.setToolTip(stringBuffer.toString());
    return html;
  }

  /**
   * Checks if is project tab opened.
   * 
   * @return true, if is project tab opened
   */
  private boolean isProjectTabOpened() {
    // The tab is found through ClientUtils by the title "Untitled Project"; the result is true
    // only when that tab exists and its entry page name is SevenModeTransitionView.
    TabItem tabItem = getProjectTab();
    if (tabItem != null) {
      EntryModel entryModel = tabItem.getData("entry");
      if ("SevenModeTransitionView".equals(entryModel.getPageName())) {
        // project tab is opened
        return true;
      } else {
        // project tab is not opened
        return false;
      }
    }
    return false;
  }

  /**
   * Gets the project tab.
   * 
   * @return the project tab
   */
  private TabItem getProjectTab() {
    TabItem tabItem = ClientUtils
        .getProjectTab("Untitled Project");
    return tabItem;
  }

  /**
   * Delete controller.
   * 
   * @param controllerName
   *          the controller name
   * @param closeProjectTab
   *          the close project tab
   */
  private void deleteController(String controllerName,
      final boolean closeProjectTab) {
    // Controller removal passes Boolean.TRUE as the third argument, while the cluster remove
    // button passes Boolean.FALSE to the same service method; the second argument is null in both.
    Util.getDeviceLoginProxy().deleteController(controllerName, null, Boolean.TRUE,
        new AsyncCallback<Void>() {
          @Override
          public void onSuccess(Void result) {
            // The spinner is hidden first on both the success and the failure path, so it never
            // outlives the request.
            spinnerDialog.hide();
            // Only the controller grid is reloaded; the cluster grid keeps its rows.
            controllerGrid.getStore().getLoader().load();
            if (closeProjectTab) {
              // The project tab is looked up again when the response arrives, so it is closed only
              // if it is still open then and still shows SevenModeTransitionView.
              TabItem tabItem = getProjectTab();
              if (tabItem != null) {
                EntryModel entryModel = tabItem.getData("entry");
                if ("SevenModeTransitionView".equals(entryModel.getPageName())) {
                  tabItem.close();
                }
              }
            }
          }

          public void onFailure(Throwable caught) {
            spinnerDialog.hide();
            // A failure that handleFailure handles as a session timeout shows no error dialog.
            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
              return;
            } else {
              showErrorDialogDemo(caught.getMessage());
            }
          };
        });

  }

  /**
   * Creates the cluster grid.
   * 
   * @return the content panel
   */
  private ContentPanel createClusterGrid() {
    // Mirrors createControllerGrid, but with Cluster beans, the cluster list service call and the
    // cluster column model.
    clusterGridContentPanel.setHeight(350);
    clusterGridContentPanel.setWidth(600);
    clusterGridContentPanel.setLayout(new FitLayout());
    // The header is hidden here, but it is made visible again after the heading is set, so it ends
    // up shown.
    clusterGridContentPanel.setHeaderVisible(false);
    clusterGridContentPanel.setScrollMode(Style.Scroll.AUTO);
    RpcProxy<List<Cluster>> proxy = getClusterRpcProxy();
    final BeanModelReader clusterReader = new BeanModelReader();
    ListLoader<ListLoadResult<Cluster>> gridLoader = getClusterGrid(proxy,
        clusterReader);
    clusterStore = new ListStore<BeanModel>(gridLoader);
    clusterListPanel = new ListPanel<BeanModel>(clusterStore);
    clusterGrid = new Grid<BeanModel>(clusterStore, createClusterColumnModel());
    clusterGrid.show();
    clusterGrid.disableEvents(true);
    clusterGrid.getView().setAutoFill(true);
    controllerGridContentPanel.setStyleAttribute("background-color", "white");
    clusterGridContentPanel.add(clusterGrid);
    clusterGridContentPanel.setHeading(messages.clusterGridHeader());
    clusterGridContentPanel.setHeaderVisible(true);
    return clusterGridContentPanel;
  }

  /**
   * Gets the cluster rpc proxy.
   * 
   * @return the cluster rpc proxy
   */
  private RpcProxy<List<Cluster>> getClusterRpcProxy() {
    RpcProxy<List<Cluster>> proxy = new RpcProxy<List<Cluster>>() {
      @Override
      protected void load(Object loadConfig,
          final AsyncCallback<List<Cluster>> callback) {
        // Like the controller proxy, it ignores loadConfig and always fetches the complete cluster
        // list.
        Util.getDeviceLoginProxy().getClusterModeListStore(
            new AsyncCallback<List<Cluster>>() {
              @Override
              public void onSuccess(List<Cluster> result) {
                callback.onSuccess(result);
              }

              @Override
              public void onFailure(Throwable caught) {
                // The loader is told of the failure first, so the store's load ends, and only then
                // is the error dialog shown unless handleFailure reports a timeout.
                callback.onFailure(caught);
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                  return;
                }
                showErrorDialogDemo(caught.getMessage());
              }
            });
      }
    };
    return proxy;
  }

  /**
   * Gets the data cluster grid.
   * 
   * @param proxy
   *          the proxy
   * @param clusterReader
   *          the cluster reader
   * @return the data cluster grid
   */
  private ListLoader<ListLoadResult<Cluster>> getClusterGrid(
      RpcProxy<List<Cluster>> proxy, final BeanModelReader clusterReader) {
    ListLoader<ListLoadResult<Cluster>> loader = new BaseListLoader<ListLoadResult<Cluster>>(
        proxy, clusterReader);
    return loader;
  }

  /**
   * Creates the cluster column model.
   * 
   * @return the column model
   */
  private ColumnModel createClusterColumnModel() {
    // Columns in order: cluster name 80, OS 120, a single IP address 120 with no custom renderer,
    // and the remove button 100 pixels wide.
    List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
    columnConfigList.add(new DefaultColumnConfig("clusterName", "Cluster Name",
        ALT_COL_WIDTH, true));
    columnConfigList.add(new DefaultColumnConfig("os", messages.os(), COL_WIDTH,
        false));

    columnConfigList.add(new DefaultColumnConfig("ipAddress", "IP Address",
        COL_WIDTH, false));
    ColumnConfig deleteCluster = new ColumnConfig();
    deleteCluster.setHeader(messages.removeCluster());
    deleteCluster.setWidth(100);
    deleteCluster.setMenuDisabled(true);
    deleteCluster.setRenderer(new GridCellRenderer<BeanModel>() {
      @Override
      public Object render(final BeanModel model, String property,
          ColumnData config, int rowIndex, int colIndex,
          ListStore<BeanModel> store, Grid<BeanModel> grid) {
        Button deleteClusterButton = new Button();
        deleteClusterButton.setText(messages.removeCluster());
        deleteClusterButton.addListener(Events.OnClick,
            new Listener<BaseEvent>() {
              public void handleEvent(BaseEvent be) {
                // Unlike controller removal, there is no row-count check and no project-tab
                // handling; every cluster gets the same single warning.
                DefaultMessageBox messageBox = new DefaultMessageBox(messages.warningId(),
                    messages.clusterDeleteWarning());
                messageBox.addCallback(new Listener<MessageBoxEvent>() {

                  @Override
                  public void handleEvent(MessageBoxEvent be) {
                    if (SystemManagementView.YES.equals(be.getButtonClicked()
                        .getItemId())) {
                      spinnerDialog.show();
                      // The cluster name is read from the record only after the user confirms, and
                      // it is sent as the name argument to deleteController.
                      Record record = clusterGrid.getStore().getRecord(model);
                      String hostName = (String) record.get("clusterName");
                      Util.getDeviceLoginProxy().deleteController(hostName, null, Boolean.FALSE,
                          new AsyncCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                              spinnerDialog.hide();
                              // Only the cluster grid is reloaded after a successful removal.
                              clusterGrid.getStore().getLoader().load();
                            }

                            public void onFailure(Throwable caught) {
                              spinnerDialog.hide();
                              if (TransitionSessionTimeOutUtil
                                  .handleFailure(caught)) {
                                return;
                              } else {
                                showErrorDialogDemo(caught.getMessage());
                              }
                            };
                          });

                    }
                  }
                });
              }
            });
        return deleteClusterButton;
      }

    });
    columnConfigList.add(deleteCluster);
    ColumnModel columnModel = new ColumnModel(columnConfigList);
    return columnModel;
  }

  /**
   * Show error dialog demo.
   * 
   * @param errorDescription
   *          the error description
   */
  public void showErrorDialogDemo(String errorDescription) {
    // Every failure path in this view comes here; it shows a box titled "Error" with the given
    // message, an "ok" button and the error icon.
    DefaultMessageBox alertMessageBox = new DefaultMessageBox();
    alertMessageBox.setTitle("Error");
    alertMessageBox.setMessage(errorDescription);
    alertMessageBox.setButtons("ok");
    alertMessageBox.setIcon(MessageBox.ERROR);
    alertMessageBox.show();
  }

  /* (non-Javadoc)
   * @see com.soltevo.transition.gui.client.helpers.TabItemSelection#loadOnTabSelection()
   */
  @Override
  public void loadOnTabSelection() {
    // The grids are refreshed first, then the tab-select listener is registered, then the host
    // field is focused; all three use fields that onRender creates.
    refreshGrid();
    loadDataOnTabSelection();
    hostNameField.focus();
  }

  @Override
  public void actionOnTabClose(TabCloseActionCallback callback) {
    // The close is always confirmed at once; this page has no pending state that would block
    // closing.
    callback.onCloseOk();
  }
}
