/*
 * Declares a package-private class that has no fields or methods.
 */
package com.a.c.data;

class ReservedDataStub {
}
