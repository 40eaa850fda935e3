package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VfilerListInfoReassemble extends BaseReassembler {

	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		try {
			XPath xpath2 = XPathFactory.newInstance().newXPath();
			// TODO: Add wildcard handling instead of simple literal handling

			// Lookup Vfiler Name whose VFiler info is being requested
			String zapiRequestVfilerName = (String) xpath2.evaluate(
					"//vfiler", zapiRequestCmdNode, XPathConstants.STRING);
			// Names are compared as exact, case-sensitive strings, and the first vfiler-info with
			// that name is used.
			if (!zapiRequestVfilerName.isEmpty()) {
				// look for the vfiler by name in the collected data.  If it exists return it
				// if it does not exist, return a failed response
				NodeList localVfilerInfoList = (NodeList) xpath2.evaluate(
						"//vfiler-info", localCollectedDataDoc, XPathConstants.NODESET);
				
			     Node found = null;
		     for (int i = 0; i < localVfilerInfoList.getLength(); i++) {
		    	 Node localVfilerInfoNode = localVfilerInfoList.item(i);
		    	 String localVfilerInfoNodeName = (String) xpath2.evaluate("name", localVfilerInfoNode, XPathConstants.STRING);
		    	 if (localVfilerInfoNodeName.equals(zapiRequestVfilerName)) {
		    		 found = localVfilerInfoNode; 
		    		 break;
		    	 }
		     }
			   
				if (found != null) {
					setResultsElem(true);
					Element vfilers = resultsDoc.createElement("vfilers");
					resultsElement.appendChild(vfilers);
				    Node imported = resultsDoc.importNode(found, true);
				    vfilers.appendChild(imported);

					this.logger.debug ("REAS: found and reassembled detailed reply:" + ZapiReplayServer.nodeToString(this.resultsElement));
				} else {
					// No errno is set here, so the failure carries only a reason.
					setResultsElem(false, "ZAPIREPLAY: Failed to find vfiler in local file");
				}
			} else {
				//  Get Vfiler info is a simple pass thru
				Node vfilers = (Node) xpath2.evaluate("/collected_data/results/vfilers", localCollectedDataDoc, XPathConstants.NODE);
				setResultsElem(true);
				if ( vfilers != null) {
				Node imported = resultsDoc.importNode(vfilers, true);
				resultsElement.appendChild(imported);
				}
			}
		} catch (Exception e) {
			this.logger.error("Failed at vfilerListInfoReassemble():" + e.getMessage());
			e.printStackTrace();

		}
		return (this.resultsElement);
	}
}
