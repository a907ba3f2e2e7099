/*
 * Tracks whether the device has an internet-capable network as Compose state, and draws an
 * animated red banner. rememberIsOnline first reads the active network's capabilities once, then
 * registers a ConnectivityManager callback that keeps the state current until the composable
 * leaves composition. NoInternetBanner never reads that state itself: whether it shows depends
 * only on its visible parameter.
 */
package com.zalmelio.cat.translator.ui2.components

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.zalmelio.cat.translator.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun rememberIsOnline(): State<Boolean> {
  val context = LocalContext.current
  val connectivityManager = remember {
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  }

  // Starts as false when there is no active network or its capabilities are null, so the first
  // frame can already report offline.
  val isOnline = remember {
    mutableStateOf(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
      ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)
  }

  DisposableEffect(connectivityManager) {
    // Holds every network reported as available, so losing one does not report offline while
    // another remains; with Wi-Fi and cellular both up, losing Wi-Fi leaves isOnline true.
    val networks = mutableSetOf<Network>()
    val callback = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        networks.add(network)
        isOnline.value = true
      }

      override fun onLost(network: Network) {
        networks.remove(network)
        isOnline.value = networks.isNotEmpty()
      }

      override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
      ) {
        // Sets the value from whichever network's capabilities changed last, regardless of the
        // other networks in the set.
        isOnline.value =
          networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      }
    }

    // Filtering on the internet capability means callbacks arrive only for networks that advertise
    // it.
    val request = NetworkRequest.Builder()
      .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      .build()

    connectivityManager.registerNetworkCallback(request, callback)
    // Unregistering on dispose stops the callback from outliving the composition; because the key
    // is the remembered manager, registration happens once per composition.
    onDispose { connectivityManager.unregisterNetworkCallback(callback) }
  }

  return isOnline
}

@Composable
fun NoInternetBanner(
  modifier: Modifier = Modifier,
  visible: Boolean
) {
  // Expanding from and shrinking to zero height lets the content below move smoothly rather than
  // jump.
  AnimatedVisibility(
    visible = visible,
    modifier = modifier,
    enter = expandVertically(),
    exit = shrinkVertically()
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(Color(0xFFFF6B6B))
        .padding(vertical = 6.sdp),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = stringResource(R.string.no_internet_connection),
        color = Color.White,
        fontSize = 12.ssp,
        fontFamily = FontFamily(Font(R.font.red_hat_display_medium))
      )
    }
  }
}
