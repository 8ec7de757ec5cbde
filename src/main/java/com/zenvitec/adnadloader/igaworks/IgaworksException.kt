/*
 * Carries an SDK error message, which may be null, plus an optional cause.
 */
package com.zenvitec.adnadloader.igaworks

class IgaworksException(message: String?, cause: Throwable? = null): Exception(message, cause)
