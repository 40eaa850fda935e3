/*
 * Runs NFS-related calls for one vserver: path checks, directory creation, file attribute lookup,
 * the NFS service settings, and single NFS options read through the CLI. Each path method builds a
 * full path by prefixing /vol/ and the vserver root volume name, taken from an
 * OnTapGenericCModeOps built on the same ZapiRunnerCMode. A missing path is reported by the ENOENT
 * error code and mapped to false or null, while any other ZAPI error is rethrown. The NFS service
 * settings are cached after the first successful fetch.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileCreateDirectoryRequest;
import com.soltevo.ontap.api.file.FileGetFileInfoRequest;
import com.soltevo.ontap.api.file.FileGetFileInfoResponse;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.file.FileListDirectoryIterRequest;
import com.soltevo.ontap.api.nfs.NfsInfo;
import com.soltevo.ontap.api.nfs.NfsServiceGetRequest;
import com.soltevo.ontap.api.nfs.NfsServiceGetResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Arrays;

public class OnTapNfsCModeOps {
  public OnTapNfsCModeOps(ZapiRunnerCMode zapiRunner) {
    this.zapiRunner = zapiRunner;
    this.cModeOutboundOps = new OnTapGenericCModeOps(zapiRunner);
  }

  public ZapiRunnerCMode getZapiRunner() {
    return this.zapiRunner;
  }

  /**
   * Existence is tested by listing the directory: a call that returns without error counts as
   * present. The caller path is appended directly after the root volume, so it must begin with a
   * slash; for example root volume vs1_root and path /data/x give /vol/vs1_root/data/x.
   */
  public boolean doesPathExists(String pathToVerify)
      throws CredentialBankException, ZapiExecutionException {
    boolean exists = false;
    FileListDirectoryIterRequest fileInfoRequest = new FileListDirectoryIterRequest();
    StringBuilder path = new StringBuilder();
    path.append("/vol/");
    path.append(this.cModeOutboundOps.fetchVserverRootVolume());
    path.append(pathToVerify);
    fileInfoRequest.withPath(path.toString());
    try {
      this.zapiRunner
          .executeVserverizedZapi((APIRequest) fileInfoRequest);
      exists = true;
    } catch (ZapiExecutionException e) {
      // Only ENOENT means absent; any other error code propagates to the caller.
      if (e.getErrorCode() != ErrorEnum.EONTAPI_ENOENT.getCode()) {
        throw e;
      }
      exists = false;
    }
    return exists;
  }

  /**
   * Builds the same /vol/<root volume><path> form as doesPathExists and sends one create-directory
   * call with mode 0777; no error is caught here, so every failure reaches the caller.
   */
  public void createPath(String pathToCreate)
      throws CredentialBankException, ZapiExecutionException {
    StringBuilder path = new StringBuilder();
    FileCreateDirectoryRequest createRequest = new FileCreateDirectoryRequest();
    path.append("/vol/");
    path.append(this.cModeOutboundOps.fetchVserverRootVolume());
    path.append(pathToCreate);
    createRequest.withPath(path.toString());
    createRequest.withPerm("0777");
    this.zapiRunner.executeVserverizedZapi(createRequest);
  }

  /**
   * Returns null both when the path is missing (ENOENT) and when the call returns no response.
   */
  public FileInfo getPathAttributes(String pathToGet)
      throws ZapiExecutionException, CredentialBankException {
    FileInfo pathAttributes = null;
    StringBuilder path = new StringBuilder();
    path.append("/vol/")
        .append(this.cModeOutboundOps.fetchVserverRootVolume());
    path.append(pathToGet);
    FileGetFileInfoRequest request = new FileGetFileInfoRequest();
    request.withPath(path.toString());
    try {
      FileGetFileInfoResponse response = (FileGetFileInfoResponse) this.zapiRunner
          .executeVserverizedZapi(request);
      if (response != null) {
        pathAttributes = response.getFileInfo();
      }
    } catch (ZapiExecutionException e) {
      if (ErrorEnum.EONTAPI_ENOENT.getCode() != e.getErrorCode()) {
        throw e;
      }
    }
    return pathAttributes;
  }

  public NfsInfo fetchVserverNfsInfo()
      throws CredentialBankException, ZapiExecutionException {
    try {
      // Cached once non-null; on the object-not-found error null is returned and nothing is
      // cached, so the next call queries again.
      if (this.inMemoryVserverNfsInfo == null) {
        NfsServiceGetResponse serviceGetResponse = ((NfsServiceGetResponse) this.zapiRunner
            .executeVserverizedZapi(new NfsServiceGetRequest()));
        this.inMemoryVserverNfsInfo = serviceGetResponse.getAttributes();
      }
    } catch (ZapiExecutionException e) {
      if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
        throw e;
      }
    }
    return this.inMemoryVserverNfsInfo;
  }

  /**
   * Runs one CLI command at advanced privilege; for example, vserver vs1 and option v3 give "nfs
   * show -vserver vs1 -fields v3". The raw CLI response is returned for the caller to parse.
   */
  public SystemCliResponse fetchVserverNfsOption(String nfsOption)
      throws CredentialBankException, ZapiExecutionException {
    // 80 is only the starting capacity; the buffer grows for longer names.
    StringBuffer nfsShowCommand = new StringBuffer(80);
    nfsShowCommand.append("nfs show -vserver ")
        .append(this.zapiRunner.getVserverName()).append(" -fields ")
        .append(nfsOption);
    return this.zapiRunner.executeSystemCli(
        new ArrayList<String>(
            Arrays.asList(new String[] { nfsShowCommand.toString() })),
        "advanced");
  }

  private final transient ZapiRunnerCMode zapiRunner;

  /**
   * Built on the same runner as zapiRunner, so root volume lookups target the same vserver.
   */
  private transient OnTapGenericCModeOps cModeOutboundOps;
  /**
   * Null until the NFS service settings are fetched successfully.
   */
  private transient NfsInfo inMemoryVserverNfsInfo;
}
