/*
 * Declares an empty abstract base with no fields or methods.
 */
package com.fenravan.sdk.session;

public abstract class AdSessionBase {
}
