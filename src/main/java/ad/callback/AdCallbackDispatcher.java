/*
 * Acts as one listener object for many unrelated callback interfaces: ad load and show events,
 * OkHttp responses, device-id lookups, a preview event, a top-of-screen dialog, and a Reed-Solomon
 * decoder. Each instance is built with a kind code and a target object. Nearly every callback
 * switches on kind, casts target to the type that kind implies, and forwards the event there. Most
 * ad events become a SparseArray holding an event code and payload entries, which is passed to the
 * bridge of the matching loader or holder; the holder is created on the first load. A kind that
 * does not match the target's runtime type makes these casts throw ClassCastException, so the two
 * must always be set together.
 */
package ad.callback;

import device.AdSdkInitializer;
import device.DeviceIdListener;
import device.DeviceIdSource;

import holder.ContextHolder;

import app.welcome.DeviceInfoErrorTask;
import app.welcome.NetworkErrorRetryDialog;
import app.welcome.StartupTask;
import app.welcome.UpgradingRetryDialog;

import app.home.HomeFragment;

import codec.reedsolomon.GaloisField;
import codec.reedsolomon.ReedSolomonException;

import polynomial.GaloisPolynomial;

import collections.SdkInitGuard;

import ads.AdHelper;
import adsdk.FullScreenAd;
import adsdk.FullScreenAdLoadListener;
import adsdk.FullScreenAdShowListener;

import dialogs.CallbackHolder;

import app.callback.ActivityRef;

import oaidcore.OaidException;

import oaidimpl.BinderIdReader;
import oaidimpl.PrimaryIdService;
import oaidimpl.SecondaryIdService;

import preview.PreviewListener;

import defaults.DefaultTargets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bcdjj.djllq.R;
import com.byazt.gbp.hk;
import com.byazt.gc.e_2;
import com.byazt.kri.au;
import com.byazt.kri.qu;
import com.byazt.mp.ra;
import com.byazt.te.bm;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.pro.A_2;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity;

import gdtadn.AdnAdHolder;
import gdtadn.AdnError;
import gdtadn.ExpressAdLoader;
import gdtadn.FullScreenLoader;
import gdtadn.InterstitialAdHolder;
import gdtadn.InterstitialLoader;
import gdtadn.NativeAdLoader;
import gdtadn.NativeDataListener;
import gdtadn.NativeDataWrapper;
import gdtadn.NativeItemListener;
import gdtadn.NativeItemWrapper;
import gdtadn.RewardAdHolder;
import gdtadn.RewardVideoLoader;
import gdtadn.SplashLoader;

import gdtmediation.GdtAdLoader;
import gdtmediation.GdtBannerAd;
import gdtmediation.GdtExpressAd;
import gdtmediation.GdtFeedAd;
import gdtmediation.GdtNativeAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// One callback object shared by many roles; kind decides how target is interpreted.
public final class AdCallbackDispatcher implements bm, Callback, DeviceIdSource, DeviceIdListener, OnGetOaidListener, BinderIdReader, PreviewListener, NativeADUnifiedListener, UnifiedInterstitialADListener, NativeExpressMediaListener, RewardVideoADListener, SplashADListener, UnifiedBannerADListener, FullScreenAdLoadListener, FullScreenAdShowListener {

    public static volatile AdCallbackDispatcher instance;

    /**
     * Role selector read by the switch statements. It is final, so a dispatcher never changes
     * role. The same value can still mean different target types in different callbacks, because
     * each switch has its own default branch.
     */
    public final int kind;

    /**
     * Object the callbacks act on; its runtime type must match what kind implies in each callback.
     * It is mutable: showTopDialog assigns it after construction and dismissDialog sets it back to
     * null.
     */
    public Object target;

    /**
     * Leaves target null. Callers such as showTopDialog must assign it before any callback fires,
     * or the first field access through it throws NullPointerException.
     */
    public AdCallbackDispatcher(int kind) { this.kind = kind; }

    /**
     * The view event has no effect for any kind.
     */
    @Override
    public void bm(View view) {
    }

