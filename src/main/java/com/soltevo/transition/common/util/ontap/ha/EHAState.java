/*
 * Gives each state a fixed lowercase text label, read through getState. The label does not always
 * match the constant's name, so code that compares against reported text should use getState
 * rather than name(). Nothing here maps a label back to a constant.
 */
package com.soltevo.transition.common.util.ontap.ha;

@SuppressWarnings("nls")
public enum EHAState {
    CONNECTED("connected"),
    TAKEOVER_SCHEDULED("takeover_scheduled"),
    TAKEOVER_STARTED("takeover_started"),
    TAKEOVER("takeover"),
    /**
     * This label has a space where the other labels use underscores, so string matches must use it
     * exactly.
     */
    TAKEN_OVER("taken over"),
    TAKEOVER_FAILED("takeover_failed"),
    SFO_TAKEOVER_PHASE("sfo_takeover_phase"),
    RELOCATING_AGGRS_BEFORE_TAKEOVER("relocating_aggrs_before_takeover"),
    SFO_TAKEOVER_PHASE_DONE("sfo_takeover_phase_done"),
    SFO_TAKENOVER_PHASE_DONE("sfo_takenover_phase_done"),
    /**
     * The constant name has TAKE_OVER but the label has "takeover", so lowercasing name() would
     * not produce this label.
     */
    SFO_TAKE_OVER_PHASE_ABORTED("sfo_takeover_phase_aborted"),
    SFO_TAKEN_OVER_PHASE_ABORTED("sfo_takenover_phase_aborted"),
    GIVING_BACK("giving_back"),
    GIVEBACK_PARTIAL_WAITING("giveback_partial_waiting"),
    GIVEBACK_PARTIAL_CONNECTED("giveback_partial_connected"),
    WAITING_FOR_ROOT_AGGR("waiting_for_root_aggr"),
    WAITING("waiting"),
    IN_MAINTENANCE_MODE("in_maintenance_mode"),
    PENDING_SHUTDOWN("pending_shutdown"),
    ERROR("error");

    final String state;

    private EHAState(String state) {
        this.state = state;
    }

    /**
     * Gets the state.
     * 
     * @return the state
     */
    public String getState() {
        return state;
    }
}
