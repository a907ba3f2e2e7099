/*
 * Jetpack Compose screens for listing a user's cat profiles and for editing one of them. Both
 * screens are stateless about cat data: the list gets its cats and every navigation target from
 * the caller, and the editor reports each change as a new CatDetails copy through onValueChange.
 * The caller must pass that copy back in before the screen shows the edit. The only state kept
 * here is whether the delete confirmation is open.
 */
package com.zalmelio.cat.translator.ui.profile

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.ui.AddButton
import com.zalmelio.cat.translator.ui.ButtonGradientSmall
import com.zalmelio.cat.translator.ui.CatProfileItem
import com.zalmelio.cat.translator.ui.CustomIconButton
import com.zalmelio.cat.translator.ui.CustomTextField
import com.zalmelio.cat.translator.ui.DeleteDialog
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.SelectAge
import com.zalmelio.cat.translator.ui.SelectGender
import com.zalmelio.cat.translator.ui.Title
import com.zalmelio.cat.translator.ui.Title2
import com.zalmelio.cat.translator.ui.TopToolbar
import com.zalmelio.cat.translator.ui.banner.BannerGetForFree
import com.zalmelio.cat.translator.ui.banner.BannerLimitedOffer
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import com.zalmelio.cat.translator.ui2.components.TranslatorTabBar
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import ir.kaaveh.sdpcompose.sdp

/**
 * Lays out a fixed header, a weighted middle area, an optional offer banner and the tab bar in
 * that order. Because the middle always takes the leftover height, the banner and tab bar stay at
 * the bottom whether or not there are cats.
 */
@Composable
fun ProfileListScreen(
    cats: List<Cat>,
    navigateToRoute: (String) -> Unit,
    navigateToSettings: () -> Unit,
    navigateToCatUpdate: (Int) -> Unit,
    navigateToCreateCat: () -> Unit,
    isPremium: Boolean,
    offerRemainingSeconds: Int,
    navigateToSpecialPaywall: () -> Unit,
    navigateToMainPaywall: () -> Unit
) {
    ScreenColumn {
        Spacer(modifier = Modifier.height(10.sdp))
        TopToolbar(
            title = R.string.my_cats,
            subtitle = R.string.pets_info,
            onClick = navigateToSettings
        )
        Spacer(modifier = Modifier.height(13.sdp))
        if (cats.isEmpty()) {
            AddButton(navigateToCreateCat)
            // This weighted spacer plays the role of the LazyColumn's weight in the other branch.
            // Without it, the banner and tab bar would move up under the add button when the list
            // is empty.
            Spacer(modifier = Modifier.weight(1f))
        } else {
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 13.sdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keying by id keeps each row's identity when cats are added, removed or
                // reordered, which animateItem needs to animate the change. LazyColumn requires
                // these keys to be unique, so two cats with the same id would fail. A null
                // contentType puts every row in one reuse group.
                items(
                    items = cats,
                    key = {it.id},
                    contentType = {null}
                ) { cat ->
                    CatProfileItem(
                        modifier = Modifier.animateItem(),
                        uri = cat.photo?.let(Uri::parse),
                        catName = cat.name,
                        onClick = { navigateToCatUpdate(cat.id) }
                    )
                    Spacer(modifier = Modifier.height(8.sdp))
                    // The add button is placed inside the last row rather than below the list, so
                    // it scrolls with the cats. The check compares each cat by equality with the
                    // list's final element, and it runs once per composed row.
                    if (cat == cats.last()) {
                        AddButton(navigateToCreateCat)
                        Spacer(modifier = Modifier.height(8.sdp))
                    }
                }
            }
        }
        // Premium users see no banner. Otherwise a positive offerRemainingSeconds leads to the
        // special paywall, while zero or a negative value leads to the main paywall.
        if (!isPremium) {
            Box(modifier = Modifier.padding(3.sdp), contentAlignment = Alignment.TopStart) {
                if (offerRemainingSeconds > 0) {
                    BannerLimitedOffer(navigateToSpecialPaywall)
                } else {
                    BannerGetForFree(navigateToMainPaywall)
                }
            }
        }
        // Each tab selection is passed on unchanged as a route string to navigateToRoute.
        TranslatorTabBar(selectedIndex = -1, onTabSelected = navigateToRoute)
    }
}

/**
 * The four preview cats get distinct ids so the list keys stay unique. An offerRemainingSeconds of
 * 0 makes the preview show BannerGetForFree rather than the limited offer.
 */
@Preview
@Composable
private fun ProfileListScreenPreview() {
    val cats = listOf(
        DEFAULT_CAT.copy(id = 1, name = "Cat"),
        DEFAULT_CAT.copy(id = 2, name = "Kitty"),
        DEFAULT_CAT.copy(id = 3, name = "Helena"),
        DEFAULT_CAT.copy(id = 4, name = "Peter")
    )
    ProfileListScreen(
        cats = cats,
        navigateToRoute = {},
        navigateToSettings = {},
        navigateToCatUpdate = {},
        navigateToCreateCat = {},
        isPremium = false,
        offerRemainingSeconds = 0,
        navigateToSpecialPaywall = {},
        navigateToMainPaywall = {}
    )
}

