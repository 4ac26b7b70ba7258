// Stand-in for the Play billing client (see README): a store that sells nothing; it answers unpaid.
package com.android.billingclient.api;

/** What a purchase flow asks for; the stand-in store cancels every flow, whatever the sku. */
public final class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setSku(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
