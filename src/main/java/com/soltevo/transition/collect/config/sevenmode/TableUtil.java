package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;

import java.io.FileWriter;
import java.io.IOException;

/**
 * TableUtil
 * <p>
 * Utility class with util functions for writing table rows.
 *
 *
 */
public final class TableUtil {
    
    /** private constructor. As all functions are static */
    private TableUtil() {
    }
    
    /**
     * Adds all the headers needed for a typical (wide) table
     * @param fWriter
     * @throws IOException
     */
    public static void addGenericHeader(final FileWriter fWriter) throws IOException  {
        
        // Headers
        String controller = "Controller";
        // These four headers have to stay in step with the four columns written by
        // addGenericHeaderData.
        String owningVfiler = "Vol_OwningVfiler";
        String volumeName = "Vol_Name";
        String qtreeName = "Qtree_Name";

        fWriter.append(controller);
        fWriter.append(',');
        fWriter.append(owningVfiler);
        fWriter.append(',');
        fWriter.append(volumeName);
        fWriter.append(',');
        fWriter.append(qtreeName);
        // The trailing comma is left for the caller, who writes the next header straight after it.
        fWriter.append(',');
    }
    
    /**
     * Add the data for all generic headers.
     * 
     * @param writer A reference to one of the writer objects
     * @param storageSystem the storage system name
     * @param owningVFiler the vfiler's name
     * @param volume the volume's name to which the entity belongs
     * @param qtree the qtree's name to which the entity belongs (can be null if the entity belongs to a volume)
     * @throws IOException
     */
    public static void addGenericHeaderData(final AbstractWriter writer, final String storageSystem, final String owningVFiler, 
                                            final String volume, final String qtree) throws IOException {
        
        writer.writeToNextColumn(storageSystem);
        writer.writeToNextColumn(owningVFiler);
        writer.writeToNextColumn(volume);
        writer.writeToNextColumn(qtree);        
    }

}
