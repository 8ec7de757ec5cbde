/*
 * Process-wide singleton holding one nullable ResultProgram, null until assigned.
 */
package com.renritix.tvmaster.model

import com.renritix.tvmaster.model.http.ResultProgram

object MyData {
    var resultProgram: ResultProgram? = null

}
