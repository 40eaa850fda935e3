package com.soltevo.transition.operations.configfiles;

import com.soltevo.ontap.api.snapmirror.SnapmirrorConnectionInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfDataRecord;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.DpgCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.DpgPrecheckHandler;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supports configFile specific operations for etcSnapmirrorConf.
 */
public class SnapmirrorConfFileOperations implements IConfigFileOperations {
	/**
	 * Logger instance for the class
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorConfFileOperations.class);

	/**
	 * Parsed WrapperClass
	 */
	private transient Map<String, OperationalMessageInfo> parserMessageMap;
	private final transient SnapmirrorConfFileParser fileParser;
	/**
	 * This limit is not referenced by the checks below.
	 */
	private static final int MAX_NUMBER_OF_ENTRIES = 712;

	public SnapmirrorConfFileOperations(final SnapmirrorConfFileParser fileParser) {
		this.fileParser = fileParser;
	}

	/**
	 * This precheck method validates entries in /etc/snapmirror.conf for the transitioned volumes.
	 * <p>
	 * 1. WSIZE cannot be set for the source-destination pair for replication. <p>
	 * <p>
	 * 2. RESTART mode for the relationship cannot be 'never'. <p>
	 * <p>
	 * 3. COMPRESSION (boolean) cannot be enabled on the source-destination pair for replication. <p>
	 * <p>
	 * 4. CKSUM for the source-destination pair for replication must be 'none'. <p>
	 * <p>
	 * 5. CONNECTION_MODE for the relationship cannot be IPv6.
	 */
	@Override
	public boolean preCheck(final AbstractOp transOp, final boolean isSevenModeOnlyPrecheck) throws TransitionOperationException, CredentialBankException, TransitionSessionException, TransitionMessagesException {
		// The precheck never fails on the argument checks themselves: violations are only added as
		// result entries, and the return value reflects only the handler type and whether the file
		// is valid.
		final boolean numRecordsValidationResult = true;
		if (!(transOp instanceof DpgPrecheckHandler)) {
			return false;
		}

		if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
			final EtcSnapmirrorConfData confData = fileParser.getConfigData();
			final Map<String, CmodeVolumeInfo> volMap = transOp.getVolumeMap();

			// The DPG message templates are loaded here, so the precheckXxx helpers must only be
			// called after this line has run.
			parserMessageMap =
					JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();

			String sevenModeVol = null;

			SnapmirrorConfDataRecord confDataRecord = null;
			// Only 7-Mode volumes that are part of this transition and also appear as keys in
			// snapmirror.conf are checked; entries for other volumes are ignored.
			for (final Map.Entry<String, CmodeVolumeInfo> volMapEntry : volMap.entrySet()) {
				sevenModeVol =volMapEntry.getKey();
				if (confData.getRelationsData().containsKey(sevenModeVol)) {
					confDataRecord = confData.getRelationsData().get(sevenModeVol);
					precheckWsize(transOp, confDataRecord);
					precheckRestart(transOp, confDataRecord);
					precheckCompression(transOp, confDataRecord);
					precheckCksum(transOp, confDataRecord);
					precheckConnectionMode(transOp, confDataRecord);
				}
			}
			return numRecordsValidationResult;
		}

