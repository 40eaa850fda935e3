/*
 * Helper for NFS work on a C-Mode vserver through a shared ZAPI runner. It checks for, creates and
 * reads the attributes of directories under the vserver's root volume, fetches the vserver's NFS
 * service settings, and reads single NFS options through the CLI. Each path method prefixes the
 * caller's path with /vol/ and the root volume name supplied by OnTapGenericCModeOps, then sends a
 * vserverized request. A "no such entry" error becomes false or null, while any other error
 * propagates to the caller.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileCreateDirectoryRequest;
import com.soltevo.ontap.api.file.FileGetFileInfoRequest;
import com.soltevo.ontap.api.file.FileGetFileInfoResponse;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.file.FileListDirectoryIterRequest;
import com.soltevo.ontap.api.nfs.NfsInfo;
import com.soltevo.ontap.api.nfs.NfsServiceGetRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class provides some helper methods about NFS Operations.
 * 
 * 
 */
public class OnTapNfsCModeOps {

    private final transient ZapiRunnerCMode zapiRunner;

    /**
     * Built on the same runner and used only to look up the root volume name that every path
     * method prefixes.
     */
    private transient OnTapGenericCModeOps cModeOutboundOps;

    /**
     * Null until the first fetchVserverNfsInfo call and never cleared afterwards, so later service
     * changes are not seen by this object.
     */
    private transient NfsInfo inMemoryVserverNfsInfo;

    public OnTapNfsCModeOps(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
        cModeOutboundOps = new OnTapGenericCModeOps(this.zapiRunner);
    }

    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * Existence is tested by listing the path, so any listing error other than ENOENT propagates
     * instead of returning false.
     */
    public boolean doesPathExists(String pathToVerify) throws CredentialBankException, ZapiExecutionException {
        boolean exists = false;
        FileListDirectoryIterRequest fileInfoRequest = new FileListDirectoryIterRequest();
        StringBuilder path = new StringBuilder();
        path.append("/vol/");
        path.append(cModeOutboundOps.fetchVserverRootVolume());
        // The caller's path is appended as-is, so it should start with a slash: root volume
        // "vs1_root" and "/a" give "/vol/vs1_root/a".
        path.append(pathToVerify);
        fileInfoRequest.withPath(path.toString());
        try {
            zapiRunner.executeVserverizedZapi(fileInfoRequest);
            exists = true;
        } catch (ZapiExecutionException e) {
            // Only ENOENT is treated as absence; permission or connection failures are rethrown.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()) {
                exists = false;
            } else {
                throw e;
            }
        }
        return exists;
    }

    public void createPath(String pathToCreate) throws CredentialBankException, ZapiExecutionException {
        StringBuilder path = new StringBuilder();
        FileCreateDirectoryRequest createRequest = new FileCreateDirectoryRequest();
        path.append("/vol/");
        path.append(cModeOutboundOps.fetchVserverRootVolume());
        path.append(pathToCreate);
        createRequest.withPath(path.toString());
        // New directories are created world-readable and writable; failures, including an existing
        // directory, propagate unchanged.
        createRequest.withPerm("0777");
        zapiRunner.executeVserverizedZapi(createRequest);
    }

    public FileInfo getPathAttributes(String pathToGet) throws ZapiExecutionException, CredentialBankException {
        FileInfo pathAttributes = null;
        StringBuilder path = new StringBuilder();
        path.append("/vol/").append(cModeOutboundOps.fetchVserverRootVolume());
        path.append(pathToGet);
        FileGetFileInfoRequest request = new FileGetFileInfoRequest();
        request.withPath(path.toString());
        try {
            FileGetFileInfoResponse response = zapiRunner.executeVserverizedZapi(request);
            // A null response also yields null, so callers cannot tell it apart from a missing
            // path.
            if (response != null) {
                pathAttributes = response.getFileInfo();
            }
        } catch (ZapiExecutionException e) {
            if (ErrorEnum.EONTAPI_ENOENT.getCode() == e.getErrorCode()) {
                // the requested path does not exist; null is returned.
            } else {
                throw e;
            }
        }
        return pathAttributes;
    }

    public NfsInfo fetchVserverNfsInfo() throws CredentialBankException, ZapiExecutionException {
        if (inMemoryVserverNfsInfo == null) {
            // Failures leave the field null, so the next call retries the request.
            inMemoryVserverNfsInfo = zapiRunner.executeVserverizedZapi(new NfsServiceGetRequest()).getAttributes();
        }
        return inMemoryVserverNfsInfo;
    }

    public SystemCliResponse fetchVserverNfsOption(String nfsOption) throws CredentialBankException, ZapiExecutionException {
        StringBuffer nfsShowCommand = new StringBuffer(80);
        // Builds e.g. "nfs show -vserver vs1 -fields v3-ms-dos-client", run below at the advanced
        // privilege level; the 80 is only the buffer's initial capacity.
        nfsShowCommand.append("nfs show -vserver ").append(zapiRunner.getVserverName()).append(" -fields ").append(nfsOption);

        return zapiRunner.executeSystemCli(new ArrayList<String>(Arrays.asList(nfsShowCommand.toString())), "advanced");
    }
}
