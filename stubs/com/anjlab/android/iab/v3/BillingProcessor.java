// A plain stand-in for the in-app billing library: there is no store, nothing is owned and every purchase fails.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

    private static final int BILLING_UNAVAILABLE = 3;

    private final IBillingHandler handler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    public BillingProcessor(Context context, String licenceKey, final IBillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
        listener.onPurchasesSuccess();
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    /**
     * Instead of starting the Google Play purchase flow, as the library does, this stub reports a
     * billing error at once.
     */
    public void purchase(Activity activity, String productId) {
        handler.onBillingError(BILLING_UNAVAILABLE, null);
    }

    public void release() {
    }
}
