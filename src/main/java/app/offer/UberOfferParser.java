/*
 * Reads an offer from the driver or rider package of com.ubercab, tagged AppSource.UBER. Texts are
 * collected once, then the fare is read, then distances and times, then rating and addresses. A
 * missing fare, trip distance or trip minutes returns null. Distances and times come as (km,
 * minutes) pairs from texts holding both: the first pair is the pickup and the second the trip. A
 * value-by-value fallback runs when no text holds both. Pickup values default to 0 and the rating
 * to 4.9, and priority and bonus are never set for this source.
 */
package app.offer;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import android.view.accessibility.AccessibilityNodeInfo;

import com.drariro.app.model.AppSource;
import com.drariro.app.model.RideOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class UberOfferParser implements OfferParser {

    // ── Regex ────────────────────────────────────────────────────

    public static final Regex fareRegex = new Regex("R\\$\\s*(\\d+[.,]\\d{2})");
    /**
     * Distance may be whole or decimal with a point or comma: "3 km", "3,5km" and "12.25 km" all
     * match.
     */
    public static final Regex kmRegex = new Regex("(\\d+[.,]?\\d*)\\s*km");
    /**
     * The long form needs "minuto" or "minutos"; the short form below also matches those, since it
     * needs only the "min" prefix.
     */
    public static final Regex minutesRegex = new Regex("(\\d+)\\s*minutos?");
    public static final Regex shortMinutesRegex = new Regex("(\\d+)\\s*min");
    /**
     * A rating followed by a number in brackets, e.g. "4,95 (312)", captures "4,95".
     */
    public static final Regex ratingCountRegex = new Regex("(\\d[.,]\\d{1,2})\\s*\\(\\d+\\)");

    /**
     * A text that is only a rating such as "4,95".
     * Used in the rating fallback scan only.
     */
    public static final Regex ratingPattern = new Regex("^\\d[.,]\\d{1,2}$");

    // ── Package check ────────────────────────────────────────────

    @Override
    public boolean isSourcePackage(String pkgName) {
        // Exact match against two package names; any other string, null included, gives false.
        return CollectionsKt.listOf(new String[]{"com.ubercab.driver", "com.ubercab"}).contains(pkgName);
    }

    // ── Main parse ───────────────────────────────────────────────

    @Override
    public RideOffer parseOffer(AccessibilityNodeInfo rootNode) {
        ArrayList<String> texts = new ArrayList<>();
        OfferTextUtils.collectTexts(rootNode, texts);

        // True when some text holds an R$ amount with two decimals.
        boolean hasFare = !texts.isEmpty() &&
                texts.stream().anyMatch(t -> fareRegex.containsMatchIn(t));

        boolean hasAcceptButton = !texts.isEmpty() &&
                texts.stream().anyMatch(t ->
                        StringsKt.contains(t, "Aceitar", true) ||
                                StringsKt.contains(t, "Accept", true)
                );

        // Both an R$ amount and an "Aceitar" or "Accept" text must be present, otherwise no offer
        // is read.
        if (!hasFare || !hasAcceptButton) return null;

        // Fare — first non-Est. fare
        Double fare = null;
        for (String t : texts) {
            // Texts containing "Est." are passed over on this first scan: ["Est. R$ 20,00", "R$
            // 18,50"] gives 18.5.
            if (StringsKt.contains(t, "Est.", true)) continue;
            MatchResult m = fareRegex.find(t, 0);
            if (m == null) continue;
            String raw = m.getGroupValues().get(1);
            Double f = StringsKt.toDoubleOrNull(StringsKt.replace(raw, ",", ".", false));
            if (f != null && f > 3.0) { fare = f; break; }
        }
        // fallback: any fare > R$3
        if (fare == null) {
            // This second scan includes "Est." texts, so a screen with only "Est. R$ 20,00" yields
            // 20.0; amounts of 3.0 or less are still rejected.
            for (String t : texts) {
                MatchResult m = fareRegex.find(t, 0);
                if (m == null) continue;
                String raw = m.getGroupValues().get(1);
                Double f = StringsKt.toDoubleOrNull(StringsKt.replace(raw, ",", ".", false));
                if (f != null && f > 3.0) { fare = f; break; }
            }
        }
        if (fare == null) return null;
        double fareVal = fare;

        // ── Collect (km, min) pairs ──────────────────────────────
        ArrayList<kotlin.Pair<Double, Integer>> pairs = new ArrayList<>();
        for (String t : texts) {
            // Texts with "mais de" or "Est." are never used for distances or times, here or in the
            // fallback below.
            if (StringsKt.contains(t, "mais de", true) || StringsKt.contains(t, "Est.", true)) continue;

            boolean hasKm = kmRegex.containsMatchIn(t);
            // Only texts holding both a km value and a minute value become pairs: "5 min (1,2 km)"
            // gives (1.2, 5).
            boolean hasMin = shortMinutesRegex.containsMatchIn(t) || minutesRegex.containsMatchIn(t);
            if (!hasKm || !hasMin) continue;

            MatchResult kmMatch = kmRegex.find(t, 0);
            Double kmVal = null;
            if (kmMatch != null) {
                String raw = kmMatch.getGroupValues().get(1);
                if (raw != null) {
                    kmVal = StringsKt.toDoubleOrNull(StringsKt.replace(raw, ",", ".", false));
                }
            }

            // The long minute form is tried first and the short form only if it fails, so "12
            // minutos" and "12 min" both give 12.
            MatchResult minMatch = minutesRegex.find(t, 0);
            Integer minVal = null;
            if (minMatch != null) {
                String raw = minMatch.getGroupValues().get(1);
                if (raw != null) {
                    minVal = StringsKt.toIntOrNull(raw);
                }
            }
            if (minVal == null) {
                MatchResult shortMinMatch = shortMinutesRegex.find(t, 0);
                if (shortMinMatch != null) {
                    String raw = shortMinMatch.getGroupValues().get(1);
                    minVal = raw != null ? StringsKt.toIntOrNull(raw) : null;
                }
            }

            // Either side can still be null if its number does not parse; a null trip side makes
            // the method return null further down.
            pairs.add(new kotlin.Pair<>(kmVal, minVal));
        }

        // Pair segments — first pair = pickup, second = trip
        DistanceSegments segments;
        // Pairs keep screen order: ["5 min (1,2 km)", "18 min (9,4 km)"] gives pickup 1.2 km / 5
        // min and trip 9.4 km / 18 min. Pairs past the second are ignored.
        if (pairs.size() >= 2) {
            kotlin.Pair<Double, Integer> pickup = pairs.get(0);
            kotlin.Pair<Double, Integer> trip = pairs.get(1);
            segments = new DistanceSegments(pickup.getFirst(), pickup.getSecond(), trip.getFirst(), trip.getSecond());
        } else if (pairs.size() == 1) {
            kotlin.Pair<Double, Integer> trip = pairs.get(0);
            // A single pair is taken as the trip; the pickup stays null and becomes 0 in the
            // result.
            segments = new DistanceSegments(null, null, trip.getFirst(), trip.getSecond());
        } else {
            // Fallback — collect km/min values independently
            ArrayList<Double> kmValues = new ArrayList<>();
            ArrayList<Integer> minValues = new ArrayList<>();
            for (String t : texts) {
                if (StringsKt.contains(t, "mais de", true) || StringsKt.contains(t, "Est.", true)) continue;
                {
                    MatchResult m = kmRegex.find(t, 0);
                    if (m != null) {
                        String raw = m.getGroupValues().get(1);
                        Double v = StringsKt.toDoubleOrNull(StringsKt.replace(raw, ",", ".", false));
                        if (v != null) kmValues.add(v);
                    }
                }
                MatchResult m = minutesRegex.find(t, 0);
                if (m != null) {
                    String raw = m.getGroupValues().get(1);
                    Integer v = StringsKt.toIntOrNull(raw);
                    if (v != null) {
                        minValues.add(v);
                        // A text that yields a long-form minute value skips the short-form search,
                        // so each text adds at most one minute value.
                        continue;
                    }
                }
                m = shortMinutesRegex.find(t, 0);
                if (m != null) {
                    String raw = m.getGroupValues().get(1);
                    Integer v = StringsKt.toIntOrNull(raw);
                    if (v != null) minValues.add(v);
                }
            }
            if (kmValues.size() > 1) {
                Collections.sort(kmValues, ComparisonsKt.reverseOrder());
            }
            if (minValues.size() > 1) {
                Collections.sort(minValues, ComparisonsKt.reverseOrder());
            }
            // after sorting, the first values are the trip, the second ones the pickup
            Double sortedTripKm = (Double) CollectionsKt.getOrNull(kmValues, 0);
            Double sortedPickupKm = (Double) CollectionsKt.getOrNull(kmValues, 1);
            Integer sortedTripMin = (Integer) CollectionsKt.getOrNull(minValues, 0);
            Integer sortedPickupMin = (Integer) CollectionsKt.getOrNull(minValues, 1);
            // Index 0 of each list fills the trip fields and index 1 the pickup fields. getOrNull
            // gives null for a short list, so a lone km value becomes the trip distance with no
            // pickup.
            segments = new DistanceSegments(sortedPickupKm, sortedPickupMin, sortedTripKm, sortedTripMin);
        }

        Double tripKm = segments.tripDistanceKm;
        // Trip distance and trip minutes are required whichever branch built the segments.
        if (tripKm == null) return null;
        double tripKmVal = tripKm;

        Integer tripMin = segments.tripMinutes;
        if (tripMin == null) return null;
        int tripMinVal = tripMin;

        // ── Rating ───────────────────────────────────────────────
        Double rating = null;
        for (String t : texts) {
            // The bracketed form is tried over all texts before the bare form, so "4,95 (312)"
            // wins over an earlier bare "4,80".
            MatchResult m = ratingCountRegex.find(t, 0);
            if (m == null) continue;
            String raw = m.getGroupValues().get(1);
            Double r = StringsKt.toDoubleOrNull(StringsKt.replace(raw, ",", ".", false));
            if (r != null && r >= 1.0 && r <= 5.0) { rating = r; break; }
        }
        if (rating == null) {
            for (String t : texts) {
                // Trimming lets " 4,87 " match the anchored pattern; values outside 1 to 5 are
                // skipped here too.
                String trimmed = StringsKt.trim(t).toString();
                if (ratingPattern.toPattern().matcher(trimmed).matches()) {
                    Double r = StringsKt.toDoubleOrNull(
                            StringsKt.replace(StringsKt.trim(t).toString(), ",", ".", false));
                    if (r != null && r >= 1.0 && r <= 5.0) { rating = r; break; }
                }
            }
        }
        double ratingVal = rating != null ? rating : 4.9;

        // ── Items pair-sliding ───────────────────────────────────
        // Pair every text with the one that follows it
        Iterator<String> textIterator = texts.iterator();
        Iterable<kotlin.Pair<String, String>> pairsIter;
        // [a, b, c] gives (a, b) and (b, c); a single text or none gives no pairs.
        if (!textIterator.hasNext()) {
            pairsIter = CollectionsKt.emptyList();
        } else {
            ArrayList<kotlin.Pair<String, String>> zipped = new ArrayList<>();
            String previous = textIterator.next();
            while (textIterator.hasNext()) {
                String next = textIterator.next();
                zipped.add(new kotlin.Pair<>(previous, next));
                previous = next;
            }
            pairsIter = zipped;
        }

        // Keep adjacent pairs where first has km + min
        ArrayList<kotlin.Pair<String, String>> adjacentPairs = new ArrayList<>();
        for (kotlin.Pair<String, String> p : pairsIter) {
            String a = p.getFirst();
            boolean hasKm = kmRegex.containsMatchIn(a);
            // Only the short pattern is checked; since it also matches "minutos", both minute
            // forms qualify the first text of a pair.
            boolean hasMin = shortMinutesRegex.containsMatchIn(a);
            if (hasKm && hasMin) {
                adjacentPairs.add(p);
            }
        }

        // Addresses are the texts that follow each km + min text
        ArrayList<String> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adjacentPairs, 10));
        for (kotlin.Pair<String, String> pair : adjacentPairs) {
            addresses.add(pair.getSecond());
        }

        // The first two entries of addresses become the pickup and destination addresses, with ""
        // for any that are missing.
        // A single pair is the trip (see above), so the text after it is the destination.
        if (pairs.size() == 1) addresses.add(0, "");
        String pickupAddress = 0 < addresses.size() ? addresses.get(0) : "";
        String destAddress = 1 < addresses.size() ? addresses.get(1) : "";

        // Priority is always false and the bonus 0.0 here; missing pickup values are passed as 0.
        return new RideOffer(
                AppSource.UBER,
                fareVal,
                tripKmVal,
                tripMinVal,
                segments.pickupDistanceKm != null ? segments.pickupDistanceKm : 0.0,
                segments.pickupMinutes != null ? segments.pickupMinutes.intValue() : 0,
                ratingVal,
                pickupAddress,
                destAddress,
                false,
                0.0,
                System.currentTimeMillis()
        );
    }
}
