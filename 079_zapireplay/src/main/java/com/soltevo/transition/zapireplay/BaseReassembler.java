/*
 * Base for the reassemblers that answer a replayed request from XML collected earlier. setDefaults
 * must run first: it stores the DocumentBuilder and logger and starts a fresh results document
 * with a results element marked failed. setLocalNodes then copies each inventory node's
 * collected_data child into its own document. A subclass's reassemble queries those documents with
 * the shared XPath, imports what it finds into resultsDoc under resultsElement, and sets the
 * status through setResultsElem; reassembleWithKeys is the keyed lookup several subclasses
 * delegate to.
 */
package com.soltevo.transition.zapireplay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

abstract class BaseReassembler {
    private DocumentBuilder db;
    
    protected XPath xpath = XPathFactory.newInstance().newXPath();
	protected Logger logger;
	protected Element resultsElement;
	protected Document resultsDoc;
	/**
	 * Set to the first document of localCollectedDataDocList; when no node imports it keeps its
	 * earlier value.
	 */
	protected Document localCollectedDataDoc;
	protected List <Document> localCollectedDataDocList;
	
    public void setDefaults(DocumentBuilder dbIN, Logger log) {
    	db = dbIN;
    	logger = log;
        db.reset();
    	logger.debug("BaseReassembler::setDefaults()");
    	this.resultsDoc = db.newDocument();
    	this.resultsDoc.setXmlStandalone(true);
    	this.resultsElement = resultsDoc.createElement("results");
    	// A reassembler that finds nothing and sets no status still answers failed.
    	setResultsElem(false);
    }
    
        /**
         * Uses db and logger, so it needs setDefaults first. Each collected_data copy becomes the
         * root of a new document, which is why subclasses can query /collected_data/.... A node
         * that fails to import is logged with at most 80 characters and skipped, so the list can
         * be shorter than the input.
         */
        public void setLocalNodes(List <Node> localCommandDetailsNodes) throws Exception {
        	localCollectedDataDocList = new ArrayList<>();
        	for (Node n : localCommandDetailsNodes) {
        		Node collectedDataNode = ZapiReplayServer.getNamedChild(n, "collected_data");
        		try {
               	db.reset(); 
        		Document collectedDoc = db.newDocument();
                Node imported = collectedDoc.importNode(collectedDataNode, true);
                collectedDoc.appendChild(imported);
                localCollectedDataDocList.add(collectedDoc);
        		} catch (Exception e) {
        		String nodeStr = ZapiReplayServer.nodeToString(n);
            	logger.error(String.format("Failed importing node: %s. Exception: "
            			,nodeStr.substring(0, Math.min(80, nodeStr.length()))
            			), e);
        		}
        	}
        	if (localCollectedDataDocList.size() > 0) {
        		this.localCollectedDataDoc = localCollectedDataDocList.get(0);
        	}

        }
	
    abstract Node reassemble(Node zapiRequestCmdNode);
    

    protected void setResultsElem(boolean status) {
    	setResultsElem(status, "","");
    }
    
    protected void setResultsElem(boolean status, String reason) {
    	setResultsElem(status, reason, "");
    }
    /**
     * Attributes are only set, never removed, so one set by an earlier call stays. errno is
     * written only on failure; reason is written for either status when not empty.
     */
    protected void setResultsElem(boolean status, String reason, String errno) {
    	if (status == true) {
    		resultsElement.setAttribute("status", "passed");
    	} else {
    		resultsElement.setAttribute("status", "failed");
    	if (!errno.isEmpty()) {
    		resultsElement.setAttribute("errno", errno);
    	} }
    	if (!reason.isEmpty()) {
    		resultsElement.setAttribute("reason", reason);
    	}    
    }
    
	public Node reassembleWithKeys(Node zapiRequestCmdNode, String requestKeyName, String topElement, String inventoryKeyName) {
		try {
		String zapiRequestKeyContents = (String) this.xpath.evaluate(requestKeyName, zapiRequestCmdNode, XPathConstants.STRING);
		if (zapiRequestKeyContents.isEmpty()) {
			//REPLAY: No Key requested, return all elements
			Node allElements = (Node) this.xpath.evaluate(String.format("//%s", topElement), localCollectedDataDoc, XPathConstants.NODE);
			setResultsElem(true);
			Node imported = resultsDoc.importNode(allElements, true);
			resultsElement.appendChild(imported);
		} else {
			//REPLY: Keys requested, return matching elements
			NodeList foundElemList = (NodeList) this.xpath.evaluate(String.format(inventoryKeyName.replace("'%s'", "%s"), xpathLiteral(zapiRequestKeyContents)), localCollectedDataDoc,
					XPathConstants.NODESET);
			// Added even when nothing matches, so an unmatched key answers passed with an empty
			// top element.
			Element recreatedTop = resultsDoc.createElement(topElement);
			this.resultsElement.appendChild(recreatedTop);
			if (foundElemList.getLength() > 0) {
				//REPLY: process keys, building a this.resultsElement
				for (int i = 0; i < foundElemList.getLength(); i++) {
					Node localNode = foundElemList.item(i);
					Node imported = resultsDoc.importNode(localNode, true);
					recreatedTop.appendChild(imported);
				}
				setResultsElem(true);
			} else {
				setResultsElem(true);
			}
		}
		} catch (Exception e) {
			// The results element is returned as it stands, keeping the status last set.
			this.logger.error("Unhandled exception: ", e);
			
		}
		return (this.resultsElement);
	}

	/**
	 * XPath 1.0 literals cannot escape quotes, so this uses single quotes, else double quotes,
	 * else concat of the pieces between single quotes: a'b"c gives concat('a', "'", 'b"c').
	 */
	private static String xpathLiteral(String s) {
		if (!s.contains("'")) {
			return "'" + s + "'";
		}
		if (!s.contains("\"")) {
			return "\"" + s + "\"";
		}
		StringBuilder sb = new StringBuilder("concat(");
		String[] parts = s.split("'", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(", \"'\", ");
			}
			sb.append("'").append(parts[i]).append("'");
		}
		return sb.append(")").toString();
	}
}
