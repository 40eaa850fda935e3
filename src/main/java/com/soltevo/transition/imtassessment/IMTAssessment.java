/*
 * Adds IMT assessment results to an inventory held as a spreadsheet XML document of Worksheet,
 * Table, Row, Cell and Data elements. addIMTAssessment runs three steps in order. getInventoryData
 * reads the SAN Hosts and SAN Host HBAs worksheets into field maps, with hosts keyed by host name
 * and HBAs kept in sheet order. IMTAssess matches those maps against rows of an IMT workbook read
 * with POI and writes driver, firmware, BIOS and assessment values back into the same maps.
 * addIMTAssessmentToInventory then streams the inventory into a side file with extra cells holding
 * those values and swaps it in for the original.
 */
package com.soltevo.transition.imtassessment;

import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.imtassessment.fields.HostFeatureDetails;
import com.soltevo.transition.imtassessment.fields.HostHBADetails;
import com.soltevo.transition.imtassessment.fields.HostOS;
import com.soltevo.transition.imtassessment.fields.MPIODriver;
import com.soltevo.transition.imtassessment.fields.OntapOS;
import com.soltevo.transition.imtassessment.fields.Protocol;
import com.soltevo.transition.imtassessment.util.IMTConstants;
import com.soltevo.transition.imtassessment.util.IMTConstants.IMTSANSheet;
import com.soltevo.transition.imtassessment.util.InventoryConstants.SANHostHBAs;
import com.soltevo.transition.imtassessment.util.InventoryConstants.SANHosts;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no instance state of its own. The host map and HBA list created in addIMTAssessment are
 * the shared state: the parse fills them, the assessment updates them in place, and the rewrite
 * reads them, so the three steps must run in that order.
 */
public class IMTAssessment {

	private static final Logger logger = LoggerFactory.getLogger(IMTAssessment.class);

	/**
	 * Holds every IMTSANSheet column; isValidSheet accepts an IMT sheet only when its header names
	 * exactly this set, no more and no fewer.
	 */
	private static final Set<IMTConstants.IMTSANSheet> validIMTSANSheetHeader = EnumSet
			.allOf(IMTConstants.IMTSANSheet.class);

	/**
	 * The leading slash makes Class.getResourceAsStream resolve the name from the classpath root.
	 * IMTAssess reads this bundled workbook only when no imported IMT file is found.
	 */
	private static final String IMT_DATA_FILE_RES_PATH = "/Storage_Area_Network_(SAN).xls";

	/**
	 * Calls function to get details from Inventory, performs assessment using
	 * IMT and adds assessment results in Inventory.
	 * 
	 * @param inventoryXMLPath - Inventory XML path
	 * @param cDOTVersion - target clustered Data ONTAP version
	 * 
	 * @return false if the inventory could not be read or updated - true otherwise
	 */
	public boolean addIMTAssessment(String inventoryXMLPath, String cDOTVersion) {

		// Maps a host name to that host's field map. getInventoryData fills it, then IMTAssess
		// adds IMT_MPIO_DRIVER and MPIO_ASSESSMENT_COLOR to the same maps in place.
		Map<String, EnumMap<SANHosts, String>> sanHosts = new HashMap<String, EnumMap<SANHosts, String>>();
		
		// Holds one map per HBA row that held data, in sheet order. The rewrite pairs each sheet
		// row with its map purely by position, so this order must be kept.
		List<EnumMap<SANHostHBAs, String>> sanHostHBAs = new LinkedList<EnumMap<SANHostHBAs, String>>();

		boolean IMTAssessmentComplete = false;

		logger.debug("Starting IMTAssessment for target : " + cDOTVersion);

		// Fills both collections from the file. False means the path was blank, the file was
		// missing, or the XML could not be read.
		IMTAssessmentComplete = getInventoryData(inventoryXMLPath, cDOTVersion, sanHosts, sanHostHBAs);

		if (!IMTAssessmentComplete)
			return false;
		
		if ((sanHosts == null) || (sanHosts.isEmpty()))
		{
			logger.debug("No Host Details found, no assessment based on IMT data needed.");
			return true;
		}
		
		logger.debug("Found " + sanHosts.size() + " hosts : " + sanHosts.values() + "\n");
		logger.debug("Found " + sanHostHBAs.size() + " HBAs : " + sanHostHBAs);

		// The inventory is rewritten only when IMTAssess succeeds. When IMTAssess returns false,
		// the rewrite is skipped and this method still returns true. Only a failed rewrite makes
		// it return false.
		if (IMTAssess(IMT_DATA_FILE_RES_PATH, sanHosts, sanHostHBAs, cDOTVersion)
				&& !addIMTAssessmentToInventory(inventoryXMLPath, sanHosts, sanHostHBAs))
			return false;

		logger.debug("Completed IMTAssessment.");

		return true;
	}

