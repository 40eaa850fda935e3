/*
 * Builds the plain-text reports of a transition command-line tool: project details; node, SVM,
 * LIF, aggregate, volume, project-group and property tables; and success messages for setting or
 * resetting session properties. The builders that query the server all page through an iterator on
 * ZapiRunnerTransitionServer in the same order. A start call returns a record count and a tag,
 * next calls carry that tag and ask for up to 20 records each, and an end call with the tag
 * follows the paging. Each record goes through a private add...Records helper that fills a Table
 * made by the matching construct...Table method. Status cells for aggregates and volumes are laid
 * out in 70-character segments by getCftTransitionErrorData and appendIfNotEmpty. No state is kept
 * between calls beyond the static constants.
 */
package com.soltevo.transition.cli.util.cft;

import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfoIterEndRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfoIterNextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfoIterEndRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfoIterNextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftNodeMappingInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoIterEndRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoIterNextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfoIterEndRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfoIterNextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfoIterEndRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfoIterNextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfoIterEndRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfoIterNextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterEndRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterNextResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectInfo;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupInfo;
import com.soltevo.transition.api.transition.cft.ZapiCftErrorInformation;
import com.soltevo.transition.api.transition.cft.ZapiCftTransitionStatusInfo;
import com.soltevo.transition.cli.MsgKey;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.constants.SessionPropertyCliConstants;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.table.ColumnFormat;
import com.soltevo.transition.common.util.table.EJustification;
import com.soltevo.transition.common.util.table.Table;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class will have all methods to construct tables for CLI commands
 */
public final class ProjectTableUtil {
	// Constant Variables
	private static final String EMPTYSTR = "-";
	/**
	 * Right-aligns each label in a 35-character field before the colon, so "Version" (7
	 * characters) gets 28 leading spaces and every value starts in the same column.
	 */
	private static String basicDetailfmtStr = "%35s : %s\n";
	/**
	 * Sent as the maximum in every iterator next request. With 45 records served in full pages,
	 * the next calls return 20, 20 and 5, and one more call may be needed to reach the empty page
	 * or zero count that ends the loop.
	 */
	private static final int NUMBER_OF_RECORDS_PER_NEXT = 20;
	private static final String NEW_LINE = "\n";
	/**
	 * Joins the two 7-Mode system IPs into the single "7-Mode System(s)" cell of the project
	 * table.
	 */
	private static final String SEPERATOR = "/";

	/**
	 * Default private constructor, cannot be called
	 */
	private ProjectTableUtil() {
	}

	/**
	 * This method will construct the basic project details
	 * 
	 * @param projectInfo
	 * @return basicProjectDetails
	 */
	public static String getBasicProjectDetails(TransitionCftProjectInfo projectInfo) {

		// The Formatter writes straight into this builder, so the builder holds the full text once
		// the format calls below have run.
		StringBuilder stringBuilder = new StringBuilder();
		Formatter formatter = new Formatter(stringBuilder, Locale.US);

		// defaultIfBlank also turns whitespace-only values into the dash. The add...Records
		// helpers use isEmpty instead, which keeps such values as they are.
		String projectState = StringUtils.defaultIfBlank(projectInfo.getProjectState(), EMPTYSTR);
		String projectSubstate = StringUtils.defaultIfBlank(projectInfo.getProjectStatus(), EMPTYSTR);
		String targetCluster = StringUtils.defaultIfBlank(projectInfo.getClusterInfoCMode(), EMPTYSTR);
		String targetClusterVersion = StringUtils.defaultIfBlank(projectInfo.getClusterModeVersion(), EMPTYSTR);

		// Version, project name and project type are passed without a fallback, and Formatter
		// renders a null argument as the text null rather than the dash.
		formatter.format(basicDetailfmtStr, "Version", projectInfo.getVersion());
		formatter.format(basicDetailfmtStr, "Project name", projectInfo.getProjectName());
		formatter.format(basicDetailfmtStr, "Project state", projectState);
		formatter.format(basicDetailfmtStr, "Project status", projectSubstate);
		formatter.format(basicDetailfmtStr, "Project type", projectInfo.getProjectType());
		formatter.format(basicDetailfmtStr, "Cluster FQDN", targetCluster);
		formatter.format(basicDetailfmtStr, "Cluster version", targetClusterVersion);
		// Closing ends only the Formatter, since a StringBuilder is not Closeable. The builder
		// stays usable, so the trailing newline is appended to it directly afterwards.
		formatter.close();
		// The extra newline leaves a blank line after the seven label rows when this text is
		// joined with the next report.
		stringBuilder.append(NEW_LINE);
		return stringBuilder.toString();

	}

	/**
	 * This method will prepare the table which will have 7-Mode to Target Cluster
	 * Node Mapping Information
	 * 
	 * @param nodeMappingInfoRecords
	 * @return
	 */
	public static String getNodeMappingTable(List<TransitionCftNodeMappingInfo> nodeMappingInfoRecords) {

		StringBuffer tableData = new StringBuffer(100);
		tableData.append(getHeaderText("7-Mode to Target Cluster Node Mapping Information"));
		// A null or empty list gives the banner plus a one-line message instead of an empty table,
		// because CollectionUtils.isEmpty treats both cases alike.
		if (CollectionUtils.isEmpty(nodeMappingInfoRecords)) {
			tableData.append("No node mapping to display.");
		} else {
			// Widths 25, 25, 25 and 35 add up to 110 characters. The two version columns are
			// centred, while the names stay left-aligned.
			List<ColumnFormat> columns = new ArrayList<>();
			columns.add(new ColumnFormat(25, EJustification.LEFT, "7-Mode Controller"));
			columns.add(new ColumnFormat(25, EJustification.CENTER, "7-Mode ONTAP Version"));
			columns.add(new ColumnFormat(25, EJustification.LEFT, "Target Cluster Node"));
			columns.add(new ColumnFormat(35, EJustification.CENTER, "Node ONTAP Version"));

			Table infoTable = new Table(columns);

			for (TransitionCftNodeMappingInfo nodeMappingInfo : nodeMappingInfoRecords) {
				String sevenModeController = StringUtils.defaultIfBlank(nodeMappingInfo.getFiler7ModeHostName(),
						EMPTYSTR);
				String sevenModeONTAPVersion = StringUtils.defaultIfBlank(nodeMappingInfo.getOntapVersion7ModeNode(),
						EMPTYSTR);
				String cDotNodeName = StringUtils.defaultIfBlank(nodeMappingInfo.getCModeNodeName(), EMPTYSTR);
				String cDotONTAPVersion = StringUtils.defaultIfBlank(nodeMappingInfo.getOntapVersionCModeNode(),
						EMPTYSTR);
				// Rows follow the order of the given list, with blank or whitespace-only fields
				// shown as the dash.
				infoTable.addRow(Arrays.asList(sevenModeController, sevenModeONTAPVersion, cDotNodeName,
						cDotONTAPVersion));
			}
			// Both branches reach the shared newline below, so the message and the table end the
			// same way.
			tableData.append(infoTable.getTable());
		}
		tableData.append(NEW_LINE);

		return tableData.toString();
	}

