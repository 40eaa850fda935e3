/*
 * Starts one replay server per storage controller found in an inventory XML file. The constructor
 * configures a shared DocumentBuilder. serve parses the inventory through splitInventoryXML into
 * per-controller node lists, hands each list to a new ZapiReplayServer, opens its listening socket
 * and runs it on its own thread. It then returns the listening ports mapped to controller names.
 * terminate later closes every socket recorded in processMap, and main drives all of this from the
 * command line, waiting for Enter before terminating.
 */
package com.soltevo.transition.zapireplay;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ZapiReplay
{
    static final Logger logger = LoggerFactory.getLogger(ZapiReplay.class);
    private DocumentBuilder db;
    /**
     * Filled by serve and read by terminate; only the server objects are used, and the threads are
     * never joined or removed.
     */
    private Map<Thread, ZapiReplayServer> processMap = new HashMap<Thread, ZapiReplayServer>();

    /**
     * args[0] is the inventory file, and an optional args[1] lists controllers to serve, for
     * example filer1,filer2 giving two names; without it every controller is served.
     */
    public static void main(String[] args) {
        ZapiReplay zr = new ZapiReplay();

        try {
            List<String> controllerList = null;
            if (args.length > 1) {
                // Hackishly using CSV. Don't expect names with commas and spaces:
                controllerList = Arrays.asList(args[1].split(","));
            }
            zr.serve(args[0], controllerList);

            System.out.println("Press ENTER to terminate servers...");
            // Blocks until a byte arrives on standard input, while the server threads keep
            // running.
            System.in.read();

            System.out.println("Terminating servers...");
            zr.terminate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void terminate()
    {
        // A socket that fails to close is logged and the loop goes on with the rest.
        for(ZapiReplayServer zrServer : processMap.values())
        {
            ServerSocket s = zrServer.getServerSocket();
            try
            {
                s.close();
            }
            catch (IOException e)
            {
                logger.warn( "Failed closing server socket: ", e);
            }
        }
    }

    /**
     * Validation and DTD grammar loading are switched off, and external general and parameter
     * entities are disabled. Any configuration failure is only logged, which leaves db null for
     * later parsing.
     */
    public ZapiReplay()
    {
        try
        {
            // XML document builder:
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            dbf.setValidating(false);
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://xml.org/sax/features/namespaces", false);
            dbf.setFeature("http://xml.org/sax/features/validation", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Never resolve external entities:
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            this.db = dbf.newDocumentBuilder();
        }
        catch (Exception e)
        {
            logger.error("Failed during initialization.",e);
        }
    }

    /**
     * Parses the inventory and groups its ontap7 component_details by controller name. Each list
     * holds the controller's own entry plus every entry whose parent_component is that name,
     * copied into a fresh document per controller. A repeated component_name overwrites the
     * earlier map entry, and with no ontap7 entries the map is empty.
     */
    private Map<String, List<Node>> splitInventoryXML(String inventoryXmlFile) throws Exception
    {
        Map<String, List<Node>> retMap = new HashMap<String, List<Node>>();

        Document nsDoc = null;
        // Files ending in .gz are decompressed while parsing; anything else is read as UTF-8 text.
        if (inventoryXmlFile.endsWith(".gz"))
        {
            FileInputStream is = new FileInputStream(inventoryXmlFile);
            GZIPInputStream gzIs = new GZIPInputStream(is);
            nsDoc = db.parse(gzIs);
            gzIs.close();
            is.close();
        }
        else
        {
            InputStreamReader reader
                    = new InputStreamReader(new FileInputStream(inventoryXmlFile), "UTF-8");
            nsDoc = db.parse(new InputSource(reader));
        }

        // Going through components and taking only 7mode (for 7 mode controllers)
        XPath xpath = XPathFactory.newInstance().newXPath();
        NodeList storageControllerList
                = (NodeList) xpath.evaluate("/netapp/nsanity/component_details[component_type='ontap7']", nsDoc, XPathConstants.NODESET);
        if (storageControllerList.getLength() < 1)
        {
            logger.error("Local nSanity file contains no 7Mode controller data.");
        }
        else if (storageControllerList.getLength() >= 1)
        {
            // Split up controller data into individual docs:

            for (int i = 0; i < storageControllerList.getLength(); i++)
            {
                String name
                        = (String) xpath.evaluate("component_name", storageControllerList.item(i), XPathConstants.STRING);
                // First prep the xpath query, then get the actual XML node elements:
                String xpathQuery = String.format("/netapp/nsanity/component_details[component_name='%s']", name);
                // Example: for a controller named f1, the union selects component_name='f1'
                // together with every entry whose @parent_component is 'f1', giving the controller
                // and its vfilers.
                xpathQuery = xpathQuery + String.format("| /netapp/nsanity/component_details[@parent_component='%s']", name);
                NodeList controllerAndVfilerList
                        = (NodeList) xpath.evaluate(xpathQuery, nsDoc, XPathConstants.NODESET);
                logger.info(String.format("Found %d objects (controller+vfilers) for %s", controllerAndVfilerList.getLength(), name));


                // controller+vfilers in a new DOC
                Document collectedDoc = db.newDocument();
                collectedDoc.setXmlStandalone(true);
                ArrayList<Node> workList = new ArrayList<Node>();

                for (int n = 0; n < controllerAndVfilerList.getLength(); n++) {
                    Node work = controllerAndVfilerList.item(n);
                    // Imported copies belong to collectedDoc but are not appended to it; the list
                    // alone carries them to the server.
                    Node imported = collectedDoc.importNode(work, true);
                    workList.add(imported);
                }
                retMap.put(name, workList);
            }

        }

        return retMap;
    }

    /**
     * Main entry point for this package.
     *
     * @param inventoryXmlFile inventory XML file, optionally gzipped
     * @param controllerNames controllers to serve, or null for all
     * @return map of listening port to controller name
     * @throws Exception if a server fails to start listening
     */
    public Map<Integer, String> serve(String inventoryXmlFile, List<String> controllerNames) throws Exception
    {
        Map<Integer, String> portVsControllerNameMap = new HashMap<Integer, String>();
        logger.info("Parsing inventory XML file: " + inventoryXmlFile);
        // A missing file or a parse failure returns an empty map instead of throwing; only a
        // failure to start listening propagates.
        if (!new File(inventoryXmlFile).exists()) {
            logger.error("Inventory xml file does not exist. No zapireplay servers will be started. Continuing...");
            return portVsControllerNameMap;
        }

        Map<String, List<Node>> controllerMap = null;
        try {
            controllerMap = splitInventoryXML(inventoryXmlFile);
        } catch (Exception e) {
            logger.error("Failed parsing inventory XML file.", e);
            return portVsControllerNameMap;
        }
        logger.debug("Parsed controllers count: " + controllerMap.size());

        for (Map.Entry<String, List<Node>> e : controllerMap.entrySet())
        {
            // Names in controllerNames that match no controller in the inventory are skipped
            // without notice.
            if(controllerNames != null && !controllerNames.contains(e.getKey()))
            {
                continue;
            }

            ZapiReplayServer zrs = new ZapiReplayServer(e.getValue());
            ServerSocket sSock = zrs.listen(0);

            // The port is read back from the opened socket, so both the returned map and the
            // thread name show where each server actually listens.
            Integer port = sSock.getLocalPort();
            Thread zrThread = new Thread(zrs, "zapireplay_" + port);
            // Registered before the thread starts so that terminate can reach its socket.
            processMap.put(zrThread, zrs);
            logger.info("Starting thread: " + zrThread.toString());
            zrThread.start();

            portVsControllerNameMap.put(port, e.getKey());
        }

        logger.info("Done starting threads. Listening ports: " + portVsControllerNameMap.toString());

        return portVsControllerNameMap;
    }
}
