// Stand-in for the old Play services Places AutocompleteFilter (play-services-places is not
// served).
package com.google.android.gms.location.places;

public class AutocompleteFilter {

    private final int mTypeFilter;

    private AutocompleteFilter(int typeFilter) {
        mTypeFilter = typeFilter;
    }

    public static class Builder {

        private int mTypeFilter;

        public Builder setTypeFilter(int typeFilter) {
            mTypeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(mTypeFilter);
        }
    }
}