	/**
	 * This method will print the message to console if it is running in interactive
	 * mode, otherwise appends to cliResponse
	 * 
	 * @param cliResponse
	 * @param message
	 * @param interactive
	 */
	public static void printMessage(SimpleTextResponse cliResponse, String message, Boolean interactive) {
		// The choice rests on CommonUtil.isTrue with true as its second argument. When it holds,
		// the message goes to the console and cliResponse is not touched; otherwise the message is
		// appended to cliResponse as a line.
		if (CommonUtil.isTrue(interactive, true)) {
			ConsoleUtil.printMessage(message);
		} else {
			cliResponse.appendLine(message);
		}
	}

	/**
	 * add svm records to table
	 * 
	 * @param record
	 * @param svmTable
	 */
	private static void addSvmRecords(TransitionCftSvmMappingInfo record, Table svmTable) {
		// Blank or whitespace-only values become the dash. The four cells match, in order, the
		// four columns made by constructSvmTable.
		String sevenModeController = StringUtils.defaultIfBlank(record.getFiler7ModeHostName(), EMPTYSTR);
		String sevenModeVfiler = StringUtils.defaultIfBlank(record.getVfilerName(), EMPTYSTR);
		String targetSVM = StringUtils.defaultIfBlank(record.getSvmName(), EMPTYSTR);
		String svmType = StringUtils.defaultIfBlank(record.getSvmType(), EMPTYSTR);
		svmTable.addRow(Arrays.asList(sevenModeController, sevenModeVfiler, targetSVM, svmType));
	}

	/**
	 * add aggregate records to table
	 * 
	 * @param record
	 * @param aggregateTable
	 */
	private static void addAggregateRecords(TransitionCftAggregatePairInfo record, Table aggregateTable) {
		// Here only null or zero-length names become the dash, so a whitespace-only name is shown
		// as it is.
		String sevenModeAggr = StringUtils.isEmpty(record.getAggregateName7Mode()) ? EMPTYSTR
				: record.getAggregateName7Mode();
		String cModeAggr = StringUtils.isEmpty(record.getAggregateNameCMode()) ? EMPTYSTR
				: record.getAggregateNameCMode();
		ZapiCftTransitionStatusInfo transStatusInfo = record.getZapiCftTransitionStatus();
		// The third cell holds the status text with any error details laid out by
		// getCftTransitionErrorData. It is empty when the record has no status.
		aggregateTable.addRow(Arrays.asList(sevenModeAggr, cModeAggr, getCftTransitionErrorData(transStatusInfo)));
	}

	/**
	 * This method return the error data with proper formatting
	 * 
	 * @param transitionStatusInfo
	 * @return
	 */
	private static String getCftTransitionErrorData(ZapiCftTransitionStatusInfo transitionStatusInfo) {

		// Equals the width of the 70-character Transition Status column in the aggregate and
		// volume tables, so each segment built below fills one column width.
		int statusColLength = 70;
		StringBuffer errorData = new StringBuffer(100);
		// A null status object or a blank status yields the empty string, which leaves the cell
		// blank.
		if (transitionStatusInfo != null && StringUtils.isNotBlank(transitionStatusInfo.getTransitionStatus())) {
			// The status is appended without padding. The first later segment pads from its end to
			// the 70-character boundary; for example, a 17-character status is followed by 53
			// spaces.
			errorData.append(transitionStatusInfo.getTransitionStatus());
			// Error details are listed only when the status differs from the readable
			// TRANSITION_COMPLETE text and the error list holds at least one entry.
			if (!StringUtils.equals(transitionStatusInfo.getTransitionStatus(),
					TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE.getReadableStatus()) && CollectionUtils
					.isNotEmpty(transitionStatusInfo.getZapiCftErrorInformationList())) {
				int index = 0;
				for (ZapiCftErrorInformation errorInfo : transitionStatusInfo.getZapiCftErrorInformationList()) {
					// Before every entry except the first, a four-space filler starts at the next
					// 70-character boundary, and the next message then pads to the boundary after
					// that. The result is a blank segment between entries. Example: text ending at
					// 150 pads to 210, the filler brings it to 214, and the next message starts at
					// 280.
					if (index != 0) {
						appendIfNotEmpty(errorData, " ", " ", statusColLength);
					}
					// An entry with neither a code nor a message adds no MESSAGE segment. It still
					// gets a separator and may still add a corrective action.
					if (StringUtils.isNotBlank(errorInfo.getErrorCode())
							|| StringUtils.isNotBlank(errorInfo.getErrorMessage())) {
						// Produces "(code) message", or only "(code) ", or only the message when
						// one of the two parts is blank.
						String data = "";
						if (StringUtils.isNotBlank(errorInfo.getErrorCode())) {
							data = "(" + (errorInfo.getErrorCode()) + ") ";
						}
						if (StringUtils.isNotBlank(errorInfo.getErrorMessage())) {
							data = data + errorInfo.getErrorMessage();
						}
						appendIfNotEmpty(errorData, "* MESSAGE: ", data, statusColLength);
					}
					// The corrective action gets its own segment, starting on the next
					// 70-character boundary after the message.
					if (StringUtils.isNotBlank(errorInfo.getCorrectiveAction())) {
						appendIfNotEmpty(errorData, "* CORRECTIVE ACTION: ", errorInfo.getCorrectiveAction(),
								statusColLength);
					}
					// The counter grows for every entry, including ones that wrote nothing, so the
					// separator is added before each later entry regardless.
					index++;
				}
			}
		}
		return errorData.toString();
	}