    /**
     * Splash load success, with target a SplashLoader whatever the kind. The loaded SplashAD is
     * wrapped in an AdnAdHolder only the first time, so repeated load callbacks reuse one holder.
     * The event then reports code 60000, with that holder under key 50005 and the expiry timestamp
     * under key 50012.
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        AdHelper.logDebug("onADLoaded expireTimestamp = " + expireTimestamp);
        SplashLoader splashLoader = (SplashLoader) this.target;
        // With no bridge there is nobody to tell, so the event is dropped and no holder is
        // created.
        if (splashLoader.bridge != null) {
            if (splashLoader.holder == null) {
                SplashAD splashAd = splashLoader.ad;
                AdnAdHolder adHolder = new AdnAdHolder(1);
                adHolder.ad = splashAd;
                adHolder.owner = splashLoader;
                splashLoader.holder = adHolder;
            }
            SparseArray result = new SparseArray();
            // Every event array carries the event code under key -99999987 and an entry under
            // -99999985. Payloads such as the holder, error or list use keys in the 50000 range.
            result.put(-99999987, 60000);
            result.put(-99999985, null);
            result.put(50005, splashLoader.holder);
            result.put(50012, Long.valueOf(expireTimestamp));
            splashLoader.bridge.apply(result);
        }
    }

    @Override
    public void onVideoCached() {
        // Kind 20 reports code 60003 for an interstitial and kind 21 does nothing. Any other kind
        // treats target as a RewardVideoLoader and reports the same code with its reward holder.
        switch (this.kind) {
            case 20: {
                AdHelper.logDebug("adn onVideoCached");
                InterstitialLoader interstitialLoader = (InterstitialLoader) this.target;
                if (interstitialLoader.bridge != null) {
                    // The holder is created lazily so the bridge always receives one. Later
                    // show-phase callbacks such as onADClicked and onADExposure read this same
                    // holder, so they stay silent until a load or cache event has run.
                    if (interstitialLoader.holder == null) {
                        UnifiedInterstitialAD interstitialAd = interstitialLoader.ad;
                        // Interstitial holders are built with argument 0, while the full-screen
                        // branch of onADReceive builds them with 1. Keep each role's value
                        // consistent with the other callbacks that create its holder.
                        InterstitialAdHolder adHolder = new InterstitialAdHolder(0);
                        adHolder.ad = interstitialAd;
                        interstitialLoader.holder = adHolder;
                    }
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60003);
                    result.put(-99999985, null);
                    result.put(50005, interstitialLoader.holder);
                    interstitialLoader.bridge.apply(result);
                }
                return;
            }
            case 21:
                break;
            default: {
                AdHelper.logDebug("adn onVideoCached");
                RewardVideoLoader rewardLoader = (RewardVideoLoader) this.target;
                if (rewardLoader.bridge != null) {
                    if (rewardLoader.holder == null) {
                        RewardVideoAD rewardAd = rewardLoader.ad;
                        // Reward holders are built with argument 1 here and in onADLoad, so either
                        // callback may create the holder first.
                        RewardAdHolder adHolder = new RewardAdHolder(1);
                        adHolder.ad = rewardAd;
                        rewardLoader.holder = adHolder;
                    }
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60003);
                    result.put(-99999985, null);
                    result.put(50005, rewardLoader.holder);
                    rewardLoader.bridge.apply(result);
                }
                break;
            }
        }
    }

    /**
     * Reward video completion; target must be a RewardVideoLoader whatever the kind. Show-phase
     * events go through the holder's bridge, not the loader's, so nothing is sent until onADLoad
     * or onVideoCached has created the holder.
     */
    @Override
    public void onVideoComplete() {
        AdHelper.logDebug("adn onVideoComplete");
        RewardAdHolder adHolder = ((RewardVideoLoader) this.target).holder;
        if (adHolder != null && adHolder.bridge != null) {
            SparseArray result = new SparseArray();
            // After A_2.h is called with code 60005 and the two standard keys, the array is
            // applied to the holder's bridge.
            A_2.h(60005, result, -99999987, -99999985, Void.class);
            adHolder.bridge.apply(result);
        }
    }
    /**
     * Most roles use this constructor, so kind and target are fixed together before any callback
     * can arrive.
     */
    public AdCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void bm(int code) {
        // Target must be a TTNativePageActivity. When the launching intent has is_replace_dialog
        // set to true and the static reference N still holds an object, that object's bm is called
        // twice and N is cleared. Otherwise a web page activity is started with the same extras.
        // In both cases the page activity then finishes.
        TTNativePageActivity pageActivity = (TTNativePageActivity) this.target;
        Intent intent = pageActivity.getIntent();
        // With a null intent nothing happens, and finish() is not called either.
        if (intent != null) {
            Reference replaceDialog;
            if (intent.getBooleanExtra("is_replace_dialog", false) && (replaceDialog = TTNativePageActivity.N) != null && replaceDialog.get() != null) {
                ((hk) TTNativePageActivity.N.get()).bm(false);
                ((hk) TTNativePageActivity.N.get()).bm(e_2.np(pageActivity.nh_2), false);
                // Clearing N makes the replacement branch run once; a later call with N null falls
                // through to starting a page activity.
                TTNativePageActivity.N = null;
            } else {
                // The video page activity is chosen only when both checks on nh_2 pass; otherwise
                // the plain web page activity is used. Copying the extras passes the original
                // request on unchanged.
                Intent pageIntent = (ra.s(pageActivity.nh_2) && e_2.j(pageActivity.nh_2)) ? new Intent(pageActivity, TTVideoWebPageActivity.class) : new Intent(pageActivity, TTWebPageActivity.class);
                pageIntent.putExtras(intent);

                // A failed launch is logged and swallowed, so the activity below still finishes.
                try {
                    qu.bm(pageActivity.g, pageIntent, null);
                } catch (Throwable throwable) {
                    au.qu("TTNativePageActivity", throwable);
                }
            }
            pageActivity.finish();
        }
    }
    @Override
    public void onADLoaded(List list) {
        // Native list load. Kinds 19 and 23 wrap each item in a fresh, unconsumed wrapper with its
        // own listener and report the whole list under key 50015 with code 60000. Any other kind
        // treats target as a GdtAdLoader and reports at most one ad to its mediation loader.
        switch (this.kind) {
            case 19: {
                AdHelper.logDebug("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
                AdnAdHolder nativeHolder = (AdnAdHolder) this.target;
                // A missing bridge or a null list drops the event in this branch.
                if (nativeHolder.bridge != null && list != null) {
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60000);
                    result.put(-99999985, null);
                    // Wrappers keep the list's order and size, and nothing here filters out null
                    // elements. Each wrapper's listener is built around that wrapper.
                    ArrayList wrappers = new ArrayList(list.size());
                    for (NativeUnifiedADData data : (List<NativeUnifiedADData>) list) {
                        NativeDataWrapper wrapper = new NativeDataWrapper();
                        wrapper.consumed = false;
                        wrapper.listener = new NativeDataListener(wrapper);
                        wrapper.data = data;
                        wrappers.add(wrapper);
                    }
                    result.put(50015, wrappers);
                    nativeHolder.bridge.apply(result);
                }
                return;
            }
            case 23: {
                AdHelper.logDebug("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
                NativeAdLoader nativeLoader = (NativeAdLoader) this.target;
                // Same steps as kind 19, but with NativeItemWrapper and NativeItemListener. The
                // order in which entries go into the SparseArray does not matter, because lookups
                // are by key.
                if (nativeLoader.bridge != null && list != null) {
                    SparseArray result = new SparseArray();
                    ArrayList items = new ArrayList(list.size());
                    for (NativeUnifiedADData data : (List<NativeUnifiedADData>) list) {
                        NativeItemWrapper item = new NativeItemWrapper();
                        item.consumed = false;
                        item.listener = new NativeItemListener(item);
                        item.data = data;
                        items.add(item);
                    }
                    result.put(50015, items);
                    result.put(-99999987, 60000);
                    result.put(-99999985, null);
                    nativeLoader.bridge.apply(result);
                }
                return;
            }
            default: {
                GdtAdLoader adLoader = (GdtAdLoader) this.target;
                // A null or empty list is reported as failure 80001 with a fixed message, so the
                // mediation loader always hears back in that case.
                if (list != null && list.size() > 0) {
                    // Only the first non-null ad is reported
                    for (NativeUnifiedADData data : (List<NativeUnifiedADData>) list) {
                        if (data == null) continue;
                        // The wrapped ad is built from the loader itself, its loadConfig and gmAd,
                        // and is handed to notifyAdSuccess together with the same gmAd.
                        adLoader.mediationLoader.notifyAdSuccess(new GdtNativeAd(adLoader, data, adLoader.loadConfig, adLoader.gmAd), adLoader.gmAd);
                        return;
                    }
                    return;
                }
                adLoader.mediationLoader.notifyAdFailed(80001, "load list is empty");
                return;
            }
        }
    }

    /**
     * The no-argument form fixes the role as kind 16, with DefaultTargets.DEFAULT as the target.
     */
    public AdCallbackDispatcher() {
        this.kind = 16;
        this.target = DefaultTargets.DEFAULT;
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        // Kind 22 sends code 60005 to the express loader's bridge. Kind 26 notifies a
        // GdtExpressAd, and any other kind assumes target is a GdtFeedAd.
        switch (this.kind) {
            case 22: {
                AdHelper.logDebug("onVideoComplete nativeExpressADView = " + nativeExpressADView);
                ExpressAdLoader expressLoader = (ExpressAdLoader) this.target;
                if (expressLoader.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60005, result, -99999987, -99999985, Void.class);
                    expressLoader.bridge.apply(result);
                }
                return;
            }
            case 26:
                ((GdtExpressAd) this.target).notifyOnVideoComplete();
                return;
            default:
                ((GdtFeedAd) this.target).notifyOnVideoComplete();
                return;
        }
    }