	/**
	 * Iterates over the Inventory XML and adds the IMT assessment results in the appropriate cells
	 * 
	 * @param inventoryXMLPath - Inventory XML path
	 * 
	 * @return true on successful assessment - false otherwise
	 */
	private boolean addIMTAssessmentToInventory(String inventoryXMLPath,
			Map<String, EnumMap<SANHosts, String>> sanHosts,
			List<EnumMap<SANHostHBAs, String>> sanHostHBAs) {

		logger.debug("Adding IMT recommendations to the inventory workbook : ");
		logger.debug("Host TAB : " + sanHosts);
		logger.debug("Host HBA TAB : " + sanHostHBAs);
		

		// The suffix is appended straight to the inventory path, so inventory.xml is copied to
		// inventory.xmlimt_processed.xml and renamed back at the end.
		final String IMT_PROCESSED = "imt_processed.xml";

		InputStream inputStream = null;
		OutputStream outputStream = null;
		XMLEventReader reader = null;
		XMLEventWriter writer = null;
		XMLEventFactory eventFactory = null;

		boolean IMTAssessmentAdded = false;

		try {
			inputStream = new FileInputStream(inventoryXMLPath);
			outputStream = new FileOutputStream(inventoryXMLPath + IMT_PROCESSED);

			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// DTD support and external entities are turned off for the inventory reader, as in
			// getInventoryData.
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();

			reader = inputFactory.createXMLEventReader(inputStream);
			writer = outputFactory.createXMLEventWriter(outputStream, "UTF-8");
			eventFactory = XMLEventFactory.newInstance();

			// The Worksheet Name attribute is looked up in this namespace, and the ss: attributes
			// written below use it too.
			String nameSpaceURI = "urn:schemas-microsoft-com:office:spreadsheet";

			// These flags mark which of the two SAN worksheets is open. A Worksheet start sets one
			// of them, and only the end of a Table clears both.
			boolean isSANHostHBAWorkSheet = false;
			boolean isSANHostWorkSheet = false;
			boolean isData = true;
			// Holds the text of the second cell of the current host row. When that row's 13th cell
			// closes, it is used to look up the host's IMT values.
			String hostName = "";
			
			// rowCount and cellCount are 1-based positions of the current Row in the sheet and the
			// current Cell in the row, so rowCount 1 is the header row, which gets no added cells.
			int rowCount = 0;
			int cellCount = 0;
			String cellValue = "";
			int hbaIndex = 0;
			boolean isHBAData = false;
			boolean hbaRowHasData = false;

			while (reader.hasNext()) {
				XMLEvent event = (XMLEvent) reader.next();

				switch (event.getEventType()) {
					case XMLStreamConstants.START_ELEMENT:
						StartElement startEle = event.asStartElement();
						String localPartStart = startEle.getName().getLocalPart();
	
						// A Worksheet without a Name in the spreadsheet namespace leaves both
						// flags unchanged.
						if (localPartStart.equals("Worksheet")) {
							Attribute workSheetNameAttr = startEle.getAttributeByName(new QName(nameSpaceURI, "Name"));
	
							if (workSheetNameAttr == null)
								break;
							String workSheetName = workSheetNameAttr.getValue();
							
							if (StringUtils.equals(workSheetName, "SAN Host HBAs"))
								isSANHostHBAWorkSheet = true;
							else if (StringUtils.equals(workSheetName, "SAN Hosts"))
								isSANHostWorkSheet = true;
						}
						
						// Rows and cells are counted at their start tags, so the counts are
						// already correct when the text and end tags of that row or cell arrive.
						if ((isSANHostHBAWorkSheet || isSANHostWorkSheet)
								&& localPartStart.equals("Row"))
							rowCount++;						
	
						if ((isSANHostHBAWorkSheet || isSANHostWorkSheet)
								&& localPartStart.equals("Cell"))
							cellCount++;
						
						if (isSANHostWorkSheet
								&& localPartStart.equals("Data"))
							isData = true;
						
						if (isSANHostHBAWorkSheet
								&& localPartStart.equals("Data"))
							isHBAData = true;
						
						break;
						
					case XMLStreamConstants.END_ELEMENT:
						EndElement endEle = event.asEndElement();
						String localPartEnd = endEle.getName().getLocalPart();
	
						// The end of a Table closes the worksheet, and rowCount restarts for the
						// next SAN worksheet.
						if (localPartEnd.equals("Table")) {
							isSANHostHBAWorkSheet = false;
							isSANHostWorkSheet = false;
							rowCount = 0;
						}
						
						if ((isSANHostHBAWorkSheet || isSANHostWorkSheet)
								&& localPartEnd.equals("Row"))
							cellCount = 0;
						
						if (isSANHostWorkSheet
								&& localPartEnd.equals("Data"))
							isData = false;
						
						if (isSANHostHBAWorkSheet
								&& localPartEnd.equals("Data"))
							isHBAData = false;
						
						// hbaIndex is advanced at the Row end, after the added cells were written
						// from the current value, so the row being closed counts only for the rows
						// that follow it.
						if (isSANHostHBAWorkSheet
								&& localPartEnd.equals("Row")) {
							if (hbaRowHasData)
								hbaIndex++;
							hbaRowHasData = false;
						}
						
						// When the 10th cell of an HBA data row closes, its end tag is written
						// here and four cells follow: the assessment, IMT driver, IMT firmware and
						// IMT BIOS. The continue skips the common writer.add at the bottom, which
						// would otherwise write this end tag a second time.
						if (isSANHostHBAWorkSheet
								&& localPartEnd.equals("Cell")
								&& (rowCount > 1) && (cellCount == 10)) {
							
							writer.add(event);

							// In an XMLEventWriter, attribute events added right after a start
							// element become attributes of that element, which is how the StyleID
							// and Type attributes attach below.
							StartElement cellStart = eventFactory.createStartElement("", nameSpaceURI, "Cell");
							Attribute styleAttrG = eventFactory.createAttribute("ss", nameSpaceURI, "StyleID", "CellColor_21");
							Attribute styleAttrY = eventFactory.createAttribute("ss", nameSpaceURI, "StyleID", "CellColor_24");
							Attribute styleAttrR = eventFactory.createAttribute("ss", nameSpaceURI, "StyleID", "CellColor_23");
							StartElement dataStart = eventFactory.createStartElement("", nameSpaceURI, "Data");
							Attribute dataAttr = eventFactory.createAttribute("ss", nameSpaceURI, "Type", "String");
							EndElement dataEnd = eventFactory.createEndElement("", nameSpaceURI, "Data");
							EndElement cellEnd = eventFactory.createEndElement("", nameSpaceURI, "Cell");
							
							// hbaIndex counts the earlier rows that held data, the same rows that
							// getSANHostHBADetails added to the list, in sheet order. For example,
							// the first data row reads sanHostHBAs.get(0). A row without data gets none.
							EnumMap<SANHostHBAs, String> hbaDetails = (hbaRowHasData && hbaIndex < sanHostHBAs.size())
									? sanHostHBAs.get(hbaIndex) : new EnumMap<SANHostHBAs, String>(SANHostHBAs.class);
							cellValue = hbaDetails.get(SANHostHBAs.HBA_ASSESSMENT_COLOR);
							
							// A blank or missing value, including every value for a row without a
							// parsed map, is shown as Not Found.
							if (StringUtils.isBlank(cellValue))
								cellValue = "Not Found";
							
							writer.add(cellStart);
							// The value picks the StyleID. Supported and Supported; Latest each
							// get their own, while Unsupported, Not Found and the
							// driver-unavailable text share a third. Any other text gets no
							// StyleID at all.
							if (cellValue.equals("Supported"))
								writer.add(styleAttrY);
							else if (cellValue.equals("Supported; Latest"))
								writer.add(styleAttrG);
							else if (cellValue.equals("Unsupported")
									|| cellValue.equals("Not Found"))
								writer.add(styleAttrR);
							else if (cellValue.equals("HBA driver information not available for assessment"))
								writer.add(styleAttrR);
																
							writer.add(dataStart);
							writer.add(dataAttr);
							writer.add(eventFactory.createCharacters(cellValue));
							writer.add(dataEnd);
							writer.add(cellEnd);

							// The driver, firmware and BIOS cells carry no StyleID, and a blank
							// value again becomes Not Found.
							cellValue = hbaDetails.get(SANHostHBAs.IMT_HBA_DRIVER);
							
							if (StringUtils.isBlank(cellValue))
								cellValue = "Not Found";							
							
							writer.add(cellStart);
							writer.add(dataStart);
							writer.add(dataAttr);
							writer.add(eventFactory.createCharacters(cellValue));
							writer.add(dataEnd);
							writer.add(cellEnd);

							
							cellValue = hbaDetails.get(SANHostHBAs.IMT_HBA_FIRMWARE);
							
							if (StringUtils.isBlank(cellValue))
								cellValue = "Not Found";							

							writer.add(cellStart);
							writer.add(dataStart);
							writer.add(dataAttr);
							writer.add(eventFactory.createCharacters(cellValue));
							writer.add(dataEnd);
							writer.add(cellEnd);
							
							cellValue = hbaDetails.get(SANHostHBAs.IMT_HBA_BIOS);

							if (StringUtils.isBlank(cellValue))
								cellValue = "Not Found";							

							writer.add(cellStart);
							writer.add(dataStart);
							writer.add(dataAttr);
							writer.add(eventFactory.createCharacters(cellValue));
							writer.add(dataEnd);
							writer.add(cellEnd);
							
							continue;
						} 
						
						// When the 13th cell of a host data row closes, two cells follow: the MPIO
						// assessment and the IMT MPIO driver. Both are looked up by the host name
						// read from cell 2, and an unknown name yields Not Found in both.
						if (isSANHostWorkSheet 
								&& localPartEnd.equals("Cell")
								&& (rowCount > 1) && (cellCount == 13)) {
							
							writer.add(event);
							
							StartElement cellStart = eventFactory.createStartElement("", nameSpaceURI, "Cell");
							StartElement dataStart = eventFactory.createStartElement("", nameSpaceURI, "Data");
							Attribute dataAttr = eventFactory.createAttribute("ss", nameSpaceURI, "Type", "String");
							EndElement dataEnd = eventFactory.createEndElement("", nameSpaceURI, "Data");
							EndElement cellEnd = eventFactory.createEndElement("", nameSpaceURI, "Cell");
							Attribute styleAttrG = eventFactory.createAttribute("ss", nameSpaceURI, "StyleID", "CellColor_21");
							Attribute styleAttrY = eventFactory.createAttribute("ss", nameSpaceURI, "StyleID", "CellColor_24");
							Attribute styleAttrR = eventFactory.createAttribute("ss", nameSpaceURI, "StyleID", "CellColor_23");
							
							EnumMap<SANHosts, String> tsanHostsDetails = sanHosts.get(hostName);

							if (tsanHostsDetails == null)
								cellValue = "Not Found";
							else
								cellValue = tsanHostsDetails.get(SANHosts.MPIO_ASSESSMENT_COLOR);
							
							if (StringUtils.isBlank(cellValue))
								cellValue = "Not Found";
							
							writer.add(cellStart);
							// Uses the same StyleID choice as the HBA sheet, except that Not
							// Applicable and the MPIO-unavailable text share the third StyleID.
							if (cellValue.equals("Supported"))
								writer.add(styleAttrY);
							else if (cellValue.equals("Supported; Latest"))
								writer.add(styleAttrG);
							else if (cellValue.equals("Unsupported")
									|| cellValue.equals("Not Found"))
								writer.add(styleAttrR);
							else if (cellValue.equals("MPIO driver information not available for assessment")
									|| cellValue.equals("Not Applicable"))
								writer.add(styleAttrR);							
							

							writer.add(dataStart);
							writer.add(dataAttr);
							writer.add(eventFactory.createCharacters(cellValue));
							writer.add(dataEnd);
							writer.add(cellEnd);

							if (tsanHostsDetails == null)
								cellValue = "Not Found";
							else
								cellValue = tsanHostsDetails.get(SANHosts.IMT_MPIO_DRIVER);

							if (StringUtils.isBlank(cellValue))
								cellValue = "Not Found";							

							writer.add(cellStart);
							writer.add(dataStart);
							writer.add(dataAttr);
							writer.add(eventFactory.createCharacters(cellValue));
							writer.add(dataEnd);
							writer.add(cellEnd);
							
							// Cleared so that a later row whose second cell has no text cannot
							// pick up this host's values.
							hostName = "";
							
							continue;
						}
							
						break;
						
					case XMLStreamConstants.CHARACTERS:						
						
						// While isData is set, the cell 2 text of any data row is taken as the
						// host name. It is trimmed to match the trimmed keys built by
						// getSANHostDetails.
						if (isData && (rowCount > 1) && (cellCount == 2)) {
							Characters value = event.asCharacters();
							hostName = value.getData().trim();
						}
						
						// Non-whitespace text inside Data in cell 2 or later of an HBA data row
						// marks the row as having data. This mirrors the test getSANHostHBADetails
						// uses to decide whether a row yields a map.
						if (isSANHostHBAWorkSheet && isHBAData && (rowCount > 1) && (cellCount >= 2)
								&& !event.asCharacters().isWhiteSpace())
							hbaRowHasData = true;

						break;
				}
				
				// Every event not replaced above is copied unchanged, so the output matches the
				// input apart from the added cells.
				writer.add(event);
			}
			// Flushes buffered events to the side file before the streams are closed in the
			// finally block.
			writer.flush();
			
			logger.debug("Addition to Inventory Workbook is complete : " + inventoryXMLPath + IMT_PROCESSED);
			
			// Indicate that the inventory file was successfully updated
			IMTAssessmentAdded = true;
		} catch (FileNotFoundException e) {
			
			logger.error("Unable to add IMT data to : " + inventoryXMLPath);
			e.printStackTrace();
			
			IMTAssessmentAdded = false;
		} catch (XMLStreamException e) {
			
			logger.error("Unable to add IMT data to : " + inventoryXMLPath);
			e.printStackTrace();
			
			IMTAssessmentAdded = false;
		} finally {
			// The writer is closed only when a reader was created, and the output stream only when
			// it was opened.
			try {
				if (reader != null) {
					reader.close();
					writer.close();
				}
				if (inputStream != null) {
					inputStream.close();
					if (outputStream != null)
						outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XMLStreamException e) {
				e.printStackTrace();
			}
		}
				
		// Only after a successful pass is the original inventory deleted and the processed file
		// given its name. After a failure the original inventory is left as it was.
		File imtFile = new File(inventoryXMLPath + IMT_PROCESSED);
		File invFile = new File(inventoryXMLPath);
		// After a failure, the side file stays on disk under its suffixed name if it was opened.
		if (IMTAssessmentAdded) {
			invFile.delete();
			imtFile.renameTo(invFile);
		}
		
		return IMTAssessmentAdded;
	}

	/**
	 * Gets hosts and host HBAs details from the Inventory XML and stores it in the
	 * appropriate place for further processing during assessment
	 * 
	 * @param inventoryXMLPath - Inventory XML path
	 * @param sanHosts - receives the host details keyed by host name
	 * @param sanHostHBAs - receives the host HBA details
	 * 
	 * @return true if the inventory was parsed - false otherwise
	 */
	private boolean getInventoryData(String inventoryXMLPath, String cDOTVersion,
			Map<String, EnumMap<SANHosts, String>> sanHosts,
			List<EnumMap<SANHostHBAs, String>> sanHostHBAs) {

		boolean sanWorkSheetFound = false;

		if (StringUtils.isBlank(inventoryXMLPath)) {
			logger.error("Invalid Inventory Data File Path specified : " + inventoryXMLPath);
			return false;
		}

		logger.debug("Parsing Inventory Workbook : " + inventoryXMLPath);

		InputStream inputStream = null;
		XMLStreamReader reader = null;

		try {
			inputStream = new FileInputStream(inventoryXMLPath);

			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			reader = factory.createXMLStreamReader(inputStream);

			while (reader.hasNext()) {
				reader.next();

				// getAttributeValue with a null namespace does not check the namespace, so Name is
				// found with any prefix.
				if (reader.isStartElement()) {
					if (reader.getLocalName().equals("Worksheet")) {
						String workSheetName = reader.getAttributeValue(null, "Name");
						if (StringUtils.isBlank(workSheetName))
							continue;
						
						if (workSheetName.equals("SAN Hosts")) {
							// The same reader is handed to the sheet parser, which consumes events
							// up to that worksheet's Table end; this loop then resumes after it.
							// Because of putAll, a host name that appears again, in this sheet or
							// another SAN Hosts sheet, keeps its last row.
							sanHosts.putAll(getSANHostDetails(reader));
				        }
						else if (workSheetName.equals("SAN Host HBAs")) {
							sanHostHBAs.addAll(getSANHostHBADetails(reader));
				        }
					}
				}
			}

			logger.debug("Parsing Inventory Workbook complete");
			// Set whenever the whole document was read, whether or not either SAN worksheet was
			// present. A missing sheet just leaves its collection empty.
			sanWorkSheetFound = true;
		} catch (FileNotFoundException e) {

			logger.error("Inventory XML File not found : " + inventoryXMLPath);
			e.printStackTrace();

			sanWorkSheetFound = false;
		} catch (XMLStreamException e) {

			logger.error("Unable to read Inventory XML File : " + inventoryXMLPath);
			e.printStackTrace();

			sanWorkSheetFound = false;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XMLStreamException e) {
				e.printStackTrace();
			}
		}
		
		return sanWorkSheetFound;
	}

