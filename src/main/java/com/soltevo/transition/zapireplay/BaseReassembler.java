/*
 * Builds a ZAPI reply element from locally collected inventory data. setDefaults must run first:
 * it resets the shared DocumentBuilder and creates a fresh results document, with a results
 * element marked failed. setLocalNodes then copies each command's collected_data subtree into its
 * own document and makes the first one the source that the queries here read. Subclasses implement
 * reassemble. reassembleWithKeys is a generic form that first checks the recorded status through
 * setInventoryStatus, then copies either a whole top element or only the entries matching a
 * request key into the results element, which it returns.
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

abstract class BaseReassembler
{
    protected XPath xpath = XPathFactory.newInstance().newXPath();
    private DocumentBuilder db;
    /**
     * Owns every node appended to resultsElement, so nodes from other documents must be imported
     * into it first.
     */
    protected Document resultsDoc;
    /**
     * Created in setDefaults but never appended to resultsDoc, so callers get it as a detached
     * element whose status, errno and reason attributes summarize the reply.
     */
    protected Element resultsElement;
    /**
     * Holds one document per command details node, in input order; the reassembly methods only
     * query the first, kept in localCollectedDataDoc.
     */
    protected List<Document> localCollectedDataDocList;
    protected Document localCollectedDataDoc;
    protected Logger logger;

    public void setDefaults(DocumentBuilder dbIN, Logger log)
    {
        this.db = dbIN;
        this.logger = log;
        this.db.reset();

        logger.debug("BaseReassembler::setDefaults()");
        // Prep results XML structure:
        this.resultsDoc = this.db.newDocument();
        this.resultsDoc.setXmlStandalone(true);
        this.resultsElement = this.resultsDoc.createElement("results");
        // Starts as failed, so a reply that is never filled in still reports failure.
        setResultsElem(false);
    }

    public void setLocalNodes(List<Node> localCommandDetailsNodes) throws Exception
    {
        // Replaced on every call, so documents from an earlier call are dropped.
        this.localCollectedDataDocList = new ArrayList<Document>();

        for(Node n : localCommandDetailsNodes)
        {
            Node collectedDataNode = ZapiReplayServer.getNamedChild(n,
                    "collected_data");
            try
            {
                db.reset();
                Document collectedDoc = db.newDocument();
                Node imported = collectedDoc.importNode(collectedDataNode, true);
                collectedDoc.appendChild(imported);

                localCollectedDataDocList.add(collectedDoc);
            }
            catch(Exception e)
            {
                // A node that cannot be copied is logged with its text cut to at most 80
                // characters and then skipped, so the list may be shorter than the input.
                String nodeText = ZapiReplayServer.nodeToString(n);
                logger.error(String.format("Failed importing node: %s. Exception: ",
                        nodeText.substring(0, Math.min(80, nodeText.length()))), e);
            }
        }

        // With no usable nodes, localCollectedDataDoc keeps whatever it held before, which is null
        // on a fresh instance.
        if(this.localCollectedDataDocList.size() > 0)
        {
            this.localCollectedDataDoc = this.localCollectedDataDocList.get(0);
        }
    }

    abstract Node reassemble(Node zapiRequestCmdNode);

    protected void setResultsElem(boolean status)
    {
        setResultsElem(status, "", "");
    }

    protected void setResultsElem(boolean status, String reason)
    {
        setResultsElem(status, reason, "");
    }

    /**
     * A null reason or errno counts as empty. errno is written only on failure, and reason only
     * when it is non-empty. Attributes from an earlier call stay unless overwritten, so an errno
     * set on failure survives a later call that sets passed.
     */
    protected void setResultsElem(boolean status, String reason, String errno)
    {
        if (reason == null) reason = "";
        if (errno == null) errno = "";

        if (status)
        {
            resultsElement.setAttribute("status", "passed");
        }
        else
        {
            resultsElement.setAttribute("status", "failed");
            if (!errno.isEmpty())
            {
                resultsElement.setAttribute("errno", errno);
            }
        }

        if (!reason.isEmpty())
        {
            resultsElement.setAttribute("reason", reason);
        }
    }

    public Node reassembleWithKeys(Node zapiRequestCmdNode,
                                   String requestKeyName,
                                   String topElement,
                                   String inventoryKeyName
    )
    {
        try
        {
            // Initial sanity check:
            if (!setInventoryStatus()) return resultsElement;

            // See if the cmd has a key in it:
            String zapiRequestKeyContents = (String) xpath.evaluate(requestKeyName, zapiRequestCmdNode, XPathConstants.STRING);

            // With no key, the first topElement found anywhere in the local document is copied
            // whole under results.
            if (zapiRequestKeyContents.isEmpty())
            {
                Node allElements
                        = (Node) xpath.evaluate(String.format("//%s", topElement), localCollectedDataDoc, XPathConstants.NODE);

                setResultsElem(true);
                Node imported = resultsDoc.importNode(allElements, true);
                resultsElement.appendChild(imported);
            }
            else
            {
                final String keyValue = zapiRequestKeyContents;
                XPath keyXpath = XPathFactory.newInstance().newXPath();
                // The key value is bound to the $key variable instead of being pasted into the
                // expression, so quotes or brackets in it cannot change the query.
                keyXpath.setXPathVariableResolver(new XPathVariableResolver()
                {
                    @Override
                    public Object resolveVariable(QName variableName)
                    {
                        return "key".equals(variableName.getLocalPart()) ? keyValue : null;
                    }
                });
                NodeList foundElemList
                        = (NodeList) keyXpath.evaluate(keyQuery(inventoryKeyName), localCollectedDataDoc, XPathConstants.NODESET);

                // An empty topElement puts the matches straight under results.
                Element recreatedTop = resultsElement;
                if (!topElement.isEmpty())
                {
                    recreatedTop = resultsDoc.createElement(topElement);
                    resultsElement.appendChild(recreatedTop);
                }
                // Even with no matches the reply is passed, leaving the recreated top element
                // empty, or results bare when topElement is empty.
                if (foundElemList.getLength() > 0)
                {
                    for (int i = 0; i < foundElemList.getLength(); i++)
                    {
                        Node localNode = foundElemList.item(i);
                        Node imported = resultsDoc.importNode(localNode, true);
                        recreatedTop.appendChild(imported);
                    }

                    setResultsElem(true);
                }
                else
                {
                    setResultsElem(true);
                }
            }

        }
        catch (Exception e)
        {
            // After an exception, results keep whatever status and children were set before it.
            logger.error("Unhandled exception: ", e);
        }
        return resultsElement;
    }

    /**
     * Turns a String.format template into an expression that reads $key. The template is filled
     * with a marker character. A marker wrapped in single or double quotes is replaced, quotes
     * included, by $key, and any bare marker is replaced by $key. Example:
     * //volume-info[name='%s'] becomes //volume-info[name=$key].
     */
    private static String keyQuery(String template)
    {
        String marker = "\uFFFF";
        String expr = String.format(template, marker);
        return expr.replace("'" + marker + "'", "$key")
                .replace("\"" + marker + "\"", "$key")
                .replace(marker, "$key");
    }

    /**
     * Reads status, errno and reason from collected_data/results in the local document. Only a
     * status of passed returns true. Any other value, including the empty string produced by a
     * missing attribute, marks results failed with the recorded reason and errno. An exception is
     * logged and returns false without touching results.
     */
    protected boolean setInventoryStatus()
    {
        boolean bRet = false;
        String reason = null;
        String errno = null;
        String status = null;

        try
        {
            status
                    = (String) xpath.evaluate("collected_data/results/@status", localCollectedDataDoc, XPathConstants.STRING);
            errno
                    = (String) xpath.evaluate("collected_data/results/@errno", localCollectedDataDoc, XPathConstants.STRING);
            reason
                    = (String) xpath.evaluate("collected_data/results/@reason", localCollectedDataDoc, XPathConstants.STRING);

            if (status != null)
            {
                if (status.equals("passed"))
                {
                    bRet = true;
                }
                else
                {
                    setResultsElem(false, reason, errno);
                }
            }
        }
        catch (Exception e)
        {
            logger.error("Unhandled exception, checkInventoryStatus(): ", e);
        }

        return bRet;
    }
}
