/*
 * Runs the precheck and data-collection steps for a parsed nsswitch.conf file, using the parser
 * given to the constructor for validity, errors, per-database service orders and lists of bad or
 * unsupported entries. preCheck reads the result container from an NsPrecheckHandler into a field
 * and reports any parse failure. For a valid parse it then checks the hosts order, invalid
 * entries, unsupported databases and sources, and, for older cluster releases, whether passwd,
 * group and netgroup share one order. collectData builds per-database affected objects and fills
 * the CTA JSON, storing either the full order map or only the group order depending on the cluster
 * release. Both paths compare orders through validateServicesOrder, and
 * precheckValidateServicesOrder writes to the field that preCheck sets first.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigFileParser;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigurationData;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigurationFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.NsPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer.ResultType;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles precheck validation at 7 mode config file nsswitch.conf.
 */
public class NsswitchConfigFileOperations implements IConfigFileOperations {

	public static final Logger LOGGER = LoggerFactory.getLogger(NsswitchConfigFileOperations.class);
	/**
	 * Source of every fact checked here; this class never parses, it only reads the parser's
	 * state.
	 */
	private final transient NsswitchConfigFileParser fileParser;

	// Results
	private transient NameservicesResultContainer nsResultContainer;

	/**
	 * Only stores the parser; validity and data are read later, on each preCheck or collectData
	 * call.
	 */
	public NsswitchConfigFileOperations(final NsswitchConfigFileParser fileParser)
			throws TransitionMessagesException {
		this.fileParser = fileParser;
	}

	/**
	 * transOp must be an NsPrecheckHandler or the cast below fails. Returns false when the file
	 * failed to parse or has no config data, and also when the cluster-release order check fails;
	 * otherwise returns true even if other result entries were added.
	 */
	@Override
	public boolean preCheck(final AbstractOp transOp, final boolean isSevenModeOnlyPrecheck)
			throws TransitionOperationException, CredentialBankException, TransitionSessionException,
			TransitionMessagesException, ZapiExecutionException {

		// Kept in a field because precheckValidateServicesOrder adds its entry through it, so this
		// assignment must come before that call.
		nsResultContainer = ((NsPrecheckHandler) transOp).getResultContainer();
		boolean isValid = true;
		// A parse failure is reported against the vfiler with the parser's error list; the method
		// does not return here, and the guard below then sends control to the else branch, so the
		// result is false.
		if (!fileParser.isValid()) {
			final AffectedObject vfilerAO = new AffectedObject(EObjectType.VFILER_UNIT, transOp.getVfiler()).withErrorMessage(fileParser.getErrorList());
			nsResultContainer.
			addResultEntry(ResultType.NAMESERVICES_PRECHECK_SWITCH_CONFIGURATION_INVALID_FILE,
					transOp.get7ModeControllerAR().withAffectedObject(vfilerAO));
		}
		if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
			final NsswitchConfigurationFileData switchConfigData = fileParser.getConfigData();
			// The hosts checks run only when isDuplicate reports true for the hosts database.
			if (switchConfigData.isDuplicate(NsswitchConfigurationData.Database.HOSTS.getDatabaseName())) {
				final List<String> switchConfigHostList = switchConfigData
						.getServicesList(NsswitchConfigurationData.Database.HOSTS.getDatabaseName());

				// Built to match List.toString, which writes "[a, b]" with ", " between elements,
				// so it equals only a two-element list whose elements are exactly these C-Mode
				// names in this order.
				final String supportedHostString = "[" + NsswitchConfigurationData.Source.FILES.getCModeName() + ", "
						+ NsswitchConfigurationData.Source.DNS.getCModeName() + "]";
				final String orderChangeHostString = "[" + NsswitchConfigurationData.Source.DNS.getCModeName() + ", "
						+ NsswitchConfigurationData.Source.FILES.getCModeName() + "]";
				// An empty or null hosts list yields no hosts entry at all.
				if (CollectionUtils.isNotEmpty(switchConfigHostList)) {
					final LinkedHashMap<String,String> subAffectedAOMap=new LinkedHashMap<>();
					subAffectedAOMap.put("Source vFiler", transOp.getVfiler());
					subAffectedAOMap.put("Name Service Switch Database", NsswitchConfigurationData.Database.HOSTS.getDatabaseName());
					// Joined with "," and no space, unlike the toString form used for the
					// comparison below.
					subAffectedAOMap.put("Service Lookup Order", StringUtils.join(switchConfigHostList, ","));
					// Three outcomes: the reversed pair gives ORDER_DIFFERENT, the exact supported
					// pair gives nothing, and any other list (a third source, a single source or
					// other names) gives IGNORE. For example a list of files, dns, nis matches
					// neither string and is reported as IGNORE.
					if (StringUtils.equals(switchConfigHostList.toString(), orderChangeHostString)) {
						
						nsResultContainer.
						addResultEntry(ResultType.NAMESERVICES_PRECHECK_SWITCH_CONFIGURATION_ORDER_DIFFERENT_HOSTS_DB,
										transOp.get7ModeControllerAR()
												.withAffectedObject(new AffectedObject(EObjectType.NS_SWITCH_DB_ENTRY, subAffectedAOMap)));
					} else if (!StringUtils.equals(switchConfigHostList.toString(), supportedHostString)) {
						nsResultContainer.
						addResultEntry(ResultType.NAMESERVICES_PRECHECK_SWITCH_CONFIGURATION_IGNORE_HOSTS_DB,
										transOp.get7ModeControllerAR()
												.withAffectedObject(new AffectedObject(EObjectType.NS_SWITCH_DB_ENTRY, subAffectedAOMap)));
					}
				}
			}
			
			// All invalid entries go into one result entry on the vfiler; the HashSet drops
			// entries only as far as AffectedObject equality treats them as equal.
			if(!fileParser.getInvalidEntries().isEmpty()){
				final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
				for (final String invalidEntry : fileParser.getInvalidEntries()) {
					
					affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_INVALID_ENTRY, invalidEntry));
					
				}
			
