/*
 * Asynchronous twin of SchedulerService, used by client code. Each call returns at once and later
 * hands the server's result, or its TransitionGUIException, to the AsyncCallback given last.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.shared.ScheduleInformation;

import java.util.List;

/**
 * The async counterpart of <code>SchedulerService</code>.
 */
public interface SchedulerServiceAsync {

	void removeSubprojectSchedule(String userName, String scheduleLabel, AsyncCallback<Void> voidCallback);

	void getSubprojectSchedules(String userName, AsyncCallback<List<ScheduleInformation>> beanCallback);

	void addSchedule(String userName, ScheduleInformation scheduleInfo, AsyncCallback<Void> callback);

	void modifySchedule(String userName, ScheduleInformation oldSchInfo, AsyncCallback<String> beanCallback);

	/**
	 * The controller name is passed as src, and onSuccess gets the String from
	 * getControllerTimeZone.
	 */
	void getControllerTimeZone(String src, AsyncCallback<String> stringCallback);
	
	void getControllerStreamDetails(String src, AsyncCallback<ScheduleInformation> beanCallback);

	/**
	 * The sync method returns Long rather than long, so onSuccess may receive null.
	 */
	void getControllerAvailableStream(String src, AsyncCallback<Long> beanCallback);
	
	void getNextApplicableScheduleInfo(String userName, TransitionOperation operation, AsyncCallback<String> stringCallback);

	/**
	 * onSuccess gets the server's String; callers check whether it is blank before showing it.
	 */
	void removeDataCopySchedule(String userName, String scheduleName, AsyncCallback<String> stringCallback);
}
