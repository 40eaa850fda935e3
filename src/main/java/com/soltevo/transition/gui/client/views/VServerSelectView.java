/*
 * Lets the user pick a target cluster from a list and one vserver of that cluster from a checkbox
 * grid, then saves that choice on the server through a chain of asynchronous calls. Loading the
 * cluster list selects the subproject's cluster, or the first one, and that selection stores the
 * cluster name in selectedClusterIp and reloads the vserver grid, whose own load step re-checks
 * the subproject's saved vserver. The checkbox renderer keeps at most one row flagged "selected"
 * and turns the Next button on or off. Next runs, in order: the unsaved-changes check, a
 * comparison with the saved target, a confirmation if the target changes, the cluster-limit check,
 * the LUG check with an optional confirmation, the set or modify call, and the audit-path lookup.
 * That last step either opens VServerAuditPathDialog or moves to VolumeMappingView. The RPC steps
 * share selectedClusterIp, nextButton and the two spinners.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Singleton;
import com.soltevo.nwf.client.userinterface.list.ListItemRenderer;
import com.soltevo.nwf.client.userinterface.list.ListPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.VServerAuditPathDialog;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.VServerAuditPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Guice singleton, so a single instance per injector is reused; its widgets, stores and
 * selectedClusterIp live on between visits, and onRender builds the widgets while load and
 * loadOnTabSelection refresh data.
 */
@Singleton
public class VServerSelectView extends ProjectWizard implements TabItemSelection 
{
    // column menus are disabled
    private static final boolean MENU_DISABLED = true;
    
    // column headers
    private static final String VSERVER_NAME_HEADER = "Vserver Name";
    /**
     * Header texts for the status and protocol columns; the rows supply matching "status" and
     * "protocols" properties.
     */
    private static final String STATUS_HEADER = "Status";
    private static final String ALLOWED_PROTOCOLS_HEADER = "Allowed Protocols";
       
    /**
     * Cluster list on the left; its selection drives the vserver grid's loader, and the grid's
     * load listener reads its selected item.
     */
    private ListPanel<BeanModel> listPanel;
    
    /**
     * Holds the getClusterName value of the selected Cluster and is passed as the cluster argument
     * to every cluster-scoped RPC here, so it must be set before the grid loader runs.
     */
    private String selectedClusterIp;
    
    /**
     * Pixel widths of the grid columns; the checkbox column is also marked fixed, so force-fit
     * does not stretch it.
     */
    private static final int CHECKBOX_COL_WIDTH = 20;
    private static final int VSERVER_NAME_COL_WIDTH = 130;
    private static final int STATUS_COL_WIDTH = 50;
    private static final int PROTOCOLS_COL_WIDTH = 130;   
    
    /**
     * Used only to build VServerAuditPathDialog in getVServerAuditPath.
     */
    private TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT.create(TransitionToolComponentFactory.class);
    private Grid<BeanModel> vServerGrid;
    /**
     * Replaced by a new dialog each time the audit-path lookup reports config that needs
     * transition.
     */
    private VServerAuditPathDialog dialog;
    private ContentPanel gridContentPanel = new ContentPanel();
    private ContentPanel treeContentPanel = new ContentPanel();
    private TransitionMessages messages = (TransitionMessages) GWT
            .create(TransitionMessages.class);
    /**
     * HTML breadcrumb passed to setPageIndication; the styled span marks Vserver Mapping as the
     * current wizard step.
     */
    private static final String stepIndication = "<b> IP Configuration > Precheck > <span style=\"color:#023281;font-size:14px;\"> Vserver Mapping </span> >  "
	            + "Volume Mapping > Interface Mapping > SnapMirror Schedule > Final Precheck > Subproject Summary</b>";
   
    /**
     * Created in addButtons; the checkbox renderer, the click listener and the failure callbacks
     * of the commit chain all enable or disable it.
     */
    private Button nextButton;
    private HorizontalPanel buttonPanel;
    /**
     * Shown while the vserver grid loads and during the cluster-limit check; spinnerDialog below
     * covers the other commit steps, and each hide pairs with a show on the same instance.
     */
    private SpinnerDialog spinner = new SpinnerDialog();
    /**
     * Root container for the step; it scrolls when the 1200x740 content does not fit.
     */
    ContentPanel mainPanel = new ContentPanel();
    final SpinnerDialog spinnerDialog = new SpinnerDialog();
	/**
	 * Recomputed on each vserver load by checkForAllDisabledCheckbox and read only there.
	 */
	private boolean showInfoPopup;
           