	/**
	 * internal function to append the message in the text
	 * 
	 * @param message
	 * @param title
	 * @param value
	 * @param fieldWidth
	 */
	public static void appendIfNotEmpty(StringBuffer message, String title, String value, int fieldWidth) {
		// A null or empty value appends nothing, not even padding, so the buffer length is
		// unchanged and the title alone is never written.
		if (!StringUtils.isEmpty(value)) {
			// Pads the buffer up to the next multiple of fieldWidth. With a width of 70, a length
			// of 25 gets 45 spaces and a length of 140 gets none.
			int padLength = message.length() % fieldWidth;
			padLength = padLength == 0 ? 0 : (fieldWidth - padLength);
			message.append(StringUtils.rightPad("", padLength));

			// Two characters of each segment are reserved for the leading indent, so the text is
			// cut into chunks of fieldWidth minus 2 characters.
			int margin = 2;
			// The lookbehind with \G splits after every 68th character when fieldWidth is 70. A
			// title plus value of 111 characters therefore gives chunks of 68 and 43, which become
			// segments of 70 and 45 characters once indented.
			String[] splitted = (title + value).toString().split("(?<=\\G.{" + (fieldWidth - margin) + "})");
			for (int i = 0; i < splitted.length; i++) {
				// Both branches prefix two spaces, so a full chunk comes out exactly fieldWidth
				// long and the next chunk begins on a boundary.
				if (i == 0) {
					splitted[i] = StringUtils.rightPad("", margin) + splitted[i];
				} else {
					splitted[i] = StringUtils.rightPad(" ", margin) + splitted[i];
				}
				// Chunks are appended back to back with no newline, so the 70-character alignment
				// is the only thing that separates them in the buffer.
				message.append(splitted[i]);
			}
		}
	}

	/**
	 * add volume records to table
	 * 
	 * @param record
	 * @param volumeTable
	 */
	private static void addVolumeRecords(TransitionCftVolumePairInfo record, Table volumeTable) {
		// Uses the same null-or-empty fallback as the aggregate rows, and the third cell again
		// comes from getCftTransitionErrorData.
		String sevenModeVol = StringUtils.isEmpty(record.getVolumeName7Mode()) ? EMPTYSTR
				: record.getVolumeName7Mode();
		String cModeVol = StringUtils.isEmpty(record.getVolumeNameCMode()) ? EMPTYSTR : record.getVolumeNameCMode();
		ZapiCftTransitionStatusInfo transStatusInfo = record.getZapiCftTransitionStatus();
		volumeTable.addRow(Arrays.asList(sevenModeVol, cModeVol, getCftTransitionErrorData(transStatusInfo)));
	}

	/**
	 * add lif records to table
	 * 
	 * @param record
	 * @param lifTable
	 */
	private static void addLifRecords(TransitionCftLifInfo record, Table lifTable) {
		// Builds seven cells in the order of the columns from constructLifTable. The Status column
		// is filled from getLifCreated.
		String ipAddress = StringUtils.isEmpty(record.getIpAddress()) ? EMPTYSTR : record.getIpAddress();
		String svmName = StringUtils.isEmpty(record.getSvmName()) ? EMPTYSTR : record.getSvmName();
		String netmask = StringUtils.isEmpty(record.getNetmask()) ? EMPTYSTR : record.getNetmask();
		String gateway = StringUtils.isEmpty(record.getGateway()) ? EMPTYSTR : record.getGateway();
		String homeNode = StringUtils.isEmpty(record.getHomeNode()) ? EMPTYSTR : record.getHomeNode();
		String homePort = StringUtils.isEmpty(record.getHomePort()) ? EMPTYSTR : record.getHomePort();
		String transitionStatus = StringUtils.isEmpty(record.getLifCreated()) ? EMPTYSTR : record.getLifCreated();
		lifTable.addRow(Arrays.asList(ipAddress, svmName, netmask, gateway, homeNode, homePort, transitionStatus));
	}

	/**
	 * add project records to table
	 * 
	 * @param record
	 * @param projectTable
	 */
	private static void addProjectRecords(TransitionCftProjectInfo record, Table projectTable) {
		// Only null or empty fields become the dash, so the cells line up with the six columns of
		// constructProjectTable.
		String projectName = StringUtils.isEmpty(record.getProjectName()) ? EMPTYSTR : record.getProjectName();
		String type = StringUtils.isEmpty(record.getProjectType()) ? EMPTYSTR : record.getProjectType();
		String sevenModeSystems1 = StringUtils.isEmpty(record.getSevenModeSystemIp1()) ? EMPTYSTR
				: record.getSevenModeSystemIp1();
		String sevenModeSystems2 = StringUtils.isEmpty(record.getSevenModeSystemIp2()) ? EMPTYSTR
				: record.getSevenModeSystemIp2();
		String cluster = StringUtils.isEmpty(record.getClusterSystemIp()) ? EMPTYSTR : record.getClusterSystemIp();
		String state = StringUtils.isEmpty(record.getProjectState()) ? EMPTYSTR : record.getProjectState();
		String status = StringUtils.isEmpty(record.getProjectStatus()) ? EMPTYSTR : record.getProjectStatus();
		// The two IPs share one cell joined by the separator. This gives "-/-" when neither is set
		// and "<ip>/-" when only the first one is set.
		projectTable.addRow(Arrays.asList(projectName, type, sevenModeSystems1 + SEPERATOR + sevenModeSystems2,
				cluster, state, status));
	}

	/**
	 * add all project group records to table
	 * 
	 * @param record
	 * @param projectGroupTable
	 */
	private static void addAllProjectGroupRecords(TransitionProjectgroupInfo record, Table projectGroupTable) {
		String projectGroupName = StringUtils.isEmpty(record.getProjectgroupName()) ? EMPTYSTR
				: record.getProjectgroupName();
		// The count is compared with 0 after unboxing. The rows written below follow the projects
		// list, not this count.
		Long projectCount = record.getProjectCount();
		List<TransitionProjectInfo> projectsList = record.getProjects();
		int counter = 0;

		// A group with a count of zero gets one row with an empty Project Names cell.
		if (projectCount == 0) {
			projectGroupTable.addRow(Arrays.asList(projectGroupName, projectCount.toString(), ""));
		} else {
			// The first project shares a row with the group name and count, and each later project
			// goes on a continuation row with blank first two cells. Example: group g1 with a
			// count of 3 and projects p1, p2, p3 gives (g1, 3, p1), then ("", "", p2) and ("", "",
			// p3).
			for (TransitionProjectInfo projectTemp : projectsList) {
				if (counter > 0) {
					projectGroupTable.addRowWithBlanks(Arrays.asList("", "", projectTemp.getProjectName()));
				} else {
					projectGroupTable.addRow(
							Arrays.asList(projectGroupName, projectCount.toString(), projectTemp.getProjectName()));
				}
				counter++;
			}
		}
	}

