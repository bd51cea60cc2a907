/*
 * Reads, writes, checks, deletes, lists and moves persistence files on disk. Each JSON file holds
 * its text as one Java-serialized String, written by storeJSON and read back by loadJSON, so these
 * files must be written and read through that pair. The store, load, exists, delete and list
 * methods are static synchronized, so they lock on the class and run one at a time. The directory
 * helpers at the end do not take that lock.
 */
package com.jalvobex.mobile.model.db;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FilePersistenceUtils {

    public static synchronized boolean storeJSON(JsonObject json, String path, String key) {
        FileOutputStream fileOut = null;
        try {
            // path and key are concatenated as given, so path must end with a separator.
            fileOut = new FileOutputStream(new File(path + key, ""));
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            // The file receives ObjectOutputStream data, not plain JSON text.
            out.writeUnshared(json.toString());
            out.close();
        } catch (IOException io) {
            closeQuietly(fileOut);
            return false;
        }
        return true;
    }


    public synchronized static JsonObject loadJSON(String path, String key) {
        FileInputStream fileIn = null;
        try
        {
            fileIn = new FileInputStream(new File(path + key, ""));
            ObjectInputStream in = new ObjectInputStream(fileIn);
            Object object = in.readUnshared();
            in.close();
            JsonParser parser = new JsonParser();
            return (JsonObject) parser.parse(object.toString());
        }
        catch (Exception e)
        {
            // Any failure ends here and returns null after deleting the file, so a later
            // existsFile reports false. Failures include a missing file, a stream that is not
            // serialized data, or content that is not a JSON object.
            e.printStackTrace();
            closeQuietly(fileIn);
            deleteFile(path, key);
            return null;
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized static boolean existsFile(String path, String key) {
        File f = new File(path + key);
        return f.exists();
    }

    public synchronized static boolean deleteFile(String path, String key) {
        File f = new File(path + key);
        return f.delete();
    }

    public synchronized static File[] listFiles(String path) {
        System.out.println("Path: " + path);
        File f = new File(path);
        // listFiles yields null when path is not a readable directory, and that null is passed
        // straight back.
        File[] files = f.listFiles();
        if (files == null) {
            return null;
        }
        System.out.println("Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            System.out.println("FileName:" + files[i].getName());
        }
        return files;
    }

    public static boolean filesInCachePath(File cacheDir) throws IOException {
        // True only for an existing directory with at least one entry.
        if (cacheDir.isDirectory() && cacheDir.exists()) {
            return (cacheDir.list().length > 0);
        }
        return false;
    }

    public static boolean removeDirectory(File cacheDir) throws IOException {
        if (cacheDir.isDirectory() && cacheDir.exists()) {
            // File.delete removes a directory only when it is empty.
            cacheDir.delete();
            return true;
        }
        return false;
    }

    /**
     * Example: moving directory A, which holds carsV4.json and notes.txt, into B creates
     * B/carsV4.json and removes A/carsV4.json, while notes.txt stays in A.
     */
    public static void moveJsonFilesFromDirectory(File from, File to) throws IOException {
        InputStream in;
        OutputStream out;
        if (from.isDirectory()) {
            if (!to.exists()) {
                // mkdir creates only the last level, so the parent of to must already exist.
                to.mkdir();
            }
            String[] children = from.list();
            for (int i = 0; i < children.length; i++) {
                // The suffix test applies only to children of a directory; a file passed in
                // directly is moved whatever its name.
                if (children[i].endsWith(".json")) {
                    moveJsonFilesFromDirectory(new File(from, children[i]), new File(to, children[i]));
                }
            }
        } else {
            in = new FileInputStream(from);
            try {
                out = new FileOutputStream(to);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // The source is deleted only after both streams close without error; an exception
            // leaves it in place.
            from.delete();
        }
    }
}
