/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.zalrezo.ddy.net.exception;

public interface IExection {

}
