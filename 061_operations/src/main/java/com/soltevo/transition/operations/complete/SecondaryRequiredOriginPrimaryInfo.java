/*
 * Records, for a secondary 7-Mode session, which primary 7-Mode volume feeds each destination
 * volume through SnapMirror, and whether that primary is part of the session. init loads the
 * completion messages and reads /etc/snapmirror.conf from vfiler0, using empty data if the file is
 * absent. It then asks SnapmirrorHelper for the status entries of every volume in the volume map
 * and keeps the entries whose destination is this system or vfiler. For each kept entry it
 * resolves the primary host name and stores the relation in the shared SevenToSevenRelations.
 * During PRECHECK it also adds success and failure result entries to the job. The public lookup
 * methods only read that relation store, so they return data only after init has run.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.AddressPair;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.DummyOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecondaryRequiredOriginPrimaryInfo {
	private transient final static Logger LOGGER = LoggerFactory
			.getLogger(SecondaryRequiredOriginPrimaryInfo.class);

	private transient final TransitionSession session;
	private transient final TransitionJobHandle job;
	private transient final AbstractOp abstractOp;
	private transient final Map<String, CmodeVolumeInfo> volumeMap;
	private transient final SnapmirrorHelper snapmirrorHelper;

	/**
	 * Filled only by init; addResultEntriesForSecondary reads it, so init must run before any
	 * precheck results are produced.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;
	/**
	 * Filled during init and read by every public lookup method; it stays empty for sessions that
	 * are not secondary.
	 */
	private final transient SevenToSevenRelations sevenToSevenRelationsOfSession = new SevenToSevenRelations();
	/**
	 * Null until init; after init it is never null, because a missing file is replaced by an empty
	 * instance.
	 */
	private transient EtcSnapmirrorConfData etcSnapmirrorConfData;
	private final transient TransitionOperation operation;
	private transient SnapmirrorConfFileParser configFileParser;

	/**
	 * Reuses the running operation's session, job and volume map; nothing is read here, and init
	 * must still be called.
	 */
	public SecondaryRequiredOriginPrimaryInfo(AbstractOp abstractOp, TransitionOperation operation)
			throws TransitionMessagesException {
		session = abstractOp.getSession();
		this.abstractOp = abstractOp;
		job = abstractOp.getJob();
		volumeMap = abstractOp.getVolumeMap();
		snapmirrorHelper = new SnapmirrorHelper(abstractOp);
		this.operation = operation;
	}

	/**
	 * Standalone variant: results go to a fresh InMemoryJob, and remote calls go through a DummyOp
	 * built over an operations cache for the session.
	 */
	public SecondaryRequiredOriginPrimaryInfo(TransitionSession session, TransitionOperation operation)
			throws TransitionSessionException, CredentialBankException, ZapiExecutionException,
			TransitionOperationException, TransitionMessagesException {
		this.session = session;
		job = new InMemoryJob();
		abstractOp = new DummyOp(new TransitionOperationsInfoCache(session, job));
		volumeMap = session.getVolumeMap();
		snapmirrorHelper = new SnapmirrorHelper(abstractOp);
		this.operation = operation;
	}

	public void init() throws ZapiExecutionException, CredentialBankException,
			TransitionSessionException, JobManagerException, TransitionMessagesException,
			TransitionOperationException {
		// The key "complete.secondary.snapmirror.source.check" used by
		// addResultEntriesForSecondary must be present in this COMPLETE message set.
		operationalMessageMap =
				JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE)
						.getOperationalMessageObject();

		try {
			// The file is always read from vfiler0, whatever vfiler the operation targets, and the
			// result is cast to the SnapMirror parser type.
			configFileParser =
					(SnapmirrorConfFileParser) ConfigFileParserFactory.readAndParseFile(
							ConfigFileType.ETC_SNAPMIRROR_CONF,
							abstractOp.getOnTapGeneric7ModeOps(), "vfiler0");
			etcSnapmirrorConfData = configFileParser.getConfigData();
		} catch (FileNotFoundException e) {
			LOGGER.info("/etc/snapmirror.conf file not found on the 7-Mode storage system - "
					+ session.getHostName7Mode());
		} catch (IOException e) {
			LOGGER.error("Failed to parse the contents of the file '/etc/snapmirror.conf' file", e);
			throw new TransitionOperationException(
					"Failed to read the '/etc/snapmirror.conf' file data. Reason: Technical error occured. "
							+ e.getMessage());
		}

		// Lets the relation walk query connection data without checking for null.
		if (etcSnapmirrorConfData == null) {
			etcSnapmirrorConfData = new EtcSnapmirrorConfData();
		}

		populateSevenToSevenSnapmirrorRelations();
	}

	/**
	 * Handles one status entry whose source is in host:volume form, such as "prim1:vol1". If
	 * "prim1" names a connection in snapmirror.conf, that connection's first source address is
	 * tried against the primary map, then its second if it is non-blank. If neither matches, the
	 * first address becomes the host and the source is marked unavailable. If no connection
	 * matches, "prim1" itself is looked up.
	 */
	private void populateSevenToSevenSnapmirrorRelations(String destVol7Mode,
			List<AffectedObject> sourcesAvailable, List<AffectedObject> sourcesUnavailable,
			SnapmirrorStatusInfo statusInfo) throws TransitionSessionException,
			CredentialBankException {
		if (checkTheDestinations(destVol7Mode, statusInfo)) {
			String[] sourceLocArray = statusInfo.getSourceLocation().split(":");
			// check whether the given source exists in the session
			boolean found = false;

			// Defaults to the host from the status entry, and is replaced only when a connection
			// alias matches.
			String primHostname = sourceLocArray[0];
			if (etcSnapmirrorConfData.getConnectionsData().containsKey(sourceLocArray[0])) {
				String addr1 =
						etcSnapmirrorConfData.getConnectionsData().get(sourceLocArray[0])
								.getAddressPair1().getSourceAddr();
				AddressPair addressPair2 =
						etcSnapmirrorConfData.getConnectionsData().get(sourceLocArray[0])
								.getAddressPair2();
				String addr2 = addressPair2 == null ? null : addressPair2.getSourceAddr();

				if (session.getSevenModePrimaryStorageInfoMap().containsKey(addr1)) {
					found = true;
					primHostname = addr1;
				} else if (StringUtils.isNotBlank(addr2)
						&& session.getSevenModePrimaryStorageInfoMap().containsKey(addr2)) {
					found = true;
					primHostname = addr2;
				} else {
					found = false;
					primHostname = addr1;
				}
			} else if (session.getSevenModePrimaryStorageInfoMap().containsKey(sourceLocArray[0])) {
				found = true;
			} else {
				found = false;
			}

			LOGGER.info("Source details: hostname: '" + sourceLocArray[0] + "' volume: '"
					+ sourceLocArray[1] + "'");

			// Stays empty if resolution fails, so the relation is still recorded, only without
			// IPs.
			List<String> primary7ModeResolvedIps = new ArrayList<>();
			try {
				primary7ModeResolvedIps = abstractOp.getOnTapGeneric7ModeOps().resolveHostname(primHostname);
			} catch (ZapiExecutionException e) {
				LOGGER.error("Primary 7-Mode storage system '" + primHostname
						+ "' is not reachable from the secondary 7-Mode storage system '"
						+ abstractOp.getvFilerHostName7Mode() + "'", e);
			}

			// The relation is stored whether or not the primary is in the session, so later
			// lookups can still return its host and volume.
			getSevenToSevenRelationsOfSession().addRelation(abstractOp.getHostName7Mode(),
					destVol7Mode, primHostname, primary7ModeResolvedIps, sourceLocArray[1]);

			// For example, a matched connection address "a1" and volume "vol1" produce the
			// affected object "a1:vol1" in the available list.
			if (found) {
				sourcesAvailable.add(new AffectedObject(EObjectType.VOL, primHostname + ":"
						+ sourceLocArray[1]));
			} else {
				sourcesUnavailable.add(new AffectedObject(EObjectType.VOL, primHostname + ":"
						+ sourceLocArray[1]));
			}
		}
	}

	/**
	 * Matches the destination against "<systemName>:<vol>", and for vfilers other than vfiler0
	 * also against "<vfiler>:<vol>". For example, with system "sec1", vfiler "vf1" and volume
	 * "dvol", both "sec1:dvol" and "vf1:dvol" are accepted. The vfiler0 test ignores case, but the
	 * location comparison is exact.
	 */
	private boolean checkTheDestinations(String destVol7Mode, SnapmirrorStatusInfo statusInfo) {
		boolean result = true;
		String systemName = abstractOp.getStorageSystemName7Mode();

		if ("vfiler0".equalsIgnoreCase(abstractOp.getVfiler())) {
			if (!statusInfo.getDestinationLocation().equals(systemName + ":" + destVol7Mode)) {
				result = false;
			}
		} else {
			if (!statusInfo.getDestinationLocation().equals(systemName + ":" + destVol7Mode)
					&& !statusInfo.getDestinationLocation().equals(
							abstractOp.getVfiler() + ":" + destVol7Mode)) {
				result = false;
			}
		}
		return result;
	}

	private void populateSevenToSevenSnapmirrorRelations() throws TransitionSessionException,
			CredentialBankException, JobManagerException, ZapiExecutionException {
		// For primary or other session types no SnapMirror queries are made and the relation store
		// stays empty.
		if (session.getType() != TransitionSessionType.SECONDARY) {
			return;
		}

		// These lists collect sources across all volumes, so at most one success entry and one
		// failure entry are added for the whole session.
		List<AffectedObject> sourcesAvailable = new ArrayList<>();
		List<AffectedObject> sourcesUnavailable = new ArrayList<>();

		for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
			String destVol7Mode = entry.getKey();
			List<SnapmirrorStatusInfo> snapmirrorInfos =
					snapmirrorHelper.getSnapmirrorInformation(destVol7Mode);
			for (SnapmirrorStatusInfo statusInfo : snapmirrorInfos) {
				populateSevenToSevenSnapmirrorRelations(destVol7Mode, sourcesAvailable,
						sourcesUnavailable, statusInfo);
			}
		}

		// Other operations only build the relations and add no result entries.
		if (getOperation() == TransitionOperation.PRECHECK) {
			addResultEntriesForSecondary(sourcesAvailable, sourcesUnavailable);
		}
	}

	private void addResultEntriesForSecondary(List<AffectedObject> sourcesAvailable,
			List<AffectedObject> sourcesUnavailable) throws JobManagerException {
		// Each entry is added only when its list is non-empty; the failure entry also passes the
		// vserver name as a message option.
		if (!sourcesAvailable.isEmpty()) {
		job.addResultEntry(
				operationalMessageMap.get("complete.secondary.snapmirror.source.check")
				.getResultEntry("success")
				.withAffectedObjects(sourcesAvailable));
		}
		if (!sourcesUnavailable.isEmpty()) {
		job.addResultEntry(
				operationalMessageMap.get("complete.secondary.snapmirror.source.check")
				.getResultEntry("failure")
				.withMessageOptions(new Object[]{abstractOp.getVserverName()})
				.withAffectedObjects(sourcesUnavailable));
		}
	}

	/**
	 * Checks is source is provided. i.e., Source primary details are available.
	 * 
	 * @param destVol7Mode
	 * @return
	 * @throws TransitionSessionException
	 */
	public boolean isSevenModeSourceProvided(String destVol7Mode)
			throws TransitionSessionException {
		// True only when a relation exists for the volume and its recorded source host is a key of
		// the primary map; that host may be a substituted connection address rather than the name
		// SnapMirror reported.
		return isSevenModeSecondaryVol(destVol7Mode)
				&& session.getSevenModePrimaryStorageInfoMap().containsKey(
						getSevenModePromarySourceHostname(destVol7Mode));
	}

	/**
	 * Returns the 7-Mode primary source host name for the given vol on its relation
	 * 
	 * @param destVol7Mode
	 * @return
	 */
	public String getSevenModePromarySourceHostname(String destVol7Mode) {
		return getSevenToSevenRelationsOfSession().getSnapmirrorSourceHost(destVol7Mode);
	}

	public String getSevenModePromarySourceVolume(String destVol7Mode) {
		return getSevenToSevenRelationsOfSession().getSnapmirrorSourceVolume(destVol7Mode);
	}

	private boolean isSevenModeSecondaryVol(String destVol7Mode) {
		return getSevenToSevenRelationsOfSession().isDestinationExists(destVol7Mode);
	}

	public SevenToSevenRelations getSevenToSevenRelationsOfSession() {
		return sevenToSevenRelationsOfSession;
	}

	/**
	 * Builds "<dataCopyIpaddress>:<sourceVol>"; for example, data copy address "ip1" and source
	 * volume "src" give "ip1:src". It expects the source host to be a key of the primary map,
	 * which isSevenModeSourceProvided checks.
	 */
	public String getSnapmirror7ModePrimarySourceString(String destVol7Mode)
			throws TransitionSessionException {
		String sourceHost = getSevenToSevenRelationsOfSession().getSnapmirrorSourceHost(destVol7Mode);
		String sourceVol = getSevenToSevenRelationsOfSession().getSnapmirrorSourceVolume(destVol7Mode);

		SevenModePrimaryInfo sourceInfo = (SevenModePrimaryInfo) session.getSevenModePrimaryStorageInfoMap()
				.get(sourceHost);

		return sourceInfo.getDataCopyIpaddress() + ":" + sourceVol;
	}

	public TransitionOperation getOperation() {
		return operation;
	}
}
