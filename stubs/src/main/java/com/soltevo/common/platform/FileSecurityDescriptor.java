/*
 * Stand-in for the in-house platform library the program was built with (not in any registry):
 * only the members that the program uses, plus apply(File) to put the descriptor on a file.
 */
package com.soltevo.common.platform;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryPermission;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserPrincipal;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** Owner, group and access rights to set on a file; rights not listed are removed. */
public class FileSecurityDescriptor {

    /** An access right; mapped to POSIX permissions or, where POSIX is not supported, to an ACL entry. */
    public enum AccessControl {
        OWNER_READ(PosixFilePermission.OWNER_READ, AclEntryPermission.READ_DATA, AclEntryPermission.READ_ATTRIBUTES,
                AclEntryPermission.READ_NAMED_ATTRS, AclEntryPermission.READ_ACL, AclEntryPermission.SYNCHRONIZE),
        OWNER_WRITE(PosixFilePermission.OWNER_WRITE, AclEntryPermission.WRITE_DATA, AclEntryPermission.APPEND_DATA,
                AclEntryPermission.WRITE_ATTRIBUTES, AclEntryPermission.WRITE_NAMED_ATTRS, AclEntryPermission.DELETE);

        private final PosixFilePermission posixPermission;
        private final Set<AclEntryPermission> aclPermissions;

        AccessControl(PosixFilePermission posixPermission, AclEntryPermission... aclPermissions) {
            this.posixPermission = posixPermission;
            this.aclPermissions = EnumSet.copyOf(Arrays.asList(aclPermissions));
        }
    }

    private final String owner;
    private final String group;
    private final AccessControl[] accessControls;

    /**
     * @param owner user name of the owner to set, or null to keep the file's owner
     * @param group group name to set, or null to keep the file's group
     */
    public FileSecurityDescriptor(String owner, String group, AccessControl... accessControls) {
        this.owner = owner;
        this.group = group;
        this.accessControls = accessControls == null ? new AccessControl[0] : accessControls.clone();
    }

    /** Sets owner, group and access rights of {@code file}. */
    public void apply(File file) throws IOException {
        Path path = file.toPath();
        FileSystem fileSystem = path.getFileSystem();
        UserPrincipalLookupService lookup = fileSystem.getUserPrincipalLookupService();
        UserPrincipal ownerPrincipal = owner == null ? null : lookup.lookupPrincipalByName(owner);
        if (fileSystem.supportedFileAttributeViews().contains("posix")) {
            PosixFileAttributeView view = Files.getFileAttributeView(path, PosixFileAttributeView.class);
            if (ownerPrincipal != null) {
                view.setOwner(ownerPrincipal);
            }
            if (group != null) {
                view.setGroup(lookup.lookupPrincipalByGroupName(group));
            }
            Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
            for (AccessControl accessControl : accessControls) {
                permissions.add(accessControl.posixPermission);
            }
            view.setPermissions(permissions);
        } else if (fileSystem.supportedFileAttributeViews().contains("acl")) {
            AclFileAttributeView view = Files.getFileAttributeView(path, AclFileAttributeView.class);
            if (ownerPrincipal != null) {
                view.setOwner(ownerPrincipal);
            }
            Set<AclEntryPermission> permissions = EnumSet.noneOf(AclEntryPermission.class);
            for (AccessControl accessControl : accessControls) {
                permissions.addAll(accessControl.aclPermissions);
            }
            AclEntry entry = AclEntry.newBuilder().setType(AclEntryType.ALLOW).setPrincipal(view.getOwner())
                    .setPermissions(permissions).build();
            view.setAcl(Collections.singletonList(entry));
        }
    }
}
