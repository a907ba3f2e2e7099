/*
 * Reads subscription state from a profile's access levels and builds paywall text from product
 * data. displayText resolves a localized string map by device language, then replaces placeholders
 * in a fixed chain: price, period, then trial period. calculateDiscount converts two products'
 * prices to per-day rates and passes the percentage through customRound to produce a display
 * string.
 */
package com.zalmelio.cat.translator.ui.adapty

import androidx.compose.ui.text.AnnotatedString
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

/**
 * True if either access-level key is present and active; a missing key counts as false.
 */
fun AdaptyProfile.isSubscribed(): Boolean {
    return accessLevels["premium"]?.isActive == true || accessLevels["premium_web"]?.isActive == true
}
fun AdaptyProfile.willRenew(): Boolean {
    return accessLevels["premium"]?.willRenew == true || accessLevels["premium_web"]?.willRenew == true
}
fun AdaptyProfile.hasGamesAccess(): Boolean {
    return accessLevels["premium_web"]?.isActive == true || accessLevels["games"]?.isActive == true
}
/**
 * Only the premium key is checked, not premium_web, and an absent key yields false.
 */
fun AdaptyProfile.isOnTrial(): Boolean {
    return accessLevels["premium"]?.let {
        it.isActive && it.activeIntroductoryOfferType != null
    } ?: false
}
fun AdaptyPaywallProduct.hasTrial(): Boolean {
    return this.subscriptionDetails?.offerId != null
}
/**
 * Falls back from the device language code to the en entry, then to an empty string when neither
 * key exists.
 */
fun Map<String, String>.getLocalized(): String {
    return this[Locale.getDefault().language]
        ?: this["en"]
        ?: ""
}
/**
 * Rebuilding from text drops any span styling on the receiver; a null product turns each {price}
 * into an empty string.
 */
fun AnnotatedString.pastePrice(product: AdaptyPaywallProduct?): AnnotatedString {
    val priceString = product?.price?.localizedString ?: ""
    return AnnotatedString(this.text.replace("{price}", priceString))
}
fun String.pastePrice(product: AdaptyPaywallProduct?): AnnotatedString {
    return AnnotatedString(this).pastePrice(product)
}
fun AnnotatedString.pastePeriod(product: AdaptyPaywallProduct?): AnnotatedString {
    val periodString = product?.subscriptionDetails?.localizedSubscriptionPeriod ?: ""
    return AnnotatedString(this.text.replace("{period}", periodString))
}
fun String.pastePeriod(product: AdaptyPaywallProduct?): AnnotatedString {
    return AnnotatedString(this).pastePeriod(product)
}
fun AnnotatedString.pasteTrialPeriod(product: AdaptyPaywallProduct?): AnnotatedString {
    val trialPeriodString = ""
    return AnnotatedString(this.text.replace("{trial_period}", trialPeriodString))
}
fun String.pasteTrialPeriod(product: AdaptyPaywallProduct?): AnnotatedString {
    return AnnotatedString(this).pasteTrialPeriod(product)
}
fun Map<String, String>.displayText(product: AdaptyPaywallProduct?): AnnotatedString {
    return this.getLocalized()
        .pastePrice(product)
        .pastePeriod(product)
        .pasteTrialPeriod(product)
}
// Converts both subscription periods to days and compares the per-day prices.
fun calculateDiscount(expensive: AdaptyPaywallProduct, cheap: AdaptyPaywallProduct): String {
    // An absent period gives unknown, which matches no branch below and leaves the unit count
    // unconverted.
    val expensiveUnit = expensive.subscriptionDetails?.subscriptionPeriod?.unit?.toString()?.lowercase() ?: "unknown"
    val cheapUnit = cheap.subscriptionDetails?.subscriptionPeriod?.unit?.toString()?.lowercase() ?: "unknown"
    // Zero units skip the division later, so the raw price is then used as the rate.
    var numberOfUnitsExpensive = expensive.subscriptionDetails?.subscriptionPeriod?.numberOfUnits ?: 0
    var numberOfUnitsCheap = cheap.subscriptionDetails?.subscriptionPeriod?.numberOfUnits ?: 0

    val expensivePrice = expensive.price.amount
    val cheapPrice = cheap.price.amount

    // Months count as 30 days and years as 365, so the comparison is approximate.
    when (expensiveUnit) {
        "year" -> numberOfUnitsExpensive *= 365
        "month" -> numberOfUnitsExpensive *= 30
        "week" -> numberOfUnitsExpensive *= 7
        "day" -> numberOfUnitsExpensive *= 1
    }

    when (cheapUnit) {
        "year" -> numberOfUnitsCheap *= 365
        "month" -> numberOfUnitsCheap *= 30
        "week" -> numberOfUnitsCheap *= 7
        "day" -> numberOfUnitsCheap *= 1
    }

    val pricePerUnitExpensive = if (numberOfUnitsExpensive > 0) {
        expensivePrice.divide(BigDecimal(numberOfUnitsExpensive), 10, RoundingMode.HALF_UP)
    } else {
        expensivePrice
    }

    val pricePerUnitCheap = if (numberOfUnitsCheap > 0) {
        cheapPrice.divide(BigDecimal(numberOfUnitsCheap), 10, RoundingMode.HALF_UP)
    } else {
        cheapPrice
    }

    // Example: a product priced 3 per week against one priced 60 per year gives per-day rates of
    // 0.4286 and 0.1644, so (0.4286-0.1644)/0.4286*100 = 61.64, which toInt truncates to 61.
    val percentageDiscount = if (pricePerUnitExpensive > BigDecimal.ZERO) {
        (pricePerUnitExpensive - pricePerUnitCheap)
            .divide(pricePerUnitExpensive, 10, RoundingMode.HALF_UP)
            .multiply(BigDecimal(100))
            .toInt()
    } else {
        0
    }
    return customRound(percentageDiscount.toDouble()).toString()
}

// Rounds up to the next multiple of 5 from the midpoint on, otherwise to the next whole number.
private fun customRound(value: Double): Int {
    val lowerMultiple = (floor(value / 5).toInt()) * 5
    val upperMultiple = lowerMultiple + 5
    // Integer division places mid two above the lower multiple: for 61, lower is 60 and mid is 62,
    // so 61 stays 61, while 62 becomes 65.
    val mid = (lowerMultiple + upperMultiple) / 2
    return if (value >= mid) upperMultiple else ceil(value).toInt()
}
