/*
 * Builds a lookup from each maintenance-mode result type to the ResultEntry defined in the
 * CFT_MAINTENANCE_MODE JSON messages, and wraps the string-keyed ResultContainer methods with
 * enum-typed ones. Each constant pairs a message key for a halt, disk-reservation, mailbox or
 * disk-ownership step with a result key. The constructor resolves all non-DEFAULT constants,
 * checking the operational-message map before the option-precheck map, and stores each entry under
 * the dotted name. Setters then attach corrective-action arguments to certain failure and
 * connection-exception entries and return the container for chaining.
 */
package com.soltevo.transition.operations.result.container.generated;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.operations.result.container.ResultContainer;

import java.util.List;
import java.util.Map;

/**
 * Result Container class to provide easier interaction with Transition CLI messages defined in JSON for the cft maintenance mode operation.
 *
 */
public class CftMaintenanceModeResultContainer extends ResultContainer {

  /**
   * Field used for JSON message lookup for cft maintenance mode operation.
   */
  public enum ResultType {
    MM_HALT_AND_BOOT_IN_MM_SUCCESS("mm.halt.and.boot.in.mm", "success"),
    MM_HALT_AND_BOOT_IN_MM_FAILURE("mm.halt.and.boot.in.mm", "failure"),
    MM_FINAL_HALT_SUCCESS( "mm.final.halt",  "success"),
    MM_FINAL_HALT_FAILURE("mm.final.halt", "failure"),
    MM_RELEASE_DISK_RESERVATIONS_SUCCESS("mm.release.disk.reservations", "success"),
    /**
     * The disk and mailbox steps keep a command failure apart from a connection exception, so each
     * outcome has its own entry and its own message text.
     */
    MM_RELEASE_DISK_RESERVATIONS_COMMAND_FAILURE("mm.release.disk.reservations", "command.failure"),
    MM_RELEASE_DISK_RESERVATIONS_CONNECTION_EXCEPTION("mm.release.disk.reservations", "connection.exception"),
    MM_DESTROY_MAIL_BOXES_SUCCESS("mm.destroy.mail.boxes", "success"),
    MM_DESTROY_MAIL_BOXES_COMMAND_FAILURE("mm.destroy.mail.boxes", "command.failure"),
    MM_DESTROY_MAIL_BOXES_CONNECTION_EXCEPTION("mm.destroy.mail.boxes", "connection.exception"),
    MM_REMOVE_DISK_OWNERSHIPS_SUCCESS("mm.remove.disk.ownerships", "success"),
    MM_REMOVE_DISK_OWNERSHIPS_COMMAND_FAILURE("mm.remove.disk.ownerships", "command.failure"),
    MM_REMOVE_DISK_OWNERSHIPS_CONNECTION_EXCEPTION("mm.remove.disk.ownerships", "connection.exception"),
    /**
     * DEFAULT has empty keys and is skipped by the constructor, so nothing is stored for it;
     * getResultTypes returns it.
     */
    DEFAULT("", "");

    private final String msgKey;
    private final String resultKey;
    /**
     * Field we're using as key in HashMap (<msgKey>.<resultKey>)
     */
    private final String name;

    /**
     * The key is joined with a dot; for example, mm.final.halt plus success gives
     * mm.final.halt.success.
     */
    ResultType(String msgKey, String resultKey) {
      this.msgKey = msgKey;
      this.resultKey = resultKey;
      name = msgKey + "." + resultKey;
    }

    public String getMsgKey() {
      return msgKey;
    }

    public String getResultKey() {
      return resultKey;
    }

    public String getName() {
      return name;
    }
  }