	/**
	 * Reads the rows of one SAN Hosts table from the current reader position up to its Table end
	 * and returns one field map per data row, keyed by that row's HOSTNAME value. Row 1 and cell 1
	 * of each row are skipped. A row with no non-whitespace text yields no entry, and a later row
	 * with the same host name replaces the earlier one.
	 */
	private Map<String, EnumMap<SANHosts, String>> getSANHostDetails(XMLStreamReader reader) throws XMLStreamException {
		
		Map<String, EnumMap<SANHosts, String>> sanHostMap = new HashMap<String, EnumMap<SANHosts, String>>();
		EnumMap<SANHosts, String> tSANHostDetailsMap = new EnumMap<SANHosts, String>(
				SANHosts.class);

		int rowCount = 0;
		int cellCount = 0;
		// Name of the latest start or end element, so text is stored only when it directly follows
		// a Data start tag.
		String localName = "";
		boolean tableEnd = false;

		while (reader.hasNext() && !tableEnd) {
			int elementType = reader.next();
			switch (elementType) {
			case XMLStreamConstants.START_ELEMENT:
				localName = reader.getLocalName();

				if (localName.equals("Row"))
					rowCount++;
				
				if (localName.equals("Cell"))
					cellCount++;
				 
				break;

			case XMLStreamConstants.CHARACTERS:
				// The key comes from the cell's position. For example, text in the third Cell of
				// the fourth Row is stored, trimmed, under SANHosts.getType(3).
				if (!reader.isWhiteSpace() && (rowCount >= 2) && (cellCount >= 2))
					if (localName.equals("Data"))
						tSANHostDetailsMap.put(SANHosts.getType(cellCount), reader.getText().trim());
				break;

			case XMLStreamConstants.END_ELEMENT:
				localName = reader.getLocalName();

				// The row's values are copied into a new map before the working map is cleared for
				// the next row. Storing the working map itself would leave every stored entry
				// empty.
				if (localName.equals("Row")) {
					cellCount = 0;
					if (!tSANHostDetailsMap.isEmpty())
					{
						EnumMap<SANHosts, String> sanHostDetailsMap = new EnumMap<SANHosts, String>(
								SANHosts.class);
						sanHostDetailsMap.putAll(tSANHostDetailsMap);
						sanHostMap.put(tSANHostDetailsMap.get(SANHosts.HOSTNAME), sanHostDetailsMap);
						tSANHostDetailsMap.clear();
					}
				}
				else if (localName.equals("Table"))
					tableEnd = true;
				
				break;
			}
		}
		
		return sanHostMap;
	}

