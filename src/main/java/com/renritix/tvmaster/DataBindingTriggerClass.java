/*
 * Empty class that carries only the @BindingBuildInfo marker annotation.
 */
package com.renritix.tvmaster;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
