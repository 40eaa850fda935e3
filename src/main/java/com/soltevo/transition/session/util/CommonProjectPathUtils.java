/*
 * Resolves per-project locations for either migration type: the CTA, config-objects-info, LUG and
 * result-entry directories, a download URL for a project file, and the list of project names. Each
 * method checks the migration type, taken from a SessionInfoCache or passed in directly. For CBT
 * it delegates to CbtProjectPathUtils using the session name. For CFT it delegates to
 * CftProjectPathUtils using the session name, adding the filer host, vFiler name and UUID where
 * the path is per filer. CFT directories are created with mkdir when missing; CBT paths are
 * returned without being created.
 */
package com.soltevo.transition.session.util;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;

/**
 * Util class to get all the common paths between the cbt and cft project.
 * Each method picks the cbt or cft path based on the project's migration type.
 */
public final class CommonProjectPathUtils {

  /**
   * The private constructor keeps the class static-only.
   */
  private CommonProjectPathUtils() {
  }

  /**
   * Returns the CTA directory for a session.
   * 
   * @param sessionCache
   *          : sessionCache
   * @return : file path
   */
  public static File getCtaDir(SessionInfoCache sessionCache) {
    File ctaFileDir = null;

    // Any migration type other than CBT, including null, takes the CFT branch, and the CBT
    // directory is returned as a path only.
    if (sessionCache.getMigratonType() == MigrationType.CBT) {
      ctaFileDir = CbtProjectPathUtils.getCtaDir(sessionCache.getSessionName());
    } else {
      // for cft
      ctaFileDir = CftProjectPathUtils.getCtaDir(
          sessionCache.getSessionName(), sessionCache.getFilerInfo()
              .getHostName(), sessionCache.getFilerInfo().getVFilerName(),
          sessionCache.getFilerInfo().getFilerUuid());
      // mkdir creates only the last level, so the CFT parent directory must already exist; its
      // result is ignored and the File is returned either way.
      if (!ctaFileDir.exists()) {
        ctaFileDir.mkdir();
      }
    }
    return ctaFileDir;
  }

  /**
   * Returns the ConfigObjectsInfo directory for a session.
   * 
   * @param sessionCache
   *          : sessionCache
   * @return : file path
   */
  public static File getConfigObjectsInfoDir(SessionInfoCache sessionCache) {
    File configObjectInfodir = null;

    // Same split as getCtaDir: the CBT path is not created, while the CFT path is created one
    // level deep if missing.
    if (sessionCache.getMigratonType() == MigrationType.CBT) {
      configObjectInfodir = CbtProjectPathUtils
          .getConfigObjectsInfoDir(sessionCache.getSessionName());
    } else {
      // for cft
      configObjectInfodir = CftProjectPathUtils.getConfigObjectsInfoDir(
          sessionCache.getSessionName(), sessionCache.getFilerInfo()
              .getHostName(), sessionCache.getFilerInfo().getVFilerName(),
          sessionCache.getFilerInfo().getFilerUuid());
      if (!configObjectInfodir.exists()) {
        configObjectInfodir.mkdir();
      }
    }
    return configObjectInfodir;
  }

  /**
   * Return fileUrl based on the project type.
   * 
   * @param sessionCache
   *          : object
   * @param fileName
   *          : name of the file
   * @return : file url
   * @throws IOException
   *           : exception while getting current system IP.
   */
  public static String getFileUrl(SessionInfoCache sessionCache, String fileName)
      throws IOException {
    StringBuffer url = new StringBuffer(30);
    String ipAddress = CommonUtil.getCurrentSystemIPAddress();
    // An empty address would yield a URL with no host, so the method fails with IOException before
    // building anything.
    if (StringUtils.isEmpty(ipAddress)) {
      throw new IOException(
          "Failed to fetch the IP address of the 7-Mode Transition Tool server");
    }
    int httpPort = TransitionEnvironmentProperties.TOOL_HTTP_PORT
        .get(TransitionOptionValueStore.getOptionValueStore());

    url.append("http://").append(ipAddress).append(":");
    url.append(httpPort).append("/general-services/");

    if (sessionCache.getMigratonType() == MigrationType.CBT) {
      url.append(sessionCache.getSessionName()).append("/").append(fileName);
    } else {
      // for cft.
      url.append(sessionCache.getSessionName()).append("/");
      // The filer segment joins the host name, vFiler name and UUID with underscores, the same
      // three values this class passes to CftProjectPathUtils.
      url.append(sessionCache.getFilerInfo().getHostName() + "_"
          + sessionCache.getFilerInfo().getVFilerName() + "_"
          + sessionCache.getFilerInfo().getFilerUuid());
      url.append("/").append(fileName);
    }
    return url.toString();
  }

  
  /**
   * Returns the session lug's path
   * @param sessionCache : session cache
   * @return {@link File} 
   */
  public static File getSessionLugPath(SessionInfoCache sessionCache) {
    
    File sessionLugPath = new File("");
    
    // CBT builds sessions-top-dir/session/LUG, the same path as CbtProjectPathUtils.getLugDir, and
    // creates nothing; CFT goes through getCtaDir, which may create the CTA directory, but LUG
    // itself is never created here.
    if(sessionCache.getMigratonType() == MigrationType.CBT){
      //cbt.
      sessionLugPath = new File(
          new File(
              TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR
                  .get(TransitionOptionValueStore.getOptionValueStore()),
              sessionCache.getSessionName()), "LUG");
    }else{
      //cft
      sessionLugPath = new File(getCtaDir(sessionCache), "LUG");
    }  
    
    return sessionLugPath;
  }
  
  
  /**
   * Lists CBT or CFT project names; any other type, including null, returns null, so callers must
   * check the result.
   */
  public static String[] getMigrationProjectNames(MigrationType migrationType)
      throws TransitionSessionException {
    String[] projectNames = null;
    if (MigrationType.CBT == migrationType) {
      projectNames = TransitionSession.getTransitionSessionNamesList();
    } else if (MigrationType.CFT == migrationType) {
      projectNames = TransitionCFTProjectUtil.getProjectNamesList();
    }

    return projectNames;
  }
  
  /**
   * Returns the result entries directory of the named project, or null when the type is neither
   * CBT nor CFT.
   */
  public static File getResultEntryResourcesDir(MigrationType migrationType,
      String projectName) {

    File resultEntryResourcesdir = null;

    if (MigrationType.CBT == migrationType) {
      // cbt
      resultEntryResourcesdir = CbtProjectPathUtils
          .getResultEntriesDir(projectName);

    } else if (MigrationType.CFT == migrationType) {
      // cft
      resultEntryResourcesdir = CftProjectPathUtils
          .getTransitionProjectResultEntriesDir(projectName);
      // Only the CFT directory is created here, one level deep, when it is missing.
      if (!resultEntryResourcesdir.exists()) {
        resultEntryResourcesdir.mkdir();
      }
    }

    return resultEntryResourcesdir;

  }

}
