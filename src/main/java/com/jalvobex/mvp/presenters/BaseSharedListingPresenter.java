/*
 * Gives the view layer the user's shared and sharing listings for the currently selected country,
 * in reverse of their stored order. The constructor runs component injection, so both controllers
 * are set before any other method runs. Adding a listing and reading a list both go through
 * UserListingUseCaseController, and each read takes the country code from
 * CountriesUseCaseController. Subclasses decide in addIfSharedLink when a listing counts as
 * shared.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Listing;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseSharedListingPresenter extends Presenter {

    @Inject
    public UserListingUseCaseController userListingUseCaseController;
    @Inject
    public CountriesUseCaseController countriesUseCaseController;

    public BaseSharedListingPresenter( BaseDomainComponent component) {
        dependencyDomainInjection(component);
    }

    /**
     * Injects dependencies into current instance
     *
     * @param component Instance of BaseDomainComponent
     */
    private void dependencyDomainInjection(BaseDomainComponent component) {
        component.inject(this);
    }
    public abstract void addIfSharedLink(Listing listing);

    /**
     * Always returns true; the value does not report whether the controller stored the listing.
     */
    public boolean addShared(Listing listing) {
        userListingUseCaseController.addShared(listing);
        return true;
    }


    public boolean addSharing(Listing listing) {
        userListingUseCaseController.addSharing(listing);
        return true;
    }


    public List<Listing> getSharedListings() {
        // The list is fetched twice, once for the null check and once for the result. On null a
        // new empty list is returned, so callers never receive null.
        if(userListingUseCaseController.getSharedList(countriesUseCaseController.getSelectedCountryCode()) != null)
            return reverseList(userListingUseCaseController.getSharedList(countriesUseCaseController.getSelectedCountryCode()));
        else
            return new ArrayList<>();
    }


    public List<Listing> getSharingListings() {
        if(userListingUseCaseController.getSharingList(countriesUseCaseController.getSelectedCountryCode()) != null)
            return reverseList(userListingUseCaseController.getSharingList(countriesUseCaseController.getSelectedCountryCode()));
        else
            return new ArrayList<>();
    }

    /**
     * Builds a new list instead of reversing in place, so the list held by the controller is not
     * reordered; [A, B, C] gives [C, B, A], and an empty list gives an empty list.
     */
    public List<Listing> reverseList(List<Listing> list){
        List<Listing> copyOfListings = new ArrayList<>();

        for( int i=list.size()-1;i>=0;i--){
            copyOfListings.add(list.get(i));
        }

        return  copyOfListings;
    }

    @Override
    protected Context getContext() {
        return null;
    }

}
