/*
 * Maps each non-subscription purchase in a profile to its product's configured coin amount.
 */
package com.zalmelio.cat.translator.domain.coins

import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel

class CoinsCalculator {
    fun computeFromProfile(
        profile: AdaptyProfile,
        generalConfig: GeneralConfigModel,
    ): Map<String, Int> = buildMap {
        // A repeated purchaseId keeps the last amount; unconfigured products count as 0.
        profile.nonSubscriptions.forEach { (_, list) ->
            list.forEach { purchase ->
                put(purchase.purchaseId, (generalConfig.coins.products[purchase.vendorProductId] ?: 0))
            }
        }
    }
}
