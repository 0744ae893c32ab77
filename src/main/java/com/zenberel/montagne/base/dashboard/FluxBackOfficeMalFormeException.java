/*
 * Declares a checked exception that adds no fields, constructors or methods to Exception.
 */
package com.zenberel.montagne.base.dashboard;

public class FluxBackOfficeMalFormeException extends Exception {

	private static final long serialVersionUID = -5424253481354729407L;

}
