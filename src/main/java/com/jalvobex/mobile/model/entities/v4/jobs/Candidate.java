package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;

import java.io.Serializable;

public class Candidate extends User implements Serializable {

    @Expose
    private ProfessionJobs profession;

    /**
     * type is inherited from User, and setting it here marks every new Candidate as CANDIDATE.
     * Gson runs this constructor and then overwrites type if the JSON has it.
     */
    public Candidate() {
        this.type = EnumMobileUserType.CANDIDATE;
    }

    public ProfessionJobs getProfession() {
        return profession;
    }

    public void setProfession(ProfessionJobs profession) {
        this.profession = profession;
    }
}
