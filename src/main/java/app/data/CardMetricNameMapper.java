/*
 * Function1 whose behaviour depends on caseId: case 0 turns a CardMetric into the string returned
 * by its name method, and any other caseId takes an AccessibilityWindowInfo and returns its root
 * node.
 */
package app.data;

import kotlin.jvm.functions.Function1;

import android.view.accessibility.AccessibilityWindowInfo;

import com.drariro.app.model.CardMetric;
import com.drariro.app.service.RideAccessibilityService;

public final class CardMetricNameMapper implements Function1 {
    public final int caseId;

    public CardMetricNameMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseId) {
            case 0:
                return ((CardMetric) value).name();
            default:
                AccessibilityWindowInfo accessibilityWindowInfo = (AccessibilityWindowInfo) value;
                RideAccessibilityService rideAccessibilityService = RideAccessibilityService.instance;
                // getRoot may return null, which is passed straight back to the caller.
                return accessibilityWindowInfo.getRoot();
        }
    }
}
