/*
 * Reads an inventory XML document through SAX callbacks and turns each
 * netapp/nsanity/component_details element into a SystemDetails entry. startElement and endElement
 * keep a stack of tag names, and getCurrentXPath joins that stack into the path every callback
 * matches on. startElement also raises flags from a cmd element's alias attribute. characters uses
 * the path and those flags to copy text into the current SystemDetails, the vserver and fabric
 * lists, or the raw-output buffers. When a component closes, endElement normalises type and
 * version, runs a switch parser over the buffered output and keeps the entry if it qualifies. All
 * state lives in fields, so callbacks must arrive in document order.
 */
package com.soltevo.transition.gui.server.file;

import com.soltevo.transition.gui.server.parser.ITransitionSwitchParser;
import com.soltevo.transition.gui.server.parser.TransitionBrocadeParser;
import com.soltevo.transition.gui.server.parser.TransitionCiscoParser;
import com.soltevo.transition.gui.shared.SupportedSystem;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.SystemDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds per-component state in fields. startDocument resets the tag stack and tag counts but not
 * systemDetailsList, so a handler reused for a second document returns entries from both.
 */
public class ImportInventorySAXHandler extends DefaultHandler {

	// storing the element names and the count in the map
	private Map<String, Integer> tagCount;
	// push startElement and pop endElement
	private Stack<String> tags;
	// to maintain lastClosedElement
	private String lastClosedTag;
	// to store the imported inventory systems details
	private List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
	// to store the list of vservers read
	private List<String> vserverNames = null;
	// to store the list of cisco fabric names read
	private List<String> ciscoFabricNames = null;
	// to store the list of brocade fabric names read
	private List<String> brocadeFabricNames = null;
	// the system data which need to gathered from inventory data
	private SystemDetails systemDetails;

	/**
	 * Built in endElement for a cisco or brocade component and set back to null after that
	 * component is added, so each switch gets a parser of its own kind.
	 */
	private ITransitionSwitchParser transitionSwitchParser = null;

	/**
	 * Collects the raw_data text of the show version command across characters calls. It stays
	 * null until the first chunk arrives and is reset at each component_details start and after
	 * each add.
	 */
	private StringBuilder ciscoBuilder = null;
	/**
	 * Same buffering as ciscoBuilder, but for the raw_data of the brocade version command.
	 */
	private StringBuilder brocadeBuilder = null;

	// flags set
	private boolean fetchWindowsDetail = false;
	/**
	 * Each fetch flag is raised in startElement when a cmd alias matches and lowered when
	 * command_details closes. While a flag is raised, characters routes collected_data text to one
	 * SystemDetails field.
	 */
	private boolean fetchVMWarehostnameDetail = false;
	private boolean fetchVMWaremodelDetail = false;
	private boolean fetchAixhostnameDetail = false;
	private boolean fetchAixmodelDetail = false;
	private boolean fetchAixOSnameDetail = false;
	private boolean fetchPowervmhostnameDetail = false;
	private boolean fetchPowervmmodelDetail = false;
	private boolean fetchPowervmOSnameDetail = false;
	/**
	 * Holds the last non-blank component_type text and is not reset between components. It is
	 * compared case-insensitively with vmware, aix and powervm to decide which alias flags a cmd
	 * may raise.
	 */
	private String componentType = "";

	private boolean fetchCiscoSwitchNameDetail = false;
	private boolean fetchCiscoModelAndVersionDetail = false;
	private boolean fetchCiscoFabricsDetail = false;

	private boolean fetchBrocadeVersionDetail = false;
	private boolean fetchBrocadeDetail = false;

