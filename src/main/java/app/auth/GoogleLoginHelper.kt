/*
 * Holds one delegate value. When that value is a SessionStore, launchGoogleLogin saves a random
 * verifier and opens the sign-in start page with the verifier's hash, and exchangeGoogleToken
 * later consumes that verifier and posts it together with the authorization code. The other constructors and
 * the companion factory fill the delegate from camera objects instead, choosing by kind or by API
 * level.
 */
package app.auth

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Base64
import androidx.browser.customtabs.CustomTabsIntent
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.core.util.Preconditions
import androidx.datastore.preferences.core.edit
import app.data.SessionStore
import app.data.authStore
import app.data.putPendingLogin
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.data.remote.GoogleTokenRequest
import com.drariro.app.data.remote.GoogleAuthResponse
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Objects
import androidx.camera.core.impl.Quirks
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.CameraDeviceCompat
import androidx.camera.camera2.internal.compat.params.DynamicRangesCompat

class GoogleLoginHelper(val delegate: Any?) {

  /**
   * Kind 6 looks up ExtraSupportedSurfaceCombinationsQuirk and every other kind looks up
   * SmallDisplaySizeQuirk, and the result becomes the delegate.
   */
  constructor(kind: Int) : this(when(kind) {
    6 -> DeviceQuirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
else -> DeviceQuirks.get(SmallDisplaySizeQuirk::class.java)
  }
      )

  /**
   * Kind 7 stores the CaptureSessionOnClosedNotCalledQuirk lookup. Otherwise the delegate is the
   * range of the AeFpsRangeLegacyQuirk lookup, or null when that lookup is null.
   */
  constructor(quirks: Quirks, kind: Int) : this(when(kind) {
    7 -> quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
else -> quirks.get(AeFpsRangeLegacyQuirk::class.java)?.targetAeFpsRange
  }
      )

  /**
   * From API 28 the device goes to CameraDeviceCompatApi28Impl; on earlier versions, CameraDeviceCompatApi24Impl gets the device with the handler
   * wrapped in CameraDeviceCompatParamsApi21.
   */
  constructor(device: CameraDevice, handler: Handler) : this(  CameraDeviceCompat.toCameraDeviceCompat(Objects.requireNonNull(device), handler)
     )

    suspend fun exchangeGoogleToken(code: String): GoogleAuthResponse? {
        // Returns null without calling the server when no verifier is pending, and body() is also
        // null on an unsuccessful response. The cast requires the delegate to be a SessionStore.
        val verifier = (delegate as SessionStore).consumePendingLogin() ?: return null
        return ApiClient.service.finishGoogleLogin(GoogleTokenRequest(code, verifier)).body()
    }

    // Keeps the random verifier and opens the sign-in page with its SHA-256 as the challenge.
    suspend fun launchGoogleLogin(context: Context) {
        // 32 random bytes encode to 43 URL-safe Base64 characters, with no padding or line breaks.
        val verifier = ByteArray(32).also { SecureRandom().nextBytes(it) }
            .let {
                Base64.encodeToString(
                    it,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
                )
            }
        // The verifier is saved before the browser opens, so exchangeGoogleToken can find it
        // later.
        authStore((delegate as SessionStore).context).edit { preferences ->
            preferences.putPendingLogin(verifier)
        }
        // toByteArray uses UTF-8, which for these ASCII characters yields exactly the encoded
        // text, and the 32-byte digest again encodes to 43 characters.
        val challenge = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())
            .let {
                Base64.encodeToString(
                    it,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
                )
            }
        // The start page belongs to the same server as every other call; it sends the browser back
        // to redirect_uri, which GoogleRedirectActivity catches.
        val uri = Uri.parse(ApiClient.currentBaseUrl() + "auth/google/start")
        val url = uri.buildUpon()
            .appendQueryParameter("challenge", challenge)
            .appendQueryParameter("app", context.packageName)
            .appendQueryParameter("redirect_uri", "${context.packageName}://auth/google/callback")
            .build()
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, url)
    }

    companion object {
        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CameraCharacteristicsCompat): GoogleLoginHelper {
            val sdk = Build.VERSION.SDK_INT
            var helper: GoogleLoginHelper? = null
            // Profiles are read only on API 33 and above. A lower version or a missing key falls
            // back to DynamicRangesCompatBaseImpl.COMPAT_INSTANCE.
            if (sdk >= 33) {
                val profiles: DynamicRangeProfiles? =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)
                if (profiles != null) {
                    Preconditions.checkState(
                        sdk >= 33,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                    )
                    helper = GoogleLoginHelper(DynamicRangesCompat.toDynamicRangesCompat(profiles))
                }
            }
            return helper ?: GoogleLoginHelper(DynamicRangesCompat.fromCameraCharacteristics(characteristics))
        }
    }
}