    // method which is used to render the tree and grid in Projects page.
    @Override
    protected final void onRender(Element parent, int index) {
        // The parent renders first, and only then does this view set its fit layout and add its
        // own content.
        super.onRender(parent, index);
        setLayout(new FitLayout());
        setPageIndication(stepIndication);
		// Creates listPanel, vServerGrid and nextButton; load and all listeners dereference these,
		// so they need this to have run first.
		addTreeAndGrid();
        mainPanel.setScrollMode(Style.Scroll.AUTO);
        add(mainPanel);
    }
     
    /**
     * Builds a header row from the wizard's project panel, then a 1200px row with the cluster list
     * (300px) beside the grid (900px), then the button row.
     */
    private void addTreeAndGrid()
    {          
        mainPanel.setWidth(1200);
        mainPanel.setHeight(740);
        mainPanel.setHeaderVisible(false);
        mainPanel.setBodyBorder(false);
        
        HorizontalPanel hPanel = new HorizontalPanel();
        hPanel.setHeight(450);
        hPanel.setWidth(1200);
        hPanel.setSpacing(1);
        mainPanel.add(getProjectContentPanel());     
        
        // Each of these registers listeners that reference the other's widget; those listeners
        // only run once data loads, and by then both widgets exist.
        addTree();
        addVserverGrid();
                       
        hPanel.add(treeContentPanel);  
        hPanel.add(gridContentPanel);  
    
        mainPanel.add(hPanel);
        // addButtons is what creates nextButton, so the grid renderer that enables it can only run
        // after this line.
        mainPanel.add(addButtons());
        
        mainPanel.setStyleAttribute("marginLeft","10px");        
	}
    
    /**
     * Footer under the grid, built from the vserverDisabledMessage text.
     */
    private Component addVserverDisableMsgInfo() 
    {
		Html html = new Html();
        html.setHtml(messages.vserverDisabledMessage());
        html.setStyleAttribute("marginTop","1px");            
        return html;
    }
    