	/**
	 * add project group records to table
	 * 
	 * @param record
	 * @param projectGroupTable
	 */
	private static void addProjectGroupRecords(TransitionProjectgroupInfo record, Table projectGroupTable) {
		// Writes one row per project, with null or empty fields shown as the dash.
		// getProjectGroupTable calls this only for groups whose project list is not empty.
		List<TransitionProjectInfo> projectsList = record.getProjects();

		for (TransitionProjectInfo projectTemp : projectsList) {
			String projectName = StringUtils.isEmpty(projectTemp.getProjectName()) ? EMPTYSTR
					: projectTemp.getProjectName();
			String migrationMethod = StringUtils.isEmpty(projectTemp.getMigrationMethod()) ? EMPTYSTR
					: projectTemp.getMigrationMethod();
			String type = StringUtils.isEmpty(projectTemp.getProjectType()) ? EMPTYSTR : projectTemp.getProjectType();
			projectGroupTable.addRow(Arrays.asList(projectName, migrationMethod, type));
		}
	}

	/**
	 * add properties of a particular project records to table
	 * 
	 * @param record
	 * @param propertyTable
	 */
	private static void addPropertyRecords(TransitionCftProjectPropertyInfo record, Table propertyTable) {
		String svmName = StringUtils.isEmpty(record.getSvmName()) ? EMPTYSTR : record.getSvmName();
		String propertyName = StringUtils.isEmpty(record.getPropertyName()) ? EMPTYSTR : record.getPropertyName();
		String propertyValue = StringUtils.isEmpty(record.getPropertyValue()) ? EMPTYSTR : record.getPropertyValue();
		String defaultPropertyValue;
		// A dash here means the name was null or empty, so no default is looked up. Any other name
		// is resolved through SessionPropertyNameEnums.getEnumConstant to read its default value.
		if (StringUtils.equalsIgnoreCase(propertyName, EMPTYSTR)) {
			defaultPropertyValue = EMPTYSTR;
		} else {
			defaultPropertyValue = SessionPropertyNameEnums.getEnumConstant(propertyName).getPropertydefaultValue();
		}
		propertyTable.addRow(Arrays.asList(svmName, propertyName, propertyValue, defaultPropertyValue));
	}

	/**
	 * Constructs and returns the SVM table
	 * 
	 * @return svmTable
	 */
	private static Table constructSvmTable() {
		// Four 25-character columns, 100 characters in total, matching the four cells written by
		// addSvmRecords.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(25, EJustification.LEFT, "7-Mode Controller"));
		columns.add(new ColumnFormat(25, EJustification.LEFT, "7-Mode vFiler"));
		columns.add(new ColumnFormat(25, EJustification.LEFT, "SVM"));
		columns.add(new ColumnFormat(25, EJustification.LEFT, "SVM Type"));
		Table svmTable = new Table(columns);
		return svmTable;
	}

	/**
	 * Constructs and returns the Aggregate table
	 * 
	 * @return aggregateTable
	 */
	private static Table constructAggregateTable(String header) {
		// Widths 25 + 25 + 70 total 120, the width of the getHeaderText banner. The 70-character
		// status column is the width appendIfNotEmpty aligns to, and the caller's header is passed
		// to Table with the columns.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(25, EJustification.LEFT, "7-Mode Aggregate"));
		columns.add(new ColumnFormat(25, EJustification.LEFT, "Target Aggregate"));
		columns.add(new ColumnFormat(70, EJustification.LEFT, "Transition Status"));
		Table aggregateTable = new Table(header, columns);
		return aggregateTable;
	}

	/**
	 * Constructs and returns the Volume table
	 * 
	 * @return volumeTable
	 */
	private static Table constructVolumeTable(String header) {
		// Has the same 25/25/70 layout as the aggregate table, so volume status cells use the same
		// 70-character segments.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(25, EJustification.LEFT, "7-Mode Volume"));
		columns.add(new ColumnFormat(25, EJustification.LEFT, "Target Volume"));
		columns.add(new ColumnFormat(70, EJustification.LEFT, "Transition Status"));
		Table volumeTable = new Table(header, columns);
		return volumeTable;
	}

	/**
	 * Constructs and returns the LIF table
	 * 
	 * @return lifTable
	 */
	private static Table constructLifTable() {
		// Seven columns totalling 107 characters, in the order addLifRecords fills them.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(15, EJustification.LEFT, "IP Address"));
		columns.add(new ColumnFormat(12, EJustification.LEFT, "SVM"));
		columns.add(new ColumnFormat(15, EJustification.LEFT, "Netmask"));
		columns.add(new ColumnFormat(15, EJustification.LEFT, "Gateway"));
		columns.add(new ColumnFormat(20, EJustification.LEFT, "Home Node"));
		columns.add(new ColumnFormat(10, EJustification.LEFT, "Home Port"));
		columns.add(new ColumnFormat(20, EJustification.LEFT, "Status"));
		Table lifTable = new Table(columns);
		return lifTable;
	}

	/**
	 * Constructs and returns the project table
	 * 
	 * @return projectTable
	 */
	private static Table constructProjectTable() {
		// Carries a fixed title instead of being preceded by a getHeaderText banner. The widths
		// total 105 characters.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(15, EJustification.LEFT, "Name"));
		columns.add(new ColumnFormat(15, EJustification.LEFT, "Type"));
		columns.add(new ColumnFormat(30, EJustification.LEFT, "7-Mode System(s)"));
		columns.add(new ColumnFormat(15, EJustification.LEFT, "Cluster"));
		columns.add(new ColumnFormat(20, EJustification.LEFT, "State"));
		columns.add(new ColumnFormat(10, EJustification.LEFT, "Status"));
		Table projectTable = new Table("Copy-Free Transition Projects", columns);
		return projectTable;
	}

	/**
	 * Constructs and returns the project-group table when the project-group name is
	 * not passed as parameter
	 * 
	 * @return allProjectGroupTable
	 */
	private static Table constructAllProjectGroupTable() {
		// Used when no group name is given. The third column receives one project name per row
		// from addAllProjectGroupRecords.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(30, EJustification.LEFT, "Project Group Name"));
		columns.add(new ColumnFormat(25, EJustification.LEFT, "Number of Projects"));
		columns.add(new ColumnFormat(30, EJustification.LEFT, "Project Names"));
		Table allProjectGroupTable = new Table(columns);
		return allProjectGroupTable;
	}

	/**
	 * Constructs and returns the project-group table when the project-group name is
	 * passed as parameter
	 * 
	 * @return projectGroupTable
	 */
	private static Table constructProjectGroupTable() {
		// Used when a group name is given, with one row per project from addProjectGroupRecords.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(20, EJustification.LEFT, "Project Name"));
		columns.add(new ColumnFormat(30, EJustification.LEFT, "Migration Method"));
		columns.add(new ColumnFormat(30, EJustification.LEFT, "Project Type"));
		Table projectGroupTable = new Table(columns);
		return projectGroupTable;
	}

