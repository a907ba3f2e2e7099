package com.zalmelio.cat.translator.domain.config

import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes one observable snapshot; every setter replaces the whole AppConfig, so readers get
 * consistent fields.
 */
interface AppConfigRepository {
    val config: StateFlow<AppConfig>

    /**
     * Обновить общие настройки приложения и вычислить производные флаги.
     */
    fun setGeneralConfig(value: GeneralConfigModel)

    /**
     * Сохранить состояние видимости рекламы и обновить config.advertisingEnabled.
     */
    fun setAdvertisingEnabled(value: Boolean)
}
