/*
 * Caches the NFS export rules of a 7-Mode vFiler, read through vfilerized ZAPI calls, in two
 * lists: the in-memory rules and the persistent rules. Each fetch method queries only while its
 * list is empty and returns the list field itself. Each refresh method clears its list first and
 * then calls the matching fetch method. Persistent rules are reduced to one rule per path before
 * they are cached.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.NfsExportfsListRules2Request;
import com.soltevo.ontap.api.nfs.NfsExportfsListRules2Response;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapNfs7ModeOps {

	public static final Logger LOGGER = LoggerFactory.getLogger(OnTapNfs7ModeOps.class);

	private final transient ZapiRunner7Mode zapiRunner;

	/**
	 * An empty list means not yet fetched, so a vFiler with no rules is queried on every call.
	 */
	private final transient List<ExportsRuleInfo2> inMemoryExportRuleinfo2List = new ArrayList<>();
	
	private final transient List<ExportsRuleInfo2> persistentExportsRuleInfo2List = new ArrayList<>();

	public OnTapNfs7ModeOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	public OnTapNfs7ModeOps(String host7Mode, String vFiler) {
		zapiRunner = new ZapiRunner7Mode(host7Mode, vFiler);
	}

	public List<ExportsRuleInfo2> fetchInMemoryExporRulesInfo() throws CredentialBankException, ZapiExecutionException {
		if (CollectionUtils.isEmpty(inMemoryExportRuleinfo2List)) {
			NfsExportfsListRules2Response response = zapiRunner.executeVfilerizedZapi(new NfsExportfsListRules2Request());
			// Rules are added exactly as returned, with no deduplication, unlike the persistent
			// list.
			inMemoryExportRuleinfo2List.addAll(response.getRules());
		}
		return inMemoryExportRuleinfo2List;
	}

	public List<ExportsRuleInfo2> refreshAndFetchInMemoryExporRulesInfo() throws CredentialBankException, ZapiExecutionException {
		inMemoryExportRuleinfo2List.clear();
		return fetchInMemoryExporRulesInfo();
	}
	
	public List<ExportsRuleInfo2> fetchPresistentExporRulesInfo() throws CredentialBankException, ZapiExecutionException {
		if (CollectionUtils.isEmpty(persistentExportsRuleInfo2List)) {
			Map<String, ExportsRuleInfo2> exportRulesMap = new HashMap<>();
			
			// The persistent flag selects the saved export rules instead of the rules currently in
			// memory.
			NfsExportfsListRules2Response response = zapiRunner.executeVfilerizedZapi(new NfsExportfsListRules2Request().withPersistent(true));
			List<ExportsRuleInfo2> exportRules = response.getRules();
			
			for (ExportsRuleInfo2 ruleInfo : exportRules) {
				// The key is the actual pathname when it is non-empty, otherwise the pathname. For
				// example, a rule with actual "/vol/a" and a later rule with only pathname
				// "/vol/a" share one key, so only the later rule is kept.
				String pathName = StringUtils.isEmpty(ruleInfo.getActualPathname()) ? ruleInfo.getPathname() : ruleInfo.getActualPathname();
				exportRulesMap.put(pathName, ruleInfo);
			}
			// The values come from a HashMap, so the cached order need not match the order in the
			// response.
			persistentExportsRuleInfo2List.addAll(exportRulesMap.values());
		}
		return persistentExportsRuleInfo2List;
	}
	
	public List<ExportsRuleInfo2> refreshAndFetchPresistentExporRulesInfo() throws CredentialBankException, ZapiExecutionException {
		// Clearing lets fetchPresistentExporRulesInfo re-query and deduplicate again.
		persistentExportsRuleInfo2List.clear();
		return fetchPresistentExporRulesInfo();
	}
}