	// other local variables
	private String vserverType = null;
	private String vserverName = null;
	private String tempVserverName = null;
	/**
	 * Passed to the cisco parser as the command; when set it always holds "show version", because
	 * startElement only assigns it on that alias.
	 */
	private String ciscoCommandForModelAndVersion = null;
	/**
	 * Passed to the brocade parser as the command; when set it always holds "version".
	 */
	private String brocadeCommandForVersion = null;
	/**
	 * vsanId keeps the last non-blank vsan_id and is not reset per component, so each fabric name
	 * takes the id read most recently before it.
	 */
	private String vsanId = null;
	private String tempVsanId = null;
	private String fabricName = null;
	private String switchName = null;
	private String switchModel = null;
	private String domainId = null;
	/**
	 * Prefix for the brocade model text: type text 7 gives "Brocade Model (7)".
	 */
	private static final String BROCADE_SWITCH_MODEL = "Brocade Model";
	private static final String BROCADE_DOMAIN_ID = "Brocade Domain ID";
	/**
	 * Taken from the component attribute of component_details; when that attribute is absent, the
	 * previous component's value stays.
	 */
	private String storageType;

	/**
	 * Compared in endElement with storageType and the lowercased component_type to choose between
	 * 7-Mode, clustered and plain ONTAP handling.
	 */
	private static final String STORAGE_CONTROLLER = "storage_controller";
	private static final String VFILER = "vfiler";
	private static final String ONTAP_CMODE_CLUSTER = "ontap-cmode-cluster";
	private static final String ONTAP7 = "ontap7";
	private static final String CMODE_NODE = "cmode-node";

	/**
	 * Return the xpath of the current tag
	 * 
	 * @return xpath
	 */
	private String getCurrentXPath() {
		// Walks the stack from bottom to top. The stack [netapp, nsanity, component_details]
		// yields //netapp/nsanity/component_details, and an empty stack yields just //.
		String xpath = "//";
		boolean first = true;
		for (String tag : tags) {
			if (first) {
				xpath = xpath + tag;
			} else {
				xpath = xpath + "/" + tag;
			}
			first = false;
		}

		return xpath;
	}

	// ===========================================================//

	/*
	 * Method Name : startDocument Description : To initialize the stack data
	 * structure Parameters : -
	 * 
	 * Return Type : void
	 */
	@Override
	public void startDocument() throws SAXException {
		// initialize the stack and HashMap
		tags = new Stack<String>();
		// Both structures must exist before the first startElement, which reads them
		// unconditionally.
		tagCount = new HashMap<String, Integer>();
	}