		return false;
	}

	/**
	 * WSIZE value must not be set for the source-destination pair for replication.
	 *
	 * @param transOp          instance of transition operation
	 * @param confDataRecord   An object of configuration data record.
	 * @throws TransitionOperationException
	 */
	private void precheckWsize(final AbstractOp transOp, final SnapmirrorConfDataRecord confDataRecord) throws TransitionOperationException {
		if (confDataRecord.getArgWsize() != null) {
			transOp.addResultEntry(
					parserMessageMap.get("parser.snapmirror.config.arg").getResultEntry("failure")
							.withDescriptionOptions(SnapmirrorConfDataRecord.EValidArgs.WSIZE.getName(),
									confDataRecord.getDestVolume())
							.withMessageOptions(SnapmirrorConfDataRecord.EValidArgs.WSIZE.getName()));
		}
	}

	/**
	 * RESTART mode for the source-destination pair for replication must not be 'never'.
	 *
	 * @param transOp          instance of transition operation
	 * @param confDataRecord   An object of configuration data record.
	 * @throws TransitionOperationException
	 */
	private void precheckRestart(final AbstractOp transOp, final SnapmirrorConfDataRecord confDataRecord) throws TransitionOperationException {
		// The null test is redundant for an enum identity comparison, but it makes explicit that
		// an unset RESTART passes.
		if (confDataRecord.getArgRestart() != null && confDataRecord.getArgRestart() == SnapmirrorConfDataRecord.ERestart.NEVER) {
			transOp.addResultEntry(
					parserMessageMap.get("parser.snapmirror.config.arg").getResultEntry("failure")
							.withDescriptionOptions(SnapmirrorConfDataRecord.EValidArgs.RESTART.getName(),
									confDataRecord.getDestVolume())
							.withMessageOptions(SnapmirrorConfDataRecord.EValidArgs.RESTART.getName()));
		}
	}

	/**
	 * COMPRESSION (boolean) cannot be enabled on the source-destination pair for replication.
	 *
	 * @param transOp          instance of transition operation
	 * @param confDataRecord   An object of configuration data record.
	 * @throws TransitionOperationException
	 */
	private void precheckCompression(final AbstractOp transOp, final SnapmirrorConfDataRecord confDataRecord) throws TransitionOperationException {
		if (confDataRecord.isArgCompresseion()) {
			transOp.addResultEntry(
					parserMessageMap.get("parser.snapmirror.config.arg").getResultEntry("failure")
							.withDescriptionOptions(SnapmirrorConfDataRecord.EValidArgs.COMPRESSION.getName(),
									confDataRecord.getDestVolume())
							.withMessageOptions(SnapmirrorConfDataRecord.EValidArgs.COMPRESSION.getName()));
		}
	}

	/**
	 * CKSUM for the source-destination pair for replication must be 'none'.
	 *
	 * @param transOp          instance of transition operation
	 * @param confDataRecord   An object of configuration data record.
	 * @throws TransitionOperationException
	 */
	private void precheckCksum(final AbstractOp transOp, final SnapmirrorConfDataRecord confDataRecord) throws TransitionOperationException {
		// An unset CKSUM passes; only an explicit value other than NONE is reported.
		if (confDataRecord.getArgCksum() != null && confDataRecord.getArgCksum() != SnapmirrorConfDataRecord.ECksum.NONE) {
			transOp.addResultEntry(
					parserMessageMap.get("parser.snapmirror.config.arg").getResultEntry("failure")
							.withDescriptionOptions(SnapmirrorConfDataRecord.EValidArgs.CKSUM.getName(),
									confDataRecord.getDestVolume())
							.withMessageOptions(SnapmirrorConfDataRecord.EValidArgs.CKSUM.getName()));
		}
	}

	/**
	 * CONNECTION_MODE for the source-destination pair for replication must not be IPv6.
	 *
	 * @param transOp          instance of transition operation
	 * @param confDataRecord   An object of configuration data record.
	 * @throws TransitionOperationException
	 */
	private void precheckConnectionMode(final AbstractOp transOp, final SnapmirrorConfDataRecord confDataRecord) throws TransitionOperationException {
		if (confDataRecord.getArgConnectionMode() != null &&
				confDataRecord.getArgConnectionMode() == SnapmirrorConfDataRecord.EConnectionMode.INET6) {
			transOp.addResultEntry(
					parserMessageMap.get("parser.snapmirror.config.arg").getResultEntry("failure")
							.withDescriptionOptions(SnapmirrorConfDataRecord.EValidArgs.CONNECTION_MODE.getName(),
									confDataRecord.getDestVolume())
							.withMessageOptions(SnapmirrorConfDataRecord.EValidArgs.CONNECTION_MODE.getName()));
		}
	}

	/**
	 *  For each snapmirror.conf connection whose destination address is this 7-Mode system, the source
	 *  address of the matching pair is treated as the primary address and the source address of the other
	 *  pair is recorded as its multipathing address.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void collectData(final AbstractOp transOp) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		// Only a DPG collect handler holds the primary-storage map that this method updates.
		if (!(transOp instanceof DpgCollectHandler)) {
			return;
		}

		if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
			final EtcSnapmirrorConfData confData = fileParser.getConfigData();

			final DpgCollectHandler dpgCollectHandler = (DpgCollectHandler) transOp;

			for (final SnapmirrorConnectionInfo info : confData.getConnectionsData().values()) {
				// This branch is taken when pair 1's destination is not this 7-Mode system,
				// whether matched by storage system name, host name or alternate IP. In that case
				// pair 2's source becomes primary if pair 2 points here. Otherwise pair 1's source
				// is primary.
				if (!dpgCollectHandler.getStorageSystemName7Mode().equals(info.getAddressPair1().getDestinationAddr())
						&& !dpgCollectHandler.getSession().getFilerInfo().getHostName()
						.equals(info.getAddressPair1().getDestinationAddr()) &&
						!(dpgCollectHandler.getSession().getFilerInfo().getAltIpAddress() != null
								&& dpgCollectHandler.getSession().getFilerInfo().getAltIpAddress()
								.equals(info.getAddressPair1().getDestinationAddr()))) {
					//checking destination IP, if equal then collect source address
					if (info.getAddressPair2() != null && (dpgCollectHandler.getStorageSystemName7Mode()
							.equals(info.getAddressPair2().getDestinationAddr()) ||
							dpgCollectHandler.getSession().getFilerInfo().getHostName()
									.equals(info.getAddressPair2().getDestinationAddr())
							|| dpgCollectHandler.getSession().getFilerInfo().getAltIpAddress() != null
							&& dpgCollectHandler.getSession().getFilerInfo().getAltIpAddress()
							.equals(info.getAddressPair2().getDestinationAddr()))) {
						addAlternateIp(dpgCollectHandler, info.getAddressPair2().getSourceAddr(),
								info.getAddressPair1().getSourceAddr());
					}
				} else if (info.getAddressPair2() != null) {
					addAlternateIp(dpgCollectHandler, info.getAddressPair1().getSourceAddr(),
							info.getAddressPair2().getSourceAddr());
				}
			}
		}
	}

	/**
	 * Whichever address is already a key in the primary-storage map becomes the primary, with
	 * sourceAddr1 preferred. The other address becomes its multipathing address. If neither
	 * address is known, nothing is changed.
	 */
	private void addAlternateIp(final DpgCollectHandler dpgCollectHandler, final String sourceAddr1,
	                            final String sourceAddr2) throws TransitionSessionException {
		SevenModePrimaryInfo sevenModePrimaryInfo = null;
		if (dpgCollectHandler.getSevenModePrimaryStorageInfoMap().containsKey(sourceAddr1)) {
			sevenModePrimaryInfo = dpgCollectHandler.getSevenModePrimaryStorageInfoMap().get(sourceAddr1);
			sevenModePrimaryInfo.setMultipathingIpaddress(sourceAddr2);
		} else if (dpgCollectHandler.getSevenModePrimaryStorageInfoMap().containsKey(sourceAddr2)) {
			sevenModePrimaryInfo = dpgCollectHandler.getSevenModePrimaryStorageInfoMap().get(sourceAddr2);
			sevenModePrimaryInfo.setMultipathingIpaddress(sourceAddr1);
		}
		if (sevenModePrimaryInfo != null) {
			// The change is written back to the session so that it persists beyond the in-memory
			// map entry.
			dpgCollectHandler.getSession().modifySevenModePrimaryStorageInfo(sevenModePrimaryInfo);
		}
	}

}
