/*
 * Lists the four survey pages, NAME, GENDER, DESCRIBE and PHOTO, in declaration order.
 */
package com.zalmelio.cat.translator.ui.survey

enum class SurveyPage {
    NAME,
    GENDER,
    DESCRIBE,
    PHOTO,
}
