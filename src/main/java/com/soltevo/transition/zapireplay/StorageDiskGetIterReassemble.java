/*
 * Returns every storage-disk-info entry from the first collected document that has any, wrapped in
 * attributes-list next to a num-records count, under results marked passed. The request itself is
 * not inspected. A stored failure status is returned before any lookup.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class returns the list of nodes for storage-disk-get-iter calls 
 *
 */
public class StorageDiskGetIterReassemble extends BaseReassembler {

	/**
	 * The leading // gathers entries under every results element of a document, not just one.
	 */
	private static final String INVENTORY_KEY_NAME = "//results/attributes-list/storage-disk-info";
	private static final String TOP_ELEMENT = "attributes-list";
	
	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		
		try{
			if( !setInventoryStatus() ) {
				return resultsElement;
			}
			
			NodeList foundElemList = null;
			for(Document localDoc : localCollectedDataDocList){
				foundElemList = (NodeList) xpath.evaluate(INVENTORY_KEY_NAME, localDoc, XPathConstants.NODESET);
				if(foundElemList.getLength() > 0) {
					break;
				}
			}
			Element recreatedTop = this.resultsDoc.createElement(TOP_ELEMENT);
			this.resultsElement.appendChild(recreatedTop);


			// num-records equals the number of copied entries; for example, three entries give
			// "3". It is appended after attributes-list.
			int numRecords = foundElemList.getLength();
			Element numRecordsElem = this.resultsDoc.createElement("num-records");
			numRecordsElem.setTextContent(Integer.toString(numRecords)); 
			resultsElement.appendChild(numRecordsElem);
			
			if(foundElemList.getLength()>0) {
				for(int i=0; i<foundElemList.getLength();i++){
					Node localNode = foundElemList.item(i);
					Node imported = resultsDoc.importNode(localNode, true);
					recreatedTop.appendChild(imported);
				}
				setResultsElem(true);
			} else {
				setResultsElem(true);
			}
		
		} catch(Exception e){
			logger.error("Unhandled exception: ", e);
		}
		
		return resultsElement;
    }

}
