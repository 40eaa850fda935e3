/*
 * Answers a qtree listing from the first collected document only. Without a volume in the request,
 * the whole recorded qtrees element is returned. With a volume, each qtree-info of that volume is
 * copied into a new qtrees element. When nothing is found, a recorded failure's reason and errno
 * are replayed; otherwise the answer is failed with errno 13040.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QtreeListReassemble extends BaseReassembler {
	
	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		Node ret=null;
		try {
			// TODO: Add wildcard handling instead of simple literal handling		
			// Lookup the Key in the request message
		String zapiRequestVolumeName = (String) this.xpath.evaluate(
								"/netapp/qtree-list/volume", zapiRequestCmdNode,
								XPathConstants.STRING);
		if (zapiRequestVolumeName.isEmpty() ) {
			// REPLAY: No Volume Name given, return all, but still with good/bad deatils
			Node all = (Node) this.xpath.evaluate("/collected_data/results/qtrees", localCollectedDataDoc, XPathConstants.NODE);
			// A missing qtrees element is reported as a failure, not as an empty list.
			if (all != null) {
				setResultsElem(true);
				Node imported = resultsDoc.importNode(all, true);
				resultsElement.appendChild(imported);
			} else {
				String errStatus = (String)this.xpath.evaluate("/collected_data/results/@status", localCollectedDataDoc, XPathConstants.STRING);
				// Only a recorded status of failed is replayed; any other status, or none, gets
				// the fixed reason and errno 13040.
				if (errStatus.equals("failed")) {
					String reason = (String) this.xpath.evaluate("/collected_data/results/@reason", localCollectedDataDoc, XPathConstants.STRING);
					String errno = (String) this.xpath.evaluate("/collected_data/results/@errno", localCollectedDataDoc, XPathConstants.STRING);
					setResultsElem(false,reason,errno);
				} else {
					setResultsElem(false,
						"ZAPIREPLAY: Failed to find qtree in local file",
						"13040");
				}
				logger.warn("REAS: Failed to find qtree in local file.");
			}
		} else {
			// REPLAY: Volume Name given, check the collected file for a match
			//   Then assemble a message based on results
			NodeList qtreeInfoList = 
					(NodeList) this.xpath.evaluate(
				String.format("/collected_data/results/qtrees/qtree-info[volume=%s]",xpathLiteral(zapiRequestVolumeName)), localCollectedDataDoc, XPathConstants.NODESET);

			if (qtreeInfoList.getLength() > 0) {
				
				setResultsElem(true);
				Element qtrees = resultsDoc.createElement("qtrees");
				this.resultsElement.appendChild(qtrees);
				for(int i = 0; i < qtreeInfoList.getLength(); i++) {
					Node imported = resultsDoc.importNode(qtreeInfoList.item(i), true );
					qtrees.appendChild(imported);
				}
				
			} else {
				// Same failure handling as the branch without a volume.
				String errStatus = (String)this.xpath.evaluate("/collected_data/results/@status", localCollectedDataDoc, XPathConstants.STRING);
				if (errStatus.equals("failed")) {
					// copy error message over 
					String reason = (String) this.xpath.evaluate("/collected_data/results/@reason", localCollectedDataDoc, XPathConstants.STRING);
					String errno = (String) this.xpath.evaluate("/collected_data/results/@errno", localCollectedDataDoc, XPathConstants.STRING);
					setResultsElem(false,reason,errno);
				} else {
					// No match
					setResultsElem(false,
						"ZAPIREPLAY: Failed to find qtree in local file",
						"13040");

				}
				logger.warn("REAS: Failed to find qtree in local file."
				);
			}
		}
		} catch (Exception e) {
			// An exception leaves the status as last set; the results element is returned either
			// way.
			e.printStackTrace();
		}
		ret=this.resultsElement;
		return (ret);
	}

	/**
	 * Quotes a value for XPath as the base class helper does.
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
