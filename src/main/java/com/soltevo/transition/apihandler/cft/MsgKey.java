/*
 * Lists the message keys for the strings that the CFT API handlers return or log. Each constant
 * holds a property name that is looked up in the bundle named by the @Bundle annotation. Handlers
 * call localize with format arguments, which passes the constant to MessageBundle.localizeMessage.
 * parseKey maps a property name back to its constant.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * <code>MsgKey</code> defines keys for API Handlers CFT related message strings used in API Handlers projects. For each key, there will be a
 * corresponding message string defined in the bundle com/soltevo/transition/apihandler/cft/transition-apihandler-cft-messages
 * 
 * 
 * @see MessageBundle
 */
@Bundle( "com/soltevo/transition/apihandler/cft/transition-apihandler-cft-messages" )
public enum MsgKey implements MessageKey {

	// properties file definitions
	FAILED_REFRESHING_PROJECT_CACHE( "Failed.refreshing.project.cache" ),
	/**
	 * Each constant's string is its key in the bundle, so a name changed here must also be changed
	 * in the properties file.
	 */
	EXPORT_LUNMAP_FAILURE( "export.lunmap.failure" ),
	EXPORT_LUNMAP_SUCCESS( "export.lunmap.success" ),

	SUCCESSFULLY_ABORTED_REVERT_OPERATION( "successfully.aborted.revert.operation" ),
	SUCCESSFULLY_ACKNOWLEDGED_DEGRADED_AGGREGATE_TRANSITION( "successfully.acknowledged.degraded.aggregate.transition" ),
	SUCCESSFULLY_ADDED_CLSUTER_TO_PROJECT( "successfully.added.clsuter.to.project" ),
	SUCCESSFULLY_ADDED_CLUSTER_NODES_TO_PROJECT( "successfully.added.cluster.nodes.to.project" ),
	SUCCESSFULLY_ADDED_SVM_MAPPING( "successfully.added.svm.mapping" ),
	SUCCESSFULLY_CREATED_CFT_PROJECT( "successfully.created.cft.project" ),
	SUCCESSFULLY_DELETED_CFT_PROJECT( "successfully.deleted.cft.project" ),
	SUCCESSFULLY_IGNORED_AGGREGATE_FOR_COMMIT( "successfully.ignored.aggregate.for.commit" ),
	SUCCESSFULLY_IGNORED_AGGREGATE_FOR_TRANSITION( "successfully.ignored.aggregate.for.transition" ),
	SUCCESSFULLY_IGNORED_VOLUME_FOR_COMMIT( "successfully.ignored.volume.for.commit" ),
	SUCCESSFULLY_IGNORED_VOLUME_FOR_TRANSITION( "successfully.ignored.volume.for.transition" ),
	SUCCESSFULLY_REFRESHED_PROJECT_CACHE( "successfully.refreshed.project.cache" ),
	SUCCESSFULLY_UN_ACKNOWLEDGED_DEGRADED_AGGREGATE_TRANSITION( "successfully.un.acknowledged.degraded.aggregate.transition" ),
	SUCCESSFULLY_UN_IGNORED_AGGREGATE_FOR_COMMIT( "successfully.un.ignored.aggregate.for.commit" ),
	SUCCESSFULLY_UN_IGNORED_AGGREGATE_FOR_TRANSITION( "successfully.un.ignored.aggregate.for.transition" ),
	SUCCESSFULLY_UN_IGNORED_VOLUME_FOR_COMMIT( "successfully.un.ignored.volume.for.commit" ),
	SUCCESSFULLY_UN_IGNORED_VOLUME_FOR_TRANSITION( "successfully.un.ignored.volume.for.transition" ),

	/**
	 * The lone semicolon ends the constant list so that the field and methods can follow; new keys
	 * go above it.
	 */
	;

	/** The value used as the keys in the properties file for localizable strings */
	private final String propertyName;

	/**
	 * Enum constructors are implicitly private, so the set of keys is fixed to the constants
	 * above.
	 */
	MsgKey( String propertyName ) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	/**
	 * The params fill the placeholders of the message. SUCCESSFULLY_ADDED_CLSUTER_TO_PROJECT, for
	 * example, is given a cluster host name and then a project name.
	 */
	public String localize( Object... params ) {
		return MessageBundle.localizeMessage( this, params );
	}

	/**
	 * Walks every constant and compares its propertyName to key with a case-sensitive equals.
	 * Because equals is called on the constant's name, a null key matches nothing and ends in the
	 * exception below.
	 */
	public static MsgKey parseKey( String key ) {
		for ( MsgKey testKey : values() ) {

			if ( testKey.propertyName.equals( key ) ) {
				return testKey;
			}
		}

		throw new IllegalArgumentException( "No enum found in " + MsgKey.class.getName() + " for property name " + key );
	}

}
