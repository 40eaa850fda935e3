package com.soltevo.transition.operations.util;

/**
 * This is a POJO to hold kerberos information of the 7-mode / c-mode source relation during collect phase and saved to
 * the json file.
 *
 */
public class NfsKerberosInfo {
    /**
     * Null until set; a default-built object has no realm and both flags false.
     */
    private String realmName;
    private boolean enabled;
    private boolean fileKeyTabEnabled;
    
    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
    
    public String getRealmName() {
        return realmName;
    }
    
    public void setEnabled(boolean isEnabled ) {
        this.enabled = isEnabled;
    }
    
    public boolean isEnabled(){
        return enabled;
    }
    
    /**
     * Stored apart from enabled; nothing here links the keytab flag to kerberos being enabled.
     */
    public void setFileKeyTabEnabled(boolean isKetTabEnabled) {
        this.fileKeyTabEnabled = isKetTabEnabled;
    }
    
    public boolean isFileKeyTabEnabled() {
        return fileKeyTabEnabled;
    }
}
