/*
 * Holds the survey route as a const, inlined at each use.
 */
package com.zalmelio.cat.translator.ui2.survey

object Survey2Destination {
    const val route: String = "survey2"
}
