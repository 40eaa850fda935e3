/*
 * Recognises host operating system releases in free text and turns them into enum constants. The
 * first group of constants are atomic tokens, each carrying text patterns such as "SP1" or "x64".
 * The second group are composite releases, each defined by a set of those tokens. The static block
 * indexes lower-cased patterns to tokens and each composite to its token set. extract matches
 * whole-word patterns in the text, collects the tokens found and returns the composites whose
 * token set equals that collection exactly; the other public methods build on it.
 */
package com.soltevo.transition.imtassessment.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public enum HostOS {
	/**
	 * Atomic tokens: each alias string is indexed lower-cased, so matching ignores case.
	 */
	MICROSOFT("Microsoft"),
	WINDOWS("Windows"),
	SERVER("Server"),
	_2003("2003"),
	_2012("2012"),
	_2008("2008"),
	ENTERPRISE_EDITION("Enterprise", "EE"),
	STANDARD_EDITION("Standard", "SE"),
	DATACENTER_EDITION("Datacenter", "DCE"),
	HYPER_V("Hyper-V"),
	R2("R2", "Release 2"),
	_64("x64", "64-bit", "x86_64"),
	_32("32-bit", "x86_32"),
	VMWARE("VMware"),
	ESXi("ESXi"),
	_5_0("5.0", "5.0.0", "5"),
	_5_1("5.1", "5.1.0"),
	_5_2("5.2"),
	_5_3("5.3"),
	_5_4("5.4"),
	_5_5("5.5", "5.5.0"),
	_5_6("5.6"),
	_5_7("5.7"),
	_5_8("5.8"),
	_5_9("5.9"),
	_5_10("5.10"),
	_6_0("6", "6.0"),
	_6_1("6.1"),
	_6_2("6.2"),
	_6_3("6.3"),
	_6_4("6.4"),
	_6_5("6.5"),
	_7_0("7", "7.0"),
	KVM("KVM"),
	SERVICE_PACK1("ServicePack 1", "SP1", "Service Pack 1"),
	SERVICE_PACK2("ServicePack 2", "SP2", "Service Pack 2"),
	RHEL("RHEL", "Red Hat Enterprise Linux"),
	UPDATE1("Update 1"),
	UPDATE2("Update 2"),
	UPDATE3("Update 3"),
	
	/**
	 * Composite releases: components are stored in an EnumSet, so their listed order does not
	 * matter, but a composite is only found when the extracted tokens equal its components with
	 * nothing extra or missing.
	 */
	WINDOWS_SERVER_2003_EE_SP2_32(MICROSOFT, WINDOWS, SERVER, _2003, ENTERPRISE_EDITION, SERVICE_PACK2, _32),
	WINDOWS_SERVER_2003_EE_SP2_64(MICROSOFT, WINDOWS, SERVER, _2003, ENTERPRISE_EDITION, SERVICE_PACK2, _64),
	WINDOWS_SERVER_2003_R2_EE_SP2_32(MICROSOFT, WINDOWS, SERVER, _2003, ENTERPRISE_EDITION, SERVICE_PACK2, _32, R2),
	WINDOWS_SERVER_2003_R2_EE_SP2_64(MICROSOFT, WINDOWS, SERVER, _2003, ENTERPRISE_EDITION, SERVICE_PACK2, _64, R2),
	WINDOWS_SERVER_2003_R2_EE_32(MICROSOFT, WINDOWS, SERVER, _2003, ENTERPRISE_EDITION, _32, R2),
	WINDOWS_SERVER_2003_R2_EE_64(MICROSOFT, WINDOWS, SERVER, _2003, ENTERPRISE_EDITION, _64, R2),
	WINDOWS_SERVER_2003_SE_SP2_32(MICROSOFT, WINDOWS, SERVER, _2003, STANDARD_EDITION, SERVICE_PACK2, _32),
	WINDOWS_SERVER_2003_SE_SP2_64(MICROSOFT, WINDOWS, SERVER, _2003, STANDARD_EDITION, SERVICE_PACK2, _64),
	WINDOWS_SERVER_2003_R2_SE_SP2_32(MICROSOFT, WINDOWS, SERVER, _2003, STANDARD_EDITION, SERVICE_PACK2, _32, R2),
	WINDOWS_SERVER_2003_R2_SE_SP2_64(MICROSOFT, WINDOWS, SERVER, _2003, STANDARD_EDITION, SERVICE_PACK2, _64, R2),
	WINDOWS_SERVER_2003_R2_SE_32(MICROSOFT, WINDOWS, SERVER, _2003, STANDARD_EDITION, _32, R2),
	WINDOWS_SERVER_2003_R2_SE_64(MICROSOFT, WINDOWS, SERVER, _2003, STANDARD_EDITION, _64, R2),
	WINDOWS_SERVER_2012_DCE_64(MICROSOFT, WINDOWS, SERVER, _2012, DATACENTER_EDITION, _64),
	WINDOWS_SERVER_2012_R2_DCE_64(MICROSOFT, WINDOWS, SERVER, _2012, R2, DATACENTER_EDITION, _64),
	WINDOWS_SERVER_2012_R2_SE_64(MICROSOFT, WINDOWS, SERVER, _2012, R2, STANDARD_EDITION, _64),
	WINDOWS_SERVER_2012_SE_64(MICROSOFT, WINDOWS, SERVER, _2012, STANDARD_EDITION, _64),
	WINDOWS_SERVER_2012_HYPER_V_R2(MICROSOFT, WINDOWS, SERVER, _2012, HYPER_V, R2),
	WINDOWS_SERVER_2012_HYPER_V(MICROSOFT, WINDOWS, SERVER, _2012, HYPER_V),
	WINDOWS_SERVER_2008_HYPER_V_R2_SP1(MICROSOFT, WINDOWS, SERVER, _2008, HYPER_V, R2, SERVICE_PACK1),
	WINDOWS_SERVER_2008_HYPER_V(MICROSOFT, WINDOWS, SERVER, _2008, HYPER_V),
	WINDOWS_SERVER_2008_SE_32(MICROSOFT, WINDOWS, SERVER, _2008, STANDARD_EDITION, _32),
	WINDOWS_SERVER_2008_SE_64(MICROSOFT, WINDOWS, SERVER, _2008, STANDARD_EDITION, _64),
	WINDOWS_SERVER_2008_SE_SP2_32(MICROSOFT, WINDOWS, SERVER, _2008, STANDARD_EDITION, SERVICE_PACK2, _32),
	WINDOWS_SERVER_2008_SE_SP2_64(MICROSOFT, WINDOWS, SERVER, _2008, STANDARD_EDITION, SERVICE_PACK2, _64),
	WINDOWS_SERVER_2008_DCE_32(MICROSOFT, WINDOWS, SERVER, _2008, DATACENTER_EDITION, _32),	
	WINDOWS_SERVER_2008_DCE_64(MICROSOFT, WINDOWS, SERVER, _2008, DATACENTER_EDITION, _64),	
	WINDOWS_SERVER_2008_DCE_SP2_32(MICROSOFT, WINDOWS, SERVER, _2008, DATACENTER_EDITION, SERVICE_PACK2, _32),
	WINDOWS_SERVER_2008_DCE_SP2_64(MICROSOFT, WINDOWS, SERVER, _2008, DATACENTER_EDITION, SERVICE_PACK2, _64),
	WINDOWS_SERVER_2008_DCE_R2_SP1_64(MICROSOFT, WINDOWS, SERVER, _2008, DATACENTER_EDITION, SERVICE_PACK1, R2, _64),
	WINDOWS_SERVER_2008_EE_R2_SP1_64(MICROSOFT, WINDOWS, SERVER, _2008, ENTERPRISE_EDITION, SERVICE_PACK1, R2, _64),
	WINDOWS_SERVER_2008_EE_SP2_64(MICROSOFT, WINDOWS, SERVER, _2008, ENTERPRISE_EDITION, SERVICE_PACK2, _64),
	VMWARE_ESXI_5_1(VMWARE, ESXi, _5_1),
	VMWARE_ESXI_5_1_UPDATE_1(VMWARE, ESXi, _5_1, UPDATE1),
	VMWARE_ESXI_5_1_UPDATE_2(VMWARE, ESXi, _5_1, UPDATE2),
	VMWARE_ESXI_5_0_UPDATE_1(VMWARE, ESXi, _5_0, UPDATE1),
	VMWARE_ESXI_5_0_UPDATE_2(VMWARE, ESXi, _5_0, UPDATE2),
	VMWARE_ESXI_5_0_UPDATE_3(VMWARE, ESXi, _5_0, UPDATE3),
	VMWARE_ESXI_5_0(VMWARE, ESXi, _5_0),
	VMWARE_ESXI_5_5(VMWARE, ESXi, _5_5),
	RHEL_Server_5_10_32(RHEL, SERVER, _5_10, _32),
	RHEL_Server_5_10_64(RHEL, SERVER, _5_10, _64),
	RHEL_Server_5_10_64_KVM(RHEL, SERVER, _5_10, _64, KVM),
	RHEL_Server_5_7_32(RHEL, SERVER, _5_7, _32),
	RHEL_Server_5_7_64(RHEL, SERVER, _5_7, _64),
	RHEL_Server_5_7_32_KVM(RHEL, SERVER, _5_7, _32, KVM),
	RHEL_Server_5_7_64_KVM(RHEL, SERVER, _5_7, _64, KVM),
	RHEL_Server_5_8_32(RHEL, SERVER, _5_8, _32),
	RHEL_Server_5_8_64(RHEL, SERVER, _5_8, _64),
	RHEL_Server_5_8_32_KVM(RHEL, SERVER, _5_8, _32, KVM),
	RHEL_Server_5_8_64_KVM(RHEL, SERVER, _5_8, _64, KVM),
	RHEL_Server_5_9_32(RHEL, SERVER, _5_9, _32),
	RHEL_Server_5_9_64(RHEL, SERVER, _5_9, _64),
	RHEL_Server_5_9_32_KVM(RHEL, SERVER, _5_9, _32, KVM),
	RHEL_Server_5_9_64_KVM(RHEL, SERVER, _5_9, _64, KVM),
	RHEL_Server_6_1_32(RHEL, SERVER, _6_1, _32),
	RHEL_Server_6_1_64(RHEL, SERVER, _6_1, _64),
	RHEL_Server_6_2_32(RHEL, SERVER, _6_2, _32),
	RHEL_Server_6_2_64(RHEL, SERVER, _6_2, _64),
	RHEL_Server_6_2_32_KVM(RHEL, SERVER, _6_2, _32, KVM),
	RHEL_Server_6_2_64_KVM(RHEL, SERVER, _6_2, _64, KVM),
	RHEL_Server_6_3_32(RHEL, SERVER, _6_3, _32),
	RHEL_Server_6_3_64(RHEL, SERVER, _6_3, _64),
	RHEL_Server_6_3_32_KVM(RHEL, SERVER, _6_3, _32, KVM),
	RHEL_Server_6_3_64_KVM(RHEL, SERVER, _6_3, _64, KVM),
	RHEL_Server_6_4_32(RHEL, SERVER, _6_4, _32),
	RHEL_Server_6_4_64(RHEL, SERVER, _6_4, _64),
	RHEL_Server_6_4_64_KVM(RHEL, SERVER, _6_4, _64, KVM),
	RHEL_Server_6_5_32(RHEL, SERVER, _6_5, _32),
	RHEL_Server_6_5_64(RHEL, SERVER, _6_5, _64),
	RHEL_Server_6_5_64_KVM(RHEL, SERVER, _6_5, _64, KVM);
	
	/**
	 * Lower-cased, trimmed pattern text to its atomic token; composites have no patterns, so they
	 * never appear here.
	 */
	private static final Map<String, HostOS> indexPatterns = new HashMap<String, HostOS>();
	/**
	 * Composite constant to its component tokens; atomic tokens are absent because their component
	 * set is empty.
	 */
	private static final Map<HostOS, EnumSet<HostOS>> indexKeys = new HashMap<HostOS, EnumSet<HostOS>>();
	/**
	 * Defaults leave composites with no patterns and atomic tokens with no components, so the
	 * static block can treat every constant alike.
	 */
	private String[] patterns = new String[]{};
	private HostOS[] hostOSs = new HostOS[]{};
	static {
		for(HostOS os : EnumSet.allOf(HostOS.class)) {
			for(String s : os.patterns) {
				// If two constants shared a pattern, the one declared later would replace the
				// earlier one.
				indexPatterns.put(s.trim().toLowerCase(), os);
			}

			EnumSet<HostOS> hostOSKeys = EnumSet.noneOf(HostOS.class);
			for(HostOS os1 : os.hostOSs) {
				hostOSKeys.add(os1);
			}
			
			if (!hostOSKeys.isEmpty()) {
				indexKeys.put(os, hostOSKeys);
			}
		}
	}

	HostOS(String... patterns) {
		this.patterns = patterns;
	}
	
	HostOS(HostOS... hostOSs) {
		this.hostOSs = hostOSs;
	}
	
	/**
	 * Whole-string lookup only: "x64" gives _64, but "Windows x64" gives null because it matches
	 * no single pattern; blank or null input also gives null.
	 */
	public static HostOS normalize(String text) {
		if (StringUtils.isBlank(text)) {
			return null;
		} else {
			return indexPatterns.get(text.trim().toLowerCase());
		}
	}
	
	/**
	 * Returns composites whose component set is exactly the input set, for example {VMWARE, ESXi,
	 * _5_1} gives VMWARE_ESXI_5_1 but not VMWARE_ESXI_5_1_UPDATE_1, whose set also holds UPDATE1.
	 */
	private static EnumSet<HostOS> normalize(EnumSet<HostOS> fHostOSs) {
		EnumSet<HostOS> retVal = EnumSet.noneOf(HostOS.class);
		
		
		if (fHostOSs == null || fHostOSs.isEmpty()) {
			return retVal;
		}
		
		
		for(Map.Entry<HostOS, EnumSet<HostOS>> e : indexKeys.entrySet()) {
			if (e.getValue().containsAll(fHostOSs)
					&& fHostOSs.containsAll(e.getValue())) {
				
				retVal.add(e.getKey());
			}
		}
		
		return retVal;
	}
	
	
	/**
	 * Returns an empty set for blank input or when nothing matches; it never returns null.
	 */
	public static EnumSet<HostOS> extract(String content) {
		EnumSet<HostOS> retVal = EnumSet.noneOf(HostOS.class);
		
		if (StringUtils.isBlank(content)) {
			return retVal;
		}
		
		content = content.replaceAll("®", " ");
		content = content.replaceAll("©", " ");
		// "(R)" is removed before parentheses become spaces; in the other order it would leave a
		// stray "R" word.
		content = content.replaceAll("\\(R\\)", " ");
		// Commas and parentheses become spaces so tokens such as "x64)" still match as whole
		// words.
		content = content.replaceAll("\\r|\\n|,|\\)|\\(", " ");
		
		// Each semicolon-separated part is matched on its own, and the composites found in all
		// parts are combined.
		String[] semiColonSplit = content.split(";");
		for(String part:semiColonSplit) {
			part = part.trim();
			// Collapsing whitespace lets multi-word patterns such as "Service Pack 2" match text
			// with irregular spacing.
			part = part.replaceAll("\\s+", " ");
			
			// When a whole part is itself a single pattern, that atomic token is added and the
			// method returns at once, so any later parts are never examined.
			HostOS pHostOS = normalize(part);
			if (pHostOS != null) {
				retVal.add(pHostOS);
				return retVal;
			}
			
			// Padding the part and each pattern with one space makes the search whole-word: "
			// windows 2008 " contains " 2008 " but not " 5 ".
			String paddedPart = StringUtils.center(part, part.length()+2, " ");
			EnumSet<HostOS> fHostOSs = EnumSet.noneOf(HostOS.class);
			for(String pattern: indexPatterns.keySet() ) {
				String paddedPattern = StringUtils.center(pattern, pattern.length()+2, " ");
				if (StringUtils.containsIgnoreCase(paddedPart, paddedPattern)) {
					fHostOSs.add(indexPatterns.get(pattern));
				}
			}
			
			// "Red Hat Enterprise Linux" also contains the whole word "Enterprise", which would
			// add ENTERPRISE_EDITION; no RHEL composite includes that token, so without removing
			// it "Red Hat Enterprise Linux Server 6.4 64-bit" would match nothing instead of
			// RHEL_Server_6_4_64.
			if (fHostOSs.contains(HostOS.ENTERPRISE_EDITION) && fHostOSs.contains(HostOS.RHEL)) {
				fHostOSs.remove(HostOS.ENTERPRISE_EDITION);
			}
			
			retVal.addAll(normalize(fHostOSs));
		}
		
		return retVal;
	}
	
	/**
	 * The separate service pack and architecture values are appended only when they can help the
	 * exact-set match.
	 */
	public static EnumSet<HostOS> normalizeHostOSWithOtherDetails(String hostOS, String hostOSServicePack, String hostOSArchitecture) {
		EnumSet<HostOS> retVal = EnumSet.noneOf(HostOS.class);
		
		if (StringUtils.isBlank(hostOS)) {
			return retVal;
		}
		
		// RHEL composites have no service-pack token, so an extra one would prevent any match; a
		// blank value becomes "" so that a null is not appended as the text "null".
		if (StringUtils.isBlank(hostOSServicePack) 
				|| StringUtils.containsIgnoreCase(hostOS.trim(), "Red Hat")
				|| StringUtils.containsIgnoreCase(hostOS.trim(), "RHEL")) {
			hostOSServicePack = "";
		}
		
		// VMware composites have no architecture token, so "VMware ESXi 5.1" with "x64" would
		// otherwise give {VMWARE, ESXi, _5_1, _64} and match no composite.
		if (StringUtils.isBlank(hostOSArchitecture) || StringUtils.containsIgnoreCase(hostOS, "vmware")) {
			hostOSArchitecture = "";
		}
		
		
		return HostOS.extract(hostOS + " " + hostOSServicePack + " " + hostOSArchitecture);
	}
	
	/**
	 * True only when every requested constant is among those extracted from the text; null or
	 * empty requests and blank text give false.
	 */
	public static boolean containsAll(String content, EnumSet<HostOS> hostOSs) {
		boolean retVal = false;
		
		if (hostOSs == null || hostOSs.isEmpty() || StringUtils.isBlank(content)) {
			return retVal;
		}
		
		EnumSet<HostOS> extractedHostOSs = HostOS.extract(content);
		
		
		if (extractedHostOSs.containsAll(hostOSs)) {
			retVal = true;
		}
		
		return retVal;
	}
	
	/**
	 * True as soon as one requested constant is among those extracted; null or empty requests and
	 * blank text give false.
	 */
	public static boolean containsAny(String content, EnumSet<HostOS> hostOSs) {
		boolean retVal = false;
		
		if (hostOSs == null || hostOSs.isEmpty() || StringUtils.isBlank(content)) {
			return retVal;
		}
		
		EnumSet<HostOS> extractedHostOSs = HostOS.extract(content);
		
		for(HostOS hostOS: hostOSs) {
			if (extractedHostOSs.contains(hostOS)) {
				retVal = true;
				break;
			}
		}
		
		return retVal;
	}
}
