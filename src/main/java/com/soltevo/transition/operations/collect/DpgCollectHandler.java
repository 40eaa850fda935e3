/*
 * Collects 7-Mode SnapMirror schedule, throttle and alternate IP data for a secondary transition
 * session and saves it through the DpgCtaJson record. execute first walks the volume map. For each
 * destination volume whose 7-Mode source was provided, it fetches the SnapMirror schedule, or else
 * the sync schedule, and stores it in the collect record under the 7-Mode volume name. It then
 * parses the snapmirror config file on vfiler0 and passes this handler to a config-file operation.
 * Each outcome becomes a result entry built from the DPG message map parsed at construction, and
 * sessions of any other type only trigger the two saves.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorSyncScheduleInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.SecondaryRequiredOriginPrimaryInfo;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.FileNotFoundException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class DpgCollectHandler.
 * 
 */
public class DpgCollectHandler extends AbstractOp {

  /** The cta json. */
  private final DpgCtaJson ctaJson;

  /**
   * Consulted per destination volume to decide whether its 7-Mode source was provided. It is built
   * with this handler and the COMPLETE operation, and collectScheduleThrottle re-initialises it
   * before each volume.
   */
  private final SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo =
      new SecondaryRequiredOriginPrimaryInfo(this, TransitionOperation.COMPLETE);

  /** The Constant LOGGER. */
  private static final Logger LOGGER = LoggerFactory.getLogger(DpgCollectHandler.class);

  /** The dpg operational message map. */
  private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