	/**
	 * Constructs and returns the property table
	 * 
	 * @return propertyInfoTable
	 */
	private static Table constructPropertyInfoTable() {
		// Widths 20, 40, 30 and 30 add up to 120. The fourth column holds the defaults resolved in
		// addPropertyRecords.
		List<ColumnFormat> columns = new ArrayList<>();
		columns.add(new ColumnFormat(20, EJustification.LEFT, "SVM Name"));
		columns.add(new ColumnFormat(40, EJustification.LEFT, "Property Name"));
		columns.add(new ColumnFormat(30, EJustification.LEFT, "Current Property Value"));
		columns.add(new ColumnFormat(30, EJustification.LEFT, "Default Property Value"));
		Table propertyInfoTable = new Table("Property Information", columns);
		return propertyInfoTable;
	}

	/**
	 * This method will prepare the table which will have information about list of
	 * logical interfaces
	 * 
	 * @param zapiRunner
	 * @return
	 */
	public static String getLifInfoTable(ZapiRunnerTransitionServer zapiRunner, String projectName, String ipAddr)
			throws CredentialBankException, ZapiExecutionException {
		StringBuffer tableData = new StringBuffer(100);

		// Retrieving Logical Interface Information for given IP Address and Project
		tableData.append(getHeaderText("Logical Interface Information"));
		// The start call is filtered by IP address and project name. Its response reports a record
		// count and a tag that the next and end calls must carry.
		TransitionCftLifInfoIterStartRequest startRequest = new TransitionCftLifInfoIterStartRequest()
				.withIpAddress(ipAddr).withProjectName(projectName);
		TransitionCftLifInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);
		// A null or zero count skips the next and end calls and prints a message instead of a
		// table.
		if ((startResponse.getRecords() != null) && (startResponse.getRecords() != 0L)) {
			boolean doNext = true;
			Table lifTable = constructLifTable();
			TransitionCftLifInfoIterNextRequest nextRequest = new TransitionCftLifInfoIterNextRequest();
			nextRequest.setTag(startResponse.getTag());
			nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
			TransitionCftLifInfoIterNextResponse nextResponse = null;
			// A do-while loop, so at least one page is fetched. The loop ends when a page is empty
			// or its record count is null or zero.
			do {
				nextResponse = zapiRunner.executeZapi(nextRequest);

				// An empty page clears doNext, which stops the loop even if the response still
				// reports a non-zero count.
				if (!nextResponse.getLifInfoRecords().isEmpty()) {
					for (TransitionCftLifInfo r : nextResponse.getLifInfoRecords()) {
						addLifRecords(r, lifTable);
					}
				} else {
					doNext = false;
				}
			} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);
			// The end call hands back the tag from the start response. It runs only after paging
			// finishes, and only when the start call reported records.
			TransitionCftLifInfoIterEndRequest endRequest = new TransitionCftLifInfoIterEndRequest();
			endRequest.setTag(startResponse.getTag());
			zapiRunner.executeZapi(endRequest);

