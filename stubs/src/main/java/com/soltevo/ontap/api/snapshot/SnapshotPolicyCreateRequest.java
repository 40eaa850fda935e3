/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapshot;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapshot-policy-create}.
 */
@Api("snapshot-policy-create")
public class SnapshotPolicyCreateRequest implements APIRequest<SnapshotPolicyCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer count1;
    private Integer count2;
    private Integer count3;
    private Integer count4;
    private Boolean enabled;
    private String policy;
    private String schedule1;
    private String schedule2;
    private String schedule3;
    private String schedule4;

    @Input("count-1")
    @Type("integer")
    @Optional
    public void setCount1(Integer count1) {
        this.count1 = count1;
    }

    public Integer getCount1() {
        return count1;
    }

    public SnapshotPolicyCreateRequest withCount1(Integer count1) {
        this.count1 = count1;
        return this;
    }

    @Input("count-2")
    @Type("integer")
    @Optional
    public void setCount2(Integer count2) {
        this.count2 = count2;
    }

    public Integer getCount2() {
        return count2;
    }

    public SnapshotPolicyCreateRequest withCount2(Integer count2) {
        this.count2 = count2;
        return this;
    }

    @Input("count-3")
    @Type("integer")
    @Optional
    public void setCount3(Integer count3) {
        this.count3 = count3;
    }

    public Integer getCount3() {
        return count3;
    }

    public SnapshotPolicyCreateRequest withCount3(Integer count3) {
        this.count3 = count3;
        return this;
    }

    @Input("count-4")
    @Type("integer")
    @Optional
    public void setCount4(Integer count4) {
        this.count4 = count4;
    }

    public Integer getCount4() {
        return count4;
    }

    public SnapshotPolicyCreateRequest withCount4(Integer count4) {
        this.count4 = count4;
        return this;
    }

    @Input("enabled")
    @Type("boolean")
    @Optional
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public SnapshotPolicyCreateRequest withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Input("policy")
    @Type("string")
    @Optional
    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPolicy() {
        return policy;
    }

    public SnapshotPolicyCreateRequest withPolicy(String policy) {
        this.policy = policy;
        return this;
    }

    @Input("schedule-1")
    @Type("string")
    @Optional
    public void setSchedule1(String schedule1) {
        this.schedule1 = schedule1;
    }

    public String getSchedule1() {
        return schedule1;
    }

    public SnapshotPolicyCreateRequest withSchedule1(String schedule1) {
        this.schedule1 = schedule1;
        return this;
    }

    @Input("schedule-2")
    @Type("string")
    @Optional
    public void setSchedule2(String schedule2) {
        this.schedule2 = schedule2;
    }

    public String getSchedule2() {
        return schedule2;
    }

    public SnapshotPolicyCreateRequest withSchedule2(String schedule2) {
        this.schedule2 = schedule2;
        return this;
    }

    @Input("schedule-3")
    @Type("string")
    @Optional
    public void setSchedule3(String schedule3) {
        this.schedule3 = schedule3;
    }

    public String getSchedule3() {
        return schedule3;
    }

    public SnapshotPolicyCreateRequest withSchedule3(String schedule3) {
        this.schedule3 = schedule3;
        return this;
    }

    @Input("schedule-4")
    @Type("string")
    @Optional
    public void setSchedule4(String schedule4) {
        this.schedule4 = schedule4;
    }

    public String getSchedule4() {
        return schedule4;
    }

    public SnapshotPolicyCreateRequest withSchedule4(String schedule4) {
        this.schedule4 = schedule4;
        return this;
    }
}
