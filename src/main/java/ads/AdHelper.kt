/*
 * Holds app-wide ad state in a companion object and drives the ad calls made from it: slot IDs,
 * flags and shared handlers sit in static fields read by each loader. loadFeedAd and
 * loadFullScreenAd build an AdSlotConfig with a nested AdConfigBuilder and pass it, with a
 * listener, to a fresh AdNative from AdSdk. Both are gated by MyApplication.startupMode, and in
 * addition by a retry count or the fullScreenReady flag. Price reporting runs reportWithOaid, then
 * postPriceReport, asking UMConfigure for an OAID instead of posting only when both stored IDs are
 * empty. showToast fills a ToastRequest from the shared handler fields, may log a stack frame
 * location, and posts two runnables on AppInitState's handler.
 */
package ads

import adconfig.AdConfigBuilder

import adsdk.AdNative
import adsdk.AdSdk
import adsdk.AdSlotConfig
import adsdk.AdType

import api.ApiClient

import ads.bid.BidAdInfo

import common.AdSettings
import common.Element

import kotlin.coroutines.CoroutineContext

import ad.callback.AdCallbackDispatcher

import app.welcome.GuardActivity

import holder.ContextHolder

import listener.FeedAdListener

import app.callback.ActivityRef

import runnable.DispatchRunnable

import toast.ToastHandler

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.vendor.ads.Bidder
import com.example.framework.manage.MyApplication
import com.umeng.commonsdk.UMConfigure

import java.lang.reflect.Modifier
import java.util.HashMap

import okhttp3.RequestBody

abstract class AdHelper {

