/*
 * Builds a modal dialog that lists a project's volumes in a grid grouped by subproject name, with
 * per-group size and used totals. The constructor stores the caller's BeanModel list, then builds
 * the field set and grid; the grid fills a GroupingStore from that list and takes its columns from
 * addVolumeColumnModel. Each group header and summary row is drawn by a custom renderer, and the
 * single Close button hides the dialog.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupSummaryView;
import com.extjs.gxt.ui.client.widget.grid.SummaryColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.SummaryRenderer;
import com.extjs.gxt.ui.client.widget.grid.SummaryType;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.SevenMSelectionViewSessionGrid;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransitionVolumeViewDialog extends Dialog {
    private static final String STORAGE_SYSTEM = "storageSystem";

    private static final String sizePrefix=" (GB)";

    private static final String CLOSE_BUTTON_DEBUG_ID="closeButton";
    /**
     * Rows shown by the grid; the constructor must set it before the grid is built, because
     * addAddedVolumeGrid copies it into the store.
     */
    private List<BeanModel> volumeList;

    private TransitionMessages messages = GWT.create(TransitionMessages.class);
    
    private GroupingStore<BeanModel> listStore;

    /**
     * Passed as the second argument to ClientUtils.getToolTipConfiguration by every text column
     * renderer.
     */
    private int length=50;
    
    /**
     * Builds nothing: no content, no buttons, and listStore stays null.
     */
    public TransitionVolumeViewDialog() {

    }

    public TransitionVolumeViewDialog(String projectName,List<BeanModel> volumeList,
	    SevenMSelectionViewSessionGrid selectionViewSessionGrid) {
	// Assigned first because addAddedVolumeGrid, called below, reads this field.
	this.volumeList = volumeList;
	ContentPanel contentPanel = new ContentPanel();
	contentPanel.setHeading(projectName);
	contentPanel.setHeight(650);
	contentPanel.setWidth(680);
	contentPanel.setBodyBorder(false);
	contentPanel.setHeaderVisible(false);
	contentPanel.add((Widget) addAddedVolumeGrid(projectName));
	add(contentPanel);
	setWidth(700);
	setModal(true);
	setHeight(650);
	// Replaces the dialog's default buttons with none, so the Close button added below is the only
	// one.
	setButtons("");
	setResizable(false);
	setClosable(false);
	setHeading(messages.subprojectVolumeDetails());
	addButton(addCancelButton());
        setButtonAlign(Style.HorizontalAlignment.CENTER);
    }

    private FieldSet addAddedVolumeGrid(String projectName) {
	FieldSet fieldSet = new FieldSet();
	fieldSet.setHeading(messages.subprojectVolumeDetails());
	fieldSet.setHeight(550);
	fieldSet.setWidth(665);
	fieldSet.setStyleAttribute("marginLeft", "10px");
	fieldSet.setStyleAttribute("marginTop", "10px");
	final ColumnModel columnModel = addVolumeColumnModel();
	listStore = new GroupingStore<BeanModel>();
	listStore.add(volumeList);
	// Commits the rows just added, so the store starts with no pending changes.
	listStore.commitChanges();
	// Groups rows by the "name" property; because the view hides the grouped column, the
	// subproject name appears only in the group header.
	listStore.groupBy("name");
        final CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(listStore, columnModel);
	final GroupSummaryView view = new GroupSummaryView();
	view.setShowGroupedColumn(false);
	view.setForceFit(true);
	view.setGroupRenderer(new GridGroupRenderer() {
	    public String render(GroupColumnData data) {
		// Builds the header from the grouped column's title, e.g. "<header>: P1 (2 Volumes)", with
		// "Volume" when the group has exactly one row.
		String first = columnModel.getColumnById(data.field).getHeader();
		String last = "Volumes";
		if (data.models.size() == 1) {
		    last = "Volume";
		}
		return first + ": " + data.group + " (" + data.models.size() + " "
			+ last + ")";
	    }
	});
	grid.setView(view);
	grid.setHeight(510);
	grid.setColumnLines(true);
	grid.setWidth(635);
	// Shown when volumeList is empty.
	grid.getView().setEmptyText(messages.noVolumeAddedToProject());
	grid.getView().setAutoFill(true);
	grid.getView().setAdjustForHScroll(true);
	fieldSet.add(grid);

	return fieldSet;
    }

    /**
     * Columns appear in the order they are added: subproject name, storage system, volume name,
     * size, and used.
     */
    private ColumnModel addVolumeColumnModel() {
	List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
	
	SummaryColumnConfig sessionNameColumn = new DefaultSummaryColumnConfig(
		"name", messages.subProjectName(), 100, true);
	sessionNameColumn.setRenderer(new GridCellRenderer<ModelData>() {

	    public Object render(ModelData model, String property,
	            ColumnData config, int rowIndex, int colIndex,
	            ListStore<ModelData> store, Grid<ModelData> grid) {
		Text name = new Text();
		// The renderer calls toString on the value, so every row needs a non-null "name".
		ToolTipConfig nameTooltip= ClientUtils.getToolTipConfiguration(model.get("name").toString(), length);
		name.setToolTip(nameTooltip);
		name.setText(model.get("name").toString());

		return name;
	    }
	});
	columnConfigList.add(sessionNameColumn);

	SummaryColumnConfig storageNameColumn = new DefaultSummaryColumnConfig(
		"storageSystem", messages.storageSystem(), 200, false);
	storageNameColumn.setRenderer(new GridCellRenderer<ModelData>() {

	    public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
		Text storageSystem = new Text();
		// As with the name column, a row without "storageSystem" cannot be rendered.
		ToolTipConfig strSystemTooltip= ClientUtils.getToolTipConfiguration(model.get(STORAGE_SYSTEM).toString(), length);
		storageSystem.setToolTip(strSystemTooltip);
		storageSystem.setText(model.get(STORAGE_SYSTEM).toString());

		return storageSystem;
	    }
	});
	columnConfigList.add(storageNameColumn);
	
	SummaryColumnConfig volumeNameColumn = new DefaultSummaryColumnConfig(
		"volumeName", messages.volName(), 300, true);
	volumeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {

	    public Object render(ModelData model, String property,
	            ColumnData config, int rowIndex, int colIndex,
	            ListStore<ModelData> store, Grid<ModelData> grid) {
		Text volumeName = new Text();
		ToolTipConfig volnameTooltip= ClientUtils.getToolTipConfiguration(model.get("volumeName").toString(), length);
		volumeName.setToolTip(volnameTooltip);
		volumeName.setText(model.get("volumeName").toString());

		return volumeName;
	    }
	});
	
	// This column has no summary type, so the value is ignored; the summary cell only shows the
	// total label, shifted right toward the numeric columns.
	volumeNameColumn.setSummaryRenderer(new SummaryRenderer() {
	    public String render(Number value, Map<String, Number> data) {
		String total = "<span style=\"margin-Left:180px\">" + messages.totalLabel() + "</span>";
		return total;
	    }
	});
	columnConfigList.add(volumeNameColumn);

	DefaultSummaryColumnConfig volumeSizeColumn = new DefaultSummaryColumnConfig(
		"volumeSize", messages.size(), 125, true);
	// The summary row adds the "volumeSize" values of the rows in each group.
	volumeSizeColumn.setSummaryType(SummaryType.SUM);
	volumeSizeColumn.setSummaryFormat(NumberFormat.getDecimalFormat());
       volumeSizeColumn.setSummaryRenderer(new SummaryRenderer() {

	       public String render(Number value, Map<String, Number> data) {
		   String returnValue="";
		   
		   // The summed double is rounded to 15 significant digits, which drops its binary
		   // noise, before it is rounded up to 3 places. A negative sum is shown as not
		   // accessible instead of a number.
		   BigDecimal tempValue = BigDecimal.valueOf(value.doubleValue()).round(new MathContext(15));		   
		   // Example: 1.1 + 2.2 sums to 3.3000000000000003. Rounding to 15 digits gives
		   // 3.30000000000000, which scales to 3.300; rounding up without that step would give
		   // 3.301.
		   tempValue = tempValue.setScale(3, BigDecimal.ROUND_UP);
		      
		   if (value.doubleValue() >= 0) {
			returnValue = tempValue.toString();
		   }
		   if (value.doubleValue() < 0) {
		       returnValue = messages.notAccessible();
		   } 
		   return returnValue;
	       }
	   });
		volumeSizeColumn.setRenderer(new GridCellRenderer<ModelData>() {
		public Object render(ModelData model, String property,
				com.extjs.gxt.ui.client.widget.grid.ColumnData config,
		                int rowIndex, int colIndex, ListStore<ModelData> store,
		                Grid<ModelData> grid) {
			// The null check comes before the status check here, so an offline row with no size
			// shows an empty cell rather than the not-applicable text.
			if(null!=model.get("volumeSize")){
			    // An offline row shows the not-applicable message before its size is parsed.
			    if ((model.get("status") !=null) && model.get("status").toString().equals("offline")) {
				return messages.notApplicable();
			    }
			    BigDecimal size = new BigDecimal(model.get("volumeSize").toString());
			    // intValue truncates toward zero, so -2.7 becomes -2 and the cell shows "Not
			    // Accessible".
			    if(size.intValue()<0)
			    {
				return "Not Accessible";
			    }
			    // BigDecimal is immutable, so the scaled value is kept and printed with three
			    // decimal places, rounded up as in the summary row.
			    size = size.setScale(3, BigDecimal.ROUND_UP);
				return size.toString();
			}else{
				return "";
			}
			
		}
	});
	columnConfigList.add(volumeSizeColumn);

	DefaultSummaryColumnConfig usedSizeColumn = new DefaultSummaryColumnConfig(
		"volumeUse", messages.used(), 125, true);
	usedSizeColumn.setSummaryType(SummaryType.SUM);
       // Uses the same rounding as the size summary: the sum is cut to 15 significant digits and
       // then rounded up to three decimal places, with a negative sum shown as not accessible.
       usedSizeColumn.setSummaryRenderer(new SummaryRenderer() {

	       public String render(Number value, Map<String, Number> data) {
		   String returnValue="";
		   BigDecimal tempValue = BigDecimal.valueOf(value.doubleValue()).round(new MathContext(15));		   
		   tempValue = tempValue.setScale(3, BigDecimal.ROUND_UP);
		      
		   if (value.doubleValue() >= 0) {
			returnValue = tempValue.toString();
		   }
		   if (value.doubleValue() < 0) {
		       returnValue = messages.notAccessible();
		   }
		   
		  return returnValue;
	       }
	   });
		usedSizeColumn.setRenderer(new GridCellRenderer<ModelData>() {
		public Object render(ModelData model, String property,
				com.extjs.gxt.ui.client.widget.grid.ColumnData config,
		                int rowIndex, int colIndex, ListStore<ModelData> store,
		                Grid<ModelData> grid) {
			    // Like the size column, a row without "volumeUse" shows an empty cell.
			    if ((model.get("status") !=null) && model.get("status").toString().equals("offline")) {
				// Status is checked before the null check, so an offline row shows not-applicable
				// even when it has no "volumeUse" value.
				return messages.notApplicable();
			    }
			    if (null == model.get("volumeUse")) {
				return "";
			    }
			    BigDecimal size = new BigDecimal(model.get("volumeUse").toString());
			    // Negative values are detected the same way as in the size column, after
			    // truncation toward zero.
			    if(size.intValue()<0)
			    {
				return "Not Accessible";
			    }
			    // Rounds up to three places, e.g. 1.2341 becomes 1.235.
			    size = size.setScale(3, BigDecimal.ROUND_UP);
				return size.toString();
		}
	});
	columnConfigList.add(usedSizeColumn);
		
	
	ColumnModel columnModel = new ColumnModel(columnConfigList);
	return columnModel;
    }

    private Button addCancelButton() {
	Button button = new Button(messages.closeButton());
	// GWT applies the debug id only when debug ids are enabled, giving tests a fixed handle on
	// this button.
	button.ensureDebugId(CLOSE_BUTTON_DEBUG_ID);
	button.addListener(Events.OnClick, new Listener<BaseEvent>() {

	    public void handleEvent(BaseEvent be) {
		// Hides the modal dialog; the grid and its store stay attached to it.
		hide();
	    }
	});

	return button;
    }

    /**
     * The dialog of the CBT wizard's volume selection.
     */
    public TransitionVolumeViewDialog(String projectName, List<BeanModel> volumeList,
            com.soltevo.transition.gui.client.views.cbt.SevenMSelectionViewSessionGrid selectionViewSessionGrid) {
        // Delegates to the main constructor, passing null for the grid argument; the dialog is
        // built from projectName and volumeList in the same way.
        this(projectName, volumeList, (SevenMSelectionViewSessionGrid) null);
    }
}
