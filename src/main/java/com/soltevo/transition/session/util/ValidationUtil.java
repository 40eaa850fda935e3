/*
 * Static checks on the input to transition session commands: names, schedule settings, IPv4
 * network settings, session properties, LUN export preconditions and the credential system type.
 * Each method returns normally when the value is acceptable and otherwise throws an exception
 * carrying an ErrorEnum code and a message. Most methods hand the rule to ValidationUtils,
 * CommonSconUtil, PrecutoverMode, VolumeMountPolicy or OnTapSystemType and only turn a false
 * result into that exception; the numeric range checks are written inline. Composite checks such
 * as validateIPAddress and validateClusterModeStorageSystemInfo chain the single checks in a fixed
 * order, so the first failing one decides the error. The thrown type varies per method
 * (ApiExecutionException or TransitionSessionException), so callers must handle both.
 */
package com.soltevo.transition.session.util;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Final with a private constructor and only static members, so it is never instantiated and holds
 * no per-call state.
 */
public final class ValidationUtil {

  /**
   * Used only when a 7-Mode volume name or a cluster audit save-as path is rejected, to log the
   * rejected value before throwing.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(ValidationUtil.class);

  /**
   * Invalid chars.
   */
  private static final String INVALID_CHAR = "!@#$%^&*()-+=~`'\";:,<>./?\\|[]{} ";

  /**
   * Hide constructor
   */
  private ValidationUtil() {

  }

