/*
 * Three fixed states, APPLIED, PRESELECTED and DISCARDED, with no attached values or behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumCandidateStatus {
    APPLIED,
    PRESELECTED,
    DISCARDED
}
