/*
 * Declares an abstract class with no body that implements h0_2.
 */
package androidx.lifecycle

import we.h0_2

abstract class j_2 : h0_2
