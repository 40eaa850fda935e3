package com.soltevo.transition.common.util;

/**
 * Says whether a vfiler's root path is a volume or a qtree.
 */
public enum VFilerRootPathType {

    /**
     * Root type is volume.
     */
    VOLUME,

    /**
     * Root type is qtree.
     */
    QTREE;

}
