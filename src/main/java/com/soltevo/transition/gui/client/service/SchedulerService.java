package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * The servlet path must match the server mapping.
 */
@RemoteServiceRelativePath("scheduleService")
public interface SchedulerService extends RemoteService {

	/**
	 * Gets all the schedule information associated with the subproject under 
	 * the specific transition REST session  
	 */
	List<ScheduleInformation> getSubprojectSchedules(String userName) throws TransitionGUIException;
	
	/**
	 * Adds a schedule to the subproject with in the transition session 
	 */
	void addSchedule(String userName, ScheduleInformation scheduleInfo)	throws TransitionGUIException;
	
	/**
	 * Removes the schedule from the subproject with in the transition session 
	 */
	void removeSubprojectSchedule(String userName, String scheduleLabel) throws TransitionGUIException;
	
	/**
	 * Updates the schedule information for the schedule name
	 */
	String modifySchedule(String userName, ScheduleInformation oldSchInfo) throws TransitionGUIException;
	
	/**
	 * Returns the TimeZone of Controller
	 */
	String getControllerTimeZone(String controllerName) throws TransitionGUIException;
	
	/**
	 * Returns the Stream Information of the Migrating Volume
	 */
	ScheduleInformation getControllerStreamDetails(String controllerName) throws TransitionGUIException;
	
	/**
	 * Returns the available stream count of the controller
	 */
	 Long getControllerAvailableStream(String src)  throws TransitionGUIException;
	 
	 /**
	  * Textual value of current schedule information
	  */
	 String getNextApplicableScheduleInfo(String userName, TransitionOperation operation) throws TransitionGUIException;

	/**
	 * Removes a data copy schedule of the subproject; a non-blank result is information for the user
	 */
	String removeDataCopySchedule(String userName, String scheduleName) throws TransitionGUIException;
}
