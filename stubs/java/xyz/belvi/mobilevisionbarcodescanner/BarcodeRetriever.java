// Stand-in for xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever, not served. Java, as the library's
// is: its implementers override these with either nullability, which only a Java interface allows.
package xyz.belvi.mobilevisionbarcodescanner;

import android.util.SparseArray;
import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic;
import com.google.android.gms.vision.barcode.Barcode;
import java.util.List;

public interface BarcodeRetriever {
    void onRetrieved(Barcode barcode);

    void onRetrievedMultiple(Barcode closetToClick, List<BarcodeGraphic> barcode);

    void onBitmapScanned(SparseArray<Barcode> sparseArray);

    void onRetrievedFailed(String reason);

    void onPermissionRequestDenied();
}
