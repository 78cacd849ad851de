/*
 * Shows the resolved address in tvAddress. A null title triggers refreshLastLocation instead.
 * locationTextUpdate updates the text and forwards the result only when E0 returns true.
 * reverseGeocodeCoroutine suspends on LocationUtils with the location's coordinates.
 */
package app.fragment

import android.location.Location
import androidx.fragment.app.Fragment
import app.core.LocationUtils

class HomeFragment : Fragment() {

    private fun addressTextUpdate(title: String?) {

        title?.let {
            binding.tvAddress.text = it
        } ?: kotlin.run {
            refreshLastLocation()
        }
    }

    // callback of address
    private fun locationTextUpdate(title: String, location: Location) {
        // only while the fragment is resumed
        if (E0()) {
            binding.tvAddress.text = title

            onAddressResolved(title, location)
        }
    }

    private suspend fun reverseGeocodeCoroutine(location: Location) =
        LocationUtils.reverseGeocode(requireActivity(), location.latitude, location.longitude)
}