			// All pages go into the single table, so the rows keep the order in which the server
			// returned them.
			tableData.append(lifTable.getTable());
		} else {
			tableData.append("No Logical Interface information to display.");
		}
		tableData.append(NEW_LINE);

		return tableData.toString();
	}

	/**
	 * This method will prepare the table which will have information about list of
	 * aggregate pairs
	 * 
	 * @param zapiRunner
	 * @return
	 */
	public static String getAggregatePairTable(ZapiRunnerTransitionServer zapiRunner, String projectName)
			throws CredentialBankException, ZapiExecutionException {
		StringBuffer tableData = new StringBuffer();
		tableData.append(getHeaderText("Aggregate Transition Status"));
		TransitionCftAggregatePairInfoIterStartRequest startRequest = new TransitionCftAggregatePairInfoIterStartRequest()
				.withProjectName(projectName);
		TransitionCftAggregatePairInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);

		if ((startResponse.getRecords() != null) && (startResponse.getRecords() != 0L)) {
			boolean doNext = true;

			TransitionCftAggregatePairInfoIterNextRequest nextRequest = new TransitionCftAggregatePairInfoIterNextRequest();
			nextRequest.setTag(startResponse.getTag());
			nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
			// Groups records by 7-Mode host name so that each controller gets its own table.
			// Within a controller, records keep their retrieval order.
			Map<String, List<TransitionCftAggregatePairInfo>> controllertoAggregateInfoMap = new HashMap<>();
			TransitionCftAggregatePairInfoIterNextResponse nextResponse = null;
			do {
				nextResponse = zapiRunner.executeZapi(nextRequest);

				if (!nextResponse.getAggregatePairInfoRecords().isEmpty()) {
					for (TransitionCftAggregatePairInfo aggregatePairInformation : nextResponse
							.getAggregatePairInfoRecords()) {
						String controller = aggregatePairInformation.getFiler7ModeHostName();
						// Creates the list the first time a controller is seen, so later records
						// from any page join the same list.
						if (!controllertoAggregateInfoMap.containsKey(controller)) {
							controllertoAggregateInfoMap.put(controller, new ArrayList<>());
						}
						controllertoAggregateInfoMap.get(controller).add(aggregatePairInformation);
					}
				} else {
					doNext = false;
				}
			} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);

			// The iterator is ended before any table is built, so table building makes no further
			// server calls.
			TransitionCftAggregatePairInfoIterEndRequest endRequest = new TransitionCftAggregatePairInfoIterEndRequest();
			endRequest.setTag(startResponse.getTag());
			zapiRunner.executeZapi(endRequest);

			// HashMap iteration order is unspecified, so controller tables may appear in a
			// different order from the one the server returned.
			for (Map.Entry<String, List<TransitionCftAggregatePairInfo>> controllerAggregateListEntry : controllertoAggregateInfoMap
					.entrySet()) {
				String controller = controllerAggregateListEntry.getKey();
				if (CollectionUtils.isNotEmpty(controllerAggregateListEntry.getValue())) {
					List<TransitionCftAggregatePairInfo> aggrInfoList = controllerAggregateListEntry.getValue();
					// Each controller gets a fresh table whose header names that controller. A
					// newline follows each table.
					Table aggrTable = constructAggregateTable("7-Mode Storage System: " + controller);
					for (TransitionCftAggregatePairInfo aggrEntry : aggrInfoList) {
						addAggregateRecords(aggrEntry, aggrTable);
					}
					tableData.append(aggrTable.getTable() + NEW_LINE);
				}
			}

		} else {
			// This message carries its own newline because no newline is appended after the branch
			// here, unlike the LIF and SVM reports.
			tableData.append("No Aggregate information to display.\n");
		}
		return tableData.toString();
	}

	/**
	 * This method will prepare one table of volume pairs per 7-Mode controller and
	 * vFiler unit
	 * 
	 * @param zapiRunner
	 * @param projectName
	 * @return
	 */
	public static String getVolumePairTable(ZapiRunnerTransitionServer zapiRunner, String projectName)
			throws CredentialBankException, ZapiExecutionException {
		StringBuffer tableData = new StringBuffer();
		tableData.append(getHeaderText("Volume Transition Status"));
		TransitionCftVolumePairInfoIterStartRequest startRequest = new TransitionCftVolumePairInfoIterStartRequest()
				.withProjectName(projectName);
		TransitionCftVolumePairInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);

		if ((startResponse.getRecords() != null) && (startResponse.getRecords() != 0L)) {
			boolean doNext = true;

			TransitionCftVolumePairInfoIterNextRequest nextRequest = new TransitionCftVolumePairInfoIterNextRequest();
			nextRequest.setTag(startResponse.getTag());
			nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
			// Two levels of grouping: the controller, then the vFiler unit, then the list of
			// volume pairs in retrieval order.
			Map<String, Map<String, List<TransitionCftVolumePairInfo>>> controllerVFilerVolumeInfoMap = new HashMap<>();
			TransitionCftVolumePairInfoIterNextResponse nextResponse = null;
			do {
				nextResponse = zapiRunner.executeZapi(nextRequest);

				if (!nextResponse.getVolumePairInfoRecords().isEmpty()) {
					for (TransitionCftVolumePairInfo volumePairInformation : nextResponse.getVolumePairInfoRecords()) {
						String controller = volumePairInformation.getFiler7ModeHostName();
						String vFilerUnit = volumePairInformation.getVfiler();
						// Creates the inner map the first time a controller is seen, and the list
						// the first time a vFiler is seen under that controller.
						if (!controllerVFilerVolumeInfoMap
								.containsKey(volumePairInformation.getFiler7ModeHostName())) {
							controllerVFilerVolumeInfoMap.put(controller, new HashMap<>());
						}
						if (!controllerVFilerVolumeInfoMap.get(controller).containsKey(vFilerUnit)) {
							controllerVFilerVolumeInfoMap.get(controller).put(vFilerUnit, new ArrayList<>());
						}
						controllerVFilerVolumeInfoMap.get(controller).get(vFilerUnit).add(volumePairInformation);
					}
				} else {
					doNext = false;
				}
			} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);

			// Built with withTag rather than setTag, but it carries the same tag the start
			// response returned.
			TransitionCftVolumePairInfoIterEndRequest endRequest = new TransitionCftVolumePairInfoIterEndRequest()
					.withTag(startResponse.getTag());
			zapiRunner.executeZapi(endRequest);

			// Builds one table per controller and vFiler pair; for example, two controllers with
			// two vFilers each give four tables. Both map levels are HashMaps, so the order of the
			// tables is unspecified.
			for (Map.Entry<String, Map<String, List<TransitionCftVolumePairInfo>>> controllerVFilerEntry : controllerVFilerVolumeInfoMap
					.entrySet()) {
				String controller = controllerVFilerEntry.getKey();
				if (MapUtils.isNotEmpty(controllerVFilerEntry.getValue())) {
					for (Map.Entry<String, List<TransitionCftVolumePairInfo>> vFilerVolumeMapEntry : controllerVFilerEntry
							.getValue().entrySet()) {
						String vFiler = vFilerVolumeMapEntry.getKey();
						if (CollectionUtils.isNotEmpty(vFilerVolumeMapEntry.getValue())) {
							List<TransitionCftVolumePairInfo> volInfoList = vFilerVolumeMapEntry.getValue();
							// The SVM named in the header is taken from the first record of the
							// group.
							String svmName = volInfoList.get(0).getSvmName();
							Table volumeTable = constructVolumeTable(
									"7-Mode Storage System: " + controller + ", vFiler Unit: " + vFiler + ", SVM: "
											+ svmName);
							for (TransitionCftVolumePairInfo volumeEntry : volInfoList) {
								addVolumeRecords(volumeEntry, volumeTable);
							}
							// Each table is followed by a newline, so consecutive tables stay
							// apart.
							tableData.append(volumeTable.getTable() + NEW_LINE);
						}
					}
				}
			}
		} else {
			// This message ends with its own newline, as in the aggregate report.
			tableData.append("No Volume Mapping information to display.\n");
		}
		return tableData.toString();
	}

	/**
	 * Creates a header text
	 * 
	 * @param headerText
	 * @return
	 */
	public static String getHeaderText(String headerText) {
		// The banner is 120 characters wide, and the title is centred with half the remaining
		// space on each side using integer division. Example: a 27-character title leaves 93, so
		// each side gets 46 spaces and the line is 119 characters long. A title longer than 120
		// gives a negative count, and StringUtils.repeat then returns an empty string.
		int totalLength = 120;
		StringBuffer data = new StringBuffer(120);
		int lenght = totalLength - headerText.length();
		data.append(StringUtils.repeat("*", 120) + NEW_LINE);
		data.append(
				StringUtils.repeat(" ", lenght / 2) + headerText + StringUtils.repeat(" ", lenght / 2) + NEW_LINE);
		// Two newlines leave a blank line between the banner and the content that follows.
		data.append(StringUtils.repeat("*", 120) + NEW_LINE + NEW_LINE);
		return data.toString();
	}

	/**
	 * This method will prepare the table which will have 7-Mode Source to SVM
	 * Mapping
	 * 
	 * @param zapiRunner
	 * @param projectName
	 * @param svmName
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public static String getSvmMappingTable(ZapiRunnerTransitionServer zapiRunner, String projectName, String svmName)
			throws CredentialBankException, ZapiExecutionException {
		StringBuffer tableData = new StringBuffer(100);
		tableData.append(getHeaderText("7-Mode Source to SVM Mapping"));
		// Filtered by SVM name and project name. Paging follows the same start, next, end order as
		// the other reports.
		TransitionCftSvmMappingInfoIterStartRequest startRequest = new TransitionCftSvmMappingInfoIterStartRequest()
				.withSvmName(svmName).withProjectName(projectName);
		TransitionCftSvmMappingInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);

		if ((startResponse.getRecords() != null) && (startResponse.getRecords() != 0L)) {
			Table svmTable = constructSvmTable();
			boolean doNext = true;

			TransitionCftSvmMappingInfoIterNextRequest nextRequest = new TransitionCftSvmMappingInfoIterNextRequest();
			nextRequest.setTag(startResponse.getTag());
			nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
			TransitionCftSvmMappingInfoIterNextResponse nextResponse = null;
			do {
				nextResponse = zapiRunner.executeZapi(nextRequest);

				// Each page's records are appended to the one SVM table in the order they arrive.
				if (!nextResponse.getSvmMappingInfoRecords().isEmpty()) {
					for (TransitionCftSvmMappingInfo r : nextResponse.getSvmMappingInfoRecords()) {
						addSvmRecords(r, svmTable);
					}
				} else {
					doNext = false;
				}
			} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);
			TransitionCftSvmMappingInfoIterEndRequest endRequest = new TransitionCftSvmMappingInfoIterEndRequest();
			endRequest.setTag(startResponse.getTag());
			zapiRunner.executeZapi(endRequest);

			tableData.append(svmTable.getTable());
		} else {
			// The newline appended after the branch ends both this message and the table.
			tableData.append("No 7-Mode Source to SVM Mapping information to display.");
		}
		tableData.append(NEW_LINE);

		return tableData.toString();
	}

	/**
	 * This method will prepare the table which will have information about list of
	 * projects
	 * 
	 * @param zapiRunner
	 * @return
	 * @throws CredentialBankException
	 */
	public static String getProjectMappingTable(ZapiRunnerTransitionServer zapiRunner)
			throws CredentialBankException, ZapiExecutionException {
		String tableData = null;
		// The start request carries no filter, so every project the server returns is listed.
		TransitionCftProjectInfoIterStartRequest startRequest = new TransitionCftProjectInfoIterStartRequest();
		TransitionCftProjectInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);
		boolean doNext = true;

		if ((startResponse.getRecords() != null) && (startResponse.getRecords() != 0L)) {
			Table projectTable = constructProjectTable();
			TransitionCftProjectInfoIterNextRequest nextRequest = new TransitionCftProjectInfoIterNextRequest();
			nextRequest.setTag(startResponse.getTag());
			nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
			TransitionCftProjectInfoIterNextResponse nextResponse = null;
			do {
				nextResponse = zapiRunner.executeZapi(nextRequest);

				if (!nextResponse.getProjectInfoRecords().isEmpty()) {
					for (TransitionCftProjectInfo r : nextResponse.getProjectInfoRecords()) {
						addProjectRecords(r, projectTable);
					}
				} else {
					doNext = false;
				}
			} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);
			TransitionCftProjectInfoIterEndRequest endRequest = new TransitionCftProjectInfoIterEndRequest();
			endRequest.setTag(startResponse.getTag());
			zapiRunner.executeZapi(endRequest);

			// No getHeaderText banner is used here; the table's own title from
			// constructProjectTable heads the output.
			tableData = projectTable.getTable() + NEW_LINE;
		} else {
			// The empty case returns just this line, with no banner or table title.
			tableData = "No Copy-Free Transition Projects to display.\n";
		}
		return tableData;
	}

	/**
	 * This method will prepare the table which will have information about list of
	 * Project Groups
	 * 
	 * @param groupName
	 * @param zapiRunner
	 * @return
	 * @throws CredentialBankException
	 */
	public static String getProjectGroupTable(ZapiRunnerTransitionServer zapiRunner, String groupName)
			throws CredentialBankException, ZapiExecutionException {
		String groupData = null;

		// The group name filter also picks the layout. A blank name lists all groups with their
		// projects; any other name lists that group's projects in detail.
		TransitionProjectGroupInfoIterStartRequest startRequest = new TransitionProjectGroupInfoIterStartRequest()
				.withProjectGroup(groupName);
		TransitionProjectGroupInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);
		boolean doNext = true;

		if ((startResponse.getRecords() != null) && (startResponse.getRecords() != 0L)) {

			TransitionProjectGroupInfoIterNextRequest nextRequest = new TransitionProjectGroupInfoIterNextRequest();
			nextRequest.setTag(startResponse.getTag());
			nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
			TransitionProjectGroupInfoIterNextResponse nextResponse = null;
			// Uses StringUtils.isBlank, so a null, empty or whitespace-only name all pick the
			// all-groups layout.
			if (StringUtils.isBlank(groupName)) {
				Table projectTable = constructAllProjectGroupTable();
				do {
					nextResponse = zapiRunner.executeZapi(nextRequest);

					if (!nextResponse.getTransitionProjectGroupInfoRecords().isEmpty()) {
						for (TransitionProjectgroupInfo r : nextResponse.getTransitionProjectGroupInfoRecords()) {
							addAllProjectGroupRecords(r, projectTable);
						}
					} else {
						doNext = false;
					}
				} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);
				// Each branch ends the iterator with the start tag after its own paging loop.
				TransitionProjectGroupInfoIterEndRequest endRequest = new TransitionProjectGroupInfoIterEndRequest();
				endRequest.setTag(startResponse.getTag());
				zapiRunner.executeZapi(endRequest);

				groupData = projectTable.getTable() + NEW_LINE;
			} else {
				Table groupTable = constructProjectGroupTable();
				do {
					nextResponse = zapiRunner.executeZapi(nextRequest);

					if (!nextResponse.getTransitionProjectGroupInfoRecords().isEmpty()) {
						for (TransitionProjectgroupInfo r : nextResponse.getTransitionProjectGroupInfoRecords()) {
							// A group with no projects gets a raw line in place of rows, so the
							// table states why it has no entries.
							if (CollectionUtils.isEmpty(r.getProjects())) {
								groupTable.addRawRowContent("There are no projects in this project group to display");
							} else {
								addProjectGroupRecords(r, groupTable);
							}
						}
					} else {
						doNext = false;
					}
				} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);
				TransitionProjectGroupInfoIterEndRequest endRequest = new TransitionProjectGroupInfoIterEndRequest();
				endRequest.setTag(startResponse.getTag());
				zapiRunner.executeZapi(endRequest);

				groupData = groupTable.getTable() + NEW_LINE;
			}
		} else {
			// Returned when the start call reports a null or zero count, whichever layout the name
			// would have picked.
			groupData = "No Project Groups information to display.\n";
		}
		return groupData;
	}

	/**
	 * This method will prepare the table which will have information about
	 * properties of a particular project
	 * 
	 * @param zapiRunner
	 * @param projectName
	 * @param svmName
	 * @return
	 * @throws CredentialBankException
	 */
	public static String getProjectPropertyTable(ZapiRunnerTransitionServer zapiRunner, String projectName,
			String svmName) throws CredentialBankException, ZapiExecutionException {
		String tableData = null;
		// The table is built before the start call and goes unused when the start call reports no
		// records.
		Table propertyTable = constructPropertyInfoTable();
		TransitionCftProjectPropertyInfoIterStartRequest startRequest = new TransitionCftProjectPropertyInfoIterStartRequest()
				.withProjectName(projectName).withPropertyName("").withSvmName(svmName);
		TransitionCftProjectPropertyInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);
		boolean doNext = true;

		if ((startResponse.getRecords() != null) && (startResponse.getRecords() != 0L)) {

			TransitionCftProjectPropertyInfoIterNextRequest nextRequest = new TransitionCftProjectPropertyInfoIterNextRequest();
			nextRequest.setTag(startResponse.getTag());
			nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
			TransitionCftProjectPropertyInfoIterNextResponse nextResponse = null;
			do {
				nextResponse = zapiRunner.executeZapi(nextRequest);

				if (!nextResponse.getTransitionCftProjectPropertyInfoRecords().isEmpty()) {
					for (TransitionCftProjectPropertyInfo r : nextResponse
							.getTransitionCftProjectPropertyInfoRecords()) {
						// Each row's default value is looked up per record, using the property
						// name from that record.
						addPropertyRecords(r, propertyTable);
					}
				} else {
					doNext = false;
				}
			} while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() != 0) && doNext);
			TransitionCftProjectPropertyInfoIterEndRequest endRequest = new TransitionCftProjectPropertyInfoIterEndRequest();
			endRequest.setTag(startResponse.getTag());
			zapiRunner.executeZapi(endRequest);

			tableData = propertyTable.getTable() + NEW_LINE;
		} else {
			// The empty case ends with its own newline, the same as the table case.
			tableData = "No properties information to display.\n";
		}
		return tableData;
	}

	/**
	 * This method will generate the session set property success message which will
	 * have property names that depends on this property as well
	 * 
	 * @param propertyName
	 * @param propertyValue
	 * @param svmName
	 * @param applyForAllSvms
	 * @return
	 */
	public static String getSessionSetPropertySuccessMessage(String propertyName, String propertyValue, String svmName,
			Boolean applyForAllSvms) {
		StringBuffer successMessage = new StringBuffer();
		// Checks whether the property has grouped CLI details. If it does, the message names the
		// value once and lists every dependent property in a one-column table; otherwise it names
		// the single property.
		SessionPropertyCliConstants cliProperty = SessionPropertyCliConstants.getCliPropertyDetails(propertyName);
		if (cliProperty != null) {
			// A null applyForAllSvms counts as false, and the all-SVM wording takes precedence
			// over a given svmName.
			if (applyForAllSvms != null && applyForAllSvms) {
				successMessage.append(MsgKey.SUCCESSFULLY_SET_PROPERTIES_FOR_ALL_SVM.localize(propertyValue) + NEW_LINE);
			} else if (StringUtils.isNotBlank(svmName)) {
				successMessage
						.append(MsgKey.SUCCESSFULLY_SET_PROPERTIES_FOR_ONE_SVM.localize(propertyValue) + NEW_LINE);
			}

			List<ColumnFormat> columns = new ArrayList<>();
			// A single 120-character column, the same width as the getHeaderText banner.
			columns.add(new ColumnFormat(120, EJustification.LEFT, "Properties"));
			Table propertyInfoTable = new Table(columns);
			// Adds one row per dependent property name, in the order getDependentProperties
			// returns them.
			for (SessionPropertyNameEnums propertyEnum : cliProperty.getDependentProperties()) {
				propertyInfoTable.addRow(Arrays.asList(propertyEnum.getPropertyName()));
			}

			successMessage.append(propertyInfoTable.getTable() + NEW_LINE);
		} else {
			// Without grouped details, and with neither the flag nor an svmName, the result is the
			// empty string.
			if (applyForAllSvms != null && applyForAllSvms) {
				successMessage.append(MsgKey.SUCCESSFULLY_SET_PROPERTY_FOR_ALL_SVM.localize(propertyValue, propertyName)
						+ NEW_LINE);
			} else if (StringUtils.isNotBlank(svmName)) {
				successMessage.append(
						MsgKey.SUCCESSFULLY_SET_PROPERTY_FOR_ONE_SVM.localize(propertyValue, propertyName) + NEW_LINE);
			}
		}
		return successMessage.toString();
	}

	/**
	 * This method will generate the session reset property success message which
	 * will have property names that depends on this property as well
	 * 
	 * @param propertyName
	 * @param svmName
	 * @param applyForAllSvms
	 * @return
	 */
	public static String getSessionResetPropertySuccessMessage(String propertyName, String svmName,
			Boolean applyForAllSvms) {
		StringBuffer successMessage = new StringBuffer();
		// Follows the same branches as the set-message builder. The grouped reset messages take no
		// arguments, and the single ones take only the property name.
		SessionPropertyCliConstants cliProperty = SessionPropertyCliConstants.getCliPropertyDetails(propertyName);
		if (cliProperty != null) {
			if (applyForAllSvms != null && applyForAllSvms) {
				successMessage.append(MsgKey.SUCCESSFULLY_RESET_PROPERTIES_FOR_ALL_SVM.localize() + NEW_LINE);
			} else if (StringUtils.isNotBlank(svmName)) {
				successMessage.append(MsgKey.SUCCESSFULLY_RESET_PROPERTIES_FOR_ONE_SVM.localize() + NEW_LINE);
			}

			List<ColumnFormat> columns = new ArrayList<>();
			columns.add(new ColumnFormat(120, EJustification.LEFT, "Properties"));
			Table propertyInfoTable = new Table(columns);
			// Lists the dependent property names one per row, just as the set message does.
			for (SessionPropertyNameEnums propertyEnum : cliProperty.getDependentProperties()) {
				propertyInfoTable.addRow(Arrays.asList(propertyEnum.getPropertyName()));
			}

			successMessage.append(propertyInfoTable.getTable() + NEW_LINE);
		} else {
			// Without grouped details, and with neither the flag nor an svmName, nothing is
			// appended and the empty string is returned.
			if (applyForAllSvms != null && applyForAllSvms) {
				successMessage
						.append(MsgKey.SUCCESSFULLY_RESET_PROPERTY_FOR_ALL_SVM.localize(propertyName) + NEW_LINE);
			} else if (StringUtils.isNotBlank(svmName)) {
				successMessage.append(MsgKey.SUCCESSFULLY_RESET_PROPERTY_FOR_ONE_SVM.localize(propertyName) + NEW_LINE);
			}
		}
		return successMessage.toString();
	}

}
