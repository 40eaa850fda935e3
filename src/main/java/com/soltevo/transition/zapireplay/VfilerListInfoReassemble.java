/*
 * Reassembles a vfiler list-info reply from the local inventory once the recorded status check
 * passes. It returns either the single vfiler-info entry named in the request, wrapped in a new
 * vfilers element, or a copy of the whole recorded vfilers element. The inherited results element
 * is filled in and returned on every path.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VfilerListInfoReassemble extends BaseReassembler
{
    @Override
    public Node reassemble(Node zapiRequestCmdNode)
    {
        // This runs outside the try block; on failure, results already carry the recorded reason
        // and errno.
        if (!setInventoryStatus()) return resultsElement;

        try
        {
            XPath xpath = XPathFactory.newInstance().newXPath();
            // //vfiler matches anywhere in the request, and its string value is empty when it is
            // absent, which selects the all-vfilers branch.
            String zapiRequestVfilerName
                    = (String) xpath.evaluate("//vfiler", zapiRequestCmdNode, XPathConstants.STRING);

            // A vfiler name in the request? Then return only that vfiler:
            if (!zapiRequestVfilerName.isEmpty())
            {
                NodeList localVfilerInfoList
                        = (NodeList) xpath.evaluate("//vfiler-info", localCollectedDataDoc, XPathConstants.NODESET);
                Node found = null;
                // Linear scan in which the first vfiler-info whose name child equals the request
                // exactly, case included, wins; later duplicates are ignored.
                for (int i = 0; i < localVfilerInfoList.getLength(); i++)
                {
                    Node localVfilerInfoNode = localVfilerInfoList.item(i);
                    String localVfilerInfoNodeName = (String) xpath.evaluate("name", localVfilerInfoNode, XPathConstants.STRING);
                    if (localVfilerInfoNodeName.equals(zapiRequestVfilerName))
                    {
                        found = localVfilerInfoNode;
                        break;
                    }
                }

                if (found != null)
                {
                    setResultsElem(true);
                    Element vfilers = resultsDoc.createElement("vfilers");
                    resultsElement.appendChild(vfilers);
                    Node imported = resultsDoc.importNode(found, true);
                    vfilers.appendChild(imported);
                    logger.debug("REAS: found and reassembled detailed reply:" + ZapiReplayServer.nodeToString(resultsElement));
                }
                else
                {
                    // A name with no match reports failed with this reason and no errno.
                    setResultsElem(false, "ZAPIREPLAY: Failed to find vfiler in local file");
                }

            }
            else
            {
                // return the structure for all vfilers as is:
                Node vfilers = (Node) xpath.evaluate("/collected_data/results/vfilers", localCollectedDataDoc, XPathConstants.NODE);
                setResultsElem(true);
                // A missing vfilers element still reports passed, with an empty results element.
                if (vfilers != null)
                {
                    Node imported = resultsDoc.importNode(vfilers, true);
                    resultsElement.appendChild(imported);
                }
            }
        }
        catch (Exception e)
        {
            logger.error("Failed at vfilerListInfoReassemble():" + e.getMessage());
            e.printStackTrace();
        }

        return resultsElement;
    }
}