	/**
	 * Walks the rows of one SAN Host HBAs table the same way as getSANHostDetails, with keys from
	 * SANHostHBAs.getType for each cell position. Each data row's map goes into a list in sheet
	 * order, duplicates included, and nothing is keyed. addIMTAssessmentToInventory relies on this
	 * order and on rows without data being left out.
	 */
	private List<EnumMap<SANHostHBAs, String>> getSANHostHBADetails(XMLStreamReader reader) throws XMLStreamException {
		
		List<EnumMap<SANHostHBAs, String>> sanHostHBAList = new LinkedList<EnumMap<SANHostHBAs, String>>();
		
		EnumMap<SANHostHBAs, String> tSANHostHBADetailsMap = new EnumMap<SANHostHBAs, String>(
				SANHostHBAs.class);

		int rowCount = 0;
		int cellCount = 0;
		String localName = "";
		boolean tableEnd = false;
		
		while (reader.hasNext() && !tableEnd) {
			int elementType = reader.next();
			switch (elementType) {
			case XMLStreamConstants.START_ELEMENT:
				
				localName = reader.getLocalName();

				if (localName.equals("Row"))
					rowCount++;

				if (localName.equals("Cell"))
					cellCount++;
				
				break;

			case XMLStreamConstants.CHARACTERS:
				
				if (!reader.isWhiteSpace() && (rowCount >= 2) && (cellCount >= 2))
					if (localName.equals("Data"))
						tSANHostHBADetailsMap.put(SANHostHBAs.getType(cellCount), reader.getText().trim());
				break;

			case XMLStreamConstants.END_ELEMENT:
				
				localName = reader.getLocalName();
				
				if (localName.equals("Row")) {
					cellCount = 0;
					// Copied into a new map for the same reason as in getSANHostDetails: the
					// working map is cleared and reused for the next row.
					if (!tSANHostHBADetailsMap.isEmpty())
					{
						EnumMap<SANHostHBAs, String> sanHostHBADetailsMap = new EnumMap<SANHostHBAs, String>(SANHostHBAs.class);
						sanHostHBADetailsMap.putAll(tSANHostHBADetailsMap);
						sanHostHBAList.add(sanHostHBADetailsMap);
						tSANHostHBADetailsMap.clear();
					}
				}
				else if (localName.equals("Table"))
					tableEnd = true;
				
				break;
			}
		}

		return sanHostHBAList;
	}

