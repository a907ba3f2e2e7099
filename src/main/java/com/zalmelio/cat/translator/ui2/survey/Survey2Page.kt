/*
 * Enumerates five survey pages in declared order, NAME through RESULT.
 */
package com.zalmelio.cat.translator.ui2.survey

public enum class Survey2Page {
    NAME,

    GENDER,

    DESCRIBE,

    PHOTO,

    RESULT,
}