    /**
     * Builds the Back and Next row, right-aligned, with Back pushed over by a 600px left margin.
     */
    private HorizontalPanel addButtons() {
        buttonPanel = new HorizontalPanel();        
        Button backButton = new Button();
        backButton.setText(messages.previouse());
        backButton.setPixelSize(50, 30);
        backButton.setWidth(70);
        backButton.setStyleAttribute("margin-left","600px");
        backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be)
            {
            	// Back only moves once checkForUnsavedChanges calls onYesClick. It then resets the
            	// rename state and opens SevenModePreCheckView in "Edit" mode; onNoClick stays on
            	// this page.
            	ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
					@Override
					public void onYesClick() {
			    		loadDefaultStateOfRename();
			    		EntryModel entry = new EntryModel(getProjectName().getValue(), new SevenModePreCheckView("Edit"), true);
			    		TabPanelController.goTo(entry);
					}
			
					@Override
					public void onNoClick() {
					}
				});
            }
        });
        
        nextButton = new Button();
        // Next starts disabled. It is turned on when a checked row is rendered or a checkbox is
        // ticked, and again after most failed commit calls.
        nextButton.setEnabled(false);
        nextButton.setText(messages.next());
        nextButton.setPixelSize(50, 30);
        nextButton.setWidth(70);
        nextButton.setStyleAttribute("margin-left","10px");
        nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>()
        {
            @Override
            public void handleEvent(ButtonEvent be)
            {
            	// The Next click only starts the chain; every later step runs from an RPC
            	// callback.
            	checkForUnsavedChangesOnNextClick();
            }
        });
        
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);
        buttonPanel.setHeight(40);
        buttonPanel.setWidth(1200);        
        buttonPanel.setStyleAttribute("marginTop", "25px");
        buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);       
        return buttonPanel;
    }
    
    /**
     * As with Back, the chain goes on to checkIfVserverSelectionHasChanged only through
     * onYesClick.
     */
    private void checkForUnsavedChangesOnNextClick() {
		ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
			@Override
			public void onYesClick() {
				checkIfVserverSelectionHasChanged();
			}
			@Override
			public void onNoClick() {
			}
		});
    }
        
    /**
     * Asks the server whether the subproject's cluster limit is reached for selectedClusterIp.
     * True shows an error box and ends the chain; false goes on to the LUG check, passing the
     * origin controller and vfiler field texts and carrying isModify through unchanged.
     */
    private void checkForMaxClusterLimit(final boolean isModify, final String vServerName){
    	spinner.show();
    	Util.getClusterDetailsProxy().hasClusterLimitReached(getSubProjectName().getValue(),
    			selectedClusterIp, new AsyncCallback<Boolean>(){
					@Override
					public void onFailure(Throwable caught) {
						// Both outcomes hide spinner here, because this step uses spinner while
						// the following steps use spinnerDialog.
						spinner.hide();
						ClientUtils.genericHandleForFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						spinner.hide();
						if(result){
							MessageBox messageBox = MessageBoxUtil.getErrorMessageBox(messages.cannotSetVserver(),
									messages.clusterLimitReachedError());
							messageBox.show();
						} else {
								checkLUGTransitionSupported(selectedClusterIp,
										vServerName, isModify, getOriginControllerField().getText(), getOriginVFilerField().getText());
						}
					}
			
		});
    }
    
    /**
     * Saves a first vserver assignment. On success it goes straight to getVServerAuditPath,
     * leaving spinnerDialog visible for that step to hide.
     */
    private void setClusterInfo(final String vServerName) {
    	nextButton.disable();
    	spinnerDialog.show();
        Util.getClusterDetailsProxy().setClusterInfo(getSubProjectName().getValue(),
        		selectedClusterIp, vServerName, new AsyncCallback<Void>() {
    		@Override
    		public void onSuccess(Void result) {
    			getVServerAuditPath(vServerName);
    		}

        	@Override
    		public void onFailure(Throwable error) {
        		spinnerDialog.hide();
                // When handleFailure returns true, the method stops here with Next still disabled.
                // Otherwise Next is re-enabled, but only a TransitionGUIException gets a message.
                if(TransitionSessionTimeOutUtil.handleFailure(error))
                {
                	return;
                }
				nextButton.enable();
				if(error instanceof TransitionGUIException){
					MessageBoxUtil.showErrorDialog(error.getMessage());
				}
    		}

        });
    }
    
    /**
     * Used when the saved cluster and vserver are kept; on success it also continues to the
     * audit-path lookup.
     */
    private void establishCrissCrossConnection(final String vServerName) {
    	nextButton.disable();
    	spinnerDialog.show();
        Util.getClusterDetailsProxy().establishCrissCrossConnection(new AsyncCallback<Void>() {
    		@Override
    		public void onSuccess(Void result) {
    			getVServerAuditPath(vServerName);
    		}

        	@Override
    		public void onFailure(Throwable error) {
        		spinnerDialog.hide();
                if(TransitionSessionTimeOutUtil.handleFailure(error))
                {
                	return;
                }
				nextButton.enable();
				// Unlike the sibling steps, any error type is shown here, not only
				// TransitionGUIException.
				MessageBoxUtil.showErrorDialog(error.getMessage());
    		}

        });
    }

    /**
     * Last step of the commit chain. It asks whether the vserver's audit config must be
     * transitioned. If so, it opens the audit-path dialog; if not, it navigates to
     * VolumeMappingView. Next stays disabled on both success paths.
     */
    private void getVServerAuditPath(final String vServerName) {
    	nextButton.disable();
    	spinnerDialog.show();
    	Util.getClusterDetailsProxy().getVServerAuditPath(getSubProjectName().getValue(), 
    			selectedClusterIp, vServerName, new AsyncCallback<VServerAuditPath>() {
			@Override
			public void onSuccess(VServerAuditPath result) {
				if (result.isAuditConfigToBeTransitioned())
				{
					// Both default to empty, and the description is copied only when a path
					// exists; for example, a null path with a set description still gives two
					// empty strings.
					String auditPath = "";
					String auditPathDescription = "";
					if (null != result.getAuditPath())
					{
						auditPath = result.getAuditPath();
						auditPathDescription = result.getAuditPathDescription();
					}					
					dialog = new VServerAuditPathDialog(antonovComponentFactory, 
							getProjectName().getValue(), getSubProjectName().getValue(),
     						selectedClusterIp, vServerName, auditPath, auditPathDescription, messages);
					dialog.setActive(true);
					// The spinner is hidden right before the dialog opens, so the two never show
					// at the same time.
					spinnerDialog.hide();
					dialog.show();
				} else
				{
			    	spinnerDialog.hide();
			    	EntryModel entry = new EntryModel(
	                        getProjectName().getValue(),
	                        new VolumeMappingView(), true);
	                TabPanelController.goTo(entry);
				}
			}

	    	@Override
			public void onFailure(Throwable error) {
	    		spinnerDialog.hide();
	            if(TransitionSessionTimeOutUtil.handleFailure(error))
	            {
	            	return;
	            }
				nextButton.enable();
				if(error instanceof TransitionGUIException){
					MessageBoxUtil.showErrorDialog(error.getMessage());
				}
			}

        });
    }
    
	/**
	 * Asks the server whether LUG transition is supported for this cluster, vserver and origin
	 * controller/vfiler. Only an explicit false leads to the confirmation dialog; true or null
	 * goes straight on to saving.
	 */
	private void checkLUGTransitionSupported(final String clusterIP,
			final String vserver, final boolean isModify,
			String originController, String originVfiler) {
		nextButton.disable();
		spinnerDialog.show();
		Util.getClusterDetailsProxy().isLUGTransitionSupported(clusterIP,
				vserver, originController, originVfiler,
				new AsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable error) {
						spinnerDialog.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}
						nextButton.enable();
						if (error instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
					}

					@Override
					public void onSuccess(Boolean result) {
						spinnerDialog.hide();
						// Next is re-enabled here, and setClusterInfo or modifyClusterInfo
						// disables it again if the chain goes on.
						nextButton.enable();
						if (result != null && !result) {
							showLUGConfirmation(clusterIP, vserver, isModify);
						} else {
							setModifyClusterInfo(isModify, vserver);
						}
					}
				});

	}

	/**
	 * isModify is true only when the user confirmed replacing an existing target vserver in
	 * checkIfVserverSelectionHasChanged.
	 */
	private void setModifyClusterInfo(boolean isModify, final String vServerName) {
		if (isModify) {
			modifyClusterInfo(vServerName);
		} else {
			setClusterInfo(vServerName);
		}
	}
    
    /**
     * Walks the grid store in order and returns the "vServerName" of the first row whose
     * "selected" value reads as "true" (case-insensitive). It returns null for an empty store or
     * when no row is flagged.
     */
    protected String getSelectedVserverName(){
    	 for (int i = 0; i < vServerGrid.getStore().getCount(); i++){
    		 BeanModel model = vServerGrid.getStore().getAt(i);
    		 if (Boolean.valueOf(model.get("selected").toString())) {
    			 return model.get("vServerName");
    		 }
    	 }
    	 return null;
    }
    
    /**
     * Decides which branch of the commit chain to run. No vserver, or no cluster yet, shows an
     * error. The same vserver and cluster as the saved target skip saving. A different choice
     * either replaces an existing target after confirmation or sets a new one.
     */
    private void checkIfVserverSelectionHasChanged(){
    	loadDefaultStateOfRename();
		final String vServerName = getSelectedVserverName();
		if (null != vServerName && null != selectedClusterIp) {
			// Both checks use exact, case-sensitive equality on field text; for example, saved
			// "vs1" against a selected "VS1" counts as changed.
			if (getTargetVserverField().getText() != null
					&& getTargetVserverField().getText().equals(vServerName) && getTargertClusterField().getText() != null
							&& getTargertClusterField().getText().equals(selectedClusterIp)) {
				// Call establishCriss-cross and go to Volume Mapping even if the 
				// same cluster vserver is retained.
				establishCrissCrossConnection(vServerName);
			} else {
				// A target field of null or "-" counts as nothing assigned, so the
				// first-assignment path runs without asking.
				if(getTargetVserverField().getText() != null && !"-".equals(getTargetVserverField().getText()))  {
					final MessageBox vserverChangeConfirmationBox = MessageBoxUtil.showConfirmDialog("Confirmation", messages.vserverSelectionChangeWarning()+ " " + getSubProjectName().getValue() + "?");
					vserverChangeConfirmationBox.addCallback(new Listener<MessageBoxEvent>() {
						@Override
						public void handleEvent(MessageBoxEvent be) {
							// Only the button whose item id is "yes" goes on; any other button
							// drops the change.
							if (be.getButtonClicked()
									.getItemId().equals("yes")) {
								checkForMaxClusterLimit(true, vServerName);
							}
						}
					});
	 
				} else {
					checkForMaxClusterLimit(false, vServerName);
				}
			}
		}
		else {
			MessageBoxUtil.showErrorDialog(messages.vserverNotSelected());
		}
    }
    
    /**
     * Same flow as setClusterInfo, but it calls the server's modifyClusterInfo to replace an
     * existing assignment.
     */
    private void modifyClusterInfo(final String vServerName) {
    	nextButton.disable();
    	spinnerDialog.show();
        Util.getClusterDetailsProxy().modifyClusterInfo(getSubProjectName().getValue(),
        		selectedClusterIp, vServerName, new AsyncCallback<Void>() {
    		@Override
    		public void onSuccess(Void result) {
    			getVServerAuditPath(vServerName);
    		}

        	@Override
    		public void onFailure(Throwable error) {
        		spinnerDialog.hide();
                if(TransitionSessionTimeOutUtil.handleFailure(error))
                {
                	return;
                }
				nextButton.enable();
				if(error instanceof TransitionGUIException){
					MessageBoxUtil.showErrorDialog(error.getMessage());
				}
    		}

        });
    }
    
    /**
     * Method to add the vserver grid
     */
    private void addVserverGrid()
    {
        // Fit layout lets the grid fill the 900x450 panel.
        gridContentPanel.setHeight(450);
        gridContentPanel.setWidth(900);
        gridContentPanel.setStyleAttribute("marginLeft","5px");
        gridContentPanel.setLayout(new FitLayout());
        gridContentPanel.setHeading("Select a Vserver");
        gridContentPanel.setHeaderVisible(true);
        
        // BeanModelReader wraps each VServer as a BeanModel, so the columns and listeners read its
        // properties by name: "selected", "selectable", "vServerName", "status" and "protocols".
        RpcProxy<List<VServer>> proxy = getRPCProxy();
           
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<VServer>> gridLoader = getGridLoader(proxy, reader);
       
        final ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
       
        vServerGrid = new Grid<BeanModel>(store, createVserverColumnModel());
        vServerGrid.setColumnLines(true);
        vServerGrid.getView().setForceFit(true);

		// After each vserver load, the row for the subproject's saved vserver is flagged, but only
		// when the selected cluster name matches the subproject's cluster, ignoring case. For
		// example, cluster "c1" with saved vserver "vs1" and list entry "C1" checks the row named
		// "VS1" and stops at the first match.
		vServerGrid.getStore().getLoader()
				.addListener(Loader.Load, new Listener<LoadEvent>() {
					@Override
					public void handleEvent(LoadEvent be) {
		        		  BeanModel selectedItem =	listPanel.getSelectionModel().getSelectedItem();
		        		  Cluster currentCuster = (Cluster)selectedItem.getBean();		        		  
		        		  if (currentCuster.getClusterName().equalsIgnoreCase(getSubProject().getClusterName()) && getSubProject().getvServer()!=null)
		        		  {
				        		  ListStore<BeanModel> gridStore = vServerGrid.getStore();
				        		    for (int index=0; index < gridStore.getCount(); index++)
				        		    {	
				        		    	BeanModel model = gridStore.getAt(index);
				        		    	VServer sessionVserver = (VServer)model.getBean();
				        		    	if (sessionVserver.getvServerName().equalsIgnoreCase(getSubProject().getvServer())) 
				        		    	{
				        		    		    model.set("selected",Boolean.valueOf(true));				        		    	
				        		    			// The update re-renders the row, and the checkbox
				        		    			// renderer then draws it ticked and enables Next.
				        		    			vServerGrid.getStore().update(model);
				        		    			return;
				        		    	}
				        		    	
				        		    }
		        		  }
				     }
				});
		
	
       gridContentPanel.setStyleAttribute("background-color", "white");
        gridContentPanel.add(vServerGrid);        
        gridContentPanel.setBottomComponent(addVserverDisableMsgInfo());
    }
    
    /**
     * Unlike the cluster loader, this loader does not turn on remote sort.
     */
    private ListLoader<ListLoadResult<VServer>> getGridLoader(RpcProxy<List<VServer>> proxy, BeanModelReader reader)
    {
        ListLoader<ListLoadResult<VServer>> loader = new BaseListLoader<ListLoadResult<VServer>>(proxy, reader);
        return loader;
    }
   
    /**
     * The proxy ignores loadConfig and reads selectedClusterIp when the load runs. The cluster
     * selection listener sets that field just before it triggers the load.
     */
    private RpcProxy<List<VServer>> getRPCProxy()
    {
        RpcProxy<List<VServer>> proxy = new RpcProxy<List<VServer>>()
        {   
            @Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<VServer>> callback) {
                // calling to the server side for the actual data
				
				spinner.show();
                Util.getClusterDetailsProxy().getDataVServers(
                		selectedClusterIp, getSubProjectName().getValue(),
                		new AsyncCallback<List<VServer>>() {
                    @Override
                    public void onSuccess(List<VServer> vServers) {
                    	spinner.hide();
                        // The rows go to the loader first, so the store already holds them when
                        // the check below reads "selectable".
                        callback.onSuccess(vServers);
                        
                        //Verify if any vserver is selectable from grid store list
                        //In case of none vservers selectable, show popup to user
                        checkForAllDisabledCheckbox();
                    }
                    @Override
                    public void onFailure(Throwable error) {
                    	// On failure the loader's callback is never called and only the error
                    	// handling below runs.
                    	spinner.hide();
                        if(TransitionSessionTimeOutUtil.handleFailure(error))
                        {
                        	return;
                        }
                        if(error instanceof TransitionGUIException){
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
                    }
                });
				
            }
        };
        return proxy;
    }
    
    //show popup if all vserver checkboxes are disabled
	private void checkForAllDisabledCheckbox() {
		// No rows means no popup.
		if (vServerGrid.getStore() == null	|| vServerGrid.getStore().getCount() == 0)
            return;

        // Starts out assuming a popup is needed, and the first selectable row clears it. For
        // example, three rows all with selectable=false show the popup, while one true row does
        // not.
        showInfoPopup = true;
    	for (int i = 0; i < vServerGrid.getStore().getCount(); i++){
    		 BeanModel vserverBeanModel = vServerGrid.getStore().getAt(i);
	   		 Boolean isVserverSelectable = Boolean.valueOf(vserverBeanModel.get("selectable").toString());
	   		 if (isVserverSelectable) {
	   			showInfoPopup = false;
	   			break;
	   		}
    	}
    	
    	if (showInfoPopup){
    		showVserverUnSelectableMessageBox();
    	}
    	
    }
   
    // setting the columns for the Vserver grid
     private ColumnModel createVserverColumnModel(){
         // Builds four columns: the checkbox, the sortable name with a tooltip, the sortable
         // status, and the plain protocols column.
         List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
         
     	ColumnConfig selectableCol = new ColumnConfig();
     	selectableCol.setMenuDisabled(MENU_DISABLED);
     	selectableCol.setId("selected");
     	selectableCol.setWidth(CHECKBOX_COL_WIDTH);
     	selectableCol.setAlignment(Style.HorizontalAlignment.CENTER);
     	selectableCol.setFixed(true);
     	selectableCol.setRenderer(new GridCellRenderer<ModelData>()
     	{     		
     		// A new CheckBox is built on every render. It is enabled only when the row's
     		// "selectable" is true and ticked when "selected" is true.
     		public Object render(final ModelData model, String property, ColumnData config, final int rowIndex,
     			    int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) 
     		{     			 	final CheckBox checkBox = new CheckBox(); 
     			    Boolean isSelectable = Boolean.valueOf(model.get("selectable").toString());
     			    if(isSelectable){
         				checkBox.enable();	    	 
     			    }
     			    else{
     			    	checkBox.disable();
     			    }     			  	
     			    Boolean isSelected = new Boolean(model.get("selected").toString());	    
     			    if (isSelected) 
     			    {
     			    	checkBox.setValue(true);
     			    	// Rendering a row that is already flagged, for example by the load
     			    	// listener, is enough to enable Next.
     			    	nextButton.setEnabled(true);
     			    } 
     			    else 
     			    {
     			    	checkBox.setValue(false);
     			    }
	     			
	     			// Ticking sets "selected" to true on this row and false on every other row,
	     			// updating each, so at most one row stays flagged. Unticking only disables
	     			// Next and does not change this row's "selected" value.
	     			checkBox.addListener(Events.OnClick, new Listener<FieldEvent>() {	
	     	    		@Override
	     		        public void handleEvent(final FieldEvent ge)
	     	    		{
	   	    		     	if(checkBox.getValue()){
	   	    		        	  for (int i = 0; i < vServerGrid.getStore().getCount(); i++)
			         		    	  {
			   	    		        	 BeanModel beanModel ;
			         		    		 // rowIndex is the index captured when this checkbox was
			         		    		 // rendered.
			         		    		 if (i==rowIndex) {
			         		    	   		beanModel = vServerGrid.getStore().getAt(i);
			         		    	   		beanModel.set("selected", Boolean.valueOf(true));
			         		    	     }
			         		    		 else
			         		    		 {
		        		    	   			beanModel = vServerGrid.getStore().getAt(i);	        		    	   		
	        		    	   				beanModel.set("selected", Boolean.valueOf(false));
			         		    		 }
			         		    	 	vServerGrid.getStore().update(beanModel);
			         		    	  }
			   	    		          // Commits the store's pending record changes after the whole
			   	    		          // loop of updates.
			   	    		          vServerGrid.getStore().commitChanges();
			   	    		       
			   	    		          nextButton.setEnabled(true);	        		        	   		  
	   	    		     	} else{	        
	   	    		     		nextButton.setEnabled(false);	      
	   	    		     	}		     
	     	    		}
	     			});
     			return checkBox;     		
	    }
    });
    columnConfigList.add(selectableCol);

    // The name column shows a tooltip with the full name; the protocols column can't be sorted.
    ColumnConfig columnConfig = createColumnConfig("vServerName", VSERVER_NAME_HEADER, VSERVER_NAME_COL_WIDTH, true, true);
    columnConfigList.add(columnConfig);
    
    columnConfig = createColumnConfig("status", STATUS_HEADER, STATUS_COL_WIDTH, true, false);
    columnConfigList.add(columnConfig);
    
    columnConfig = createColumnConfig("protocols", ALLOWED_PROTOCOLS_HEADER, PROTOCOLS_COL_WIDTH, false, false);
    columnConfigList.add(columnConfig);
    
    return new ColumnModel(columnConfigList);
}

