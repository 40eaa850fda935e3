/*
 * Parses snapmirror configuration text into an EtcSnapmirrorConfData. Each non-comment line is
 * whitespace-normalized and then read as a seven-field relationship, a four-field sync or
 * semi-sync relationship that is skipped, or a name=mode(addr,addr) connection definition. Valid
 * entries are counted, and reading stops once the count reaches the cap. A bad line adds a
 * numbered error and the parse goes on, but any error or unexpected exception throws away the
 * whole result, so getConfigData returns null and isValid false.
 */
package com.soltevo.transition.file.parsers.snapmirror;

import com.soltevo.ontap.api.snapmirror.AddressPair;
import com.soltevo.ontap.api.snapmirror.SnapmirrorConnectionInfo;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.exceptions.InvalidFileEntryException;

import java.io.BufferedReader;
import java.io.StringReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapmirrorConfFileParser implements IConfigFileParser {
    public static final Logger LOGGER = LoggerFactory
            .getLogger(SnapmirrorConfFileParser.class);

    /**
     * Null before parseData and after any failed parse.
     */
    private EtcSnapmirrorConfData snapmirrorConfData;
    /**
     * Starts true and is only ever set to false, so it stays false if the parser is reused.
     */
    private boolean isValidFile = true;
    private String errorList;

    /**
     * Lines after the entry that reaches this count are not read.
     */
    private static final int MAX_NUMBER_OF_ENTRIES = 712;

    @Override
    public EtcSnapmirrorConfData getConfigData() {
        return snapmirrorConfData;
    }

    @Override
    public Object getConfigData(final Object key) {
        // Keyed lookup is not supported and always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void parseData(final Object fileData) {
        boolean isValid = true;
        final StringBuffer errors = new StringBuffer();
        try {
            final String fileConfigData = (String) fileData;
            snapmirrorConfData = new EtcSnapmirrorConfData();
            BufferedReader br = new BufferedReader(new StringReader(fileConfigData));

            String resolverConfig = null;
            int lineNumber = 0;
            int validEntries = 0;
            while ((resolverConfig = br.readLine()) != null) {
                try {
                    lineNumber++;
                    // Collapsing whitespace runs lets a split on single spaces give fields, e.g.
                    // "s:v1   d:v2  -  * * * *" becomes seven fields.
                    final String formattedSnapmirrorConfig = resolverConfig.trim().replaceAll("\\s+", " ");
                    // lineNumber was already raised, so error line numbers match physical lines,
                    // blank and comment lines included.
                    if (formattedSnapmirrorConfig.startsWith("#") || "".equals(formattedSnapmirrorConfig.trim())) {
                        continue;
                    }
                    String[] relationshipData = formattedSnapmirrorConfig.split("[ ]");
                    // Both splits are made up front; the relationship checks come first, so a
                    // seven-field line whose arguments contain "=" is still a relationship.
                    String[] connectionData = formattedSnapmirrorConfig.split("=");
                    if (isValidRelationshipEntry(relationshipData)) {
                        validEntries++;
                        populateEntry(relationshipData);
                    }
                    else if (isValidSyncRelationshipEntry(relationshipData) ) {
                        // sync and semi-sync relationship entries are skipped
                    }
                    else if(isValidConnectionEntry(connectionData)){
                        validEntries++;
                        populateEntry(connectionData);
                    }
                    else {
                        isValid = false;
                        // Caught just below: the error is recorded and the loop moves to the next
                        // line.
                        throw new InvalidFileEntryException("Invalid entry specified");
                    }
                } catch (final InvalidFileEntryException ife) {
                    // Appends e.g. "Invalid entry specified [LineNumber : 5]" followed by a
                    // newline.
                    isValid = false;
                    errors
                            .append(ife.getMessage())
                            .append(" [LineNumber : " + lineNumber + "]")
                            .append("\n");
                }
                // Checked after every line; the count grows by one at a time, so equality is
                // enough.
                if (validEntries == MAX_NUMBER_OF_ENTRIES) {
                    break;
                }
            }

        } catch (final Exception e) {
            // Any other exception, such as ClassCastException for non-String input or
            // NumberFormatException from a wsize value, ends the whole parse; it is only logged
            // and not added to the error list.
            isValid = false;
            LOGGER.error("Invalid " + ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath()
                    + " file specified for transition. Reason : "
                    + e.getMessage());
        }
        // errorList is set only on failure and stays null after a clean parse.
        if (!isValid) {
            isValidFile = false;
            snapmirrorConfData = null;
            errorList = errors.toString();
        }
    }

    /**
     * Requires exactly one "=" in the line and a value containing "(", ")" and ",".
     */
    private boolean isValidConnectionEntry(String[] connectionData) {
        return connectionData.length == 2 &&
                connectionData[1].contains(")") &&
                connectionData[1].contains("(") &&
                connectionData[1].contains(",");
    }

    /**
     * Re-checks the token shape to pick the branch, testing relationship first as parseData does.
     */
    private void populateEntry(final String[] recordTokens) throws InvalidFileEntryException {
        if (isValidRelationshipEntry(recordTokens)) {
            final SnapmirrorConfDataRecord confDataRecord = new SnapmirrorConfDataRecord();
            // recordTokens[1] is the destination; one that fails the check is dropped silently but
            // has already been counted as valid.
            if (populateDestVolume(recordTokens[1], confDataRecord)) {
                // recordTokens[2] holds the arguments; the remaining four fields are not read.
                populateArguments(recordTokens[2], confDataRecord);
                // Keyed by destination volume, so a later line for the same volume replaces the
                // earlier record.
                snapmirrorConfData.getRelationsData().put(confDataRecord.getDestVolume(), confDataRecord);
            }
        } else if(isValidConnectionEntry(recordTokens)) {
            SnapmirrorConnectionInfo connectionInfo = new SnapmirrorConnectionInfo();
            connectionInfo.setName(recordTokens[0].trim());
            // For "c=multi(a1,b1)(a2,b2)" the value splits into "multi", "a1,b1)" and "a2,b2)",
            // giving mode "multi", pair 1 a1 to b1 and pair 2 a2 to b2.
            String[] connectionValueTokens = recordTokens[1].split("\\(");
            connectionInfo.setMode(connectionValueTokens[0].trim());

            AddressPair addressPair1 = new AddressPair();
            String[] addr1Tokens = connectionValueTokens[1].split(",");
            addressPair1.setSourceAddr(addr1Tokens[0].trim());
            String[] dest1Tokens = addr1Tokens[1].split("\\)");
            addressPair1.setDestinationAddr(dest1Tokens[0].trim());
            connectionInfo.setAddressPair1(addressPair1);

            // The second pair is optional; with only one pair, address pair 2 stays null.
            if (connectionValueTokens.length > 2) {
                AddressPair addressPair2 = new AddressPair();
                String[] addr2Tokens = connectionValueTokens[2].split(",");
                addressPair2.setSourceAddr(addr2Tokens[0].trim());
                String[] dest2Tokens = addr2Tokens[1].split("\\)");
                addressPair2.setDestinationAddr(dest2Tokens[0].trim());
                connectionInfo.setAddressPair2(addressPair2);
            }

            // A later definition with the same name replaces the earlier one.
            snapmirrorConfData.getConnectionsData().put(connectionInfo.getName(), connectionInfo);
        }
    }

    /**
     * "dst:vol2" gives volume "vol2"; "dst:/vol/vol2" is rejected for its "/", and "dst" or
     * "a:b:c" for not having exactly two parts.
     */
    private boolean populateDestVolume(String rawDestination, final SnapmirrorConfDataRecord confDataRecord) {
        if (rawDestination.contains("/")) {
            return false;
        }
        String[] destTokens = rawDestination.split(":");
        if (destTokens.length == 2) {
            confDataRecord.setDestVolume(destTokens[1].trim());
            return true;
        }
        return false;
    }

    private void populateArguments(final String argumentsToken, final SnapmirrorConfDataRecord confDataRecord) {
        // "wsize=65536,restart=always" sets two fields; "-" has no "=" and sets nothing, and an
        // unknown key maps to UNSUPPORT and is ignored.
        final String[] keyValueTokens = argumentsToken.split(",");
        for (String keyValueToken : keyValueTokens) {
            final String[] keyValue = keyValueToken.split("=");
            if (keyValue.length == 2) {
                switch (SnapmirrorConfDataRecord.EValidArgs.fromName(keyValue[0])) {
                    case WSIZE:  confDataRecord.setArgWsize(Long.parseLong(keyValue[1]));
                        break;
                    case RESTART:  confDataRecord.setArgRestart(SnapmirrorConfDataRecord.ERestart.fromString(keyValue[1]));
                        break;
                    case COMPRESSION:
                        boolean argCompresseion = false;
                        // Only the exact value "enable" turns compression on; any other value
                        // stores false.
                        if (keyValue[1].equals("enable")) {
                            argCompresseion = true;
                        }
                        confDataRecord.setArgCompresseion(argCompresseion);
                        break;
                    case CKSUM: confDataRecord.setArgCksum(SnapmirrorConfDataRecord.ECksum.fromString(keyValue[1]));
                        break;
                    case CONNECTION_MODE: confDataRecord.setArgConnectionMode(SnapmirrorConfDataRecord.EConnectionMode.fromString(keyValue[1]));
                        break;
                }
            }
        }
    }

    @Override
    public boolean isValid() {
        return isValidFile;
    }

    private boolean isValidRelationshipEntry(final String[] configData)
            throws InvalidFileEntryException {
        // Checks only the field count, not the content of any field.
        return configData.length == 7;
    }

    private boolean isValidSyncRelationshipEntry(final String[] configData){
    	// A four-field line whose last field is exactly "sync" or "semi-sync".
    	return configData.length == 4 && ("sync".equals(configData[3]) || "semi-sync".equals(configData[3])) ;
    }

    @Override
    public String getErrorList() {
        return errorList;
    }

    @Override
    public ConfigFileType getType() {
        return ConfigFileType.ETC_SNAPMIRROR_CONF;
    }
}