				nsResultContainer.
				addResultEntry(ResultType.NAMESERVICES_PRECHECK_SWITCH_CONFIGURATION_INVALID_ENTRIES,
						transOp.get7ModeVfilerAR().withAffectedObjects(affectedObjects));
				
			}
			
			// Only the map keys are used; the unsupported databases shown for each entry are
			// fetched from the parser by that key, not taken from the map value.
			if(MapUtils.isNotEmpty(fileParser.getEntryToUnsupportedDBMap())){
				final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
				for (final Entry<String,String> invalidEntry : fileParser.getEntryToUnsupportedDBMap().entrySet()) {
					final LinkedHashMap<String, String> subAffectedACR = new LinkedHashMap<>();
					subAffectedACR.put("Name Service Switch Entry", invalidEntry.getKey());
					subAffectedACR.put("Unsupported Databases", fileParser.getUnsupportedDataBasesForEntry(invalidEntry.getKey()));
					affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_UNSUPPORTED_DB, subAffectedACR));
				}
				nsResultContainer.
				addResultEntry(ResultType.NAMESERVICES_PRECHECK_SWITCH_CONFIGURATION_UNSUPPORTED_NSSWITCH_DATABASE_ENTRIES,
						transOp.get7ModeVfilerAR().withAffectedObjects(affectedObjects));
			}
			
			// Same pattern as above for entries naming unsupported sources, again one result entry
			// for all of them.
			if(MapUtils.isNotEmpty(fileParser.getEntryToUnsupportedSourceMap())){
				final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
				for (final Entry<String,String> invalidEntry : fileParser.getEntryToUnsupportedSourceMap().entrySet()) {
					final LinkedHashMap<String, String> subAffectedACR = new LinkedHashMap<>();
					subAffectedACR.put("Name Service Switch Entry", invalidEntry.getKey());
					subAffectedACR.put("Unsupported Sources", fileParser.getUnsupportedSourcesForEntry(invalidEntry.getKey()));
					affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_UNSUPPORTED_DB, subAffectedACR));
				}
				nsResultContainer.
				addResultEntry(ResultType.NAMESERVICES_PRECHECK_SWITCH_CONFIGURATION_UNSUPPORTED_NSSWITCH_SOURCE_ENTRIES,
						transOp.get7ModeVfilerAR().withAffectedObjects(affectedObjects));
			}
			
			// Entries where a source is not supported for its particular database, reported
			// together on the vfiler.
			if(!fileParser.getUnsupportedSourceForDbEntries().isEmpty()){
				final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
				for (final String invalidEntry : fileParser.getUnsupportedSourceForDbEntries()) {
					
					affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_UNSUPPORTED_SOURCE, invalidEntry));
					
				}
			
				nsResultContainer.
				addResultEntry(ResultType.NAMESERVICES_PRECHECK_SWITCH_CONFIGURATION_UNSUPPORTED_NSSWITCH_SOURCE_FORDB_ENTRIES, 
						transOp.get7ModeVfilerAR().withAffectedObjects(affectedObjects));
			}

			/*
			 * Check whether cluster specific information has been added
			 */
			if (transOp.isClusterInfoAdded()) {
				// The passwd, group and netgroup order check applies only when cluster info was
				// added and the cluster version is not isClusterFSorLaterRelease.
				if (!StorageSystemVersionUtils
						.isClusterFSorLaterRelease(transOp.getSessionInfoCache().getClusterModeVersion())) {
					final List<String> passwdServicesOrder = switchConfigData
							.getServicesList(NsswitchConfigurationData.Database.PASSWD.getDatabaseName());
					final List<String> groupServicesOrder = switchConfigData
							.getServicesList(NsswitchConfigurationData.Database.GROUP.getDatabaseName());
					final List<String> netgroupServicesOrder = switchConfigData
							.getServicesList(NsswitchConfigurationData.Database.NETGROUP.getDatabaseName());
					// On a false result this call has already added its own invalid-order entry.
					isValid = precheckValidateServicesOrder(transOp, groupServicesOrder, passwdServicesOrder,
							netgroupServicesOrder);
				}
				// isValid starts true and only the call above can set it to false, so this is
				// reached only for a failed order check.
				if (!isValid) {
					nsResultContainer
							.addResultEntry(ResultType.NSSWITCH_PRECHECK_CONFIGURATION_INVALID_SERVICES_ORDER,
									transOp.get7ModeControllerAR()
											.withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, transOp.getVfiler())));
				}
			}
		} else {
			// Covers a failed parse and a valid parse with no config data.
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Silently does nothing for any other operation type, so it adds no result and sets no CTA
	 * data.
	 */
	@Override
	public void collectData(final AbstractOp transOp)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			TransitionMessagesException {
		if (!(transOp instanceof NsCollectHandler)) {
			return;
		}
		final NsCtaJson ctaJson = ((NsCollectHandler) transOp).getCtaJson();
		if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
			final NsswitchConfigurationFileData switchConfigData = fileParser.getConfigData();

			// Collecting group, passwd and netgroup services lists
			final List<String> groupServicesOrder = switchConfigData
					.getServicesList(NsswitchConfigurationData.Database.GROUP.getDatabaseName());
			final List<String> passwdServiceOrder = switchConfigData
					.getServicesList(NsswitchConfigurationData.Database.PASSWD.getDatabaseName());
			final List<String> netgroupServiceOrder = switchConfigData
					.getServicesList(NsswitchConfigurationData.Database.NETGROUP.getDatabaseName());

			// A HashMap, so the order of the affected objects built below follows hash order, not
			// the group, passwd, netgroup order of the puts.
			final Map<String, List<String>> serviceOrderMap = new HashMap<>();
			serviceOrderMap.put("group", groupServicesOrder);
			serviceOrderMap.put("passwd", passwdServiceOrder);
			serviceOrderMap.put("netgroup", netgroupServiceOrder);
			
			List<AffectedObject> nsswitchCollectedData = new ArrayList<>();
			
			// getting nsswitch collected data affected objects over here
			for(Entry<String,List<String>> entry:serviceOrderMap.entrySet())
				nsswitchCollectedData.add(AffectedObjectUtils.getNsswitchDatabaseAO(entry.getKey(), entry.getValue()));
			
			// On isClusterFSorLaterRelease clusters all three lists are stored, with no order
			// check; the map always holds three keys here, so the emptiness test below always
			// passes.
			if (StorageSystemVersionUtils.isClusterFSorLaterRelease(transOp.getSessionInfoCache().getClusterModeVersion())) {
					if (MapUtils.isNotEmpty(serviceOrderMap)) {
						ctaJson.setSevenModeFSSwitchConfigData(serviceOrderMap);
						((NsCollectHandler)transOp).getResultContainer().
						addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_SWITCH_CONFIGURATION_SUCCESS,
								transOp.get7ModeVfilerAR().
								withAffectedObjects(nsswitchCollectedData));
					}
				} else {
			

			/*
			 * Validate the services order for passwd, group and netgroup
			 */
			final boolean isOrderValid = validateServicesOrder(groupServicesOrder, passwdServiceOrder,
					netgroupServiceOrder);
			/*
			 * If order is valid collect group.
			 */
			if (isOrderValid) {
				// With a consistent order only the group list goes into the CTA JSON, and an empty
				// group list leaves both the JSON and the result container untouched.
				if (CollectionUtils.isNotEmpty(groupServicesOrder)) {
					ctaJson.setSevenModeSwitchConfigData(groupServicesOrder);
					((NsCollectHandler)transOp).getResultContainer().
					addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_SWITCH_CONFIGURATION_SUCCESS,
							transOp.get7ModeVfilerAR().
							withAffectedObjects(nsswitchCollectedData));
				}
				} else {
					((NsCollectHandler)transOp).getResultContainer().
					addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_SWITCH_CONFIGURATION_SUCCESS,
							transOp.get7ModeVfilerAR().
							withAffectedObjects(nsswitchCollectedData));
				}
			}
		}
	}

	/**
	 * Compares the order of the services entries for passwd, group and
	 * netgroup.Checks whether the order is consistent. The group and netgroup
	 * order should be same as passwd.
	 */
	private boolean precheckValidateServicesOrder(final AbstractOp transOp, final List<String> groupServicesOrder, final List<String> passwdServicesOrder,
			final List<String> netgroupServicesOrder) throws TransitionOperationException, TransitionSessionException, TransitionMessagesException {
		// Same comparison as collectData uses, with a result entry added on the vfiler when it
		// fails; depends on nsResultContainer already being set by preCheck.
		boolean isValid = validateServicesOrder(groupServicesOrder, passwdServicesOrder, netgroupServicesOrder);
		if(!isValid)
			{
			nsResultContainer.
			addResultEntry(ResultType.NSSWITCH_PRECHECK_CONFIGURATION_INVALID_SERVICES_ORDER,
					transOp.get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, transOp.getVfiler())));
			}
			return isValid;
			
		}

	/**
	 * Checks passwd against group first and, only if that passes, group against netgroup; true
	 * only when both CommonUtils.compareOrder calls return true, so netgroup is never compared
	 * when passwd and group already differ.
	 */
	private boolean validateServicesOrder(final List<String> groupServicesOrder, final List<String> passwdServicesOrder,
			final List<String> netgroupServicesOrder) throws TransitionOperationException, TransitionSessionException, TransitionMessagesException {
		boolean isValid = true;
		boolean validOrder = CommonUtils.compareOrder(passwdServicesOrder, groupServicesOrder);
		if (!validOrder) {
			isValid = false;
		} else {
			validOrder = CommonUtils.compareOrder(groupServicesOrder, netgroupServicesOrder);
			if (!validOrder) {
				isValid = false;
			}
		}
		return isValid;
	}
}
