/*
 * Declares reading and adding the single persisted shared-listing record.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.mobile.model.entities.v4.common.SharedListing;

public interface SharedListingUseCase {

	public SharedListing getSharedListing();
	
	public void addShared(SharedListing shared);

}
