/*
 * Builds an XML assessment report from the collected SAN host, HBA and host application data, then
 * writes it into the session directory. generateReport first makes sure the directory exists
 * through checkForImtProperties. It then nests one host element per host-map entry under netapp >
 * sevenmtt. Each host element holds that host's selected fields, every HBA and App row whose
 * second field equals the host's name, and a summary HBA status. The finished DOM is serialized
 * with a default Transformer to a fixed file name appended to the session path.
 */
package com.soltevo.transition.imtassessment;

import com.soltevo.transition.imtassessment.util.InventoryConstants.HostApps;
import com.soltevo.transition.imtassessment.util.InventoryConstants.SANHostHBAs;
import com.soltevo.transition.imtassessment.util.InventoryConstants.SANHosts;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IMTAssessmentReport {
	private static final String IMT_ASSES_FILE_RES_PATH = "imt_assesment_xml.xml";
	private static final Logger logger = LoggerFactory
			.getLogger(IMTAssessmentReport.class);

	/**
	 * Each host is matched to its HBA and App rows by string equality on field 2, so both lists
	 * are scanned once per host, and rows whose name matches no host are never written.
	 */
	public void generateReport(
			Map<String, EnumMap<SANHosts, String>> sanHosts,
			List<EnumMap<SANHostHBAs, String>> sanHostHBAs,
			List<EnumMap<HostApps, String>> hostApps, String sessionPath) {
		logger.debug("GenerateReport sessionPath....." + sessionPath);

		// When the directory is missing and cannot be created, the method returns without writing
		// or throwing, so the caller sees only the debug log.
		if (!checkForImtProperties(sessionPath)) {
			logger.debug("Failed to create imt folder ....");
			return;
		}

		// Every failure below, including a runtime exception from an empty host map, is logged
		// and rethrown as an unchecked exception, so the caller is told no file was written.
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			Element netapp = doc.createElement("netapp");
			doc.appendChild(netapp);

			// sevenmtt elements
			Element sevenmtt = doc.createElement("sevenmtt");
			netapp.appendChild(sevenmtt);

			// host elements
			Set<String> keys = sanHosts.keySet();

			// Hosts are written in the iteration order of the supplied map, so a LinkedHashMap or
			// TreeMap gives a stable report order.
			for (String key : keys) {
				Element host = doc.createElement("host");
				sevenmtt.appendChild(host);

				// SANHosts elements
				EnumMap<SANHosts, String> sanHostMap = sanHosts.get(key);
				Element element = null;
				String value = null;
				String hostName = null;

				Set<SANHosts> hostKeys = sanHostMap.keySet();
				SANHosts hostKey = hostKeys.iterator().next();

				// Positions 1 to 14 are written; the jump at 14 sets pos to 99 and the increment
				// brings it to 100, so each host gets 15 child elements, and a missing value
				// becomes an empty text node.
				for (int pos = 1; pos <= 100; pos++) {
                    // field #100 is written as the MPIO assessment status
                    if (pos == 100) {
                        element = doc.createElement("mpio_assesment_status");
                    } else {
						element = doc.createElement(
								SANHosts.getType(pos).toString().toLowerCase());
					}
					value = sanHostMap.get(SANHosts.getType(pos));

					if (value == null)
						value = "";

					// Field 2 is the host name used below to select this host's HBA and App rows;
					// it is "" when absent, and then it matches rows whose name field is also
					// absent.
					if (pos == 2) {
						hostName = value;
					}

					element.appendChild(doc.createTextNode(value));
					host.appendChild(element);

					// skip to field pos #[100]
					if (pos == 14) {
						pos = 99;
					}
					value = null;
				}

				// loop HBA hosts, create new elements
				// then append them to the host element

				boolean hbaAssessmentSupported = true;
				// Records whether any HBA row matched this host; the summary status element is
				// added only when one did.
				boolean isHbaExistForHost = false;

				for (EnumMap<SANHostHBAs, String> sanHostHBA : sanHostHBAs) {
					String hostHBAName = null;

					element = null;
					value = null;

					Set<SANHostHBAs> hostHBAKeys = sanHostHBA.keySet();
					SANHostHBAs hostHBAKey = hostHBAKeys
							.iterator().next();

					Element hba = doc.createElement("hba");

					// Starting at field 2 makes the first check see the row's name. A non-matching
					// row breaks out before anything is appended, leaving the created hba element
					// detached. A matching row writes fields 2 to 13 and then field 100, because
					// pos 13 jumps to 99 and the increment takes it to 100.
					for (int pos = 2; pos <= 100; pos++) {

						value = sanHostHBA.get(SANHostHBAs.getType(pos));

						if (value == null)
							value = "";

						if (pos == 2) {
							hostHBAName = value;
						}

						if (hostHBAName.equals(hostName)) {
							isHbaExistForHost = true;

							if (pos == 2) {
								// Attaches the hba element once, on the first field of a matching
								// row.
								host.appendChild(hba);
							}
							element = doc
									.createElement(SANHostHBAs.getType(pos)
											.toString().toLowerCase());

							element.appendChild(doc.createTextNode(value));
							hba.appendChild(element);

							// skip
							if (pos == 13) {
								pos = 99;
							}

							// hba assessement status
                            if (pos == 100) {
                                // One matching HBA whose field 100 is blank, Not Found or
                                // Unsupported turns the whole host's summary to Unsupported; for
                                // example, HBAs with Supported and Not Found give Unsupported.
                                if (("".equals(value)) ||
                                        ("Not Found".equalsIgnoreCase(value)) ||
                                        ("Unsupported".equalsIgnoreCase(value))) {
                                    hbaAssessmentSupported = false;
                                }
                            }

							value = null;
						} else {
							break;
						}
					}
				}

				if (isHbaExistForHost) {
                    element = doc.createElement("hba_assessment_staus");
                    if (hbaAssessmentSupported) {
                        element.appendChild(doc.createTextNode("Supported"));
                    } else {
                        element.appendChild(doc.createTextNode("Unsupported"));
                    }
                    host.appendChild(element);
					isHbaExistForHost = false;
				}

				// loop app elements, create new elements then append
				// them to the host element

				// append netapp > sevenmtt > host > App
				for (EnumMap<HostApps, String> hostApp : hostApps) {
					String hostNameApp = null;

					element = null;
					value = null;

					Set<HostApps> hostAppKeys = hostApp.keySet();
					HostApps hostAppKey = hostAppKeys.iterator()
							.next();

					Element app = doc.createElement("App");

					// Uses the same matching scheme as the HBA loop: a matching row writes fields
					// 2 to 10, and setting pos to 100 at field 10 lets the increment reach 101 and
					// end the loop.
					for (int pos = 2; pos <= 100; pos++) {

						value = hostApp.get(HostApps.getType(pos));

						if (value == null)
							value = "";

						if (pos == 2) {
							hostNameApp = value;
						}

						if (hostNameApp.equals(hostName)) {
							if (pos == 2) {
								host.appendChild(app);
							}
							element = doc.createElement(HostApps.getType(pos)
									.toString().toLowerCase());
							element.appendChild(doc.createTextNode(value));
							app.appendChild(element);

							// stop after field pos #[10]
							if (pos == 10) {
								pos = 100;
							}
							value = null;
						} else {
							break;
						}
					}
				}
			}

			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);

			// The file name is appended with no separator, so sessionPath is expected to end with
			// one already; otherwise the name is joined onto the last directory name.
			File newFile = new File(sessionPath + IMT_ASSES_FILE_RES_PATH);
			StreamResult result = new StreamResult(newFile);

			transformer.transform(source, result);

			logger.debug(IMT_ASSES_FILE_RES_PATH + " successfully saved....");
		} catch (ParserConfigurationException pce) {
			logger.error("Failed to generate " + IMT_ASSES_FILE_RES_PATH
					+ " ....\n" + pce.getMessage(), pce);
			throw new IllegalStateException("Failed to generate "
					+ IMT_ASSES_FILE_RES_PATH, pce);
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
			logger.error("Failed to generate " + IMT_ASSES_FILE_RES_PATH
					+ " ....\n" + tfe.getMessage(), tfe);
			throw new IllegalStateException("Failed to generate "
					+ IMT_ASSES_FILE_RES_PATH, tfe);
		} catch (Exception e) {
			logger.error("Failed to generate " + IMT_ASSES_FILE_RES_PATH
					+ " ....\n" + e.getMessage(), e);
			throw new IllegalStateException("Failed to generate "
					+ IMT_ASSES_FILE_RES_PATH, e);
		}
	}

	/**
	 * Checks that the directory exists, creating it if missing.
	 */
	public boolean checkForImtProperties(String basePath) {
		// Starts as true, so any path that already exists returns true without further checks.
		boolean isIMTDirectoryExists = true;
		try {
			File directory = new File(basePath);
			if (!directory.exists()) {
				logger.debug(
						"IMT folder does not  exists, creating one...."
								+ basePath);
				// mkdirs also creates missing parent directories; a false result means creation
				// did not complete.
				if (!directory.mkdirs()) {
					isIMTDirectoryExists = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isIMTDirectoryExists = false;
			logger.error("Failed to check imt directory and properties \n");
		}
		return isIMTDirectoryExists;
	}
}
