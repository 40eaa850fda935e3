/*
 * Builds a header with a right-aligned breadcrumb of workflow steps, with Precheck highlighted,
 * above a field set of disabled text fields. The fields show project, sub-project, origin
 * controller and vFiler, and target cluster and Vserver. The no-arg constructor prepares north and
 * center ContentPanels with border layout data and starts an asynchronous project fetch. The
 * two-argument constructor calls it, then builds the widgets into the north panel. When the fetch
 * returns, its callback fills the fields from the current sub-project and adds a SessionModel for
 * it to the combo box store.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.SessionModel;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;

public class ProjectInformationLayout extends Widget{
	
	/**
	 * Created at declaration because the no-arg constructor configures it first thing; center is
	 * created inside that constructor.
	 */
	private ContentPanel north = new ContentPanel();
	private ContentPanel center ;
	private BorderLayoutData centerLayout ;
	private BorderLayoutData northLayout ;	
	/**
	 * Set only by the two-argument constructor; createTextField needs it, just as every builder
	 * needs messages.
	 */
	private TransitionToolComponentFactory antonovComponentFactory;
	private TransitionMessages messages;
	private Project project;
	private ComboBox<SessionModel> sessionList ;
	/**
	 * Receives one SessionModel per successful project fetch; nothing shown clears it first.
	 */
	private ListStore<SessionModel> sessionModelList ;
	
	private TextField<String> projectName;
	private TextField<String> subProjectName ;
	private TextField<String> originController ;
	private TextField<String> originVFiler ; 
	private TextField<String> targertCluster;
	private TextField<String> targetVserver ;
	/**
	 * @return the subProjectName
	 */
	public TextField<String> getSubProjectName() {
		return subProjectName;
	}
	/**
	 * @param subProjectName the subProjectName to set
	 */
	public void setSubProjectName(TextField<String> subProjectName) {
		this.subProjectName = subProjectName;
	}
	/**
	 * @return the project
	 */
	public Project getProject() {
		return project;
	}
	/**
	 * @param project the project to set
	 */
	public void setProject(Project project) {
		this.project = project;
	}
	/**
	 * @return the north
	 */
	public ContentPanel getNorth() {
		return north;
	}
	/**
	 * @param north the north to set
	 */
	public void setNorth(ContentPanel north) {
		// Replacing north after construction does not move the header widgets, which stay in the
		// panel they were added to.
		this.north = north;
	}
	/**
	 * @return the center
	 */
	public ContentPanel getCenter() {
		return center;
	}
	/**
	 * @param center the center to set
	 */
	public void setCenter(ContentPanel center) {
		this.center = center;
	}
	/**
	 * @return the northLayout
	 */
	public BorderLayoutData getNorthLayout() {
		return northLayout;
	}
	/**
	 * @param northLayout the northLayout to set
	 */
	public void setNorthLayout(BorderLayoutData northLayout) {
		this.northLayout = northLayout;
	}
	/**
	 * @return the centerLayout
	 */
	public BorderLayoutData getCenterLayout() {
		return centerLayout;
	}
	/**
	 * @param centerLayout the centerLayout to set
	 */
	public void setCenterLayout(BorderLayoutData centerLayout) {
		this.centerLayout = centerLayout;
	}
	
	
	
	public ProjectInformationLayout(){
		
		north.setBodyBorder(false);
		north.setHeaderVisible(false);
		center = new ContentPanel();
		center.setBodyBorder(false);
		center.setHeaderVisible(false);
		
		// North region fixed at 300 px with no splitter; the center region takes the rest.
		northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH,300);
		northLayout.setSplit(false);
		
		centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);
		centerLayout.setSplit(false);
		
		// The reply arrives asynchronously, after the two-argument constructor has created the
		// fields and the store that the callback writes to.
		this.getProjectInformation();
		
	}

	public ProjectInformationLayout (TransitionToolComponentFactory componentFactory,TransitionMessages messages){
		// Must come first so the layout state exists and the fetch is issued; the factory and
		// messages are set next because every builder below reads them.
		this();
		
		antonovComponentFactory = componentFactory ;
		this.messages = messages ;
		VerticalPanel verticalPanel = new VerticalPanel();
		
		verticalPanel.add(createSessionConfigurationList());
		
		verticalPanel.add(createSubProjectInformation());
		
		north.add(verticalPanel);		
	}
	
	public final HorizontalPanel createSessionConfigurationList(){
		
		HorizontalPanel panel = new HorizontalPanel();
		panel.setBorders(false);		
		// A new store on each call; the fetch callback adds to whichever store this field holds
		// when it returns.
		sessionModelList = new ListStore<SessionModel>();		
		panel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);				
		// Only the Precheck step sits in the coloured span, with messages.runPrecheckColor()
		// spliced in as its style attribute; the other step names are plain bold text.
		Html html = new Html("<b> <span style="  + messages.runPrecheckColor() + ">Precheck" +"</span> > Vserver Mapping > Volume Mapping > Interface Mapping > Snapmirror Schedule> Final Precheck > Session Summary" +
				"</b>");		
	   panel.add(html);
	   
		// the session combo box is built but not shown on the panel
		sessionList = new ComboBox<SessionModel>();
		sessionList.setDisplayField("name");
		sessionList.setStyleName("precheck-combobox");
		sessionList.setStore(sessionModelList);
		sessionList.setTypeAhead(true); 
		sessionList.setTriggerAction(ComboBox.TriggerAction.ALL);
		
		return panel;
	}
	
	/**
	 * Every field comes from the component factory, then is styled and disabled, so these fields
	 * only display values.
	 */
	private TextField<String> createTextField(String message){
		
		TextField<String> textField = antonovComponentFactory.createTextField(message, false);
		textField.setStyleName("precheck-field-label");
		textField.setEnabled(false);
		return textField;
	}
	
	/**
	 * Each call returns a new borderless 400 by 200 panel; createSubProjectInformation uses three,
	 * one per column.
	 */
	private NwfFormPanel createFormPanel(){
		
		NwfFormPanel formPanel = new NwfFormPanel();
		formPanel.setBodyBorder(false);
		formPanel.setHeight("200");
		formPanel.setWidth("400");
		
		return formPanel ;
	}

	private FieldSet createSubProjectInformation(){
		
		FieldSet projectFieldSet = new FieldSet();
		projectFieldSet.setHeading(messages.SubProjectFieldSet());
		
		HorizontalPanel horizontalContainer = new HorizontalPanel();
		
		NwfFormPanel formPanel = createFormPanel();
		
		// First column holds the project and sub-project names, filled by the fetch callback.
		projectName = createTextField(messages.projectName());
		formPanel.add(projectName);
		
		subProjectName = createTextField(messages.precheckSubProjectName());
		formPanel.add(subProjectName);
		
		horizontalContainer.add(formPanel);
		
	    formPanel = createFormPanel();
		
		// Second column holds origin controller and vFiler; these and the target fields are also
		// set read-only on top of being disabled.
		originController = createTextField(messages.originController());
		originController.setReadOnly(true);
		formPanel.add(originController);
		
		originVFiler = createTextField(messages.originVFiler());
		originVFiler.setReadOnly(true);
		formPanel.add(originVFiler);
		
		horizontalContainer.add(formPanel);
		
		formPanel = createFormPanel();
		
		targertCluster = createTextField(messages.targetCluster());
		targertCluster.setReadOnly(true);
		formPanel.add(targertCluster);
		
		targetVserver = createTextField(messages.targetVserver());
		targetVserver.setReadOnly(true);
		formPanel.add(targetVserver);	
		
		horizontalContainer.add(formPanel);
		
		// Ten pixels between the three columns.
		horizontalContainer.setSpacing(10);
		
		projectFieldSet.add(horizontalContainer);
		projectFieldSet.setHeight(150);
		projectFieldSet.setWidth(1300);
		return projectFieldSet;
	}
	public final void getProjectInformation(){		
	      
	       Util.getProjectCreationProxy().getProject(new AsyncCallback<Project>() {
	           @Override
	           public void onSuccess(Project result) {    
	        	   
	         		// The returned Project yields its current sub-project, whose name serves as
	         		// both id and display name of the session entry.
	         		SubProject subProject = ClientUtils.getCurrentSubProject(result);		        		
	        		SessionModel sessionModel = new SessionModel();		        		
	        		sessionModel.setId(subProject.getName());		        		
	        		sessionModel.setName(subProject.getName());
	        		projectName.setValue(result.getName());
	        		subProjectName.setValue(subProject.getName());
	        		originController.setValue(subProject.getFilerName());
	        		originVFiler.setValue(subProject.getvFilerName());
	        		targetVserver.setValue(subProject.getvServer());
	        		targertCluster.setValue(subProject.getClusterIp());
	        		
	        		
	        		
	        		sessionModelList.add(sessionModel);
	        		sessionList.setStore(sessionModelList);
	           }

	           @Override
	           public void onFailure(Throwable caught) {	        	    	
	       	    	// When handleFailure returns true the handler stops; in both cases no field
	       	    	// changes on failure.
	       	    	if(TransitionSessionTimeOutUtil.handleFailure(caught)){		       	    		
		                return;
		            }		       	    
	           }
	       });     
		        
		 
	   }	  

}
