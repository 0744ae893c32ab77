/*
 * Declares an empty class in the prl package, with no members.
 */
package com.zenberel.montagne.base.prl;

public class BaseUtilPRL {

}
