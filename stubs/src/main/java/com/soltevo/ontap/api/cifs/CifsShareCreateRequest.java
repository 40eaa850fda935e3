/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code cifs-share-create}.
 */
@Api("cifs-share-create")
public class CifsShareCreateRequest implements APIRequest<CifsShareCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String comment;
    private String offlineFilesMode;
    private String path;
    private String shareName;
    private List<String> shareProperties;
    private List<String> symlinkProperties;
    private Integer dirUmask;
    private Integer fileUmask;
    private Boolean pathValidationEnabled;

    @Input("comment")
    @Type("string")
    @Optional
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public CifsShareCreateRequest withComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Input("offline-files-mode")
    @Type("string")
    @Optional
    public void setOfflineFilesMode(String offlineFilesMode) {
        this.offlineFilesMode = offlineFilesMode;
    }

    public String getOfflineFilesMode() {
        return offlineFilesMode;
    }

    public CifsShareCreateRequest withOfflineFilesMode(String offlineFilesMode) {
        this.offlineFilesMode = offlineFilesMode;
        return this;
    }

    @Input("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public CifsShareCreateRequest withPath(String path) {
        this.path = path;
        return this;
    }

    @Input("share-name")
    @Type("string")
    @Optional
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareName() {
        return shareName;
    }

    public CifsShareCreateRequest withShareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    @Input("share-properties")
    @Type("string[]")
    @Optional
    public void setShareProperties(List<String> shareProperties) {
        this.shareProperties = shareProperties;
    }

    public List<String> getShareProperties() {
        return shareProperties;
    }

    public CifsShareCreateRequest withShareProperties(List<String> shareProperties) {
        this.shareProperties = shareProperties;
        return this;
    }

    @Input("symlink-properties")
    @Type("string[]")
    @Optional
    public void setSymlinkProperties(List<String> symlinkProperties) {
        this.symlinkProperties = symlinkProperties;
    }

    public List<String> getSymlinkProperties() {
        return symlinkProperties;
    }

    public CifsShareCreateRequest withSymlinkProperties(List<String> symlinkProperties) {
        this.symlinkProperties = symlinkProperties;
        return this;
    }

    @Input("dir-umask")
    @Type("integer")
    @Optional
    public void setDirUmask(Integer dirUmask) {
        this.dirUmask = dirUmask;
    }

    public Integer getDirUmask() {
        return dirUmask;
    }

    public CifsShareCreateRequest withDirUmask(Integer dirUmask) {
        this.dirUmask = dirUmask;
        return this;
    }

    @Input("file-umask")
    @Type("integer")
    @Optional
    public void setFileUmask(Integer fileUmask) {
        this.fileUmask = fileUmask;
    }

    public Integer getFileUmask() {
        return fileUmask;
    }

    public CifsShareCreateRequest withFileUmask(Integer fileUmask) {
        this.fileUmask = fileUmask;
        return this;
    }

    @Input("path-validation-enabled")
    @Type("boolean")
    @Optional
    public void setPathValidationEnabled(Boolean pathValidationEnabled) {
        this.pathValidationEnabled = pathValidationEnabled;
    }

    public Boolean getPathValidationEnabled() {
        return pathValidationEnabled;
    }

    public CifsShareCreateRequest withPathValidationEnabled(Boolean pathValidationEnabled) {
        this.pathValidationEnabled = pathValidationEnabled;
        return this;
    }
}
