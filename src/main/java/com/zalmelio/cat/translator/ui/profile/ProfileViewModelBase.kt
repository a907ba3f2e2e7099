/*
 * Open, empty ViewModel base for profile view models to extend.
 */
package com.zalmelio.cat.translator.ui.profile

import androidx.lifecycle.ViewModel

open class ProfileViewModelBase : ViewModel() {
}
