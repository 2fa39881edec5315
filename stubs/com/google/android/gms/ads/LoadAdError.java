// A plain stand-in for the ads SDK's load error; the app reads nothing from it.
package com.google.android.gms.ads;

public class LoadAdError {
}