  /**
   * Instantiates a new dpg collect handler.
   * 
   * @throws TransitionSessionException
   * @throws CredentialBankException
   *         the cred exception
   * @throws TransitionOperationException
   * @throws ZapiExecutionException
   * @throws JobManagerException
   * @throws TransitionMessagesException
   */
  public DpgCollectHandler(TransitionOperationsInfoCache operationsInfoCache)
      throws TransitionSessionException, CredentialBankException, TransitionOperationException,
      ZapiExecutionException, JobManagerException, TransitionMessagesException {
    // Must run first, because the session info cache used on the next line comes from the base
    // class.
    super(operationsInfoCache);
    this.ctaJson = new DpgCtaJson(getSessionInfoCache());
    // Later lookups use keys such as "schedule.seven.to.seven", "throttle.seven.to.seven",
    // "collect.alternate.ip" and "collect.data.from.config.file", and expect each of them to be
    // present in this map.
    dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG)
        .getOperationalMessageObject();
  }

  /**
   * Collects the schedule, throttle and alternate IP information and saves the collected data.
   * 
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws ZapiExecutionException
   */
  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException, ZapiExecutionException, JobManagerException,
      TransitionMessagesException {
    // Schedules are collected before the config file is processed, and both run before the saves,
    // so that the saved records contain everything gathered in this run.
    collectScheduleThrottle();
    collectAlternateIpForSecondary();
    ctaJson.saveCollectPojo();
    // Both records are saved on every call, even when the session is not secondary and nothing was
    // collected.
    ctaJson.saveSevenToCRelationsPojo();
  }

  /**
   * Returns at once unless the session type is SECONDARY. It never lets a parse or collection
   * failure escape: each failure becomes a result entry, so execute still reaches the saves.
   */
  private void collectAlternateIpForSecondary() throws TransitionSessionException,
      ZapiExecutionException, CredentialBankException, TransitionOperationException {

    // Check that this is a secondary session or not
    if (getType() != TransitionSessionType.SECONDARY) {
      return;
    }

    try {
      // The file is read through the generic 7-Mode operations, always for vfiler0, and the parser
      // is cast to the SnapMirror config parser that this file type is expected to return.
      SnapmirrorConfFileParser configFileParser = (SnapmirrorConfFileParser) ConfigFileParserFactory
          .readAndParseFile(ConfigFileType.ETC_SNAPMIRROR_CONF, getOnTapGeneric7ModeOps(),
              "vfiler0");
      // A file that parses as invalid is skipped without any result entry.
      if (configFileParser.isValid()) {
        IConfigFileOperations fileOperations =
            ConfigFileOperationsFactory.getFileOperationsInstance(configFileParser);
        // Passing this handler lets the file operation work with the handler's state and add its
        // own result entries.
        fileOperations.collectData(this);
      }
    } catch (FileNotFoundException fileNotFoundException) {
      // A missing file is reported as a failure to collect from the config file, with the file
      // path filling both the description and the message placeholders.
      this.addResultEntry(dpgOperationalMessageMap.get("collect.data.from.config.file")
          .getResultEntry("failure")
          .withDescriptionOptions(ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath())
          .withMessageOptions(ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath()));
    } catch (Exception exception) {
      // Any other exception is logged with its stack trace and reported as an alternate IP
      // collection failure that carries the exception message.
      LOGGER.error(exception.getMessage(), exception);
      this.addResultEntry(dpgOperationalMessageMap.get("collect.alternate.ip").getResultEntry(
          "failure").withMessageOptions(exception.getMessage()));
    }
  }


  /**
   * Sets the alternate IP.
   * 
   * @param sourceAddr1
   *        the source addr1
   * @param sourceAddr2
   *        the source addr2
   */
  private void addAlternateIp(String sourceAddr1, String sourceAddr2) {
    if (getSevenModePrimaryStorageInfoMap().containsKey(sourceAddr1)) {
      getSevenModePrimaryStorageInfoMap().get(sourceAddr1)
          .setMultipathingIpaddress(sourceAddr2);
    } else if (getSevenModePrimaryStorageInfoMap().containsKey(sourceAddr2)) {
      getSevenModePrimaryStorageInfoMap().get(sourceAddr2)
          .setMultipathingIpaddress(sourceAddr1);
    }
  }


  /**
   * Collect schedule and throttle.
   * 
   * @throws TransitionSessionException
   * @throws CredentialBankException
   *         the cred exception
   * @throws TransitionOperationException
   * @throws ZapiExecutionException
   * @throws JobManagerException
   * @throws TransitionMessagesException
   */
  private void collectScheduleThrottle() throws TransitionSessionException,
      CredentialBankException, TransitionOperationException, ZapiExecutionException,
      JobManagerException, TransitionMessagesException {
    // The keys of the volume map are 7-Mode volume names, and they are passed on as destination
    // volumes.
    for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
      String vol7Mode = entry.getKey();
      // Only SECONDARY sessions do any work here; every other type leaves the loop without
      // collecting.
      switch (getType()) {
        case SECONDARY:
          secondaryRequiredOriginPrimaryInfo.init();
          collectSevenToSevenScheduleThrottle(vol7Mode);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Collect seven to seven schedule throttle.
   * 
   * @param destVol7Mode
   *        the destination 7-Mode volume
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws CredentialBankException
   */
  private void collectSevenToSevenScheduleThrottle(String destVol7Mode)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException {

    // Skip volumes whose 7-Mode source is not provided
    if (!secondaryRequiredOriginPrimaryInfo.isSevenModeSourceProvided(destVol7Mode)) {
      return;
    }

    // The 7-Mode location is formed as "system:volume", so system "filerB" and volume "vol1" give
    // "filerB:vol1".
    String destinationLocation = getStorageSystemName7Mode() + ":" + destVol7Mode;
    try {
      // A null result means no regular schedule was found, and control moves to the sync-schedule
      // fallback below.
      SnapmirrorScheduleInfo snapmirrorScheduleInfo =
          this.getOnTapDpg7ModeOps().fetchSnapmirrorSchedule(destinationLocation);

      SnapmirrorSyncScheduleInfo scheduleInfo = null;

      if (snapmirrorScheduleInfo != null) {
        // Accept the schedule only when its destination matches this destination location or
        // the filer host name
        if (snapmirrorScheduleInfo.getSnapmirrorError() == null
            && (destinationLocation.equals(snapmirrorScheduleInfo.getDestinationLocation())
            || getFilerInfo().getHostName()
            .equals(snapmirrorScheduleInfo.getDestinationLocation()))) {
          // Schedule and throttle are both reported as successful because one fetched record
          // carries both. It is stored under the destination volume name.
          addResultEntry(dpgOperationalMessageMap.get("schedule.seven.to.seven")
              .getResultEntry("success").withDescriptionOptions(destinationLocation)
              .withMessageOptions(destinationLocation));
          addResultEntry(dpgOperationalMessageMap.get("throttle.seven.to.seven")
              .getResultEntry("success").withDescriptionOptions(destinationLocation)
              .withMessageOptions(destinationLocation));
          ctaJson.getCollectPojo().getSevenToSevenModeScheduleMap().put(destVol7Mode,
              snapmirrorScheduleInfo);
        } else if (snapmirrorScheduleInfo.getSnapmirrorError() != null) {
          // The reason and errno are joined as "<reason>. Errno: <errno>", so reason "busy" with
          // errno 5 gives "busy. Errno: 5".
          addResultEntry(dpgOperationalMessageMap
              .get("schedule.seven.to.seven")
              .getResultEntry("failure")
              .withDescriptionOptions(destinationLocation)
              .withMessageOptions(
                  destinationLocation,
                  snapmirrorScheduleInfo.getSnapmirrorError().getReason() + ". Errno: "
                      + snapmirrorScheduleInfo.getSnapmirrorError().getErrno()));
          addResultEntry(dpgOperationalMessageMap
              .get("throttle.seven.to.seven")
              .getResultEntry("failure")
              .withDescriptionOptions(destinationLocation)
              .withMessageOptions(
                  destinationLocation,
                  snapmirrorScheduleInfo.getSnapmirrorError().getReason() + ". Errno: "
                      + snapmirrorScheduleInfo.getSnapmirrorError().getErrno()));
        }
      } else {
        // Snapmirror schedule might not be available for sync relationship. So lets try to fetch
        // sync schedule.
        scheduleInfo = this.getOnTapDpg7ModeOps().fetchSnapmirrorSyncSchedule(destinationLocation);
        // Still could not get schedule information
        if (scheduleInfo == null) {
          // Add messages.
          addResultEntry(dpgOperationalMessageMap
              .get("schedule.seven.to.seven")
              .getResultEntry("snapmirror.relationship.not.available")
              .withDescriptionOptions(destinationLocation).withMessageOptions(destinationLocation));
          // Both schedule and throttle are reported as having no relationship when neither the
          // regular nor the sync schedule exists.
          addResultEntry(dpgOperationalMessageMap
              .get("throttle.seven.to.seven")
              .getResultEntry("snapmirror.relationship.not.available")
              .withDescriptionOptions(destinationLocation).withMessageOptions(destinationLocation));
        } else if (scheduleInfo.getSnapmirrorError() == null) {
          // In Case of sync relationship, set the schedule to 5 mins and keep going.
          SnapmirrorScheduleInfo fiveMinSchedule = new SnapmirrorScheduleInfo();
          // A sync schedule that carries an error falls through both branches, so nothing is
          // stored or reported for it.
          fiveMinSchedule.setSourceLocation(scheduleInfo.getSourceLocation());
          fiveMinSchedule.setDestinationLocation(scheduleInfo.getDestinationLocation());
          fiveMinSchedule.setDaysOfMonth("*");
          fiveMinSchedule.setDaysOfWeek("*");
          fiveMinSchedule.setHours("*");
          // In cron-style fields "0-55/5" means every fifth minute from 0 to 55, which gives 12
          // runs per hour, every hour of every day.
          fiveMinSchedule.setMinutes("0-55/5");
          ctaJson.getCollectPojo().getSevenToSevenModeScheduleMap().put(destVol7Mode,
              fiveMinSchedule);
        }
      }
    } catch (ZapiExecutionException e) {
      // A ZAPI failure is reported for both schedule and throttle with the exception message, and
      // the loop in collectScheduleThrottle goes on to the next volume.
      addResultEntry(dpgOperationalMessageMap
          .get("schedule.seven.to.seven")
          .getResultEntry("failure")
          .withDescriptionOptions(destinationLocation)
          .withMessageOptions(destinationLocation, e.getMessage()));
      addResultEntry(dpgOperationalMessageMap
          .get("throttle.seven.to.seven")
          .getResultEntry("failure")
          .withDescriptionOptions(destinationLocation)
          .withMessageOptions(destinationLocation, e.getMessage()));
    }
  }

  /**
   * Gets the cta json.
   * 
   * @return the ctaJson
   */
  public DpgCtaJson getCtaJson() {
    // Returns the same record that execute saves, so data collected through this handler ends up
    // in those saves.
    return ctaJson;
  }
}
