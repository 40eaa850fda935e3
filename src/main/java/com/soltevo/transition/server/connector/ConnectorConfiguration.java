/*
 * Empty class with no fields or methods, so it holds no configuration state.
 */
package com.soltevo.transition.server.connector;

public class ConnectorConfiguration {

}
