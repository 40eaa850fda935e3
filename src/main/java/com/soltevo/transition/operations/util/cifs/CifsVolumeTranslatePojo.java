package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsHomeDirectorySearchPathAddRequest;
import com.soltevo.ontap.api.cifs.CifsSecurityModifyRequest;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;
import com.soltevo.ontap.api.cifs.CifsSymlinkCreateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CifsVolumeTranslatePojo.
 *
 */
public class CifsVolumeTranslatePojo {

        
        /** The is config translated. */
        private boolean configTranslated;
        
        /** The shares trans create req list. */
        private final transient List<CifsShareCreateRequest> sharesTransCreateReqList = new ArrayList<>();
        
        /** The home shares trans create req list. */
        private final transient List<CifsShareCreateRequest> homeSharesTransCreateReqList = new ArrayList<>();
        
        /** The share acls. */
        private transient List<CifsShareAccessControlCreateRequest> shareAcls = new ArrayList<>();
        
        /** The home dir add reqs. */
        private final transient List<CifsHomeDirectorySearchPathAddRequest> homeDirAddReqs = new ArrayList<>();
        
        /** The symlink create req list. */
        private final transient List<CifsSymlinkCreateRequest> symlinkCreateReqList = new ArrayList<>();
        
        /** The cifs security. */
        private transient CifsSecurityModifyRequest cifsSecurity;
        
        /**
         * Checks if is config translated.
         *
         * @return true, if is config translated
         */
        public boolean isConfigTranslated() {
                return configTranslated;
        }

        /**
         * Sets the config translated.
         *
         * @param configTranslated the new config translated
         */
        public void setConfigTranslated(boolean configTranslated) {
                this.configTranslated = configTranslated;
        }

        /**
         * Gets the shares create req list.
         *
         * @return the shares create req list
         */
        public List<CifsShareCreateRequest> getSharesCreateReqList() {
                // The same mutable list is returned on every call, so callers add share create
                // requests to it directly; the field is final and has no setter.
                return sharesTransCreateReqList;
        }

        /**
         * Gets the share acls.
         *
         * @return the share acls
         */
        public List<CifsShareAccessControlCreateRequest> getShareAcls() {
                // The live list is returned, so callers that append ACL requests change this
                // object's state.
                return shareAcls;
        }
        

        /**
         * Gets the home dir add reqs.
         *
         * @return the home dir add reqs
         */
        public List<CifsHomeDirectorySearchPathAddRequest> getHomeDirAddReqs() {
                // The live list is returned and is never replaced, so requests added through it
                // persist on this object.
                return homeDirAddReqs;
        }

        /**
         * Gets the symlink create req list.
         *
         * @return the symlink create req list
         */
        public  List<CifsSymlinkCreateRequest> getSymlinkCreateReqList() {
                // The live list is returned; callers fill it in place.
                return symlinkCreateReqList;
        }

        /**
         * Gets the cifs security.
         *
         * @return the cifs security
         */
        public  CifsSecurityModifyRequest getCifsSecurity() {
                // Null until setCifsSecurity is called, so callers must check for null before
                // using it.
                return cifsSecurity;
        }

        /**
         * Sets the cifs security.
         *
         * @param cifsSecurity the new cifs security
         */
        public void setCifsSecurity(CifsSecurityModifyRequest cifsSecurity) {
                this.cifsSecurity = cifsSecurity;
        }

        /**
         * Gets the home shares trans create req list.
         *
         * @return the home shares trans create req list
         */
        public List<CifsShareCreateRequest> getHomeSharesTransCreateReqList() {
                // Kept separate from getSharesCreateReqList; both are live lists that callers add
                // to directly.
                return homeSharesTransCreateReqList;
        }
}
