/*
 * Reads the Application from view model creation extras and casts it to CatApplication; the cast
 * fails when the entry is missing or of another type.
 */
@file:JvmName("ViewModelProviderKt")

package com.zalmelio.cat.translator.ui

import androidx.lifecycle.viewmodel.CreationExtras

import com.zalmelio.cat.translator.app.CatApplication

fun CreationExtras.catApplication(): CatApplication =
    (this[androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as CatApplication)
