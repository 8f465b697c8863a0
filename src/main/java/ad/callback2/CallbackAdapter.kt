/*
 * Adapts one class to many unrelated callback and factory interfaces (ad SDK listeners, Gson
 * contexts, Glide loader factory and encoder, OkHttp listener factory and authenticator, a byte
 * reader and an object constructor). Each instance holds two final fields, a role number in kind
 * and an object in target, and each method casts target to the type its role needs. Ad events flow
 * from the SDK listener methods into a loader bridge, either as a SparseArray payload or as a
 * success or failure notice on its mediationLoader. The caller must pair kind with a target of the
 * matching type, because a mismatch fails only when a method first casts it.
 */
package ad.callback2

import adapters.TreeAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonSerializationContext
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import common.ContextHelper
import encode.DataEncoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.manager.RequestManagerFragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import fragment.TreeNode
import handlers.DispatchCallback
import header.ByteReader
import header.EndOfStreamException
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import instances.InstanceConstructor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.net.UnknownHostException
import java.util.EnumSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.model.DataUrlLoader
import com.bumptech.glide.load.model.ModelLoader
import loader.LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.Authenticator
import okhttp3.Call
import okhttp3.Credentials
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import java.util.concurrent.ThreadFactory

/**
 * Shared callback object: [kind] selects the role it plays and [target] is the object it acts on.
 */
