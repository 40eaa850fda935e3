/*
 * Shows one wizard step where the user picks copy-based or copy-free transition, then opens a
 * storage device login view with the chosen mode or returns home. The constructor only records a
 * preselected mode; all widgets are built in onRender, with a north panel holding the heading and
 * navigation bar and a center panel holding two grouped radio buttons with help texts. The radio
 * buttons and the bar's next and back buttons are shared fields, so onRender must fetch the
 * buttons before the radio panel and listeners are built, because both enable or disable them. The
 * next button reads which radio is checked to decide the mode it passes on.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayoutData;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.messages.SelectTransitionMethodologyMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.NavigationButtonBar;
import com.soltevo.transition.gui.shared.TransitionMode;

/**
 * The view displays the available transition methodologies.     
 */
public class SelectTransitionMethodologyView extends LayoutContainer {
	private final SelectTransitionMethodologyMessages messages = GWT.create(SelectTransitionMethodologyMessages.class);
	/**
	 * The cast in addHeadingSection requires the object created here to be a Widget at runtime.
	 */
	private final NavigationButtonBar buttonBar = GWT.create(NavigationButtonBar.class);
	private ContentPanel northPanel;
	private ContentPanel centerPanel;
	private Button nextButton;
	private Button backButton;
	/**
	 * Fixed at construction; CBT or CFT preselects the matching radio button, and any other value
	 * leaves both unchecked with next disabled.
	 */
	private final TransitionMode modeOfTranstion;
	private Radio copyFreeRadioBtn;
	private Radio copyBasedRadioBtn;

	
	
	/**
	 * Default constructor.
	 */
	public SelectTransitionMethodologyView(){
		// NONE matches neither CBT nor CFT, so no option starts selected.
		this(TransitionMode.NONE);
	}
	

