package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.bo.ScheduleBO;
import com.soltevo.transition.gui.bo.UserSessionBO;
import com.soltevo.transition.gui.client.service.SchedulerService;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the implementation of the Scheduler service. Offers scheduling
 * features to the Transition tool: list, add, remove and modify SubProject
 * schedules.
 */
public class SchedulerServiceImpl extends AbstractTransitionServiceServlet
		implements SchedulerService {

	/**
	 * The BO fields are transient, so after deserialization they are null and rebuilt by their
	 * getters.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Logger used to print logging messages.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(SchedulerServiceImpl.class);

	/**
	 * Reference to the UserSessionBO object.
	 */
	private transient UserSessionBO userSessionBO;

	/**
	 * Reference to the ScheduleBO object.
	 */
	private transient ScheduleBO scheduleBO;

	/**
	 * This service method is used to get current transition run schedules of a
	 * session.
	 * 
	 * @param sessionName
	 *            : Name of the session representing a subproject.
	 * @return List<ScheduleInformation> : List of all transition schedules.
	 * @throws TransitionGUIException
	 */
	@Override
	public List<ScheduleInformation> getSubprojectSchedules(String sessionName)
			throws TransitionGUIException {
		// Each service method logs its request and then hands the work to ScheduleBO; errors from
		// the BO propagate to the caller unchanged.
		logger.info(
				"getSubprojectSchedules : Get all schedules of subproject: '{}'",
				sessionName);
		return getScheduleBO().getTransitionSchedulesOfSession(sessionName);
	}

	/**
	 * This service method is used to add a new transition run schedule to a
	 * session representing a subproject.
	 * 
	 * @param sessionName
	 *            : Name of the session representing a subproject.
	 * @param schedulerInfo
	 *            : ScheduleInformation object having the schedule details.
	 * @throws TransitionGUIException
	 */
	@Override
	public void addSchedule(String sessionName,
			ScheduleInformation schedulerInfo) throws TransitionGUIException {
		// schedulerInfo is dereferenced for the log message, so a null argument fails here before
		// reaching the BO.
		logger.info(
				"addSchedule : Adding schedule: '{}' to subproject: '{}' ",
				schedulerInfo.getScheduleName(), sessionName);
		getScheduleBO().addTransitionScheduleToSession(sessionName, schedulerInfo);
	}

	/**
	 * This service method is used to remove a current transition run scheduler
	 * from a session representing a subproject.
	 * 
	 * @param sessionName
	 *            : Name of the session representing a subproject.
	 * @param scheduleName
	 *            : Name of the schedule to be removed.
	 * @throws TransitionGUIException
	 */
	@Override
	public void removeSubprojectSchedule(String sessionName, String scheduleName)
			throws TransitionGUIException {
		logger.info(
				"removeSubprojectSchedule : Removing schedule: '{}' from subproject: '{}'",
				scheduleName, sessionName);
		getScheduleBO().removeTransitionScheduleFromSession(sessionName, scheduleName);
	}

	/**
	 * This service method is used to modify a current transition run scheduler
	 * of a session representing a subproject.
	 * 
	 * @param sessionName
	 *            : Name of the session representing a subproject.
	 * @param scheduleInformation
	 *            : ScheduleInformation object having the schedule details.
	 * @return String : result of the operation.
	 * @throws TransitionGUIException
	 */
	@Override
	public String modifySchedule(String sessionName,
			ScheduleInformation scheduleInformation) throws TransitionGUIException {
		// scheduleInformation is dereferenced for logging, so null fails before the BO is called.
		logger.info(
				"modifySchedule : Modify schedule: '{}' of subproject: '{}' ",
				scheduleInformation.getScheduleName(), sessionName);
		// The returned string comes straight from the BO and is passed to the client unchanged.
		return getScheduleBO().modifyTransitionScheduleOfSession(sessionName,
				scheduleInformation);
	}

	/**
	 * This service method is used to get the next applicable schedule details
	 * for a session representing a subproject.
	 * 
	 * @param sessionName
	 *            : Name of the session representing a subproject.
	 * @param operationType
	 *            : Transition operation the schedule applies to.
	 * @return String : Next applicable schedule information.
	 * @throws TransitionGUIException
	 */
	@Override
	public String getNextApplicableScheduleInfo(String sessionName,
			TransitionOperation operationType) throws TransitionGUIException {
		// This method delegates without logging, unlike the other service methods.
		return getScheduleBO().getNextApplicableSchedule(sessionName, operationType);
	}

	/**
	 * Gets the Reference to the UserSessionBO object.
	 * 
	 * @return UserSessionBO : UserSessionBO object.
	 */
	public UserSessionBO getUserSessionBO() {
		// Lazy creation is unsynchronized; concurrent first calls may each create an instance, and
		// the last assignment wins.
		if (null == userSessionBO) {
			userSessionBO = new UserSessionBO();
		}
		return userSessionBO;
	}

	/**
	 * Sets the Reference to the UserSessionBO object.
	 * 
	 * @param userSessionBO
	 */
	public void setUserSessionBO(UserSessionBO userSessionBO) {
		this.userSessionBO = userSessionBO;
	}

	/**
	 * Gets the Reference to the ScheduleBO object.
	 * 
	 * @return scheduleBO
	 */
	public ScheduleBO getScheduleBO() {
		// Lazy creation is unsynchronized; concurrent first calls may each build a ScheduleBO, and
		// later calls see whichever was stored last.
		if (scheduleBO == null) {
			scheduleBO = new ScheduleBO();
		}
		return scheduleBO;
	}

	/**
	 * Sets the Reference to the ScheduleBO object.
	 * 
	 * @param scheduleBO
	 */
	public void setScheduleBO(ScheduleBO scheduleBO) {
		this.scheduleBO = scheduleBO;
	}
	
	/**
	 * This service method is used to get the time zone of controller.
	 * 
	 * @param hostName
	 *            : Controller name
	 * @return String : Time zone of controller
	 * @throws TransitionGUIException
	 */
	@Override
	public String getControllerTimeZone(String hostName) throws TransitionGUIException {	
		logger.info(
				"getControllerTimeZone : Get controller time zone for hostname : '{}' ",
				hostName);
		return getScheduleBO().getTimeZoneOfController(hostName);
	}

	/**
	 * This service method is used to get the max stream of controller.
	 * 
	 * @param hostName
	 *            : Controller name
	 * @return ScheduleInformation : schedule information
	 * @throws TransitionGUIException
	 */
	@Override
	public ScheduleInformation getControllerStreamDetails(String hostName) throws TransitionGUIException {	
		// The log label reads getControllerMaxStreamCount though the method is
		// getControllerStreamDetails; search logs for that label.
		logger.info(
				"getControllerMaxStreamCount : Get max stream of controller: '{}' ",
				hostName);
		return getScheduleBO().getMaxStreamOfController(hostName);
	}
	
	/**
	 * This service method is used to get the available stream of controller in percentage.
	 * 
	 * @param hostName
	 *            : Controller name
	 * @return Long : Available Stream
	 * @throws TransitionGUIException
	 */
	@Override
	public Long getControllerAvailableStream(String hostName) throws TransitionGUIException {	
		// This message reuses the getControllerMaxStreamCount label, so log lines from both stream
		// methods start the same way.
		logger.info(
				"getControllerMaxStreamCount : Get available stream of controller in percentage: '{}' ",
				hostName);
		// The value comes from the BO as is; per the method's documentation it is a percentage.
		return getScheduleBO().getAvailableStreamsOfController(hostName);
	}

	/**
	 * Removes a data copy schedule of a session representing a subproject.
	 * 
	 * @return String : no information to show (null).
	 */
	@Override
	public String removeDataCopySchedule(String sessionName, String scheduleName) throws TransitionGUIException {
		removeSubprojectSchedule(sessionName, scheduleName);
		return null;
	}
}
