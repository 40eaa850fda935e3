/*
 * Answers a lun-get-attribute request by finding a stored entry with the same path and name and
 * returning the results element that follows it, searching the collected documents in order. When
 * nothing matches, the shared results element is marked failed with error 13115 and a message
 * naming the attribute.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Class returns the matched lun-get-attribute node for the request 
 *
 */
public class LunGetAttributeReassemble extends BaseReassembler {

	@Override
	Node reassemble(Node zapiRequestCmdNode) {

		Node ret = resultsElement;
		
		try {
			// Takes the first path and name elements anywhere in the request; a missing one gives
			// an empty string.
			final String reqPath = xpath.evaluate("//path", zapiRequestCmdNode);
			final String reqName = xpath.evaluate("//name", zapiRequestCmdNode);
			
			xpath.setXPathVariableResolver(new XPathVariableResolver() {
				@Override
				public Object resolveVariable(QName variableName) {
					if ("path".equals(variableName.getLocalPart())) {
						return reqPath;
					}
					if ("name".equals(variableName.getLocalPart())) {
						return reqName;
					}
					return null;
				}
			});
			// results[1] picks the nearest results sibling after the match, pairing each stored
			// request with its own response.
			String keyStr = "/collected_data/lun-get-attribute[path=$path and name=$name]";
			keyStr += "/following-sibling::results[1]";
			Node found = null;
			for(Document localDoc : localCollectedDataDocList){
				found = (Node) xpath.evaluate(keyStr, localDoc, XPathConstants.NODE);
				if ( found != null ) {
					// Returns a copy of the stored results rather than the shared resultsElement,
					// so the stored status is passed through as-is.
					ret = resultsDoc.importNode(found, true);
					break;
				}
			}
			
			// found is also null when there are no collected documents.
			if( found == null ) {
				String msg = String.format("Unable to retrieve attribute: %s", reqName);
				String err = "13115";
				logger.warn("LunGetAttributeReassemble reassembly failed to find object: " + reqPath);
				setResultsElem(false, msg, err);
			}
			
		} catch (Exception e){
			logger.error("Unhandled exception at LunGetAttributeReassemble", e);
		}
		
		return ret;
    }

}
