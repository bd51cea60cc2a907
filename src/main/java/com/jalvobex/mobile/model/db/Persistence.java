package com.jalvobex.mobile.model.db;

/**
 * Persistence define actions to store an object persitently in one place or loading it from there.
 */
public interface Persistence {

    /**
     * Check if the entity of given V4Response class is persisted
     *
     * @param type The V4Response class instance
     * @return True if exists or false in other case
     */
    public boolean isEntityPersisted(Object type);

    /**
     * Load the entity of given V4Response class from persistence if it's possible
     *
     * @param type The V4Response class instance
     * @return The v4Response entity
     */
    public Object loadObject(Object type);

    /**
     * Store the value of given entity
     *
     * @param value The value to store
     * @return True if value was stored or not other case
     */
    public boolean storeObject(Object value);


}
