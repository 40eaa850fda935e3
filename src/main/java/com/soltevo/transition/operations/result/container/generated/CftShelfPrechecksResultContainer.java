/*
 * Builds a table from each shelf-precheck ResultType's joined name to a ResultEntry drawn from the
 * messages file selected by JsonMessagesFileTypes.CFT_SHELF_PRECHECKS, and exposes enum-typed
 * forms of the ResultContainer lookup and add methods. The constructor fills the inherited map
 * once, taking each constant's entry from the operational-message section when its msgKey is there
 * and from the option-precheck section otherwise. Afterwards callers pass constants, which are
 * reduced to their joined name before delegating; the acknowledged overloads set the flag before
 * adding.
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

public class CftShelfPrechecksResultContainer extends ResultContainer {

  /**
   * Every constant except DEFAULT gets one stored value, built for the given migrationType. A
   * parse failure surfaces as TransitionMessagesException before anything is stored.
   */
  public CftShelfPrechecksResultContainer(MigrationType migrationType)
      throws TransitionMessagesException {
    // Keyed by msgKey; for example, all SHELF_SUPPORT_IN_TARGET_* constants read the
    // "shelf.support.in.target" group.
    Map<String, OperationalMessageInfo> operationalMessageMap =
        JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_SHELF_PRECHECKS)
            .getOperationalMessageObject();
    Map<String, OptionsPrecheckInfo> optionsMessageMap =
        JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_SHELF_PRECHECKS)
            .getOptionPrecheckObject();

    for (ResultType resultType : ResultType.values()) {
      // DEFAULT has empty keys and is never stored.
      if (resultType == ResultType.DEFAULT) {
        continue;
      }
      // Keys without an operational message are taken from the option prechecks
      if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
        // If neither section holds the msgKey, the get below returns null and NullPointerException
        // is thrown. Each group used by the enum must therefore exist in one section.
        getMapResultTypeToResultEntry().put(resultType.getName(),
            optionsMessageMap.get(resultType.getMsgKey())
                .getResultEntry(resultType.getResultKey(), migrationType));
      } else {
        // Operational messages take precedence when a msgKey appears in both sections.
        getMapResultTypeToResultEntry().put(resultType.getName(),
            operationalMessageMap.get(resultType.getMsgKey())
                .getResultEntry(resultType.getResultKey(), migrationType));
      }
    }
  }


  /**
   * The joined msgKey and resultKey form the map key, so each pair must be unique across
   * constants.
   */
  public enum ResultType {
    
    TARGET_PORTS_AVAILABILITY_CHECK_NOT_ENOUGH_SAS_PORTS_AVAILABLE_IN_TARGET("target.ports.availability.check","not.enough.sas.ports.available.in.target"),
    TARGET_PORTS_AVAILABILITY_CHECK_NOT_ENOUGH_FC_PORTS_AVAILABLE_IN_TARGET("target.ports.availability.check","not.enough.fc.ports.available.in.target"),
    TARGET_PORTS_AVAILABILITY_CHECK_FAILED_TO_FETCH_PORT_INFO_FROM_SOURCE("target.ports.availability.check","failed.to.fetch.port.info.from.source"),
    TARGET_PORTS_AVAILABILITY_CHECK_FAILED_TO_FETCH_PORT_INFO_FROM_TARGET("target.ports.availability.check","failed.to.fetch.port.info.from.target"),
    SHELF_SUPPORT_IN_TARGET_UNSUPPORTED("shelf.support.in.target","unsupported"),
    SHELF_SUPPORT_IN_TARGET_ZAPI_EXECUTION_EXCEPTION("shelf.support.in.target","zapi.execution.exception"),
    SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_SHELF_MODEL_IN_TARGET_ONTAP_VERSION("shelf.support.in.target","unsupported.shelf.model.in.target.ontap.version"),
    SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_SHELF_MODEL_IOM3_IN_TARGET_ONTAP_VERSION("shelf.support.in.target","unsupported.shelf.model.iom3.in.target.ontap.version"),
    SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_DS4XXX_SHELF_TYPE_IN_TARGET_AFF_NODE_PLATFORM("shelf.support.in.target","unsupported.ds4xxx.shelf.type.in.target.aff.node.platform"),
    SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_SOURCE_SHELF_TYPE_IN_TARGET_NODE_PLATFORM("shelf.support.in.target","unsupported.source.shelf.type.in.target.node.platform"),
    SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_TARGET_SHELF_TYPE_IN_TARGET_NODE_PLATFORM("shelf.support.in.target","unsupported.target.shelf.type.in.target.node.platform"),
    SHELF_SUPPORT_IN_TARGET_SUPPORTED_BUT_REQUIRE_MINI_SAS_CABLES("shelf.support.in.target","supported.but.require.mini.sas.cables"),
    SHELF_SUPPORT_IN_TARGET_ZAPI_EXECUTION_EXCEPTION_FETCHING_SOURCE_INFO("shelf.support.in.target","zapi.execution.exception.fetching.source.info"),
    SHELF_SUPPORT_IN_TARGET_ZAPI_EXECUTION_EXCEPTION_FETCHING_TARGET_INFO("shelf.support.in.target","zapi.execution.exception.fetching.target.info"),
    SHELF_UNIQUE_ID_CHECK_DUPLICATE_ID_SAS("shelf.unique.id.check","duplicate.id.sas"),
    SHELF_UNIQUE_ID_CHECK_ZAPI_EXECUTION_EXCEPTION_7MODE("shelf.unique.id.check","zapi.execution.exception.7mode"),
    SHELF_UNIQUE_ID_CHECK_ZAPI_EXECUTION_EXCEPTION_CMODE("shelf.unique.id.check","zapi.execution.exception.Cmode"),
    SHELF_MULTIPATH_CHECK_NOT_MULTIPATH_IN_SOURCE("shelf.multipath.check","not.multipath.in.source"),
    SHELF_MULTIPATH_CHECK_NOT_MULTIPATH_IN_TARGET("shelf.multipath.check","not.multipath.in.target"),
    /**
     * The result key "zapi.execution.exception.source" also appears under storage.fault.check. The
     * joined names differ, for example "shelf.multipath.check.zapi.execution.exception.source" and
     * "storage.fault.check.zapi.execution.exception.source", so both are stored.
     */
    SHELF_MULTIPATH_CHECK_ZAPI_EXECUTION_EXCEPTION_SOURCE("shelf.multipath.check","zapi.execution.exception.source"),
    SHELF_MULTIPATH_CHECK_ZAPI_EXECUTION_EXCEPTION_TARGET("shelf.multipath.check","zapi.execution.exception.target"),
    STORAGE_FAULT_CHECK_ERROR_IN_SOURCE("storage.fault.check","error.in.source"),
    STORAGE_FAULT_CHECK_ERROR_IN_TARGET("storage.fault.check","error.in.target"),
    STORAGE_FAULT_CHECK_ZAPI_EXECUTION_EXCEPTION_SOURCE("storage.fault.check","zapi.execution.exception.source"),
    STORAGE_FAULT_CHECK_ZAPI_EXECUTION_EXCEPTION_TARGET("storage.fault.check","zapi.execution.exception.target"),DEFAULT("", "");

    private final String msgKey;
    private final String resultKey;
    private final String name;

    private ResultType(String msgKey, String resultKey) {
      this.msgKey = msgKey;
      this.resultKey = resultKey;
      // For example, ("storage.fault.check", "error.in.source") gives
      // "storage.fault.check.error.in.source".
      this.name = msgKey + "."+ resultKey ;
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
   * Each wrapper here turns the constant into its joined name and calls the inherited string-keyed
   * method with it.
   */
  public boolean contains(ResultType resultType) {
    return contains(resultType.getName());
  }

  public ResultEntry getResultEntry(ResultType resultType) {
    return getResultEntry(resultType.getName());
  }

  /**
   * The flag is applied under the same name before the entry is added.
   */
  public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
    acknowledge(resultType.getName(), acknowledged);
    return addResultEntry(resultType.getName());
  }

  public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr,
      boolean acknowledged) {
    acknowledge(resultType.getName(), acknowledged);
    return addResultEntry(resultType.getName(), acr);
  }

  public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList,
      boolean acknowledged) {
    acknowledge(resultType.getName(), acknowledged);
    return addResultEntry(resultType.getName(), acrList);

  }

  /**
   * These forms skip the acknowledge step and only add.
   */
  public ResultEntry addResultEntry(ResultType resultType) {
    return addResultEntry(resultType.getName());
  }

  public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
    return addResultEntry(resultType.getName(), acr);
  }

  public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
    return addResultEntry(resultType.getName(), acrList);

  }

  /**
   * Always returns the DEFAULT sentinel.
   */
  public ResultType getResultTypes(){
    return ResultType.DEFAULT;
  }

  
}
