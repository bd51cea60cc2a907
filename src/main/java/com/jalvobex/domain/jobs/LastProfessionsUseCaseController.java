/*
 * Keeps a per-country list of recently chosen professions in file storage, most recent first and
 * at most eight long. Each public read or write first reloads LastProfessions from FilePersistence
 * when it has been persisted, and otherwise falls back to the lastProfessions field. Adds go
 * through a remove-duplicate, trim, insert-at-front sequence and then store the whole object.
 * removeProfessionsList deletes the stored file and clears the field.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.jobs.AutocompleteProfessionsResponseJobs;
import com.jalvobex.mobile.model.entities.v4.jobs.LastProfessions;
import com.jalvobex.mobile.model.entities.v4.jobs.ProfessionJobs;

import java.util.List;

public class LastProfessionsUseCaseController implements LastProfessionsUseCase {

    /**
     * Last loaded or built list; it stays in use when nothing is persisted.
     */
    LastProfessions lastProfessions;
    /**
     * Storage rooted at the singleton's persist path, resolved when the controller is created.
     */
    FilePersistence persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());

    private LastProfessions getLastProfessions(){
        if (persistence.isEntityPersisted(LastProfessions.class)){
            lastProfessions = (LastProfessions) persistence.loadObject(LastProfessions.class);
        }
        return lastProfessions;
    }

    @Override
    public List<ProfessionJobs> getLastProfessionsByCountryID(String countryId) {
        lastProfessions = getLastProfessions();
        if (lastProfessions != null)
            return lastProfessions.getLastProfessionsByCountryID(countryId);
        return null;
    }

    @Override
    public void addLastProfessions(ProfessionJobs profession, String countryId) {
        if (persistence.isEntityPersisted(LastProfessions.class)){
            lastProfessions = (LastProfessions) persistence.loadObject(LastProfessions.class);
        }
        lastProfessions = addProfessionToList(profession, lastProfessions, countryId);
        persistence.storeObject(lastProfessions);
    }

    /**
     * Example with a full list [A..H] for a country: adding C removes C (7 left), skips the trim
     * and inserts at the front, giving [C,A,B,D..H]. Adding a new X finds no match, drops H and
     * gives [X,A..G]. The cap stays at eight because the duplicate is removed before the size is
     * checked.
     */
    private LastProfessions addProfessionToList(ProfessionJobs profession, LastProfessions lastProfessions, String countryId) {
        if(lastProfessions == null){
            lastProfessions = new LastProfessions();
        }

        lastProfessions = removeProfession(profession, lastProfessions, countryId);

        if (lastProfessions.getLastProfessionsByCountryID(countryId) != null && lastProfessions.getLastProfessionsByCountryID(countryId).size() >= 8){
            lastProfessions = removeProfessionFromEnd(lastProfessions, countryId);
        }
        lastProfessions = addNewProfession(profession,lastProfessions, countryId);

        return lastProfessions;
    }

    private LastProfessions removeProfession(ProfessionJobs profession, LastProfessions lastProfessions, String countryId) {
        // Only the first match is removed; the list is changed in place, so the returned object is
        // the one passed in.
        List<ProfessionJobs> lastProfessionsByCountryID = lastProfessions.getLastProfessionsByCountryID(countryId);
            if (lastProfessionsByCountryID != null){
                for (int i = 0; i < lastProfessionsByCountryID.size(); i++) {
                    ProfessionJobs elem = lastProfessionsByCountryID.get(i);
                    if (areSameProfessions(elem, profession)) {
                        lastProfessionsByCountryID.remove(i);
                        break;
                    }
                }
            }
        return lastProfessions;
    }

    private boolean areSameProfessions(ProfessionJobs prof1, ProfessionJobs profession){
        // Two professions match on equal ids when the stored one has an id, or else on equal
        // display names.
        return sameProfessionsIDs(prof1,profession)||sameProfessionsName(prof1, profession);
    }

    private boolean sameProfessionsName(ProfessionJobs prof1, ProfessionJobs profession) {
        return prof1.getDisplayName().equals(profession.getDisplayName());
    }

    private boolean sameProfessionsIDs(ProfessionJobs prof1, ProfessionJobs profession) {
        return ( prof1.getId()!= null &&  prof1.getId().equals(profession.getId()));
    }

    private LastProfessions removeProfessionFromEnd(LastProfessions lastProfessions, String countryId) {
        List<ProfessionJobs> lastProfessionsByCountryID = lastProfessions.getLastProfessionsByCountryID(countryId);
        if (lastProfessionsByCountryID != null && lastProfessionsByCountryID.size() > 0) {
            lastProfessionsByCountryID.remove(lastProfessionsByCountryID.size() - 1);
        }
        return lastProfessions;
    }

    private LastProfessions addNewProfession(ProfessionJobs newProfession, LastProfessions lastProfessions, String countryId) {
        List<ProfessionJobs> lastProfessionsByCountryID = lastProfessions.getLastProfessionsByCountryID(countryId);
        if(lastProfessionsByCountryID != null){
            // Index 0 makes the newest profession the one getLastProfessionSelectedByCountry
            // returns.
            lastProfessionsByCountryID.add(0, newProfession);
        }else {
            // A country with no list yet gets a new AutocompleteProfessionsResponseJobs holding
            // just this profession, stored in the professions map under the country id.
            AutocompleteProfessionsResponseJobs professionsResponse = new AutocompleteProfessionsResponseJobs();
            professionsResponse.getProfessions().add(newProfession);
            lastProfessions.getProfessionsMap().put(countryId, professionsResponse);
        }

        return lastProfessions;
    }

    @Override
    public ProfessionJobs getLastProfessionSelectedByCountry(String countryId) {
        if (persistence.isEntityPersisted(LastProfessions.class)){
            lastProfessions = (LastProfessions) persistence.loadObject(LastProfessions.class);
        }
        // Returns null when there is no data, the country is unknown or its list is empty;
        // otherwise it returns the first entry, which is the most recently added.
        if (lastProfessions == null || lastProfessions.getLastProfessionsByCountryID(countryId) == null
                || lastProfessions.getLastProfessionsByCountryID(countryId).size() <= 0){
            return null;
        }
        return lastProfessions.getLastProfessionsByCountryID(countryId).get(0);
    }

    @Override
    public boolean removeProfessionsList() {
        // Returns false when nothing was persisted. The in-memory list is cleared.
        boolean deleteSuccess = false;
        if (persistence.isEntityPersisted(LastProfessions.class)) {
            // The result of deleteObject is what the caller receives.
            deleteSuccess = persistence.deleteObject(LastProfessions.class);
        }
        lastProfessions = null;
        return deleteSuccess;
    }
}
