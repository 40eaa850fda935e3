package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class AggrConfig.
 */
public class AggrConfig extends AbstractConfig {

	/** Aggregate details map. */
	private final transient Map<String, AggrInfo> aggrInfoMap = new HashMap<>();

	/**
	 * Instantiates a new aggr config.
	 *
	 * @param dataCollector the data collector object
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public AggrConfig(DataCollector dataCollector) throws IOException {
		super(dataCollector);
	}

	/**
	 * Fetch aggregate details from the node
	 * 
	 */
	public void fetchAggrDetails() throws CredentialBankException, ZapiExecutionException {
		// putAll merges into the existing map, so calling this again overwrites entries with the
		// same key and keeps others.
		aggrInfoMap.putAll(getDataCollector().getZapiRunnersCache().getWaflOps7Mode().fetchAggregatesInfoMap());
	}

	/**
	 * Generate report.
	 *
	 * @param reportConfig the report config
	 * @throws CredentialBankException     the credential bank exception
	 * @throws IOException                 Signals that an I/O exception has
	 *                                     occurred.
	 * @throws ZapiExecutionException       
	 */
	public void generateReport(ReportConfig reportConfig)
			throws CredentialBankException, IOException, ZapiExecutionException {
		AbstractWriter writer = AbstractWriter.getWriter(reportConfig.getBasePath(), reportConfig.getBaseName(),
				"Aggregates", reportConfig.getReportType());
		// The header must be written first because the writer fills cells row by row in order.
		populateAggrHeader(writer);
		for (Map.Entry<String, AggrInfo> aggrInfoEntry : aggrInfoMap.entrySet()) {
			// Populate Aggregate info
			fillAggrDetails(aggrInfoEntry, writer);
			// Each aggregate ends its own row; without this every aggregate would be written into
			// one line.
			writer.moveToNextRow();
		}
		// The writer is closed only on success; an exception from a row leaves it open.
		writer.close();
	}

	/**
	 * Populate header.
	 *
	 * @param writer the writer
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void populateAggrHeader(AbstractWriter writer) throws IOException {
		// The column order here must match the order of writes in fillAggrDetails.
		String[] headers = { "Controller", "Aggregate_Name", "Block_Type", "Disk_Count", "Home_Node", "Ownder_Node",
				"Is_Mirrored", "Is_SnapLocked", "SnapLock_Type", "Plex_Count", "Raid_Group_Size", "Raid_Type",
				"Volume_Count" };
		writer.createHeader(Arrays.asList(headers));
	}

	/**
	 * Fill aggregate details in writer
	 *
	 * @param aggrInfoEntry the aggregate info entry
	 * @param writer        the writer
	 * @throws CredentialBankException the credential bank exception
	 * @throws IOException             Signals that an I/O exception has occurred.
	 * @throws ZapiExecutionException 
	 */
	public void fillAggrDetails(Map.Entry<String, AggrInfo> aggrInfoEntry, AbstractWriter writer)
			throws CredentialBankException, IOException, ZapiExecutionException {
		AggrInfo aggrInfo = aggrInfoEntry.getValue();
		// Every row starts with the controller system name cached when the runners were created.
		writer.writeToNextColumn(getZapiRunnersCache().getSystemName());
		writer.writeToNextColumn(aggrInfo.getName());
		writer.writeToNextColumn(aggrInfo.getBlockType());
		writer.writeToNextColumn(aggrInfo.getDiskCount());
		writer.writeToNextColumn(aggrInfo.getHomeName());
		writer.writeToNextColumn(aggrInfo.getOwnerName());
		// Is_Mirrored is filled from isMirrored; Is_SnapLocked from isSnaplock.
		writer.writeToNextColumn(aggrInfo.isMirrored());
		writer.writeToNextColumn(aggrInfo.isSnaplock());
		// Aggregates with no SnapLock type are written as "N/A".
		writer.writeToNextColumn(aggrInfo.getSnaplockType(), "N/A");
		writer.writeToNextColumn(aggrInfo.getPlexCount());
		writer.writeToNextColumn(aggrInfo.getRaidSize());
		writer.writeToNextColumn(aggrInfo.getRaidStatus());
		writer.writeToNextColumn(aggrInfo.getVolumeCount());
	}
}