    companion object {
        @JvmField
        var app: MyApplication? = null
        @JvmField
        var toastHandler: ToastHandler? = null
        @JvmField
        var adListener: AdSettings? = null
        /**
         * Created by showToast the first time a request lacks an event handler, then reused for
         * every later request.
         */
        var adNativeHandler: AdEventHandler? = null
        /**
         * null until showToast first reads the FLAG_DEBUGGABLE bit; the result is then cached for
         * the process.
         */
        var debuggable: Boolean? = null
        var adNative: AdNative? = null
        /**
         * Slot IDs start empty. postPriceReport maps adSlotType "3", "5", "10" and "1" to these
         * fields, while the feed loader reads slotId1 and the full-screen loader reads slotId10.
         */
        @JvmField
        var slotId3 = ""
        @JvmField
        var slotId5 = ""
        @JvmField
        var slotId10 = ""
        @JvmField
        var slotId1 = ""
        /**
         * Cleared by loadFullScreenAd before each load, so later calls do nothing until the flag
         * is set back to true.
         */
        @JvmField
        var fullScreenReady = true
        var bidder: Bidder? = null
        var feedAdSlot: AdSlotConfig? = null
        var logEnabled = false

        /**
         * Writes only while logEnabled is true, under the tag GDT_ADN, and prefixes the message
         * with the calling thread's name.
         */
        @JvmStatic
        fun logDebug(msg: String) {
            if (logEnabled) {
                val threadName = Thread.currentThread().name
                val sb = StringBuilder()
                sb.append("Thread name is：")
                sb.append(threadName)
                sb.append("\nContent is：")
                sb.append(msg)
                Log.i("GDT_ADN", sb.toString())
            }
        }

        /**
         * Gives up once retryCount is above zero or startupMode is 2. Any other nonzero
         * startupMode counts one attempt, so the next call returns early.
         */
        @JvmStatic
        fun loadFeedAd(context: Context, activity: FragmentActivity, container: FrameLayout) {
            if (MyApplication.retryCount > 0) return
            val startupMode = MyApplication.startupMode
            if (startupMode == 2) return
            if (startupMode != 0) {
                MyApplication.retryCount++
            }
            // Each call replaces the shared adNative with a new one from the SDK's ad manager.
            adNative = AdSdk.instance.getAdManager().createAdNative(context)
            val slotId = slotId1
            val metrics = context.getResources().getDisplayMetrics()
            val density = metrics.density
            // A non-positive density falls back to 1, so the division below never divides by zero
            // or flips sign.
            val ratio = if (density <= 0.0f) 1.0f else density
            val widthPx = metrics.widthPixels
            // Converts the screen width to dp for expressWidth. For example, 1080 px at density
            // 3.0 gives 360 + 0.5 = 360.5. The 0.5 is added but not truncated, since the value
            // stays a Float.
            val widthDp = widthPx.toFloat() / ratio + 0.5f

            // Mediation settings for the feed ad: volume 0, an empty extras map and an 80 by 80
            // size.
            val adConfig = AdConfigBuilder()
            adConfig.volume = 0.0f
            adConfig.extras = HashMap<String, Any>()
            adConfig.customData = ""
            adConfig.width = 80.0f
            adConfig.height = 80.0f

            val config = AdSlotConfig()
            config.slotId = slotId
            config.adCount = 1
            config.supportDeepLink = true
            config.preload = false
            config.imageWidth = 640
            config.imageHeight = 320
            config.expressWidth = widthDp
            config.expressHeight = 0.0f
            config.rewardName = null
            config.userId = "defaultUser"
            config.orientation = 2
            config.autoPlay = true
            config.mediaExtra = null
            config.nativeAdType = 0
            config.extraParam = null
            config.userData = null
            config.experimentId = null
            config.primeSlotId = null
            config.rewardAmount = 0
            config.bidToken = null
            config.adId = null
            config.adType = AdType.UNKNOWN
            config.creativeId = null
            config.loadSequence = 0
            config.mediationConfig = adConfig

            val listener = FeedAdListener(3, activity, container)
            adNative!!.loadFeedAd(config, listener)
        }

        /**
         * Skipped when startupMode is 2 or when fullScreenReady is false.
         */
        @JvmStatic
        fun loadFullScreenAd(activity: GuardActivity) {
            if (MyApplication.startupMode == 2) return
            if (fullScreenReady) {
                // The AdNative is created from the application context; the activity goes only to
                // the callback dispatcher.
                adNative = AdSdk.instance.getAdManager().createAdNative(MyApplication.appContext)
                val config = AdSlotConfig()
                config.slotId = slotId10
                val extras = HashMap<String, Any>()
                config.adCount = 1
                config.supportDeepLink = true
                config.preload = false
                config.imageWidth = 640
                config.imageHeight = 320
                config.expressWidth = 0.0f
                config.expressHeight = 0.0f
                config.rewardName = null
                config.userId = "defaultUser"
                config.orientation = 1
                config.autoPlay = true
                config.mediaExtra = null
                config.nativeAdType = 0
                config.extraParam = null
                config.userData = null
                config.experimentId = null
                config.primeSlotId = null
                config.rewardAmount = 0
                config.bidToken = null
                config.adId = null
                config.adType = AdType.UNKNOWN
                config.creativeId = null
                config.loadSequence = 0
                // Same mediation layout as the feed ad, but with volume 0.7 and the extras map
                // created above.
                val mediationConfig = AdConfigBuilder()
                mediationConfig.volume = 0.7f
                mediationConfig.extras = extras
                mediationConfig.customData = ""
                mediationConfig.width = 80.0f
                mediationConfig.height = 80.0f
                config.mediationConfig = mediationConfig
                // The flag is cleared before the load starts, so a repeat call made while this
                // load is pending returns at once. A load that throws also leaves the flag false.
                fullScreenReady = false
                adNative!!.loadFullScreenVideoAd(config, AdCallbackDispatcher(6, activity))
            }
        }

        /**
         * Posts the report at once when either MyApplication.sessionId or sessionToken is
         * non-empty. Only when both are empty does it call UMConfigure.getOaid, handing info and
         * adSlotType to an ActivityRef callback, and then return without posting.
         */
        @JvmStatic
        fun reportWithOaid(info: BidAdInfo, adSlotType: String) {
            val oaid = MyApplication.sessionId
            if (oaid.isEmpty()) {
                val token = MyApplication.sessionToken
                if (token.isEmpty()) {
                    val appContext = MyApplication.appContext
                    UMConfigure.getOaid(appContext, ActivityRef(1, info, adSlotType, appContext))
                    return
                }
            }
            postPriceReport(info, adSlotType)
        }

        /**
         * Case-sensitive: only the exact strings "GET" and "HEAD" return false, so "get" and
         * "POST" both return true.
         */
        fun hasRequestBody(method: String): Boolean {
           return (method != "GET") && (method != "HEAD")
        }

        /**
         * Elements of context replace elements of base that share the same key.
         */
        fun plusContext(base: CoroutineContext, context: CoroutineContext): CoroutineContext {
            return base.plus(context)
        }

        fun showToast(msg: String?) {
            val request = ToastRequest()
            // -1 marks the duration as not yet chosen; the length rule further down replaces it.
            request.duration = -1 // UNSET
            request.text = msg

            // Throws IllegalStateException when app has not been set, even when the text is empty.
            val application = app
            if (application == null) {
                throw IllegalStateException("Toaster has not been initialized")
            }

            val text = request.text
            // Null or empty text ends the call here, with nothing posted.
            if (text != null && text.length != 0) {
                // Each unset field of the request is filled from the companion: handler from
                // toastHandler, eventHandler from a shared AdEventHandler(0) created on first use,
                // and settings from adListener.
                if (request.handler == null) {
                    request.handler = toastHandler
                }

                if (request.eventHandler == null) {
                    var eventHandler = adNativeHandler
                    if (eventHandler == null) {
                        eventHandler = AdEventHandler(0)
                        adNativeHandler = eventHandler
                    }
                    request.eventHandler = eventHandler
                }

                if (request.settings == null) {
                    request.settings = adListener
                }

                val msgText = request.text
                // debuggable is computed once from the app's FLAG_DEBUGGABLE bit and cached. The
                // second null check on app raises the same initialization error.
                var isDebug = debuggable
                if (isDebug == null) {
                    val debugApp = app
                    if (debugApp == null) {
                        throw IllegalStateException("Toaster has not been initialized")
                    }
                    isDebug = (debugApp.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    debuggable = isDebug
                }

                if (isDebug) {
                    // In debuggable builds, walks a fresh stack trace for the first frame that has
                    // a positive line number and whose class is concrete, not an interface, and
                    // neither AdHelper nor an AdEventHandler type. It logs that frame as
                    // "(File.kt:42) text" under the tag Toaster and stops.
                    for (element in Throwable().stackTrace) {
                        val line = element.lineNumber
                        if (line > 0) {
                            val className = element.className
                            try {
                                val entryClass = Class.forName(className)
                                if (!AdEventHandler::class.java.isAssignableFrom(entryClass) &&
                                    AdHelper::class.java != entryClass &&
                                    (entryClass.isInterface.not()) &&
                                    (!Modifier.isAbstract(entryClass.modifiers))) {
                                    val fileName = element.fileName
                                    val sb = StringBuilder()
                                    sb.append('(')
                                    sb.append(fileName)
                                    sb.append(':')
                                    sb.append(line)
                                    sb.append(')')
                                    sb.append(' ')
                                    sb.append(msgText.toString())
                                    Log.i("Toaster", sb.toString())
                                    break
                                }
                            } catch (e: ClassNotFoundException) {
                                // A frame whose class cannot be loaded is printed and skipped, and
                                // the walk continues.
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Texts longer than 20 characters get the long duration
                if (request.duration == -1) {
                    // The short limit includes 20: a 20-character text gets LENGTH_SHORT, and a
                    // 21-character text gets LENGTH_LONG.
                    val reqText = request.text
                    val isShort = reqText!!.length <= 20
                    request.duration = if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
                }

                // The request handler must be an AppInitState or the cast throws; its two tokens
                // tag the posts below.
                val state = request.handler as AppInitState

                // The posts go to the shared AppInitState.handler, not to the request's handler
                // object.
                val handler: Handler = AppInitState.handler
                var time = SystemClock.uptimeMillis()

                // The ContextHolder runnable is due at the current uptime and tagged with
                // cancelToken. The DispatchRunnable follows 200 ms later tagged with showToken, so
                // each post can be removed from the handler by its own token.
                handler.postAtTime(ContextHolder(17, state), state.cancelToken, time)

                time = SystemClock.uptimeMillis() + 200L
                handler.postAtTime(DispatchRunnable(5, state, request), state.showToken, time)
            }
        }

        /**
         * Returns without reporting when ApiClient.instance reports itself unavailable.
         */
        @JvmStatic
        fun postPriceReport(info: BidAdInfo, adSlotType: String) {
            if (ApiClient.instance.isUnavailable()) return

            val ecpm = info.ecpm
            // A null, empty or literal "null" ecpm becomes "0.00"; any other string is sent
            // unchanged.
            val ecpmText = if (ecpm == null) {
                "0.00"
            } else {
                val value = info.ecpm
                if (value!!.isEmpty() || value.equals("null")) "0.00" else value
            }

            // adSlotType "3", "5", "10" and "1" select the matching companion slot field; any
            // other value, such as "7", falls back to info.slotId.
            val adSlotId = when (adSlotType) {
                "3" -> slotId3
                "5" -> slotId5
                "10" -> slotId10
                "1" -> slotId1
                else -> info.slotId
            }
            val uuid = MyApplication.uuid
            // ReqBiddingType is written unquoted and every other value inside quotes, while
            // channel and subChannel are fixed strings. The oaid field carries
            // MyApplication.sessionId and the imei field carries sessionToken, the same two values
            // reportWithOaid checked.
            val json = StringBuilder()
            json.append("{\"ReqBiddingType\":")
            json.append(info.reqBiddingType)
            json.append(",\"abTestId\":\"")
            json.append(info.abTestId)
            json.append("\",\"channel\":\"oppo\",\"ecpm\":\"")
            json.append(ecpmText)
            json.append("\",\"oaid\":\"")
            json.append(MyApplication.sessionId)
            json.append("\",\"imei\":\"")
            json.append(MyApplication.sessionToken)
            json.append("\",\"uuid\":\"")
            json.append(uuid)
            json.append("\",\"slotId\":\"")
            json.append(adSlotId)
            json.append("\",\"subChannel\":\"29003\"}")
            val body = json.toString()
            val mediaType = MyApplication.JSON_MEDIA_TYPE
            val requestBody = RequestBody.create(mediaType, body)
            val url = MyApplication.ECPM_REPORT_URL
            val settings = AdSettings(4)
            ApiClient.instance.post(requestBody, url, settings)
        }
    }

    /**
     * The only member a subclass must implement; every other member lives in the companion and
     * needs no instance.
     */
    abstract fun update(element: Element, x: Float, y: Float)
}
