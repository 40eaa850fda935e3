/*
 * Builds the lists of source storage systems that the GUI shows when the user picks controllers
 * for a transition project, and creates projects and groups through the injected TransitionCftBO.
 * For the selection list, getSourceSystemsList turns each SourceSystemInfo into a SourceSystem and
 * skips repeated serial numbers. It gives each entry a group label, appends error entries for HA
 * partners that are not in the list, and sorts by group. For an existing project,
 * getSelectedDeviceDetails either rebuilds both entries from the controller info stored in the
 * project or converts the live systems and then gives both one shared group label. After a project
 * is created, its name and group are stored in the HTTP session under a per-user key.
 */
package com.soltevo.transition.gui.service.cft;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.cft.utils.platform.OnTapCft7ModePlatformUtil;
import com.soltevo.transition.common.cft.utils.version.OnTapCft7ModeVersionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.common.util.ontap.cft.SourceSystemInfo;
import com.soltevo.transition.gui.bo.TransitionCftBO;
import com.soltevo.transition.gui.client.service.cft.SelectSourceSystemService;
import com.soltevo.transition.gui.service.AbstractTransitionServiceServlet;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.SourceSystem;
import com.soltevo.transition.gui.shared.SourceSystemType;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * The implementation for Transition server operations.
 * 
 */
