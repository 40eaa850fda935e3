/*
 * Defines the column layouts of three inventory workbook sheets (SAN hosts, their HBAs and host
 * applications), each as an enum that pairs a header label with a one-based column position. Each
 * enum fills a static position-to-constant map when it loads, so code that walks a row by column
 * number can resolve each cell's column with getType. SANHosts and SANHostHBAs also declare
 * IMT_-prefixed columns, plus an assessment color column placed at position 100, far outside their
 * contiguous range.
 */
package com.soltevo.transition.imtassessment.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class InventoryConstants {

    public static final String NOT_FOUND = "Not Found";
    public static final String NOT_APPLICABLE = "Not Applicable";

    /**
     * Constants for columns headers of SAN Hosts sheet of
     * Testinventory_workbook.xml file
     */
    public enum SANHosts {
        /**
         * Positions run from 1 to 14 without gaps, but MPIO_ASSESSMENT_COLOR sits at 100, so
         * getType(15) through getType(99) return null, and the highest position is not a column
         * count.
         */
        ID("ID", 1),
        HOSTNAME("Hostname", 2),
        IP_ADDRESS("IP Address", 3),
        OS("OS", 4),
        OS_SERVICE_PACK("OS Service Pack", 5),
        OS_VERSION("OS Version", 6),
        OS_ARCHITECTURE("OS Architecture", 7),
        CLUSTERED_HOSTS("Clustered Hosts", 8),
        CLUSTER_NAME("Cluster Name", 9),
        CLUSTER_NODES("Cluster Nodes", 10),
        TOTAL_SAN_LUNS("Total SAN Luns", 11),
        HUK("HUK", 12),
        MPIO_DRIVER("MPIO Driver", 13),
        IMT_MPIO_DRIVER("IMT_MPIO_Driver", 14),
        MPIO_ASSESSMENT_COLOR("MPIO_Asessment_Color", 100);

        private String description;
        private int position;

        // Lookup by column position
        private static final Map<Integer, SANHosts> index = new HashMap<Integer, SANHosts>();
        static {
            // Positions are the map keys, so a later constant with the same position would
            // silently replace an earlier one; every position in this enum is currently distinct.
            for (SANHosts field : EnumSet.allOf(SANHosts.class)) {
                index.put(field.position, field);
            }
        }

        /**
         * The int is autoboxed for the lookup, and any position without a constant, including 0
         * and negative values, yields null.
         */
        public static SANHosts getType(int pos) {
            return index.get(pos);
        }

        SANHosts(String description, int pos) {
            this.description = description;
            this.position = pos;
        }

        public String getDescription() {
            return description;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Constants for columns headers of SAN Host HBAs sheet of
     * Testinventory_workbook.xml file
     */
    public enum SANHostHBAs {
        /**
         * Columns 1 to 13 are contiguous, and HBA_ASSESSMENT_COLOR at 100 mirrors
         * MPIO_ASSESSMENT_COLOR in SANHosts. The TARGET_IPS label includes "(iSCSI)", so any
         * comparison by label must use that full text.
         */
        ID("ID", 1),
        HOSTNAME("Hostname", 2),
        HBA_PROTOCOL("HBA Protocol", 3),
        NODE_WWN("Node WWN", 4),
        HBA_MODEL("HBA Model", 5),
        HBA_VENDOR("HBA Vendor", 6),
        HBA_DRIVER("HBA Driver", 7),
        HBA_FIRMWARE("HBA Firmware", 8),
        HBA_BIOS("HBA BIOS", 9),
        TARGET_IPS("Target IPs (iSCSI)", 10),
        IMT_HBA_DRIVER("IMT_HBA_Driver", 11),
        IMT_HBA_FIRMWARE("IMT_HBA_Firmware", 12),
        IMT_HBA_BIOS("IMT_HBA_BIOS", 13),
        HBA_ASSESSMENT_COLOR("HBA_Assessment_Color", 100);

        private String description;
        private int position;

        // Lookup by column position
        private static final Map<Integer, SANHostHBAs> index = new HashMap<Integer, SANHostHBAs>();
        static {
            for (SANHostHBAs field : EnumSet.allOf(SANHostHBAs.class)) {
                index.put(field.position, field);
            }
        }

        /**
         * Returns null for 0, for negative values, for 14 through 99 and for anything above 100.
         */
        public static SANHostHBAs getType(int pos) {
            return index.get(pos);
        }

        SANHostHBAs(String description, int pos) {
            this.description = description;
            this.position = pos;
        }

        public String getDescription() {
            return description;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Constants for columns headers of Host Application sheet of
     * Testinventory_workbook.xml file
     */
    public enum HostApps {
        /**
         * HostApps has no out-of-range column: positions 1 to 10 are contiguous. Version_Number
         * uses mixed case, unlike the other constants, so references must spell it exactly that
         * way.
         */
        ID("ID", 1),
        HOSTNAME("Hostname", 2),
        IP_ADDRESS("IP Address", 3),
        OS("OS", 4),
        OS_SERVICE_PACK("OS Service Pack", 5),
        OS_VERSION("OS Version", 6),
        OS_ARCHITECTURE("OS Architecture", 7),
        APPLICATION_NAME("Application Name", 8),
        VENDOR("Vendor", 9),
        Version_Number("Version Number", 10);

        private String description;
        private int position;
        // Lookup by column position
        private static final Map<Integer, HostApps> index = new HashMap<Integer, HostApps>();
        static {
            for (HostApps field : EnumSet.allOf(HostApps.class)) {
                index.put(field.position, field);
            }
        }

        public static HostApps getType(int pos) {
            return index.get(pos);
        }

        HostApps(String description, int pos) {
            this.description = description;
            this.position = pos;
        }

        public String getDescription() {
            return description;
        }

        public int getPosition() {
            return position;
        }
    }
}