  /**
   * Every non-DEFAULT type gets its entry here before the constructor returns, and the migration
   * type is passed to each getResultEntry lookup.
   */
  public CftMaintenanceModeResultContainer(MigrationType migrationType) throws TransitionMessagesException {
    super();
    Map<String, OperationalMessageInfo> operationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_MAINTENANCE_MODE).getOperationalMessageObject();
    // The same file is parsed a second time, this time to obtain the option-precheck messages.
    Map<String, OptionsPrecheckInfo> optionsMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_MAINTENANCE_MODE).getOptionPrecheckObject();
    for (ResultType resultType : ResultType.values()) {
      if (resultType != ResultType.DEFAULT) {
        // A key found in the operational map is resolved only from it. If a key is missing from
        // both maps, the options lookup returns null and construction fails with a
        // NullPointerException.
        if (operationalMessageMap.get(resultType.msgKey) == null) { // If optionMessage object
          getMapResultTypeToResultEntry().put(resultType.name,
                  optionsMessageMap.get(resultType.msgKey).getResultEntry(resultType.resultKey, migrationType));
        } else {
          getMapResultTypeToResultEntry().put(resultType.name,
                  operationalMessageMap.get(resultType.msgKey).getResultEntry(resultType.resultKey, migrationType));
        }
      }
    }
  }

  /**
   * Delegates to the inherited string overload with the joined name, so enum and string callers
   * share the same entries.
   */
  public boolean contains(ResultType resultType) {
    return contains(resultType.name);
  }

  public ResultEntry getResultEntry(ResultType resultType) {
    return getResultEntry(resultType.name);
  }

  /**
   * Calls acknowledge before adding, and both calls use the same name.
   */
  public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
    acknowledge(resultType.name, acknowledged);
    return addResultEntry(resultType.name);
  }

  public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
    acknowledge(resultType.name, acknowledged);
    return addResultEntry(resultType.name, acr);
  }

  public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
    acknowledge(resultType.name, acknowledged);
    return addResultEntry(resultType.name, acrList);
  }

  /**
   * Adds the entry without touching acknowledgement.
   */
  public ResultEntry addResultEntry(ResultType resultType) {
    return addResultEntry(resultType.name);
  }

  public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
    return addResultEntry(resultType.name, acr);
  }

  public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
    return addResultEntry(resultType.name, acrList);
  }

  /**
   * Always returns DEFAULT, which has no stored entry.
   */
  public ResultType getResultTypes() {
    return ResultType.DEFAULT;
  }

  /**
   * Passes a one-element corrective-action array to the stored halt-and-boot failure entry,
   * ignores what withCorrectiveActionOptions returns, and returns this container so calls can be
   * chained.
   */
  public CftMaintenanceModeResultContainer setMmHaltAndBootInMmFailureCorrectiveActionOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.MM_HALT_AND_BOOT_IN_MM_FAILURE.getName()).withCorrectiveActionOptions(new Object[] {option1});
    return this;
  }

  public CftMaintenanceModeResultContainer setMmFinalHaltFailureCorrectiveActionOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.MM_FINAL_HALT_FAILURE.getName()).withCorrectiveActionOptions(new Object[] {option1});
    return this;
  }

  /**
   * The connection-exception setters follow the same pattern; this class sets only
   * corrective-action arguments and has no message-option setters.
   */
  public CftMaintenanceModeResultContainer setMmReleaseDiskReservationsConnectionExceptionCorrectiveActionOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.MM_RELEASE_DISK_RESERVATIONS_CONNECTION_EXCEPTION.getName())
            .withCorrectiveActionOptions(new Object[] {option1});
    return this;
  }

  public CftMaintenanceModeResultContainer setMmDestroyMailBoxesConnectionExceptionCorrectiveActionOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.MM_DESTROY_MAIL_BOXES_CONNECTION_EXCEPTION.getName())
            .withCorrectiveActionOptions(new Object[] {option1});
    return this;
  }

  public CftMaintenanceModeResultContainer setMmRemoveDiskOwnershipsConnectionExceptionCorrectiveActionOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.MM_REMOVE_DISK_OWNERSHIPS_CONNECTION_EXCEPTION.getName())
            .withCorrectiveActionOptions(new Object[] {option1});
    return this;
  }
}
