/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.a.c.bridge;

class PayPlaceholder {
}
