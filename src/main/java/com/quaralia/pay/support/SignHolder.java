/*
 * Declares an empty class with no fields or methods.
 */
package com.quaralia.pay.support;

public class SignHolder {
}