class CallbackAdapter : GDTAppDialogClickListener, UnifiedInterstitialADListener, RewardVideoADListener,
    SplashADListener, LoaderFactory, DataEncoder, EventListener.Factory, Authenticator,
    ByteReader, TreeNode, InstanceConstructor, JsonSerializationContext, JsonDeserializationContext {

    /**
     * Methods that serve more than one role branch on this value: 1 picks the interstitial path in
     * the shared ad callbacks, 12 picks the data-URL loader in build(), 24 picks reflective
     * construction in construct(), and 9, 22 and 23 shape toString().
     */
    @JvmField
    val kind: Int

    /**
     * Never reassigned after construction; a target of the wrong type surfaces as a
     * ClassCastException at the first method that casts it, not at construction.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Requires a TreeAdapter target and converts src with its Gson instance, so the runtime class
     * of src decides how it is written.
     */
    override fun serialize(src: Any?): JsonElement {
        return (target as TreeAdapter).gson.toJsonTree(src)
    }

    /**
     * Fixes kind 10 and passes that same code to ContextHelper together with the context.
     */
    constructor(context: Context) {
        kind = 10
        target = ContextHelper(context, 10)
    }

    /**
     * Passing typeOfSrc lets Gson write generic values by their declared type instead of their
     * runtime class.
     */
    override fun serialize(src: Any?, typeOfSrc: Type?): JsonElement {
        return (target as TreeAdapter).gson.toJsonTree(src, typeOfSrc)
    }

    /**
     * Kind 16 holds a ModelCache of 500, so build() can hand
     * it to HttpGlideUrlLoader. Kind 18 supplies Dns.SYSTEM as the fallback resolver for
     * authenticate(). Any other kind, including 12, gets a DataUrlLoader.StreamFactory, which build() needs for
     * kind 12.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> target = ModelCache<GlideUrl, GlideUrl>(500L)
            18 -> target = Dns.SYSTEM
            20 -> {
                target = Any()
                Handler(Looper.getMainLooper(), DispatchCallback(3, this))
            }
            else -> target = DataUrlLoader.StreamFactory<Any>()
        }
    }

    /**
     * Kind 21 gets a pool with no core threads and no thread limit; the SynchronousQueue holds no
     * tasks, so each submit either reuses an idle thread or starts a new one, and idle threads end
     * after 60 seconds.
     */
    constructor(threadFactory: ThreadFactory) {
        kind = 21
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    @Throws(UnknownHostException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val challenges = response.challenges()
        val request = response.request
        val url = request.url
        val proxyAuthentication = response.code == 407
        // A null route is handled as a direct connection.
        val proxy = route?.proxy ?: Proxy.NO_PROXY

        for (challenge in challenges) {
            // Scheme names are compared ignoring case, so "basic" and "BASIC" both match; every
            // other scheme is skipped.
            if (!"Basic".equals(challenge.scheme, ignoreCase = true)) {
                continue
            }
            // The route's own resolver wins; the target is used only without one, and the kind-18
            // constructor sets it to Dns.SYSTEM.
            val dns = route?.address?.dns ?: target as Dns
            val authentication: PasswordAuthentication? = if (proxyAuthentication) {
                // Only reached for a 407, when the proxy address is expected to be an
                // InetSocketAddress.
                val proxyAddress = proxy.address() as InetSocketAddress
                java.net.Authenticator.requestPasswordAuthentication(proxyAddress.hostName,
                    resolveInetAddress(proxy, url, dns), proxyAddress.port, url.scheme, challenge.realm,
                    challenge.scheme, url.toUrl(), java.net.Authenticator.RequestorType.PROXY)
            } else {
                java.net.Authenticator.requestPasswordAuthentication(url.host, resolveInetAddress(proxy, url, dns),
                    url.port, url.scheme, challenge.realm, challenge.scheme, url.toUrl(),
                    java.net.Authenticator.RequestorType.SERVER)
            }
            if (authentication != null) {
                val headerName = if (proxyAuthentication) "Proxy-Authorization" else "Authorization"
                // The challenge's charset is used to encode the user and password pair, and the
                // char array password is turned into a String first.
                val credential = Credentials.basic(authentication.userName, String(authentication.password), challenge.charset)
                // header() replaces any earlier value of the same header, so a repeated challenge
                // does not stack credentials.
                return request.newBuilder().header(headerName, credential).build()
            }
        }
        return null
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Big-endian: the first byte is the high one, so bytes 0x01 then 0x02 give 0x0102 = 258.
        // Each byte read throws at end of stream, so no partial value is returned.
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    /**
     * Every call gets the same listener object, so events from all calls reach one listener.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Reads json into typeOfT with the Gson of the TreeAdapter target.
     */
    override fun <T : Any?> deserialize(json: JsonElement?, typeOfT: Type?): T {
        return (target as TreeAdapter).gson.fromJson(json, typeOfT)
    }

    @Throws(IOException::class)
    override fun readUnsignedByte(): Short {
        val read = (target as InputStream).read()
        // InputStream.read() returns 0 to 255 for data and -1 only at end, which is turned into an
        // exception.
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    /**
     * Kind 12 delegates to the DataUrlLoader factory; any other kind wraps the target ModelCache
     * in an HttpGlideUrlLoader, which the kind-16 constructor prepares.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<*, *> {
        return when (kind) {
            12 -> (target as DataUrlLoader.StreamFactory<Any>).build(factory)
            else -> HttpGlideUrlLoader(target as ModelCache<GlideUrl, GlideUrl>)
        }
    }

    /**
     * Copies the InputStream into file through a 64 KiB buffer borrowed from the ArrayPool target.
     * Returns true only when the copy and the close both succeed; an IOException is logged at
     * debug level and yields false.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val pool = target as ArrayPool
        val buffer = pool.get(65536, ByteArray::class.java)
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try makes a failed flush count as failure; the close in finally
            // then covers the exception path.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            // Returned in finally so the buffer goes back to the pool on success and failure
            // alike; it must not be touched after this.
            pool.put(buffer)
        }
        return success
    }

    /**
     * Reward-video click: the array and code 8115 go through A_2.h, then adCallback receives the
     * array; nothing is sent when adCallback is null.
     */
    override fun onADClick() {
        val loader = target as GdtRewardVideoLoader
        if (loader.adCallback != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(8115, array, -99999987, -99999985, Void::class.java)
            loader.adCallback.apply(array)
        }
    }

    /**
     * Shared by interstitial (kind 1) and splash (any other kind); both branches send code 1009 to
     * mGMAd and differ only in the log text and the target cast.
     */
    override fun onADClicked() {
        when (kind) {
            1 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADClicked")
                val bridge: MediationBaseAdBridge = target as GdtInterstitialLoader
                if (bridge.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    com.umeng.analytics.pro.A_2.h(1009, array, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(array)
                }
            }
            else -> {
                MediationApiLog.i("TMe", "GdtSplashLoader onADClicked")
                val bridge: MediationBaseAdBridge = target as GdtSplashLoader
                if (bridge.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    com.umeng.analytics.pro.A_2.h(1009, array, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(array)
                }
            }
        }
    }

    /**
     * Reward-video close, sent as code 8116 when adCallback is set.
     */
    override fun onADClose() {
        val loader = target as GdtRewardVideoLoader
        if (loader.adCallback != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(8116, array, -99999987, -99999985, Void::class.java)
            loader.adCallback.apply(array)
        }
    }

    /**
     * Interstitial only; sends code 1014 when mGMAd is set.
     */
    override fun onADClosed() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADClosed")
        val bridge: MediationBaseAdBridge = target as GdtInterstitialLoader
        if (bridge.mGMAd != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(1014, array, -99999987, -99999985, Void::class.java)
            bridge.mGMAd.apply(array)
        }
    }

    /**
     * Splash only; sends code 1011 when mGMAd is set.
     */
    override fun onADDismissed() {
        MediationApiLog.i("TMe", "GdtSplashLoader onADDismissed")
        val bridge: MediationBaseAdBridge = target as GdtSplashLoader
        if (bridge.mGMAd != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(1011, array, -99999987, -99999985, Void::class.java)
            bridge.mGMAd.apply(array)
        }
    }

    override fun onADExpose() {}

    /**
     * Shared by both kinds like onADClicked, with code 1008.
     */
    override fun onADExposure() {
        when (kind) {
            1 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADExposure")
                val bridge: MediationBaseAdBridge = target as GdtInterstitialLoader
                if (bridge.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    com.umeng.analytics.pro.A_2.h(1008, array, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(array)
                }
            }
            else -> {
                MediationApiLog.i("TMe", "GdtSplashLoader onADExposure")
                val bridge: MediationBaseAdBridge = target as GdtSplashLoader
                if (bridge.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    com.umeng.analytics.pro.A_2.h(1008, array, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(array)
                }
            }
        }
    }

    /**
     * Interstitial only; sends code 1016.
     */
    override fun onADLeftApplication() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADLeftApplication")
        val bridge: MediationBaseAdBridge = target as GdtInterstitialLoader
        if (bridge.mGMAd != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(1016, array, -99999987, -99999985, Void::class.java)
            bridge.mGMAd.apply(array)
        }
    }

    /**
     * Reward-video load result: client bidding records the eCPM as cpm, multi bidding records the
     * eCPM level as a tag, then success is reported with adCallback. A null rewardAd is reported
     * as failure 80001.
     */
    override fun onADLoad() {
        val loader = target as GdtRewardVideoLoader
        if (loader.rewardAd != null) {
            if (loader.mediationLoader.isClientBidding()) {
                // An eCPM of -1 becomes 0.0; for example 150 becomes 150.0.
                loader.setCpm(if (loader.rewardAd.getECPM() != -1) loader.rewardAd.getECPM().toDouble() else 0.0)
            } else if (loader.mediationLoader.isMultiBidding()) {
                loader.setLevelTag(loader.rewardAd.getECPMLevel())
            } else {
                loader.mediationLoader.isServerBidding()
            }
            loader.mediationLoader.notifyAdSuccess(loader, loader.adCallback)
            return
        }
        loader.mediationLoader.notifyAdFailed(80001, "load\u6210\u529f\u4f46\u5e7f\u544a\u4e3a\u7a7a")
    }

    /**
     * Accepts the splash ad only if it exists and more than 1000 ms remain before expireTimestamp,
     * measured on the elapsedRealtime clock. Example: expiry 50000 with the clock at 49500 leaves
     * 500 ms, so failure 80001 is reported instead.
     */
    override fun onADLoaded(expireTimestamp: Long) {
        MediationApiLog.i("TMe", "GdtSplashLoader onADLoaded")
        val remaining = expireTimestamp - SystemClock.elapsedRealtime()
        val loader = target as GdtSplashLoader
        if (loader.splashAd != null && remaining > 1000L) {
            val builder: StringBuilder
            if (loader.mediationLoader.isClientBidding()) {
                loader.setCpm(if (loader.splashAd.getECPM() != -1) loader.splashAd.getECPM().toDouble() else 0.0)
                builder = StringBuilder("GdtSplashLoader GDT_clientBidding splash \u8fd4\u56de\u7684 cpm\u4ef7\u683c\uff1a")
                builder.append(loader.splashAd.getECPM())
                MediationApiLog.i("TMe", builder.toString())
            } else if (loader.mediationLoader.isMultiBidding()) {
                loader.setLevelTag(loader.splashAd.getECPMLevel())
                builder = StringBuilder("GdtSplashLoader GDT_\u591a\u9636\u5e95\u4ef7 splash \u8fd4\u56de\u7684 \u4ef7\u683c\u6807\u7b7e\uff1a")
                builder.append(loader.splashAd.getECPMLevel())
                MediationApiLog.i("TMe", builder.toString())
            }
            // Splash success passes mGMAd, whereas reward video passes adCallback.
            loader.mediationLoader.notifyAdSuccess(loader, loader.mGMAd)
            return
        }
        loader.mediationLoader.notifyAdFailed(80001, "\u6682\u65e0\u5e7f\u544a")
    }

    override fun onADOpened() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADOpened")
        val bridge: MediationBaseAdBridge = target as GdtInterstitialLoader
        if (bridge.mGMAd != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(1015, array, -99999987, -99999985, Void::class.java)
            bridge.mGMAd.apply(array)
        }
    }

    override fun onADPresent() {}

    /**
     * Interstitial load result: same bidding-price handling as splash, then image mode is 5 when
     * the ad pattern type is 2 and 3 otherwise, and success is reported with mGMAd.
     */
    override fun onADReceive() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADReceive")
        val loader = target as GdtInterstitialLoader
        val builder: StringBuilder
        if (loader.mediationLoader.isClientBidding()) {
            loader.setCpm(if (loader.interstitialAd.getECPM() != -1) loader.interstitialAd.getECPM().toDouble() else 0.0)
            builder = StringBuilder("GdtInterstitialLoader GDT_clientBidding \u63d2\u5c4f \u8fd4\u56de\u7684 cpm\u4ef7\u683c\uff1a")
            builder.append(loader.interstitialAd.getECPM())
            MediationApiLog.i("TMe", builder.toString())
        } else if (loader.mediationLoader.isMultiBidding()) {
            loader.setLevelTag(loader.interstitialAd.getECPMLevel())
            builder = StringBuilder("GdtInterstitialLoader GDT_\u591a\u9636\u5e95\u4ef7 \u63d2\u5c4f \u8fd4\u56de\u7684\u4ef7\u683c\u6807\u7b7e\uff1a")
            builder.append(loader.interstitialAd.getECPMLevel())
            MediationApiLog.i("TMe", builder.toString())
        }
        loader.setImageMode(if (loader.interstitialAd.getAdPatternType() == 2) 5 else 3)
        loader.mediationLoader.notifyAdSuccess(loader, loader.mGMAd)
    }

    /**
     * Reward-video show, sent as code 8230 when adCallback is set.
     */
    override fun onADShow() {
        val loader = target as GdtRewardVideoLoader
        if (loader.adCallback != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(8230, array, -99999987, -99999985, Void::class.java)
            loader.adCallback.apply(array)
        }
    }

    /**
     * The countdown is only logged; nothing is forwarded.
     */
    override fun onADTick(millisUntilFinished: Long) {
        MediationApiLog.i("TMe", "GdtSplashLoader onADTick")
    }

    /**
     * Sends the dialog button click to the init callback of the GdtInitAdapter target, with
     * clickType stored under key 8095; skipped when the config or its callback is null.
     */
    override fun onButtonClick(clickType: Int) {
        val initAdapter = target as GdtInitAdapter
        val config: MediationInitConfig? = initAdapter.initConfig
        if (config != null && config.initCallback != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(8212, array, -99999987, -99999985, Void::class.java)
            array.put(8095, clickType)
            initAdapter.initConfig.initCallback.apply(array)
        }
    }

    /**
     * Reward-video error: the SDK code and message are passed on, and a null error becomes failure
     * 80001.
     */
    override fun onError(error: AdError?) {
        val loader = target as GdtRewardVideoLoader
        if (error != null) {
            loader.mediationLoader.notifyAdFailed(error.errorCode, error.errorMsg)
            return
        }
        loader.mediationLoader.notifyAdFailed(80001, "error is null")
    }

    /**
     * Kind 1 reports any error as an interstitial load failure. For splash, codes 4004 and 4005
     * are not load failures: they go to mGMAd as event 1017 with the code and message under keys
     * 8014 and 8015, while every other code is reported as a failure.
     */
    override fun onNoAD(error: AdError?) {
        when (kind) {
            1 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onNoAD")
                val loader = target as GdtInterstitialLoader
                if (error != null) {
                    loader.mediationLoader.notifyAdFailed(error.errorCode, error.errorMsg)
                } else {
                    loader.mediationLoader.notifyAdFailed(80001, "\u6682\u65e0\u5e7f\u544a")
                }
            }
            else -> {
                val loader = target as GdtSplashLoader
                if (error != null) {
                    MediationApiLog.i("TMe",
                        "GdtSplashLoader onNoAD err_code:" + error.errorCode + "  msg:" + error.errorMsg)
                    if (error.errorCode != 4004 && error.errorCode != 4005) {
                        loader.mediationLoader.notifyAdFailed(error.errorCode, error.errorMsg)
                    } else {
                        val array = SparseArray<Any?>()
                        com.umeng.analytics.pro.A_2.h(1017, array, -99999987, -99999985, Void::class.java)
                        array.put(8014, error.errorCode)
                        array.put(8015, error.errorMsg)
                        loader.mGMAd.apply(array)
                    }
                } else {
                    MediationApiLog.i("TMe", "GdtSplashLoader onNoAD ")
                    loader.mediationLoader.notifyAdFailed(80001, "\u6682\u65e0\u5e7f\u544a")
                }
            }
        }
    }

    override fun onRenderFail() {}

    override fun onRenderSuccess() {}

    /**
     * Sends a reward event with a TRUE flag, the amount and name from rewardInfo and the SDK map
     * under keys 8017 to 8020.
     */
    override fun onReward(map: MutableMap<String, Any>?) {
        val loader = target as GdtRewardVideoLoader
        if (loader.adCallback != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(8231, array, -99999987, -99999985, Void::class.java)
            array.put(8017, java.lang.Boolean.TRUE)
            array.put(8018, loader.rewardInfo.getRewardAmount())
            array.put(8019, loader.rewardInfo.getRewardName())
            array.put(8020, map)
            loader.adCallback.apply(array)
        }
    }

    /**
     * Kind 1 ignores caching; other kinds report the reward video as cached with adCallback, code
     * -1 and an empty message.
     */
    override fun onVideoCached() {
        when (kind) {
            1 -> {}
            else -> {
                val loader = target as GdtRewardVideoLoader
                loader.mediationLoader.notifyAdCache(loader.adCallback, -1, "")
            }
        }
    }

    /**
     * Reward-video completion, sent as code 8118 when adCallback is set.
     */
    override fun onVideoComplete() {
        val loader = target as GdtRewardVideoLoader
        if (loader.adCallback != null) {
            val array = SparseArray<Any?>()
            com.umeng.analytics.pro.A_2.h(8118, array, -99999987, -99999985, Void::class.java)
            loader.adCallback.apply(array)
        }
    }

    /**
     * Kind 24 calls the target's no-arg constructor, unwrapping InvocationTargetException to its
     * cause; other kinds treat target as a parameterized EnumSet type and return an empty set of
     * its element class. Example: EnumSet<TimeUnit> yields TimeUnit.class and
     * EnumSet.noneOf(TimeUnit). A raw type, or a wildcard or type-variable argument, throws
     * JsonIOException.
     */
    override fun construct(): Any {
        when (kind) {
            24 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke " + constructor + " with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke " + constructor + " with no args", e.targetException)
                } catch (e: IllegalAccessException) {
                    throw AssertionError(e)
                }
            }
            else -> {
                val setType = target as Type
                if (setType !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: " + setType.toString())
                }
                val elementType = setType.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: " + setType.toString())
                }
                // The cast is erased at runtime, so any enum element class is accepted here.
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<TimeUnit>)
            }
        }
    }

    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = target as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        return total - remaining
    }

    /**
     * Kind 9 wraps the target string in angle brackets, so "abc" becomes "<abc>"; kinds 22 and 23
     * append the fragment.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> "<" + (target as String) + ">"
            22 -> super.toString() + "{fragment=" + (target as RequestManagerFragment) + "}"
            23 -> super.toString() + "{fragment=" + (target as SupportRequestManagerFragment) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: CallbackAdapter? = null

        @JvmStatic
        @Throws(UnknownHostException::class)
        fun resolveInetAddress(proxy: Proxy, url: HttpUrl, dns: Dns): InetAddress {
            if (proxy.type() == Proxy.Type.DIRECT) {
                return dns.lookup(url.host).first()
            }
            return (proxy.address() as InetSocketAddress).address
        }
    }
}
