/*
 * Reads an offer from the app whose package matches AppSource.NINETY_NINE. All visible texts are
 * collected once, then scanned again for each value, and for most values the first text that fits
 * is kept. An offer is returned only when an "Aceitar" text, a fare above 3, a trip distance and
 * trip minutes are all found; if any is missing, the result is null. Pickup distance and minutes
 * fall back to 0, the rating to 4.90, addresses to empty strings and the bonus to 0, so none of
 * these stop the parse.
 */
package app.offer;

import kotlin.text.StringsKt;

import android.view.accessibility.AccessibilityNodeInfo;

import com.drariro.app.model.AppSource;
import com.drariro.app.model.RideOffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class NinetyNineOfferParser implements OfferParser {
    @Override
    public final boolean isSourcePackage(String packageName) {
        // Exact, case-sensitive match against the package name stored for AppSource.NINETY_NINE; a
        // null argument throws.
        return packageName.equals(AppSource.NINETY_NINE.getPackageName());
    }

    @Override
    public final RideOffer parseOffer(AccessibilityNodeInfo rootNode) {
        ArrayList texts = new ArrayList<String>();
        OfferTextUtils.collectTexts(rootNode, texts);
        if (texts.isEmpty()) {
            return null;
        }
        boolean hasOffer = false;
        Iterator acceptIterator = texts.iterator();

        while (acceptIterator.hasNext()) {
            String it = (String)acceptIterator.next();
            // Case-insensitive and found anywhere in a text, so a label such as "Aceitar corrida"
            // counts.
            if (StringsKt.contains(it, "Aceitar", true)) {
                hasOffer = true;
                break;
            }
        }

        if (!hasOffer) {
            return null;
        }

        Iterator fareIterator = texts.iterator();
        Double fare = null;

        while (fareIterator.hasNext()) {
            String t = (String)fareIterator.next();
            // A priority text holds the bonus (read below), never the fare: "R$ 5,00 incluído para
            // prioridade" ahead of "R$ 22,40" must not become the fare.
            if (StringsKt.contains(t, "prioridade", true)) continue;
            Double fareValue = OfferTextUtils.parseFare(t);
            // The fare must be above 3.0, so "R$ 2,50" or "R$ 3,00" is skipped and the next text
            // is tried; "R$ 14,90" gives 14.9.
            if (fareValue != null && fareValue > 3.0) {
                fare =  fareValue;
                break;
            }
        }
        if (fare == null) {
            return null;
        }
        double fareVal = fare.doubleValue();

        Iterator tripKmIterator = texts.iterator();
        Double tripKm = null;

        while (tripKmIterator.hasNext()) {
            String t = (String)tripKmIterator.next();
            // Texts mentioning "viagem" are tried first. parseDistanceKm also reads meters, so
            // "800 m de viagem" gives 0.8.
            if (StringsKt.contains(t, "viagem", true)) {
                Double km = OfferTextUtils.parseDistanceKm(t);
                if (km != null) {
                    tripKm = km.doubleValue();
                    break;
                }
            }
        }

        // Fallback: first value above 0.5 km in any text mentioning "km"
        if (tripKm == null) {
            Iterator kmIterator = texts.iterator();
            while (kmIterator.hasNext()) {
                String it = (String)kmIterator.next();
                if (StringsKt.contains(it, "km", true)) {
                    Double km = OfferTextUtils.parseDistanceKm(it);
                    // The 0.5 km floor applies only in this fallback, so a text such as "0,3 km"
                    // is skipped and a later, larger value is taken.
                    if (km != null && km > 0.5) {
                        tripKm = km;
                        break;
                    }
                }
            }
        }
        if (tripKm == null) {
            return null;
        }
        double tripKmVal = tripKm.doubleValue();

        Iterator tripMinIterator = texts.iterator();
        Integer tripMin = null;

        while (tripMinIterator.hasNext()) {
            String t = (String)tripMinIterator.next();
            if (StringsKt.contains(t, "viagem", true)) {
                Integer min = OfferTextUtils.parseMinutes(t);
                if (min != null) {
                    tripMin = min.intValue();
                    break;
                }
            }
        }

        // Fallback: first minutes value in any text
        if (tripMin == null) {
            // Unlike the distance fallback, this has no keyword and no lower bound: the first
            // minute count in any text is used.
            tripMinIterator = texts.iterator();
            while (tripMinIterator.hasNext()) {
                String it = (String)tripMinIterator.next();
                Integer min = OfferTextUtils.parseMinutes(it);
                if (min != null) {
                    tripMin = min.intValue();
                    break;
                }
            }
        }
        if (tripMin == null) {
            return null;
        }
        int tripMinVal = tripMin.intValue();

        Iterator pickupKmIterator = texts.iterator();
        Double pickupKm = null;

        // Pickup distance and minutes both come from texts containing "distância". For example,
        // "distância 1,2 km 4 min" gives 1.2 km and 4 min.
        while (pickupKmIterator.hasNext()) {
            String t = (String)pickupKmIterator.next();
            if (StringsKt.contains(t, "distância", true)) {
                Double km = OfferTextUtils.parseDistanceKm(t);
                if (km != null) {
                    pickupKm = km.doubleValue();
                    break;
                }
            }
        }

        double pickupKmVal = pickupKm != null ? pickupKm.doubleValue() : 0.0D;

        Iterator pickupMinIterator = texts.iterator();
        Integer pickupMin = null;

        while (pickupMinIterator.hasNext()) {
            String t = (String)pickupMinIterator.next();
            if (StringsKt.contains(t, "distância", true)) {
                Integer min = OfferTextUtils.parseMinutes(t);
                if (min != null) {
                    pickupMin = min.intValue();
                    break;
                }
            }
        }

        // Missing pickup values become 0 rather than failing the parse.
        int pickupMinVal = pickupMin != null ? pickupMin.intValue() : 0;

        Iterator ratingIterator =  texts.iterator();
        Double rating = null;

        while (ratingIterator.hasNext()) {
            String t = (String)ratingIterator.next();
            // The whole text must be a rating such as "4,87" or "4.9": one digit, a separator and
            // one or two decimals, nothing more.
            Pattern pattern = Pattern.compile("^\\d[.,]\\d{1,2}$");
            if (pattern.matcher(t).matches()) {
                Double r = StringsKt.toDoubleOrNull(StringsKt.replace(t, ",", ".", false));
                if (r != null) {
                    double rVal = r.doubleValue();
                    // Values outside 1 to 5 are skipped, so "0,50" is not taken; with no match,
                    // the 4.90 default below applies.
                    if (rVal >= 1.0D && rVal <= 5.0D) {
                        rating = r;
                        break;
                    }
                }
            }
        }

        double ratingVal = rating != null ? rating.doubleValue() : 4.90D;

        // Collect address-like strings: filter monetary text and key markers
        ArrayList address = new ArrayList<String>();

        for (Object addressLike : texts) {
            String s = (String) addressLike;
            // Distance and time lines such as "4 min (1,2 km) de distância" hold a comma too, but are
            // no address.
            if (OfferTextUtils.parseDistanceKm(s) != null || OfferTextUtils.parseMinutes(s) != null) continue;
            // A text counts as an address if it has a street marker or any comma, is over 10
            // characters, and contains neither "R$" nor "prioridade". "Rua das Flores, 120"
            // passes.
            if ((StringsKt.contains(s, "R.", true)
                    || StringsKt.contains(s, "Av.", true)
                    || StringsKt.contains(s, "Rua", true)
                    || StringsKt.contains(s, "Avenida", true)
                    || StringsKt.contains(s, "Acesso", true)
                    || StringsKt.contains(s, ",", false))
                    && s.length() > 10
                    && !StringsKt.contains(s, "R$", false)
                    && !StringsKt.contains(s, "prioridade", true)) {
                address.add(addressLike);
            }
        }

        // Addresses keep screen order: the first is pickup, the second destination, and "" fills
        // any that are missing.
        String pickupAddress = 0 < address.size() ? (String) address.get(0) : "";
        String destAddress = 1 < address.size() ? (String) address.get(1) : "";

        boolean isPriority = false;
        Iterator priorityIterator = texts.iterator();

        while (priorityIterator.hasNext()) {
            String t = (String)priorityIterator.next();
            // Either keyword, case-insensitive, in any text marks the offer as priority.
            if (StringsKt.contains(t, "prioridade", true)
                    || StringsKt.contains(t, "Prioritário", true)) {
                isPriority = true;
                break;
            }
        }

        double bonus = 0.0D;

        Iterator bonusIterator = texts.iterator();

        while (bonusIterator.hasNext()) {
            String  t= (String)bonusIterator.next();
            // The bonus is the first R$ amount inside a priority text: "R$ 2,00 incluído para
            // prioridade" gives 2.0, while a priority text with no amount leaves 0.0.
            if (StringsKt.contains(t, "incluído para prioridade", true)
                    || StringsKt.contains(t, "prioridade", true)) {
                // try to extract monetary bonus
                Double amount = OfferTextUtils.parseFare(t);
                if (amount != null) {
                    bonus = amount.doubleValue();
                    break;
                }
            }
        }

        return new RideOffer(
                AppSource.NINETY_NINE,
                fareVal,
                tripKmVal,
                tripMinVal,
                pickupKmVal,
                pickupMinVal,
                ratingVal,
                pickupAddress,
                destAddress,
                isPriority,
                bonus,
         System.currentTimeMillis()
        );
    }
}
