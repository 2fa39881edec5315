// A plain stand-in for the billing library's purchase details; the app never reads it.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
}