	/**
	 * Iterates over the IMT data XLS and adds the relevant IMT assessment
	 * results in the corresponding host and host HBA collections
	 * 
	 * @param IMTDataFilePath - IMT data file (XLS) path
	 * 
	 * @return true on successful assessment - false otherwise
	 */
	private boolean IMTAssess(String IMTDataFilePath,
			Map<String, EnumMap<SANHosts, String>> sanHosts,
			List<EnumMap<SANHostHBAs, String>> sanHostHBAs, String cDOTVer) {

		POIFSFileSystem poiFS;
		HSSFWorkbook workbook = null;
		// Defaults to cDOT_8_2_2 and is switched only for the five exact version strings below.
		OntapOS reqOntapOS = OntapOS.cDOT_8_2_2; 
		List<String> reqOntapOSList = new ArrayList<String>();

		if (StringUtils.isBlank(IMTDataFilePath)) {
			logger.error("Invalid IMT Data File Path specified :" + IMTDataFilePath);
			return false;
		}

		logger.debug("Creating indexes on host details");
		
		// reqOntapOSList stays empty unless cDOTVer is one of the versions VersionUtils lists. In
		// that case it holds the entries OntapOS.getcDots maps the version to, and every IMT row's
		// ONTAP OS cell is tested against it.
		if (!StringUtils.isBlank(cDOTVer)) {					
			List<String> cDotList = VersionUtils.getSupportedCDOTVersions();
			if ((cDotList != null) && (cDotList.contains(cDOTVer))) {
				reqOntapOSList = new ArrayList<String>(OntapOS.getcDots().get(cDOTVer));
			}
				
			if (cDOTVer.equals("8.2.0")) {
				reqOntapOS = OntapOS.cDOT_8_2_0;
			} else if (cDOTVer.equals("8.2.1")) {
				reqOntapOS = OntapOS.cDOT_8_2_1;
			} else if (cDOTVer.equals("8.2.2")) {
				reqOntapOS = OntapOS.cDOT_8_2_2;
			} else if (cDOTVer.equals("8.2.3")) {
				reqOntapOS = OntapOS.cDOT_8_2_3;
			} else if (cDOTVer.equals("8.3.0")) {
				reqOntapOS = OntapOS.cDOT_8_3_0;
			}
		}			
		
		logger.debug("Selecting " + reqOntapOS.name() + " for IMT assessment");
		
		EnumSet<HostOS> reqHostOSs = EnumSet.noneOf(HostOS.class);
		Set<Set<String>> reqHostOSsNew = new HashSet<Set<String>>();
		
		// Adds one token set per host, built the same way isMatching builds it later. A host with
		// a blank OS adds an empty set.
		for (EnumMap<SANHosts, String> hostDetails : sanHosts.values())
		{
			Set<String> rHostOSsNew = IMTAssessment.normalizeHostOSWithOtherDetails(hostDetails.get(SANHosts.OS), hostDetails.get(SANHosts.OS_SERVICE_PACK) , hostDetails.get(SANHosts.OS_ARCHITECTURE));
			reqHostOSsNew.add(rHostOSsNew);
			
			// Hosts with no MPIO driver get placeholder results up front. An IMT row that later
			// matches the host OS still passes these values to MPIODriver.assessMPIO.
			if (StringUtils.isBlank(hostDetails.get(SANHosts.MPIO_DRIVER)))
			{
				hostDetails.put(SANHosts.IMT_MPIO_DRIVER, "Not Applicable");
				hostDetails.put(SANHosts.MPIO_ASSESSMENT_COLOR, "MPIO driver information not available for assessment");
			}
		}
		
		// This is empty only when no hosts were passed in, since every host adds a set, even an
		// empty one.
		if (reqHostOSsNew.isEmpty())
		{
			logger.debug("No Host OS recognized, no search needed on IMT data.");
			return true;
		}
		else
			logger.debug("Need to search IMT data for the Host OSs :" + reqHostOSsNew);
		
		EnumSet<Protocol> reqProtocols = EnumSet.noneOf(Protocol.class);
		
		for (EnumMap<SANHostHBAs, String> hostHBADetails : sanHostHBAs)
		{
			reqProtocols.addAll(Protocol.extract(hostHBADetails.get(SANHostHBAs.HBA_PROTOCOL)));
			// HBAs whose model mentions Initiator, in any case, get no placeholders. For the
			// others, an empty or N/A driver, firmware or BIOS gets Not Applicable as its IMT
			// value, and a missing driver also sets the assessment text that the rewrite shows.
			if (!StringUtils.containsIgnoreCase(hostHBADetails.get(SANHostHBAs.HBA_MODEL), "Initiator"))
			{
				if (StringUtils.isEmpty(hostHBADetails.get(SANHostHBAs.HBA_DRIVER)) || "N/A".equalsIgnoreCase(hostHBADetails.get(SANHostHBAs.HBA_DRIVER)))
				{	
					hostHBADetails.put(SANHostHBAs.IMT_HBA_DRIVER, "Not Applicable");
					hostHBADetails.put(SANHostHBAs.HBA_ASSESSMENT_COLOR, "HBA driver information not available for assessment");
				}
				
				if (StringUtils.isEmpty(hostHBADetails.get(SANHostHBAs.HBA_FIRMWARE)) || "N/A".equalsIgnoreCase(hostHBADetails.get(SANHostHBAs.HBA_FIRMWARE)))
				{	
					hostHBADetails.put(SANHostHBAs.IMT_HBA_FIRMWARE, "Not Applicable");
				}
				
				if (StringUtils.isEmpty(hostHBADetails.get(SANHostHBAs.HBA_BIOS)) || "N/A".equalsIgnoreCase(hostHBADetails.get(SANHostHBAs.HBA_BIOS)))
				{	
					hostHBADetails.put(SANHostHBAs.IMT_HBA_BIOS, "Not Applicable");
				}
			}
		}
		
		logger.debug("Need to search IMT data for the Host HBA Protocols :" + reqProtocols);
		logger.debug("Parsing IMT data file : " + IMTDataFilePath);
		
		try {
			// The imported IMT file is used when it exists and the properties path is not a
			// directory. Otherwise the bundled resource named by IMTDataFilePath is read from the
			// classpath.
			String importedImtFilepath = TransitionImtConstants.getImtImportedDataFilePath();
			logger.debug("Parsing IMT data file path : " + importedImtFilepath);
			File importedImtFile = new File(importedImtFilepath);
			File ImtProperties = new File(TransitionImtConstants.getImtPropFilePath());
			if (importedImtFile.exists() && !ImtProperties.isDirectory())
			{
				FileInputStream fileInputStream = new FileInputStream(importedImtFilepath);
				workbook = new HSSFWorkbook(fileInputStream);
			}
			else
			{
				poiFS = new POIFSFileSystem(this.getClass().getResourceAsStream(IMTDataFilePath));
				workbook = new HSSFWorkbook(poiFS);			
			}
		} catch (FileNotFoundException e) {
			
			logger.error("File not found : " + IMTDataFilePath);
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			
			logger.error("Error while reading file - Invalid File : " + IMTDataFilePath);
			e.printStackTrace();
			return false;
		}

		// Sheets whose header fails isValidSheet are skipped, so the column positions used below
		// can be taken from IMTSANSheet.
		for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
			HSSFSheet sheet = workbook.getSheetAt(i);

			if (!isValidSheet(sheet)) {
				logger.debug("Worksheet '" + sheet.getSheetName() + "' is NOT a valid sheet.");
				continue;
			}

			logger.debug("Parsing IMT data sheet : " + sheet.getSheetName());
			
			// Row 0 is the header. Reading stops at the first missing row, so rows after a gap are
			// never read.
			for (int j = 1; j <= sheet.getLastRowNum(); j++) {
				HSSFRow row = sheet.getRow(j);
				String ontapOSCell;

				if (row == null)
					break;
				
				ontapOSCell = row.getCell(IMTSANSheet.ONTAP_OS.getPosition()).getStringCellValue();

				// Rows whose ONTAP OS cell OntapOS.containscDot rejects for the target version
				// list are skipped.
				if (!OntapOS.containscDot(ontapOSCell, reqOntapOSList))
					continue;
				
				String hostOSCell = row.getCell(IMTSANSheet.HOST_OS.getPosition()).getStringCellValue();
				
				// containsAny tests the row's host OS cell against all host token sets at once, a
				// quick filter before the per-host checks below.
				if (!IMTAssessment.containsAny(hostOSCell, reqHostOSsNew))
					hostOSCell = null;
				else {
					for (EnumMap<SANHosts, String> tHostDetails : sanHosts.values())
					{
						// Each host whose own OS matches gets its MPIO results from
						// MPIODriver.assessMPIO, which also receives the values stored so far. A
						// later matching row replaces them with its own result.
						if (IMTAssessment.isMatching(hostOSCell, tHostDetails.get(SANHosts.OS), tHostDetails.get(SANHosts.OS_SERVICE_PACK), tHostDetails.get(SANHosts.OS_ARCHITECTURE)))
							{
								String hostMultiPathCell = row.getCell(IMTSANSheet.HOST_MULTIPATH.getPosition()).getStringCellValue();
								EnumMap<SANHosts, String> hostMPIOCellParsed = MPIODriver.assessMPIO(tHostDetails.get(SANHosts.MPIO_DRIVER),
																																			  hostMultiPathCell, 
																																			  tHostDetails.get(SANHosts.IMT_MPIO_DRIVER), 
																																			  tHostDetails.get(SANHosts.MPIO_ASSESSMENT_COLOR));
								
								tHostDetails.put(SANHosts.IMT_MPIO_DRIVER, hostMPIOCellParsed.get(SANHosts.IMT_MPIO_DRIVER));
								tHostDetails.put(SANHosts.MPIO_ASSESSMENT_COLOR, hostMPIOCellParsed.get(SANHosts.MPIO_ASSESSMENT_COLOR));
							}
					}						
					
					// An HBA is updated only when four checks pass: its HOSTNAME names a known
					// host, that host's OS matches the row, the row's protocol cell shares a
					// protocol with the HBA, and HostHBADetails.extract returns a non-empty
					// result.
					for (EnumMap<SANHostHBAs, String> hostHBADetails : sanHostHBAs)
					{
						EnumMap<SANHosts, String> hostDetails = sanHosts.get(hostHBADetails.get(SANHostHBAs.HOSTNAME));
						
						if (hostDetails == null)
							continue;
						
						if (!IMTAssessment.isMatching(hostOSCell, hostDetails.get(SANHosts.OS), hostDetails.get(SANHosts.OS_SERVICE_PACK), hostDetails.get(SANHosts.OS_ARCHITECTURE)))
							continue;
						
						String hostHBAProtocolCell = row.getCell(IMTSANSheet.PROTOCOL.getPosition()).getStringCellValue();
						if(!Protocol.containsAny(hostHBAProtocolCell, Protocol.extract(hostHBADetails.get(SANHostHBAs.HBA_PROTOCOL))))
							continue;
						
						String hostHBACell = row.getCell(IMTSANSheet.HOST_HBA.getPosition()).getStringCellValue();
						String hostFeatureCell = row.getCell(IMTSANSheet.HOST_FEATURE.getPosition()).getStringCellValue();

						EnumMap<HostFeatureDetails, String> hostHBAFeatureCellParsed = HostFeatureDetails.extract(hostFeatureCell);						
						
												
						// The HBA's inventory values and current IMT results, plus the BIOS part
						// of the row's feature cell, are copied into HostHBADetails keys for
						// HostHBADetails.extract.
						EnumMap<HostHBADetails, String> inventoryHBADetails = new EnumMap<HostHBADetails, String>(HostHBADetails.class);
						inventoryHBADetails.put(HostHBADetails.HBA_MODEL, hostHBADetails.get(SANHostHBAs.HBA_MODEL));
						inventoryHBADetails.put(HostHBADetails.HBA_DRIVER, hostHBADetails.get(SANHostHBAs.HBA_DRIVER));
						inventoryHBADetails.put(HostHBADetails.HBA_FIRMWARE, hostHBADetails.get(SANHostHBAs.HBA_FIRMWARE));
						inventoryHBADetails.put(HostHBADetails.HBA_BIOS, hostHBADetails.get(SANHostHBAs.HBA_BIOS));
						inventoryHBADetails.put(HostHBADetails.IMT_HBA_FIRMWARE, hostHBADetails.get(SANHostHBAs.IMT_HBA_FIRMWARE));
						inventoryHBADetails.put(HostHBADetails.IMT_HBA_DRIVER, hostHBADetails.get(SANHostHBAs.IMT_HBA_DRIVER));
						inventoryHBADetails.put(HostHBADetails.IMT_HBA_BIOS, hostHBADetails.get(SANHostHBAs.IMT_HBA_BIOS));
						inventoryHBADetails.put(HostHBADetails.HBA_ASSESSMENT_COLOR, hostHBADetails.get(SANHostHBAs.HBA_ASSESSMENT_COLOR));
						inventoryHBADetails.put(HostHBADetails.HBA_BIOS_CONTENT, hostHBAFeatureCellParsed.get(HostFeatureDetails.BIOS));
						
						EnumMap<HostHBADetails, String> hostHBACellParsed = HostHBADetails.extract(hostHBACell, inventoryHBADetails);
						
						if (hostHBACellParsed.isEmpty())
							continue;
						
						// The four IMT values are overwritten on every such row, so the last
						// matching row in workbook order decides what the rewrite shows.
						hostHBADetails.put(SANHostHBAs.IMT_HBA_DRIVER, hostHBACellParsed.get(HostHBADetails.IMT_HBA_DRIVER));
						hostHBADetails.put(SANHostHBAs.IMT_HBA_FIRMWARE, hostHBACellParsed.get(HostHBADetails.IMT_HBA_FIRMWARE));
						hostHBADetails.put(SANHostHBAs.IMT_HBA_BIOS, hostHBACellParsed.get(HostHBADetails.IMT_HBA_BIOS));
						hostHBADetails.put(SANHostHBAs.HBA_ASSESSMENT_COLOR, hostHBACellParsed.get(HostHBADetails.HBA_ASSESSMENT_COLOR));
					}					

				}
			}
		}
		logger.debug("Completed parsing of IMT data file : " + IMTDataFilePath);