	/**
	 * Constructor
	 * @param transitionMode - the selected transition mode. 
	 */
	public SelectTransitionMethodologyView(final TransitionMode transitionMode){
		this.modeOfTranstion=transitionMode;
	}
	
	
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRender(Element parent, int index) {
      super.onRender(parent, index);
	  this.setScrollMode(Style.Scroll.AUTO);
	  // Fetched before anything else because getSelectedTransitionPanel and
	  // addNavigationButtonListener both call methods on these buttons and would fail on null
	  // fields.
	  nextButton=buttonBar.getNextButton();	  
	  backButton=buttonBar.getBackButton();	  
	  final ContentPanel rootPanel=new ContentPanel();
	  rootPanel.setHeaderVisible(false); 
	  rootPanel.setSize("100%", "100%");
	  rootPanel.setLayout(new BorderLayout());
	  northPanel=new ContentPanel();
	  northPanel.setHeaderVisible(false);
	  final VBoxLayout westLayout=new VBoxLayout();
	  westLayout.setPadding(new Padding(5));
	  westLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH); 
	  northPanel.setLayout(westLayout);
	  // The north region starts at 120 pixels, may range from 100 to 130, and with split off the
	  // user cannot drag its border.
	  final BorderLayoutData northLayoutData = new BorderLayoutData(Style.LayoutRegion.NORTH, 120, 100, 130);
	  northLayoutData.setMargins(new Margins(5));
	  northLayoutData.setSplit(false);
	  // Fills northPanel, so it must run after northPanel is created and before the panel is added
	  // to the root.
	  addHeadingSection();
	  rootPanel.add(northPanel,northLayoutData);
	  centerPanel=new ContentPanel();
	  centerPanel.setHeaderVisible(false);
	  final VBoxLayout centerLayout=new VBoxLayout();
	  centerLayout.setPadding(new Padding(5));	  
	  centerLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.CENTER);
	  centerPanel.setLayout(centerLayout);
	  final BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
	  center.setMargins(new Margins(5));
	  rootPanel.add(centerPanel,center);
	  centerPanel.add(getSelectedTransitionPanel(),new FlowData(10));
	  this.add(rootPanel,new FlowData(10));
	  // Makes the root panel fill the whole of this view.
	  this.setLayout(new FitLayout());  
	  addNavigationButtonListener();	  
   }

    

    /***
     * Adds the heading section to the view.
     */
    private void addHeadingSection(){
    	 // Flex 1 gives the heading all spare vertical space, leaving the button bar at its
    	 // natural height.
    	 VBoxLayoutData vBoxData = new VBoxLayoutData(5,5,5,5);   	  
    	 vBoxData.setFlex(1);
    	 final Html headingText = new Html(messages.migrationMethodologyHeading());    	 
    	 northPanel.add(headingText,vBoxData);
    	 northPanel.add((Widget) buttonBar);
    }
    

    /***
     * Returns the panel includes the transition information and selection radio buttons.  
     * @return ContentPanel
     */
    private ContentPanel getSelectedTransitionPanel(){
	  
       // COPY-BASED radio button
       copyBasedRadioBtn=new Radio();
       copyBasedRadioBtn.ensureDebugId("SelectCBTRadioBtn");
       copyBasedRadioBtn.setToolTip(messages.copyBasedTransitionToolTip());
       copyBasedRadioBtn.setBoxLabel(messages.copyBasedTransitionRadioButtonBoxLabel());
       // Only enables the navigation buttons when the click leaves this option checked; nothing
       // here ever disables them again.
       copyBasedRadioBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {
       	@Override
		    public void handleEvent(BaseEvent be) {
       	    if(copyBasedRadioBtn.getValue())
       	    {
       	      nextButton.enable();
       	      backButton.enable();
       	    }
       	
		    }
		 });
       
       // COPY-FREE radio button
       copyFreeRadioBtn=new Radio();
       copyFreeRadioBtn.ensureDebugId("SelectCFTRadioBtn");
       copyFreeRadioBtn.setToolTip(messages.copyFreeTransitionToolTip());
       copyFreeRadioBtn.setBoxLabel(messages.copyFreeTransitionRadioButtonBoxLabel());
       // Mirrors the copy-based listener, so selecting either option is enough to allow moving on.
       copyFreeRadioBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {
       	@Override
		    public void handleEvent(BaseEvent be) {
       	    if(copyFreeRadioBtn.getValue())
       	    {
       	      nextButton.enable();
       	      backButton.enable();
       	    }
       	
		    }
		 });
       // Grouping makes the two options mutually exclusive, so the next button listener sees at
       // most one of them checked.
       final RadioGroup methodologyGroup=new RadioGroup();
       methodologyGroup.add(copyBasedRadioBtn);
       methodologyGroup.add(copyFreeRadioBtn);
       final ContentPanel selectMigrationPanel=new ContentPanel();
       selectMigrationPanel.setBodyBorder(false);
       selectMigrationPanel.setBorders(false);
       selectMigrationPanel.setHeaderVisible(false);
       selectMigrationPanel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
       final Html copyBasedText=new Html(messages.copyBasedTransitionHelpText());
       copyBasedText.addStyleName("pad-text");
       copyBasedText.setStyleAttribute("backgroundColor","white");
       final Html copyFreeText=new Html(messages.copyFreeTransitionHelpText());
       copyFreeText.addStyleName("pad-text");
       copyFreeText.setStyleAttribute("backgroundColor","white");
       // RowData(1, -1) gives each row the full panel width and a height from its content; margins
       // run top, right, bottom, left, and the help texts use a 30 pixel left margin against 15
       // for the radios so they sit indented under their labels.
       selectMigrationPanel.add(new Html(messages.migrationMethodology()),new RowData(1,-1, new Margins(20,4,5,15)));
       selectMigrationPanel.add(copyBasedRadioBtn,new RowData(1,-1, new Margins(20,4,5,15)));
       selectMigrationPanel.add(copyBasedText,new RowData(1,-1, new Margins(0,4,20,30)));
       selectMigrationPanel.add(copyFreeRadioBtn,new RowData(1,-1, new Margins(0,4,5,15)));
       selectMigrationPanel.add(copyFreeText,new RowData(1,-1, new Margins(0,4,0,30)));
       selectMigrationPanel.layout();
       // For example, a view built with CFT opens with copy-free checked and next already enabled,
       // so the user can continue without clicking.
       if(TransitionMode.CBT==modeOfTranstion){
    	   copyBasedRadioBtn.setValue(true);
    	   nextButton.enable();
       }
       else if(TransitionMode.CFT==modeOfTranstion){
    	   copyFreeRadioBtn.setValue(true);
    	   nextButton.enable();
       }
       else{
    	   copyBasedRadioBtn.setValue(false);
    	   copyFreeRadioBtn.setValue(false);
    	   // With no preset mode, next stays disabled until one of the radio click listeners
    	   // enables it.
    	   nextButton.disable();
       }
       return selectMigrationPanel;
    }
    
    
    /**
     * Defines the listener for the buttons registered on the top bar.
     */
    private void addNavigationButtonListener(){
	  
	  
		//add navigation button listener
	  nextButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
		    public void handleEvent(BaseEvent be) {
				
				// Copy-free is tested first; if neither option is checked, the click does nothing
				// and the view stays.
				if(copyFreeRadioBtn.getValue()){
					TabPanelController.goTo(new StorageDeviceLoginView(TransitionMode.CFT));					
				}
				else if(copyBasedRadioBtn.getValue()){
					TabPanelController.goTo(new StorageDeviceLoginView(TransitionMode.CBT));
				}
				
		    }
			 });	  
	
	backButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
		@Override
	    public void handleEvent(BaseEvent be) {
			// Back always returns to a new home view, whatever option is selected.
			TabPanelController.goTo(new EntryModel("Home",new HomeViewImpl(), false));			
	    }
		 });	  
  }
}
