/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.a.a.b.a.c.toast;

class ToastHolder {
}