		// Returns true once the workbook was read, even when no row matched. False comes only from
		// a blank path or an unreadable file.
		return true;
	}

	/**
	 * Tests one host against an IMT host OS cell by building that host's token set and applying
	 * containsAny to it alone. It returns true when some semicolon-separated part of the cell has
	 * all its tokens in that set.
	 */
	public static boolean isMatching(String IMTContent, String hostOS, String hostOSServicePack, String hostOSArchitecture) {		
		Set<Set<String>> hostOSSets = new HashSet<Set<String>>();
		Set<String> tHostOSSet = normalizeHostOSWithOtherDetails(hostOS, hostOSServicePack, hostOSArchitecture);
		hostOSSets.add(tHostOSSet);
		return containsAny(IMTContent, hostOSSets);
	}

	/**
	 * Builds a lowercase token set for a host's OS by joining the name, service pack and
	 * architecture, replacing symbols with spaces, appending equivalent spellings, and splitting
	 * on spaces. For example, Windows Server 2008 R2 Enterprise with Service Pack 1 and x64 gains
	 * EE, Release 2, 64-bit x86_64, ServicePack 1 and SP1. The result is windows, server, 2008,
	 * r2, enterprise, service, pack, 1, x64, ee, release, 2, 64-bit, x86_64, servicepack and sp1.
	 * A blank OS gives an empty set.
	 */
	public static Set<String> normalizeHostOSWithOtherDetails(String hostOS, String hostOSServicePack, String hostOSArchitecture) {
		Set<String> hostOSSet = new HashSet<String>();
		if (StringUtils.isBlank(hostOS))
			return hostOSSet;
		
		// The service pack is dropped for names containing Red Hat or RHEL, and the architecture
		// is dropped for names containing vmware, in any case.
		if (StringUtils.isBlank(hostOSServicePack) || StringUtils.containsIgnoreCase(hostOS.trim(), "Red Hat") 
																						|| StringUtils.containsIgnoreCase(hostOS.trim(), "RHEL"))
		{	
			hostOSServicePack = "";
		}
		if (StringUtils.isBlank(hostOSArchitecture) || StringUtils.containsIgnoreCase(hostOS, "vmware"))
		{	
			hostOSArchitecture = "";
		}
		
		hostOS = hostOS + " " + hostOSServicePack + " " + hostOSArchitecture;
				
		// Symbol characters, (R), line breaks, commas and parentheses become spaces. containsAny
		// does the same clean-up on IMT text, so both sides split alike.
		hostOS = hostOS.replaceAll("\u00ae", " ");
		hostOS = hostOS.replaceAll("\u00a9", " ");
		hostOS = hostOS.replaceAll("\\(R\\)", " ");
		hostOS = hostOS.replaceAll("\\r|\\n|,|\\)|\\(", " ");
		hostOS = hostOS.replaceAll(",", " ");
		hostOS = hostOS.trim();

		// Only the first matching edition rule applies, adding the other spelling so either form
		// in the IMT text can match.
		if (StringUtils.containsIgnoreCase(hostOS, "Windows"))
		{
			if (StringUtils.containsIgnoreCase(hostOS, "Enterprise"))
				hostOS = hostOS + " EE";
			else if (StringUtils.containsIgnoreCase(hostOS, "EE"))
				hostOS = hostOS + " Enterprise";
			else if (StringUtils.containsIgnoreCase(hostOS, "Datacenter"))
				hostOS = hostOS + " DCE";
			else if (StringUtils.containsIgnoreCase(hostOS, "DCE"))
				hostOS = hostOS + " Datacenter";					
			else if (StringUtils.containsIgnoreCase(hostOS, "Standard"))
				hostOS = hostOS + " SE";
			else if (StringUtils.containsIgnoreCase(hostOS, "SE"))
				hostOS = hostOS + " Standard";
		}
		
		if (StringUtils.containsIgnoreCase(hostOS, "R2"))
			hostOS = hostOS + " Release 2";
		else if (StringUtils.containsIgnoreCase(hostOS, "Release 2"))
			hostOS = hostOS + " R2";

		// Only the first matching architecture spelling applies, adding the others in its group;
		// 64-bit forms are checked before 32-bit ones, so x86_64 never falls through to the x86
		// rule.
		if (StringUtils.containsIgnoreCase(hostOS, "64-bit"))
			hostOS = hostOS + " x64 x86_64";
		else if (StringUtils.containsIgnoreCase(hostOS, "x86_64"))
			hostOS = hostOS + " x64 64-bit";
		else if (StringUtils.containsIgnoreCase(hostOS, "x64"))
			hostOS = hostOS + " 64-bit x86_64";
		else if (StringUtils.containsIgnoreCase(hostOS, "32-bit"))
			hostOS = hostOS + " x86 x86_32";					
		else if (StringUtils.containsIgnoreCase(hostOS, "x86_32"))
			hostOS = hostOS + " x86 32-bit";
		else if (StringUtils.containsIgnoreCase(hostOS, "x86"))
			hostOS = hostOS + " 32-bit x86_32";
		else if (StringUtils.containsIgnoreCase(hostOS, "i686"))
			hostOS = hostOS + " x86 32-bit x86_32";

		// Each of the two service pack groups adds the spellings it lacks, so SP1, ServicePack 1
		// and Service Pack 1 match one another.
		if (StringUtils.containsIgnoreCase(hostOS, "ServicePack 1"))
			hostOS = hostOS + " SP1 Service Pack 1";					
		else if (StringUtils.containsIgnoreCase(hostOS, "SP1"))
			hostOS = hostOS + " ServicePack 1 Service Pack 1";
		else if (StringUtils.containsIgnoreCase(hostOS, "Service Pack 1"))
			hostOS = hostOS + " ServicePack 1 SP1";
		
		if (StringUtils.containsIgnoreCase(hostOS, "ServicePack 2"))
			hostOS = hostOS + " SP2 Service Pack 2";					
		else if (StringUtils.containsIgnoreCase(hostOS, "SP2"))
			hostOS = hostOS + " ServicePack 2 Service Pack 2";
		else if (StringUtils.containsIgnoreCase(hostOS, "Service Pack 2"))
			hostOS = hostOS + " ServicePack 2 SP2";
		
		// RHEL and the full Red Hat name each add the other, and both add KVM.
		if (StringUtils.containsIgnoreCase(hostOS, "RHEL"))
			hostOS = hostOS + " Red Hat Enterprise Linux KVM";
		else if (StringUtils.containsIgnoreCase(hostOS, "Red Hat Enterprise Linux"))
			hostOS = hostOS + " RHEL KVM";

		 String[] hostOSSplit =  hostOS.trim().split(" ");
		 for (String os : hostOSSplit)
		 {
			 if (!os.trim().equals(""))
			 {
				 // .0 is removed from each token, so 6.0 becomes 6. containsAny does the same, so
				 // version numbers compare alike.
				 os = os.replaceAll("\\.0", "");
				 hostOSSet.add(os.trim().toLowerCase());
			 }
		 }
		 
		 return hostOSSet;
	}
	
	/**
	 * Splits the IMT cell on semicolons and turns each part into a lowercase token set, using the
	 * same clean-up and .0 removal as normalizeHostOSWithOtherDetails. It returns true as soon as
	 * all of one part's tokens are in any one host set; extra host tokens do not matter. For
	 * example, Windows Server 2008 R2 EE SP1; Red Hat Enterprise Linux 6.0 matches the Windows set
	 * from the earlier example through its first part. A blank part yields an empty token set,
	 * which every host set contains.
	 */
	public static boolean containsAny(String IMTContent, Set<Set<String>> hostOSSets) {

		IMTContent = IMTContent.replaceAll("\u00ae", " ");
		IMTContent = IMTContent.replaceAll("\u00a9", " ");
		IMTContent = IMTContent.replaceAll("\\(R\\)", " ");
		IMTContent = IMTContent.replaceAll("\\r|\\n|,|\\)|\\(", " ");
		IMTContent = IMTContent.replaceAll(",", " ");
		
		String[] IMTContentSplit = IMTContent.trim().split(";");
		for (String imt : IMTContentSplit)
		{
			Set<String> imtSet = new HashSet<String>();
			if (!StringUtils.isBlank(imt))
			{
				String[] IMTContentSpl = imt.trim().split(" ");
				if (( IMTContentSpl != null ) && ( IMTContentSpl.length > 0 ))
				{
					for (String content : IMTContentSpl)
					{
						if (!content.trim().equals(""))
						{
							content = content.replaceAll("\\.0", "");
							imtSet.add(content.trim().toLowerCase());
						}
					}
				}
			}
			
			for (Set<String> hostOSSet : hostOSSets)
				if (hostOSSet.containsAll(imtSet))
				{
					imtSet = null;
					return true;
				}
			
			imtSet = null;			 
		}
		return false;
	}

	/**
	 * Examines the input sheet to see if it is a valid IMT SAN worksheet, i.e.
	 * its header row holds exactly the expected string columns.
	 * 
	 * @param sheet
	 *            - SAN sheet from the IMT data
	 * 
	 * @return true if the sheet has the expected header - false otherwise
	 */
	public boolean isValidSheet(HSSFSheet sheet) {

		boolean retVal = false;

		// Row 0 is the header; IMTAssess reads data only from row 1 on.
		HSSFRow header = sheet.getRow(0);

		if (header == null) {
			logger.debug("Invalid header in sheet : " + sheet.getSheetName());
			return false;
		}

		// The physical cell count must equal the number of IMTSANSheet constants, so a header with
		// extra or missing cells is rejected before any names are read.
		if (header.getPhysicalNumberOfCells() != IMTAssessment.validIMTSANSheetHeader.size()) {
			logger.debug("Invalid number of columns in sheet : " + sheet.getSheetName());
			return false;
		}

		EnumSet<IMTConstants.IMTSANSheet> sheetHeader = EnumSet.noneOf(IMTConstants.IMTSANSheet.class);

		for (Iterator<Cell> cellIterator = header.cellIterator(); cellIterator.hasNext();) {
			Cell cell = cellIterator.next();

			// Every header cell must be text that IMTSANSheet.getType recognises as a column name.
			if (cell.getCellType() != Cell.CELL_TYPE_STRING) {
				logger.debug("Invalid cell type : '" + cell.getCellType() + "' in sheet : " + sheet.getSheetName());
				return false;
			}

			IMTConstants.IMTSANSheet headerColumn = IMTConstants.IMTSANSheet.getType(cell.getStringCellValue());

			if (headerColumn == null) {
				logger.debug("Invalid cell content : '" + cell.getStringCellValue() + "' for sheet : "
						+ sheet.getSheetName());
				return false;
			} else {
				sheetHeader.add(headerColumn);
			}
		}

		// Both sets must be equal. With N constants, a header of N cells in which one name repeats
		// gives only N-1 distinct columns and fails here.
		if (sheetHeader.containsAll(validIMTSANSheetHeader) && IMTAssessment.validIMTSANSheetHeader.containsAll(sheetHeader))
			retVal = true;
		else
			logger.debug("Not all required fields are present in the sheet " + sheet.getSheetName());

		return retVal;
	}
}