    /**
     * Ignored for every kind.
     */
    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    // Shows a non-cancelable dialog at the top of the screen, replacing any one still shown.
    public static void showTopDialog(Context context, String title, String message) {
        // CallbackHolder.current remembers the last dialog dispatcher, so a dialog shown by this
        // method is dismissed before the next one is built, and at most one stays on screen.
        AdCallbackDispatcher previous = CallbackHolder.current;
        if (previous != null) {
            previous.dismissDialog();
        }
        // Kind 8 dispatchers hold a Dialog in target, which dismissDialog casts back.
        AdCallbackDispatcher dispatcher = new AdCallbackDispatcher(8);
        dispatcher.target = new Dialog(context);

        ((Dialog) dispatcher.target).setContentView(R.layout.custom_top_dialog);
        // findViewById only finds these views after setContentView, so this order must stay. The
        // layout must contain tv_title and tv_msg, or the setText calls throw
        // NullPointerException.
        TextView titleView = (TextView) ((Dialog) dispatcher.target).findViewById(R.id.tv_title);
        TextView messageView = (TextView) ((Dialog) dispatcher.target).findViewById(R.id.tv_msg);
        titleView.setText(title);
        messageView.setText(message);
        // The dispatcher is registered before show(), so a call made while this dialog is visible
        // can dismiss it.
        CallbackHolder.current = dispatcher;
        dispatcher.dismissDialog();
        ((Dialog) dispatcher.target).setCancelable(false);
        Window window = ((Dialog) dispatcher.target).getWindow();
        // getWindow can return null; in that case the styling is skipped but the dialog is still
        // shown.
        if (window != null) {
            // The dialog sits at the top, full width and as tall as its content; the transparent
            // background lets the custom layout define the shape.
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        ((Dialog) dispatcher.target).show();
    }

    @Override
    public String readId(IBinder binder) throws RemoteException {
        // Kind 14 queries the PrimaryIdService and any other kind the SecondaryIdService.
        // OaidException and RemoteException are rethrown unchanged, and every other exception is
        // wrapped in OaidException, so callers only ever see those two types.
        switch (this.kind) {
            case 14:
                try {
                    return ((PrimaryIdService) this.target).queryId(binder);
                } catch (OaidException | RemoteException exception) {
                    throw exception;
                } catch (Exception exception) {
                    throw new OaidException(exception);
                }
            default:
                try {
                    return ((SecondaryIdService) this.target).queryId(binder);
                } catch (OaidException | RemoteException exception) {
                    throw exception;
                } catch (Exception exception) {
                    throw new OaidException(exception);
                }
        }
    }
    @Override
    public void onPreviewEvent() {
        ((PreviewActivity) this.target).k();
    }

    // Reed-Solomon decoding: corrects the received codewords in place using twoS error-correction symbols.
    public void decodeErrors(int twoS, int[] received) throws ReedSolomonException {
        // Evaluation works on a copy stripped of leading zero coefficients. Corrections are
        // written into received itself, so error positions are counted from the end of the
        // original array.
        int[] coefficients = received;
        // An empty word is rejected before any field arithmetic.
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Leading zeros do not change the polynomial's value. For example, {0,0,5,7} becomes
        // {5,7}, and an all-zero word becomes {0}, which gives zero syndromes and returns at once.
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {}
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                coefficients = new int[remaining];
                System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
        }
        // Syndromes are stored highest degree first, so the value at the first point lands in
        // syndromes[twoS - 1].
        int[] syndromes = new int[twoS];
        boolean noError = true;
        GaloisField field = (GaloisField) this.target;
        for (int index = 0; index < twoS; index++) {
            // Syndrome i is the word evaluated at alpha^(generatorBase + i), read from the exp
            // table.
            int point = field.expTable[field.generatorBase + index];
            int evaluation;
            // Evaluating at zero leaves only the constant term, which is the last coefficient.
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                evaluation = 0;
                for (int coefficient : coefficients) {
                    evaluation ^= coefficient;
                }
            } else {
                // Horner's rule: start with the highest-degree coefficient, multiply by the point
                // and add the next coefficient. Addition in GF(2^m) is XOR.
                evaluation = coefficients[0];
                for (int i = 1; i < coefficients.length; i++) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[i];
                }
            }
            syndromes[twoS - 1 - index] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }
        // All syndromes zero means the word is already a valid codeword, and received is left
        // untouched.
        if (noError) {
            return;
        }
        // From here the code runs the extended Euclidean algorithm on x^twoS and the syndrome
        // polynomial. It inlines the monomial, division and multiplication steps of the polynomial
        // type.
        GaloisPolynomial rLast = new GaloisPolynomial(field, syndromes);
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // Coefficients are listed highest degree first, so a 1 followed by twoS zeros is x^twoS.
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        GaloisPolynomial r = new GaloisPolynomial(field, monomialCoefficients);
        // The polynomial of larger degree must be the dividend, rLast.
        if (r.getDegree() >= rLast.getDegree()) {
            GaloisPolynomial swap = r;
            r = rLast;
            rLast = swap;
        }
        GaloisPolynomial zero = field.zero;
        // t tracks the Bezout coefficient of the syndrome polynomial. When the loop ends, it is a
        // scalar multiple of the error locator sigma.
        GaloisPolynomial t = field.one;
        GaloisPolynomial tLast = zero;
        // Euclidean algorithm until the remainder degree drops below twoS / 2
        while (r.getDegree() >= twoS / 2) {
            // A zero divisor before the degree bound is reached means there are more errors than
            // twoS symbols can correct.
            if (r.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            // The inverse of r's leading coefficient scales each quotient term, so that
            // subtracting the term cancels rLast's leading coefficient.
            int denominatorInverse = field.inverse(r.getCoefficient(r.getDegree()));
            GaloisPolynomial quotient = zero;
            GaloisPolynomial term;
            // Long division: each pass subtracts scale * x^degreeDiff * r from rLast and lowers
            // its degree. It stops when rLast is shorter than r or is zero, and rLast then holds
            // the remainder.
            for (; rLast.getDegree() >= r.getDegree() && !rLast.isZero(); rLast = rLast.addOrSubtract(term)) {
                int degreeDiff = rLast.getDegree() - r.getDegree();
                int scale = field.multiply(rLast.getCoefficient(rLast.getDegree()), denominatorInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GaloisPolynomial monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    // The monomial scale * x^degreeDiff is written as scale followed by degreeDiff
                    // zeros.
                    int[] monomialTerms = new int[degreeDiff + 1];
                    monomialTerms[0] = scale;
                    monomial = new GaloisPolynomial(field, monomialTerms);
                }
                quotient = quotient.addOrSubtract(monomial);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GaloisField rField = r.field;
                if (scale == 0) {
                    term = rField.zero;
                } else {
                    int[] rCoefficients = r.coefficients;
                    int rSize = rCoefficients.length;
                    // Multiplying r by that monomial scales every coefficient and appends
                    // degreeDiff trailing zeros, which shifts r up by degreeDiff degrees.
                    int[] product = new int[degreeDiff + rSize];
                    for (int i = 0; i < rSize; i++) {
                        product[i] = rField.multiply(rCoefficients[i], scale);
                    }
                    term = new GaloisPolynomial(rField, product);
                }
            }
            GaloisField tField = t.field;
            GaloisField quotientField = quotient.field;
            // Both polynomials must share the same field object, since their coefficients are
            // combined with that field's tables.
            if (!quotientField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            GaloisPolynomial product;
            // Schoolbook product of quotient and t; if either factor is zero, the result is the
            // zero polynomial.
            if (!quotient.isZero() && !t.isZero()) {
                int[] quotientCoefficients = quotient.coefficients;
                int quotientSize = quotientCoefficients.length;
                int[] tCoefficients = t.coefficients;
                int tSize = tCoefficients.length;
                int[] productCoefficients = new int[quotientSize + tSize - 1];
                for (int i = 0; i < quotientSize; i++) {
                    int quotientCoefficient = quotientCoefficients[i];
                    for (int j = 0; j < tSize; j++) {
                        // Coefficient i + j collects every pair of terms whose positions add up to
                        // it, and XOR is field addition.
                        productCoefficients[i + j] ^= quotientField.multiply(quotientCoefficient, tCoefficients[j]);
                    }
                }
                product = new GaloisPolynomial(quotientField, productCoefficients);
            } else {
                product = quotientField.zero;
            }
            // newT = quotient * t - tLast, the standard extended Euclid update; subtraction equals
            // addition in characteristic two.
            GaloisPolynomial newT = product.addOrSubtract(tLast);
            // The remainder must end below the divisor's degree, or the outer loop would never
            // reach its bound.
            if (rLast.getDegree() >= r.getDegree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            // Shifts the pairs along: the old divisor becomes the next dividend and the remainder
            // becomes the next divisor.
            GaloisPolynomial remainder = rLast;
            rLast = r;
            r = remainder;
            tLast = t;
            t = newT;
        }
        // The locator must be scaled to a constant term of 1. A zero constant term cannot be
        // scaled that way and marks an undecodable word.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        GaloisPolynomial[] results = new GaloisPolynomial[2];
        // Dividing both polynomials by t(0) normalises the locator: results[0] becomes sigma with
        // constant term 1, and results[1] becomes the evaluator omega.
        int inverse = field.inverse(sigmaTildeAtZero);
        results[0] = t.multiply(inverse);
        results[1] = r.multiply(inverse);
        GaloisPolynomial errorLocator = results[0];
        GaloisPolynomial errorEvaluator = results[1];
        // The degree of sigma is the number of errors to correct.
        int numErrors = errorLocator.getDegree();
        int[] errorLocations;
        // With one error, sigma = 1 + X * x, so its degree-one coefficient is the locator X itself
        // and no root search is needed.
        if (numErrors == 1) {
            errorLocations = new int[]{errorLocator.getCoefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Tries every nonzero field element as a root of sigma. Each root i yields the locator
            // inverse(i), and the search stops once numErrors roots are found.
            for (int i = 1; i < field.size && found < numErrors; i++) {
                if (errorLocator.evaluateAt(i) == 0) {
                    errorLocations[found] = field.inverse(i);
                    found++;
                }
            }
            // Fewer roots than sigma's degree means sigma does not factor into distinct locators,
            // so decoding fails.
            if (found != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }
        int locationCount = errorLocations.length;
        int[] errorMagnitudes = new int[locationCount];
        // Forney's formula: the magnitude for X_i is omega(X_i^-1) divided by the product, over
        // every j different from i, of (1 + X_j * X_i^-1).
        for (int i = 0; i < locationCount; i++) {
            int locationInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < locationCount; j++) {
                if (i != j) {
                    int factor = field.multiply(errorLocations[j], locationInverse);
                    // Flipping the lowest bit of factor equals 1 XOR factor, which is the field
                    // sum 1 + factor. For example, factor 6 gives 7 and factor 7 gives 6.
                    denominator = field.multiply(denominator, (factor & 1) == 0 ? factor | 1 : factor & ~1);
                }
            }
            int magnitude = errorMagnitudes[i] = field.multiply(errorEvaluator.evaluateAt(locationInverse), field.inverse(denominator));
            // With a nonzero generator base, the magnitude is also multiplied by X_i^-1.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(magnitude, locationInverse);
            }
        }
        for (int i = 0; i < errorLocations.length; i++) {
            int lastIndex = received.length - 1;
            int location = errorLocations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // logTable gives the power k with alpha^k = location, and power k marks the k-th
            // coefficient counted from the end. For example, location alpha^2 in a word of length
            // 10 corrects index 9 - 2 = 7.
            int position = lastIndex - field.logTable[location];
            // A power at or beyond the word's length points outside the codeword and is reported
            // as a bad location.
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // XOR adds the magnitude, which cancels the error value in GF(2^m).
            received[position] ^= errorMagnitudes[i];
        }
    }

    public void dismissDialog() {
        // Only a showing dialog is dismissed and detached. A dialog that is not showing keeps its
        // reference in target, and a null target is skipped without an exception.
        if (((Dialog) this.target) != null && ((Dialog) this.target).isShowing()) {
            ((Dialog) this.target).dismiss();
            this.target = null;
        }
    }

    /**
     * Only a null or empty OAID triggers the fallback uuid setup; target must then be a
     * MyApplication or null.
     */
    public void onOaidObtained(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            resolveDeviceId();
        }
    }

    // Without a usable android id, makes sure a persisted random uuid exists (settings, file or preferences).
    public void resolveDeviceId() {
        // With a null target, every lookup yields an empty string, and the new uuid is generated
        // but stored nowhere.
        MyApplication app = (MyApplication) this.target;
        String androidId;
        // A missing ANDROID_ID and one fixed constant value are both treated as absent, which
        // leads to the uuid path.
        if (app == null || (androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID)) == null || "9774d56d682e549c".equals(androidId)) {
            androidId = "";
        }
        // A usable android id ends the method without storing anything.
        if (TextUtils.isEmpty(androidId)) {
            String savedUuid;
            if (app == null) {
                savedUuid = "";
            } else {
                // Lookup order is the system setting GUID_uuid, then the first line of the uuid
                // file, then the GUID preferences; the first non-empty value wins.
                savedUuid = Settings.System.getString(app.getContentResolver(), "GUID_uuid");
            }
            if (TextUtils.isEmpty(savedUuid)) {
                savedUuid = "";
                if (app != null) {
                    File uuidFile = AdSdkInitializer.getUuidFile(app);
                    if (uuidFile != null) {
                        // Read errors are ignored, and an empty file makes readLine return null.
                        // Either way the value stays empty, so the preferences are tried next.
                        try (BufferedReader reader = new BufferedReader(new FileReader(uuidFile))) {
                            savedUuid = reader.readLine();
                        } catch (Exception exception) {
                        }
                    }
                }
            }
            String storedUuid = TextUtils.isEmpty(savedUuid) ? (app != null ? app.getSharedPreferences("GUID", Context.MODE_PRIVATE).getString("uuid", "") : "") : savedUuid;
            // A new random uuid is created only when all three stores are empty. It is then
            // written to each store that is available, so the next call finds it.
            if (TextUtils.isEmpty(storedUuid)) {
                String newUuid = UUID.randomUUID().toString();
                if (app != null) {
                    app.getSharedPreferences("GUID", Context.MODE_PRIVATE).edit().putString("uuid", newUuid).apply();
                }

                // Writing system settings requires the write-settings grant; without it only the
                // preferences and the file keep the value.
                if (app != null && Settings.System.canWrite(app)) {
                    try {
                        Settings.System.putString(app.getContentResolver(), "GUID_uuid", newUuid);
                    } catch (Exception exception) { }
                }
                if (app != null) {
                    File uuidFile = AdSdkInitializer.getUuidFile(app);
                    if (uuidFile != null) {
                        // Write failures are swallowed, so the value may end up only in
                        // preferences.
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(uuidFile))) {
                            if (!uuidFile.exists()) {
                                uuidFile.createNewFile();
                            }
                            writer.write(newUuid);
                            writer.flush();
                        }
                        catch (Exception exception) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onADClick() {
        AdHelper.logDebug("adn onADClick");
        RewardAdHolder adHolder = ((RewardVideoLoader) this.target).holder;
        if (adHolder != null && adHolder.bridge != null) {
            SparseArray result = new SparseArray();
            A_2.h(60004, result, -99999987, -99999985, Void.class);
            adHolder.bridge.apply(result);
        }
    }
    @Override
    public void onADClicked() {
        // Clicks for kinds 20, 21 and 25 reach the matching holder's bridge as code 60004. Any
        // other kind treats target as a GdtBannerAd and sends code 1009 to its mGMAd.
        switch (this.kind) {
            case 20: {
                AdHelper.logDebug("onADClicked");
                InterstitialAdHolder adHolder = ((InterstitialLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60004, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            case 21: {
                AdHelper.logDebug("onADClicked");
                InterstitialAdHolder adHolder = ((FullScreenLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60004, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            case 25: {
                AdHelper.logDebug("onADClicked");
                AdnAdHolder adHolder = ((SplashLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60004, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            default: {
                GdtBannerAd bannerAd = (GdtBannerAd) this.target;
                // Banner events go to mGMAd instead of a bridge and use codes in the 1000 range,
                // not the 60000 range.
                if (bannerAd.mGMAd != null) {
                    SparseArray<Object> result = new SparseArray<>();
                    A_2.h(1009, result, -99999987, -99999985, Void.class);
                    bannerAd.mGMAd.apply(result);
                }
                return;
            }
        }
    }

    @Override
    public void onADClose() {
        AdHelper.logDebug("adn onADClose");
        RewardAdHolder adHolder = ((RewardVideoLoader) this.target).holder;
        if (adHolder != null && adHolder.bridge != null) {
            SparseArray result = new SparseArray();
            A_2.h(60006, result, -99999987, -99999985, Void.class);
            adHolder.bridge.apply(result);
        }
    }
    @Override
    public void onADClosed() {
        // Kinds 20 and 21 send code 60006 to their holder's bridge; any other kind is treated as a
        // banner and sends code 1014.
        switch (this.kind) {
            case 20: {
                AdHelper.logDebug("onADClose");
                InterstitialAdHolder adHolder = ((InterstitialLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60006, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            case 21: {
                AdHelper.logDebug("onADClose");
                InterstitialAdHolder adHolder = ((FullScreenLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60006, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            default: {
                GdtBannerAd bannerAd = (GdtBannerAd) this.target;
                if (bannerAd.mGMAd != null) {
                    SparseArray<Object> result = new SparseArray<>();
                    A_2.h(1014, result, -99999987, -99999985, Void.class);
                    bannerAd.mGMAd.apply(result);
                }
                return;
            }
        }
    }
    @Override
    public void onADDismissed() {
        AdHelper.logDebug("onADDismissed");
        AdnAdHolder adHolder = ((SplashLoader) this.target).holder;
        if (adHolder != null && adHolder.bridge != null) {
            SparseArray result = new SparseArray();
            A_2.h(60013, result, -99999987, -99999985, Void.class);
            adHolder.bridge.apply(result);
        }
    }
    @Override
    public void onADExpose() {
    }
    @Override
    public void onADExposure() {
        // Exposure sends code 60009 for kinds 20, 21 and 25; any other kind is a banner and sends
        // code 1008.
        switch (this.kind) {
            case 20: {
                AdHelper.logDebug("onADExposure");
                InterstitialAdHolder adHolder = ((InterstitialLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60009, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            case 21: {
                AdHelper.logDebug("onADExposure");
                InterstitialAdHolder adHolder = ((FullScreenLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60009, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            case 25: {
                AdHelper.logDebug("onADExposure");
                AdnAdHolder adHolder = ((SplashLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60009, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                return;
            }
            default: {
                GdtBannerAd bannerAd = (GdtBannerAd) this.target;
                if (bannerAd.mGMAd != null) {
                    SparseArray<Object> result = new SparseArray<>();
                    A_2.h(1008, result, -99999987, -99999985, Void.class);
                    bannerAd.mGMAd.apply(result);
                }
                return;
            }
        }
    }
    @Override
    public void onADLeftApplication() {
        // Kind 20 ignores this event and kind 21 sends code 60012. Any other kind is a banner and
        // sends code 1016.
        switch (this.kind) {
            case 20:
                break;
            case 21: {
                AdHelper.logDebug("onADLeftApplication");
                InterstitialAdHolder adHolder = ((FullScreenLoader) this.target).holder;
                if (adHolder == null || adHolder.bridge == null) break;
                SparseArray result = new SparseArray();
                A_2.h(60012, result, -99999987, -99999985, Void.class);
                adHolder.bridge.apply(result);
                break;
            }
            default: {
                GdtBannerAd bannerAd = (GdtBannerAd) this.target;
                if (bannerAd.mGMAd == null) break;
                SparseArray<Object> result = new SparseArray<>();
                A_2.h(1016, result, -99999987, -99999985, Void.class);
                bannerAd.mGMAd.apply(result);
                break;
            }
        }
    }
    @Override
    public void onADLoad() {
        AdHelper.logDebug("adn onADLoad");
        RewardVideoLoader rewardLoader = (RewardVideoLoader) this.target;
        if (rewardLoader.bridge != null) {
            if (rewardLoader.holder == null) {
                RewardVideoAD rewardAd = rewardLoader.ad;
                RewardAdHolder adHolder = new RewardAdHolder(1);
                adHolder.ad = rewardAd;
                rewardLoader.holder = adHolder;
            }
            SparseArray result = new SparseArray();
            result.put(-99999987, 60000);
            result.put(-99999985, null);
            result.put(50005, rewardLoader.holder);
            rewardLoader.bridge.apply(result);
        }
    }
    @Override
    public void onADOpened() {
        // Kind 20 ignores the event. Any other kind assumes a FullScreenLoader and sends code
        // 60011.
        switch (this.kind) {
            case 20:
                break;
            default:
                AdHelper.logDebug("onADOpened");
                InterstitialAdHolder adHolder = ((FullScreenLoader) this.target).holder;
                if (adHolder != null && adHolder.bridge != null) {
                    SparseArray result = new SparseArray();
                    A_2.h(60011, result, -99999987, -99999985, Void.class);
                    adHolder.bridge.apply(result);
                }
                break;
        }
    }
    @Override
    public void onADPresent() {
    }
    @Override
    public void onADReceive() {
        // Interstitial and full-screen loads report code 60008, not 60000, along with their
        // holder. The holder is created on the first receive, with argument 0 for kind 20 and 1
        // for kind 21. Any other kind completes a banner load.
        switch (this.kind) {
            case 20: {
                AdHelper.logDebug("adn onADReceive");
                InterstitialLoader interstitialLoader = (InterstitialLoader) this.target;
                if (interstitialLoader.bridge != null) {
                    if (interstitialLoader.holder == null) {
                        UnifiedInterstitialAD interstitialAd = interstitialLoader.ad;
                        InterstitialAdHolder adHolder = new InterstitialAdHolder(0);
                        adHolder.ad = interstitialAd;
                        interstitialLoader.holder = adHolder;
                    }
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60008);
                    result.put(-99999985, null);
                    result.put(50005, interstitialLoader.holder);
                    interstitialLoader.bridge.apply(result);
                }
                return;
            }
            case 21: {
                AdHelper.logDebug("adn onADReceive");
                FullScreenLoader fullScreenLoader = (FullScreenLoader) this.target;
                if (fullScreenLoader.bridge != null) {
                    if (fullScreenLoader.holder == null) {
                        UnifiedInterstitialAD interstitialAd = fullScreenLoader.ad;
                        InterstitialAdHolder adHolder = new InterstitialAdHolder(1);
                        adHolder.ad = interstitialAd;
                        fullScreenLoader.holder = adHolder;
                    }
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60008);
                    result.put(-99999985, null);
                    result.put(50005, fullScreenLoader.holder);
                    fullScreenLoader.bridge.apply(result);
                }
                return;
            }
            default: {
                GdtBannerAd bannerAd = (GdtBannerAd) this.target;
                // callbackDone is shared with onNoAD, so whichever of the two arrives first
                // decides the banner's outcome, and later calls return early.
                if (bannerAd.callbackDone)
                    return;
                bannerAd.callbackDone = true;

                if (bannerAd.bannerView != null) {
                    // Client bidding reports the eCPM as the price, with non-positive values sent
                    // as 0. Multi bidding reports only the eCPM level, and neither is set when
                    // bannerView is null.
                    if (bannerAd.adLoader.mediationLoader.isClientBidding()) {
                        int ecpm = bannerAd.bannerView.getECPM();
                        bannerAd.setCpm(ecpm > 0 ? ecpm : 0.0);
                    } else if (bannerAd.adLoader.mediationLoader.isMultiBidding())
                        bannerAd.setCpmLevel(bannerAd.bannerView.getECPMLevel());
                }
                // Success is reported even when bannerView is null, just without a price.
                bannerAd.adLoader.mediationLoader.notifyAdSuccess(bannerAd, bannerAd.mGMAd);
                return;
            }
        }
    }
    @Override
    public void onADShow() {
        AdHelper.logDebug("adn onADShow");
        RewardAdHolder adHolder = ((RewardVideoLoader) this.target).holder;
        if (adHolder != null && adHolder.bridge != null) {
            SparseArray result = new SparseArray();
            A_2.h(60002, result, -99999987, -99999985, Void.class);
            adHolder.bridge.apply(result);
        }
    }
    @Override
    public void onADTick(long millisUntilFinished) {
    }
    @Override
    public void onError(AdError adError) {
        AdHelper.logDebug("adnOnError adError = " + adError);
        RewardVideoLoader rewardLoader = (RewardVideoLoader) this.target;
        if (rewardLoader.bridge != null) {
            SparseArray result = new SparseArray();
            result.put(-99999987, 60001);
            result.put(-99999985, null);
            result.put(50006, new AdnError(adError));
            rewardLoader.bridge.apply(result);
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // Kind 4 shows the weather error on the HomeFragment. Any other kind posts a
        // NetworkErrorRetryDialog to the referenced activity's timeoutHandler, which runs it on
        // that handler's thread rather than on OkHttp's background callback thread.
        switch (this.kind) {
            case 4:
                ((HomeFragment) this.target).showWeatherError();
                return;
            default:
                ((ActivityRef) ((ContextHolder) this.target).ref).activity.timeoutHandler.post(new NetworkErrorRetryDialog(this));
                return;
        }
    }

    @Override
    public void onGetOaid(String oaid) {
        // A non-empty OAID is stored as sessionId and reported with an empty second value.
        // Otherwise SdkInitGuard's device id becomes sessionToken. If that is empty too,
        // startupMode is set to -1, a DeviceInfoErrorTask is posted and the user is reported as
        // abnormal.
        StartupTask startupTask = (StartupTask) this.target;
        WelcomeLogoActivity welcomeActivity = startupTask.activity;
        if (oaid == null || oaid.isEmpty()) {
            // getDeviceId must not return null, because isEmpty is called on its result directly.
            String deviceId = SdkInitGuard.getDeviceId(welcomeActivity);
            if (!deviceId.isEmpty()) {
                MyApplication.sessionToken = deviceId;
                // oaid here is null or empty, and it is passed on as is.
                welcomeActivity.reportEvent(oaid, deviceId);
            } else {
                MyApplication.startupMode = -1;
                welcomeActivity.timeoutHandler.post(new DeviceInfoErrorTask(this));
                MyApplication.reportAbnormalUser("设备信息异常");
            }
        } else {
            MyApplication.sessionId = oaid;
            welcomeActivity.reportEvent(oaid, "");
        }
    }
    @Override
    public void onNoAD(AdError adError) {
        // Load failure. Kinds 19, 20, 21 and 25 send code 60001 with an AdnError under key 50006
        // to their bridge, and kind 23 delegates to NativeAdLoader.notifyLoadFailed. Kind 28
        // passes the error's code and message to the mediation loader, or 80001 when adError is
        // null. Any other kind is a banner.
        switch (this.kind) {
            case 19: {
                AdHelper.logDebug("onNoAD adError = " + adError);
                AdnAdHolder nativeHolder = (AdnAdHolder) this.target;
                if (nativeHolder.bridge == null) return;
                SparseArray result = new SparseArray();
                result.put(-99999987, 60001);
                result.put(-99999985, null);
                result.put(50006, new AdnError(adError));
                nativeHolder.bridge.apply(result);
                return;
            }
            case 20: {
                AdHelper.logDebug("adnOnError adError = " + adError);
                InterstitialLoader interstitialLoader = (InterstitialLoader) this.target;
                if (interstitialLoader.bridge == null) return;
                SparseArray result = new SparseArray();
                result.put(-99999987, 60001);
                result.put(-99999985, null);
                result.put(50006, new AdnError(adError));
                interstitialLoader.bridge.apply(result);
                return;
            }
            case 21: {
                AdHelper.logDebug("adnOnError adError = " + adError);
                FullScreenLoader fullScreenLoader = (FullScreenLoader) this.target;
                if (fullScreenLoader.bridge == null) return;
                SparseArray result = new SparseArray();
                result.put(-99999987, 60001);
                result.put(-99999985, null);
                result.put(50006, new AdnError(adError));
                fullScreenLoader.bridge.apply(result);
                return;
            }
            case 23:
                AdHelper.logDebug("onNoAD adError = " + adError);
                NativeAdLoader.notifyLoadFailed((NativeAdLoader) this.target, adError);
                return;
            case 25: {
                AdHelper.logDebug("onNoAD adError = " + adError);
                SplashLoader splashLoader = (SplashLoader) this.target;
                if (splashLoader.bridge == null) return;
                SparseArray result = new SparseArray();
                result.put(-99999987, 60001);
                result.put(-99999985, null);
                result.put(50006, new AdnError(adError));
                splashLoader.bridge.apply(result);
                return;
            }
            case 28: {
                GdtAdLoader adLoader = (GdtAdLoader) this.target;
                if (adError != null) {
                    adLoader.mediationLoader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    adLoader.mediationLoader.notifyAdFailed(80001, "error is null");
                }
                return;
            }
            default: {
                GdtBannerAd bannerAd = (GdtBannerAd) this.target;
                // The same flag as onADReceive, so a failure that arrives after a success, or a
                // second failure, is ignored.
                if (!bannerAd.callbackDone) {
                    bannerAd.callbackDone = true;
                } else {
                    return;
                }

                // A null error is reported as code -1 with a fixed message.
                bannerAd.adLoader.mediationLoader.notifyAdFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMsg() : "位置错误");
                return;
            }
        }
    }

    @Override
    public void onRenderFail() {
    }
    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kind 4 parses the weather from a successful response that has a body. It shows the
        // weather error on a failed status, a missing body or any thrown exception.
        // Try-with-resources closes the response on every path.
        switch (this.kind) {
            case 4: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                try (Response closingResponse = response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body in one go, and the body cannot be read a
                        // second time.
                        String responseBody = response.body().string();
                        HomeFragment.parseWeather(homeFragment, responseBody);
                    } else {
                        homeFragment.showWeatherError();
                    }
                } catch (Exception exception) {
                    homeFragment.showWeatherError();
                }
                return;
            }
            default: {
                // Other kinds: a successful response sets advertLoaded and reports device info,
                // using imei when it is non-empty and oaid otherwise. A failed response posts an
                // UpgradingRetryDialog and reports an abnormal user.
                boolean successful = response.isSuccessful();
                ActivityRef activityRef = (ActivityRef) (((ContextHolder) this.target).ref);
                if (successful) {
                    MyApplication.advertLoaded = true;

                    // imei must be non-null, because isEmpty is called on it directly.
                    if (activityRef.imei.isEmpty()) {
                        activityRef.activity.reportDeviceInfo("oaid", activityRef.oaid);
                    } else {
                        activityRef.activity.reportDeviceInfo("imei", activityRef.imei);
                    }
                } else {
                    activityRef.activity.timeoutHandler.post(new UpgradingRetryDialog(this));
                    MyApplication.reportAbnormalUser("双点接口未启动");
                }
                // This branch closes the response by hand, releasing its connection once the
                // outcome has been handled.
                response.close();
                return;
            }
        }
    }

    @Override
    public void onReward(Map map) {
        A_2.p("adn onReward map = ", map);
        RewardAdHolder adHolder = ((RewardVideoLoader) this.target).holder;
        if (adHolder != null && adHolder.bridge != null) {
            SparseArray result = new SparseArray();
            A_2.h(60007, result, -99999987, -99999985, Void.class);
            result.put(50010, map);
            adHolder.bridge.apply(result);
        }
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // Kind 22 sends code 60010 with Void.class under key -99999985, where load events put
        // null, plus the wrapped error. Kind 26 notifies a GdtExpressAd and any other kind a
        // GdtFeedAd, both with code 80004 when adError is null.
        switch (this.kind) {
            case 22: {
                AdHelper.logDebug("onVideoError nativeExpressADView = " + nativeExpressADView + " adError = " + adError);
                ExpressAdLoader expressLoader = (ExpressAdLoader) this.target;
                if (expressLoader.bridge != null) {
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60010);
                    result.put(-99999985, Void.class);
                    result.put(50006, new AdnError(adError));
                    expressLoader.bridge.apply(result);
                }
                return;
            }
            case 26: {
                MediationNativeAd expressAd = (GdtExpressAd) this.target;
                if (adError != null) {
                    expressAd.notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    expressAd.notifyOnVideoError(80004, "aderror is null");
                }
                return;
            }
            default: {
                MediationNativeAd feedAd = (GdtFeedAd) this.target;
                if (adError != null) {
                    feedAd.notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    feedAd.notifyOnVideoError(80004, "aderror is null");
                }
                return;
            }
        }
    }

    /**
     * Init, loading and video page open and close events are ignored for every kind.
     */
    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        // Kind 22 ignores pauses. Kind 26 forwards them to GdtExpressAd and any other kind to
        // GdtFeedAd.
        switch (this.kind) {
            case 22:
                break;
            case 26:
                ((GdtExpressAd) this.target).notifyOnVideoPause();
                break;
            default:
                ((GdtFeedAd) this.target).notifyOnVideoPause();
                return;
        }
    }

    /**
     * Ignored for every kind.
     */
    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        // Kind 22 ignores starts. Kind 26 forwards them to GdtExpressAd and any other kind to
        // GdtFeedAd.
        switch (this.kind) {
            case 22:
                break;
            case 26:
                ((GdtExpressAd) this.target).notifyOnVideoStart();
                break;
            default:
                ((GdtFeedAd) this.target).notifyOnVideoStart();
                return;
        }
    }

    /**
     * Kind 6: target is the activity that the full-screen ad is shown over.
     */
    @Override
    public void onFullScreenAdLoad(FullScreenAd ad) {
        // Passing this dispatcher as the show listener routes the ad's show and close events to
        // the methods below on the same instance.
        ad.show((Activity) this.target, this);
    }

    // A failed load lets the next tab change load again.
    @Override
    public void onFullScreenAdFail(int code, String message) {
        AdHelper.fullScreenReady = true;
    }

    // The shown ad's price is reported as a full-screen ad ("10").
    @Override
    public void onFullScreenAdShow(FullScreenAd ad) {
        // getShowEcpm gives the price of the ad that was actually displayed, and that value is
        // reported along with the OAID.
        AdHelper.reportWithOaid(ad.getMediationManager().getShowEcpm(), "10");
    }

    // Once closed, the next tab change may load another one.
    @Override
    public void onFullScreenAdClose(FullScreenAd ad) {
        AdHelper.fullScreenReady = true;
    }
}
