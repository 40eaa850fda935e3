/*
 * Message keys for the cft verification checks. Each constant carries the property key of one
 * message in the resource bundle named by the @Bundle annotation. localize hands the constant and
 * its arguments to MessageBundle.localizeMessage to build the text. parseKey maps a property key
 * string back to its constant by scanning all constants.
 */
package com.soltevo.transition.session.verify.cft;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Define cft message keys.
 */
@Bundle("com/soltevo/transition/session/verify/cft/transition-session-verify-cft-messages")
public enum MsgKey implements MessageKey {
  /**
   * Keys must stay distinct, because parseKey returns the first constant in declaration order
   * whose key matches; a repeated key would leave the later constant unreachable through parseKey.
   */
  CLUSTER_INFORMATION_ALREADY_ADDED_TO_PROJECT("cluster.information.already.added.to.project"),
  CLUSTER_INFORMATION_NOT_ADDED_TO_PROJECT("cluster.information.not.added.to.project"),
  CONTROLLER_7MODE_DOES_NOT_EXIST_IN_PROJECT("controller.7mode.does.not.exist.in.project"),
  HA_PAIR_7MODE_NOT_CONFIGURED("ha.pair.7mode.not.configured"),
  HA_PAIR_CMODE_NOT_CONFIGURED("ha.pair.cmode.not.configured"),
  HOST_NAME_7MODE_SAME("host.name.7mode.same"),
  HOST_NAMES_RESOLVED_TO_SAME_SERIAL_NUMBER("host.names.resolved.to.same.serial.number"),
  IGNORED_AGGREGATE_NOT_EXIST("ignored.aggregate.not.exist"),
  IGNORED_VOLUME_NOT_EXIST("ignored.volume.not.exist"),
  INVALID_ACKNOWLEDGE_VALUE("invalid.acknowledge.value"),
  INVALID_IGNORE_VALUE("invalid.ignore.value"),
  INVALID_PROJECT_TYPE("invalid.project.type"),
  INVALIDE_SVM_TYPE("invalide.svm.type"),
  NODE_DOES_NOT_EXIST_IN_CLUSTER("node.does.not.exist.in.cluster"),
  NODE_NAMES_SAME("node.names.same"),
  PLATFORM_7MODE_NOT_SUPPORTED("platform.7mode.not.supported"),
  PLATFORM_CLUSTER_NOT_SUPPORTED("platform.cluster.not.supported"),
  PROJECT_DOES_NOT_EXIST("project.does.not.exist"),
  PROJECT_STATE_NOT_ALLOWED_FOR_DELETION("project.state.not.allowed.for.deletion"),
  PROJECT_STATE_NOT_ALLOWED_FOR_LUNMAP("project.state.not.allowed.for.lunmap"),
  PROJECT_STATE_NOT_ALLOWED_FOR_NODEMAPPING_SET("project.state.not.allowed.for.nodemapping.set"),
  PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION("project.state.not.allowed.for.operation"),
  PROPERTY_NAME_INVALID("property.name.invalid"),
  REQUEST_MANDATORY_PARAM_EMPTY("request.mandatory.param.empty"),
  SVM_DOES_NOT_EXISTS("svm.does.not.exists"),
  SVM_EXIST("svm.exist"),
  SVM_MAPPING_NOT_ADDED("svm.mapping.not.added"),
  SVM_NOT_MAPPED("svm.not.mapped"),
  SVM_USED_FOR_MAPPING("svm.used.for.mapping"),
  VALIDATE_PROPERTY_BOTH_SVM_PARAMETER_ABSENT("validate.property.both.svm.parameter.absent"),
  VALIDATE_PROPERTY_BOTH_SVM_PARAMETER_PRESENT("validate.property.both.svm.parameter.present"),
  VERSION_7MODE_NOT_SUPPORTED("version.7mode.not.supported"),
  VERSION_CLUSTER_NOT_SUPPORTED("version.cluster.not.supported"),
  VFILER_DOES_NOT_EXIST("vfiler.does.not.exist"),
  VFILER_NOT_PROVIDED_FOR_MULTISTORE_CONTROLLER("vfiler.not.provided.for.multistore.controller"),
  VFILER_NOT_RUNNING("vfiler.not.running"),
  VFILER_PROVIDED_FOR_NO_MULTISTORE_CONTROLLER("vfiler.provided.for.no.multistore.controller");

  /**
   * Set once by the constructor and compared by parseKey with String.equals, so matching is exact
   * and case-sensitive.
   */
  private final String propertyName;

  MsgKey(String propertyName) {
    this.propertyName = propertyName;
  }

  @Override
  public String getPropertyName() {
    return propertyName;
  }

  @Override
  public String localize(Object... params) {
    // The constant and the params are passed on unchanged, and MessageBundle finds and formats the
    // text.
    return MessageBundle.localizeMessage(this, params);
  }

  public static MsgKey parseKey(String propertyName) {
    // Linear scan over every constant: for example, "svm.exist" returns SVM_EXIST only after the
    // earlier constants are checked. A null argument never equals a key, so it falls through to
    // the exception.
    for (MsgKey testKey : MsgKey.values()) {
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    // An unknown key is an error rather than a null result, and the message names this enum class
    // and the key given.
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
  }
}
