/*
 * Stores and reads back one SharedListing record through the persistence object inherited from
 * BaseUseCase. Neither method uses the rest source or the event buses. The presenter and
 * preference-merge hooks that BaseUseCase requires are therefore left inert.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.SharedListing;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;

public class SharedListingUseCaseController extends BaseUseCase implements SharedListingUseCase{

	public SharedListingUseCaseController(RestDataSource restDataSource, EventBus uiBus,
                                          EventBus bkBus) {
		super(restDataSource, uiBus, bkBus);
	}

	@Override
	protected void sendObjectToPresenter(Object object) {
		//DO NOT USE!!!
	}

	@Override
	protected boolean mergeUserPrefsInResponse(Object objResponse,
			Object prefsResponse) {
		//DO NOT USE!!!
		return false;
	}

	public void addShared(SharedListing shared){
		
		if(persistence.isEntityPersisted(shared)){
			SharedListing persistedShared = (SharedListing) persistence.loadObject(shared);
			persistence.storeObject(persistedShared);
		}else{
			persistence.storeObject(shared);
		}
		
	}
	
	public SharedListing getSharedListing(){
		
		if(persistence.isEntityPersisted(SharedListing.class)){
			// Returns null, not an empty record, when nothing has been persisted, so callers must
			// check for null.
			return (SharedListing) persistence.loadObject(SharedListing.class);
		}else{
			return null;
		}
	}
}
