package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "zapi-cft-transition-status-info" typedef: the transition status of a 7-Mode aggregate
 * or volume and the errors reported for it.
 */
@Typedef("zapi-cft-transition-status-info")
public class ZapiCftTransitionStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String transitionStatus;

    /**
     * A null list and an empty list are not equal under equals below, so callers comparing
     * statuses should use one form consistently.
     */
    private List<ZapiCftErrorInformation> zapiCftErrorInformationList;

    public ZapiCftTransitionStatusInfo() {
    }

    /**
     * Readable transition status of the object.
     */
    @Element("transition-status")
    @Type("string")
    @Optional
    public void setTransitionStatus(String transitionStatus) {
        this.transitionStatus = transitionStatus;
    }

    public String getTransitionStatus() {
        return this.transitionStatus;
    }

    public ZapiCftTransitionStatusInfo withTransitionStatus(String transitionStatus) {
        this.transitionStatus = transitionStatus;
        return this;
    }

    /**
     * Errors reported for the object.
     */
    @Element("zapi-cft-error-information-list")
    @Type("zapi-cft-error-information[]")
    @Optional
    public void setZapiCftErrorInformationList(List<ZapiCftErrorInformation> zapiCftErrorInformationList) {
        this.zapiCftErrorInformationList = zapiCftErrorInformationList;
    }

    public List<ZapiCftErrorInformation> getZapiCftErrorInformationList() {
        return this.zapiCftErrorInformationList;
    }

    public ZapiCftTransitionStatusInfo withZapiCftErrorInformationList(List<ZapiCftErrorInformation> zapiCftErrorInformationList) {
        this.zapiCftErrorInformationList = zapiCftErrorInformationList;
        return this;
    }

    /**
     * The array is copied into a new ArrayList, so the list can grow and later writes to the array
     * do not reach it. The List overload above stores the caller's list itself.
     */
    public ZapiCftTransitionStatusInfo withZapiCftErrorInformationList(ZapiCftErrorInformation... zapiCftErrorInformationList) {
        this.zapiCftErrorInformationList = new ArrayList<>(Arrays.asList(zapiCftErrorInformationList));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ZapiCftTransitionStatusInfo)) {
            return false;
        }
        ZapiCftTransitionStatusInfo that = ((ZapiCftTransitionStatusInfo) obj);
        // The error lists compare in order, so the same errors reported in another order make the
        // statuses unequal.
        return new EqualsBuilder().append(this.transitionStatus, that.transitionStatus).append(this.zapiCftErrorInformationList, that.zapiCftErrorInformationList).isEquals();
    }

    @Override
    public int hashCode() {
        // This hash must use the same fields as equals. Changing the list after the object is
        // placed in a hash set changes its hash.
        return new HashCodeBuilder().append(this.transitionStatus).append(this.zapiCftErrorInformationList).toHashCode();
    }

}
