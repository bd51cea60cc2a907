/*
 * Keeps per-country, capped collections of listings that are discarded, visited, featured, shared
 * or sharing, each persisted as its own ListingList in the file store. Each collection maps a
 * country id to an insertion-ordered map keyed by partner listing id. Every read or write uses the
 * country currently selected in the shared singleton. Adding loads or creates the collection,
 * evicts the oldest entry when it is full, moves the listing to the newest position and saves it
 * back. Before a sharing listing is saved, its analytics labels are rewritten to mark it as
 * shared, and they are put back afterwards on the caller's object.
 */
package com.jalvobex.domain.common.user;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.common.Discarded;
import com.jalvobex.mobile.model.entities.v4.common.Featured;
import com.jalvobex.mobile.model.entities.v4.common.GAEcommerceTracking;
import com.jalvobex.mobile.model.entities.v4.common.GAEventTracking;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.ListingList;
import com.jalvobex.mobile.model.entities.v4.common.Shared;
import com.jalvobex.mobile.model.entities.v4.common.Sharing;
import com.jalvobex.mobile.model.entities.v4.common.Visited;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class UserListingUseCaseController {

	FilePersistence persistence;
	/**
	 * These five fields carry the original analytics values from updatedGATrackingForSharing to
	 * restoreGATrackingForSharing within one addSharing call. They are instance state, so such
	 * calls must not interleave.
	 */
	String originalProductName;
	String originalAction;
	String originalLabel;
	String originalViewAction;
	String originalViewLabel;
	
	public UserListingUseCaseController() {
		persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());
	}

	public Discarded getDiscarded() {
		return (Discarded) getListing(Discarded.class);
	}
	
	public List<Listing> getVisitedList(int max) {
		ListingList visitedListingList = getListing(Visited.class);
		
		if (visitedListingList == null) {
			return null;
		}

		// The cast assumes the stored map is a LinkedHashMap, whose insertion order gives recency.
		LinkedHashMap<String, Listing> visitedMap = (LinkedHashMap<String, Listing>)visitedListingList.getListingsPerCountry().get(getSelectedCountryId());

		if (visitedMap != null) {
			List<Listing> lastVisitedList = new ArrayList<Listing>();
			List<String> keys = new ArrayList(visitedMap.keySet());
			// Walking the keys backwards from the end yields the newest entries first, because
			// addListingToMap re-inserts at the end. A max of 0 gives an empty list, and fewer
			// entries than max give all of them.
			ListIterator li = keys.listIterator(visitedMap.size());
			for (int i = 0; li.hasPrevious() && i < max; i++){
				lastVisitedList.add(visitedMap.get(li.previous()));
			}
			return lastVisitedList;
		}

		return null;
	}

    public Map<String, Listing> getDiscardedListings(String countrySelected) {
		// Returns null when the given country has no discarded entries.
		return ((Map<String, Listing>) getListing(Discarded.class).getListingsPerCountry().get(countrySelected));
	}

	public Map<String,Listing> getVisitedListings(String countrySelected) {
		ListingList visitedListingList = getListing(Visited.class);

		if (countrySelected != null && visitedListingList != null) {
			return (Map<String, Listing>) visitedListingList.getListingsPerCountry().get(countrySelected);
		}

		return null;
	}

	public void addShared(Listing shared){
		addListing(shared, Shared.class);
	}

	public Map<String,Listing> getFeaturedListings(String countrySelected) {
		ListingList featuredListingList = getListing(Featured.class);

		if (countrySelected != null && featuredListingList != null) {
			return (Map<String, Listing>) featuredListingList.getListingsPerCountry().get(countrySelected);
		}

		return null;
	}

	public void addSharing(Listing sharing){

		// The listing is rewritten before addListing stores it and restored right after. The
		// caller therefore gets its listing back with its original tracking values.
		Listing listingForSahringModified = updatedGATrackingForSharing(sharing);

		addListing(listingForSahringModified, Sharing.class);

		restoreGATrackingForSharing(listingForSahringModified);

	}

	private Listing restoreGATrackingForSharing(Listing sharing) {
		
		if (sharing.getGaTracking() != null && sharing.getGaTracking().getViewEvent() != null) {
			// The view event is restored from its own saved pair. The click event's update runs
			// after the view event's and overwrites originalAction and originalLabel.
			sharing.getGaTracking().getViewEvent().setAction(originalViewAction);
			sharing.getGaTracking().getViewEvent().setLabel(originalViewLabel);
		}
		
		if (sharing.getGaTracking() != null && sharing.getGaTracking().getClickEvent() != null) {
			restoreEventSharing(sharing.getGaTracking().getClickEvent());
		}
		
		if (sharing.getGaTracking() != null && sharing.getGaTracking().getEcommerce() != null) {
			restoreEcommerceSharing(sharing.getGaTracking().getEcommerce());
		}
		
		return sharing;
	}

	private Listing updatedGATrackingForSharing(Listing sharing) {
		if (sharing.getGaTracking() != null && sharing.getGaTracking().getViewEvent() != null) {
			// When both events exist, originalAction and originalLabel are copied out here before
			// the click event's update replaces them.
			updateEventSharing(sharing.getGaTracking().getViewEvent());
			originalViewAction = originalAction;
			originalViewLabel = originalLabel;
		}
		
		if (sharing.getGaTracking() != null && sharing.getGaTracking().getClickEvent() != null) {
			updateEventSharing(sharing.getGaTracking().getClickEvent());
		}

		if (sharing.getGaTracking() != null && sharing.getGaTracking().getEcommerce() != null) {
			updateEcommerceSharing(sharing.getGaTracking().getEcommerce());
		}

		return sharing;
	}

	private void updateEcommerceSharing(GAEcommerceTracking ecommerceTracking) {
		originalProductName = ecommerceTracking.getGaProductName();
		// Only the product name changes, and it gets the same listingTypeSource rewrite as an
		// event label.
		ecommerceTracking.setGaProductName(updateLabelForSharedListing(ecommerceTracking.getGaProductName()));	
	}

	private void restoreEcommerceSharing(GAEcommerceTracking ecommerceTracking) {
		ecommerceTracking.setGaProductName(originalProductName);
	}
	private void updateEventSharing(GAEventTracking eventTracking) {
		originalAction = eventTracking.getAction();
		originalLabel =  eventTracking.getLabel();
		eventTracking.setAction(updateActionForSharedListing(eventTracking.getAction()));
		eventTracking.setLabel(updateLabelForSharedListing(eventTracking.getLabel()));
	}

	private void restoreEventSharing(GAEventTracking eventTracking) {
		eventTracking.setAction(originalAction);
		eventTracking.setLabel(originalLabel);
	}

	public static String updateLabelForSharedListing(String label) {

		// "pos=3&listingTypeSource=Search" becomes "pos=3&listingTypeSource=Shared", and "pos=3"
		// becomes "pos=3&listingTypeSource=Shared". A key that is present with an empty value
		// leaves the label unchanged, and the label must not be null.
		if (label.contains("listingTypeSource")) {

			String originalListinTypeSource = ((String) getQueryMap(label).get("listingTypeSource"));

			if (originalListinTypeSource != null && !originalListinTypeSource.equals("")) {

				// replace swaps every occurrence of the key-value text, not only the first.
				label = label.replace("listingTypeSource=" + originalListinTypeSource, "listingTypeSource=Shared");

			}

		} else {
			label += "&listingTypeSource=Shared";
		}

		return label;

	}

	public static Map<String, String> getQueryMap(String query)   
	{  
		// Splits on & and then on =, keeping only the first value of each pair, so "a=1&b&c=2=3"
		// gives {a=1, c=2}. A key without a value is dropped, and a repeated key keeps its last
		// value.
		String[] params = query.split("&");  
		Map<String, String> map = new HashMap<String, String>();  
		for (String param : params)  
		{  
			String[] pair = param.split("=");  
			if (pair.length > 1) {
			    map.put(pair[0],pair[1]);  
			}
		}  
		return map;  
	}

	private String updateActionForSharedListing(String action) {
		
		// The second dash-separated segment is replaced, so "Listing-Search-Click" becomes
		// "Listing-Shared-Click" and a one-segment action such as "Click" is rebuilt unchanged.
		// String.split drops trailing empty pieces, so "-" splits into nothing and the original
		// action is returned.
		String[] actionsplit = action.split("-");
		
		if (actionsplit.length > 1) {
			actionsplit[1] = "Shared";
		}
		
		String finalAction = "";
		
		for (int i = 0; i < actionsplit.length; i++) {
			if (i != 0) {
				finalAction = finalAction + "-";
			} 
			finalAction = finalAction + actionsplit[i];
		}
		
		if(!finalAction.equals("")) {
			return finalAction;
		} else {
			return action;
		}
	}

	private Map<String,Listing> getShareListings(String countrySelected, Class listClass) {
		ListingList sharedListingList = getListing(listClass);

		if (countrySelected != null && sharedListingList != null) {
			return (Map<String, Listing>) sharedListingList.getListingsPerCountry().get(countrySelected);
		}

		return null;
	}

	public List<Listing> getSharedList(String countrySelected) {
		return getListings(getShareListings(getSelectedCountryId(), Shared.class), "shared");
	}

	public List<Listing> getSharingList(String countrySelected) {
		return getListings(getShareListings(getSelectedCountryId(), Sharing.class), "sharing");
	}

	private List<Listing> getListings(Map<String,Listing> shareListingsMap, String listingType) {
		List<Listing> listingList = new ArrayList<Listing>();
		// A missing country map gives null rather than an empty list.
		if (shareListingsMap != null) {
			Iterator it = shareListingsMap.entrySet().iterator();
			  while (it.hasNext()) {
			        Map.Entry listingEntry = (Map.Entry) it.next();
			        Listing listing = ((Listing) listingEntry.getValue());
			        // Sets the flag on each listing object in place: 2 for the "shared" list, 1
			        // for "sharing", 0 otherwise. Every listing must have a partner listing.
			        if (listingType.compareTo("shared") == 0) {
			        	listing.getPartnerListing().setShared(2);
			        } else if (listingType.compareTo("sharing") == 0) {
			        	listing.getPartnerListing().setShared(1);
			        } else {
			        	listing.getPartnerListing().setShared(0);
			        }
			        listingList.add(listing);
			    }
			  return listingList;
		}

			  return null;
		}

	public  void addDiscarded(Listing discarded){
		addListing(discarded, Discarded.class);
    }
	
	public void addVisited(Listing visited){
		addListing(visited, Visited.class);
	}
	
	public void addFeatured(Listing featured){
		addListing(featured, Featured.class);
	}
	
	public void removeDiscarded(Listing discarded){
		removeListing(discarded, Discarded.class);
    }

	public boolean clearDiscarded() {
		return clearListingForSelectedCountry(Discarded.class);
    }

	public boolean clearVisited() {
		return clearListingForSelectedCountry(Visited.class);
    }

	private ListingList getListing(Class listingClass) {

		if(persistence.isEntityPersisted(listingClass)) {
			
			if (listingClass.getName().equals(Discarded.class.getName())) {
				return (Discarded) persistence.loadObject(listingClass);
			} else if (listingClass.getName().equals(Visited.class.getName()))	{
				return (Visited) persistence.loadObject(listingClass);
			} else if (listingClass.getName().equals(Shared.class.getName()))	{
				return (Shared) persistence.loadObject(listingClass);
			} else if (listingClass.getName().equals(Sharing.class.getName()))	{
				return (Sharing) persistence.loadObject(listingClass);
			} else if (listingClass.getName().equals(Featured.class.getName()))	{
				return (Featured) persistence.loadObject(listingClass);
			}

			// A class other than the five known ones gets a fresh instance here even though
			// something is persisted.
			return instantiateNewListing(listingClass);
		}else{
			// Reading a collection that was never stored creates and saves an empty one, so this
			// getter writes to the store.
			return instantiateNewListing(listingClass);
		}
	}
	
	private String setSharedOnTrackingLabel(String label)
	{
		if (label.contains("searchType=")) {
			// The lazy match stops at the first & or at the end, so "q=x&searchType=LIST&p=1"
			// becomes "q=x&searchType=SHARED&p=1". Only the first occurrence changes.
			label = label.replaceFirst("\\bsearchType=.*?(&|$)", "searchType=SHARED$1");
		} else {
			label += "&searchType=SHARED";
		}
		
		return label;
	}
	
	private void setSharedSearchTypeOnTracking(Listing listing)
	{
		GAEcommerceTracking gaEcommerceTracking = listing.getGaTracking().getEcommerce();
		gaEcommerceTracking.setGaProductName(setSharedOnTrackingLabel(gaEcommerceTracking.getGaProductName()));
		
		GAEventTracking gaClickEvent = listing.getGaTracking().getClickEvent();
		gaClickEvent.setLabel(setSharedOnTrackingLabel(gaClickEvent.getLabel()));

		GAEventTracking gaViewEvent = listing.getGaTracking().getViewEvent();
		gaViewEvent.setLabel(setSharedOnTrackingLabel(gaViewEvent.getLabel()));
	}
	
	private ListingList instantiateNewListing(Class listingClass) {
		
		ListingList newListing;
		// New collections are built for the selected country; an unknown class gets a plain
		// ListingList.
		if (listingClass.getName().equals(Discarded.class.getName()))		 {
			newListing = new Discarded(getSelectedCountryId());
		} else if (listingClass.getName().equals(Visited.class.getName())) 	{
			newListing = new Visited(getSelectedCountryId());
		} else if (listingClass.getName().equals(Shared.class.getName())) 	{
			newListing = new Shared(getSelectedCountryId());
		} else if (listingClass.getName().equals(Sharing.class.getName())) 	{
			newListing = new Sharing(getSelectedCountryId());
		} else if (listingClass.getName().equals(Featured.class.getName())) 	{
			newListing = new Featured(getSelectedCountryId());
		} else {
			
			newListing = new ListingList();
		}
		
		// The collection is written immediately, so the store holds it even if nothing is added to
		// it.
		persistence.storeObject(newListing);
		
		return newListing;
	}

	private void addListing(Listing listing, Class listingClass) {

		ListingList listObject;

		if(persistence.isEntityPersisted(listingClass)) {
			
			listObject = (ListingList)persistence.loadObject(listingClass);
			
			// A persisted entry that loads as null is replaced by a fresh, already saved
			// collection.
			if (listObject == null) {
				listObject = (ListingList) instantiateNewListing(listingClass);
			}
		} else {
			listObject = (ListingList) instantiateNewListing(listingClass);
		}

		listObject = addListingToMap(listing, listObject, listingClass);
		persistence.storeObject(listObject);
	}
	
	private void removeListing(Listing listing, Class listingClass) {
		ListingList listObject;
		// Nothing is written when the collection has never been stored.
		if(persistence.isEntityPersisted(listingClass)) {
			listObject = (ListingList)persistence.loadObject(listingClass);
			listObject = removeListingFromMap(listing, listObject);
			
			persistence.storeObject(listObject);
		}
	}

	private ListingList addListingToMap(Listing listing, ListingList listObject, Class listingClass) {
		// Caps are 20 listings per country, or 10 for Featured.
		int sizeList = 20;

		if (listingClass.getCanonicalName().equals(Featured.class.getCanonicalName())) {
			sizeList = 10;
		}
		// The country map is created on demand, so the size check below does not see null.
		if (listObject.getListingsPerCountry().get(getSelectedCountryId()) == null) {
			listObject.getListingsPerCountry().put(getSelectedCountryId(), new LinkedHashMap<String, Listing>());
		}

		// The oldest entry is evicted only when the map is full and the listing's id is not
		// already in it. With 20 entries, a new id evicts one and ends at 20. An existing id is
		// removed and re-added without eviction, staying at 20.
		if (listObject.getListingsPerCountry()!=null && (listObject.getListingsPerCountry().get(getSelectedCountryId())).size() == sizeList
				&& !(listing.getPartnerListing() != null && (listObject.getListingsPerCountry().get(getSelectedCountryId())).containsKey(listing.getPartnerListing().getId()))) {
			listObject = removeListingFromStart(listObject);

		}
		// Removing before the put moves an existing listing to the end of the insertion order,
		// marking it newest; a plain put would keep its old position.
		if (listing.getPartnerListing() != null && listing.getPartnerListing().getId() != null) {
			(listObject.getListingsPerCountry().get(getSelectedCountryId())).remove(listing.getPartnerListing().getId());
		}
		listObject = addNewListing(listing, listObject);

		return listObject;
	}

	private ListingList removeListingFromMap(Listing listing, ListingList listObject) {
		if (listObject.getListingsPerCountry().get(getSelectedCountryId()) != null) {
			// The listing must have a partner listing; a null id or an absent entry leaves the
			// collection unchanged.
			if(listing.getPartnerListing().getId() != null) {
				if ((listObject.getListingsPerCountry().get(getSelectedCountryId())).get(listing.getPartnerListing().getId()) != null) {
					(listObject.getListingsPerCountry().get(getSelectedCountryId())).remove(listing.getPartnerListing().getId());
				}
			}
		}
		
		return listObject;
	}
	
	private boolean clearListingForSelectedCountry(Class listingClass) {
		ListingList listObject = getListing(listingClass);
		// Only the selected country's map is dropped, and other countries keep their entries. The
		// result is whether the store succeeded.
		listObject.getListingsPerCountry().remove(getSelectedCountryId());
		
		return persistence.storeObject(listObject);
	}

	private ListingList addNewListing(Listing listing, ListingList listObject) {
		// A listing without a partner listing or id is not stored.
		if (listing.getPartnerListing() != null && listing.getPartnerListing().getId() != null) {
			(listObject.getListingsPerCountry().get(getSelectedCountryId())).put(listing.getPartnerListing().getId(), listing);
		}
		return listObject;
	}

	private ListingList removeListingFromEnd(ListingList listObject) {
		LinkedHashMap<String, Listing> listingsPerCountryMap = listObject.getListingsPerCountry().get(getSelectedCountryId());

		if (listingsPerCountryMap == null || listingsPerCountryMap.size() == 0) {
			return listObject;
		}
		String lastListingId = "";
		for (Map.Entry<String, Listing> map : listingsPerCountryMap.entrySet()) {
			lastListingId = map.getKey();
		}

	 	listingsPerCountryMap.remove(lastListingId);

		listObject.getListingsPerCountry().put(getSelectedCountryId(), listingsPerCountryMap);
		
		return listObject;
	}

	private ListingList removeListingFromStart(ListingList listObject) {
		LinkedHashMap<String, Listing> listingsPerCountryMap = listObject.getListingsPerCountry().get(getSelectedCountryId());

		if (listingsPerCountryMap == null || listingsPerCountryMap.size() == 0) {
			return listObject;
		}

		// The first key of a LinkedHashMap is the earliest inserted one still present, that is,
		// the oldest listing.
		Iterator<Map.Entry<String, Listing>> it = listingsPerCountryMap.entrySet().iterator();
		String firstListingId = "";

		if (it.hasNext()) {
			firstListingId = it.next().getKey();
		}

		listingsPerCountryMap.remove(firstListingId);
		listObject.getListingsPerCountry().put(getSelectedCountryId(), listingsPerCountryMap);

		return listObject;
	}

	private String getSelectedCountryId() {

		// Returns null when no country list is loaded, and callers then use that null as the
		// country key.
		if (SingletonCommon.getInstance().getCountries() != null) {

			return SingletonCommon.getInstance().getCountries().getCountrySelected();
		}

		return null;
	}
}
