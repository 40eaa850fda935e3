/*
 * Answers a snapshot-list-info request using a key taken from the request's target-name or volume.
 * It gathers the snapshot-info entries from the stored response that follows a stored request
 * whose volume or target-name equals that key, and returns them inside a snapshots element under
 * results. Without a key, it copies the first snapshots element of the first collected document. A
 * stored failure status is returned before any lookup.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class returns the list of nodes that match a query returning a list of nodes back
 *  in response to a query for a single record.
 *
 */
public class SnapshotListInfoReassemble extends BaseReassembler {

	/**
	 * The union's string value comes from its first node in document order, so a request holding
	 * both elements uses whichever comes first.
	 */
	private static final String REQUEST_KEY_NAME = "//target-name | //volume";
	/**
	 * $key is compared with both children, so a stored request keyed by either field matches.
	 */
	private static final String INVENTORY_KEY_NAME = "//collected_data/snapshot-list-info[volume=$key or target-name=$key]/following-sibling::results[1]/snapshots/snapshot-info";
	private static final String TOP_ELEMENT = "snapshots";
	
	@Override
	Node reassemble(Node zapiRequestCmdNode) {
		
		try {
			if(!setInventoryStatus()){
				return resultsElement;
			}
			final String zapiRequestKeyContents = (String)xpath.evaluate(REQUEST_KEY_NAME, zapiRequestCmdNode, XPathConstants.STRING);
			// if query key not found, no filter is in use. 
			if(!zapiRequestKeyContents.isEmpty()){ 
				xpath.setXPathVariableResolver(new XPathVariableResolver() {
					@Override
					public Object resolveVariable(QName variableName) {
						return "key".equals(variableName.getLocalPart()) ? zapiRequestKeyContents : null;
					}
				});
				final String xPath = INVENTORY_KEY_NAME;
				NodeList foundElemList = null;
				for( Document d : localCollectedDataDocList) {
					foundElemList = (NodeList) xpath.evaluate(xPath, d, XPathConstants.NODESET);
					if(foundElemList.getLength()>0){
						break;
					}
				}
				// The snapshots element is added even when nothing matches, so no match yields a
				// passed response with an empty snapshots element.
				Element recreatedTop = resultsDoc.createElement(TOP_ELEMENT);
				resultsElement.appendChild(recreatedTop);
				
				if(foundElemList != null && foundElemList.getLength()>0) {
					for(int i=0; i<foundElemList.getLength();i++){
						Node localNode = foundElemList.item(i);
						Node imported = resultsDoc.importNode(localNode, true);
						recreatedTop.appendChild(imported);
					}
					setResultsElem(true);
				} else {
					setResultsElem(true);
				}
			} else {
				// filter not in use, return the whole snapshots element
				Node allElements = (Node) xpath.evaluate(String.format("//%s", TOP_ELEMENT), localCollectedDataDoc, XPathConstants.NODE);
				setResultsElem(true);
				Node imported = resultsDoc.importNode(allElements, true);
				resultsElement.appendChild(imported);
			}
		} catch (Exception e) {
			logger.error("Unhandled exception: ", e);
		}

		return resultsElement;
    }
}
