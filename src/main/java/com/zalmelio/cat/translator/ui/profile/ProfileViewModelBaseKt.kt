/*
 * Maps the Cat entity and the form-side CatDetails into each other field by field, so every field
 * must be added to both mappers. It also wraps a loaded Cat into a ProfileUiState that is valid
 * from the start. The stepping helpers return changed copies and never modify the receiver.
 * DEFAULT_CAT supplies a ready-made sample cat.
 */
@file:JvmName("ProfileViewModelBaseKt")

package com.zalmelio.cat.translator.ui.profile

import com.zalmelio.cat.translator.data.entity.Cat

// Extension function to convert CatDetails to Cat
fun CatDetails.toCat(): Cat = Cat(
    id = id,
    name = name,
    isMale = isMale,
    years = years,
    months = months,
    eats = eats,
    play = play,
    character = character,
    sleep = sleep,
    photo = photo
)
// Extension function to convert Cat to CatDetails
fun Cat.toCatDetails(): CatDetails = CatDetails(
    id = id,
    name = name,
    isMale = isMale,
    years = years,
    months = months,
    eats = eats,
    play = play,
    character = character,
    sleep = sleep,
    photo = photo
)
// Extension function to convert Cat to ProfileUiState
fun Cat.toProfileUiState(): ProfileUiState = ProfileUiState(
    catDetails = this.toCatDetails(),
    isEntryValid = true
)

/**
 * Years run in a cycle from 0 to 20: 20 becomes 0, while 5 becomes 6; months stay as they are.
 */
fun CatDetails.addYear(): CatDetails {
    var numYears = years
    var numMonths = months
    if (years == 20) {
        numYears = 0
    } else {
        numYears++
    }
    return this.copy(years = numYears, months = numMonths)
}

/**
 * Months run in a cycle from 0 to 11: 11 becomes 0 without adding a year, while 4 becomes 5.
 */
fun CatDetails.addMonth(): CatDetails {
    var numYears = years
    var numMonths = months
    if (months == 11) {
        numMonths = 0
    } else {
        numMonths++
    }
    return this.copy(years = numYears, months = numMonths)
}

/**
 * The sample cat has id 1 and no photo.
 */
val DEFAULT_CAT = Cat(
    id = 1,
    name = "Cat",
    isMale = true,
    years = 3,
    months = 2,
    eats = "Normally",
    play = "Alone, With Me",
    character = "Active",
    sleep = "Anywhere",
    photo = null
)