/**
 * Every control builds a changed copy of catDetails and hands it to onValueChange, so the screen
 * reflects an edit only after the caller recomposes it with the new value. Save, back and delete
 * are forwarded as plain callbacks, and the caller does the persisting and navigating.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun EditProfileScreen(
    catDetails: CatDetails,
    onValueChange: (CatDetails) -> Unit,
    onSaveClick: () -> Unit,
    onBackClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // rememberSaveable keeps the delete confirmation open across configuration changes such as
    // rotation, where a plain remember would lose it.
    var showDeleteDialog by rememberSaveable { mutableStateOf(false) }
    ScreenColumn {
        Spacer(modifier = Modifier.height(10.sdp))
        // The toolbar's delete action only opens the confirmation dialog. onDeleteClick is reached
        // only from the dialog's own delete button.
        TopToolbar(
            icon = R.drawable.ic_arrow_left_bold,
            onNavigationClick = onBackClick,
            actionIcon = R.drawable.ic_delete,
            onActionClick = { showDeleteDialog = true },
            title = catDetails.name
        )
        Spacer(modifier = Modifier.height(26.sdp))
        // BottomCenter alignment in this 120.sdp box lets the change-picture button overlap the
        // lower edge of the round avatar.
        Box(modifier = Modifier.size(120.sdp), contentAlignment = Alignment.BottomCenter) {
            // The stored photo string is parsed into a Uri, and a null photo gives a null model.
            // Modifier order matters here: the white circle is drawn first, then the 2.sdp padding
            // insets the clipped image, which leaves a 2.sdp white ring around it. The ic_cat_15
            // drawable is shown while the image loads.
            GlideImage(
                model = catDetails.photo?.let(Uri::parse),
                contentDescription = "Cat avatar",
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White, shape = CircleShape)
                    .padding(2.sdp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.drawable.ic_cat_15)
            )
            CustomIconButton(
                modifier = Modifier.padding(bottom = 6.sdp),
                iconId = R.drawable.ic_change_picture,
                size = 26.sdp,
                iconSize = 13.sdp,
                contentColor = Color.White,
                containerColor = ButtonBlue,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(26.sdp))
        Title(textRes = R.string.gender, fontSize = 13)
        Spacer(modifier = Modifier.height(8.sdp))
        // Each gender option reports a copy with only isMale changed: true for male, false for
        // female.
        SelectGender(
            modifier = Modifier.padding(horizontal = 26.sdp),
            isMale = catDetails.isMale,
            onClickMale = { onValueChange(catDetails.copy(isMale = true)) },
            onClickFemale = { onValueChange(catDetails.copy(isMale = false)) }
        )
        Spacer(modifier = Modifier.height(16.sdp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Title2(id = R.string.name, fontSize = 13)
            Spacer(modifier = Modifier.height(8.sdp))
            // The focus manager is read during composition so that the Done action can clear focus
            // from the name field and end editing.
            val focusManager = LocalFocusManager.current
            CustomTextField(
                text = catDetails.name,
                onValueChange = { onValueChange(catDetails.copy(name = it)) },
                onDone = { focusManager.clearFocus() }
            )
            Spacer(modifier = Modifier.height(16.sdp))
            Title2(id = R.string.cat_age, fontSize = 13)
        }
        Spacer(modifier = Modifier.height(8.sdp))
        // A year or month click reports the result of addYear or addMonth on the current details.
        // The displayed values change only once the caller feeds that result back.
        SelectAge(
            year = catDetails.years,
            month = catDetails.months,
            onYearClick = { onValueChange(catDetails.addYear()) },
            onMonthClick = { onValueChange(catDetails.addMonth()) }
        )
        Spacer(modifier = Modifier.height(26.sdp))
        // Save only calls onSaveClick. Whatever details the caller last stored are what it should
        // persist.
        ButtonGradientSmall(labelRes = R.string.save, onClick = onSaveClick)
        // While the flag is set, the dialog is composed inside this column. Dismissing it clears
        // the flag. The delete action is passed straight through and does not clear the flag
        // itself.
        if (showDeleteDialog) DeleteDialog(
            onClickDelete = onDeleteClick,
            onDismissRequest = { showDeleteDialog = false },
            titleRes = R.string.delete_profile,
            messageRes = R.string.delete_profile_message
        )
    }
}

/**
 * The editor preview is built by converting DEFAULT_CAT with toCatDetails, with every callback
 * left empty.
 */
@Preview(showBackground = true)
@Composable
private fun EditProfileScreenPreview() {
    val catDetails = DEFAULT_CAT.toCatDetails()
    EditProfileScreen(
        catDetails = catDetails,
        onValueChange = {},
        onSaveClick = {},
        onBackClick = {},
        onDeleteClick = {},
    )
}
