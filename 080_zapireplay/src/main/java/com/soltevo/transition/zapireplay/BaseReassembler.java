/*
 * Turns stored per-controller collected data into a response under a "results" element. A caller
 * must first call setDefaults, which supplies the document builder and logger and creates a fresh
 * results document whose status starts as failed. It must then call setLocalNodes, which copies
 * each command's collected_data into its own standalone document. Subclasses then implement
 * reassemble. setInventoryStatus copies a stored failure onto the response. reassembleWithKeys
 * filters stored records by a key read from the request, searching the documents in order and
 * stopping at the first one that yields matches. All lookups share one XPath object, so the most
 * recently bound variable resolver applies to every later evaluation.
 */
package com.soltevo.transition.zapireplay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.slf4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class consists of the XPath and data node methods used to reassemble responses based on the incoming command.
 *
 */
abstract class BaseReassembler {

	/**
	 * Shared by setDefaults and setLocalNodes, which reset it before each new document is created.
	 */
	private DocumentBuilder db;
	protected Logger logger;
	
	/**
	 * One XPath per instance; bindRequestKey and subclasses replace its variable resolver, so a
	 * query that uses variables must run after its resolver is set.
	 */
	protected XPath xpath = XPathFactory.newInstance().newXPath();
			
	/**
	 * One document per command-details node that imported without error, kept in input order.
	 */
	protected List<Document> localCollectedDataDocList;
	
	/**
	 * The first entry of the list; it is used for the inventory status check and for unfiltered
	 * lookups.
	 */
	protected Document localCollectedDataDoc;
	
	protected Document resultsDoc;
	/**
	 * Root of the response; setResultsElem writes the status, errno and reason attributes onto it.
	 */
	protected Element resultsElement;

	public void setDefaults(DocumentBuilder dbIN, Logger loggerIn) {
        this.db = dbIN;
        this.logger = loggerIn;
		
        // Returns the builder to its configured state before it creates the new results document.
        this.db.reset();
        logger.debug("BaseReassembler::setDefaults()");

        this.resultsDoc = db.newDocument();
        resultsDoc.setXmlStandalone(true);
        this.resultsElement = this.resultsDoc.createElement("results");
        // The response starts as failed with no reason, so anything returned before a lookup
        // completes reports failure.
        setResultsElem(false);
	}

	public void setLocalNodes(List<Node> localCommandDetailsNodes) throws Exception {
		localCollectedDataDocList = new ArrayList<Document>();
		for(Node n : localCommandDetailsNodes) {
			Node collectedDataNode = ZapiReplayServer.getNamedChild(n, "collected_data");
			try {
				db.reset();
				Document collectedDoc = db.newDocument();
				Node imported = collectedDoc.importNode(collectedDataNode, true);
				collectedDoc.appendChild(imported);
				localCollectedDataDocList.add(collectedDoc);
			} catch( Exception e) {
				String nodeStr = ZapiReplayServer.nodeToString(n);
				// Only the first 80 characters of the node text are logged: a 200-character string
				// logs characters 0 to 79, and a shorter one is logged whole.
				logger.error(String.format("Failed importing node: %s. Exception: ", nodeStr.substring(0, Math.min(80, nodeStr.length()))), e);
				// not fatal. continue.
			}
		}
		if(localCollectedDataDocList.size()>0){
			localCollectedDataDoc = localCollectedDataDocList.get(0);
		}
	}

	/**
	 * Builds the response for the given request command from the collected data.
	 *
	 * @param zapiRequestCmdNode the incoming request command
	 * @return the reassembled response node
	 */
	abstract Node reassemble(Node zapiRequestCmdNode);

	protected void setResultsElem(boolean status) {
		this.setResultsElem(status, "", "");
	}
	protected void setResultsElem(boolean status, String reason) {
		this.setResultsElem(status, reason, "");
	}
	/**
	 * A null reason or errno counts as empty. errno is written only on failure, and reason is
	 * written in either case when non-empty. Attributes set by an earlier call stay in place
	 * unless they are overwritten.
	 */
	protected void setResultsElem(boolean status, String reason, String errno) {
		if(reason == null){
			reason = "";
		}
		if(errno == null){
			errno = "";
		}
		
		if(status){
			resultsElement.setAttribute("status", "passed");
		} else {    
			resultsElement.setAttribute("status", "failed");
			if(!errno.isEmpty()){
				resultsElement.setAttribute("errno", errno);    
			}
		}       
		if(!reason.isEmpty()){
			resultsElement.setAttribute("reason", reason);          
		}
	}

