/*
 * Holds an annotation kept only in source and dropped from compiled classes.
 */
package com.renritix.tvmaster.global;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LanguageIntDef {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageType {}
}
