/*
 * Holds the constant route string "survey".
 */
package com.zalmelio.cat.translator.ui.survey

object SurveyDestination {
    const val route = "survey"
}
