// Stand-in for com.google.android.gms.vision.barcode.Barcode (play-services-vision), not served:
// Google's own repository is out of reach and Maven Central has no play-services-vision. Holds what
// the barcode stand-in decoded with zxing.
package com.google.android.gms.vision.barcode

class Barcode(@JvmField val displayValue: String)