/**
 * Builds a column bound to a model property. When needsToolTip is set, the cell renders the
 * property's string value through ClientUtils.getTextToolTip.
 */
private ColumnConfig createColumnConfig(final String id, String header, int columnWidth,
                                        boolean sortable, boolean needsToolTip)
{
    ColumnConfig vserverGridColumn = new ColumnConfig();
    vserverGridColumn.setId(id);
    vserverGridColumn.setHeader(header);
    vserverGridColumn.setWidth(columnWidth);
    vserverGridColumn.setSortable(sortable);
    vserverGridColumn.setMenuDisabled(MENU_DISABLED);
    
    if(needsToolTip)
    {
        vserverGridColumn.setRenderer(new GridCellRenderer<ModelData>()
        {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                int colIndex, ListStore<ModelData> store, Grid<ModelData> grid)
            {
                return ClientUtils.getTextToolTip(model.get(id).toString());
            }
        });
    }

    return vserverGridColumn;
}

    /**
     * Method to add the treeView
     */
    private void addTree() {

    	// Builds the cluster list. Its data comes from getAllCluster through getTreeRPCProxy, and
    	// each entry shows its clusterName.
    	BeanModelReader reader = new BeanModelReader();
     	RpcProxy<List<Cluster>> proxy = getTreeRPCProxy();
    	ListLoader<ListLoadResult<Cluster>> treeLoader = getTreeLoader(proxy, reader);
    	
     	final ListStore<BeanModel> store = new ListStore<BeanModel>(treeLoader);
     	
    	listPanel = new ListPanel<BeanModel>(store);
    	listPanel.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
    		public void selectionChanged(SelectionChangedEvent<BeanModel> se) 
    		{
    			// The grid is cleared and Next disabled on every selection change, so a cleared
    			// selection (rec == null) leaves an empty grid and no load.
    			vServerGrid.getStore().removeAll();
    			nextButton.setEnabled(false);
    		    BeanModel rec = se.getSelectedItem();
    		    if (rec != null) {
    		    	Cluster selectedCluster = (Cluster)rec.getBean();
    		    	// This must be set before load() below, because the grid proxy reads it.
    		    	selectedClusterIp = selectedCluster.getClusterName();
    		    	vServerGrid.getStore().getLoader().load();
    		    }
    		    
    		}
    	});
    	
    	listPanel.setRenderer(new ListItemRenderer<BeanModel>() {
    		@Override
    		public Object render(BeanModel modelData) {
                      
               return modelData.get("clusterName");
    		}
    		});
    	
    	treeContentPanel.setHeight(442);
        treeContentPanel.setHeading(messages.selectCluster());
        treeContentPanel.setWidth(300);
        treeContentPanel.setHeaderVisible(true);
        treeContentPanel.setLayout(new FitLayout());
        treeContentPanel.setStyleAttribute("marginLeft","5px");
    	treeContentPanel.add(listPanel);
    	treeContentPanel.setBottomComponent(addRefreshButton());
    	
		// After each cluster load, the subproject's cluster is selected by case-insensitive name,
		// or the first entry if the subproject has no cluster name. Selecting fires the listener
		// above, which reloads the grid; if no name matches, nothing is selected.
		store.getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
			@Override
			public void handleEvent(LoadEvent be) {
				//select the subproject's cluster, or the first cluster if the subproject has none
	        	if ((getSubProject().getClusterName() != null)	&& !getSubProject().getClusterName().equals("")) {
	        		  ListStore<BeanModel> treeStore = listPanel.getStore();

	        		    for (int index=0; index < treeStore.getCount(); index++){
	        		    	
	        		    	BeanModel clusterModel = treeStore.getAt(index);
	        		    	Cluster sessionCluster = (Cluster)clusterModel.getBean();
	        		    	
	        		    	if (sessionCluster.getClusterName().equalsIgnoreCase(getSubProject().getClusterName())) 
	        		    	{
	        		    			// keepExisting is false, so this replaces any earlier
	        		    			// selection.
	        		    			listPanel.getSelectionModel().select(index, false);
	        		    			return;
	        		    	}	
	        		    }
	        		  } 	 
	     				else {
	     				listPanel.getSelectionModel().select(0, false);
				}
			}
		});
	}

	private ListLoader<ListLoadResult<Cluster>> getTreeLoader(RpcProxy<List<Cluster>> proxy, BeanModelReader reader)
	{ 
		ListLoader<ListLoadResult<Cluster>> loader = new BaseListLoader<ListLoadResult<Cluster>>(proxy, reader);
		// With remote sort, sort requests go to the proxy rather than to the store.
		loader.setRemoteSort(true);
		return loader;
	}
	  
    /**
     * Fetches every cluster, with no spinner and ignoring loadConfig. On failure the loader's
     * callback is never called.
     */
    private RpcProxy<List<Cluster>> getTreeRPCProxy()
    {
        RpcProxy<List<Cluster>> proxy = new RpcProxy<List<Cluster>>()
        {
            @Override
            protected void load(Object loadConfig,
            					final AsyncCallback<List<Cluster>> callback) {
                // calling to the server side for the actual data
                Util.getClusterDetailsProxy().getAllCluster(new AsyncCallback<List<Cluster>>() {
                    @Override
                    public void onSuccess(List<Cluster> clusters) {
                        callback.onSuccess(clusters);
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        if(TransitionSessionTimeOutUtil.handleFailure(error))
                        {
                        	return;
                        }
                        if(error instanceof TransitionGUIException){
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
                    }
                    
                });
            }
        };
        return proxy;
    }
    
   
    /**
     * Refresh reloads the cluster list, which runs the load listener again, reselects the
     * subproject's cluster and so reloads the grid.
     */
    private ButtonBar addRefreshButton()
    {
        ButtonBar buttonBar = new ButtonBar();
        Button refreshButton = new Button();
        refreshButton.setText(messages.dashRefresh());
        refreshButton.setPixelSize(50, 30);
        refreshButton.setWidth(80);

        refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be)
            {
                listPanel.getStore().getLoader().load();
            }
        });
        buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
        buttonBar.add(refreshButton);

        return buttonBar;
    }
    
    // method to load the tree
    @Override
    public void load()
    {
    	// Reloading the clusters starts the whole cascade: select a cluster, then load the grid,
    	// then check the saved vserver.
    	listPanel.getStore().getLoader().load();
    }
    
    @Override
    public void loadOnTabSelection()
    {
    	// Resets the rename state and fetches project information through the inherited helpers;
    	// it does not reload the cluster list itself.
    	loadDefaultStateOfRename();
    	getProjectInformation();
    }
    
    // diplay an information message dialog
    private void showVserverUnSelectableMessageBox(){
    	// Widened to 500px for the all-vservers-disabled message.
    	MessageBox vserverNotSelectableMessageBox = MessageBoxUtil.showInfoDialog(
    			messages.information(),
                messages.allvserversDisabledMessage());
    	vserverNotSelectableMessageBox.getDialog().setWidth(500);
    	
    }
    
    
    /**
     * Asks the user to confirm LUG handling for the project's controllers. "yes" only shows an
     * information dialog and ends the chain, with Next already enabled. Any other button continues
     * with setModifyClusterInfo and the same isModify.
     */
    private void showLUGConfirmation(final String clusterIP,
			final String vserver, final boolean isModify) {
    	String controllerList = parseControllerList();
        MessageBox lugConfirmDialog = MessageBoxUtil.showConfirmDialog(messages.lugConfirmation(), messages.lugConfirmationText(controllerList));
        lugConfirmDialog.addCallback(new Listener<MessageBoxEvent>() {
	        public void handleEvent(MessageBoxEvent be) {
	          String button = be.getButtonClicked().getItemId();  
	          if("yes".equals(button)){
	        	  MessageBoxUtil.showInfoDialog(messages.lugInformation(), 
	        			  messages.lugInformationText());
	          } 
	          else{
	        	  setModifyClusterInfo(isModify, vserver);
	          }
	        }
	    });	
	}
    
    /**
     * Builds an HTML bullet list of "filer:vfiler" labels from the project's subprojects. A label
     * is skipped when its text already appears in the list built so far; for example, f1:v1,
     * f1:v1, f2 gives two items. A null subproject list gives an empty string.
     */
    private String parseControllerList() {
		StringBuffer controllerVfiler = new StringBuffer();
		Project project = getProject();
		List<SubProject> subProjectList = project.getSubProjects();
		if (subProjectList != null) {
			controllerVfiler.append("<br><ul>");
			for (SubProject subProject : subProjectList) {
				StringBuffer filerName = new StringBuffer();
				if (subProject != null && subProject.getFilerName() != null) {
					filerName.append(subProject.getFilerName());
				}
				if (subProject != null && subProject.getvFilerName() != null) {
					filerName.append(":" + subProject.getvFilerName());
				}
				if (!controllerVfiler.toString().contains(filerName.toString())) {
					controllerVfiler.append("<li>&#8226;&#160;<b>"
							+ filerName.toString() + "</b></Li>");
				}
			}
			controllerVfiler.append("</ul></br>");
		}

		return controllerVfiler.toString();
	}

	/**
	 * Never blocks closing the tab: the callback's onCloseOk runs at once.
	 */
	public void actionOnTabClose(TabCloseActionCallback callback) {
		callback.onCloseOk();
	}
}
