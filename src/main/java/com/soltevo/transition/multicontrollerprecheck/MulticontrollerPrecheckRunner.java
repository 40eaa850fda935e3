/*
 * Carries the arguments for one assessment run and passes them to a MulticontrollerPrecheckHandler
 * when run on its own thread. setArgs must be called before run. getReportLinks is then polled
 * from another thread and returns the handler's links, or reports once a failure that run caught.
 */
package com.soltevo.transition.multicontrollerprecheck;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class wrapping MulticontrollerPrecheckHandler.
 * 
 */
public class MulticontrollerPrecheckRunner implements Runnable {
    private List<String> targetsToCollect;
    private List<String> targetsToReplay;
    private List<String> targetsToCreateFCZonePlan;
    private String inventoryXMLFile;
    private String targetCdotVersion;
    private String userSpecifiedPrefix;
    private static final String FC_ZONE_PLAN = "FC zone plan";
    private static final Logger logger = LoggerFactory.getLogger(MulticontrollerPrecheckRunner.class);
    /**
     * A single handler per runner, so getReportLinks reads links from the same handler that did
     * the work.
     */
    private MulticontrollerPrecheckHandler mpHandler = new MulticontrollerPrecheckHandler();
    /**
     * Written by the run thread and kept until the next getReportLinks call reports it.
     */
    private Exception reportGenerationException;
    /**
     * Main method for running the Multicontroller Precheck process
     */
    @Override
    public void run() {
        try {
            // Reset at the start so a failure from an earlier run is not reported against this
            // one.
            reportGenerationException = null;
            // Inside the try, so if setArgs was not called the resulting null pointer exception is
            // caught and stored like any other failure.
            logger.info("Starting multicontoller precheck handler, targets to collect: "
                    + targetsToCollect.toString()
                    + ", targets to replay:" + targetsToReplay.toString());
            mpHandler.handleAPTGuiRequest(targetsToCollect, targetCdotVersion, targetsToReplay, targetsToCreateFCZonePlan,
                    inventoryXMLFile, userSpecifiedPrefix);
        } catch (Exception e) {
            logger.error("Unhandled exception in multicontroller precheck handler: ", e);
            reportGenerationException = e;
        }
        logger.info("Done with multicontroller precheck handler.");
    }
    /**
     * @param targetsToCollectIN
     * @param targetCdotVersion
     * @param targetsToReplayIN
     * @param targetsToCreateFCZonePlan
     * @param inventoryXMLFileIN
     * @param userSpecifiedPrefix
     */
    public void setArgs(List<String> targetsToCollectIN, String targetCdotVersion,
            List<String> targetsToReplayIN, List<String> targetsToCreateFCZonePlan,
            String inventoryXMLFileIN, String userSpecifiedPrefix) {
        // The collect and replay lists are copied, so later changes by the caller do not affect
        // the run; the FC zone list is kept by reference and may be null.
        targetsToCollect = new ArrayList<String>(targetsToCollectIN);
        targetsToReplay = new ArrayList<String>(targetsToReplayIN);
        inventoryXMLFile = inventoryXMLFileIN;
        this.targetCdotVersion = targetCdotVersion;
        this.targetsToCreateFCZonePlan =targetsToCreateFCZonePlan;
        this.userSpecifiedPrefix = userSpecifiedPrefix;
    }
    /**
     * Same as above, without an FC zone plan.
     */
    public void setArgs(List<String> targetsToCollectIN, String targetCdotVersion,
            List<String> targetsToReplayIN, String inventoryXMLFileIN, String userSpecifiedPrefix) {
        // Passes null for the FC zone plan targets.
        setArgs(targetsToCollectIN, targetCdotVersion, targetsToReplayIN, null, inventoryXMLFileIN, userSpecifiedPrefix);
    }
    /**
     * @return List<String>
     * @throws Exception
     */
    public List<String> getReportLinks() throws Exception {
        // Cleared before throwing, so a failure is reported once and the next poll reads the
        // handler's links; the cause appears only in the log, not in the new exception.
        if (null != reportGenerationException) {
            reportGenerationException = null;
            throw new Exception(String.format("Report generation failed."));
        }
        List<String> retList = mpHandler.getReportLinks();
       return retList;
    }
}
