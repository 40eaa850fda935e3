/*
 * Shows a modal, fixed-size dialog that lists the caller's volumes in a grid grouped by the "name"
 * field, with a summary row per group that totals size and used space. The constructor wraps the
 * field set from addAddedVolumeGrid in a content panel. That method gets its columns from
 * addVolumeColumnModel, and its group renderer reuses the same column model to look up header
 * text. It then loads volumeList into the grouping store. The single Close button only hides the
 * dialog.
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
	private static final String CLOSE_BUTTON_DEBUG_ID = "closeButton";
	/**
	 * Must be assigned before addAddedVolumeGrid runs, because that method loads it into the
	 * store; the no-argument constructor leaves it null and builds no grid.
	 */
	private List<BeanModel> volumeList;
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);
	private GroupingStore<BeanModel> listStore;
	/**
	 * Passed with each cell's text to ClientUtils.getToolTipConfiguration by the three text column
	 * renderers.
	 */
	private final int length=50;
	
	/**
	 * Builds an empty dialog with no grid, size or buttons.
	 */
	public TransitionVolumeViewDialog() {
		}
	public TransitionVolumeViewDialog(String projectName,List<BeanModel> volumeList,SevenMSelectionViewSessionGrid selectionViewSessionGrid) {
		this.volumeList = volumeList;
		
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeading(projectName);
		contentPanel.setHeight(650);
		contentPanel.setWidth(680);
		contentPanel.setBodyBorder(false);
		contentPanel.setHeaderVisible(false);
		// addAddedVolumeGrid reads volumeList, so the field assignment above has to come first.
		contentPanel.add((Widget) addAddedVolumeGrid(projectName));
		add(contentPanel);
		setWidth(700);
		setModal(true);
		setHeight(650);
		// Clears the dialog's default buttons so that Close is the only button; with
		// setClosable(false) it is also the only way to dismiss the dialog.
		setButtons("");
		setResizable(false);
		setClosable(false);
		setHeading(messages.subprojectVolumeDetails());
		addButton(addCancelButton());
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		}
	/**
	 * Loads volumeList into a grouping store and attaches a GroupSummaryView that draws one header
	 * and one summary row per group. The grid is returned inside a fixed-size field set, and an
	 * empty list shows the noVolumeAddedToProject text.
	 */
	private FieldSet addAddedVolumeGrid(String projectName) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading(messages.subprojectVolumeDetails());
		fieldSet.setHeight(550);
		fieldSet.setWidth(665);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");
		
		// Define columns for the grid
		ColumnModel columnModel = addVolumeColumnModel();
		
		// Create the list store
		listStore = new GroupingStore<BeanModel>();
		listStore.add(volumeList);
		listStore.commitChanges();
		// The GroupSummaryView groups and sums by this field, and the group renderer uses the same
		// id to find the column header.
		listStore.groupBy("name");
		CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(listStore,columnModel);
		final GroupSummaryView volumeGridView = new GroupSummaryView();  
		// Each group header already shows the name, so the grouped column is hidden.
		volumeGridView.setShowGroupedColumn(false);  
		volumeGridView.setForceFit(true); 
		// Custom group header rendering.
		
		volumeGridView.setGroupRenderer(new GridGroupRenderer() {
		      public String render(GroupColumnData data) {
		        // data.field is the grouping id "name", which is also the id of the first column
		        // config, so the lookup returns that column's header. A group "P1" with three rows
		        // renders as "<header>: P1 (3 Volumes)", and a group with one row renders as "1
		        // Volume".
		        String header = columnModel.getColumnById(data.field).getHeader();
		        String unit = data.models.size() == 1 ? "Volume" : "Volumes";
		        return header + ": " + data.group + " (" + data.models.size() + " " + unit
		            + ")";
		      }
		    });
			
		// From here on, getView returns this GroupSummaryView, so the calls below configure it.
		grid.setView(volumeGridView);
		grid.setHeight(510);
		grid.setColumnLines(true);
		grid.setWidth(635);
		grid.getView().setEmptyText(messages.noVolumeAddedToProject());
		grid.getView().setAutoFill(true);
		grid.getView().setAdjustForHScroll(true);
		fieldSet.add(grid);
		return fieldSet;
	
	}
	/**
	 * Builds five columns in display order: name, storage system, volume name, size and used. Only
	 * size and used carry a SUM summary. The volume name column's summary cell holds the total
	 * label, so the summary row reads as a labelled total.
	 */
	private ColumnModel addVolumeColumnModel() {
		// Define columns for the grid
		

		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		//creating column config for Sessions Name & adding to list 

		SummaryColumnConfig sessionNameColumn = new DefaultSummaryColumnConfig("name", messages.subProjectName(), 100,Boolean.valueOf(true));
		// Each text renderer returns a Text widget whose tooltip is built from the same value; the
		// field is taken to be non-null, since toString is called on it directly.
		sessionNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(final ModelData model,String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
					Text name = new Text();
					ToolTipConfig nameTooltip = ClientUtils.getToolTipConfiguration(model.get("name").toString(),length);
					name.setToolTip(nameTooltip);				
					name.setText(model.get("name").toString());
					
				return name;
			}
		});
		columnConfigList.add(sessionNameColumn);

		//creating column config for Storage System & adding to list 
		SummaryColumnConfig storageNameColumn = new DefaultSummaryColumnConfig(STORAGE_SYSTEM, messages.storageSystem(), 200,Boolean.valueOf(false));
		storageNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(final ModelData model,String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				Text storageSystem = new Text();
				ToolTipConfig strSystemTooltip = ClientUtils.getToolTipConfiguration(model.get(STORAGE_SYSTEM).toString(),length);
				storageSystem.setToolTip(strSystemTooltip);				
				storageSystem.setText(model.get(STORAGE_SYSTEM).toString());
					
			return storageSystem;
		}
	});
		columnConfigList.add(storageNameColumn);
		//creating column config for Volume Name & adding to list 
		SummaryColumnConfig volumeNameColumn = new DefaultSummaryColumnConfig("volumeName", messages.volName(), 300,Boolean.valueOf(true));
		volumeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(final ModelData model,String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				
				Text volumeName = new Text();
				ToolTipConfig volnameTooltip = ClientUtils.getToolTipConfiguration(model.get("volumeName").toString(),length);
				volumeName.setToolTip(volnameTooltip);
				volumeName.setText(model.get("volumeName").toString());
					
			return volumeName;
		}
	});
		volumeNameColumn.setSummaryRenderer(new SummaryRenderer() {
			
			@Override
			public String render(Number value, Map<String, Number> data) {
				// The 180px left margin moves the label toward the right side of the 300-wide
				// volume name column.
				String total ="<span style=\"margin-Left:180px\">"+messages.totalLabel()+"</span>";
				return total;
			}
		});
		columnConfigList.add(volumeNameColumn);
		//creating column config for Size & adding to list
		DefaultSummaryColumnConfig volumeSizeColumn = new DefaultSummaryColumnConfig("volumeSize", messages.size(), 125,
				Boolean.valueOf(true));
		// SUM adds the stored volumeSize values, not the rendered text, so rows shown as not
		// applicable or not accessible still count toward the group total.
		volumeSizeColumn.setSummaryType(SummaryType.SUM);
		volumeSizeColumn.setSummaryFormat(NumberFormat.getDecimalFormat());
		volumeSizeColumn.setSummaryRenderer(new SummaryRenderer() {
			
			
			@Override
			public String render(Number value, Map<String, Number> data) {
				String returnValue= "";
				// The summed double is rounded to 15 significant digits, which drops the binary
				// error of the sum, before it is cut to 3 decimals.
				BigDecimal tempValue = BigDecimal.valueOf(value.doubleValue()).round(new MathContext(15));
				// Rounding mode 0 is BigDecimal.ROUND_UP, which rounds away from zero. A sum of
				// 0.1 and 0.2 is the double 0.30000000000000004; the 15-digit step gives
				// 0.300000000000000, and setScale then gives 0.300. Rounding the raw double up
				// would give 0.301.
				tempValue = tempValue.setScale(3,0);
				// Only a negative total shows notAccessible; a total of zero shows 0.000.
				if(value.doubleValue() >= 0.0d)
					returnValue = tempValue.toString();
				if(value.doubleValue() < 0.0d)
					returnValue = messages.notAccessible();
				
				return returnValue;
				
			}
		});
		volumeSizeColumn.setRenderer(new GridCellRenderer<ModelData>() {
						
			public Object render(final ModelData model,String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				// A null size gives an empty cell before status is checked, so an offline row with
				// no size is blank here but shows not applicable in the used column.
				if(null  != model.get("volumeSize")){		
					if (null!=model.get("status") && model.get("status").toString().equals("offline") ) {
					return messages.notApplicable();
					}
				// Parsing the string form keeps the stored decimal digits instead of passing
				// through a double.
				BigDecimal size = new BigDecimal(model.get("volumeSize").toString());
				// intValue drops the fraction, so only values of -1 or lower take this branch;
				// -0.5 gives 0 and is formatted as -0.500.
				if(size.intValue()<0) {
					return "Not Accessible";
				}
			    // Rounds away from zero to three places: both 12.34561 and 12.3451 become 12.346.
			    size = size.setScale(3,0);
			    
				return size.toString();
				}
				
				return "";
				
			}
		});
		columnConfigList.add(volumeSizeColumn);
		//creating column config for Size Used & adding to list
		DefaultSummaryColumnConfig usedSizeColumn = new DefaultSummaryColumnConfig("volumeUse", messages.used(), 125,
				Boolean.valueOf(true));
		// Sums and renders like the size column, and offline rows still add their volumeUse to the
		// total.
		usedSizeColumn.setSummaryType(SummaryType.SUM);
		usedSizeColumn.setSummaryRenderer(new SummaryRenderer() {
			
			
			@Override
			public String render(Number value, Map<String, Number> data) {
				String returnValue= "";
				BigDecimal tempValue = BigDecimal.valueOf(value.doubleValue()).round(new MathContext(15));
				tempValue = tempValue.setScale(3,0);
				if(value.doubleValue() >= 0.0d)
					returnValue = tempValue.toString();
				if(value.doubleValue() < 0.0d)
					returnValue = messages.notAccessible();
				
				return returnValue;
				
			}
		});
		
		usedSizeColumn.setRenderer(new GridCellRenderer<ModelData>() {
					
			public Object render(final ModelData model,String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				// Like the size column, a row without "volumeUse" shows an empty cell.
				if (null!=model.get("status") && model.get("status").toString().equals("offline") ) {
					return messages.notApplicable();
					}
				if (null == model.get("volumeUse")) {
					return "";
				}
			// As in the size column, values of -1 or lower show the fixed text, and anything else
			// is rounded up to three decimals.
			BigDecimal size = new BigDecimal(model.get("volumeUse").toString());
			if(size.intValue()<0) {
				return "Not Accessible";
			}
		    size = size.setScale(3,0);
		    
			return size.toString();
				
			}
		});
		columnConfigList.add(usedSizeColumn);
		// Create and add the column model
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		
		
		return columnModel;
	
	}
	/**
	 * Clicking only hides the dialog; ensureDebugId gives the button a fixed debug id so tests can
	 * find it.
	 */
	private Button addCancelButton() {
		final Button button = new Button(messages.closeButton());
		button.ensureDebugId(CLOSE_BUTTON_DEBUG_ID);
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				hide();
			}
			
			
		});
		return button;
	}
}
