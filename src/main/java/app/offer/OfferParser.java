/*
 * Per-app contract: match the app's package and read offers from accessibility trees.
 */
package app.offer;

import android.view.accessibility.AccessibilityNodeInfo;

import com.drariro.app.model.RideOffer;

public interface OfferParser {

    boolean isSourcePackage(String packageName);

    RideOffer parseOffer(AccessibilityNodeInfo rootNode);
}
