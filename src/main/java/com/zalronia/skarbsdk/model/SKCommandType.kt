/*
 * A plain enum of six command kinds that carries no data.
 */
package com.zalronia.skarbsdk.model

enum class SKCommandType {
    Install, Test, Source, Gaid, Region, Purchase
}