	/*
	 * Method Name : startElement Description : To retrieve the inventory data
	 * Parameters : String namespaceURI,String localName, String qName, Attributes atts
	 * 
	 * Return Type : void
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		boolean isRepeatElement = false;
		// get count of the tag
		if (tagCount.get(localName) == null) {
			// The first sighting stores 0 and each later one adds 1, so the value is the
			// occurrence count minus one, keyed by localName rather than qName.
			tagCount.put(localName, 0);
		} else {
			tagCount.put(localName, 1 + tagCount.get(localName));
		}

		// before pushing element to stack, pop any element if at all
		if (lastClosedTag != null) {
			// endElement leaves a closed tag on the stack until the next event. A start tag with
			// the same name as that closed sibling reuses its entry; any other start tag pops it
			// first. For <a><b/><b/><c/></a> the stack is [a,b], stays [a,b] for the second b,
			// then becomes [a,c].
			if (lastClosedTag.equals(qName)) {
				isRepeatElement = true;
			} else {
				tags.pop();
			}
		}

		// now push element to stack
		if (!isRepeatElement) {
			tags.push(qName);
		}

		// A new component starts here, so every per-component list and buffer is dropped and text
		// from the previous component cannot leak into this one. vsanId and componentType are not
		// reset.
		if (getCurrentXPath().equals("//netapp/nsanity/component_details")) {
			// Creating object of system to hold the inventory read data
			systemDetails = new SystemDetails();
			vserverNames = null;
			ciscoFabricNames = null;
			brocadeFabricNames = null;
			ciscoBuilder = null;
			brocadeBuilder = null;
			if (atts != null && atts.getValue("component") != null){
				storageType = atts.getValue("component");
			}

		}

		if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/instance")) {
			// Only an instance named Win32_OperatingSystem turns on fetchWindowsDetail; endElement
			// clears the flag when that instance closes.
			if (atts != null && atts.getValue("name") != null
					&& atts.getValue("name").equals("Win32_OperatingSystem")) {
				fetchWindowsDetail = true;
			}
		}

		if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/cmd")) {
			// Scans each attribute of the cmd tag; a matching alias raises one flag, and most
			// branches then break. The aix and powervm hostname matches do not break, so the loop
			// goes on through the switch alias checks.
			for (int i = 0; i < atts.getLength(); i++) {

				if(componentType.equalsIgnoreCase("vmware")) {
					if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("uname -n")) {
						fetchVMWarehostnameDetail = true;
						break;
					} else if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("vmware -v")) {
						fetchVMWaremodelDetail = true;
						break;
					}
				}

				if(componentType.equalsIgnoreCase("aix")) {
					if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("hostname")) {
						fetchAixhostnameDetail = true;
					} else if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("oslevel")) {
						fetchAixOSnameDetail = true;
						break;
					} else if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("uname -M")) {
						fetchAixmodelDetail = true;
						break;
					}
				}

				if(componentType.equalsIgnoreCase("powervm")) {
					if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("hostname")) {
						fetchPowervmhostnameDetail = true;
					} else if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("ioslevel")) {
						fetchPowervmOSnameDetail = true;
						break;
					} else if (atts.getLocalName(i).equals("alias")
							&& atts.getValue(i).equals("uname -M")) {
						fetchPowervmmodelDetail = true;
						break;
					}
				}

				// These alias checks do not depend on componentType, so any component whose cmd
				// alias is "version" raises fetchBrocadeVersionDetail.
				if (atts.getLocalName(i).equals("alias")
						&& atts.getValue(i).equals("show version")) {
					fetchCiscoModelAndVersionDetail = true;
					ciscoCommandForModelAndVersion = atts.getValue(i);
					break;

				} else if (atts.getLocalName(i).equals("alias")
						&& atts.getValue(i).equals("show switchname")) {
					fetchCiscoSwitchNameDetail = true;
					break;
				} else if (atts.getLocalName(i).equals("alias")
						&& atts.getValue(i).equals("show vsan")) {
					fetchCiscoFabricsDetail = true;
					break;
				} else if (atts.getLocalName(i).equals("alias")
						&& atts.getValue(i).equals("version")) {
					brocadeCommandForVersion = atts.getValue(i);
					fetchBrocadeVersionDetail = true;
					break;
				} else if (atts.getLocalName(i).equals("alias")
						&& atts.getValue(i).equals("switchshow")) {
					fetchBrocadeDetail = true;
					break;
				}
			}

		}

		// Clearing this tells endElement that the element about to close is itself on top of the
		// stack, with no closed child left to pop.
		lastClosedTag = null;
	}

	/*
	 * Method Name : endElement Description : To retrieve the inventory data
	 * Parameters : String uri,String localName, String qName
	 * 
	 * Return Type : void
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (lastClosedTag != null) {
			// A non-null lastClosedTag means a closed child is still on top; popping it makes the
			// path below name the element that is now closing.
			tags.pop();
		}

		if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/instance")) {
			fetchWindowsDetail = false;
		}

		if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details")) {
			// The vmware, aix and powervm flags are cleared only when componentType names that
			// platform, while the switch flags are cleared for every command_details.
			if(componentType.equalsIgnoreCase("vmware")) {
				fetchVMWarehostnameDetail = false;
				fetchVMWaremodelDetail = false;
			}
			if(componentType.equalsIgnoreCase("aix")) {
				fetchAixhostnameDetail = false;
				fetchAixmodelDetail = false;
				fetchAixOSnameDetail = false;
			}
			if(componentType.equalsIgnoreCase("powervm")) {
				fetchPowervmhostnameDetail = false;
				fetchPowervmmodelDetail = false;
				fetchPowervmOSnameDetail = false;
			}
			fetchCiscoModelAndVersionDetail = false;
			fetchCiscoSwitchNameDetail = false;
			fetchCiscoFabricsDetail = false;
			fetchBrocadeVersionDetail = false;
			fetchBrocadeDetail = false;
		}

		// A component is kept only if a name or address was read. Without both, nothing is added.
		if (getCurrentXPath().equals("//netapp/nsanity/component_details")
				&& (systemDetails.getSystemName() != null || systemDetails
						.getSystemAddress() != null)) {

			// fetch the system details from the inventory
			SupportedSystem supportedSystem = SupportedSystem.ONTAP;
			// Looks up the lowercased component_type, and a null result means the type is not
			// recognised. component_type must have been read for this component, because
			// getSystemType() is dereferenced here.
			supportedSystem = supportedSystem.existAsSupportedSystemVersion(systemDetails.getSystemType().toLowerCase());

			// A storage_controller with an unrecognised type still counts as ONTAP unless the type
			// contains vfiler or cmode-node. Those types stay null and the component is dropped.
			if (supportedSystem== null
					 &&  storageType != null &&
					 STORAGE_CONTROLLER.equals(storageType) &&
					(!systemDetails.getSystemType().toLowerCase().contains(VFILER)
							&& !systemDetails.getSystemType().toLowerCase().contains(CMODE_NODE))

					) {

				supportedSystem = SupportedSystem.ONTAP;

			}

			// An unrecognised component is not added, and its lists are cleared only at the next
			// component_details start.
			if (supportedSystem != null) {
				systemDetails.setStatus(SystemDetails.Status.IMPORTED);

				if(storageType != null && STORAGE_CONTROLLER.equals(storageType)
						&& ONTAP7.equals(systemDetails.getSystemType().toLowerCase())) {
					String sevenModeVersion = systemDetails.getSystemVersion();
					if(sevenModeVersion != null) {
						// Keeps the text before the first colon, so "8.1.4: detail" becomes
						// "8.1.4", and a version without a colon is kept whole. A version made
						// only of colons splits to an empty array, which the length check skips.
						String[] tokens = sevenModeVersion.split(":");
						if(tokens != null && tokens.length > 0) {
							systemDetails.setSystemVersion(tokens[0]);
						}
					}
					systemDetails.setSystemType("7-Mode Data ONTAP Storage");

				}else if(storageType != null && STORAGE_CONTROLLER.equals(storageType)
						&& ONTAP_CMODE_CLUSTER.equals(systemDetails.getSystemType().toLowerCase())) {
					String cdotVersion = systemDetails.getSystemVersion();
					if(cdotVersion != null) {
						String[] tokens = cdotVersion.split(":");
						if(tokens != null && tokens.length > 0) {
							// Same colon trimming as the 7-Mode branch.
							systemDetails.setSystemVersion(tokens[0]);
						}
					}
					systemDetails.setSystemType("Clustered Data ONTAP");

					/*
					 * for cDOT system set the read list of vserver names if
					 * any. However, in case of no vserver names, the list is
					 * null
					 */
					systemDetails.setVserverNames(vserverNames);

				}else{
					// Replaces the raw component_type with the type name from SupportedSystem,
					// which the cisco and brocade comparisons below test.
					systemDetails.setSystemType(supportedSystem.getSystemtype());
					if ("cisco".equals(systemDetails.getSystemType())) {
						// The field is cleared after every add, so a parser of the matching kind
						// is built here for this component.
						if (transitionSwitchParser == null) {
							transitionSwitchParser = new TransitionCiscoParser();
						}
						if (ciscoBuilder != null && ciscoBuilder.length() > 0) {
							List<String> ciscoCommandOutputParsedList = transitionSwitchParser
									.parse(ciscoCommandForModelAndVersion,
											ciscoBuilder.toString());
							if (ciscoCommandOutputParsedList != null
									&& ciscoCommandOutputParsedList.size() > 0) {
								// Takes element 0 of the parsed show version output as the model
								// and element 1 as the version.
								systemDetails
										.setSystemModel(ciscoCommandOutputParsedList
												.get(0));
								systemDetails
										.setSystemVersion(ciscoCommandOutputParsedList
												.get(1));
							}
						}

						// A null or empty list leaves the fabric names on systemDetails unchanged.
						if (ciscoFabricNames != null
								&& ciscoFabricNames.size() > 0) {
							systemDetails.setFabricNames(ciscoFabricNames);
						}

					} else if ("brocade".equals(systemDetails.getSystemType())) {
						if (transitionSwitchParser == null) {
							transitionSwitchParser = new TransitionBrocadeParser();
						}
						if (brocadeBuilder != null && brocadeBuilder.length() > 0) {
							List<String> brocadeCommandOutputParsedList = transitionSwitchParser
									.parse(brocadeCommandForVersion,
											brocadeBuilder.toString());
							if (brocadeCommandOutputParsedList != null
									&& brocadeCommandOutputParsedList.size() > 0) {
								// Only element 0 of the parsed version output is used, as the
								// version.
								systemDetails.setSystemVersion(brocadeCommandOutputParsedList
										.get(0));
							}
						}

						if (brocadeFabricNames != null
								&& brocadeFabricNames.size() > 0) {
							systemDetails.setFabricNames(brocadeFabricNames);
						}

					}
				}

				// Every kept entry reaches this point marked IMPORTED and gets action ADD.
				systemDetails.setSystemAction(SystemAction.ADD);
				// add the object to list and later on show it when import
				// (file) is called
				systemDetailsList.add(systemDetails);

				// clear the list of vserver names for next cluster to come
				vserverNames = null;
				// Clearing here, and again at the next component_details start, keeps one
				// component's vservers, fabrics, buffers and parser out of the next.
				ciscoFabricNames = null;
				brocadeFabricNames = null;
				ciscoBuilder = null;
				brocadeBuilder = null;
				transitionSwitchParser = null;

			}
		}

		// endElement completed, move last closed to current
		lastClosedTag = localName;
	}

	/*
	 * Method Name : characters Description : Method to read the contents of the
	 * element or tag Parameters : char[] ch,int start, int length
	 * 
	 * Return Type : void
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Because endElement leaves a closed tag on the stack, whitespace after </component_type>
		// still matches this path, and the blank checks stop such text from overwriting values.
		// SAX may also split one text node across calls, and each setter here keeps only the last
		// non-blank chunk.
		if (getCurrentXPath().equals(
				"//netapp/nsanity/component_details/component_type")) {
			String systemType = new String(ch, start, length);
			if (systemType != null && !systemType.trim().isEmpty()) {
				// fetch system type
				systemDetails.setSystemType(systemType);
				componentType = systemType;
			}
		} else if (getCurrentXPath().equals(
				"//netapp/nsanity/component_details/component_name")) {

			String systemAddress = new String(ch, start, length);
			if (systemAddress != null && !systemAddress.trim().isEmpty()) {
				// Set the system address
				systemDetails.setSystemAddress(systemAddress);
			}

		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/results/system-info/system-name")) {

			String systemName = new String(ch, start, length);
			if (systemName != null && !systemName.trim().isEmpty()) {
				// fetch 7-mode system name
				systemDetails.setSystemName(systemName);
			}

		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/results/system-info/partner-system-name")) {

			String partnerSystemName = new String(ch, start, length);
			if (partnerSystemName != null && !partnerSystemName.trim().isEmpty()) {
				// fetch 7-mode partner system name
				systemDetails.setPartnerSystemName(partnerSystemName);
			}

		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/results/system-info/system-model")) {

			String systemModel = new String(ch, start, length);
			if (systemModel != null && !systemModel.trim().isEmpty()) {
				//fetch 7-mode model
				systemDetails.setSystemModel(systemModel);
			}

		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/results/version")) {

			String systemVersion = new String(ch, start, length);
			if (systemVersion != null && !systemVersion.trim().isEmpty()) {
				// fetch system version
				systemDetails.setSystemVersion(systemVersion);
			}
		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/results/attributes/cluster-identity-info/cluster-name")) {

			String clusterName = new String(ch, start, length);
			if (clusterName != null && !clusterName.trim().isEmpty()) {
				// fetch cluster name
				systemDetails.setSystemName(clusterName);
			}
		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/results/attributes-list/vserver-info/vserver-name")) {

			/*tempVserverName buffers the v-server name read from the xml;
			 * vserverName keeps the last non-blank one, which is added to the
			 * list only when the following vserver-type is data
			 */
			tempVserverName = new String(ch, start, length);
			if (tempVserverName != null && !tempVserverName.trim().isEmpty()) {
				// fetch vserver-name
				vserverName = tempVserverName;
			}
		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/results/attributes-list/vserver-info/vserver-type")) {

			// fetch vserver-type
			vserverType = new String(ch, start, length);
			if (vserverType != null && !vserverType.trim().isEmpty()) {

				/*
				 * add the data (type) vserver-names
				 * WE want only data vservers
				 */
				if (vserverType.equals("data")) {

					if (vserverNames == null) {
						vserverNames = new ArrayList<String>();
					}
					// Adds the most recent non-blank vserver-name: vserver-info svm1 of type data
					// adds svm1, while svm2 of type admin adds nothing.
					vserverNames.add(vserverName);
				}
			}
		} else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/hostname")) {

			String hostName = new String(ch, start, length);
			if (!hostName.trim().isEmpty()) {
				systemDetails.setSystemName(hostName);
			}

		}else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/Release")) {

			String release = new String(ch, start, length);
			if (!release.trim().isEmpty()) {
				systemDetails.setSystemVersion(release);
			}

		}else if (getCurrentXPath()
				.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/Description")) {

			String description = new String(ch, start, length);
			if (!description.trim().isEmpty()) {
				systemDetails.setSystemModel(description);
			}

		}else if (fetchWindowsDetail) {

			// Windows fields are read only while fetchWindowsDetail is set, so CSName, Caption and
			// Version under any other instance are ignored.
			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/instance/CSName")) {

				String csName = new String(ch, start, length);
				if (!csName.trim().isEmpty()) {
					systemDetails.setSystemName(csName);
				}

			} else if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/instance/Caption")) {

				String caption = new String(ch, start, length);
				if (!caption.trim().isEmpty()) {
					systemDetails.setSystemModel(caption);
				}
			} else if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/instance/Version")) {

				String windowsVersion = new String(ch, start, length);
				if (!windowsVersion.trim().isEmpty()) {
					systemDetails.setSystemVersion(windowsVersion);
				}

			}
		} else if(fetchVMWarehostnameDetail) {

			// For single-value commands the whole collected_data text is the answer, stored
			// untrimmed once it is not blank.
			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {

				systemDetails.setSystemName(new String(ch, start, length));

			}
		} else if(fetchVMWaremodelDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {
				// Splits on runs of spaces. "A B 1.2 x" gives model "A B" and version "1.2", while
				// a single token sets only the model. Text with a leading space yields an empty
				// first token.
				String systemHostVersion = new String(ch, start, length);
				String delims = "[ ]+";
				String[] tokens = systemHostVersion.split(delims);
				if (tokens != null && tokens.length == 1) {
					systemDetails.setSystemModel(tokens[0]);
				} else if(tokens != null && tokens.length==2) {
					systemDetails.setSystemModel(tokens[0] +" "+ tokens[1]);
				} else if(tokens != null && tokens.length>2) {
					systemDetails.setSystemModel(tokens[0] +" "+ tokens[1]);
					systemDetails.setSystemVersion(tokens[2]);
				}
			}
		} else if(fetchAixhostnameDetail) {
			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {

				systemDetails.setSystemName(new String(ch, start, length));
			}
		}

		// A second if-chain that runs on every call, independent of the chain above. Its final cmd
		// branch runs only when none of these flags is set.
		if(fetchAixOSnameDetail) {
			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {

				systemDetails.setSystemVersion(new String(ch, start, length));

			}
		} else if(fetchAixmodelDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {
				systemDetails.setSystemModel(new String(ch, start, length));
			}
		} else if(fetchPowervmhostnameDetail) {
			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {
				systemDetails.setSystemName(new String(ch, start, length));
			}
		} else if(fetchPowervmOSnameDetail) {
			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {

				systemDetails.setSystemVersion(new String(ch, start, length));

			}
		} else if(fetchPowervmmodelDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")
					&& !new String(ch, start, length).trim().isEmpty()) {
				systemDetails.setSystemModel(new String(ch, start, length));
			}
		} else if (fetchCiscoSwitchNameDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data")) {

				String switchName = new String(ch, start, length);
				if (switchName != null && !switchName.trim().isEmpty()) {
					//for the import, the switch name is needed
					systemDetails.setSystemName(switchName);
				}
			}
		} else if (fetchCiscoModelAndVersionDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/raw_data")) {
				// Appends every chunk, unlike the setters above, so raw output split across calls
				// reaches the parser whole.
				if (ciscoBuilder == null) {
					ciscoBuilder = new StringBuilder();
				}
				for (int i = start; i < start + length; i++) {
					ciscoBuilder.append(ch[i]);
				}
			}
		} else if (fetchCiscoFabricsDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/instance/vsan_id")) {

				// vsan_id must come before name within an instance, because each following name
				// takes the id stored here.
				tempVsanId = new String(ch, start, length);
				if (tempVsanId != null && !tempVsanId.trim().isEmpty()) {
					vsanId = tempVsanId;
				}
			} else if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/instance/name")) {

				fabricName = new String(ch, start, length);
				// The list is created even for blank text, so a blank name leaves an empty list,
				// which endElement ignores.
				if (ciscoFabricNames == null) {
					ciscoFabricNames = new ArrayList<String>();
				}

				// Non-blank name fab1 after vsan_id 10 adds "fab1 (Cisco VSAN ID: 10)".
				if (fabricName != null && !fabricName.trim().isEmpty()) {
					//appending cisco vsan id to the fabric name
					ciscoFabricNames.add(fabricName + " (Cisco VSAN ID: "
							+ vsanId + ")");
				}

			}
		} else if (fetchBrocadeDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/name")) {

				// for brocade, the switch name is needed
				switchName = new String(ch, start, length);
				if (switchName != null && !switchName.trim().isEmpty()) {
					systemDetails.setSystemName(switchName);
				}
			} else if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/type")) {

				switchModel = new String(ch, start, length);
				if (switchModel != null && !switchModel.trim().isEmpty()) {
					systemDetails.setSystemModel(BROCADE_SWITCH_MODEL + " ("
							+ switchModel + ")");
				}
			} else if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/domain")) {

				domainId = new String(ch, start, length);
				// Created even for blank text; an empty list is ignored in endElement.
				if (brocadeFabricNames == null) {
					brocadeFabricNames = new ArrayList<String>();
				}
				// Each non-blank domain adds one entry, so domain 12 gives "Brocade Domain ID:
				// 12".
				if (domainId != null && !domainId.trim().isEmpty()) {
					//adding Brocade domain ID to the fabric name 
					brocadeFabricNames.add(BROCADE_DOMAIN_ID + ": " + domainId);
				}
			}

		} else if (fetchBrocadeVersionDetail) {

			if (getCurrentXPath()
					.equals("//netapp/nsanity/component_details/command_details/collected_data/command_out/raw_data")) {
				if (brocadeBuilder == null) {
					brocadeBuilder = new StringBuilder();
				}
				for (int i = start; i < start + length; i++) {
					brocadeBuilder.append(ch[i]);
				}
			}

		} else if (getCurrentXPath().equals("//netapp/nsanity/component_details/command_details/cmd")) {

			// The cmd element's own text is compared without trimming, so only an exact,
			// case-insensitive "access" copies the address already read into setInvalidPattern.
			String accessError = new String(ch, start, length);
			if(!StringUtils.isEmpty(accessError) && "access".equalsIgnoreCase(accessError)){
				systemDetails.setInvalidPattern(systemDetails.getSystemAddress());
			}
		}
	}

	/*
	 * Method Name : endDocument Description : Does nothing
	 * Parameters : -
	 * 
	 * Return Type: void
	 */
	@Override
	public void endDocument() {

	}

	/**
	 * gets the parsed system details
	 */
	public List<SystemDetails> getParsedSystemDetails() {
		// Returns the field itself, so later parses with this handler keep appending to the list
		// the caller holds.
		return systemDetailsList;
	}

	/**
	 * Rethrows recoverable parse errors, which DefaultHandler would otherwise ignore, so an
	 * invalid document stops the parse.
	 */
	@Override
	public void error(SAXParseException e) throws SAXException {
		throw e;
	}
}
