/*
 * Holds one resource on a 7-Mode controller, given by controller name and address, vFiler,
 * aggregate, volume, qtree and LUN, along with an error code and message and a collection of
 * AffectedObject entries found under it. Unlike AffectedObject, equality, hashing and ordering
 * here take every field into account, the error fields included. Instances are built through the
 * constructors, setters, or chained with-methods that change this instance and return it.
 */
package com.soltevo.transition.common.util;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.springframework.util.CollectionUtils;

/**
 * Affected resource on a 7-Mode controller
 *
 */
public class AffectedResource7Mode implements Comparable<AffectedResource7Mode>{

    private String controllerName;
    private String controllerIpAddress;
    private String vFiler;
    private String aggregate;
    private String volume;
    private String qtree;
    private String lun;
    private int errorCode;
    private String errorMessage;
    /**
     * Starts as an empty ArrayList so entries can be added at once. The getter hands out this same
     * reference, so a caller that adds to it changes this object's equality and hash code.
     */
    private Collection<AffectedObject> affectedObjects = new ArrayList<>();

    public AffectedResource7Mode(){
        super();
    }

    /**
     * Sets only the controller identity and vFiler; location fields stay null and the error code
     * stays zero until set.
     */
    public AffectedResource7Mode(final String controllerName, final String controllerIP, final String vFiler){
        super();
        this.controllerName=controllerName;
        this.controllerIpAddress=controllerIP;
        this.vFiler=vFiler;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(final String controllerName) {
        this.controllerName = controllerName;
    }

    public String getControllerIpAddress() {
        return controllerIpAddress;
    }

    public void setControllerIpAddress(final String controllerIpAddress) {
        this.controllerIpAddress = controllerIpAddress;
    }

    public String getvFiler() {
        return vFiler;
    }

    public void setvFiler(final String vFiler) {
        this.vFiler = vFiler;
    }

    public String getAggregate() {
        return aggregate;
    }

    public void setAggregate(final String aggregate) {
        this.aggregate = aggregate;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(final String volume) {
        this.volume = volume;
    }

    public String getQtree() {
        return qtree;
    }

    public void setQtree(final String qtree) {
        this.qtree = qtree;
    }

    public String getLun() {
        return lun;
    }

    public void setLun(final String lun) {
        this.lun = lun;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public AffectedResource7Mode withErrorCode(final int errorCode) {
        setErrorCode(errorCode);
        return this;
    }

    public AffectedResource7Mode withErrorMessage(final String errorMessage) {
        setErrorMessage(errorMessage);
        return this;
    }

    public AffectedResource7Mode withAggregate(final String aggregate) {
        setAggregate(aggregate);
        return this;
    }

    public AffectedResource7Mode withVolume(final String volume) {
        setVolume(volume);
        return this;
    }

    public AffectedResource7Mode withLun(final String lun) {
        setLun(lun);
        return this;
    }

    public AffectedResource7Mode withQtree(final String qtree) {
        setQtree(qtree);
        return this;
    }

    public AffectedResource7Mode withAffectedObjects(final Collection<AffectedObject> affectedObjects){
        setAffectedObjects(affectedObjects);
        return this;
    }

    /**
     * Fields are compared in declaration order, so controller name decides first, then address,
     * vFiler and so on down to the error message.
     */
    @Override
    public int compareTo(final AffectedResource7Mode affectedResource) {
        // Unlike equals, this also compares the affected object collections. A plain list is not
        // Comparable, so the collections are ordered by their hash codes, with null first.
        return new CompareToBuilder()
        .append(controllerName, affectedResource.controllerName)
        .append(controllerIpAddress, affectedResource.controllerIpAddress)
        .append(vFiler, affectedResource.vFiler)
        .append(aggregate, affectedResource.aggregate)
        .append(volume, affectedResource.volume)
        .append(qtree, affectedResource.qtree)
        .append(lun, affectedResource.lun)
        .append(errorCode, affectedResource.errorCode)
        .append(errorMessage, affectedResource.errorMessage)
        .append(affectedObjects == null ? null : affectedObjects.hashCode(),
                affectedResource.affectedObjects == null ? null : affectedResource.affectedObjects.hashCode())
        .toComparison();
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the usual multiply-by-31 step; int overflow wraps, which a
        // hash code allows.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((aggregate == null) ? 0 : aggregate.hashCode());
        result = prime * result + ((controllerIpAddress == null) ? 0 : controllerIpAddress.hashCode());
        result = prime * result + ((controllerName == null) ? 0 : controllerName.hashCode());
        result = prime * result + errorCode;
        result = prime * result + ((errorMessage == null) ? 0 : errorMessage.hashCode());
        result = prime * result + ((lun == null) ? 0 : lun.hashCode());
        result = prime * result + ((qtree == null) ? 0 : qtree.hashCode());
        result = prime * result + ((vFiler == null) ? 0 : vFiler.hashCode());
        result = prime * result + ((volume == null) ? 0 : volume.hashCode());

        // The isEmpty check lets a null and an empty collection both add 0 without a null
        // dereference. For a list, the hash is built from each element's hashCode, and
        // AffectedObject hashes only type and name, so changing an entry's error message leaves
        // this value unchanged.
        result = prime * result + ((CollectionUtils.isEmpty(affectedObjects)) ? 0 : affectedObjects.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // instanceof, unlike the exact class test in AffectedObject, lets a subclass instance pass
        // this check.
        if (!(obj instanceof AffectedResource7Mode)) {
            return false;
        }
        AffectedResource7Mode other = (AffectedResource7Mode) obj;
        if (aggregate == null) {
            if (other.aggregate != null) {
                return false;
            }
        } else if (!aggregate.equals(other.aggregate)) {
            return false;
        }
        if (controllerIpAddress == null) {
            if (other.controllerIpAddress != null) {
                return false;
            }
        } else if (!controllerIpAddress.equals(other.controllerIpAddress)) {
            return false;
        }
        if (controllerName == null) {
            if (other.controllerName != null) {
                return false;
            }
        } else if (!controllerName.equals(other.controllerName)) {
            return false;
        }
        if (errorCode != other.errorCode) {
            return false;
        }
        if (errorMessage == null) {
            if (other.errorMessage != null) {
                return false;
            }
        } else if (!errorMessage.equals(other.errorMessage)) {
            return false;
        }
        if (lun == null) {
            if (other.lun != null) {
                return false;
            }
        } else if (!lun.equals(other.lun)) {
            return false;
        }
        if (qtree == null) {
            if (other.qtree != null) {
                return false;
            }
        } else if (!qtree.equals(other.qtree)) {
            return false;
        }
        // The collections are compared with their own equals. For two lists that means the same
        // elements in the same order, and elements match on type and name alone, so entries
        // carrying different errors still count as equal.
        if (affectedObjects == null) {
            if (other.affectedObjects != null) {
                return false;
            }
        } else if (!affectedObjects.equals(other.affectedObjects)) {
            return false;
        }
        if (vFiler == null) {
            if (other.vFiler != null) {
                return false;
            }
        } else if (!vFiler.equals(other.vFiler)) {
            return false;
        }
        if (volume == null) {
            if (other.volume != null) {
                return false;
            }
        } else if (!volume.equals(other.volume)) {
            return false;
        }
        return true;
    }

    /**
     * Stores the given reference without copying, so later changes made through the caller's
     * collection show up here. Passing null makes equals and compareTo treat the collection as
     * null, while hashCode treats it like an empty one.
     */
    public void setAffectedObjects(final Collection<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
    }

    public Collection<AffectedObject> getAffectedObjects() {
        return affectedObjects;
    }
}
