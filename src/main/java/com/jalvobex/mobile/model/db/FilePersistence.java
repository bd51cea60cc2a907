/*
 * Saves and restores objects as one file per persistence key under a base path. The file name is
 * RestUtils.getPersistTransactionType of the object plus "V4.json". Objects pass through the Gson
 * instance that carries RestUtils's type adapters, and FilePersistenceUtils does all the file I/O.
 * loadObject returns null when the file is absent or cannot be read; in the unreadable case
 * FilePersistenceUtils has already deleted the file.
 */
package com.jalvobex.mobile.model.db;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvobex.mobile.model.rest.RestUtils;

public class FilePersistence implements Persistence {

    /**
     * Prefix joined directly to each file name with no separator added, so it must end with a path
     * separator for the files to land inside the directory.
     */
    private String pathToPersist;

    public FilePersistence(String pathToPersist) {
        this.pathToPersist = pathToPersist;
    }

    /**
     * Load the entity of given V4Response class from persistence if it's possible
     *
     * @param type The V4Response class instance
     * @return The v4Response entity
     */
    @Override
    public Object loadObject(Object type) {
        String key = getFileName(type);
        if (FilePersistenceUtils.existsFile(pathToPersist, key)) {
            JsonObject entity = FilePersistenceUtils.loadJSON(pathToPersist, key);
            if (entity != null) {
                Gson gson = RestUtils.getGsonWithTypeAdapters();
                Object result;
                try {
                    // A Class argument deserializes into that class. Any other object makes this
                    // cast throw, and the catch then uses the object's runtime class instead.
                    result = gson.fromJson(entity, (Class<Object>) type);
                } catch (ClassCastException e) {
                    result = gson.fromJson(entity, type.getClass());
                }
                return result;
            }
        }
        return null;
    }

    public String getFileName(Object type) {
        return RestUtils.getPersistTransactionType(type) + "V4.json";
    }

    @Override
    public boolean storeObject(Object object) {
        Gson gson = RestUtils.getGsonWithTypeAdapters();
        JsonParser parser = new JsonParser();
        // Goes through a JSON string to get a JsonObject. The cast requires the object to
        // serialize to a JSON object rather than an array or primitive.
        JsonObject jsonObject = (JsonObject) parser.parse(gson.toJson(object));
        return FilePersistenceUtils.storeJSON(jsonObject, pathToPersist, getFileName(object));
    }

    public boolean deleteObject(Object type) {
        String key = RestUtils.getPersistTransactionType(type);
        // A null key means no file name can be built, so false is returned without touching the
        // disk.
        if (key != null) {
            return FilePersistenceUtils.deleteFile(pathToPersist, key + "V4.json");
        } else {
            return false;
        }
    }

    public String getPathToPersist() {
        return pathToPersist;
    }

    @Override
    public boolean isEntityPersisted(Object type) {
        String key = RestUtils.getPersistTransactionType(type);
        if (key != null) {
            return FilePersistenceUtils.existsFile(pathToPersist, key + "V4.json");
        } else {
            return false;
        }
    }

}
