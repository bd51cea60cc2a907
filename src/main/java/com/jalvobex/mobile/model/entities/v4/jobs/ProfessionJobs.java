/*
 * Names a profession by id and name, or by freeText when it was typed in by hand. getDisplayName
 * picks the text to show. equals and hashCode compare all three fields, so instances can serve as
 * map keys and filter criteria, as FilterJobs does.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ProfessionJobs implements Serializable {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String freeText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public String getFreeText() {
        return freeText;
    }

    /**
     * Prefers name, then freeText, and skips a value that is null or empty. With name "" and
     * freeText "Cook" it returns "Cook", and with both empty it returns "" rather than null.
     */
    public String getDisplayName() {
        if (name != null && !name.isEmpty()) {
            return name;
        }

        if(freeText != null && !freeText.isEmpty()){
            return freeText;
        }

        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes with getClass, so an instance of a subclass never equals a plain
        // ProfessionJobs.
        if (o == null || getClass() != o.getClass()) return false;

        ProfessionJobs that = (ProfessionJobs) o;

        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        return getFreeText() != null ? getFreeText().equals(that.getFreeText()) : that.getFreeText() == null;
    }

    @Override
    public int hashCode() {
        // Combines the id, name and freeText hashes with the factor 31, and a null field adds 0.
        // Two professions that differ only in freeText still hash apart, in line with equals.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getFreeText() != null ? getFreeText().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProfessionJobs{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", freeText='" + freeText + '\'' +
                '}';
    }
}
