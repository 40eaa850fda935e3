/*
 * Builds the eight-column layout of the transition schedule grid, where each column pulls one
 * field from the ScheduleInformation bean behind a BeanModel row and renders it as tooltip text
 * through ClientUtils. Column widths come from one base width passed by the caller. Some fields
 * hold sentinel constants from TransitionConstant, and those are shown as localized labels or a
 * dash instead of raw numbers. The list order is the column order, so a caller gets name, days,
 * start, duration, end, update frequency, streams and throttle from left to right.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.DayOfWeek;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.ScheduleTime;
import com.soltevo.transition.gui.shared.TransitionConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * It used to populate values for Transition schedule grid
 */

public class TransitionScheduleGridDetails {

	/**
	 * Created through GWT deferred binding; the update-frequency and throttle renderers read their
	 * localized sentinel labels from it.
	 */
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
	private static final String DASH ="-";
	/**
	 * Joins the available-stream percentage to the stream count, so 40 and 8 render as "40% , 8".
	 */
	private static final String PERCENTAGE_SEPARATOR ="% , ";
	
	/**
	 * Method to configure a ColumnConfig list and returns the configured one to populate 
	 * Transition schedule grid 
	 * @param columnWidth
	 * @param nameColHeading
	 * @param daysColHeading
	 * @param startTimeColHeading
	 * @param durationColHeading
	 * @param endTimeColHeading
	 * @param updateFreqColHeading
	 * @param numberOfStreamsColHeading
	 * @param throttleColHeading
	 * @return ColumnConfig list
	 */
	public List<ColumnConfig> getScheduleGridColumnConfig(int columnWidth, String nameColHeading, 
			String daysColHeading, String startTimeColHeading, String durationColHeading, String endTimeColHeading, 
			String updateFreqColHeading, String numberOfStreamsColHeading, String throttleColHeading){

		// A new list is built on every call, and columns are added in display order.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		// Widths are offsets from columnWidth: with 100, days, start and end get 90, duration gets
		// 85, streams gets 240, and the rest get 100.
		DefaultColumnConfig nameCol = new DefaultColumnConfig("scheduleName", nameColHeading, 
				columnWidth, true, HorizontalAlignment.LEFT);
		nameCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				// Every renderer calls getBean() as ScheduleInformation, so the store must hold
				// beans of that type or the assignment throws ClassCastException.
				ScheduleInformation bean=model.getBean();
				return ClientUtils.getTextToolTip(bean.getScheduleName());
			}
		});
		columnConfigList.add(nameCol);

		DefaultColumnConfig daysCol = new DefaultColumnConfig("recurringDays", daysColHeading, 
				columnWidth-10, false, HorizontalAlignment.LEFT);
		daysCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean=model.getBean();
				List<DayOfWeek> recurringDays = bean.getRecurringDays();
				
				StringBuilder sb =new StringBuilder();
				// A null or empty day list leaves the builder empty, so the cell shows an empty
				// tooltip.
				if (recurringDays != null && !recurringDays.isEmpty()) {
					char comma =',';
					char space=' ';
					// The loop stops one short of the end and the last day is appended after it,
					// so no trailing separator appears; days with short names A, B, C give "A, B,
					// C".
					for (int index = 0; index < recurringDays.size() - 1; index++) {
						sb.append(recurringDays.get(index).getShortName());
						sb.append(comma);
						sb.append(space);
					}
					sb.append(recurringDays.get(recurringDays.size() - 1).getShortName());
				}
				return ClientUtils.getTextToolTip(sb.toString());
			}
		});
		columnConfigList.add(daysCol);

		DefaultColumnConfig startTimeCol = new DefaultColumnConfig("startTime", startTimeColHeading, 
				columnWidth-10, true, HorizontalAlignment.RIGHT);
		startTimeCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean=model.getBean();
				return ClientUtils.getTextToolTip(bean.getStartTime().toString());
			}
		});
		columnConfigList.add(startTimeCol);

		DefaultColumnConfig durationCol = new DefaultColumnConfig("duration", durationColHeading, 
				columnWidth-15, true, HorizontalAlignment.RIGHT);
		durationCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean=model.getBean();
				
				return ClientUtils.getTextToolTip(bean.getDuration().toString());
			}
		});
		columnConfigList.add(durationCol);

		DefaultColumnConfig endTimeCol = new DefaultColumnConfig("endTimeLabel", endTimeColHeading, 
				columnWidth-10, false, HorizontalAlignment.LEFT);
		endTimeCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean=model.getBean();
				
				return ClientUtils.getTextToolTip(bean.getEndTimeLabel());
			}
		});
		columnConfigList.add(endTimeCol);

		DefaultColumnConfig updateFreqCol = new DefaultColumnConfig("updateFrequency", updateFreqColHeading, 
				columnWidth, true, HorizontalAlignment.RIGHT);
		updateFreqCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean=model.getBean();
				ScheduleTime updateFreq = bean.getUpdateFrequency();
				// The continuous-update label is used only when both hours and minutes equal the
				// sentinel, compared ignoring case; any other pair, or a null part, falls through
				// to the frequency's own toString.
				if (updateFreq != null) {
					String hours = updateFreq.getHours();
					String minutes = updateFreq.getMinutes();
					if (hours != null && minutes != null && hours
							.equalsIgnoreCase(TransitionConstant.SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE
									.getHours())
							&& minutes
							.equalsIgnoreCase(TransitionConstant.SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE
									.getMinutes())) {
						return ClientUtils.getTextToolTip(messages.continuousUpdateLabel());
					} else {
						return ClientUtils.getTextToolTip(updateFreq.toString());
					}                       
				}
				// A missing frequency returns a bare empty string rather than a tooltip-wrapped
				// one.
				return "";
			}
		});
		columnConfigList.add(updateFreqCol);

		DefaultColumnConfig numberOfStreamsCol = new DefaultColumnConfig("numberOfStreams", numberOfStreamsColHeading, 
				columnWidth+140, true, HorizontalAlignment.CENTER);
		numberOfStreamsCol.setRenderer(new GridCellRenderer<BeanModel> () {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean=model.getBean();

				Long recommendedNumberOfStreamsSupported = bean.getStreamsMaxCap();
				Long availableStreamPercentage = bean.getStreamsAvailablePercentage();

				// Wrapping the constant in Long and calling equals compares by value and tolerates
				// a null max cap; when the cap equals the sentinel, the count is replaced by DASH,
				// so 40 renders as "40% , -".
				if(Long.valueOf(TransitionConstant.SCHEDULE_STREAMS_MAX_CAP).equals(recommendedNumberOfStreamsSupported))
					return ClientUtils.getTextToolTip(String.valueOf(availableStreamPercentage + PERCENTAGE_SEPARATOR + DASH)); 

				// The percentage, separator and count are concatenated into one string, so
				// String.valueOf only passes that string through.
				return ClientUtils.getTextToolTip(String.valueOf(availableStreamPercentage + PERCENTAGE_SEPARATOR + recommendedNumberOfStreamsSupported)); 
			}       
		});
		columnConfigList.add(numberOfStreamsCol);

		DefaultColumnConfig throttleCol = new DefaultColumnConfig("throttleLimit", throttleColHeading, 
				columnWidth, true, HorizontalAlignment.RIGHT);
		throttleCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean=model.getBean();
				
				Long throttleLimit = bean.getThrottleLimit(); 
				// Same sentinel test as the streams column: a throttle limit equal to the
				// max-possible constant shows the localized label instead of the number.
				if (Long.valueOf(TransitionConstant.SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE).equals(throttleLimit)){
					return ClientUtils.getTextToolTip(messages.maxPossibleThrottleLabel());
				} else{
					// Any other value, including one that is not the sentinel because it is null,
					// goes through String.valueOf.
					return ClientUtils.getTextToolTip(String.valueOf(throttleLimit));
				}
			}
		});
		columnConfigList.add(throttleCol);

		return columnConfigList;
	}
}