	/**
	 * requestKeyName is an XPath read from the request as a string. inventoryKeyName is a format
	 * pattern with one %s placeholder for that key. The method always returns resultsElement; an
	 * exception is logged and whatever has been built so far is returned.
	 */
	public Node reassembleWithKeys(Node zapiRequestCmdNode, String requestKeyName, String topElement, String inventoryKeyName){
		
		try {
			if(!setInventoryStatus()){
				return resultsElement;
			}
			
			// Evaluates to an empty string when the path matches nothing in the request.
			String zapiRequestKeyContents = (String)xpath.evaluate(requestKeyName, zapiRequestCmdNode, XPathConstants.STRING);
			// if query key not found, no filter is in use. 
			if(!zapiRequestKeyContents.isEmpty()){ 
				NodeList foundElemList = null;
				bindRequestKey(zapiRequestKeyContents);
				// With "//vol[name='%s']", the quotes are stripped to give "//vol[name=%s]", which
				// becomes "//vol[name=$requestKey]". The key is therefore passed as a variable,
				// and quotes in its value cannot change the expression.
				String keyExpression = String.format(inventoryKeyName.replace("'%s'", "%s").replace("\"%s\"", "%s"), "$requestKey");
				// Matches from different documents are not merged; the first document with any
				// match wins.
				for(Document localDoc : localCollectedDataDocList){
					foundElemList = (NodeList) xpath.evaluate(keyExpression, 
							localDoc, XPathConstants.NODESET);
					if(foundElemList.getLength() > 0){
						break;
					}
				}
				// An empty topElement puts the matches directly under results.
				Element recreatedTop = resultsElement;
				if (!topElement.isEmpty()){
					recreatedTop = this.resultsDoc.createElement(topElement);
					this.resultsElement.appendChild(recreatedTop);
				}
				// Both branches mark the response passed, so a key with no matches yields an empty
				// passed response.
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
			} else {
				// filter not in use, return the whole top element
				Node allElements = (Node) xpath.evaluate(String.format("//%s", topElement), localCollectedDataDoc, XPathConstants.NODE);
				setResultsElem(true);
				Node imported = this.resultsDoc.importNode(allElements, true);
				this.resultsElement.appendChild(imported);
			}
		} catch (Exception e) {
			logger.error("Unhandled exception: ", e);
		}

		return resultsElement;
	}

	/**
	 * The resolver answers only $requestKey; any other variable resolves to null.
	 */
	private void bindRequestKey(final String value) {
		xpath.setXPathVariableResolver(new XPathVariableResolver() {
			@Override
			public Object resolveVariable(QName variableName) {
				return "requestKey".equals(variableName.getLocalPart()) ? value : null;
			}
		});
	}


	/**
	 * Reads status, errno and reason from the first collected document's results element. It
	 * returns true only for "passed". Any other value, including the empty string from a missing
	 * attribute, is copied onto the response as a failure. On an exception it logs and returns
	 * false, leaving the response status unchanged.
	 */
	protected boolean setInventoryStatus() {
		boolean bRet = false;
		String reason = null;
		String errno = null;
		String status = null;
		
		try {
			status = (String)xpath.evaluate("collected_data/results/@status", localCollectedDataDoc, XPathConstants.STRING);
			errno = (String)xpath.evaluate("collected_data/results/@errno", localCollectedDataDoc, XPathConstants.STRING);
			reason = (String)xpath.evaluate("collected_data/results/@reason", localCollectedDataDoc, XPathConstants.STRING);
			if(status != null){
				if(status.equals("passed")){
					bRet = true;    
				} else {
					setResultsElem(false, reason, errno);
				}
			}
		} catch (Exception e) {
			logger.error("Unhandled exception, checkInventoryStatus(): ", e);
		}
		return bRet;
	}

}