  /**
   * Validate session name.
   *
   * @param sessionName
   *          the session name
   * @throws TransitionSessionException
   *           the transition session exception
   */
  public static void sessionValidateSessionName(String sessionName) throws TransitionSessionException {
    // ValidationUtils appends the reason for a rejection to this buffer, and that text becomes the
    // exception message, so the wording comes from the shared validator, not from a MsgKey here.
    StringBuffer error = new StringBuffer();
    boolean valid = ValidationUtils.validateSessionName(sessionName, error);
    if (!valid) {
      // Thrown as ApiExecutionException even though the signature declares
      // TransitionSessionException; ApiExecutionException is also thrown from methods with no
      // throws clause, so it needs no declaration.
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SESSION_NAME, error.toString());
    }
  }

  /**
   * Validate Precutover mode
   *
   * @param precutoverMode
   * @throws TransitionSessionException
   */
  public static void sessionValidatePrecutoverMode(String precutoverMode) throws TransitionSessionException {
    // The accepted set of modes is decided entirely by PrecutoverMode; the message is a fixed
    // localized text that does not echo the rejected value.
    boolean valid = PrecutoverMode.isValidPrecutoverMode(precutoverMode);
    if (!valid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_PRECUTOVER_MODE,
          MsgKey.INVALID_PRECUTOVER_MODE.localize());
    }
  }

  /**
   * Validate Schedule Name
   *
   * @param scheduleName
   * @throws TransitionSessionException
   */
  public static void sessionValidateScheduleName(String scheduleName) throws TransitionSessionException {
    StringBuffer error = new StringBuffer();

    boolean valid = ValidationUtils.validateScheduleName(scheduleName, error);
    if (!valid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_NAME, error.toString());
    }
  }

  /**
   * Two stages in a fixed order: the syntax of the range text is checked first, and only a
   * well-formed range is expanded into day numbers for the duplicate check, so SessionUtil never
   * parses rejected text.
   */
  public static void sessionValidateScheduleWeekDaysRange(String weekDaysRange) throws TransitionSessionException {
    StringBuffer error = new StringBuffer();
    boolean valid = ValidationUtils.validateScheduleDaysRange(weekDaysRange, error);
    if (!valid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_WEEKDAYS_RANGE, error.toString());
    }
    // A separate buffer keeps the duplicate message limited to what the second check writes; this
    // failure throws TransitionSessionException with the numeric code, unlike the syntax failure
    // above.
    StringBuffer duplicateError = new StringBuffer();
    List<Integer> weekDaysList = SessionUtil.getScheduleWeekDaysList(weekDaysRange);
    valid = ValidationUtils.validateScheduleDuplicateWeekDays(weekDaysRange, weekDaysList, duplicateError);
    if (!valid) {
      throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_WEEKDAYS_IN_SCHEDULE.getCode(),
          duplicateError.toString());
    }
  }

  /**
   * No throws clause is needed because ApiExecutionException is thrown without being declared; the
   * rule and the message both come from ValidationUtils.
   */
  public static void sessionValidateScheduleStartTime(String startTime) {
    StringBuffer error = new StringBuffer();
    boolean valid = ValidationUtils.validateScheduleStartTime(startTime, error);
    if (!valid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_STARTTIME, error.toString());
    }
  }

  public static void sessionValidateScheduleDuration(String duration) {
    StringBuffer error = new StringBuffer();
    boolean valid = ValidationUtils.validateScheduleDuration(duration, error);
    if (!valid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_DURATION, error.toString());
    }
  }

  public static void sessionValidateUpdateFrequency(String updateFrequency) {
    StringBuffer error = new StringBuffer();
    boolean valid = ValidationUtils.validateScheduleUpdateFrequency(updateFrequency, error);
    if (!valid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_UPDATE_INTERVAL, error.toString());
    }
  }

  public static void sessionValidateScheduleStreamsMaximumCap(Long streamsMaxCap) {
    // Null means the cap was not supplied and passes. Otherwise any value from -1 upward is
    // accepted: -2 is rejected, while -1, 0 and 5 pass.
    if (streamsMaxCap != null && streamsMaxCap < (-1L)) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_STREAMS_MAX_CAP.getCode(),
          MsgKey.APIHANDLER_SESSION_SCHEDULE_INVALID_STREAMS_MAX_CAP.localize(streamsMaxCap));
    }
  }

  public static void sessionValidateScheduleStreamsPercentage(Long streamsPercentage) {
    // Inclusive range 0 to 100 with null passing: 0 and 100 are accepted, -1 and 101 are rejected.
    if (streamsPercentage != null && (streamsPercentage < 0 || streamsPercentage > 100l)) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_STREAMS_PERCENTAGE.getCode(),
          MsgKey.APIHANDLER_SESSION_SCHEDULE_INVALID_STREAMS_PERCENTAGE.localize(streamsPercentage));
    }
  }

  public static void cutoverValidateStreamsMaximumCap(Long streamsMaxCap) {
    // Stricter than the schedule variant: 0 is also rejected here. So -2 and 0 fail, while -1 and
    // 1 pass, as does null.
    if (streamsMaxCap != null && (streamsMaxCap == 0L || streamsMaxCap < -1L)) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_STREAMS_MAX_CAP.getCode(),
          MsgKey.APIHANDLER_SESSION_SCHEDULE_INVALID_STREAMS_MAX_CAP.localize(streamsMaxCap));
    }
  }

  public static void cutoverValidateStreamsPercentage(Long streamsPercentage) {
    // Inclusive range 1 to 100, so unlike the schedule variant 0 is rejected; 1 and 100 pass, and
    // null passes.
    if (streamsPercentage != null && (streamsPercentage < 1l || streamsPercentage > 100l)) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_STREAMS_PERCENTAGE.getCode(),
          MsgKey.APIHANDLER_SESSION_SCHEDULE_INVALID_STREAMS_PERCENTAGE.localize(streamsPercentage));
    }
  }

  public static void sessionValidateScheduleThrottle(Long throttle) {
    // Accepts -1 through 4194303 inclusive, or null: -2 is rejected, -1 passes, and 4194304 is
    // rejected. The same upper bound is passed to the message so the user sees the limit.
    if (throttle != null && (throttle <= (-2L) || throttle > 4194303L)) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SCHEDULE_THROTTLE.getCode(),
          MsgKey.APIHANDLER_SESSION_SCHEDULE_INVALID_THROTTLE.localize(throttle, 4194303));
    }
  }

  /**
   * @param hostname
   * @throws TransitionSessionException
   */
  public static void sessionValidateHostname(String hostname) throws TransitionSessionException {
    // The hostname rule belongs to ValidationUtils; a rejection quotes the given hostname in the
    // localized message.
    boolean isValid = ValidationUtils.validateHostname(hostname);
    if (!isValid) {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_HOSTNAME,
          MsgKey.INVALID_HOSTNAME.localize(hostname));
    }
  }

  /**
   * @param sessionType
   * @throws ApiExecutionException
   */
  public static void sessionValidateSessionType(String sessionType) {
    // Whether a session type is known is decided by ValidationUtils; the rejected value is quoted
    // in the message.
    boolean isValid = ValidationUtils.validateSessionType(sessionType);
    if (!isValid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_SESSION_TYPE,
          MsgKey.INVALID_SESSIONTYPE.localize(sessionType));
    }
  }

  /**
   * @param vfilerName
   * @return true when the name is valid
   * @throws TransitionSessionException
   */
  public static boolean sessionValidateVfilerName(String vfilerName) throws TransitionSessionException {
    // Never returns false: an invalid name throws, so the boolean result is true on every normal
    // return.
    boolean isValid = ValidationUtils.validateVfilerName(vfilerName);
    if (!isValid) {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_VFILER_NAME,
          MsgKey.APIHANDLER_INVALID_VFILERNAME.localize(vfilerName));
    }
    return true;
  }

  /**
   * @param vserverName
   * @throws TransitionSessionException
   */
  public static void sessionValidateVserverName(String vserverName) throws TransitionSessionException {
    // As with session names, the rejection reason is written into the buffer by ValidationUtils
    // and used as the message text.
    StringBuffer msgBuffer = new StringBuffer();
    boolean isValid = ValidationUtils.validateVserverName(vserverName, msgBuffer);
    if (!isValid) {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_VSERVER_NAME, msgBuffer.toString());
    }
  }

  /**
   * @param aggrName
   * @throws TransitionSessionException
   */
  public static void sessionValidateAggrName(String aggrName) throws TransitionSessionException {

    // Aggregate name rule is in ValidationUtils; the message quotes the rejected name.
    boolean isValid = ValidationUtils.validateAggrName(aggrName);
    if (!isValid) {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_AGGR_NAME,
          MsgKey.INVALID_AGGR_NAME.localize(aggrName));
    }
  }

  /**
   * @param volumeName
   * @throws ApiExecutionException
   * @throws TransitionSessionException
   */
  public static void sessionValidate7ModeVolumeName(String volumeName) throws TransitionSessionException {
    // The character rule runs first and the length limit second, so the length check only sees
    // names that already passed. A valid 256-character name is rejected with the length message,
    // while 255 characters pass.
    boolean isValid = ValidationUtils.validate7ModeVolumeName(volumeName);
    if (!isValid) {
      // Only the format failure is logged; the length failure below throws without logging.
      LOGGER.error("Invalid 7-Mode volume name: " + volumeName);
      throw new ApiExecutionException(ErrorEnum.E_INVALID_7MODE_VOLUME_NAME,
          MsgKey.APIHANDLER_INVALID_7MODE_VOLUME_NAME.localize(volumeName));
    }
    // Both failures share the same error code but differ in exception type, and this message comes
    // from the session package's MsgKey rather than the unqualified MsgKey, which resolves to the
    // class in this same package.
    if (volumeName.length() > 255) {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_7MODE_VOLUME_NAME,
          com.soltevo.transition.session.MsgKey.SESSION_7MODE_VOLUME_NAME_LENGHT_MORE_THAN_ALLOWED.localize());
    }
  }

  /**
   * @param volumeName
   * @throws ApiExecutionException
   * @throws TransitionSessionException
   */
  public static void sessionValidateClusterModeVolumeName(String volumeName) throws TransitionSessionException {
    // Same two-stage order as the 7-Mode check, using the cluster-mode character rule and the same
    // 255-character limit.
    boolean isValid = ValidationUtils.validateClusterModeVolumeName(volumeName);
    if (!isValid) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_CLUSTER_MODE_VOLUME_NAME,
          MsgKey.APIHANDLER_INVALID_CLUSTERMODE_VOLUME_NAME.localize(volumeName));
    }
    if (volumeName.length() > 255) {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_VOLUME_NAME,
          com.soltevo.transition.session.MsgKey.SESSION_CMODE_VOLUME_NAME_LENGHT_MORE_THAN_ALLOWED.localize());
    }
  }

  /**
   * @param ipv4addr
   * @throws TransitionSessionException
   */
  public static void sessionValidateIPv4Address(String ipv4addr) throws TransitionSessionException {
    boolean valid = ValidationUtils.validateIPv4Address(ipv4addr);
    if (!valid) {
      String message = StringUtils.isBlank(ipv4addr) ? MsgKey.IPADDRESS_IS_NOT_PROVIDED.localize()
          : MsgKey.INVALID_IPADDRESS.localize(ipv4addr);
      throw new TransitionSessionException(ErrorEnum.E_INVALID_IPADDRESS, message);

    }
  }

  /**
   * @param ipv4addr
   * @throws TransitionSessionException
   */
  public static void sessionValidateDefaultGateway(String ipv4addr) throws TransitionSessionException {
    // Uses the same IPv4 rule as the address check but reports the gateway error code, and quotes
    // the value even when it is blank.
    boolean valid = ValidationUtils.validateIPv4Address(ipv4addr);
    if (!valid) {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_GATEWAY,
          MsgKey.INVALID_GATEWAY.localize(ipv4addr));
    }
  }

  public static void checkIpWithNetmask(String ipAddr, String netmask) throws TransitionSessionException {
    // Whether the address fits the netmask is decided by CommonSconUtil; both values are quoted in
    // the message so the user sees which pair failed.
    boolean isIpAddressMatchedWithNetmask = CommonSconUtil.checkIpSubnetMask(ipAddr, netmask);
    if (!isIpAddressMatchedWithNetmask) {
      throw new TransitionSessionException(ErrorEnum.E_IP_ADDRESS_IS_NOT_MATCHED_WITH_NETMASK,
          MsgKey.IPADDRESS_IS_NOT_MATCHED_WITH_NETMASK.localize(ipAddr, netmask));
    }
  }

  /**
   * @param netmask
   * @throws TransitionSessionException
   */
  public static void sessionValidateNetmask(String netmask) throws TransitionSessionException {
    // A blank netmask passes without being checked, so callers that go on to use the netmask get
    // whatever CommonSconUtil does with a blank value.
    if (!StringUtils.isBlank(netmask)) {
      boolean valid = ValidationUtils.validateNetmask(netmask);
      if (!valid) {
        throw new TransitionSessionException(ErrorEnum.E_INVALID_NETMASK,
            MsgKey.INVALID_NETMASK.localize(netmask));
      }
    }
  }

  /**
   * Method will check if Ip and gateway are in same subnet. Netmask is required for IP
   *
   * @param ipAddr
   * @param gateway
   * @param netmask
   */
  public static void sessionSubnetOfIpAndGateway(String ipAddr, String gateway, String netmask)
      throws TransitionSessionException {
    // The same-subnet test is delegated; only the address and gateway are quoted in the message,
    // not the netmask.
    boolean areInSameSubnet = CommonSconUtil.areBothInSameSubnet(ipAddr, gateway, netmask);
    if (!areInSameSubnet) {
      throw new TransitionSessionException(ErrorEnum.E_IP_ADDRESS_AND_GATEWAY_NOT_IN_SAME_SUBNET,
          MsgKey.IPADDRESS_GATEWAY_NOT_IN_SAME_SUBNET.localize(ipAddr, gateway));
    }
  }

  /**
   * Returns the constant unchanged; no method in this class checks a value against these
   * characters itself.
   */
  public static String getInvalidCharecters() {
    return INVALID_CHAR;
  }

  /**
   * Doubles every % in the given string so it can be used as a format string.
   *
   * @param data
   * @return the escaped string
   */
  public static String getPrintableString(String data) {
    // The pattern "%" has no special meaning in a regex and "%" is not special in the replacement,
    // so "50%" becomes "50%%". A null argument throws NullPointerException from the String call.
    return data.replaceAll("%", "%%");
  }

  /**
   * @param vserverInformation
   * @throws TransitionSessionException
   */
  public static void validateVserverInformation(VserverInformation vserverInformation)
      throws TransitionSessionException {
    // Checked before dereferencing so a missing Vserver block gets a localized message instead of
    // a NullPointerException; the error code is the same one used for an invalid Vserver name.
    if (vserverInformation == null) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_VSERVER_NAME,
          MsgKey.VSERVER_INFO_NOT_PROVIDED.localize());
    }
    sessionValidateVserverName(vserverInformation.getName());
  }

  /**
   * @param clusterModeStorageSystemInfo
   * @throws TransitionSessionException
   */
  public static void validateClusterModeStorageSystemInfo(
      ClusterModeStorageSystemInfo clusterModeStorageSystemInfo) throws TransitionSessionException {
    // A missing cluster block is reported with the cluster-info code before any field is read.
    if (clusterModeStorageSystemInfo == null) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_CLUSTER_INFO,
          MsgKey.CMODE_INFO_NOT_PROVIDED.localize());
    }
    // Hostname first, then the Vserver block, so a bad hostname is reported even when the Vserver
    // information is also missing or invalid.
    sessionValidateHostname(clusterModeStorageSystemInfo.getHostName());
    validateVserverInformation(clusterModeStorageSystemInfo.getVserverInfo());
  }

  /**
   * Method to validate given property name and value for specific combination like cluster audit save-as path, and
   * ignore config transition
   *
   * @param propertyName
   * @param propertyValue
   * @throws TransitionSessionException
   */
  public static void validatePropertyValue(String propertyName, String propertyValue) throws TransitionSessionException {
    // Names that PrecutoverMode-style lookups do not recognise, here SessionPropertyNameEnums,
    // pass silently, and a recognised name that matches no branch below is also accepted without
    // checking its value.
    if (SessionPropertyNameEnums.isValidPropertyName(propertyName)) {
      // Only this comparison ignores case; the ignore-transition and mount-policy names below must
      // match exactly, because StringUtils.equals is case-sensitive.
      if (propertyName.equalsIgnoreCase(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName())) {
        validateSaveasPath(propertyValue);
      } else if ((StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NFS_EXPORTS_TRANSITION
          .getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION
          .getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_QUOTA_TRANSITION.getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NETGROUPS_TRANSITION.getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NS_NIS_TRANSITION.getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NS_DNS_TRANSITION.getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NS_LDAP_TRANSITION.getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NS_NSSWITCH_TRANSITION
          .getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NS_NMSWITCH_TRANSITION
          .getPropertyName()))
          || (StringUtils.equals(propertyName, SessionPropertyNameEnums.IGNORE_NS_ETC_HOST_TRANSITION
          .getPropertyName()))) {
        // All twelve ignore-transition properties share the same rule: the value must be the
        // literal true or false.
        validatePropertyBooleanValue(propertyValue);
      } else if (StringUtils.equals(propertyName, SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY
          .getPropertyName())) {
        // The value must map to a known VolumeMountPolicy; see validateTargetVolumeMountPolicy.
        validateTargetVolumeMountPolicy(propertyValue);
      }
    }
  }

  /**
   * Method to validate saveas path, the value should start with /vol/ and the volume name should not be blank
   *
   * @param saveasPath
   * @throws TransitionSessionException
   */
  public static void validateSaveasPath(String saveasPath) throws TransitionSessionException {
    // The conditions short-circuit left to right, so split is never called on a blank value.
    // "/vol/vol1/audit" splits into "", "vol", "vol1", "audit" and passes because index 2 is
    // "vol1". "/vol/" splits into only two parts (trailing empties are dropped) and fails, and
    // "/vol//x" fails because index 2 is empty. Any comma also rejects the path.
    if (StringUtils.isBlank(saveasPath) || (saveasPath.contains(",")) || (!saveasPath.startsWith("/vol/"))
        || (saveasPath.split("/").length < 3) || StringUtils.isBlank(saveasPath.split("/")[2])) {
      LOGGER.error("Invalid cluster audit saveas path: " + saveasPath);
      throw new ApiExecutionException(ErrorEnum.E_INVALID_CLUSTER_AUDIT_SAVEAS_PATH.getCode(),
          MsgKey.PROPERTY_CLUSTER_AUDIT_SAVEAS_PATH_INVALID.localize(saveasPath));
    }
  }

  /**
   * Method to validate property boolean value, it should be either true or false
   *
   * @param booleanValue
   */
  public static void validatePropertyBooleanValue(String booleanValue) {
    // The comparison is exact and case-sensitive against "true" and "false", so "TRUE" or " true"
    // are rejected just like blank input, and the rejected value is quoted in the message.
    if (StringUtils.isBlank(booleanValue)
        || ((!StringUtils.equals(Boolean.TRUE.toString(), booleanValue)) && (!StringUtils.equals(Boolean.FALSE
        .toString(), booleanValue)))) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_PROPERTY_VALUE.getCode(),
          MsgKey.PROPERTY_IGNORE_CONFIG_TRANSITION_INVALID.localize(booleanValue));
    }
  }

  public static void validateTargetVolumeMountPolicy(String policyValue) {
    // A null result from the lookup means no policy matched the value; the message lists the
    // permitted values so the user can correct it.
    VolumeMountPolicy mountPolicy = VolumeMountPolicy.getMountPolicyByValue(policyValue);
    if (mountPolicy == null) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_PROPERTY_VALUE.getCode(),
          MsgKey.INVALID_TARGET_VOLUME_MOUNT_POLICY.localize(policyValue,
              VolumeMountPolicy.getPossibleValuesList()));
    }
  }

  /**
   * @param session
   * @throws TransitionSessionException
   */
  public static void sessionValidateLunInfoPresent(TransitionSession session) throws TransitionSessionException {
    // The flag is read from the session's property map by its property name; no LUN data is
    // inspected directly.
    TransitionSessionProperty propertyForSessionVolumesHavingLuns = session.getPropertyMap()
        .get(SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName());
    // A missing property or a value of exactly "false" means the session has no LUNs; a present
    // property with any other value, such as "true", passes.
    if (propertyForSessionVolumesHavingLuns == null
        || (propertyForSessionVolumesHavingLuns.getPropertyValue()).equals("false")) {
      throw new ApiExecutionException(ErrorEnum.E_NO_LUNS.getCode(), "No LUNs found in the session");
    }
  }

  /**
   * @param state
   */
  public static void sessionValidateStateForLunExport(TransitionSessionState state) {
    // Completeness is decided by ValidationUtils.isSessionComplete; any other state blocks the LUN
    // map export with a fixed message.
    if (!ValidationUtils.isSessionComplete(state)) {
      throw new ApiExecutionException(ErrorEnum.E_INAPPROPRIATE_SESSION_STATEUS.getCode(),
          "Session must be completed for running the transition export-lun-map command ");
    }
  }

  /**
   * Checks that the session is complete and that its cluster information is present, since the
   * LUN map is exported against that cluster.
   *
   * @param state session state
   * @param clusterInfo cluster information of the session
   */
  public static void sessionValidateStateForLunExport(TransitionSessionState state,
      ClusterInfo clusterInfo) {
    // The state is checked first, so an incomplete session reports the state error even when the
    // cluster information is also missing.
    sessionValidateStateForLunExport(state);
    if (clusterInfo == null) {
      throw new ApiExecutionException(ErrorEnum.E_CLUSTER_INFO_DOES_NOT_EXIST.getCode(),
          "Cluster information is not added to the session");
    }
  }

  /**
   * Order matters: each check assumes the earlier ones passed, and the first failure ends the
   * chain. For example, a valid address with a gateway that fits the netmask but lies in another
   * subnet passes the first five steps and fails only at the last.
   */
  public static void validateIPAddress(String ipv4Address, String netmask, String defaultGateway)
      throws TransitionSessionException {
    // A blank address stops here with the not-provided message before the netmask is considered.
    sessionValidateIPv4Address(ipv4Address);
    sessionValidateNetmask(netmask);
    // The address is tested against the netmask before the gateway is even validated, so a
    // mismatched address is reported ahead of a bad gateway.
    checkIpWithNetmask(ipv4Address, netmask);
    sessionValidateDefaultGateway(defaultGateway);
    // The gateway gets the same netmask fit test as the address, using the same address-netmask
    // error code.
    checkIpWithNetmask(defaultGateway, netmask);
    sessionSubnetOfIpAndGateway(ipv4Address, defaultGateway, netmask);
  }

  /**
   * The flag flips the rule: when validate is true a system type must not be given at all, and
   * when it is false a system type is mandatory and must be one of the allowed types. All three
   * failures use the internal-error code.
   */
  public static void validateCredentialsCliSystemType(String systemType, boolean validate) {
    if (validate) {
      if (StringUtils.isNotBlank(systemType)) {
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR,
            MsgKey.SYSTEM_TYPE_SHOULD_NOT_BE_PROVIDED.localize());
      }
    } else {
      // Read before the blank check so the mandatory-value message can list the allowed types,
      // joined with commas.
      List<String> validTypes = OnTapSystemType.getValidSystemsForCredBankCli();
      if (StringUtils.isBlank(systemType)) {
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR,
            MsgKey.SYSTEM_TYPE_IS_MANDATORY.localize(StringUtils.join(validTypes, ',')));
      }
      // List.contains matches by equals, so the type must match an allowed entry exactly,
      // including case.
      if (!validTypes.contains(systemType)) {
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR,
            MsgKey.SYSTEM_TYPE_NOT_ALLOWED_OR_INVALID.localize(systemType,
                StringUtils.join(validTypes, ',')));
      }
    }

  }
}