@Singleton
public class SelectSourceSystemServiceImpl extends
	AbstractTransitionServiceServlet implements SelectSourceSystemService
{
    private static final long serialVersionUID = 8488675277832808576L;

    /**
     * When non-null, getRequest returns this instead of the thread-local request of the current
     * call.
     */
    private transient HttpServletRequest httpServletRequest;

    /**
     * Supplies source-system data and performs project and group creation; only the injecting
     * constructor sets it.
     */
    private transient TransitionCftBO transitionCftBO;

    public SelectSourceSystemServiceImpl()
    {
    }

    @Inject
    public SelectSourceSystemServiceImpl(TransitionCftBO transitionCftBO)
    {
	super();
	this.transitionCftBO = transitionCftBO;
    }

    /**
     * Stores the chosen project and group under the key built by getCftHttpSessionAttribute. The
     * session must already hold a "username" attribute, since its toString is called without a
     * null check.
     */
    public void setProjectDataInHttpSession(String cfProjectName,
	    String cftProjectGroupName)
    {
	HttpSession httpSession = this.getRequest().getSession();
	String username = httpSession.getAttribute("username").toString();
	TransitionCftProject cftProject = new TransitionCftProject();
	cftProject.setActiveProjectName(cfProjectName);
	cftProject.setActiveProjectGroup(cftProjectGroupName);
	httpSession.setAttribute(getCftHttpSessionAttribute(username),
		cftProject);
    }

    /**
     * Prefers the stored request and falls back to the request bound to the current servlet
     * thread.
     */
    public HttpServletRequest getRequest()
    {
	if (null == httpServletRequest)
	    return getThreadLocalRequest();
	else
	    return httpServletRequest;
    }

    /**
     * Sorting uses String.compareTo on the group, so the two controllers of an HA pair, which
     * share one label, end up next to each other. Collections.sort is stable, so entries with
     * equal groups keep the order addSystemsForSelection produced.
     */
    @Override
    public List<SourceSystem> getSourceSystemsList()
	    throws TransitionGUIException
    {
	List<SourceSystem> systemList = new ArrayList<SourceSystem>();
	List<SourceSystemInfo> sourceSystemsList = transitionCftBO
		.getSourceSystemsAddedToTool();
	addSystemsForSelection(systemList, sourceSystemsList);
	Collections.sort(systemList, new Comparator<SourceSystem>()
	{

	    @Override
	    public int compare(SourceSystem o1, SourceSystem o2)
	    {
		return o1.getGroup().compareTo(o2.getGroup());
	    }

	});
	return systemList;
    }

    /**
     * Converts the systems in input order into three kinds: ERROR entries (type UNKNOWN, grouped
     * by IP), UP standalone controllers, and UP HA controllers. Only UP systems are checked for
     * duplicates, so error entries are never dropped. Partner entries are appended at the end,
     * after every input has been converted.
     */
    private void addSystemsForSelection(List<SourceSystem> systemList,
	    List<SourceSystemInfo> sourceSystemsList)
    {
	for (SourceSystemInfo system : sourceSystemsList)
	{
	    SourceSystem sourceSystem = new SourceSystem();
	    String ipAddress = system.getCredBankdetails().getSystemIP();
	    sourceSystem.setSystemIP(ipAddress);
	    if (StorageSystemStatus.ERROR == system.getCredBankdetails()
		    .getStatus())
	    {
		sourceSystem.setCredBankStatus(StorageSystemStatus.ERROR
			.getSystemStatusToString());
		sourceSystem.setErrorMessage(system.getCredBankdetails()
			.getErrorMessage());
		sourceSystem
			.setStorageType(SourceSystemType.UNKNOWN
				.getSourceSystemTypeToString());
		sourceSystem.setHaPair(false);
		// Falls back to the IP as the display name when the credential bank holds no name.
		if (null != system.getCredBankdetails().getSystemName())
		    sourceSystem.setSystemName(system.getCredBankdetails()
			    .getSystemName());
		else
		    sourceSystem.setSystemName(ipAddress);
		sourceSystem.setGroup(ipAddress);
	    } else
	    {
		// A UP system whose serial number matches an entry already in the list is skipped, so the
		// same controller added twice gives one row.
		if (isSystemAlreadyAdded(system, systemList))
		    continue;

		sourceSystem.setCredBankStatus(StorageSystemStatus.UP
			.getSystemStatusToString());
		// Copies name, platform, serial and version, and records whether that version and platform
		// are supported, along with the full supported lists for display.
		if (null != system.getSystemDetails7Mode())
		{
		    sourceSystem.setSystemName(system.getSystemDetails7Mode()
			    .getSystemName());
		    sourceSystem.setPlatform(system.getSystemDetails7Mode()
			    .getPlatform());
		    sourceSystem.setSerialNumber(system.getSystemDetails7Mode()
			    .getSerialNumber());
		    sourceSystem.setVersion(system.getSystemDetails7Mode()
			    .getVersion());
		    sourceSystem.setSevenModeVersionSupported(
			    OnTapCft7ModeVersionUtil
				    .isSupported7ModeVersion(system
					    .getSystemDetails7Mode()
					    .getVersion()));
		    sourceSystem
			    .setSupported7ModeVersions(OnTapCft7ModeVersionUtil.
				    getSupported7ModeVersionsString());

		    sourceSystem.setSevenModePlatformSupported(
			    OnTapCft7ModePlatformUtil
				    .isSupported7ModePlatform(system
					    .getSystemDetails7Mode()
					    .getPlatform()));
		    sourceSystem.setSupportedSevenModePlatform(
			    OnTapCft7ModePlatformUtil
				    .getSupportedPlatformsString());
		}
		// A UP system with no 7-Mode details is listed as a single controller, grouped by its
		// IP.
		if (null == system.getSystemDetails7Mode()
			|| StringUtils.isBlank(system.getSystemDetails7Mode()
				.getPartnerName()))
		{
		    sourceSystem.setStorageType(SourceSystemType.STORAGECONTROLLER
			    .getSourceSystemTypeToString());
		    // Each standalone controller forms its own group: its 7-Mode name, or its IP when it
		    // has no 7-Mode details.
		    sourceSystem.setGroup(null != system.getSystemDetails7Mode()
			    ? system.getSystemDetails7Mode().getSystemName()
			    : ipAddress);
		    sourceSystem.setHaPair(false);
		} else
		{
		    sourceSystem.setPartnerName(system.getSystemDetails7Mode()
			    .getPartnerName());
		    sourceSystem.setPartnerSystemId(system
			    .getSystemDetails7Mode().getPartnerSystemId());
		    sourceSystem.setStorageType(SourceSystemType.HAPAIR
			    .getSourceSystemTypeToString());
		    // getGroupName reuses the partner's label if the partner is already listed, so both
		    // halves of the pair share one group.
		    sourceSystem.setGroup(getGroupName(system, systemList));
		    sourceSystem.setHaPair(true);
		}
	    }
	    systemList.add(sourceSystem);
	}

	// Runs only after the loop, so a partner that appears later in the input still counts as
	// found.
	addPartnerSystemToList(systemList);
    }

    /**
     * Follows the same conversion as addSystemsForSelection with three differences: error entries
     * always use the IP as name, UP entries get no group here, and no partner entries are added.
     * getGroupNameForEditFlow then sets a shared group afterwards.
     */
    private void addselectedSystemsToList(List<SourceSystem> systemList,
	    List<SourceSystemInfo> sourceSystemsList)
    {
	for (SourceSystemInfo system : sourceSystemsList)
	{
	    SourceSystem sourceSystem = new SourceSystem();
	    String ipAddress = system.getCredBankdetails().getSystemIP();
	    sourceSystem.setSystemIP(ipAddress);
	    if (StorageSystemStatus.ERROR == system.getCredBankdetails()
		    .getStatus())
	    {
		sourceSystem.setCredBankStatus(StorageSystemStatus.ERROR
			.getSystemStatusToString());
		sourceSystem.setErrorMessage(system.getCredBankdetails()
			.getErrorMessage());
		sourceSystem
			.setStorageType(SourceSystemType.UNKNOWN
				.getSourceSystemTypeToString());
		sourceSystem.setHaPair(false);
		sourceSystem.setSystemName(ipAddress);
		sourceSystem.setGroup(ipAddress);
	    } else
	    {
		if (isSystemAlreadyAdded(system, systemList))
		    continue;

		sourceSystem.setCredBankStatus(StorageSystemStatus.UP
			.getSystemStatusToString());
		if (null != system.getSystemDetails7Mode())
		{
		    sourceSystem.setSystemName(system.getSystemDetails7Mode()
			    .getSystemName());
		    sourceSystem.setPlatform(system.getSystemDetails7Mode()
			    .getPlatform());
		    sourceSystem.setSerialNumber(system.getSystemDetails7Mode()
			    .getSerialNumber());
		    sourceSystem.setVersion(system.getSystemDetails7Mode()
			    .getVersion());
		    sourceSystem.setSevenModeVersionSupported(
			    OnTapCft7ModeVersionUtil
				    .isSupported7ModeVersion(system
					    .getSystemDetails7Mode()
					    .getVersion()));
		    sourceSystem
			    .setSupported7ModeVersions(OnTapCft7ModeVersionUtil.
				    getSupported7ModeVersionsString());

		    sourceSystem.setSevenModePlatformSupported(
			    OnTapCft7ModePlatformUtil
				    .isSupported7ModePlatform(system
					    .getSystemDetails7Mode()
					    .getPlatform()));
		    sourceSystem.setSupportedSevenModePlatform(
			    OnTapCft7ModePlatformUtil
				    .getSupportedPlatformsString());
		}
		if (null == system.getSystemDetails7Mode()
			|| StringUtils.isBlank(system.getSystemDetails7Mode()
				.getPartnerName()))
		{
		    sourceSystem.setStorageType(SourceSystemType.STORAGECONTROLLER
			    .getSourceSystemTypeToString());
		    sourceSystem.setHaPair(false);
		} else
		{
		    sourceSystem.setPartnerName(system.getSystemDetails7Mode()
			    .getPartnerName());
		    sourceSystem.setPartnerSystemId(system
			    .getSystemDetails7Mode().getPartnerSystemId());
		    sourceSystem.setStorageType(SourceSystemType.HAPAIR
			    .getSourceSystemTypeToString());
		    sourceSystem.setHaPair(true);
		}
	    }
	    systemList.add(sourceSystem);
	}
	getGroupNameForEditFlow(systemList);
    }

    /**
     * This function decides the system group for edit flows.
     * 
     * @param systemList
     */
    private void getGroupNameForEditFlow(List<SourceSystem> systemList)
    {
	// Acts only when the list has exactly two entries; otherwise UP entries keep a null group. An
	// HA entry's partner name replaces the other entry's name in the label. Example: "ctlA" (HA,
	// partner "ctlA-p") and "ctlB" (no partner) give "ctlA/ctlA-p" for both. The null checks guard
	// unboxing of the Boolean from isHaPair.
	if (systemList.size() == 2)
	{
	    SourceSystem system1 = systemList.get(0);
	    SourceSystem system2 = systemList.get(1);
	    String system1Name = system1.getSystemName();
	    String system2Name = system2.getSystemName();

	    if (system1.isHaPair() != null && system1.isHaPair()
		    && StringUtils.isNotBlank(system1.getPartnerName()))
		system2Name = system1.getPartnerName();

	    if (system2.isHaPair() != null && system2.isHaPair()
		    && StringUtils.isNotBlank(system2.getPartnerName()))
		system1Name = system2.getPartnerName();

	    String groupName = system1Name + "/" + system2Name;
	    systemList.get(0).setGroup(groupName);
	    systemList.get(1).setGroup(groupName);

	}
    }

    /**
     * If the project reports its 7-Mode controllers as halted, both entries come from the
     * project's stored Controller7ModeInfo with group "name1/name2". Otherwise the two systems are
     * fetched through the business object and converted by addselectedSystemsToList. A
     * TransitionException goes to TransitionGUIExceptionHandler; if that call returns, the list
     * built so far is returned.
     */
    @Override
    public List<SourceSystem> getSelectedDeviceDetails(
	    String activeProjectName, String controller1, String controller2)
	    throws TransitionGUIException
    {
	List<SourceSystem> systemList = new ArrayList<SourceSystem>();
	try
	{
	    TransitionCFTProject project = TransitionCFTProject
		    .getTransitionCFTProject(activeProjectName);
	    if (TransitionCFTProjectUtil
		    .are7ModeControllersHalted(activeProjectName))
	    {
		Controller7ModeInfo controller1Info = project
			.getController7ModeInfo(controller1);
		Controller7ModeInfo controller2Info = project
			.getController7ModeInfo(controller2);
		String groupName = controller1Info.getControllerName() + "/"
			+ controller2Info.getControllerName();
		systemList.add(getSourceSystem(controller1Info, groupName));
		systemList.add(getSourceSystem(controller2Info, groupName));
	    } else
	    {
		List<SourceSystemInfo> sourceSystemsList = transitionCftBO
			.getSourceSystemAddedToProject(controller1, controller2);
		addselectedSystemsToList(systemList, sourceSystemsList);
	    }
	} catch (TransitionException e)
	{
	    TransitionGUIExceptionHandler.handleTransitionException(e);
	}

	return systemList;
    }

    /**
     * Always marks the entry UP and as an HA pair, and uses the stored host name as the system IP.
     * Support flags and partner fields stay unset.
     */
    final SourceSystem getSourceSystem(
	    Controller7ModeInfo controller1Info, String groupName)
    {
	SourceSystem sourceSystem = new SourceSystem();
	sourceSystem.setCredBankStatus(StorageSystemStatus.UP
		.getSystemStatusToString());
	sourceSystem.setHaPair(true);
	sourceSystem.setPlatform(controller1Info.getSystemModel());
	sourceSystem.setSerialNumber(controller1Info.getSerialNumber());
	sourceSystem.setStorageType(SourceSystemType.HAPAIR
		.getSourceSystemTypeToString());
	sourceSystem.setSystemIP(controller1Info.getHostName());
	sourceSystem.setSystemName(controller1Info.getControllerName());
	sourceSystem.setVersion(controller1Info.getVersion());
	sourceSystem.setGroup(groupName);
	return sourceSystem;
    }

    /**
     * Compares serial numbers with StringUtils.equals, so a null serial matches an entry whose
     * serial is also null, such as an error entry.
     */
    private boolean isSystemAlreadyAdded(SourceSystemInfo system,
	    List<SourceSystem> systemList)
    {
	Boolean systemAdded = false;
	// A system without 7-Mode details has no serial number to match, so it is never a duplicate.
	if (null == system.getSystemDetails7Mode())
	    return systemAdded;
	for (SourceSystem device : systemList)
	{
	    if (StringUtils.equals(system.getSystemDetails7Mode()
		    .getSerialNumber(), device.getSerialNumber()))
	    {
		systemAdded = true;
		break;
	    }
	}
	return systemAdded;
    }

    /**
     * For each UP HA entry, looks for another entry (different serial) with the same group. If
     * none is found, an ERROR entry named after the partner, with the same group and type HAPAIR,
     * is queued. Example: "ctlA" with group "ctlA/ctlB" and no "ctlB" gives an error row "ctlB" in
     * that group. Queued entries are appended after iteration, because adding to systemList inside
     * the for-each loop would throw ConcurrentModificationException.
     */
    private void addPartnerSystemToList(List<SourceSystem> systemList)
    {
	List<SourceSystem> newDeviceToBeAdded = new ArrayList<SourceSystem>();
	for (SourceSystem device : systemList)
	{
	    if (StringUtils.equals(device.getCredBankStatus(),
		    StorageSystemStatus.UP.getSystemStatusToString()))
	    {
		Boolean partnerFound = false;
		if (device.isHaPair())
		{
		    for (SourceSystem controller : systemList)
		    {
			// An entry with the same serial number is treated as the device itself and is not
			// counted as its partner.
			if (StringUtils.equals(controller.getSerialNumber(),
				device.getSerialNumber()))
			    continue;
			if (StringUtils.equals(device.getGroup(),
				controller.getGroup()))
			    partnerFound = true;
		    }
		    if (!partnerFound)
		    {
			SourceSystem sourceSystem = new SourceSystem();
			sourceSystem.setSystemName(device.getPartnerName());
			sourceSystem
				.setErrorMessage("7-Mode storage system "
					+ device.getPartnerName()
					+ " is not added to the tool. Go to 'Storage Systems' page and add this 7-Mode storage system.");
			sourceSystem
				.setCredBankStatus(StorageSystemStatus.ERROR
					.getSystemStatusToString());
			sourceSystem.setGroup(device.getGroup());
			sourceSystem
				.setStorageType(SourceSystemType.HAPAIR
					.getSourceSystemTypeToString());
			newDeviceToBeAdded.add(sourceSystem);
		    }
		}
	    }
	}
	systemList.addAll(newDeviceToBeAdded);
    }

    /**
     * Defaults to "systemName/partnerName". If an earlier entry's partnerSystemId equals this
     * controller's UUID, that entry is its partner, and its label is reused. Example: "ctlA"
     * listed first gets "ctlA/ctlB"; "ctlB" then also gets "ctlA/ctlB", not "ctlB/ctlA". Only
     * entries already in the list are searched.
     */
    private String getGroupName(SourceSystemInfo system,
	    List<SourceSystem> systemList)
    {
	String uuid = system.getSystemDetails7Mode().getControllerUuid();
	String groupName = system.getSystemDetails7Mode().getSystemName() + "/"
		+ system.getSystemDetails7Mode().getPartnerName();
	for (SourceSystem sourceSystem : systemList)
	{
	    String partnerUuid = sourceSystem.getPartnerSystemId();
	    if (StringUtils.equals(partnerUuid, uuid))
	    {
		groupName = sourceSystem.getGroup();
		break;
	    }
	}
	return groupName;
    }

    @Override
    public List<String> getProjectGroups() throws TransitionGUIException
    {
	// Returns the group names from the business object unchanged.
	return transitionCftBO.getProjectGroupNameList();
    }

    @Override
    public void createProject(String projectName, String controller1,
	    String controller2, String groupName) throws TransitionGUIException
    {

	// The session is updated only after creation returns, so a thrown TransitionGUIException
	// leaves the session unchanged.
	transitionCftBO.createProject(projectName, controller1, controller2,
		groupName);
	setProjectDataInHttpSession(projectName, groupName);

    }

    @Override
    public void createProjectAndGroup(String projectName, String controller1,
	    String controller2, String groupName, String projectGroupDes)
	    throws TransitionGUIException
    {

	// As in createProject, creates the group and project first and records them in the session
	// only on success.
	transitionCftBO.createProjectAndGroup(projectName, controller1,
		controller2, groupName, projectGroupDes);
	setProjectDataInHttpSession(projectName, groupName);

    }

    @Override
    public void createProjectGroup(String projectGroupName,
	    String projectGroupDescription) throws TransitionGUIException
    {
	// Creates only the group; no active project is recorded in the session.
	transitionCftBO.createGroup(projectGroupName, projectGroupDescription);

    }

    @Override
    public TransitionCftProject getProjectDetails(String activeProjectName)
	    throws TransitionGUIException
    {
	// Passes an object holding only the active name to the business object and returns that same
	// object. Any other details therefore come from the business object filling it in.
	TransitionCftProject cftProject = new TransitionCftProject();
	cftProject.setActiveProjectName(activeProjectName);
	transitionCftBO.getProjectDetails(cftProject);
	return cftProject;
    }

    private String getCftHttpSessionAttribute(String username)
    {
	// Builds a per-user key, e.g. user "admin" gives "admin-cftProject", so users sharing the
	// session store do not overwrite each other's project.
	return username + "-cftProject";
    }
}
