/*
 * Holds the immutable colors, drawables and texts for the pedometer header, and can only be
 * created through its nested Builder. The Builder reads library defaults from the given context
 * when it is constructed. Each fluent setter replaces one value and returns the same builder, so
 * calls can be chained. build then copies the current values into the private constructor.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import androidx.core.content.ContextCompat

class PedometerPopHeaderConfig private constructor(val progressChartColor: Int,
                                                   val progressChartGuideColor: Int,
                                                   val progressIconResId: Int,
                                                   val descriptionIconResId: Int,
                                                   val dashboardBoundaryImageResId: Int,
                                                   val stepCountDescription: String,
                                                   val inProgressDescription: String,
                                                   val rewardableDescription: String) {
        /**
         * As a data class with only context in its primary constructor, equals, hashCode and copy
         * look at context alone; a copy starts again from the resource defaults, not from the
         * values already set.
         */
        data class Builder(val context: Context) {
                /**
                 * Colors are resolved with ContextCompat at construction, so they follow the
                 * context's theme and configuration at that moment.
                 */
                var progressChartColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress)
                        private set
                var progressChartGuideColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_guide)
                        private set
                var progressIconResId: Int = R.drawable.bz_pop_ic_pedometer_stat
                        private set
                var descriptionIconResId: Int = R.drawable.bz_pop_ic_pedometer_run
                        private set
                /**
                 * Unlike the other values it has no library default and stays 0, the id Android
                 * treats as no resource, unless boundaryImageResId is called.
                 */
                var boundaryImageResId: Int = 0
                        private set
                /**
                 * Default texts are read from string resources, so they follow the context's
                 * locale when the builder is created.
                 */
                var stepCountDescription: String = context.getString(R.string.pop_pedometer_dashboard_today_steps)
                        private set
                var inProgressDescription: String = context.getString(R.string.pop_pedometer_dashboard_inprogress_description)
                        private set
                var rewardableDescription: String = context.getString(R.string.pop_pedometer_dashboard_rewardable_description)
                        private set

                /**
                 * Setters are the only way to change a value, because the property setters are
                 * private.
                 */
                fun progressChartColor(pedometerDashboardProgressChartColor: Int): Builder {
                        this.progressChartColor = pedometerDashboardProgressChartColor
                        return this
                }

                fun progressChartGuideColor(pedometerDashboardProgressChartGuideColor: Int): Builder {
                        this.progressChartGuideColor = pedometerDashboardProgressChartGuideColor
                        return this
                }

                fun progressIconResId(progressIconResId: Int): Builder {
                        this.progressIconResId = progressIconResId
                        return this
                }

                fun descriptionIconResId(descriptionIconResId: Int): Builder {
                        this.descriptionIconResId = descriptionIconResId
                        return this
                }

                fun boundaryImageResId(boundaryImageResId: Int): Builder {
                        this.boundaryImageResId = boundaryImageResId
                        return this
                }

                fun stepCountDescription(stepCountDescription: String): Builder {
                        this.stepCountDescription = stepCountDescription
                        return this
                }

                fun inProgressDescription(inProgressDescription: String): Builder {
                        this.inProgressDescription = inProgressDescription
                        return this
                }

                fun rewardableDescription(rewardableDescription: String): Builder {
                        this.rewardableDescription = rewardableDescription
                        return this
                }

                /**
                 * Arguments follow the constructor order; boundaryImageResId ends up as
                 * dashboardBoundaryImageResId.
                 */
                fun build(): PedometerPopHeaderConfig {
                        return PedometerPopHeaderConfig(progressChartColor, progressChartGuideColor, progressIconResId, descriptionIconResId, boundaryImageResId, stepCountDescription, inProgressDescription, rewardableDescription)
                }
        }
}
